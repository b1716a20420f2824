/*
 * Singleton whose only state is the application context that init stores.
 */
package com.gardenor.ccgsocle.data;

import android.content.Context;

public class OrderSynchManager {
	public static final OrderSynchManager INSTANCE = new OrderSynchManager();

	private Context mContext;

	public void init(Context context) {
		mContext = context.getApplicationContext();
	}
}
