/*
 * Shows a category screen whose child depends on the static MainActivity.selectedType. On view
 * creation it inflates an empty layout, then places either AllTracksFragment or
 * MediaCategoriesFragment into R.id.mainInner.
 */
package com.albevan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dhanapps.tube.movie.mate.apps.R;
import com.albevan.activity.MainActivity;
import com.albevan.ui.BaseFragment;

public class CategoriesFragment extends BaseFragment {

    /**
     * A null fragment is ignored. Otherwise the activity's own fragment manager replaces whatever
     * sits in R.id.mainInner, so that container must exist in the activity's current layout.
     */
    @Override
    protected void replaceFragment(Fragment fragment) {
        if (fragment == null) return;
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.mainInner, fragment).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_categories, container, false);
        // Only selected types 1 and 2 add a child fragment; any other value leaves the inflated
        // layout empty.
        if (MainActivity.selectedType == 1) {
            replaceFragment(new AllTracksFragment());
        } else if (MainActivity.selectedType == 2) {
            replaceFragment( new MediaCategoriesFragment());
        }
        return v;
    }
}
