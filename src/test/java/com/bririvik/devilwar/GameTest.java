/*
 * Robolectric tests of the game activity: its start sequence, bottom tabs, exit paths,
 * notification scheduling, push opt-in and the UI handler. Most tests start the game with started,
 * then read what was sent to the page as the web view's last loaded URL. Dialogs are found among
 * all shown dialogs by message, and server traffic is counted across every request PublisherServer
 * has recorded. The default locale is reset after each test because one test changes it for the
 * whole JVM.
 */
package com.bririvik.devilwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ToggleButton;

import com.belnenex.termsofuse.TermsOfUseDialog;
import com.bririvik.devilwar.googleplay.App;
import com.bririvik.devilwar.googleplay.R;

import host.Device;
import host.PageShadow;

import java.util.Locale;

import publisher.PublisherServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	@After
	public void restoreLocale() {
		// Locale.setDefault is JVM-wide, so without this the Korean locale would carry into later
		// tests.
		Locale.setDefault(Locale.US);
	}

	private static GameActivity started() throws Exception {
		GameActivity game = Device.launch().get();
		Device.run(10000);
		return game;
	}

	private static String page(GameActivity game) {
		return shadowOf(game.appView).getLastLoadedUrl();
	}

	private static void assertSchedulingSent(GameActivity game) {
		// The exit paths must send one script that schedules both alarms, 1063 for stamina and
		// 1064 for mana, each with its string resource id.
		assertTrue(page(game).startsWith("javascript:\t(function () {"));
		assertTrue(page(game).contains("DWZ.Notify(1063, 'FULL_STAMINA', " + StringIds.full_stamina + ", time);"));
		assertTrue(page(game).contains("DWZ.Notify(1064, 'FULL_MANA', " + StringIds.full_mana + ", time);"));
	}

	private static AlertDialog dialog(GameActivity game, int message) {
		// The last match wins, so if several dialogs share a message the most recently shown one
		// is returned; with no match it returns null.
		AlertDialog found = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && game.getString(message).equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
				found = (AlertDialog) dialog;
			}
		}
		return found;
	}

	private static int asked(String path) {
		int count = 0;
		for (String request : PublisherServer.requests()) {
			// Requests from earlier tests are counted too, so callers compare against a count
			// taken beforehand.
			count += request.contains(path) ? 1 : 0;
		}
		return count;
	}

	private static void back(GameActivity game) {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void startShowsLogosRatingAndHomeThenTheFirstRunQuestions() throws Exception {
		Locale.setDefault(Locale.KOREA);
		int registrations = asked("/link/registration/register.php?");
		GameActivity game = Device.launch().get();
		StringBuilder shown = new StringBuilder();
		boolean music = false;
		// Over 100 steps of Device.run(100), each splash child is recorded the first time it is
		// seen visible, scanning from last to first, so the string gives the order of first
		// appearance; music is set if the player is ever seen started.
		for (int step = 0; step < 100; step++) {
			for (int i = game.splashLayer.getChildCount() - 1; i >= 0; i--) {
				if (game.splashLayer.getChildAt(i).getVisibility() == View.VISIBLE && shown.indexOf("" + i) < 0) {
					shown.append(i);
				}
			}
			music |= game.bgmPlayer != null && shadowOf(game.bgmPlayer).getState() == ShadowMediaPlayer.State.STARTED;
			Device.run(100);
		}
		// bririvik, ikinagames, the rating screen, then the home splash (its front image fades out within a step here)
		assertEquals("4320", shown.toString());
		assertEquals("file:///android_asset/www/index.html", PageShadow.of(game.appView).page());
		assertEquals(DrawableIds.bg_home, shadowOf(game.appView.getBackground()).getCreatedFromResId());
		assertEquals("", game.deviceId);
		assertTrue(music);
		// After start the bottom bar hangs from root and the splash layer is detached.
		assertSame(game.root, game.bottomBar.getParent());
		assertNull(game.splashLayer.getParent());
		// The wait needs both a new registration request and a shown notice; after that the terms
		// dialog is the first Device activity and the push question is showing, and Back finishes
		// the game.
		assertTrue(Device.await(() -> asked("/link/registration/register.php?") > registrations
				&& ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.findViewById(R.id.picto_notice_title) != null)));
		assertTrue(Device.activities.get(0) instanceof TermsOfUseDialog);
		assertTrue(dialog(game, StringIds.gcm_confirm_message).isShowing());
		back(game);
		assertTrue(game.isFinishing());
	}

	@Test
	public void tabTapChecksThatTabAloneAndNavigatesThePage() throws Exception {
		GameActivity game = started();
		// After tapping pvp and then quest, only quest may stay checked, and the page is told to
		// navigate there.
		game.bottomBar.findViewById(ViewIds.pvp).performClick();
		game.bottomBar.findViewById(ViewIds.quest).performClick();
		for (int i = 0; i < game.bottomBar.getChildCount(); i++) {
			ToggleButton tab = (ToggleButton) game.bottomBar.getChildAt(i);
			assertEquals(tab.getId() == ViewIds.quest, tab.isChecked());
		}
		assertEquals("javascript:navigateToQuest();", page(game));
	}

	@Test
	public void exitDialogYesOrLongBackSchedulesAndClosesBackBeforeTheNoticeIsIgnored() throws Exception {
		GameActivity game = Device.launch().get();
		// Back pressed during the splash, before Device.run, must not finish the game.
		back(game);
		assertFalse(game.isFinishing());
		Device.run(10000);
		game.showDialog();
		Device.deliver();
		// A long-press Back on the exit dialog acts as yes: it sends the scheduling script and
		// finishes the game.
		dialog(game, StringIds.exit_confirm_message).dispatchKeyEvent(KeyEvent.changeFlags(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK), KeyEvent.FLAG_LONG_PRESS));
		assertSchedulingSent(game);
		assertTrue(game.isFinishing());

		game = started();
		game.showDialog();
		Device.deliver();
		dialog(game, StringIds.exit_confirm_message).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.deliver();
		assertSchedulingSent(game);
		assertTrue(game.isFinishing());
	}

	@Test
	public void stopSchedulesNotifyAlarmsPostTheNotificationsAndStartCancelsThem() throws Exception {
		ActivityController<App> controller = Device.launch();
		GameActivity game = controller.get();
		Device.run(10000);
		// Stopping the activity also sends the scheduling script.
		controller.pause().stop();
		assertSchedulingSent(game);
		// The object exposed under the empty name is the one the script calls, so Notify is called
		// on it as the page would.
		ActivityHolder page = (ActivityHolder) shadowOf(game.appView).getJavascriptInterface("");
		ShadowAlarmManager alarms = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
		ShadowNotificationManager notifications = shadowOf((NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE));
		page.Notify(1063, "FULL_STAMINA", StringIds.full_stamina, 60);
		page.Notify(1064, "FULL_MANA", StringIds.full_mana, 120);
		page.Notify(1064, "FULL_MANA", StringIds.full_mana, 0); // sets nothing: the 120 s alarm stays
		// Example: the 60 s stamina alarm has not fired at 59900 ms and has by 60100; the 120 s
		// mana alarm has fired by 120100.
		Device.run(59900);
		assertTrue(notifications.getAllNotifications().isEmpty());
		Device.run(200);
		assertEquals(game.getString(StringIds.full_stamina), notifications.getNotification(1063).tickerText.toString());
		Device.run(60000);
		assertEquals(game.getString(StringIds.full_mana), notifications.getNotification(1064).tickerText.toString());
		page.Notify(1063, "FULL_STAMINA", StringIds.full_stamina, 30);
		page.Notify(1064, "FULL_MANA", StringIds.full_mana, 30);
		// Restarting must cancel the pending alarms and clear the posted notifications.
		controller.restart();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertTrue(notifications.getAllNotifications().isEmpty());
	}

	@Test
	public void pushDialogYesStoresTheChoiceAndRegistersNoStoresItOnly() throws Exception {
		// A later start with GCM=true registering again: ModuleTest.pushRegistration.
		GameActivity game = started();
		SharedPreferences prefs = game.getSharedPreferences("Diabolique", Context.MODE_PRIVATE);
		int reports = asked("/gcm/gcm.php?");
		// Yes stores GCM as true and sends exactly one new push report.
		dialog(game, StringIds.gcm_confirm_message).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.deliver();
		assertTrue(prefs.getBoolean("GCM", false));
		assertTrue(Device.await(() -> asked("/gcm/gcm.php?") == reports + 1));
		prefs.edit().clear().commit(); // the app's data cleared: a first run again
		game = started();
		dialog(game, StringIds.gcm_confirm_message).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Device.deliver();
		// No must store false, so the true default is not returned, and must send no report: the
		// count stays one above the start.
		assertFalse(prefs.getBoolean("GCM", true));
		assertEquals(reports + 1, asked("/gcm/gcm.php?"));
	}

	@Test
	public void uiHandlerOpensSharedTextForArg1OneOnly() throws Exception {
		started();
		int opened = Device.outside.size();
		// sharedText is static and read by the handler; a message with arg1 2 opens nothing, while
		// arg1 1 opens it as ACTION_VIEW.
		GameActivity.sharedText = "http://m.publisher.example/event";
		GameActivity.uiHandler.sendMessage(GameActivity.uiHandler.obtainMessage(0, 2, 0));
		Device.deliver();
		assertEquals(opened, Device.outside.size());
		GameActivity.uiHandler.sendMessage(GameActivity.uiHandler.obtainMessage(0, 1, 0));
		Device.deliver();
		Intent view = Device.outside.get(opened);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(GameActivity.sharedText, view.getDataString());
	}
}
