/*
 * Keyboard helpers built on the input method service: one hides the keyboard for a view's window,
 * and the other two call the same toggle.
 */
package com.teldeza.wallpaper.utils;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SoftInput {

	public static void hideSoftInput(View view) {
		if (null != view) {
			Context context = view.getContext();
			IBinder windowToken = view.getWindowToken();
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The window token names the window the view belongs to, and the hide request is made
			// for that window.
			imm.hideSoftInputFromWindow(windowToken, 0);
		}
	}

	/** 手动显示软件盘 */
	public static void showSoftInputMethod(Context context) {
		InputMethodManager inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the current state, so this shows the keyboard only when it is
		// hidden.
		inputMethodManager
				.toggleSoftInput(
						0,
						InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/** 手动收起软件盘 */
	public static void collapseSoftInputMethod(Context context) {
		InputMethodManager inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Same toggle as showSoftInputMethod, so it collapses the keyboard only when it is
		// showing.
		inputMethodManager
				.toggleSoftInput(
						0,
						InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
