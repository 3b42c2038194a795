/*
 * Robolectric tests that drive the terms-of-use dialog, the notice dialog, the registration
 * client, push registration and push messages, and the intro logo screen, all against the host
 * Device and PublisherServer. Each test starts from a fresh plain Activity as the caller, made
 * after Device.prepare. Listener and answer callbacks append to the shared said list, so a test
 * can check the whole sequence of reports at once. Server traffic is checked by matching text
 * against the requests PublisherServer has recorded.
 */
package com.belnenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belnenex.gcm.GcmRegistrar;
import com.belnenex.intro.PictoIntroLogoActivity;
import com.belnenex.notice.NoticeLauncher;
import com.belnenex.registration.RegistrationClient;
import com.belnenex.registration.RegistrationListener;
import com.belnenex.termsofuse.TermsOfUseDialog;
import com.belnenex.termsofuse.TermsOfUseLauncher;
import com.bririvik.devilwar.GameActivity;
import com.bririvik.devilwar.googleplay.App;
import com.bririvik.devilwar.googleplay.R;

import host.Device;
import publisher.PublisherServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ModuleTest {
	/**
	 * The activity the modules are launched from; refusing the terms must finish it too, which is
	 * why one test replaces it halfway through.
	 */
	private Activity caller;
	/**
	 * Filled in call order by every callback the tests pass in, and compared as a whole list so
	 * that extra or repeated reports fail the test.
	 */
	private final List<String> said = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		Device.prepare();
		caller = Robolectric.setupActivity(Activity.class);
	}

	/**
	 * Reads the text of the TextView with this id under view; a view of any other type fails with
	 * ClassCastException.
	 */
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the HTML last given to that WebView through loadDataWithBaseURL; it throws if
	 * nothing has been loaded yet, which is why termsOfUse awaits a load before reading pages.
	 */
	private static String page(View view, int id) {
		return shadowOf((WebView) view.findViewById(id)).getLastLoadDataWithBaseURL().data;
	}

	/**
	 * Shows the terms for game id devilwarz_gp and app type 31, with said::add as the answer
	 * callback, delivers pending work, and takes the newest activity Device recorded; the cast
	 * fails if that is not the terms dialog.
	 */
	private TermsOfUseDialog openTerms() {
		TermsOfUseLauncher.show(caller, "devilwarz_gp", 31, said::add);
		Device.deliver();
		return (TermsOfUseDialog) Device.activities.get(Device.activities.size() - 1);
	}

	/**
	 * True if any recorded request contains the text anywhere, so a match can also come from an
	 * earlier test in the same JVM.
	 */
	private static boolean asked(String request) {
		return PublisherServer.requests().stream().anyMatch(r -> r.contains(request));
	}

	@Test
	public void termsOfUse() {
		// Both pages are read only after the SMS page has content; reading them earlier would hit
		// a null load.
		TermsOfUseDialog terms = openTerms();
		View view = terms.getWindow().getDecorView();
		assertTrue(Device.await(() -> shadowOf((WebView) terms.findViewById(R.id.picto_smspermission_web)).getLastLoadDataWithBaseURL() != null));
		String[] pages = { page(view, R.id.picto_termsofuse_web), page(view, R.id.picto_smspermission_web) };
		assertTrue(pages[0].contains("Placeholder terms of use") && pages[1].contains("Placeholder SMS permission"));
		// Loaded on the main thread: the device warns of a page loaded from another.
		assertTrue(ShadowLog.getLogsForTag("WebView").isEmpty());
		int[] buttons = { R.id.picto_termsofuse_detail_btn, R.id.picto_smspermission_detail_btn };
		String[] titles = { "Terms of Use", "SMS Permission" };
		// Each detail button must open a dialog whose title and page match its summary, and the
		// detail's OK button must close it before the next one opens.
		for (int i = 0; i < 2; i++) {
			terms.findViewById(buttons[i]).performClick();
			Dialog detail = ShadowDialog.getLatestDialog();
			View detailView = detail.getWindow().getDecorView();
			assertEquals(titles[i], text(detailView, R.id.picto_termsofuse_detail_title));
			assertEquals(pages[i], page(detailView, R.id.picto_termsofuse_detail_web));
			detailView.findViewById(R.id.picto_termsofuse_detail_ok_btn).performClick();
			assertFalse(detail.isShowing());
		}
		// Pressing OK before agreeing brings up an alert; its positive button ticks the agreement
		// box, as the assertion after deliver checks.
		terms.findViewById(R.id.picto_termsofuse_ok_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.deliver();
		assertTrue(((CheckBox) terms.findViewById(R.id.picto_termsofuse_agreement_chk)).isChecked());
		((RadioButton) terms.findViewById(R.id.picto_smspermission_approve)).setChecked(true);
		// With the box ticked and approval chosen, OK reports "1" to the callback and finishes
		// only the terms dialog, leaving the caller running.
		terms.findViewById(R.id.picto_termsofuse_ok_btn).performClick();
		assertEquals(Arrays.asList("1"), said);
		assertTrue(terms.isFinishing() && !caller.isFinishing());
		// The answer is sent and saved in the background, after the dialog has closed.
		assertTrue(Device.await(() -> "1".equals(PictoUtils.getPref(caller, PermissionType.SMS_PERMISSION))));
		// The request carries the device id, the game id, app type 31 and sms_permission=1,
		// matching the approval chosen above.
		assertTrue(asked("/link/term/term_result_proc.php?pmid=" + PictoUtils.getDeviceId(caller) + "&gameid=devilwarz_gp&app_type=31&sms_permission=1"));

		// Once the answer is saved, showing the terms again reports the saved "1" right after
		// deliver and opens no new dialog, so Device still holds only the first one.
		TermsOfUseLauncher.show(caller, "devilwarz_gp", 31, said::add);
		Device.deliver();
		assertEquals(Arrays.asList("1", "1"), said);
		assertEquals(1, Device.activities.size());
	}

	@Test
	public void termsQuitAndBackCloseTheCallers() {
		// Both the alert's negative button and the Back key finish the dialog and its caller, and
		// neither calls the callback or stores the SMS preference.
		TermsOfUseDialog terms = openTerms();
		terms.findViewById(R.id.picto_termsofuse_ok_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Device.deliver();
		assertTrue(terms.isFinishing() && caller.isFinishing());

		// The first caller is already finishing, so the Back case needs a new one.
		caller = Robolectric.setupActivity(Activity.class);
		terms = openTerms();
		terms.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(terms.isFinishing() && caller.isFinishing());
		assertTrue(said.isEmpty());
		assertNull(PictoUtils.getPref(caller, PermissionType.SMS_PERMISSION));
	}

	@Test
	public void notice() throws Exception {
		// The notice is fetched before it shows, hence the await; its positive button must close
		// it and run the confirm callback exactly once.
		NoticeLauncher.show(caller, () -> said.add("confirmed"), "devilwarz_gp", "Devil War", "OK");
		assertTrue(Device.await(() -> ShadowDialog.getLatestDialog() != null));
		Dialog notice = ShadowDialog.getLatestDialog();
		View view = notice.getWindow().getDecorView();
		assertEquals("Devil War", text(view, R.id.picto_notice_title));
		assertTrue(page(view, R.id.picto_notice_web).contains("Placeholder notice"));
		assertEquals("OK", text(view, R.id.picto_notice_positiveButton));
		view.findViewById(R.id.picto_notice_positiveButton).performClick();
		assertFalse(notice.isShowing());
		assertEquals(Arrays.asList("confirmed"), said);

		// For a game with no notice, the test waits for the request, then sleeps and delivers so a
		// late answer would still be handled; the latest dialog must still be the first notice,
		// meaning nothing new was shown.
		NoticeLauncher.show(caller, () -> said.add("confirmed"), "no_notice", "Devil War", "OK");
		assertTrue(Device.await(() -> asked("/link/notice/notice.php?gameid=no_notice")));
		Thread.sleep(300);
		Device.deliver();
		assertSame(notice, ShadowDialog.getLatestDialog());
	}

	private RegistrationListener listener() {
		// Each callback becomes one entry in said, with an entry written as index, name, price and
		// currency separated by spaces.
		return new RegistrationListener() {
			public void onSessionId(int id) { said.add("session " + id); }
			public void onEntry(String name, int index, int price, String currency) { said.add(index + " " + name + " " + price + " " + currency); }
			public void onFinished() { said.add("finished"); }
			public void onError(String message) { said.add("error " + message); }
		};
	}

	@Test
	public void registration() throws Exception {
		// The full game start runs first; the product list arrives in lastResult, and its first
		// entry must match field by field, with the price 1000 beside the text $0.99.
		GameActivity app = Device.launch().get();
		Device.run(10000);
		assertTrue(Device.await(() -> !app.lastResult.isEmpty()));
		JSONArray products = new JSONArray(app.lastResult);
		assertEquals(3, products.length());
		assertEquals("{\"Code\":\"gem_10\",\"Name\":\"0\",\"Desc\":\"\",\"Price\":\"1000\",\"PriceText\":\"$0.99\",\"PublisherCode\":\"gem_10\"}", products.getString(0));
		assertTrue(asked("/link/registration/register.php?pmid=" + PictoUtils.getDeviceId(app) + "&appname=devil&appversion=100&serverid=336384&store=1&flag=0"));
		// orderPrefix is private, so it is read by reflection; it must be four or more digits.
		assertTrue(ReflectionHelpers.<String>getField(app, "orderPrefix").matches("\\d{4,}"));
		assertEquals("standin-charge-key", RegistrationClient.getChargeKey(app, "devil"));
	}

	@Test
	public void registrationWithABadAnswerGivesOnError() throws Exception {
		// A registration.json whose only product has just a name is written to a temporary folder,
		// and publisher.data points the server at it; clearing the property in finally keeps later
		// tests on the default data.
		File data = Files.createTempDirectory("publisher").toFile();
		Files.write(new File(data, "registration.json").toPath(), "{\"chargekey\": \"k\", \"products\": [{\"name\": \"gem_10\"}]}".getBytes());
		System.setProperty("publisher.data", data.getPath());
		try {
			RegistrationClient.register(caller, "devil", 100, 336384, 1, false, listener());
			// The wait needs at least one report before the error, and the error must be the last
			// one; finished must never be reported.
			assertTrue(Device.await(() -> said.size() > 1 && said.get(said.size() - 1).startsWith("error")));
		} finally {
			System.clearProperty("publisher.data");
		}
		assertFalse(said.contains("finished"));
	}

	@Test
	public void pushRegistration() throws Exception {
		GameActivity app = Device.launch().get();
		Device.run(10000);
		// The count is taken after the game has run, so only reports made after the first shown
		// alert's positive button is pressed are searched.
		int start = PublisherServer.requests().size();
		((AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).findFirst().get()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		String report = "push.publisher.example /gcm/gcm.php?clientid=" + PictoUtils.getDeviceId(app) + "&devicetoken=";
		// The server's record is the JVM's: only this test's requests count.
		assertTrue(Device.await(() -> PublisherServer.requests().subList(start, PublisherServer.requests().size()).stream().anyMatch(r -> r.startsWith(report))));
		String token = com.c.a.a.c.e(app);
		assertTrue(token.startsWith("device-token-"));
		// The full request must be the prefix, then that token, then app name, version 100,
		// channel 4 and language en, in that order.
		String rest = "&appname=devil&appversion=100&channel=4&lang=en";
		assertTrue(PublisherServer.requests().contains(report + token + rest));

		int before = PublisherServer.requests().size();
		// A second launch must send the same report with the same token, while no registration
		// intent leaves the device.
		Device.launch();
		assertTrue(Device.await(() -> PublisherServer.requests().subList(before, PublisherServer.requests().size()).contains(report + token + rest)));
		assertTrue(Device.outside.stream().noneMatch(i -> "com.google.android.c2dm.intent.REGISTER".equals(i.getAction())));

		// An app name with spaces and an ampersand must reach the server encoded, each space as
		// %20 and the ampersand as %26.
		GcmRegistrar.initialize(app, "Devil War & Co", 100, Store.GOOGLE_PLAY);
		assertTrue(PublisherServer.requests().contains(report + token + "&appname=Devil%20War%20%26%20Co&appversion=100&channel=4&lang=en"));
	}

	@Test
	public void pushMessage() {
		// The extras arrive encoded; the notification must show them decoded, so "Double+XP%21"
		// becomes "Double XP!" and each %20 becomes a space.
		caller.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(caller.getPackageName())
				.putExtra("ticker", "New%20event").putExtra("msg", "Double+XP%21").putExtra("title", "Devil%20War"));
		Device.deliver();
		// The notification is posted under id 0, and tapping it must open the App activity.
		Notification notification = shadowOf((NotificationManager) caller.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		assertEquals("New event", notification.tickerText);
		View view = notification.contentView.apply(caller, null);
		assertEquals("Devil War", text(view, R.id.picto_gcm_title));
		assertEquals("Double XP!", text(view, R.id.picto_gcm_msg));
		assertEquals(App.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void introLogo() {
		// The version line must end with the common module version and the billing module version
		// taken from the BillingModuleVersion extra.
		PictoIntroLogoActivity intro = Robolectric.buildActivity(PictoIntroLogoActivity.class,
				new Intent(caller, PictoIntroLogoActivity.class).putExtra("BillingModuleVersion", "1.2")).setup().windowFocusChanged(true).get();
		View view = intro.getWindow().getDecorView();
		assertTrue(text(view, R.id.picto_txt_version).endsWith("Common Module v2.0.1.0 / Billing Module v1.2"));
		View logo = view.findViewById(R.id.picto_logo_imgview);
		// In total time: the logo is hidden at 400, visible with its animation running by 600, the
		// screen still open at 2900 and finishing by 3100.
		Device.run(400);
		assertEquals(View.INVISIBLE, logo.getVisibility());
		Device.run(200);
		assertEquals(View.VISIBLE, logo.getVisibility());
		assertTrue(((AnimationDrawable) logo.getBackground()).isRunning());
		Device.run(2300);
		assertFalse(intro.isFinishing());
		Device.run(200);
		assertTrue(intro.isFinishing());
	}
}
