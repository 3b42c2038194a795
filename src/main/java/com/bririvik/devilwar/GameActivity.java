/*
 * Hosts the game's web page and links it to native Android services. onCreate sets up a
 * full-screen web view on a blank page, reads the phone number and clipboard, and builds a layered
 * splash whose last animation hands control to SplashScheduler, which later loads the real page
 * and installs the bottom bar, the handlers and the tasks stored in this class's package-private
 * fields. Until that setup has run, methods that post to those handlers or tasks do nothing.
 * Payment, navigation and notification traffic to the page goes through sendJavascript, while
 * calls from the page arrive on other threads and are moved to the UI thread through runOnUiThread
 * or a Handler.
 */
package com.bririvik.devilwar;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.effects.view.animation.rotate.Rotate3dAnimation;
import com.renvovia.DroidGap;
import com.belnenex.Store;
import com.belnenex.gcm.GcmRegistrar;
import com.belnenex.registration.RegistrationClient;
import com.tnkfactory.ad.TnkSession;

import java.security.DigestException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import org.json.JSONArray;

/**
 * Main activity of the PhoneGap application. It also acts as the glue layer
 * between the web content and the native code.
 */
public abstract class GameActivity extends DroidGap implements MediaPlayer.OnCompletionListener, View.OnClickListener {
	/**
	 * Name of the private SharedPreferences file that holds the GCM opt-in flag and the stored
	 * order ids.
	 */
	private static final String API_PREFERENCE = "Diabolique";
	
	public static Handler uiHandler;
	
	public static String sharedText = "";
	
	Handler splashHandler;
	
	/**
	 * These three tasks and the two handlers below stay null until MusicAndBarSetup fills them in,
	 * so the public methods that use them check for null first.
	 */
	Runnable showBarTask;
	Runnable hideBarTask;
	Runnable showDialogTask;
	
	private String phoneNumber;
	
	/**
	 * Reset to an empty array both here in onCreate and at the start of every startRegistration
	 * call.
	 */
	public JSONArray jsonQueue;
	
	public String lastResult;
	
	MediaPlayer bgmPlayer;
	
	String deviceId;
	
	ViewGroup bottomBar;
	
	Handler jsHandler;
	
	FrameLayout splashLayer;
	private ClipboardManager clipboard;
	private List<Dialog> dialogs;
	String orderPrefix;
	private String appKey;
	
	/**
	 * Set to false in onCreate; while it is false, the back key is swallowed by both onBackPressed
	 * and onKeyDown.
	 */
	boolean exitAllowed;
	Handler paymentHandler;
	
	public GameActivity(String pktAppKey) {
		appKey = pktAppKey;
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		exitAllowed = false;
		
		// Make full screen with no title bar.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		
		// A blank page is loaded first so the web view exists under the splash; HomeLoader later
		// swaps in index.html.
		loadUrl("file:///android_asset/www/blank.html");
		// Exposes an ActivityHolder wrapping this activity to the page's scripts.
		appView.addJavascriptInterface(new ActivityHolder(this), "");
		WebSettings settings = appView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAppCacheEnabled(false);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		
		jsonQueue = new JSONArray();
		
		lastResult = "";
		
		// The locale decides which of the two library calls runs.
		if (isKorean()) {
			TnkSession.a(false);
		} else {
			com.tapjoy.q.a(false);
		}
		
		// Set up access to phone number variable
		
		if (isKorean()) {
			TelephonyManager tmgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			phoneNumber = tmgr.getLine1Number();
			if (phoneNumber != null) {
				phoneNumber = phoneNumber.trim();
				// Strips the country prefix so the number starts with a single 0, for example
				// "0821012345678" or "821012345678" both become "01012345678"; a number with
				// neither prefix is kept as read.
				if (phoneNumber.startsWith("082")) {
					phoneNumber = phoneNumber.replaceFirst("082", "0");
				} else if (phoneNumber.startsWith("82")) {
					phoneNumber = phoneNumber.replaceFirst("82", "0");
				}
			} else {
				phoneNumber = "";
			}
		} else {
			phoneNumber = "";
		}
		
		clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		
		// Prepare starter splash screen
		buildSplash();
		
		// Did the user activate notifications?
		SharedPreferences prefs = getApplicationContext().getSharedPreferences(API_PREFERENCE, MODE_PRIVATE);
		// Notifications are registered at startup only if an earlier run stored true under "GCM".
		if (prefs.contains("GCM") && prefs.getBoolean("GCM", false)) {
			// User desires to use GCM notifications
			registerGcm();
		}
	}
	
	/**
	 * Removes the dots from versionName and reads the rest as one integer, so "1.2.3" gives 123;
	 * 100 is returned only when the package lookup fails.
	 */
	final int getVersionCode() {
		int version = 100;
		try {
			String versionName = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			version = Integer.parseInt(versionName.replaceAll("\\.", ""));
		} catch (PackageManager.NameNotFoundException e) {
			// Leave as default value
		}
		return version;
	}
	
	/**
	 * Passes a "#,##0" count format and a price format from getNumberFormat (the same pattern
	 * unless a subclass overrides it) to a ProductListener that receives the registration result.
	 */
	final void startRegistration() {
		jsonQueue = new JSONArray();
		DecimalFormat format = new DecimalFormat("#,##0");
		DecimalFormat priceFormat = new DecimalFormat(getNumberFormat());
		ProductListener callback = new ProductListener(this, priceFormat, format);
		RegistrationClient.register(this, "devil", getVersionCode(), getServerId(), getStoreType(), false, callback);
	}
	
	/**
	 * Stacks the splash images in one white full-screen layer; views added later draw on top, so
	 * bririvik is uppermost, then ikina, the rating view, defaultSplash and, at the bottom,
	 * completedSplash. Each starts GONE, and the animations run one after another, bririvik first,
	 * with the scheduler attached only to the last one.
	 */
	private void buildSplash() {
		splashLayer = new FrameLayout(this);
		splashLayer.setBackgroundColor(Color.WHITE);
		splashLayer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		
		ImageView bririvik = new ImageView(this);
		ImageView ikina = new ImageView(this);
		bririvik.setImageResource(DrawableIds.bririvik);
		bririvik.setBackgroundColor(Color.WHITE);
		bririvik.setVisibility(View.GONE);
		bririvik.setScaleType(ImageView.ScaleType.CENTER);
		ikina.setImageResource(DrawableIds.ikinagames);
		ikina.setBackgroundColor(Color.WHITE);
		ikina.setVisibility(View.GONE);
		ikina.setScaleType(ImageView.ScaleType.CENTER);
		View rating = null;
		if (isKorean()) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rating = inflater.inflate(LayoutIds.korea_rating, null);
			rating.setVisibility(View.GONE);
		}
		ImageView defaultSplash = new ImageView(this);
		defaultSplash.setImageResource(DrawableIds.splashscreen_default);
		defaultSplash.setScaleType(ImageView.ScaleType.FIT_CENTER);
		defaultSplash.setVisibility(View.GONE);
		ImageView completedSplash = new ImageView(this);
		completedSplash.setImageResource(DrawableIds.splashscreen_completed);
		completedSplash.setScaleType(ImageView.ScaleType.FIT_CENTER);
		completedSplash.setVisibility(View.GONE);
		splashLayer.addView(completedSplash);
		splashLayer.addView(defaultSplash);
		if (rating != null) {
			splashLayer.addView(rating);
		}
		splashLayer.addView(ikina);
		splashLayer.addView(bririvik);
		root.addView(splashLayer);
		
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		// Rotation pivots on the screen centre, for example (540, 960) on a 1080x1920 display.
		float pivotX = metrics.widthPixels/2;
		float pivotY = metrics.heightPixels/2;
		SplashScheduler scheduler = new SplashScheduler(this, defaultSplash, completedSplash);
		int offset = startSplashAnimation(bririvik, 500, pivotX, pivotY, true, null);
		if (rating != null) {
			offset = startSplashAnimation(ikina, offset+100, pivotX, pivotY, true, null);
			startSplashAnimation(rating, offset+100, pivotX, pivotY, false, scheduler);
		} else {
			startSplashAnimation(ikina, offset+100, pivotX, pivotY, true, scheduler);
		}
	}
	
	/**
	 * Plays a 750 ms entrance, waits 1000 ms, then plays a 750 ms exit, and returns offset + 3250
	 * so the next view starts after this one finishes. For example bririvik at 500 returns 3750,
	 * ikina then starts at 3850 and returns 7100, and the rating view starts at 7200. Rotating
	 * views turn in from 270° to 360° with overshoot and leave through 0° to 90° with
	 * anticipation, while non-rotating views fade in and out.
	 */
	private int startSplashAnimation(View target, int offset, float pivotX, float pivotY, boolean rotate, Runnable onEnd) {
		
		Animation transition;
		if (rotate) {
			transition = new Rotate3dAnimation(270, 360, pivotX, pivotY, 0, false);
		} else {
			transition = new AlphaAnimation(0, 1);
		}
		
		Animation transitionRemove;
		if (rotate) {
			transitionRemove = new Rotate3dAnimation(0, 90, pivotX, pivotY, 0, false);
		} else {
			transitionRemove = new AlphaAnimation(1, 0);
		}
		
		transition.setStartOffset(offset);
		transition.setFillAfter(true);
		transition.setDuration(750);
		if (rotate) {
			transition.setInterpolator(new OvershootInterpolator());
		}
		// The exit animation is not started here; it is handed to AnimationChainListener together
		// with the target.
		transition.setAnimationListener(new AnimationChainListener(this, target, transitionRemove));
		transitionRemove.setStartOffset(1000);
		transitionRemove.setDuration(750);
		transitionRemove.setFillAfter(true);
		if (rotate) {
			transitionRemove.setInterpolator(new AnticipateInterpolator());
		}
		// onEnd, which is null except for the last splash view, is passed on with the target when
		// the exit animation ends.
		transitionRemove.setAnimationListener(new HideViewAnimationListener(this, target, onEnd));
		target.startAnimation(transition);
		
		// Offset at which the next animation may start
		return offset + 750 + 1000 + 750 + 50;
	}
	
	/**
	 * Cancelable, with a negative button that only closes it; the positive button and the key
	 * handling are delegated to ExitOnClickListener and BackLongPressListener.
	 */
	private Dialog createExitDialog() {
		return new AlertDialog.Builder(this)
        .setTitle(StringIds.exit_confirm_title)
        .setMessage(StringIds.exit_confirm_message)
        .setIcon(DrawableIds.ic_launcher)
        .setCancelable(true)
        .setPositiveButton(StringIds.exit_confirm_yes, new ExitOnClickListener(this))
        .setNegativeButton(StringIds.exit_confirm_no, null)
        .setOnKeyListener(new BackLongPressListener(this))
        .create();
	}
	
	/**
	 * Not cancelable, so the user has to pick accept or decline.
	 */
	private Dialog createGcmDialog() {
		return new AlertDialog.Builder(this)
		.setTitle(StringIds.gcm_confirm_title)
        .setMessage(StringIds.gcm_confirm_message)
        .setIcon(DrawableIds.ic_launcher)
        .setCancelable(false)
        .setPositiveButton(StringIds.gcm_confirm_yes, new AcceptGcmClickListener(this))
        .setNegativeButton(StringIds.gcm_confirm_no, new DeclineGcmClickListener(this))
        .create();
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The tab is marked checked before the page is asked to navigate, and ids that match none
		// of the six tabs still clear every toggle.
		selectTab(id);
		if (id == ViewIds.home) {
			sendJavascript("navigateToHome();");
		} else if (id == ViewIds.quest) {
			sendJavascript("navigateToQuest();");
		} else if (id == ViewIds.pvp) {
			sendJavascript("navigateToPvP();");
		} else if (id == ViewIds.item) {
			sendJavascript("navigateToItem();");
		} else if (id == ViewIds.skill) {
			sendJavascript("navigateToSkill();");
		} else if (id == ViewIds.shrine) {
			sendJavascript("navigateToShrine();");
		}
	}
	
	/**
	 * Compares case-insensitively and returns 0 for null or unknown names; because 0 matches no
	 * tab, selectTab then unchecks them all.
	 */
	final int pageIdFor(String pageName) {
		int result = 0;
		if (pageName != null) {
			String name = pageName.toLowerCase();
			if (name.equals("home")) {
				result = ViewIds.home;
			} else if (name.equals("quest")) {
				result = ViewIds.quest;
			} else if (name.equals("")) {
				result = ViewIds.pvp;
			} else if (name.equals("item")) {
				result = ViewIds.item;
			} else if (name.equals("skill")) {
				result = ViewIds.skill;
			} else if (name.equals("shrine")) {
				result = ViewIds.shrine;
			}
		}
		return result;
	}

	protected abstract String getHomeUrl();
	
	/**
	 * Reads the input as base-16 and rotates its low 48 bits left by two, for example
	 * 0xC00000000001 becomes 0x000000000004 + 3 = 7, before formatting the result.
	 */
	private String hexToId(String macAddr) {
		long mac = Long.parseLong(macAddr, 16);
		long code = (mac << 2) & 0xFFFFFFFFFFFFL;
		mac >>= 46;
		code += mac;
		return String.format("", code);
	}
	
	/**
	 * True for ko_KR and for plain ko; other locales, such as en_US or ko_KP, give false.
	 */
	protected static boolean isKorean() {
		Locale loc = Locale.getDefault();
		return loc.equals(Locale.KOREA) || loc.equals(Locale.KOREAN);
	}
	
	/**
	 * Sends product id, product name and key, in that order, as a list to the payment handler; it
	 * does nothing before MusicAndBarSetup has run.
	 */
	public void postPaymentArgs(String productId, String productName, String key) {
		if (paymentHandler != null) {
			ArrayList<String> args = new ArrayList<String>();
			args.add(productId);
			args.add(productName);
			args.add(key);
			
			Message msg = paymentHandler.obtainMessage();
			msg.obj = args;
			paymentHandler.sendMessage(msg);
		}
	}
	
	protected abstract void evaluateJs(String js, String packageName, String apiClass);
	
	/**
	 * numberText must parse as an int, and the template that wraps the formatted number is chosen
	 * by isKorean.
	 */
	protected String formatNumber(DecimalFormat formatter, String numberText) {
		String formatted = formatter.format(Integer.parseInt(numberText));
		if (isKorean()) {
			return String.format("", formatted);
		} else {
			return String.format("", formatted);
		}
	}
	
	// For subclasses to implement
	public void onPaymentNoop(String productId) { }
	
	/**
	 * Writes the digest of input alone into output.
	 */
	private static void updateDigest(MessageDigest digest, byte[] output, byte[] input) throws DigestException {
		digest.reset();
		digest.update(input);
		digest.digest(output, 0, output.length);
	}
	
	/**
	 * Writes the digest of keyArray, key1 and key2, fed in that order, into output, which may be
	 * key1 itself because key1 is read before the digest is written.
	 */
	private static void updateDigestChain(MessageDigest digest, byte[] output, byte[] keyArray, byte[] key1, byte[] key2) throws DigestException {
		digest.reset();
		digest.update(keyArray);
		digest.update(key1);
		digest.update(key2);
		digest.digest(output, 0, output.length);
	}
	
	// XORs the message with a digest-derived key stream and returns it as hex
	public static String encodeWithKey(String message, String key) {
		byte[] keyArray = key.getBytes();
		StringBuilder builder = new StringBuilder(2 * message.length());
		
		try {
			MessageDigest digest = MessageDigest.getInstance("");
			// key1 is the current 16-byte pad and key2 keeps the plain bytes of the last block.
			byte[] key1 = new byte[16];
			byte[] key2 = new byte[16];
			updateDigest(digest, key1, keyArray);
			
			int length = message.length();
			// Works in blocks of 16 characters, and after each block the pad is rehashed from the
			// key, the old pad and that block's plain bytes, so every block uses a different pad.
			for (int j=0; j < length; j += 16) {
				for (int i=0; i < 16 && j+i < length; ++i) {
					// Only the low byte of each char is used, and the XOR result becomes two
					// lowercase hex digits, for example 'A' (0x41) with pad byte 0x0F gives "4e";
					// output is twice the message length.
					byte cipherByte = (byte) message.charAt(j+i);
					byte outputByte = (byte) (cipherByte ^ key1[i]);
					
					builder.append(Character.forDigit((outputByte & 0xF0) >> 4, 16));
					builder.append(Character.forDigit(outputByte & 0x0F, 16));
					
					// When the last block is shorter than 16, key2 still holds bytes from the
					// block before it.
					key2[i] = cipherByte;
				}
				
				updateDigestChain(digest, key1, keyArray, key1, key2);
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (DigestException e) {
			e.printStackTrace();
		}
		
		// If a digest exception occurs, the hex written so far is returned.
		return builder.toString();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Dismisses every dialog made through onCreateDialog and drops the list; the next
		// onCreateDialog builds a new list.
		if (dialogs != null) {
			int count = dialogs.size();
			for (int i=0; i < count; ++i) {
				Dialog dialog = dialogs.get(i);
				dialog.dismiss();
			}
			dialogs.clear();
			dialogs = null;
		}
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * Only ToggleButton children are touched, and exactly those whose id equals id become checked.
	 */
	void selectTab(int id) {
		int count = bottomBar.getChildCount();
		for (int i=0; i < count; ++i) {
			View child = bottomBar.getChildAt(i);
			if (child instanceof ToggleButton) {
				ToggleButton button = (ToggleButton) child;
				button.setChecked(child.getId() == id);
			}
		}
	}
	
	public void showAlert(String message) {
		new AlertDialog.Builder(this)
        .setTitle(android.R.string.dialog_alert_title)
        .setMessage(message)
        .show();
		
		// Every alert also tells the page that the payment failed.
		notifyPaymentFailed();
	}
	
	/**
	 * The page name is handed to NavigationHandler, which selects the matching tab on the
	 * handler's thread.
	 */
	public void sendMessageToJs(String message) {
		if (jsHandler != null) {
			Message msg = jsHandler.obtainMessage();
			msg.obj = message;
			jsHandler.sendMessage(msg);
		}
	}

	public void startAdSessionOnUiThread(String adKey) {
		runOnUiThread(new AdSessionStarter(this, adKey));
	}

	public void launchAdOfferOnUiThread(String category) {
		runOnUiThread(new AdOfferLauncher(this, category));
	}
	
	public ClipboardManager getClipboard() {
		return clipboard;
	}
	
	public String getPhoneNumber() {
		return phoneNumber;
	}
	
	public String getDeviceId2() {
		return deviceId;
	}
	
	// For subclasses to implement
	public abstract String getPaymentKey();
	
	// The server ID must be implemented in subclasses
	public abstract int getServerId();
	
	public abstract int getPlatformId();
	
	/**
	 * Encodes the server id, device id, phone number and encrypted text with the charge key,
	 * appends the hex to the order id, adds that id to the comma-separated list in preferences,
	 * and then passes the order id and payment key to onPaymentVerifing on the page.
	 */
	public void verifyPayment(String encrypted) {
		String key = RegistrationClient.getChargeKey(this, "devil");
		String orderId = String.format("", orderPrefix);
		String clearText = String.format("", Integer.valueOf(getServerId()), getDeviceId2(), getPhoneNumber(), encrypted);
		orderId += encodeWithKey(clearText, key);
		SharedPreferences prefs = getApplicationContext().getSharedPreferences(API_PREFERENCE, MODE_PRIVATE);
		String storedOrderIds = prefs.getString("", null);
		SharedPreferences.Editor editor = prefs.edit();
		// The first id is stored alone, and later ones are joined with a comma, for example "a"
		// then "a,b".
		if (storedOrderIds != null) {
			storedOrderIds += "," + orderId;
		} else {
			storedOrderIds = orderId;
		}
		editor.putString("", storedOrderIds);
		editor.commit();
		
		key = getPaymentKey();
		String js = String.format("onPaymentVerifing(\"%s\", \"%s\");", orderId, key);
		
		sendJavascript(js);
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Only the background music player is released, and the field is cleared first so
		// onDestroy does not release it again.
		if (bgmPlayer == mp) {
			bgmPlayer = null;
			mp.release();
		}
	}
	
	/**
	 * Asks the web side to schedule the full stamina and full mana
	 * notifications unless the user turned them off.
	 * 
	 * It is called from the {@link #onStop()} method.
	 */
	public void scheduleResourceNotifications() {
		// The same ids are cancelled in onStart, so they have to match the ones used there.
		final int idStamina = 1063;
		final int idMana = 1064;
		StringBuilder scheduleJs = new StringBuilder();
		scheduleJs.append("\t(function () {\n");
		scheduleJs.append("\t\tvar notification, time;\n");
		scheduleJs.append("\t\tnotification = window.localStorage.getItem('StaminaNotification');\n");
		// For each resource, a stored 'N' turns its notification off; otherwise DWZ.Notify gets
		// the id, the category, the message string id and the full time, or 0 when GamerStatus is
		// missing.
		scheduleJs.append("\t\tif (notification !== 'N') {\n");
		scheduleJs.append("\t\t\ttime = typeof(GamerStatus) !== 'undefined' ? GamerStatus.FullStaminaTime : 0;\n");
		scheduleJs.append(String.format("DWZ.Notify(%d, 'FULL_STAMINA', %d, time);\n", idStamina, StringIds.full_stamina));
		scheduleJs.append("\t\t}\n");
		scheduleJs.append("\t\tnotification = window.localStorage.getItem('ManaNotification');\n");
		scheduleJs.append("\t\tif (notification !== 'N') {\n");
		scheduleJs.append("\t\t\ttime = typeof(GamerStatus) !== 'undefined' ? GamerStatus.FullManaTime : 0;\n");
		scheduleJs.append(String.format("DWZ.Notify(%d, 'FULL_MANA', %d, time);\n", idMana, StringIds.full_mana));
		scheduleJs.append("");
		sendJavascript(scheduleJs.toString());
	}
	
	@Override
	public void onBackPressed() {
		if (exitAllowed) {
			super.onBackPressed();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean result;
		
		// Returning false without calling super leaves the back key unhandled while exitAllowed is
		// false; all other keys go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (exitAllowed) {
				result = super.onKeyDown(keyCode, event);
			} else {
				result = false;
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Only ids 1000 (exit) and 1003 (GCM) produce a dialog, and only created dialogs are
		// tracked so onSaveInstanceState can dismiss them.
		if (dialogs == null) {
			dialogs = new ArrayList<Dialog>();
		}
		Dialog dialog = null;
		switch (id) {
		case 1000:
			dialog = createExitDialog();
			break;
		case 1003:
			dialog = createGcmDialog();
			break;
		default:
			break;
		}
		if (dialog != null) {
			dialogs.add(dialog);
		}
		return dialog;
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
	}
	
	/**
	 * These three methods can be called from any thread, since each runs its task through
	 * runOnUiThread, and each does nothing until MusicAndBarSetup has set the task.
	 */
	public void showBottomBar() {
		if (showBarTask != null) {
			runOnUiThread(showBarTask);
		}
	}
	
	public void hideBottomBar() {
		if (hideBarTask != null) {
			runOnUiThread(hideBarTask);
		}
	}
	
	public void showDialog() {
		if (showDialogTask != null) {
			runOnUiThread(showDialogTask);
		}
	}
	
	public int getStoreType() {
		return 1;
	}
	
	/*
	 * Returns the appKey passed to the constructor
	 */
	public String getAppKey() {
		return appKey;
	}
	
	// subclasses must implement
	public abstract Store getPictoSession();
	
	/**
	 * Registration runs in GcmInitTask, off the caller's thread.
	 */
	public void registerGcm() {
		GcmInitTask task = new GcmInitTask(this);
		task.execute(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Wipe out any pending notifications
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears shown notifications with the same ids that scheduleResourceNotifications uses,
		// and then cancels the matching alarms; after that the page's stamina and mana timers are
		// set to 1.
		if (manager != null) {
			manager.cancel(1063);
			manager.cancel(1064);
		}
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		if (alarmManager != null) {
			// AlarmManager matches alarms by intent including its categories, so each category is
			// added alone for its cancel and then removed.
			Intent intent = new Intent(this, NotificationReceiver.class);
			intent.addCategory("FULL_STAMINA");
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
			alarmManager.cancel(pendingIntent);
			intent.removeCategory("FULL_STAMINA");
			intent.addCategory("FULL_MANA");
			pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
			alarmManager.cancel(pendingIntent);
			intent.removeCategory("FULL_MANA");
		}
		
		// Sets the stamina and mana timers on the web side to 1.
		sendJavascript("if (typeof(GamerStatus) !== 'undefined') { GamerStatus.StaminaTime = 1; GamerStatus.ManaTime = 1; }");
	}
	
	public void resetGame() {
		runOnUiThread(new StartupDialogRunnable(this));
	}
	
	protected String getNumberFormat() {
		return "#,##0";
	}
	
	@Override
	protected void onStop() {
		// This method is called when the app goes to the background
		// and/or when it is terminated.
		
		scheduleResourceNotifications();
		
		// The notifications are scheduled before super.onStop so the page can still run the
		// script.
		super.onStop();
	}
	
	/**
	 * The page is told through onPaymentFailed.
	 */
	public void notifyPaymentFailed() {
		sendJavascript("onPaymentFailed();");
	}
	
	@Override
	public void onDestroy() {
		
		// The field is cleared before release, as in onCompletion.
		if (bgmPlayer != null) {
			MediaPlayer player = bgmPlayer;
			bgmPlayer = null;
			player.release();
		}
		
		GcmRegistrar.release(this);
		super.onDestroy();
	}
	
	/**
	 * Returns a number derived from the Wi-Fi MAC address, or from the phone's device id if the
	 * MAC can't be read, or null if neither is available. It blocks the calling thread while it
	 * waits.
	 */
	public String resolveMacOrImei() {
		
		String deviceId = null;
		
		WifiManager wman = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo winf;
		int tries;
		
		boolean turnOffWifi = false;
		
		try {
			// Wi-Fi is turned on only if it was off, and the finally block turns it off again on
			// every path.
			if (!wman.isWifiEnabled()) {
				// Here we are trying to retrieve the MAC address
				// so to do this we have to enable the wifi temporarily.
				// We have to turn it off later.
				
				wman.setWifiEnabled(true);
				turnOffWifi = true;
			}
			
			// Reads the MAC up to 101 times with 100 ms sleeps in between (about 10 s); after that
			// the thrown InterruptedException moves control to the device-id fallback.
			for (tries = 0;deviceId == null;++tries) {
				winf = wman.getConnectionInfo();
				deviceId = winf.getMacAddress();
				if (deviceId != null) {
					break;
				} else if (100 <= tries) {
					// Forcing fall-back mechanism to retrieve the IMEI instead
					throw(new InterruptedException());
				} else {
					Thread.sleep(100);
				}
			}
			
			// Removes the colons, so "00:11:22:33:44:55" becomes "001122334455" before hexToId.
			StringTokenizer tok = new StringTokenizer(deviceId, ":");
			String addr = "";
			while (tok.hasMoreTokens()) {
				String toki = tok.nextToken();
				addr = addr + toki;
			}
			deviceId = hexToId(addr);
		} catch (InterruptedException e) {
			// The device id is also read as hex by hexToId; if it is null, the method returns
			// null.
			TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			String imei = manager.getDeviceId();
			if (imei != null) {
				deviceId = hexToId(imei);
			}
		} finally {
			if (turnOffWifi) {
				wman.setWifiEnabled(false);
			}
		}
		
		return deviceId;
	}
}
