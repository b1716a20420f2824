// Stand-in for the maker's local SDK: keeps the locale that model dates are read and shown in.
package com.gardenor.local_sdk.utils;

import java.util.Locale;

public class ModelDateUtil {
	public static final ModelDateUtil INSTANCE = new ModelDateUtil();

	public Locale locale;

	public void init(Locale locale) {
		this.locale = locale;
	}
}
