// Stand-in for the maker's core library: tells when the app comes to the foreground or goes to the background.
package com.gardenor.core.application.managers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Here state follows a count of started minus stopped activities: the first start and the stop
 * back to zero notify listeners, and get replaces the manager for another Application.
 */
public class EasyApplicationStateManager implements Application.ActivityLifecycleCallbacks {
	public interface EasyApplicationStateListener {
		void onBecameForeground(Activity activity, long timestamp);

		void onBecameBackground();
	}

	private static EasyApplicationStateManager sInstance;

	private final Application application;
	private final List<EasyApplicationStateListener> listeners = new ArrayList<>();
	private int started;

	private EasyApplicationStateManager(Application application) {
		this.application = application;
		application.registerActivityLifecycleCallbacks(this);
	}

	public static EasyApplicationStateManager get(Application application) {
		if (sInstance == null || sInstance.application != application) {
			sInstance = new EasyApplicationStateManager(application);
		}
		return sInstance;
	}

	public void addStateListener(EasyApplicationStateListener listener) {
		listeners.add(listener);
	}

	@Override
	public void onActivityStarted(Activity activity) {
		if (started++ == 0) {
			for (EasyApplicationStateListener listener : listeners) {
				listener.onBecameForeground(activity, System.currentTimeMillis());
			}
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		if (--started == 0) {
			for (EasyApplicationStateListener listener : listeners) {
				listener.onBecameBackground();
			}
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
