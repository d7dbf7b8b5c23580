/*
 * Application subclass whose onCreate sets up the image helper, the custom toast layout and the
 * wallpaper SQLite database before any activity runs.
 */
package com.teldeza.wallpaper.main;

import android.app.Application;

import com.teldeza.wallpaper.R;
import com.teldeza.wallpaper.utils.ImageHelper;
import com.teldeza.wallpaper.views.Toaster;

import org.aurora.library.db.SqliteHelper;

public class MainApplication extends Application {
	
	private static final String DBNAME = "wallpaper.db3";
	private static final int DB_VERSION = 1;

	@Override
	public void onCreate() {
		super.onCreate();
		ImageHelper.init(this);
		Toaster.init(this, R.layout.toast, android.R.id.message);
		SqliteHelper.setup(getApplicationContext(), DBNAME, false, R.raw.dbscript, DB_VERSION);
	}
}
