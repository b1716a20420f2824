// Stand-in for the maker's analytics library: a GA event hit, written to the log as Google Analytics would receive it.
package com.gardenor.analytics.ga.event;

import android.util.Log;

import com.gardenor.analytics.TagManager;

import java.util.Map;
import java.util.TreeMap;

/**
 * tag() here only logs one line per tracker id in TagManager; no ids, no output.
 */
public class GAEventTag {
	public static class GAEventTagBuilder {
		private final String category;
		private final String action;
		private String label;
		private final Map<Integer, String> customDimens = new TreeMap<>();

		public GAEventTagBuilder(String category, String action) {
			this.category = category;
			this.action = action;
		}

		public GAEventTagBuilder label(String label) {
			this.label = label;
			return this;
		}

		public GAEventTagBuilder customDimens(int index, String value) {
			customDimens.put(index, value);
			return this;
		}

		public GAEventTagBuilder customDimens(Map<Integer, String> dimens) {
			customDimens.putAll(dimens);
			return this;
		}

		public void tag() {
			for (String trackerId : TagManager.INSTANCE.gaTrackerIds) {
				Log.i("GA", trackerId + " event " + category + "/" + action + " label=" + label + " cd=" + customDimens);
			}
		}
	}
}
