/*
 * A Gallery with only the two-argument constructor, which is the one layout inflation calls, so it
 * can be declared in XML with attributes.
 */
package com.albevan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The player's playlist strip: the adapter's items in one row that scrolls sideways and reports
 * item clicks.
 */
public class HorizontalListView extends Gallery {

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
