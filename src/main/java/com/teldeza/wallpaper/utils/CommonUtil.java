/*
 * Static helpers shared across the app: screen metrics delegated to DisplaySize, the file name of
 * an address, share and browser intents, the recommend page address, and version lookup and
 * comparison. The intent helpers add FLAG_ACTIVITY_NEW_TASK so they can start activities from any
 * context, including the application context.
 */
package com.teldeza.wallpaper.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.teldeza.wallpaper.R;
import com.teldeza.wallpaper.entity.VersionInfo;

public class CommonUtil {

	/**
	 * The folder that downloaded wallpapers are saved to.
	 */
	public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/WallpaperDownload/";

	public static int getScreenWidth(Context context) {
		return DisplaySize.getScreenWidth(context);
	}

	public static int getScreenHeight(Context context) {
		return DisplaySize.getScreenHeight(context);
	}

	public static int dip2px(Context context, float dpValue) {
		return DisplaySize.dip2px(context, dpValue);
	}

	/**
	 * The last part of the address, e.g. "7.png" for "http://host/pic/7.png".
	 */
	public static String getImageName(String url) {
		// With no slash, lastIndexOf gives -1 and the whole string is returned; an address ending
		// in a slash gives an empty name.
		return url.substring(url.lastIndexOf('/') + 1);
	}

	public static void shareMsg(Context context, String title, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// The chooser carries the same title that is used as the subject.
		Intent chooser = Intent.createChooser(intent, title);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}

	public static void shareSomeThing(Context context, String text) {
		// The app name serves as both subject and chooser title.
		shareMsg(context, context.getString(R.string.app_name), text);
	}

	public static void openBrowser(Context context, String url) {
		// Uri.parse does not validate the address; if no activity handles it, startActivity throws
		// ActivityNotFoundException.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * The app-center page that lists the recommended apps.
	 */
	public static String getURL(Context context) {
		return "http://appcenter.example/recommend.html?package=" + context.getPackageName();
	}

	/**
	 * The installed version: package, versionCode and versionName.
	 */
	public static VersionInfo getVersion(Context context) {
		VersionInfo info = new VersionInfo();
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			info.packageName = packageInfo.packageName;
			info.versionCode = packageInfo.versionCode;
			info.versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// On a failed lookup the unfilled VersionInfo is still returned, so callers always get
			// an object rather than null.
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * True when the server's version code is higher than the installed one.
	 */
	public static boolean checkVersionCodeUpdatable(Integer local, Integer net) {
		// Null on either side means no update; local 5 and net 6 gives true, and equal codes give
		// false.
		return local != null && net != null && net > local;
	}
}
