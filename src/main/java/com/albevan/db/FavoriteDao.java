/*
 * Static helpers that turn Track objects into rows of the favourite, playlist, bookmark, search
 * and last-viewed tables and back, all through the ContentResolver. trackValues and
 * trackFromCursor map a Track's fields onto the column names in both directions. Every path that
 * adds or deletes favourite rows also updates MyApp's track cache, and deletes go through
 * deleteFavorites, so the cache keeps a track while any playlist still holds it. Duplicates are
 * caught either by querying first or by the provider returning null, and a failed insert is
 * reported as a false return.
 */
package com.albevan.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.albevan.app.MyApp;
import com.albevan.model.ContentType;
import com.albevan.model.MediaType;
import com.albevan.model.Track;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads and writes the app tables through MyProvider's URIs. Favourite writes keep MyApp's
 * favourite cache in step. The stream column holds the link of an online video and the path of a
 * device one.
 */
public class FavoriteDao {

    /**
     * Adds the track to a playlist ("" is the default list). False when it is in that playlist
     * already or the insert fails.
     */
    public static boolean addToPlaylist(Context context, Track track, String playlistName) {
        ContentResolver resolver = context.getContentResolver();
        // Duplicate check first: the same track may sit in several playlists, but this method adds
        // it only once to each.
        Cursor cursor = resolver.query(MyProvider.favoriteUri, null, "track_id = ? AND playlist_name = ?",
                new String[]{track.getId(), playlistName}, null);
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        if (exists) {
            return false;
        }
        ContentValues values = trackValues(track);
        values.put("playlist_name", playlistName);
        if (resolver.insert(MyProvider.favoriteUri, values) == null) {
            return false;
        }
        // The cache is updated only after the insert succeeded, so a failed insert leaves it
        // unchanged.
        MyApp.getInstance().addTrack(track);
        return true;
    }

    /**
     * Moves every favourite row of the track into the playlist; true when a row moved.
     */
    public static boolean moveTrack(Context context, Track track, String playlistName) {
        ContentValues values = new ContentValues();
        values.put("playlist_name", playlistName);
        // All rows of the track match, whatever playlist they were in; update returns how many
        // changed, so 0 means the track had no favourite row.
        boolean moved = context.getContentResolver().update(MyProvider.favoriteUri, values,
                "track_id = ?", new String[]{track.getId()}) > 0;
        if (moved) {
            MyApp.getInstance().addTrack(track);
        }
        return moved;
    }

    /**
     * Removes the track from the playlist, or from every playlist when the name is null or "" (the
     * player's remove).
     */
    public static void removeTrack(Context context, Track track, String playlistName) {
        // TextUtils.isEmpty is true for both null and "", so here the default list's name "" means
        // every playlist.
        if (TextUtils.isEmpty(playlistName)) {
            deleteFavorites(context, "track_id = ?", new String[]{track.getId()});
        } else {
            deleteFavorites(context, "track_id = ? AND playlist_name = ?",
                    new String[]{track.getId(), playlistName});
        }
    }

    /**
     * Renames the track in the playlist (in every playlist when the name is null). A device video
     * that is no favourite there is renamed in the media store instead.
     */
    public static void renameTrack(Context context, Track track, String playlistName, String title) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("track_name", title);
        // Only null selects every row of the track; unlike removeTrack, "" is a real name here and
        // matches only the default list.
        int count = playlistName == null
                ? resolver.update(MyProvider.favoriteUri, values, "track_id = ?", new String[]{track.getId()})
                : resolver.update(MyProvider.favoriteUri, values, "track_id = ? AND playlist_name = ?",
                        new String[]{track.getId(), playlistName});
        // Only when no favourite row changed and the track is a device video; the media store row
        // is matched with the track id taken as its _ID.
        if (count == 0 && MediaType.MEDIA.name().equals(track.getType())) {
            values = new ContentValues();
            values.put(MediaStore.Video.Media.TITLE, title);
            resolver.update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values,
                    MediaStore.Video.Media._ID + " = ?", new String[]{track.getId()});
        }
    }

    /**
     * False when the name is taken: the UNIQUE clash makes the provider return null.
     */
    public static boolean createPlaylist(Context context, String playlistName) {
        ContentValues values = new ContentValues();
        values.put("playlist_name", playlistName);
        return context.getContentResolver().insert(MyProvider.playlistUri, values) != null;
    }

    /**
     * Deletes the playlist and its favourites; true when anything was deleted.
     */
    public static boolean removePlaylist(Context context, String playlistName) {
        String[] args = {playlistName};
        // Favourites go first, through deleteFavorites, so the cache drops tracks left in no
        // playlist; the playlist row goes after. Example: 3 favourite rows plus 1 playlist row
        // give 4, so the result is true.
        int count = deleteFavorites(context, "playlist_name = ?", args);
        return count + context.getContentResolver().delete(MyProvider.playlistUri, "playlist_name = ?", args) > 0;
    }

    /**
     * Deletes the favourite rows whose _id values are in the list.
     */
    public static void removeFromPlaylist(Context context, LinkedList ids, String playlistName) {
        // Each element must be a String holding a row's _id, or the cast throws
        // ClassCastException; every id gets its own delete and its own cache check.
        for (Object id : ids) {
            deleteFavorites(context, "_id = ?", new String[]{(String) id});
        }
    }

    /**
     * Saves a bookmark: type is the content type's name, videoType the MediaType name.
     */
    public static boolean addBookmark(Context context, String videoType, ContentType type, String name, String id) {
        ContentValues values = new ContentValues();
        // For a CHANNEL bookmark this is the channel id, otherwise the track id; BookmarksFragment
        // reads it back the same way.
        values.put("id", id);
        values.put("name", name);
        values.put("type", type.name());
        values.put("video_type", videoType);
        return context.getContentResolver().insert(MyProvider.bookmarkUri, values) != null;
    }

    /**
     * Matches on content type and name only, so a bookmark is found by its title even when its id
     * differs.
     */
    public static boolean isBookmarked(Context context, ContentType type, String name) {
        Cursor cursor = context.getContentResolver().query(MyProvider.bookmarkUri, null,
                "type = ? AND name = ?", new String[]{type.name(), name}, null);
        boolean found = cursor.getCount() > 0;
        cursor.close();
        return found;
    }

    /**
     * False when the query was saved before: name is UNIQUE, so the provider returns null.
     */
    public static boolean addSearchQuery(Context context, String query) {
        ContentValues values = new ContentValues();
        values.put("name", query);
        return context.getContentResolver().insert(MyProvider.searchUri, values) != null;
    }

    /**
     * Saves the track as last viewed; an earlier row of it is deleted, so a replay comes first.
     */
    public static void saveTrack(Context context, Track track) {
        ContentResolver resolver = context.getContentResolver();
        // Deleting first keeps at most one last-viewed row per track id, and the new row carries
        // the newest date_added.
        resolver.delete(MyProvider.lastViewUri, "track_id = ?", new String[]{track.getId()});
        ContentValues values = trackValues(track);
        // CURRENT_TIMESTAMP's format with milliseconds, so plays within one second keep their order.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        // UTC, as SQLite's CURRENT_TIMESTAMP is written in UTC, so rows stamped here and rows
        // stamped by the table sort together.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        values.put("date_added", format.format(new Date()));
        resolver.insert(MyProvider.lastViewUri, values);
    }

    /**
     * Reads a table_favorite or table_last_view row at the cursor's position.
     */
    public static Track trackFromCursor(Cursor cursor) {
        Track track = new Track();
        // The column names mirror those that trackValues writes.
        track.setId(cursor.getString(cursor.getColumnIndex("track_id")));
        track.setTitle(cursor.getString(cursor.getColumnIndex("track_name")));
        track.setType(cursor.getString(cursor.getColumnIndex("type")));
        track.setUserId(cursor.getString(cursor.getColumnIndex("channel_id")));
        track.setUserName(cursor.getString(cursor.getColumnIndex("channel_title")));
        track.setDuration(cursor.getString(cursor.getColumnIndex("track_duration")));
        track.setThumbnail(cursor.getString(cursor.getColumnIndex("artwork")));
        track.setPublishDate(cursor.getString(cursor.getColumnIndex("publishedAt")));
        // The single stream column is split back by type: MEDIA gives the file path, and any other
        // type, null included, gives the link.
        String stream = cursor.getString(cursor.getColumnIndex("stream"));
        if (MediaType.MEDIA.name().equals(track.getType())) {
            track.setPath(stream);
        } else {
            track.setLink(stream);
        }
        return track;
    }

    /**
     * Builds the column values shared by the favourite and last-viewed tables; the caller adds
     * playlist_name or date_added. stream takes the path for MEDIA tracks and the video URL
     * otherwise.
     */
    private static ContentValues trackValues(Track track) {
        ContentValues values = new ContentValues();
        values.put("type", track.getType());
        values.put("channel_id", track.getChannelId());
        values.put("channel_title", track.getChannelTitle());
        values.put("track_id", track.getId());
        values.put("track_name", track.getTitle());
        values.put("track_duration", track.getDuration());
        values.put("stream", MediaType.MEDIA.name().equals(track.getType()) ? track.getPath() : track.getVideoUrl());
        values.put("artwork", track.getArtwork());
        values.put("publishedAt", track.getPublishedAt());
        return values;
    }

    /**
     * Deletes the matching favourite rows; a track leaves MyApp's cache when no favourite row of it
     * is left in any playlist.
     */
    private static int deleteFavorites(Context context, String selection, String[] args) {
        ContentResolver resolver = context.getContentResolver();
        // The rows are read before the delete because afterwards the selection matches nothing,
        // and their tracks are needed for the cache check.
        Cursor cursor = resolver.query(MyProvider.favoriteUri, null, selection, args, null);
        LinkedList<Track> tracks = new LinkedList<Track>();
        while (cursor.moveToNext()) {
            tracks.add(trackFromCursor(cursor));
        }
        cursor.close();
        // delete returns the number of rows removed, which removePlaylist adds to its own count.
        int count = resolver.delete(MyProvider.favoriteUri, selection, args);
        for (Track track : tracks) {
            // A track removed from one playlist stays cached while another still holds it; e.g. a
            // track in "" and "Rock" that is removed from "Rock" keeps its cache entry.
            Cursor left = resolver.query(MyProvider.favoriteUri, null, "track_id = ?", new String[]{track.getId()}, null);
            if (left.getCount() == 0) {
                MyApp.getInstance().removeTrack(track);
            }
            left.close();
        }
        return count;
    }
}
