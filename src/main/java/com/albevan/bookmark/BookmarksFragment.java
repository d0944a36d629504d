/*
 * Lists the saved bookmarks, sorted by name, through a CursorLoader on the activity's
 * LoaderManager; BaseLoaderFragment swaps each loaded cursor into the SimpleCursorAdapter. A tap
 * reads the row's type, id, name and video_type columns, rebuilds a Track from them and passes it
 * with the content type to openContent, which starts NewWindowActivity.
 */
package com.albevan.bookmark;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;

import com.dhanapps.tube.movie.mate.apps.R;
import com.albevan.db.MyProvider;
import com.albevan.model.ContentType;
import com.albevan.model.Track;
import com.albevan.ui.BaseLoaderFragment;

/**
 * Bookmarks tab: the saved windows by name; a tap opens the saved content type again.
 */
public class BookmarksFragment extends BaseLoaderFragment implements AdapterView.OnItemClickListener {
    /**
     * The id names this list's loader on the activity's LoaderManager, which other fragments also
     * use, so each fragment takes its own string hash.
     */
    protected static int loaderId = "MainBookmarks".hashCode();

    @Override
    protected Loader createLoader(int id, Bundle args) {
        return new CursorLoader(getActivity(), MyProvider.bookmarkUri, null, null, null, "name");
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Cursor c = (Cursor) parent.getItemAtPosition(position);
        // valueOf throws IllegalArgumentException for a value that is no ContentType name;
        // addBookmark stores type.name(), so rows written there parse back.
        ContentType type = ContentType.valueOf(c.getString(c.getColumnIndex("type")));
        String key = c.getString(c.getColumnIndex("id"));
        String name = c.getString(c.getColumnIndex("name"));
        Track track = new Track();
        // The title is what NewWindowActivity's bookmark check looks up.
        track.setTitle(name);
        // A channel was saved under the channel's id and title, which NewWindowActivity reads for
        // CHANNEL.
        if (type == ContentType.CHANNEL) {
            track.setUserId(key);
            track.setUserName(name);
        } else {
            track.setId(key);
        }
        // video_type holds the MediaType name that was given to addBookmark.
        track.setType(c.getString(c.getColumnIndex("video_type")));
        openContent(type, track);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(getLayoutResId(), container, false);
        gridView = (AbsListView) fragmentView.findViewById(R.id.grid);
        adapter = new SimpleCursorAdapter(getActivity(), R.layout.row_bookmark, null,
                new String[]{"name"}, new int[]{R.id.title}, 0);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        // restartLoader rather than initLoader, so a recreated view gets a new load delivered to
        // this fragment and its new adapter.
        getActivity().getLoaderManager().restartLoader(loaderId, null, this);
        return fragmentView;
    }
}
