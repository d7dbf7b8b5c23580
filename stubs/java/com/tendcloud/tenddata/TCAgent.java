// Stand-in for the outside TalkingData analytics SDK (TCAgent); events are only logged.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Analytics agent that writes each event to the log instead of sending it.
 */
public class TCAgent {

	private static final String TAG = "TCAgent";

	private TCAgent() {
	}

	/** Logs the event id, label and extra values under the tag "TCAgent". */
	public static void onEvent(Context context, String eventId, String label,
			Map<String, Object> map) {
		Log.i(TAG, "onEvent id=" + eventId + " label=" + label + " map=" + map);
	}
}
