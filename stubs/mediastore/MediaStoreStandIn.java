/*
 * Serves video queries and updates from an in-memory SQLite table, notifying observers of the
 * changed URI on insert and update.
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Stand-in for the device's media store (the device's part of the README start and the tests):
 * authority "media", serving MediaStore.Video.Media.EXTERNAL_CONTENT_URI and its item URIs
 * (.../media/{id}) from an in-memory SQLite table of the columns the app reads and writes. The
 * app's selection and sort order run as the SQL they are.
 * A test registers it with Robolectric.setupContentProvider(MediaStoreStandIn.class, "media") and
 * adds a video with getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values).
 */
public class MediaStoreStandIn extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, display_name TEXT,"
                + " duration INTEGER, date_added INTEGER, bucket_display_name TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor c = db.query("video", projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri item = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, db.insert("video", null, values));
        getContext().getContentResolver().notifyChange(item, null);
        return item;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = db.update("video", values, where(uri, selection), args(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes nothing and reports 0 rows, unlike the real media store, which removes the
        // matching rows.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Returns null, unlike the real media store, which reports a video MIME type.
        return null;
    }

    // An item URI adds its id to the caller's selection and arguments.
    private static boolean isItem(Uri uri) {
        return !uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    private static String where(Uri uri, String selection) {
        return isItem(uri) ? DatabaseUtils.concatenateWhere(selection, "_id = ?") : selection;
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        return isItem(uri) ? DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] { uri.getLastPathSegment() }) : selectionArgs;
    }
}
