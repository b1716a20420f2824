// Stand-in for the Batch push service: keeps what the app asks of it.
package com.batch.android;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class Batch {
	public static boolean optedIn;
	public static Activity startedWith;

	public static void optIn(Context context) {
		optedIn = true;
	}

	public static void optOut(Context context) {
		optedIn = false;
	}

	/**
	 * Only records the activity in this stub, unlike the Batch SDK, whose onStart starts Batch for
	 * that activity.
	 */
	public static void onStart(Activity activity) {
		startedWith = activity;
	}

	public static final class Push {
		public static int smallIconResourceId;
		public static int notificationsColor;
		private static final ChannelsManager CHANNELS_MANAGER = new ChannelsManager();

		public static void setSmallIconResourceId(int resourceId) {
			smallIconResourceId = resourceId;
		}

		public static void setNotificationsColor(int color) {
			notificationsColor = color;
		}

		public static ChannelsManager getChannelsManager() {
			return CHANNELS_MANAGER;
		}
	}

	public static final class ChannelsManager {
		public String channelIdOverride;

		public void setChannelIdOverride(String channelId) {
			channelIdOverride = channelId;
		}
	}

	public static final class Actions {
		public static BatchDeeplinkInterceptor deeplinkInterceptor;

		public static void setDeeplinkInterceptor(BatchDeeplinkInterceptor interceptor) {
			deeplinkInterceptor = interceptor;
		}
	}

	public static final class User {
		public static final Map<String, String> attributes = new HashMap<>();

		public static Editor editor() {
			return new Editor();
		}
	}

	public static final class Editor {
		private final Map<String, String> attributes = new HashMap<>(User.attributes);

		public Editor setAttribute(String key, String value) {
			attributes.put(key, value);
			return this;
		}

		public Editor clearAttributes() {
			attributes.clear();
			return this;
		}

		public void save() {
			User.attributes.clear();
			User.attributes.putAll(attributes);
		}
	}
}
