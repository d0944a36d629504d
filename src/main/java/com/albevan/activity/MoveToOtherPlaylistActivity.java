/*
 * Lets the user move the passed Track into another playlist. A CursorLoader queries
 * MyProvider.playlistUri and feeds the cursor into MoveToOtherPlaylistAdapter, which maps each
 * playlist_name to a row title. Picking a row goes through PlaylistPickListener and OK calls
 * addTrackToPlaylist with an empty name; MoveTrackTask then does the work on a new thread. A
 * result with code 3340 that carries EXTRA_ALBUM_TITLE starts CreatePlaylistTask on another
 * thread.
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
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dhanapps.tube.movie.mate.apps.R;
import com.albevan.db.MyProvider;
import com.albevan.model.Track;

public class MoveToOtherPlaylistActivity extends Activity implements LoaderManager.LoaderCallbacks,
        View.OnClickListener {

    protected MoveToOtherPlaylistAdapter adapter;
    private ListView listView;
    Track track;
    private ImageView newButton;
    private LinearLayout promptSection;
    private String trackType;
    Handler handler = new Handler();

    //region Life Cycle Methods

    private void setupList() {
        String[] from = {"playlist_name"};
        int to[] = {R.id.title};

        // Starts with no cursor; rows appear once the loader delivers one.
        adapter = new MoveToOtherPlaylistAdapter(this, this, R.layout.row_add_to_playlist, null, from, to, 0x0);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PlaylistPickListener(this));

        // Loader id 12345: initLoader reuses an existing loader with this id instead of building a
        // new one.
        getLoaderManager().initLoader(12345, null, this);
    }

    final void addTrackToPlaylist(String playlistName) {
        // Each call starts a new thread, so the work stays off the main thread.
        new Thread(new MoveTrackTask(this, playlistName)).start();
    }

    public void updateCursor(Loader loader, Cursor data) {
        // A null cursor is ignored, so the rows already shown stay in place.
        if (adapter != null && data != null) {
            adapter.swapCursor(data);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(resultCode, requestCode, intent);
        if (resultCode == RESULT_OK && requestCode == 3340) {
            String name = intent.getStringExtra("EXTRA_ALBUM_TITLE");
            new Thread(new CreatePlaylistTask(this, this, name)).start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                // OK starts the move with an empty playlist name.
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

        // Without a track the screen closes before any layout is set, and the return skips the
        // rest of setup.
        if (track == null) {
            finish();
            return;
        }

        trackType = track.getType();

        setContentView(R.layout.activity_move_to_other_playlist);

        listView = (ListView) findViewById(R.id.grid);
        promptSection = (LinearLayout) findViewById(R.id.promptSec);

        final Button cancelButton = (Button) findViewById(R.id.cancel);
        final Button okButton = (Button) findViewById(R.id.ok);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        newButton = (ImageView) findViewById(R.id.newButton);
        newButton.setOnClickListener(new NewPlaylistClickListener(this));

        setupList();
    }

    @Override
    public Loader onCreateLoader(int i, Bundle bundle) {
        final Uri uri = MyProvider.playlistUri;
        // Queries every column and every row in the provider's default order.
        return new CursorLoader(this, uri, null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        updateCursor(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader arg0) {
        // Detaches the old cursor so the adapter stops using it once the loader resets.
        if (adapter != null) {
            adapter.swapCursor(null);
        }
    }

    //endregion
}
