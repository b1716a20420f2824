// Stand-in for the maker's analytics library: GA event categories.
package com.gardenor.analytics.ga;

public final class Category {
	public static final String UX = "UX";
}
