/*
 * Common base for the tab fragments. Both openContent forms start NewWindowActivity with the
 * content type in EXTRA_TYPE and either a parcelled Track in EXTRA_TRACK or a search string in
 * EXTRA_QUERY. replaceFragment swaps the fragment inside the activity's main container, and
 * getLayoutResId picks the grid or the list from the activity's layout setting.
 */
package com.albevan.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dhanapps.tube.movie.mate.apps.R;
import com.albevan.activity.BaseActivity;
import com.albevan.activity.NewWindowActivity;
import com.albevan.model.ContentType;
import com.albevan.model.Track;

public class BaseFragment extends Fragment {

    public void openContent(ContentType type, Track track) {
        startActivity(new Intent(getActivity(), NewWindowActivity.class)
                .putExtra("EXTRA_TRACK", track)
                .putExtra("EXTRA_TYPE", type));
    }

    public void openContent(ContentType type, String query) {
        startActivity(new Intent(getActivity(), NewWindowActivity.class)
                .putExtra("EXTRA_QUERY", query)
                .putExtra("EXTRA_TYPE", type));
    }

    protected void replaceFragment(Fragment fragment) {
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main, fragment).commit();
    }

    // a non-zero layout setting is the grid, as in the row adapters
    protected int getLayoutResId() {
        return BaseActivity.layout != 0 ? R.layout.fragment_grid_2 : R.layout.fragment_list;
    }
}
