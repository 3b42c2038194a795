/*
 * Static Android helpers that build a device identifier from the Wi-Fi MAC address or the IMEI,
 * keep permission-keyed strings in a small JSON file, fetch text over HTTP, and post a
 * notification with a custom layout. getPref and savePref both go through readConfigFile, and
 * savePref writes back through writeConfigFile. Failures are logged with printStackTrace and turn
 * into null returns or skipped writes rather than thrown exceptions.
 */
package com.belnenex;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

public class PictoUtils {

	/**
	 * The name goes through getDatabasePath, but only its bare name reaches openFileInput and
	 * openFileOutput, which open it in the app's private files directory.
	 */
	private static String configFileName = "picto_config.txt";
	public static String version = "2.0.1.0";

	/**
	 * Returns the encoded MAC address with its colons removed, or the encoded IMEI if the MAC
	 * never appears, or null if neither is available.
	 */
	public static String getDeviceId(Context context) {
		String macAdrs = null;
		String encodedId = null;
		String deviceId = "";
		boolean disableFlag = false;

		// check MAC Address
		WifiManager wifiManager = null;
		try {
			wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			if (wifiManager.isWifiEnabled() == false) {
				wifiManager.setWifiEnabled(true);
				disableFlag = true;
			}

			// Polls up to 100 times with a 100 ms sleep between tries, about ten seconds, then
			// throws InterruptedException so the catch block falls back to the IMEI.
			int retrycnt = 0;
			while (macAdrs == null) {
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				macAdrs = wifiInfo.getMacAddress();

				if (macAdrs != null) {
					break;
				}

				if (100 <= retrycnt) {
					throw new InterruptedException();
				}

				Thread.sleep(100);
				retrycnt++;
			}

			// Drops the colons, so 00:1A:2B:3C:4D:5E becomes 001A2B3C4D5E, a 12-digit hex string
			// for encodeId.
			StringTokenizer st = new StringTokenizer(macAdrs, ":");
			while (st.hasMoreTokens()) {
				deviceId += st.nextToken();
			}

			Log.d("PICTO_UTILS", "mac addr");
			encodedId = encodeId(deviceId);

		} catch (InterruptedException ie) {
			// check IMEI
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

			Log.d("PICTO_UTILS", "imei");
			String imei = telephonyManager.getDeviceId();
			if (imei != null) {
				encodedId = encodeId(imei);
			}

		} finally {
			// disableFlag is set only when this method switched Wi-Fi on, so Wi-Fi that was
			// already on stays on.
			if (disableFlag) {
				wifiManager.setWifiEnabled(false);
			}
		}

		return encodedId;
	}

	/**
	 * Returns null when the file can't be read, when it isn't valid JSON, or when the key is
	 * absent, because getString throws JSONException in that case.
	 */
	public static String getPref(Context context, PermissionType type) {
		String result = null;

		try {
			String readText = readConfigFile(context, configFileName);
			if (readText != null) {
				JSONObject jsonObject = new JSONObject(readText);
				result = jsonObject.getString(type.getValue());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Joins lines without separators, which leaves JSON intact; returns null when the file can't
	 * be opened or read.
	 */
	private static String readConfigFile(Context context, String fileName) {
		InputStream inputStream;
		try {
			inputStream = context.openFileInput(context.getDatabasePath(fileName).getName());
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			StringBuffer stringBuffer = new StringBuffer();

			try {
				String lineData = bufferedReader.readLine();
				while (null != lineData) {
					stringBuffer.append(lineData);
					lineData = bufferedReader.readLine();
				}
				bufferedReader.close();
				return stringBuffer.toString();

			} catch (IOException e) {
				e.printStackTrace();
				inputStream.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Parses the input as hexadecimal and rotates the low 48 bits left by two: bits shifted past
	 * bit 47 are masked off and the top two (iimei >> 46) come back at the bottom. For
	 * 800000000001 hex, the shift and mask give 4 and the top bits give 2, so the result is 6.
	 * Input that isn't hex makes Long.parseLong throw NumberFormatException.
	 */
	private static String encodeId(String imei) {
		Log.d("PICTO_UTILS", "plain-text => " + imei);

		long mask = 0xFFFFFFFFFFFFL; // 6
		long iimei = Long.parseLong(imei, 16);

		iimei = ((iimei << 2) & mask) + (iimei >> 46);

		// %X prints uppercase hex with no leading zeros, so the result can be shorter than 12
		// digits, as "6" in the example above.
		String encodedId = String.format("%X", iimei);
		Log.d("PICTO_UTILS", "encoded-text => " + encodedId);

		return encodedId;
	}

	/**
	 * Sends a GET and returns the body decoded with the given charset, with its lines joined. A
	 * non-200 response gives an empty string, and a malformed URL or an I/O failure gives null.
	 */
	public static String fetchUrl(String strUrl, String encoding) {
		URL url;
		HttpURLConnection urlConnection;
		BufferedReader reader;
		String line;
		StringBuilder sb;

		try {
			url = new URL(strUrl);
			Log.d("PICTO_UTILS", strUrl);

			urlConnection = (HttpURLConnection) url.openConnection();
			sb = new StringBuilder();

			if (urlConnection != null) {
				// Only the connect phase is limited to 10 seconds; reads keep the default timeout.
				urlConnection.setConnectTimeout(10000);
				urlConnection.setUseCaches(true);
				if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), encoding));
					while (true) {
						line = reader.readLine();
						if (line == null) {
							break;
						}
						sb.append(line);
					}
					reader.close();
				}
				urlConnection.disconnect();

				return sb.toString();
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Fills the app's picto_gcm_custom_view layout, found by name at runtime, with title,
	 * timestamp, message and icon. noti_title becomes the ticker text, and posting again with the
	 * same notiId replaces the shown notification.
	 */
	public static void showNotification(Context context, int icon,
			String noti_title, String title, String msg, NotificationDefaults defaults, int notiId, PendingIntent contentIntent) {

		int contentRsrc = context.getResources().getIdentifier("picto_gcm_custom_view", "layout", context.getPackageName());
		int titleId = context.getResources().getIdentifier("picto_gcm_title", "id", context.getPackageName());
		int timeId = context.getResources().getIdentifier("picto_gcm_date", "id", context.getPackageName());
		int msgId = context.getResources().getIdentifier("picto_gcm_msg", "id", context.getPackageName());
		int iconId = context.getResources().getIdentifier("picto_gcm_icon", "id", context.getPackageName());

		NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification notification = new Notification(icon, noti_title, System.currentTimeMillis());
		notification.contentView = new RemoteViews(context.getPackageName(), contentRsrc);
		notification.contentView.setTextViewText(titleId, title);

		long dateTime = System.currentTimeMillis();
		Date date = new Date(dateTime);
		// A two-line stamp: two-digit year/month/day, then 24-hour time on the next line.
		SimpleDateFormat format = new SimpleDateFormat("yy/MM/dd\nHH:mm");
		String strDate = format.format(date);
		notification.contentView.setTextViewText(timeId, strDate);
		notification.contentView.setTextViewText(msgId, msg);
		notification.contentView.setImageViewResource(iconId, icon);

		// ORs the enum's bits into defaults, so SOUND_VIBRATE (3) turns on the default sound and
		// vibration, and NOTHING (0) changes nothing.
		notification.defaults |= defaults.getFlags();
		notification.contentIntent = contentIntent;

		mNM.notify(notiId, notification);
	}

	/**
	 * Read-modify-write that keeps every key already in the file and replaces only this type's
	 * key. If the stored text isn't valid JSON, the JSONException stops it before anything is
	 * written.
	 */
	public static void savePref(Context context, PermissionType type, String value) {
		try {
			String readText = readConfigFile(context, configFileName);
			JSONObject jsonObject;

			if (readText == null) {
				jsonObject = new JSONObject();
				jsonObject.put(type.getValue(), value);
			} else {
				jsonObject = new JSONObject(readText);
				jsonObject.put(type.getValue(), value);
			}

			writeConfigFile(context, configFileName, jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the whole file in MODE_PRIVATE; I/O errors are only logged, so callers can't tell
	 * whether the write happened.
	 */
	private static void writeConfigFile(Context context, String fileName, String writeText) {
		try {
			File config = context.getDatabasePath(fileName);
			config.getParentFile().mkdirs();
			config.createNewFile();

			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput(config.getName(), Context.MODE_PRIVATE));
			outputStreamWriter.write(writeText);
			outputStreamWriter.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
