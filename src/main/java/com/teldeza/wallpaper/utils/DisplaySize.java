/*
 * Screen-size helpers that read the width and height from the default display. The sizing methods
 * set a view's layout params from that width in place. The dp and px conversions use display
 * density and round half up.
 */
package com.teldeza.wallpaper.utils;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class DisplaySize {
	
	/**
	 * 获得屏幕宽度
	 * @param context 获得屏幕宽度
	 * @return int 
	 */
	public static int getScreenWidth(Context context){
		// Falls back to 200 px when no context is given, so the sizing methods still get a nonzero
		// width.
		int w = 200;
		if(context != null){
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			w = display.getWidth();		
		}		
		return w;
	}
	
	/**
	 * 屏幕的高度
	 * @param context 屏幕的高度
	 * @return int 
	 */
	public static int getScreenHeight(Context context){
		int h = 200;
		if(context != null){
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			h = display.getHeight();
		}
		return h;
	}
	
	/**
	 * 设置网络图片长宽，
	 * 得到屏幕的宽度，宽度/3，高度是宽度的1.77倍
	 */
	public static void setImageSize(Context context, View view){
		int w = getScreenWidth(context);
        // Edits the view's existing params object in place, so the view must already carry layout
        // params; for example, a 1080 px screen gives 360 x 640.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = (int) (0.3333333333333333 * w);
        lp.height = (int) (1.7778 * lp.width);
	}
	
	
	/**
	 * 设置本地图片长宽。
	 * 得到屏幕的宽度，宽度/3，高度是宽度的1.5倍
	 */
	public static void setLocalImageSize(Context context, View view){
		int w = getScreenWidth(context);
		ViewGroup.LayoutParams lp = view.getLayoutParams();
        // For example, a 1080 px screen gives 360 wide and 540 high.
        lp.width = (int) (0.3333333333333333 * w);
        lp.height = (int) (1.5 * lp.width);
	}

	/**
	 * 设置图片的最大宽度。
	 */
	public static void setMaxIconSize(Context context, View view) {
		int w = getScreenWidth(context);
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.width = w;
		// Height is 9/16 of the width, so a 1080 px screen gives 607 after truncation.
		lp.height = (int) (0.5625 * lp.width);
	}
	
	/**
	 * 设置图片宽度为屏幕宽度的一半。
	 * @param context
	 * @param view
	 */
	public static void getHalfDisplaySize(Context context, View view) {
		int w = getScreenWidth(context);
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// The screen width is already in pixels, e.g. 1080 px gives 540.
		lp.width = (int) (w * 0.5f);
	}
	
	public static int dip2px(Context context, float dpValue) {   
		final float scale = context.getResources().getDisplayMetrics().density;   
		// Adding 0.5 before truncation rounds to nearest for positive values: 3 dp at density 1.5
		// is 4.5 + 0.5, which gives 5 px.
		return (int) (dpValue * scale + 0.5f);   
	} 
	
	public static int px2dip(Context context, float pxValue) {   
		final float scale = context.getResources().getDisplayMetrics().density;   
		return (int) (pxValue / scale + 0.5f);   
	}
}
