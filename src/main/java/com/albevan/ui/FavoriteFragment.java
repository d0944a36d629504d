/*
 * Shows the favourites of one list at a time. playlistName holds the chosen list, "" for the
 * default one, and each spinner selection stores its position in preferences, builds a new
 * FavoriteCursorAdapter and restarts the loader, whose selection uses that name. The new button
 * asks MakePlaylistActivity for a name and then runs AddFavoriteTask, while clear and delete open
 * dialogs whose listeners work on the same playlistName. A receiver for
 * ACTION_UPDATE_MAIN_FAVORITE is registered when the view is created and unregistered when it is
 * destroyed.
 */
package com.albevan.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.dhanapps.tube.movie.mate.apps.R;
import com.albevan.activity.MakePlaylistActivity;
import com.albevan.adapter.FavoriteCursorAdapter;
import com.albevan.adapter.PlaylistCursorAdapter;
import com.albevan.db.MyProvider;
import com.albevan.format.MediaUtils;

import java.util.ArrayList;

/**
 * Favourites tab: a spinner of the default list ("") and the playlists, the favourites of the
 * chosen one, and buttons to make a playlist, clear the list or delete it.
 */
public class FavoriteFragment extends BaseLoaderFragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {
    /**
     * Its own string hash, as the bookmark list keeps another loader on the same activity
     * LoaderManager.
     */
    protected static int loaderId = "MainFavorite".hashCode();
    /**
     * Package-visible so the listeners and tasks in this package can reach the chosen list; it
     * holds "" for the default list, never the spinner's label.
     */
    String playlistName = "";
    private Spinner playlistSpinner;
    /**
     * Created once with the fragment but registered for each view, which is why onDestroyView
     * unregisters it.
     */
    private BroadcastReceiver updateReceiver = new FavoriteUpdateReceiver(this);

    @Override
    protected Loader createLoader(int id, Bundle args) {
        // playlistName is read when the loader is created, so a new name takes effect only through
        // the restartLoader in setupAdapter.
        return new CursorLoader(getActivity(), MyProvider.favoriteUri, null,
                "playlist_name = ?", new String[]{playlistName}, "_id");
    }

    // Spinner entry 0 is the default list, then the playlists in table order.
    final void loadPlaylists() {
        // Entry 0 shows the default list's label but stands for "", which onItemSelected and
        // onClick map by position.
        ArrayList names = new ArrayList();
        names.add(getString(R.string.favorite_default_list));
        Cursor c = getActivity().getContentResolver().query(MyProvider.playlistUri,
                new String[]{"playlist_name"}, null, null, null);
        while (c.moveToNext())
            names.add(c.getString(0));
        c.close();
        ArrayAdapter spinnerAdapter = new ArrayAdapter(getActivity(), R.layout.simple_spinner_item, names);
        spinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        playlistSpinner.setAdapter(spinnerAdapter);
        // A saved position past the end falls back to 0; e.g. a saved 4 with 3 entries left gives
        // 0.
        int position = MediaUtils.getPreferenceInt(getActivity(), "SPINNER_POSITION_FAVORITE", 0);
        // The spinner reports this selection through onItemSelected, which sets up the adapter and
        // the loader.
        playlistSpinner.setSelection(position < names.size() ? position : 0);
    }

    protected void setupAdapter() {
        String from[] = {"track_name"};
        int to[] = {R.id.title};

        // A new adapter per list, as its menu button passes the playlist name on.
        adapter = new FavoriteCursorAdapter(getActivity(),
                R.layout.row_video, null, from, to, playlistName);
        gridView.setAdapter(adapter);
        // The adapter starts with no cursor; the restarted load fills it through onLoadFinished.
        getActivity().getLoaderManager().restartLoader(loaderId, null, this);
    }

    private void showClearDialog() {
        Cursor c = getActivity().getContentResolver().query(MyProvider.favoriteUri, null,
                "playlist_name = ?", new String[]{playlistName}, "_id");
        PlaylistCursorAdapter playlistAdapter = new PlaylistCursorAdapter(getActivity(),
                R.layout.row_favorite_clear, c, new String[]{"track_name"}, new int[]{R.id.title}, 0);
        ListView listView = new ListView(getActivity());
        listView.setAdapter(playlistAdapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.clear_list_title);
        builder.setView(listView);
        builder.setPositiveButton(R.string.ok, new ClearListClickListener(this, playlistAdapter, getActivity()));
        builder.setNegativeButton(R.string.cancel, new DismissClickListener(this));
        builder.show();
    }

    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.delete_playlist_title);
        // Shows the selected entry's label, which for entry 0 is the default list's label, not "".
        builder.setMessage((String) playlistSpinner.getSelectedItem());
        builder.setPositiveButton(R.string.ok, new DeleteClickListener(getActivity(), this));
        builder.setNegativeButton(R.string.cancel, new DismissClickListener(this));
        builder.show();
    }

    @Override
    public void onClick(View v) {
        // The shown list again, as a new playlist that could not be made leaves its name here.
        playlistName = playlistSpinner.getSelectedItemPosition() == 0 ? "" : (String) playlistSpinner.getSelectedItem();
        switch (v.getId()) {
            case R.id.newButton:
                // 3340 is the request code that onActivityResult checks.
                startActivityForResult(new Intent(getActivity(), MakePlaylistActivity.class), 3340);
                break;
            case R.id.clearButton:
                showClearDialog();
                break;
            case R.id.deleteButton:
                showDeleteDialog();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 3340: the name typed in MakePlaylistActivity
        if (requestCode == 3340 && resultCode == Activity.RESULT_OK) {
            // The new name stays in playlistName after the task starts; the next button click
            // restores the shown list from the spinner.
            playlistName = data.getStringExtra("EXTRA_ALBUM_TITLE");
            // The work runs on a new thread, off the main thread.
            new Thread(new AddFavoriteTask(new DeleteClickListener(getActivity(), this))).start();
        }
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Position 0 maps to "", the stored name of the default list, rather than to its label.
        playlistName = position == 0 ? "" : (String) parent.getItemAtPosition(position);
        // Saved so that loadPlaylists selects this list again the next time the view is built.
        MediaUtils.putPreferenceInt(getActivity(), "SPINNER_POSITION_FAVORITE", position);
        setupAdapter();
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        MediaUtils.playAllFromAdapter(getActivity(), parent, position, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_favorite, container, false);
        ViewGroup listHolder = (ViewGroup) fragmentView.findViewById(R.id.favoriteList);
        // With attachToRoot true, the grid or list layout goes inside favoriteList and inflate
        // returns the holder, so the grid is looked up below it.
        gridView = (AbsListView) inflater.inflate(getLayoutResId(), listHolder, true).findViewById(R.id.grid);
        gridView.setOnItemClickListener(this);
        fragmentView.findViewById(R.id.newButton).setOnClickListener(this);
        fragmentView.findViewById(R.id.clearButton).setOnClickListener(this);
        fragmentView.findViewById(R.id.deleteButton).setOnClickListener(this);
        playlistSpinner = (Spinner) fragmentView.findViewById(R.id.spinnerPlaylist);
        playlistSpinner.setOnItemSelectedListener(this);
        // Runs after the listener is set, so the spinner's selection reaches onItemSelected.
        loadPlaylists();
        IntentFilter filter = new IntentFilter("ACTION_UPDATE_MAIN_FAVORITE");
        // From Android 13 on, a receiver for the app's own broadcasts says it is not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            getActivity().registerReceiver(updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            getActivity().registerReceiver(updateReceiver, filter);
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView: each view registers the receiver once, so
        // each destroyed view unregisters it once.
        getActivity().unregisterReceiver(updateReceiver);
        super.onDestroyView();
    }
}
