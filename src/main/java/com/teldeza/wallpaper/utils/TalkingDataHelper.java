/*
 * Wraps TCAgent.onEvent: onEvent turns a string resource into the event id with an empty label and
 * no map, and reportEvent sends only when a context is given and the resource flag is on.
 */
package com.teldeza.wallpaper.utils;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;
import com.teldeza.wallpaper.R;

import java.util.Map;

/**
 * Reports user actions to the TalkingData analytics agent while R.bool.talking_data is on.
 */
public class TalkingDataHelper {

	public static void onEvent(Context context, int stringRes) {
		if (context != null) {
			reportEvent(context, context.getString(stringRes), "", null);
		}
	}

	public static void reportEvent(Context context, String eventId, String label, Map<String, Object> map) {
		if (context != null && context.getResources().getBoolean(R.bool.talking_data)) {
			TCAgent.onEvent(context, eventId, label, map);
		}
	}
}
