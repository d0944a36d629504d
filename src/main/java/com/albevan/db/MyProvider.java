/*
 * Exposes the five tables of DatabaseHelper through content URIs under one authority. A static
 * UriMatcher turns each URI into a code: odd for a whole table and even for table/<number>. Every
 * operation switches on that code to pick the table and, for item URIs, adds a filter on the
 * numeric path segment. Each call gets its database through the helper built in onCreate, so
 * onCreate must run first. Writes notify observers of the request URI, which makes cursors that
 * query registered for that URI reload.
 */
package com.albevan.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;

public class MyProvider extends ContentProvider {
    /**
     * Root of the authority. The matcher registers no pattern for it, so passing it to any method
     * throws IllegalArgumentException.
     */
    public static final Uri baseUri = Uri.parse("content://com.albevan.sql.my_provider/");

    public static final Uri playlistUri = Uri.parse("content://com.albevan.sql.my_provider/table_playlist");

    public static final Uri favoriteUri = Uri.parse("content://com.albevan.sql.my_provider/table_favorite");

    public static final Uri searchUri = Uri.parse("content://com.albevan.sql.my_provider/table_search");

    public static final Uri lastViewUri = Uri.parse("content://com.albevan.sql.my_provider/table_last_view");

    public static final Uri bookmarkUri = Uri.parse("content://com.albevan.sql.my_provider/table_bookmark");

    private static final UriMatcher uriMatcher;

    static {
        // NO_MATCH is what every switch below sends to its default branch.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // The # wildcard matches one numeric segment: table_favorite/12 gives 2, while
        // table_favorite/abc gives NO_MATCH.
        uriMatcher.addURI("com.albevan.sql.my_provider", "table_favorite", 1);
        uriMatcher.addURI("com.albevan.sql.my_provider", "table_favorite/#", 2);
        uriMatcher.addURI("com.albevan.sql.my_provider", "table_playlist", 3);
        uriMatcher.addURI("com.albevan.sql.my_provider", "table_playlist/#", 4);
        uriMatcher.addURI("com.albevan.sql.my_provider", "table_search", 5);
        uriMatcher.addURI("com.albevan.sql.my_provider", "table_search/#", 6);
        uriMatcher.addURI("com.albevan.sql.my_provider", "table_last_view", 7);
        uriMatcher.addURI("com.albevan.sql.my_provider", "table_last_view/#", 8);
        uriMatcher.addURI("com.albevan.sql.my_provider", "table_bookmark", 9);
        uriMatcher.addURI("com.albevan.sql.my_provider", "table_bookmark/#", 10);
    }

    /**
     * Set in onCreate; every query, insert, update and delete gets its database from it.
     */
    private DatabaseHelper dbHelper;

    /**
     * Deletes rows from the table picked by the URI and returns the count from
     * SQLiteDatabase.delete. Item URIs AND the path id onto the caller's selection. A table URI
     * with no selection deletes every row of that table.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String tableName;
        switch (uriMatcher.match(uri)) {
            case 1:
                tableName = "table_favorite";
                break;
            case 2:
                tableName = "table_favorite";
                String idFavorite = uri.getLastPathSegment();
                // Example: table_favorite/42 with selection "playlist_name = ?" becomes
                // "playlist_name = ? AND track_id = 42"; with no selection it is just "track_id =
                // 42". For favorites and last views the segment is compared with track_id here,
                // while query compares it with _id.
                if (TextUtils.isEmpty(selection)) {
                    selection = "track_id = " + idFavorite;
                    break;
                } else {
                    selection = selection + " AND track_id = " + idFavorite;
                    break;
                }
            case 3:
                tableName = "table_playlist";
                break;
            case 4:
                tableName = "table_playlist";
                String idPlaylist = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    selection = "_id = " + idPlaylist;
                    break;
                } else {
                    selection = selection + " AND _id = " + idPlaylist;
                    break;
                }
            case 7:
                tableName = "table_last_view";
                break;
            case 8:
                tableName = "table_last_view";
                String idLastView = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    selection = "track_id = " + idLastView;
                    break;
                } else {
                    selection = selection + " AND track_id = " + idLastView;
                    break;
                }
            case 9:
                tableName = "table_bookmark";
                break;
            case 10:
                tableName = "table_bookmark";
                // Bookmark items match the id text column, not the _id key.
                String idBookmark = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    selection = "id = " + idBookmark;
                    break;
                } else {
                    selection = selection + " AND id = " + idBookmark;
                    break;
                }
            // Search URIs, codes 5 and 6, reach this branch and throw, so search rows are not
            // deleted through the provider.
            default:
                throw new IllegalArgumentException("Wrong URI: " + uri);
        }
        SQLiteDatabase db;
        db = dbHelper.getWritableDatabase();
        int count = db.delete(tableName, selection, selectionArgs);
        // Notifies even when no row matched, so observers of this URI requery on every delete
        // call.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * Maps every matched code to a MIME type: the vnd.android.cursor.dir prefix for table URIs and
     * vnd.android.cursor.item for item URIs. Unmatched URIs throw.
     */
    @Override
    public String getType(Uri uri) {
        String strType;
        switch (uriMatcher.match(uri)) {
            case 1:
                strType = "vnd.android.cursor.dir/vnd.acmeapps.all_favorite";
                break;
            case 2:
                strType = "vnd.android.cursor.item/vnd.acmeapps.single_favorite";
                break;
            case 3:
                strType = "vnd.android.cursor.dir/vnd.acmeapps.all_playlist";
                break;
            case 4:
                strType = "vnd.android.cursor.item/vnd.acmeapps.single_playlist";
                break;
            case 5:
                strType = "vnd.android.cursor.dir/vnd.acmeapps.all_search";
                break;
            case 6:
                strType = "vnd.android.cursor.item/vnd.acmeapps.single_search";
                break;
            case 7:
                strType = "vnd.android.cursor.dir/vnd.acmeapps.all_last_view";
                break;
            case 8:
                strType = "vnd.android.cursor.item/vnd.acmeapps.single_last_view";
                break;
            case 9:
                strType = "vnd.android.cursor.dir/vnd.acmeapps.all_bookmark";
                break;
            case 10:
                strType = "vnd.android.cursor.item/vnd.acmeapps.single_bookmark";
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        return strType;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Null values throw NullPointerException before the database is opened.
        if (values == null) {
            throw new NullPointerException();
        } else {
            String tableName;
            long rowID;
            SQLiteDatabase db;
            // The database is opened before the switch, so an unmatched URI still opens it before
            // throwing.
            db = dbHelper.getWritableDatabase();
            switch (uriMatcher.match(uri)) {
                // Table and item URIs insert into the same table; the path number of an item URI
                // plays no part in the row written.
                case 1:
                    tableName = "table_favorite";
                    break;
                case 2:
                    tableName = "table_favorite";
                    break;
                case 3:
                    tableName = "table_playlist";
                    break;
                case 4:
                    tableName = "table_playlist";
                    break;
                case 5:
                    tableName = "table_search";
                    break;
                case 6:
                    tableName = "table_search";
                    break;
                case 7:
                    tableName = "table_last_view";
                    break;
                case 8:
                    tableName = "table_last_view";
                    break;
                case 9:
                    tableName = "table_bookmark";
                    break;
                case 10:
                    tableName = "table_bookmark";
                    break;
                default:
                    throw new IllegalArgumentException("Invalid Uri: " + uri);
            }
            // insert returns the new row id, or -1 when the insert fails, for example when a
            // search name or playlist_name already exists under its UNIQUE constraint.
            // AUTOINCREMENT ids start at 1, so rowID > 0 separates success from failure.
            rowID = db.insert(tableName, null, values);
            if (rowID > 0) {
                // The returned URI appends the row id to the table URI, so it matches that
                // table's item pattern.
                Uri _uri = ContentUris.withAppendedId(uri, rowID);
                // Observers of the request URI are notified, not observers of the new row's URI.
                getContext().getContentResolver().notifyChange(uri, null);
                Log.i("AppProvider", "INSERTED");
                return _uri;
            } else {
                Log.i("AppProvider", "NOT INSERTED");
                // Callers see null on a failed insert rather than an exception.
                return null;
            }
        }
    }

    /**
     * Only builds the helper; SQLiteOpenHelper creates or opens the database file on the first
     * getReadableDatabase or getWritableDatabase call. Returning true reports a successful start.
     */
    @Override
    public boolean onCreate() {
        Log.d("AppProvider", "on create DB");
        dbHelper = new DatabaseHelper(getContext());
        return true;
    }

    /**
     * Builds the query with SQLiteQueryBuilder, so an item URI's id filter and the caller's
     * selection are joined by AND. Example: table_playlist/3 with selection "playlist_name = ?"
     * reads rows where (_id =3) AND (playlist_name = ?).
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        String tableName;

        SQLiteQueryBuilder sqlBuilder = new SQLiteQueryBuilder();
        switch (uriMatcher.match(uri)) {
            case 1:
                tableName = "table_favorite";
                break;
            case 2:
                tableName = "table_favorite";
                // Favorites, playlists, search and last views filter the _id key by the numeric
                // segment.
                sqlBuilder.appendWhere("_id =" + uri.getLastPathSegment());
                break;
            case 3:
                tableName = "table_playlist";
                break;
            case 4:
                tableName = "table_playlist";
                sqlBuilder.appendWhere("_id =" + uri.getLastPathSegment());
                break;
            case 5:
                tableName = "table_search";
                break;
            case 6:
                tableName = "table_search";
                sqlBuilder.appendWhere("_id =" + uri.getLastPathSegment());
                break;
            case 7:
                tableName = "table_last_view";
                break;
            case 8:
                tableName = "table_last_view";
                sqlBuilder.appendWhere("_id =" + uri.getLastPathSegment());
                break;
            case 9:
                tableName = "table_bookmark";
                break;
            case 10:
                tableName = "table_bookmark";
                // Bookmarks filter the id column instead of _id.
                sqlBuilder.appendWhere("id =" + uri.getLastPathSegment());
                break;
            default:
                throw new IllegalArgumentException("Invalid Uri: " + uri);
        }

        Log.i("query", tableName);
        // Selection and arguments are logged only when both are present, so a selection with no
        // arguments is not logged.
        if(selection != null && selectionArgs != null) {
            Log.i("query", selection);
            Log.i("query", Arrays.toString(selectionArgs));
        }

        sqlBuilder.setTables(tableName);

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor;
        cursor = sqlBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        // Registers the request URI, so the cursor is told to reload when insert, update or delete
        // later notify that URI.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /**
     * Updates rows of the URI's table with values and returns the count from
     * SQLiteDatabase.update. Unlike delete, it accepts search URIs. A table URI with no selection
     * updates every row.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String tableName;
        // Item URIs AND the path id onto any caller selection: track_id for favorites, _id for
        // playlists, search and last views, id for bookmarks.
        switch (uriMatcher.match(uri)) {
            case 1:
                tableName = "table_favorite";
                break;
            case 2:
                String idFavorite = uri.getLastPathSegment();
                tableName = "table_favorite";
                if (TextUtils.isEmpty(selection)) {
                    selection = "track_id = " + idFavorite;
                    break;
                } else {
                    selection = selection + " AND track_id = " + idFavorite;
                    break;
                }
            case 3:
                tableName = "table_playlist";
                break;
            case 4:
                tableName = "table_playlist";
                String idPlaylist = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    selection = "_id = " + idPlaylist;
                    break;
                } else {
                    selection = selection + " AND _id = " + idPlaylist;
                    break;
                }
            case 5:
                tableName = "table_search";
                break;
            case 6:
                tableName = "table_search";
                String idSearch = uri.getLastPathSegment();
                // Example: table_search/5 with selection "name = ?" becomes "name = ? AND _id =
                // 5"; with no selection it is just "_id = 5".
                if (TextUtils.isEmpty(selection)) {
                    selection = "_id = " + idSearch;
                    break;
                } else {
                    selection = selection + " AND _id = " + idSearch;
                    break;
                }
            case 7:
                tableName = "table_last_view";
                break;
            case 8:
                tableName = "table_last_view";
                String idLast = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    // The leading space in the selection has no effect on the SQL.
                    selection = " _id = " + idLast;
                    break;
                } else {
                    selection = selection + " AND _id = " + idLast;
                    break;
                }
            case 9:
                tableName = "table_bookmark";
                break;
            case 10:
                tableName = "table_bookmark";
                String idBookmark = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    selection = " id = " + idBookmark;
                    break;
                } else {
                    selection = selection + " AND id = " + idBookmark;
                    break;
                }
            default:
                throw new IllegalArgumentException("Wrong URI: " + uri);
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = db.update(tableName, values, selection, selectionArgs);
        // Notifies even when count is 0, like delete.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
