// Stand-in for the maker's util library: screen measures.
package com.gardenor.util.screen;

import android.content.Context;

public final class ScreenUtil {
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
