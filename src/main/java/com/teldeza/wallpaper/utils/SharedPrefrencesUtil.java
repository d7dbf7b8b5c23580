/*
 * Keeps the first-launch flag and the share URL in the private "config" preferences and writes
 * synchronously with commit. Readers fall back to defaults when nothing is stored or the context
 * is null.
 */
package com.teldeza.wallpaper.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefrencesUtil {
	
	/**
	 * 保存第一次启动
	 * @param context
	 */
	public static void saveFirstLaunch(Context context){
		// A null context silently skips the write.
		if(context != null){
			SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("isFirstLaunch",false);			
			editor.commit();
		}
	}
	
	/**
	 * 获得是否第一次启动
	 * @param context
	 * @return 默认true
	 */
	public static boolean isFirstLaunch(Context context){
		// Returns true until saveFirstLaunch stores false; a null context yields false, not the
		// stored default.
		boolean firstLaunch = false;
		if(context != null){
			SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
			firstLaunch = sp.getBoolean("isFirstLaunch", true);
		}
		return firstLaunch;
	}
	
	
	/**
	 * 保存分享app url
	 * @param context
	 * @param shareUrl
	 */
	public static void saveShareUrl(Context context,String shareUrl){
		if(context != null){
			SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("shareUrl",shareUrl);			
			editor.commit();
		}
	}
	
	/**
	 * 获得分享app url
	 * @param context
	 * @return 默认是应用下载地址
	 */
	public static String getShareUrl(Context context){
		// The built-in default address is returned both for a null context and when no URL has
		// been saved.
		String shareUrl = "http://appcenter.example/index.php?s=/Home/Index/Api/os/1/aid/16/action/1003/ft/0/fp/com.teldeza.wallpaper/link/pkg.apk ";
		if(context != null){
			SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
			shareUrl = sp.getString("shareUrl","http://appcenter.example/index.php?s=/Home/Index/Api/os/1/aid/16/action/1003/ft/0/fp/com.teldeza.wallpaper/link/pkg.apk ");			
		}
		return shareUrl;
	}
}
