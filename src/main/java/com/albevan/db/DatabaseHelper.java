/*
 * Defines the SQLite schema behind MyProvider: five tables for bookmarks, search history, playlist
 * names, favorite tracks and recently viewed tracks. SQLiteOpenHelper calls onCreate when the
 * database file is first opened, and onUpgrade when the stored version is below the one passed to
 * the constructor. Both paths run the same CREATE TABLE IF NOT EXISTS statements.
 */
package com.albevan.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        // The null factory gives the default cursor class. Version 1 is the schema version, and
        // raising it makes the next open call onUpgrade.
        super(context, "db_com.albevan", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Bookmarks keep their own id text column beside the _id key, and MyProvider filters
        // bookmark item URIs on id, not _id.
        String sqlBookmark = "CREATE TABLE IF NOT EXISTS table_bookmark ( "
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "id VARCHAR, "
                + "name VARCHAR, "
                + "other VARCHAR, "
                + "type VARCHAR, "
                + "video_type VARCHAR"
                + ");";
        db.execSQL(sqlBookmark);
        // name is UNIQUE, so inserting a search term that is already stored fails instead of
        // adding a second row. SQLite fills date_added when it is omitted.
        String sqlSearch = "CREATE TABLE IF NOT EXISTS table_search ( "
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "date_added DATETIME DEFAULT CURRENT_TIMESTAMP,"
                + "name VARCHAR UNIQUE"
                + ");";
        db.execSQL(sqlSearch);

        String sqlPlaylist = "CREATE TABLE IF NOT EXISTS table_playlist ( "
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "playlist_name VARCHAR UNIQUE"
                + ");";
        db.execSQL(sqlPlaylist);
        String sqlFavorite = "CREATE TABLE IF NOT EXISTS table_favorite ( "
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "position_video INTEGER DEFAULT 0, "
                + "position_playlist INTEGER DEFAULT 0, "
                + "other VARCHAR, "
                + "playlist_name VARCHAR, "
                + "type VARCHAR, "
                + "channel_id VARCHAR, "
                + "channel_title VARCHAR, "
                + "track_id VARCHAR, "
                + "track_name VARCHAR, "
                + "track_duration VARCHAR, "
                + "stream VARCHAR, "
                + "artwork VARCHAR, "
                + "publishedAt VARCHAR, "
                + "date_added DATETIME DEFAULT CURRENT_TIMESTAMP"
                + ");";
        db.execSQL(sqlFavorite);

        String sqlLastView = "CREATE TABLE IF NOT EXISTS table_last_view ( "
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "other VARCHAR, "
                + "type VARCHAR, "
                + "channel_id VARCHAR, "
                + "channel_title VARCHAR, "
                + "track_id VARCHAR, "
                + "track_name VARCHAR, "
                + "track_duration VARCHAR, "
                + "stream VARCHAR, "
                + "artwork VARCHAR, "
                + "publishedAt VARCHAR, "
                + "date_added DATETIME DEFAULT CURRENT_TIMESTAMP"
                + ");";
        db.execSQL(sqlLastView);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("AppProvider", "on upgrade table");
        // Every statement uses IF NOT EXISTS, so existing tables keep their columns and rows; only
        // tables absent from the old file are added.
        onCreate(db);
    }
}
