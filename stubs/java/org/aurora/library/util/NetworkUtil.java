// Stand-in for the outside library org.aurora.library (network state helper).
package org.aurora.library.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reads the active network's state.
 */
public class NetworkUtil {

	private NetworkUtil() {
	}

	/**
	 * Returns the active network's type (a ConnectivityManager.TYPE_* value), or -1 when there
	 * is no active network.
	 */
	@SuppressWarnings("deprecation")
	public static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info == null ? -1 : info.getType();
	}
}
