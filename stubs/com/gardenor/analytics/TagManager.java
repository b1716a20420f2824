// Stand-in for the maker's analytics library: builds GA hits and, in place of Google Analytics, logs each one.
package com.gardenor.analytics;

import android.content.Context;

import com.gardenor.analytics.ga.event.GAEventTag;

import java.util.ArrayList;
import java.util.List;

public class TagManager {
	public static TagManager INSTANCE;

	public final List<String> gaTrackerIds = new ArrayList<>();

	public static void init(Context context, boolean enabled) {
		INSTANCE = new TagManager();
	}

	public static TagManager ga() {
		return INSTANCE;
	}

	public void addGATrackerId(String trackerId) {
		gaTrackerIds.add(trackerId);
	}

	public GAEventTag.GAEventTagBuilder event(String category, String action) {
		return new GAEventTag.GAEventTagBuilder(category, action);
	}
}
