package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.android.vending.billing.MarketBillingService;
import com.bririvik.devilwar.googleplay.App;
import com.bririvik.devilwar.googleplay.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import publisher.PublisherServer;

/**
 * The device's part, played in Robolectric for the start and the tests: it binds the Play Store
 * billing stand-in, tells the media player the length of raw/main_theme, starts the publisher
 * server stand-in, launches the app's activities and services that the app starts and answers the
 * push library's registration request and fires the alarms that fall due, as the device would. It
 * does nothing else.
 */
public final class Device {

	/** The Play Store billing stand-in that the app binds. */
	public static MarketBillingService market;
	/** Activities that the device launched for the app, in order. */
	public static final List<Activity> activities = new ArrayList<Activity>();
	/** Started activities and services that are not the app's own (a browser, a store, the push service). */
	public static final List<Intent> outside = new ArrayList<Intent>();
	private static int tokens;
	/** How long the device has run since prepare(). */
	private static long ahead;
	/** The device's wall clock, less ahead, for each RTC alarm: the real clock when the alarm was first seen. */
	private static final Map<ShadowAlarmManager.ScheduledAlarm, Long> wall = new HashMap<ShadowAlarmManager.ScheduledAlarm, Long>();

	/** Plays the host's part before the app starts. */
	public static void prepare() throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		PublisherServer.start();
		market = new MarketBillingService(application);
		shadowOf(application).setComponentNameAndServiceForBindService(
				new ComponentName("com.android.vending", MarketBillingService.class.getName()), market);
		ShadowMediaPlayer.addMediaInfo(
				DataSource.toDataSource("android.resource://" + application.getPackageName() + "/" + R.raw.main_theme),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		activities.clear();
		outside.clear();
		ahead = 0;
		wall.clear();
	}

	/** Prepares the device and opens App as the launcher does. */
	public static ActivityController<App> launch() throws Exception {
		prepare();
		ActivityController<App> controller = Robolectric.buildActivity(App.class).setup();
		deliver();
		return controller;
	}

	/** Lets the clock run for ms milliseconds, delivering what the app starts on the way. */
	public static void run(long ms) {
		for (long left = ms; ; left -= 100) {
			deliver();
			if (left <= 0) {
				break;
			}
			ShadowLooper.idleMainLooper(Math.min(100, left), java.util.concurrent.TimeUnit.MILLISECONDS);
			ahead += Math.min(100, left);
		}
	}

	/** Waits, up to ten seconds of real time, until the app's background work makes done true. */
	public static boolean await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			deliver();
			if (done.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	/** Runs the main thread's due work and hands on what the app started. */
	public static void deliver() {
		Application application = RuntimeEnvironment.getApplication();
		for (boolean more = true; more; ) {
			shadowOf(Looper.getMainLooper()).idle();
			// Robolectric hands the most recent start first: taken in the order the app made them.
			List<Intent> services = new ArrayList<Intent>();
			for (Intent intent; (intent = shadowOf(application).getNextStartedService()) != null; ) {
				services.add(0, intent);
			}
			List<Intent> started = new ArrayList<Intent>();
			for (Intent intent; (intent = shadowOf(application).getNextStartedActivity()) != null; ) {
				started.add(0, intent);
			}
			more = !services.isEmpty() || !started.isEmpty();
			for (Intent intent : services) {
				startService(application, intent);
			}
			ShadowAlarmManager alarms = shadowOf((AlarmManager) application.getSystemService(Application.ALARM_SERVICE));
			for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
				if (alarm.getTriggerAtMs() <= (alarm.getType() <= AlarmManager.RTC
						? wall.computeIfAbsent(alarm, set -> System.currentTimeMillis() - ahead) + ahead : SystemClock.elapsedRealtime())) {
					more = true;
					alarms.fireAlarm(alarm);
				}
			}
			for (Intent intent : started) {
				Class<?> own = ownClass(application, intent);
				if (own != null) {
					activities.add(Robolectric.buildActivity(own.asSubclass(Activity.class), intent).setup().get());
				} else {
					outside.add(intent);
				}
			}
		}
	}

	private static void startService(Application application, Intent intent) {
		Class<?> own = ownClass(application, intent);
		if (own != null) {
			Service service = Robolectric.buildService(own.asSubclass(Service.class), intent).create().get();
			if (service instanceof android.app.IntentService) {
				// The worker thread of an IntentService, run in place.
				ReflectionHelpers.callInstanceMethod(service, "onHandleIntent", ClassParameter.from(Intent.class, intent));
			} else {
				service.onStartCommand(intent, 0, 1);
			}
		} else {
			outside.add(intent);
			if ("com.google.android.c2dm.intent.REGISTER".equals(intent.getAction())) {
				// The device's push service answers a registration request with a new token.
				application.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION")
						.setPackage(application.getPackageName()).addCategory(application.getPackageName())
						.putExtra("registration_id", "device-token-" + (++tokens)));
			}
		}
	}

	private static Class<?> ownClass(Application application, Intent intent) {
		ComponentName component = intent.getComponent();
		if (component == null || !component.getPackageName().equals(application.getPackageName())) {
			return null;
		}
		try {
			return Class.forName(component.getClassName());
		} catch (ClassNotFoundException e) {
			return null;
		}
	}
}
