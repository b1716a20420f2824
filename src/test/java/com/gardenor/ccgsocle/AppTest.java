/*
 * Robolectric tests that drive the application through start-up, consent changes, activity
 * lifecycles, login broadcasts and the locality refresh against a local HTTP server. The stub
 * libraries record what they are asked, so the tests assert on their static fields and on the GA
 * hits the analytics stub writes to the log.
 */
package com.gardenor.ccgsocle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.adjust.sdk.Adjust;
import com.basesdk.model.interfaces.ILocality;
import com.batch.android.Batch;
import com.gardenor.ccgsocle.activities.base.UriHandlerActivity;
import com.gardenor.ccgsocle.analytics.ga.HelperGA;
import com.gardenor.ccgsocle.data.LocalityManager;
import com.gardenor.ccgsocle.data.UserManager;
import com.gardenor.ccgsocle.data.UserPreferences;
import com.gardenor.ccgsocle.views.toolbar.HomeToolbar;
import com.gardenor.local_sdk.model.object.Locality;
import com.sun.net.httpserver.HttpServer;

import io.didomi.sdk.Didomi;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * Each hit line starts with the tracker id the app registers, then the word event, as
	 * GAEventTag writes it.
	 */
	private static final String GA = "GA_ID_RELEASE_PLACEHOLDER event ";
	private final BaseMainApplication app = (BaseMainApplication) RuntimeEnvironment.getApplication();
	private final List<String> queries = new ArrayList<>();
	private HttpServer server;
	private String served;

	private List<String> hits() {
		// Runs queued main-looper work, such as broadcast delivery, before the log is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowLog.getLogsForTag("GA").stream().map(log -> log.msg).toList();
	}

	@Test
	public void startCreatesTheNotificationChannels() {
		assertSame(app, BaseMainApplication.instance);
		NotificationManager manager = app.getSystemService(NotificationManager.class);
		NotificationChannel bookings = manager.getNotificationChannel("notification_channel_bookings");
		assertEquals("Réservations", bookings.getName());
		assertEquals(NotificationManager.IMPORTANCE_HIGH, bookings.getImportance());
		assertTrue(bookings.shouldShowLights() && bookings.shouldVibrate());
		assertEquals(NotificationManager.IMPORTANCE_DEFAULT, manager.getNotificationChannel("notification_channel_release").getImportance());
		assertEquals("Promotions", manager.getNotificationChannel("notification_channel_promos").getName());
	}

	@Test
	public void consentOptsBatchInThenOut() throws Exception {
		LocalityManager.get().updateCurrentLocality(Locality.fromJson(new JSONObject("{code:T1,siteId:'2574'}")));
		UriHandlerActivity activity = Robolectric.buildActivity(UriHandlerActivity.class).setup().get();
		// Granting Batch consent fires the stub's listener; the app must then opt in, start Batch
		// with the current activity and send the locality.
		Didomi.getInstance().setUserVendorStatus(BaseMainApplication.VENDOR_BATCH, true);
		assertTrue(Batch.optedIn);
		assertSame(activity, Batch.startedWith);
		assertEquals("T1", Batch.User.attributes.get("locality"));
		Didomi.getInstance().setUserVendorStatus(BaseMainApplication.VENDOR_BATCH, false);
		assertFalse(Batch.optedIn);
		assertTrue(Batch.User.attributes.isEmpty());
	}

	@Test
	public void comingToForegroundSendsOneOpenHit() {
		// Only this first setup brings the app to the foreground, because it is still started when
		// the second activity starts, so a single open hit, marked Deeplink, is expected.
		Robolectric.buildActivity(UriHandlerActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("theaterapp://home"))).setup();
		Robolectric.buildActivity(UriHandlerActivity.class).setup();
		// Dimension 14 is Not_Logged because serve logged out before the test.
		assertEquals(List.of(GA + "UX/Open label=Open cd={11=Deeplink, 14=Not_Logged}"), hits());
	}

	@Test
	public void loginUpdatesTheLoginStateAndTracksFreshLogins() {
		UserManager.INSTANCE.loginSuccess(true);
		assertTrue(hits().isEmpty());
		// Without a refresh, dimension 14 must already read Logged, so handling the success
		// broadcast has to update it.
		assertEquals("Logged", HelperGA.getSessionCustomDims(app, false).get(14));
		UserManager.INSTANCE.loginSuccess(false);
		assertEquals(List.of(GA + "Account/Connect label=My_Mail_Connect cd={}"), hits());
		UserManager.INSTANCE.logout();
		// Called only to idle the looper, so the logout is handled.
		hits();
		assertEquals("Not_Logged", HelperGA.getSessionCustomDims(app, false).get(14));
	}

	@Test
	public void currentActivityIsKeptUntilItIsDestroyed() {
		// setup resumes the activity, which the app must report to Adjust.
		ActivityController<UriHandlerActivity> first = Robolectric.buildActivity(UriHandlerActivity.class).setup();
		assertTrue(Adjust.resumed);
		first.pause();
		assertFalse(Adjust.resumed);
		ActivityController<UriHandlerActivity> second = Robolectric.buildActivity(UriHandlerActivity.class).setup();
		// Destroying the older activity must leave the newer one as current.
		first.stop().destroy();
		assertSame(second.get(), app.getCurrentActivity());
		second.pause().stop().destroy();
		assertNull(app.getCurrentActivity());
	}

	@Test
	public void terminateStopsListening() {
		// onTerminate must clear the static instance, drop the network callback and stop reacting
		// to logins.
		app.onTerminate();
		assertNull(BaseMainApplication.instance);
		assertTrue(shadowOf(app.getSystemService(ConnectivityManager.class)).getNetworkCallbacks().isEmpty());
		UserManager.INSTANCE.loginSuccess(false);
		assertTrue(hits().isEmpty());
		app.onCreate(); // Robolectric terminates the app again after the test
	}

	@Test
	public void homeToolbarTakesTheScreenWidth() {
		// The params are read right after construction, so the constructor itself must set them.
		ViewGroup.LayoutParams params = new HomeToolbar(app).getLayoutParams();
		assertEquals(app.getResources().getDisplayMetrics().widthPixels, params.width);
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, params.height);
	}

	@Before
	public void serve() throws Exception {
		// Port 0 lets the system choose a free port; every /localities request gets served with
		// status 200, or an empty 500 when served is null.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/localities", exchange -> {
			queries.add(exchange.getRequestURI().getQuery());
			byte[] body = served == null ? new byte[0] : served.getBytes();
			exchange.sendResponseHeaders(served == null ? 500 : 200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// ApiObservableCache in the stubs takes this property as its base URL.
		System.setProperty("local_sdk.url", "http://127.0.0.1:" + server.getAddress().getPort());
		// The trampoline runs io work on the thread that subscribes, so only the result that is
		// posted to the main looper is left waiting.
		RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
		UserManager.INSTANCE.logout(); // the user manager outlives each test's app
	}

	@After
	public void stop() {
		server.stop(0);
		RxJavaPlugins.reset();
	}

	// Restarts the app with a stored locality and the server's answer; gives the current locality's code.
	private String refresh(String stored, String answer) throws Exception {
		served = answer;
		if (stored != null) {
			UserPreferences.INSTANCE.setLocality(app, Locality.fromJson(new JSONObject(stored)));
		}
		app.onCreate();
		// Delivers that posted result, so the locality is settled.
		shadowOf(Looper.getMainLooper()).idle();
		ILocality current = LocalityManager.get().getCurrentLocality();
		return current == null ? null : current.getCode();
	}

	@Test
	public void storedPreferenceIsKept() throws Exception {
		assertEquals("T2", refresh("{code:T2,siteId:'9'}", "[{code:A,theaters:[{code:T1,siteId:'2574'},{code:T2,siteId:'9'}]}]"));
		// One request is made, with a theater code other than the stored T2's.
		assertEquals(List.of("theaterCode=P0630"), queries);
		assertEquals("T3", refresh("{code:T3,siteId:'2574'}", "[{code:T2,siteId:'2574'},{code:T3,siteId:'2574'}]"));
	}

	@Test
	public void fallbackWhenThePreferenceIsNotFound() throws Exception {
		// T1 is in the answer yet is replaced by T2, which is also saved.
		assertEquals("T2", refresh("{code:T1,siteId:'9'}", "[{code:T1,siteId:'9'},{code:T2,siteId:'2574'}]"));
		assertEquals("T2", UserPreferences.INSTANCE.getLocality(app).getCode());
		assertEquals("T1", refresh("{code:X,siteId:'2574'}", "[{code:T1,siteId:'9'}]"));
		// For an agglomeration answer, the fallback is its first theater, T5.
		assertEquals("T5", refresh("{code:X,siteId:'2574'}", "[{code:A,theaters:[{code:T5,siteId:'9'},{code:T6,siteId:'9'}]}]"));
	}

	@Test
	public void emptyListOrFailedRequestChangesNothing() throws Exception {
		assertEquals("T1", refresh("{code:T1,siteId:'2574'}", "[]"));
		assertEquals("T1", refresh("{code:T1,siteId:'2574'}", null));
		// Both restarts asked the server, and neither answer changed the stored T1.
		assertEquals(2, queries.size());
	}

	@Test
	public void noStoredLocalityMakesNoRequest() throws Exception {
		// Without a stored locality, the app neither asks the server nor sets one.
		assertNull(refresh(null, "[{code:T1,siteId:'2574'}]"));
		assertTrue(queries.isEmpty());
	}
}
