/*
 * Base for receivers of BaseUserManager's login broadcasts: onReceive maps each of the three
 * actions to its abstract callback and passes a success's from-cache flag along. Subclasses keep
 * the user manager given at construction so they can query the login state.
 */
package com.gardenor.ccgsocle.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.basesdk.data.IUserManager;

public abstract class LoginBroadcastReceiver extends BroadcastReceiver {
	public static final String ACTION_LOGIN_SUCCESS = "com.gardenor.ccgsocle.LOGIN_SUCCESS";
	public static final String ACTION_LOGIN_ERROR = "com.gardenor.ccgsocle.LOGIN_ERROR";
	public static final String ACTION_LOGOUT = "com.gardenor.ccgsocle.LOGOUT";
	public static final String EXTRA_FROM_CACHE = "from_cache";

	protected final IUserManager mUserManager;

	public LoginBroadcastReceiver(IUserManager userManager) {
		mUserManager = userManager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other action is ignored.
		switch (intent.getAction()) {
			case ACTION_LOGIN_SUCCESS:
				// A success without the extra counts as not from cache.
				onLoginSuccess(intent.getBooleanExtra(EXTRA_FROM_CACHE, false));
				break;
			case ACTION_LOGIN_ERROR:
				onLoginError();
				break;
			case ACTION_LOGOUT:
				onLogout();
				break;
		}
	}

	public abstract void onLoginSuccess(boolean wasUserPreviouslySavedInCacheNotLogged);

	public abstract void onLoginError();

	public abstract void onLogout();
}
