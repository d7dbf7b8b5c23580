// Stand-in for the outside NCC ad SDK (offer wall); no ad service behind it.
package com.ncc.sdk.offerwall;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Offer wall entry point. This build has no ad service, so opening always fails.
 */
public class NccOfferWallAPI {

	private static final String TAG = "NccOfferWallAPI";
	private static final String ERROR_MSG = "offer wall stand-in: no ad service in this build";

	private NccOfferWallAPI() {
	}

	/** Logs the call and answers listener on the main thread with onError(-1, ...). */
	public static void open(Activity activity, final NccOfferWallListener<Void> listener) {
		Log.i(TAG, "open: the offer wall is a stand-in; no ads are shown");
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				listener.onError(-1, ERROR_MSG);
			}
		});
	}
}
