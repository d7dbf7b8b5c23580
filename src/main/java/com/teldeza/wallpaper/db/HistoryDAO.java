/*
 * Stores search words in the table named by History's DbClassInfo annotation through one shared
 * instance, fetching the database from SqliteHelper on every call. Insert adds a row for any name,
 * duplicates included, so callers check isRecordExist first to avoid repeats.
 */
package com.teldeza.wallpaper.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.teldeza.wallpaper.entity.History;

import java.util.ArrayList;
import java.util.List;

import org.aurora.library.db.DbClassInfo;
import org.aurora.library.db.SqliteHelper;

/**
 * The search history: the words of the table that History describes, newest first.
 */
public class HistoryDAO {

	/**
	 * Read once at class load; History must carry the DbClassInfo annotation or class loading
	 * fails here.
	 */
	private static final String TABLE = History.class.getAnnotation(DbClassInfo.class).tableName();
	private static final String ID = "_id";
	private static final String NAME = "name";
	private static final HistoryDAO INSTANCE = new HistoryDAO();

	public static HistoryDAO getInstance() {
		return INSTANCE;
	}

	public boolean isRecordExist(String name) {
		Cursor cursor = db().query(TABLE, new String[] { ID }, NAME + " = ?", new String[] { name }, null, null, null);
		try {
			// True when at least one row matches; the finally block closes the cursor in every
			// case.
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	public void insert(String name) {
		ContentValues values = new ContentValues();
		values.put(NAME, name);
		db().insert(TABLE, null, values);
	}

	public List<String> queryAll() {
		List<String> names = new ArrayList<String>();
		// Ordered by _id descending, so rows with higher ids come first.
		Cursor cursor = db().query(TABLE, new String[] { NAME }, null, null, null, null, ID + " DESC");
		try {
			while (cursor.moveToNext()) {
				names.add(cursor.getString(0));
			}
		} finally {
			cursor.close();
		}
		return names;
	}

	public void deleteAll() {
		db().delete(TABLE, null, null);
	}

	private SQLiteDatabase db() {
		return SqliteHelper.getDatabase();
	}
}
