/*
 * Boots the app process: it sets up consent handling, the user, SDK, order and locality managers,
 * analytics and notification channels, then publishes itself in the static instance. A consent
 * listener turns the push SDK on or off each time the consent state for one vendor changes. That
 * listener uses the static instance and the activity tracked by the lifecycle callbacks. At
 * startup, if a locality is already stored, the network's locality list is fetched and the current
 * locality is picked again from it, keeping the stored preference when it is still listed. Login
 * events and moves to the foreground are reported as analytics events with session custom
 * dimensions.
 */
package com.gardenor.ccgsocle;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import com.adjust.sdk.Adjust;
import com.basesdk.data.IUserManager;
import com.basesdk.model.ApiRequestParams;
import com.basesdk.model.interfaces.ILocality;
import com.basesdk.model.interfaces.INetwork;
import com.basesdk.rx.subscriber.BaseSubscriber;
import com.batch.android.Batch;
import com.batch.android.BatchDeeplinkInterceptor;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.ccgsocle.activities.base.UriHandlerActivity;
import com.gardenor.ccgsocle.analytics.ga.CustomDimGABuilder;
import com.gardenor.ccgsocle.analytics.ga.HelperGA;
import com.gardenor.ccgsocle.data.BaseUserManager;
import com.gardenor.ccgsocle.data.LocalityManager;
import com.gardenor.ccgsocle.data.LoginBroadcastReceiver;
import com.gardenor.ccgsocle.data.OrderSynchManager;
import com.gardenor.ccgsocle.data.UserManager;
import com.gardenor.ccgsocle.data.UserPreferences;
import com.gardenor.ccgsocle.utils.ReachabilityHelper;
import com.gardenor.core.application.managers.EasyApplicationStateManager;
import com.gardenor.local_sdk.api.base.SdkApi;
import com.gardenor.local_sdk.api.classic.ApiObservableCache;
import com.gardenor.local_sdk.model.object.Agglomeration;
import com.gardenor.local_sdk.model.object.Locality;
import com.gardenor.local_sdk.model.object.Theater;
import com.gardenor.local_sdk.utils.ModelDateUtil;
import com.gardenor.util.collection.IterUtil;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.DidomiInitializeParameters;
import io.didomi.sdk.events.ConsentChangedEvent;
import io.didomi.sdk.events.EventListener;
import io.didomi.sdk.exceptions.DidomiNotReadyException;
import io.didomi.sdk.functionalinterfaces.DidomiEventListener;
import io.didomi.sdk.models.CurrentUserStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class BaseMainApplication extends Application {
	/**
	 * Key looked up in the consent tool's per-vendor status map; only this vendor's enabled flag
	 * decides push opt-in or opt-out.
	 */
	public static final String VENDOR_BATCH = "batch-4ncPr3DD";
	/**
	 * Runs on every consent change. If the vendor is enabled, the push SDK is configured (when the
	 * build has push), opted in, started on the current activity and sent user data; otherwise
	 * user data is cleared and the SDK is opted out. It relies on the static instance, which
	 * onCreate assigns only as its last step.
	 */
	DidomiEventListener didomiEventListener = new EventListener() {
		@Override
		public void consentChanged(ConsentChangedEvent consentChangedEvent) {
			// If the consent tool is not ready yet, DidomiNotReadyException is swallowed and
			// neither opt-in nor opt-out happens for this change.
			try {
				CurrentUserStatus.VendorStatus batchStatus = Didomi.getInstance().getCurrentUserStatus().getVendors().get(VENDOR_BATCH);
				if(batchStatus != null && batchStatus.getEnabled()) {
					if (BuildConfig.HAS_PUSH_NOTIFICATION) {
						initBatch(instance);
					}
					Batch.optIn(BaseMainApplication.instance);
					Batch.onStart(BaseMainApplication.instance.getCurrentActivity());

					LocalityManager.get().sendBatchUserData();
				}
				else {
		    		LocalityManager.get().clearBatchUserData();
					Batch.optOut(BaseMainApplication.instance);
				}
			} catch (DidomiNotReadyException ignore) {

			}
		}
	};

	/**
	 * Assigned at the end of onCreate and set back to null in onTerminate, so it is null before
	 * startup finishes.
	 */
	public static BaseMainApplication instance;
	public static boolean sShouldRequestTokenUserAndStuff = true;

	private LoginListener mLoginListener;

	/**
	 * Fires on each move to the foreground, sending an open event with custom dimension 11 set to
	 * the open type derived from the foreground activity's intent, plus the session dimensions.
	 */
	final EasyApplicationStateManager.EasyApplicationStateListener mOnChangeStateActivity = new EasyApplicationStateManager.EasyApplicationStateListener() {
		@Override
		public void onBecameForeground(Activity activity, long timestamp) {
			// Type d'ouverture + custom dims de la session
			TagManager.ga().event(Category.UX, "Open")
					.label("Open").customDimens(11,
					HelperGA.getOpenType(activity.getIntent()))
					.customDimens(HelperGA.getSessionCustomDims(getApplicationContext(), true))
					.tag();
		}

		@Override
		public void onBecameBackground() {
		}
	};

	/**
	 * Keeps the most recently started activity for getCurrentActivity and forwards resume and
	 * pause to the attribution SDK.
	 */
	private class TrackingLifecycleCallbacks implements ActivityLifecycleCallbacks {
		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

		}

		@Override
		public void onActivityStarted(Activity activity) {
			currentActivity = activity;
		}

		@Override
		public void onActivityResumed(Activity activity) {
			Adjust.onResume();
		}

		@Override
		public void onActivityPaused(Activity activity) {
			Adjust.onPause();
		}

		@Override
		public void onActivityStopped(Activity activity) {

		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			// Clears only when the destroyed activity is still the tracked one, so destroying an
			// older activity after a newer one started keeps the newer reference.
			if (BaseMainApplication.this.currentActivity == activity) {
				BaseMainApplication.this.currentActivity = null;
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();

		initAdjust();

		registerActivityLifecycleCallbacks(new TrackingLifecycleCallbacks());

		// The listener is registered before initialize is called; any exception from either call
		// is swallowed so the rest of startup still runs.
		try {
			Didomi.getInstance().addEventListener(didomiEventListener);
			DidomiInitializeParameters parameters = new DidomiInitializeParameters(getString(R.string.didomi_api_key), null, null, null, false, null, BuildConfig.DIDOMI_KEY);
			Didomi.getInstance().initialize(this, parameters);
		}
		catch (Exception ignore) {

		}

		ModelDateUtil.INSTANCE.init(Locale.getDefault());

		// The user manager is initialised first because SdkApi and the login listener both take
		// it.
		BaseUserManager userManager = UserManager.INSTANCE;
		userManager.init(this);
		SdkApi.INSTANCE.init(this, BuildConfig.SITE_ID, BuildConfig.APPLICATION_ID, userManager);
		mLoginListener = new LoginListener(userManager);
		OrderSynchManager.INSTANCE.init(this);
		LocalityManager.get().init(this);

		// The network's localities are fetched only when a locality is already stored; a launch
		// with none skips the whole refresh.
		if (LocalityManager.get().getCurrentLocality() != null) {
			ApiRequestParams.Builder builder = new ApiRequestParams.Builder();
			// An empty NETWORK build value scopes the request to a single theater code instead of
			// a network.
			if (TextUtils.isEmpty(BuildConfig.NETWORK)) {
				builder.theaterCode(BuildConfig.ALLOCINE_CODE);
			} else {
				builder.network(BuildConfig.NETWORK);
			}
			ApiObservableCache.INSTANCE.localities(builder.build()).subscribe(new BaseSubscriber<INetwork>() {

				@Override
				public void next(INetwork net) {
					LocalityManager localityManager = LocalityManager.get();
					localityManager.setLocalityList(net.getLocalities());

					Locality locality = (Locality) UserPreferences.INSTANCE.getLocality(getApplicationContext());

					// On vérifie que le cinéma en préférence est bien dans la liste du réseau
					List<? extends ILocality> localities = net.getLocalities();


					// First pass keeps the stored preference if it is still listed, either as a
					// theater inside an agglomeration matched by code, or as a top-level theater
					// matched by code and by this build's site id; the first match wins and
					// returns.
					if(hasLocalities(localities)) {
						for(ILocality localityItem : localities) {
							// Si c'est une agglomération
							if (localityItem instanceof Agglomeration) {
								List<Theater> theatersList = ((Agglomeration) localityItem).getTheaters();

								if(theatersList != null && !theatersList.isEmpty()) {
									for(Theater theater : theatersList) {

										// On garde la préférence si elle existe
										if(locality != null && locality.getCode().equals(theater.getCode())) {
											LocalityManager.get().updateCurrentLocality(theater);

											return;
										}
									}
								}
							}
							else {
								if (locality != null && locality.getCode().equals(localityItem.getCode()) && ((Theater) localityItem).getSiteId().equals(BuildConfig.SITE_ID + "")) {
									LocalityManager.get().updateCurrentLocality(localityItem);

									return;
								}
							}
						}

						// Fallback when the preference is absent or not listed. Example: the list
						// [agglomeration A with theaters T1, T2; theater T3 whose site id equals
						// SITE_ID] gives T3, while [A] alone gives T1, since an agglomeration with
						// theaters is replaced by its first theater.
						ILocality currentLocality = net.getLocalities().get(0);

						if (net.getLocalities().size() > 1) {
							// On prend le cinéma du site id
							for (ILocality l : net.getLocalities()) {
								if (l instanceof Theater && ((Theater) l).getSiteId().equals(BuildConfig.SITE_ID + "")) {
									currentLocality = l;
									break;
								}
							}
						}
						if (currentLocality instanceof Agglomeration) {
							Agglomeration agg = (Agglomeration) currentLocality;
							if (!IterUtil.isEmpty(agg.getTheaters())) {
								currentLocality = agg.getTheaters().get(0);
							}
						}
						localityManager.updateCurrentLocality(currentLocality);
					}
				}

				// Fetch errors are ignored, so neither the locality list nor the current locality
				// is updated.
				@Override
				public void onFailure(Throwable e) {

				}
			});
		}

		// Analytics starts after the locality request is subscribed, with the tracker id chosen by
		// build type in getGAId.
		TagManager.init(this, true);
		TagManager.INSTANCE.addGATrackerId(getGAId());
		// Registered here and unregistered in onTerminate, so login and logout broadcasts reach
		// the listener for the process's lifetime.
		userManager.registerListener(mLoginListener);

		ReachabilityHelper.startListening(getApplicationContext());

		// Lib qui permet de faire des check sur le LifeCycle de la global app
		EasyApplicationStateManager.get(this).addStateListener(mOnChangeStateActivity);

		// Notification channels exist only from Android O (API 26), so older versions skip
		// creating them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			createNotificationChannels();
		}

		// Assigned last, so code reading the static instance sees it only after every manager
		// above has been initialised.
		instance = this;
	}

	private void initAdjust() {
	}

	/**
	 * Sets the push icon and colour, routes push notifications to the promos channel created in
	 * createNotificationChannels, and installs a deeplink interceptor.
	 */
	private void initBatch(Context context) {
		Batch.Push.setSmallIconResourceId(R.drawable.ic_notification);
		Batch.Push.setNotificationsColor(ContextCompat.getColor(context, R.color.colorAccent));

		Batch.Push.getChannelsManager().setChannelIdOverride("notification_channel_promos");

		// Both methods parse the deeplink into an ACTION_VIEW intent. The task stack places
		// UriHandlerActivity and its declared parents beneath that intent, so pressing back from
		// the link's screen goes to UriHandlerActivity. getIntent instead adds
		// FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started from a
		// non-activity context.
		Batch.Actions.setDeeplinkInterceptor(new BatchDeeplinkInterceptor() {
			@Override
			public TaskStackBuilder getTaskStackBuilder(Context context, String deeplink) {
				TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

				stackBuilder.addParentStack(UriHandlerActivity.class);
				stackBuilder.addNextIntent(new Intent(context, UriHandlerActivity.class));

				Uri uri = Uri.parse(deeplink);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.setData(uri);
				stackBuilder.addNextIntent(intent);

				return stackBuilder;
			}

			@Override
			public Intent getIntent(Context context, String deeplink) {
				Uri uri = Uri.parse(deeplink);

				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setData(uri);

				return intent;
			}
		});
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		UserManager.INSTANCE.unregisterListener(mLoginListener);

		ReachabilityHelper.stopListening(this);

		instance = null;
	}

	/**
	 * Login and logout both refresh session custom dimension 14. The connect event is sent only
	 * when wasUserPreviouslySavedInCacheNotLogged is false.
	 */
	private class LoginListener extends LoginBroadcastReceiver {
		public LoginListener(IUserManager userManager) {
			super(userManager);
		}

		@Override
		public void onLogout() {
			CustomDimGABuilder.updateSessionCustomDim(getApplicationContext(), 14);
		}

		@Override
		public void onLoginSuccess(boolean wasUserPreviouslySavedInCacheNotLogged) {
			CustomDimGABuilder.updateSessionCustomDim(getApplicationContext(), 14);

			if (!wasUserPreviouslySavedInCacheNotLogged) {
				TagManager.ga().event("Account", "Connect").label("My_Mail_Connect").tag();
			}
		}

		@Override
		public void onLoginError() {
		}
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex has to be installed here, before onCreate runs, so classes in secondary dex
		// files can be loaded.
		MultiDex.install(this);
	}

	Activity currentActivity = null;

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	// Crée les canaux de notification (réservations, nouveautés, promos)
	@TargetApi(Build.VERSION_CODES.O)
	private void createNotificationChannels() {
		// getSystemService may return null, hence the guard before the channels are created.
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		// Création du Canal de Réservation
		String description = getString(R.string.notification_channel_tickets_description);
		// The bookings channel has high importance with a red light and vibration; the pattern
		// alternates wait and vibrate durations in milliseconds, starting with a 100 ms wait.
		NotificationChannel channel = new NotificationChannel("notification_channel_bookings",
				description, NotificationManager.IMPORTANCE_HIGH);
		channel.enableLights(true);
		channel.setLightColor(Color.RED);
		channel.enableVibration(true);
		channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

		// Canal des Nouveautés
		description = getString(R.string.notification_channel_release_description);
		NotificationChannel releaseChannel = new NotificationChannel("notification_channel_release",
				description, NotificationManager.IMPORTANCE_DEFAULT);

		// Canal des différentes promos
		description = getString(R.string.notification_channel_promo_description);
		// This id must match the override set in initBatch for pushes to land in this
		// low-importance channel.
		NotificationChannel promosChannel = new NotificationChannel("notification_channel_promos",
				description, NotificationManager.IMPORTANCE_LOW);

		List<NotificationChannel> notificationChannels = new ArrayList<>();
		notificationChannels.add(channel);
		notificationChannels.add(releaseChannel);
		notificationChannels.add(promosChannel);

		if (manager != null) {
			manager.createNotificationChannels(notificationChannels);
		}
	}

	private String getBatchKey() {
		return BuildConfig.DEBUG ? BuildConfig.BATCH_ID_DEBUG : BuildConfig.BATCH_ID_RELEASE;
	}

	/**
	 * Chooses the debug or release tracker id depending on the build type.
	 */
	private String getGAId() {
		return BuildConfig.DEBUG ? BuildConfig.GA_ID_DEBUG : BuildConfig.GA_ID_RELEASE;
	}

	/**
	 * Treats null and empty lists alike, so an empty network response leaves the current locality
	 * unchanged.
	 */
	private boolean hasLocalities(List<? extends ILocality> localities) {
		return localities != null && !localities.isEmpty();
	}

}
