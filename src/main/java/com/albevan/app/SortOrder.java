/*
 * Maps the static BaseActivity.sortOrder index to sort strings. One method returns a sort keyword,
 * and the other returns an ORDER BY clause for a MediaStore video query.
 */
package com.albevan.app;

import android.content.Context;
import android.provider.MediaStore;
import android.util.Log;

import com.albevan.activity.BaseActivity;

public class SortOrder
{
	public static String getSortOrderVimeo(Context context)
	{
		String sortOrderQ = "relevance";
		int sortOrderInt = BaseActivity.sortOrder;
		Log.i("getSortOrderVimeo()", "" + sortOrderInt);
		
		// Indices 0 to 3 each pick a keyword, for example 1 gives "plays". Any other value keeps
		// the initial string.
		switch (sortOrderInt)
		{
			case 0: sortOrderQ = "relevant"; break;
			case 1: sortOrderQ = "plays"; break;
			case 2: sortOrderQ = "likes"; break;
			case 3: sortOrderQ = "date"; break;
		}
		
		return sortOrderQ;
	}
	
	public static String getSortOrderMedia(Context context)
	{
		String sortOrderQ = null;
		int sortOrderInt = BaseActivity.sortOrder;
		Log.i("getSortOrderMedia()", "" + sortOrderInt);
		
		// Only index 3 produces a clause, which sorts newest added first. Every other index
		// returns null, which leaves the provider's default order.
		switch (sortOrderInt)
		{
			case 0:  break;
			case 3: sortOrderQ = MediaStore.Video.Media.DATE_ADDED + " DESC"; break;
		}
		
		return sortOrderQ;
	}
}
