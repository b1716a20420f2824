/*
 * Tracks whether the user is logged in and broadcasts each login success, error or logout to the
 * app's own package, where registered LoginBroadcastReceiver subclasses receive it. init must run
 * first, since every method but isLogged uses the application context it stores.
 */
package com.gardenor.ccgsocle.data;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.basesdk.data.IUserManager;

public abstract class BaseUserManager implements IUserManager {
	private Context mContext;
	private boolean mLogged;

	public void init(Context context) {
		mContext = context.getApplicationContext();
	}

	public void registerListener(LoginBroadcastReceiver receiver) {
		IntentFilter filter = new IntentFilter(LoginBroadcastReceiver.ACTION_LOGIN_SUCCESS);
		filter.addAction(LoginBroadcastReceiver.ACTION_LOGIN_ERROR);
		filter.addAction(LoginBroadcastReceiver.ACTION_LOGOUT);
		// RECEIVER_NOT_EXPORTED stops other apps from delivering these actions to the receiver.
		ContextCompat.registerReceiver(mContext, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	public void unregisterListener(LoginBroadcastReceiver receiver) {
		mContext.unregisterReceiver(receiver);
	}

	@Override
	public boolean isLogged() {
		return mLogged;
	}

	public void loginSuccess(boolean wasUserPreviouslySavedInCacheNotLogged) {
		// The flag changes before the broadcast, so a receiver calling isLogged sees the new
		// state.
		mLogged = true;
		send(new Intent(LoginBroadcastReceiver.ACTION_LOGIN_SUCCESS)
				.putExtra(LoginBroadcastReceiver.EXTRA_FROM_CACHE, wasUserPreviouslySavedInCacheNotLogged));
	}

	public void loginError() {
		mLogged = false;
		send(new Intent(LoginBroadcastReceiver.ACTION_LOGIN_ERROR));
	}

	public void logout() {
		mLogged = false;
		send(new Intent(LoginBroadcastReceiver.ACTION_LOGOUT));
	}

	private void send(Intent intent) {
		mContext.sendBroadcast(intent.setPackage(mContext.getPackageName()));
	}
}
