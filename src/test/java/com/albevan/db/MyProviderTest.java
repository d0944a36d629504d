/*
 * Exercises MyProvider through the application ContentResolver. insert builds ContentValues from
 * alternating key and value strings, names joins one column of a query ordered by _id with
 * semicolons, and values makes a one-entry update set. The first test checks unique names and how
 * each table matches the trailing number of an item URI. The second checks MIME types, and that
 * malformed URIs and a delete on the whole search table throw IllegalArgumentException.
 */
package com.albevan.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J16: MyProvider's URIs, item rules, unique names and refusals on its five tables. */
@RunWith(RobolectricTestRunner.class)
public class MyProviderTest {
	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	private Uri insert(Uri uri, String... pairs) {
		ContentValues values = new ContentValues();
		// pairs must have an even length; an odd count reads one past the end.
		for (int i = 0; i < pairs.length; i += 2)
			values.put(pairs[i], pairs[i + 1]);
		return resolver.insert(uri, values);
	}

	private String names(Uri uri, String column) {
		Cursor c = resolver.query(uri, null, null, null, "_id");
		StringBuilder sb = new StringBuilder();
		while (c.moveToNext())
			sb.append(c.getString(c.getColumnIndex(column))).append(';');
		c.close();
		return sb.toString();
	}

	@Test
	public void uniqueNamesAndItemUris() {
		assertEquals("content://com.albevan.sql.my_provider/table_playlist/1", insert(MyProvider.playlistUri, "playlist_name", "Trips").toString());
		// A duplicate playlist name is refused with a null URI. A duplicate search name is refused
		// too, even though the first insert went through an item URI.
		assertNull(insert(MyProvider.playlistUri, "playlist_name", "Trips"));
		assertNotNull(insert(Uri.withAppendedPath(MyProvider.searchUri, "9"), "name", "boat"));
		assertNull(insert(MyProvider.searchUri, "name", "boat"));
		assertEquals(1, resolver.update(Uri.withAppendedPath(MyProvider.playlistUri, "1"), values("playlist_name", "Music"), null, null));
		assertEquals("Music;", names(MyProvider.playlistUri, "playlist_name"));

		insert(MyProvider.favoriteUri, "track_id", "7", "track_name", "A", "playlist_name", "");
		insert(MyProvider.favoriteUri, "track_id", "8", "track_name", "B", "playlist_name", "");
		// For favorites the item number is matched by operation: the query with 2 finds the second
		// row, B, while update and delete take track ids 8 and 7.
		assertEquals("B;", names(Uri.withAppendedPath(MyProvider.favoriteUri, "2"), "track_name"));
		assertEquals(1, resolver.update(Uri.withAppendedPath(MyProvider.favoriteUri, "8"), values("track_name", "C"), null, null));
		assertEquals(1, resolver.delete(Uri.withAppendedPath(MyProvider.favoriteUri, "7"), "playlist_name = ?", new String[] { "" }));
		assertEquals("C;", names(MyProvider.favoriteUri, "track_name"));

		insert(MyProvider.bookmarkUri, "id", "101", "name", "Quiet Places", "type", "CHANNEL");
		// Bookmarks match the id column: query by 101 finds the row, update by 1 changes nothing,
		// and delete by 101 removes it.
		assertEquals("Quiet Places;", names(Uri.withAppendedPath(MyProvider.bookmarkUri, "101"), "name"));
		assertEquals(0, resolver.update(Uri.withAppendedPath(MyProvider.bookmarkUri, "1"), values("name", "X"), null, null));
		assertEquals(1, resolver.delete(Uri.withAppendedPath(MyProvider.bookmarkUri, "101"), null, null));

		insert(MyProvider.lastViewUri, "track_id", "7", "track_name", "A");
		// Last-view rows are updated and queried by _id 1 but deleted by track id 7.
		assertEquals(1, resolver.update(Uri.withAppendedPath(MyProvider.lastViewUri, "1"), values("track_name", "B"), null, null));
		assertEquals("B;", names(Uri.withAppendedPath(MyProvider.lastViewUri, "1"), "track_name"));
		assertEquals(1, resolver.delete(Uri.withAppendedPath(MyProvider.lastViewUri, "7"), null, null));
	}

	private static ContentValues values(String key, String value) {
		ContentValues values = new ContentValues();
		values.put(key, value);
		return values;
	}

	@Test
	public void typesAndRefusedUris() {
		String[] tables = { "favorite", "playlist", "search", "last_view", "bookmark" };
		for (String table : tables) {
			Uri uri = Uri.withAppendedPath(MyProvider.baseUri, "table_" + table);
			// Each table gives a dir type for its table URI and an item type for a numeric child.
			assertEquals("vnd.android.cursor.dir/vnd.acmeapps.all_" + table, resolver.getType(uri));
			assertEquals("vnd.android.cursor.item/vnd.acmeapps.single_" + table, resolver.getType(Uri.withAppendedPath(uri, "3")));
		}
		// A non-numeric child segment matches no URI pattern.
		Uri wrong = Uri.withAppendedPath(MyProvider.baseUri, "table_favorite/x");
		Runnable[] calls = { () -> resolver.query(wrong, null, null, null, null), () -> resolver.insert(wrong, new ContentValues()),
				() -> resolver.update(wrong, new ContentValues(), null, null), () -> resolver.delete(wrong, null, null),
				() -> resolver.getType(wrong), () -> resolver.delete(MyProvider.searchUri, null, null) };
		// Each call must throw IllegalArgumentException; fail() raises AssertionError, which the
		// catch lets through.
		for (Runnable call : calls) {
			try {
				call.run();
				fail();
			} catch (IllegalArgumentException expected) {
			}
		}
	}
}
