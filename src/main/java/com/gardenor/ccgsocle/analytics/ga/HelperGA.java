/*
 * getOpenType calls an intent carrying data a deeplink open; getSessionCustomDims optionally
 * refreshes dimension 14, then returns a copy, so callers cannot alter the shared map.
 */
package com.gardenor.ccgsocle.analytics.ga;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class HelperGA {

	public static String getOpenType(Intent intent) {
		return intent != null && intent.getData() != null ? "Deeplink" : "Direct";
	}

	public static Map<Integer, String> getSessionCustomDims(Context context, boolean refresh) {
		if (refresh) {
			CustomDimGABuilder.updateSessionCustomDim(context, 14);
		}
		return new HashMap<>(CustomDimGABuilder.sSessionCustomDims);
	}
}
