/*
 * Keeps sReachable in line with the default network through a ConnectivityManager callback,
 * between startListening and stopListening.
 */
package com.gardenor.ccgsocle.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

public class ReachabilityHelper {
	/**
	 * False until the first onAvailable; the callbacks run off the main thread, and volatile makes
	 * their writes visible to readers.
	 */
	public static volatile boolean sReachable;

	private static ConnectivityManager.NetworkCallback sCallback;

	public static void startListening(Context context) {
		sCallback = new ConnectivityManager.NetworkCallback() {
			@Override
			public void onAvailable(Network network) {
				sReachable = true;
			}

			@Override
			public void onLost(Network network) {
				sReachable = false;
			}
		};
		context.getSystemService(ConnectivityManager.class).registerDefaultNetworkCallback(sCallback);
	}

	public static void stopListening(Context context) {
		// Calling this twice, or without a start, does nothing.
		if (sCallback != null) {
			context.getSystemService(ConnectivityManager.class).unregisterNetworkCallback(sCallback);
			sCallback = null;
		}
	}
}
