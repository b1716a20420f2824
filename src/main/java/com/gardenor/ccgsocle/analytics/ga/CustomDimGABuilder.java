/*
 * Keeps the session's analytics custom dimensions by index, which HelperGA reads;
 * updateSessionCustomDim fills only index 14, from UserManager's login state.
 */
package com.gardenor.ccgsocle.analytics.ga;

import android.content.Context;

import com.gardenor.ccgsocle.data.UserManager;

import java.util.HashMap;
import java.util.Map;

public class CustomDimGABuilder {
	// Custom dims de la session, par index
	static final Map<Integer, String> sSessionCustomDims = new HashMap<>();

	public static void updateSessionCustomDim(Context context, int index) {
		if (index == 14) {
			sSessionCustomDims.put(index, UserManager.INSTANCE.isLogged() ? "Logged" : "Not_Logged");
		}
	}
}
