// Stand-in for the outside library org.aurora.library (SQLite setup helper).
package org.aurora.library.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Holds the app's one database. It is created from a raw SQL script of ';'-separated
 * statements.
 */
public class SqliteHelper extends SQLiteOpenHelper {

	private static SqliteHelper sHelper;

	private final Context mContext;
	private final int mScriptRes;

	private SqliteHelper(Context context, String name, int scriptRes, int version) {
		super(context, name, null, version);
		mContext = context;
		mScriptRes = scriptRes;
	}

	/**
	 * Opens the database name (in memory when inMemory is true), creating it from the raw
	 * resource scriptRes on first use. Replaces and closes any earlier setup.
	 */
	public static synchronized void setup(Context context, String name, boolean inMemory,
			int scriptRes, int version) {
		if (sHelper != null) {
			sHelper.close();
		}
		sHelper = new SqliteHelper(context, inMemory ? null : name, scriptRes, version);
		sHelper.getWritableDatabase();
	}

	/** The writable database of the current setup. */
	public static synchronized SQLiteDatabase getDatabase() {
		return sHelper.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String statement : readScript().split(";")) {
			if (!statement.trim().isEmpty()) {
				db.execSQL(statement.trim());
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// the app has a single schema version; nothing to migrate
	}

	private String readScript() {
		try (InputStream in = mContext.getResources().openRawResource(mScriptRes)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException("cannot read database script", e);
		}
	}
}
