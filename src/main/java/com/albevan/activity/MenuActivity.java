/*
 * Shows an options menu for a single Track passed in the launching intent. setupViews reads the
 * extras and decides which options are visible from the track type, whether it is already a
 * favourite and whether it has details. onClick routes each option: channel, related videos and
 * comments open NewWindowActivity with a ContentType; share sends the track's text or file; add
 * opens MoveToPlaylistActivity; remove and rename open dialogs; move starts
 * MoveToOtherPlaylistActivity for a result. onActivityResult closes the menu after a successful
 * move and broadcasts a favourites update.
 */
package com.albevan.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dhanapps.tube.movie.mate.apps.R;
import com.albevan.app.MyApp;
import com.albevan.format.ImageLoader;
import com.albevan.format.MediaUtils;
import com.albevan.model.ContentType;
import com.albevan.model.MediaType;
import com.albevan.model.Track;

public class MenuActivity extends Activity implements View.OnClickListener {

    /**
     * Required extra: setupViews dereferences it with no null check.
     */
    private Track track;
    /**
     * A Boolean object that is unboxed in the favourite check in setupViews.
     */
    private Boolean isFavorite;
    String playlistName;
    private ImageLoader imageLoader;
    private TextView commentsView;
    private Boolean isFromLastView;
    private TextView relatedVideosView;
    private TextView addToFavoriteView;
    private TextView removeFromFavoriteView;
    private TextView editFavoriteView;
    private TextView shareLinkView;
    private TextView channelView;
    private String deleteMessage;
    /**
     * Set only for MEDIA tracks; it picks the file-stream branch when sharing.
     */
    private boolean isVideo;
    private TextView moveFavoriteView;

    //region Life Cycle Methods

    private void setupViews() {
        imageLoader = MyApp.getInstance().getImageLoader();
        final Intent i = getIntent();
        deleteMessage = getString(R.string.dialog_delete_from_favorite_body);
        track = i.getParcelableExtra("EXTRA_TRACK");
        isFavorite = i.getBooleanExtra("EXTRA_IS_FAVORITE", false);
        isFromLastView = i.getBooleanExtra("EXTRA_IS_FROM_LAST_VIEW", false);
        playlistName = i.getStringExtra("EXTRA_PLAYLIST_NAME");
        addToFavoriteView = (TextView) findViewById(R.id.menuAddToFavorite);
        removeFromFavoriteView = (TextView) findViewById(R.id.menuRemoveToFavorite);
        editFavoriteView = (TextView) findViewById(R.id.menuEditFavorite);
        relatedVideosView = (TextView) findViewById(R.id.menuRelatedVideos);
        shareLinkView = (TextView) findViewById(R.id.menuShareLink);
        commentsView = (TextView) findViewById(R.id.menuComments);
        channelView = (TextView) findViewById(R.id.menuChannel);
        moveFavoriteView = (TextView) findViewById(R.id.moveFavorite);
        final ImageView thumbnailView = (ImageView) findViewById(R.id.thumbnail);
        final String path = track.getPath();
        final String thumbUrl = track.getArtwork();
        track.getId();
        final String title = track.getTitle();
        final String type = track.getType();
        final boolean hasRelated = track.hasDetails();
        // MEDIA tracks are local files: the cover comes from the file path, and the channel,
        // related and comments options are hidden.
        if (MediaType.MEDIA.name().equals(type)) {
            imageLoader.loadCover(path, thumbnailView, false);
            channelView.setVisibility(View.GONE);
            relatedVideosView.setVisibility(View.GONE);
            commentsView.setVisibility(View.GONE);
            shareLinkView.setText(R.string.share_video);
            isVideo = true;
        } else {
            imageLoader.loadUrl(thumbUrl, thumbnailView);
            String commentCount = track.getCommentCount();
            // The count is compared as text, so only the exact string "0" hides comments; a null
            // count leaves them visible.
            if ("0".equalsIgnoreCase(commentCount)) {
                commentsView.setVisibility(View.GONE);
            }
            channelView.setVisibility(View.VISIBLE);
            channelView.setText(track.getChannelTitle());
        }
        ((TextView) findViewById(R.id.title)).setText(title);
        final TextView closeButton = (TextView) findViewById(R.id.close);
        // A track counts as a favourite if the intent says so or the app already holds it. Only
        // this branch attaches the move listener; the other listeners are set below for every
        // case.
        if (isFavorite || MyApp.getInstance().containsTrack(track)) {
            moveFavoriteView.setVisibility(View.VISIBLE);
            addToFavoriteView.setVisibility(View.GONE);
            removeFromFavoriteView.setVisibility(View.VISIBLE);
            editFavoriteView.setVisibility(View.VISIBLE);
            moveFavoriteView.setOnClickListener(this);
        } else {
            moveFavoriteView.setVisibility(View.GONE);
            addToFavoriteView.setVisibility(View.VISIBLE);
            removeFromFavoriteView.setVisibility(View.GONE);
            // A local MEDIA track that is not a favourite can still be renamed.
            if (MediaType.MEDIA.name().equals(type)) {
                editFavoriteView.setVisibility(View.VISIBLE);
            } else {
                editFavoriteView.setVisibility(View.GONE);
            }
        }
        channelView.setOnClickListener(this);
        relatedVideosView.setOnClickListener(this);
        commentsView.setOnClickListener(this);
        addToFavoriteView.setOnClickListener(this);
        removeFromFavoriteView.setOnClickListener(this);
        editFavoriteView.setOnClickListener(this);
        shareLinkView.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // Runs last, so it overrides earlier choices. An online track with comment count "12" but
        // no details still loses comments, share and related. With details, a MEDIA track has
        // comments, channel and related hidden again and the share label reset.
        if (!hasRelated) {
            commentsView.setVisibility(View.GONE);
            shareLinkView.setVisibility(View.GONE);
            relatedVideosView.setVisibility(View.GONE);
        } else if (MediaType.MEDIA.name().equals(type)) {
            commentsView.setVisibility(View.GONE);
            channelView.setVisibility(View.GONE);
            relatedVideosView.setVisibility(View.GONE);
            shareLinkView.setText(R.string.share_video);
        }
    }

    /**
     * Builds the message as deleteMessage + title + " ?". OK goes to DeleteTrackClickListener and
     * Cancel to MenuDismissListener, so the menu stays open until one is pressed.
     */
    private void showDeleteDialog(final Track t) {
        final AlertDialog.Builder d = new AlertDialog.Builder(this);
        d.setTitle(R.string.dialog_delete_from_favorite_title);
        d.setMessage(deleteMessage + t.getTitle() + " ?");
        d.setPositiveButton(R.string.ok, new DeleteTrackClickListener(this, t));
        d.setNegativeButton(R.string.cancel, new MenuDismissListener(this));
        d.create().show();
    }

    private void showRenameDialog(final Track t) {
        // Inflated with no parent, so the layout's root attributes take no parent params.
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_edit_video, null);
        final EditText titleEdit = (EditText) view.findViewById(R.id.titleEdit);
        // If the title is null, the call to length throws and is swallowed, so the dialog opens
        // with the cursor at the start.
        try {
            String title = t.getTitle();
            titleEdit.setText(title);
            titleEdit.setSelection(title.length());
        } catch (Exception e) {
        }
        AlertDialog.Builder d = new AlertDialog.Builder(this);
        d.setTitle(R.string.rename);
        // The listener is given the EditText itself, not its current text, so it can read whatever
        // the user typed before pressing OK.
        d.setPositiveButton(R.string.ok, new RenameTrackClickListener(this, titleEdit, t));
        d.setNegativeButton(R.string.cancel, new CancelDialogListener(this));
        d.setView(view);
        d.show();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 220 is the code used to start MoveToOtherPlaylistActivity in onClick. Only RESULT_OK
        // broadcasts the update and closes the menu; a cancelled move leaves it open.
        if (requestCode == 220) {
            if (resultCode == Activity.RESULT_OK) {
                sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Most options finish the menu right after starting their target. Remove, rename and move
        // leave it open for their dialog or result.
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.menuChannel:
                startActivity(new Intent(this, NewWindowActivity.class)
                        .putExtra("EXTRA_TRACK", track)
                        .putExtra("EXTRA_TYPE", ContentType.CHANNEL));
                finish();
                break;
            case R.id.menuRelatedVideos:
                startActivity(new Intent(this, NewWindowActivity.class)
                        .putExtra("EXTRA_TRACK", track)
                        .putExtra("EXTRA_TYPE", ContentType.RELATED_VIDEOS));
                finish();
                break;
            case R.id.menuComments:
                startActivity(new Intent(this, NewWindowActivity.class)
                        .putExtra("EXTRA_TRACK", track)
                        .putExtra("EXTRA_TYPE", ContentType.COMMENTS));
                finish();
                break;
            case R.id.menuShareLink:
                if (!isVideo) {
                    final Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    String url = track.getVideoUrl();
                    share.putExtra(Intent.EXTRA_TEXT, track.getTitle() + "\n" + url);
                    // The chooser opens only if some app accepts the intent, otherwise a toast is
                    // shown; the menu finishes in both cases.
                    if (MediaUtils.isIntentResolvable(this, share)) {
                        startActivity(Intent.createChooser(share, getString(R.string.share_link)));
                    } else {
                        Toast.makeText(this, R.string.cannot_share, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    final Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("video/*");
                    share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + track.getPath()));
                    if (MediaUtils.isIntentResolvable(this, share)) {
                        startActivity(Intent.createChooser(share, getResources().getString(R.string.share_video)));
                    } else {
                        Toast.makeText(this, R.string.cannot_share, Toast.LENGTH_SHORT).show();
                    }
                }
                finish();
                break;
            case R.id.menuAddToFavorite:
                // Starts the playlist picker in a new task, with CLEAR_TOP set as well.
                startActivity(new Intent(this, MoveToPlaylistActivity.class)
                        .putExtra("EXTRA_TRACK", track)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                finish();
                break;
            case R.id.menuRemoveToFavorite:
                showDeleteDialog(track);
                break;
            case R.id.moveFavorite:
                final Intent intent = new Intent(this, MoveToOtherPlaylistActivity.class)
                        .putExtra("EXTRA_TRACK", track);
                // The outcome comes back through onActivityResult with the same code 220.
                startActivityForResult(intent, 220);
                break;
            case R.id.menuEditFavorite:
                showRenameDialog(track);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        // Must follow setContentView, because setupViews calls findViewById.
        setupViews();
    }

    //endregion
}
