// Stand-in for the Adjust ad attribution service: keeps whether the app told it of a resume or a pause last.
package com.adjust.sdk;

public final class Adjust {
	public static boolean resumed;

	public static void onResume() {
		resumed = true;
	}

	public static void onPause() {
		resumed = false;
	}
}
