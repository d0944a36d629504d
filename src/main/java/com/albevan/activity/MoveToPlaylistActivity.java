/*
 * Lets the user add the passed Track to a playlist. A CursorLoader on MyProvider.playlistUri fills
 * PlaylistAdapter with playlist names. A row tap goes through PlaylistItemClickListener, and OK
 * calls addTrackToPlaylist with an empty name, which runs AddToPlaylistTask on a new thread. A
 * result with code 3340 that carries EXTRA_ALBUM_TITLE hands the new name to
 * PlaylistExistsRunnable on another thread.
 */
package com.albevan.activity;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.dhanapps.tube.movie.mate.apps.R;
import com.albevan.db.MyProvider;
import com.albevan.model.Track;

public class MoveToPlaylistActivity extends Activity implements LoaderManager.LoaderCallbacks, View.OnClickListener {

    protected PlaylistAdapter adapter;
    private ListView listView;
    private ImageView newButton;
    Track track;
    Handler handler = new Handler();

    //region Life Cycle Methods

    private void setupList() {
        String[] from = {"playlist_name"};
        int to[] = {R.id.title};

        // No cursor yet: rows show once onLoadFinished swaps one in.
        adapter = new PlaylistAdapter(this, this, R.layout.row_add_to_playlist, null, from, to, 0x0);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PlaylistItemClickListener(this));

        // Loader id 12345: an existing loader with this id is reused rather than rebuilt.
        getLoaderManager().initLoader(12345, null, this);
    }

    final void addTrackToPlaylist(String playlistName) {
        // Each call starts its own thread, so the task runs off the main thread.
        new Thread(new AddToPlaylistTask(this, playlistName)).start();
    }

    public void updateCursor(Loader loader, Cursor data) {
        // Null results are ignored, so the current rows remain.
        if (adapter != null && data != null) {
            adapter.swapCursor(data);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(resultCode, requestCode, intent);
        if (resultCode == RESULT_OK && requestCode == 3340) {
            String name = intent.getStringExtra("EXTRA_ALBUM_TITLE");
            new Thread(new PlaylistExistsRunnable(this, this, name)).start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                // OK starts the add with an empty playlist name.
                addTrackToPlaylist("");
                break;
            case R.id.cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        track = intent.getParcelableExtra("EXTRA_TRACK");

        if (track == null) {
            finish();
        }

        setContentView(R.layout.activity_move_to_playlist);

        listView = (ListView) findViewById(R.id.grid);
        newButton = (ImageView) findViewById(R.id.newButton);
        newButton.setOnClickListener(new MakePlaylistClickListener(this));
        final Button cancelButton = (Button) findViewById(R.id.cancel);
        final Button okButton = (Button) findViewById(R.id.ok);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        setupList();
    }

    @Override
    public Loader onCreateLoader(int i, Bundle bundle) {
        final Uri uri = MyProvider.playlistUri;
        // No projection, selection or sort order, so every playlist row comes back in the
        // provider's default order.
        return new CursorLoader(this, uri, null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        updateCursor(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader arg0) {
        // Lets the adapter drop its cursor once the loader resets.
        if (adapter != null) {
            adapter.swapCursor(null);
        }
    }

    //endregion
}
