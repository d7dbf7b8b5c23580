// Stand-in for the outside library org.aurora.library (screen helper).
package org.aurora.library.util;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.WindowManager;

/**
 * Window settings for a fragment's activity.
 */
public class ScreenUtil {

	private ScreenUtil() {
	}

	/**
	 * Adds or clears FLAG_FULLSCREEN on the activity window; does nothing when the fragment has
	 * no activity.
	 */
	@SuppressWarnings("deprecation")
	public static void updateFullscreenStatus(Fragment fragment, boolean fullscreen) {
		Activity activity = fragment.getActivity();
		if (activity == null) {
			return;
		}
		if (fullscreen) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}
}
