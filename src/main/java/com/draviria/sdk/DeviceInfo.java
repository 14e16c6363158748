/*
 * Gathers device and app facts and serializes them as one JSON string: GetInfo calls the per-field
 * getters and puts each result under its key. Several getters catch exceptions and return a fixed
 * prefix plus the exception text, so failures become ordinary string values rather than thrown
 * errors. The permission checks return false instead, letting getDeviceID and getNetworkType
 * return early.
 */
package com.draviria.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import apkmanager.stringen.v1.H290d7bba;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceInfo {

	public DeviceInfo() {
	}

	/**
	 * Asks the context whether this process and uid hold the named permission; an exception from
	 * the check counts as not granted.
	 */
	private boolean checkAccessNetworkStatePermission(Context context) {
		int res;
		try {
			res = context.checkPermission(
					H290d7bba._se_v1("").intern(),
					android.os.Process.myPid(), android.os.Process.myUid());
		} catch (Exception ex) {
			return false;
		}
		if (res == PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		return false;
	}

	private boolean checkReadPhoneStatePermission(Context context) {
		int res;
		try {
			res = context.checkPermission(
					H290d7bba._se_v1("").intern(),
					android.os.Process.myPid(), android.os.Process.myUid());
		} catch (Exception ex) {
			return false;
		}
		if (res == PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		return false;
	}

	/**
	 * Seconds since boot, sleep included, truncated by integer division: 90500 ms gives 90.
	 */
	public static long getBoot() {
		try {
			return SystemClock.elapsedRealtime() / 1000;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Install time of this context's own package in milliseconds since the epoch, or 0 if the
	 * lookup fails.
	 */
	public static long getFirstInstallTime(Context context) {
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			return packageInfo.firstInstallTime;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Getter error strings land in the JSON as normal values; only a JSONException aborts and
	 * returns a prefixed message instead of JSON. A null getter result, such as an unset setting,
	 * leaves its key out, because JSONObject.put with null removes the key.
	 */
	public String GetInfo(Context context) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(H290d7bba._se_v1("").intern(), getPhoneModel());
			jsonObject.put(H290d7bba._se_v1("").intern(), getOS());
			jsonObject
					.put(H290d7bba._se_v1("").intern(), getScreen(context));
			jsonObject.put(H290d7bba._se_v1("").intern(), getAndroidID(context));
			jsonObject.put(H290d7bba._se_v1("").intern(), getDeviceID(context));
			jsonObject.put(H290d7bba._se_v1("").intern(), getDeviceName(context));
			jsonObject
					.put(H290d7bba._se_v1("").intern(), getNetworkOperator(context));
			jsonObject.put(H290d7bba._se_v1("").intern(), getFirstInstallTime(context));
			jsonObject.put("", DeviceInfo.getBoot());
		} catch (JSONException e) {
			return H290d7bba._se_v1("").intern() + e.toString() + "";
		}
		return jsonObject.toString();
	}

	public String getAndroidID(Context context) {
		try {
			return Settings.Secure
					.getString(context.getContentResolver(),
							H290d7bba._se_v1("").intern());
		} catch (Exception ex) {
			return H290d7bba._se_v1("").intern() + ex.toString();
		}
	}

	/**
	 * When the permission check fails, a fixed string is returned without touching
	 * TelephonyManager.
	 */
	public String getDeviceID(Context context) {
		if (!checkReadPhoneStatePermission(context)) {
			return H290d7bba._se_v1("").intern();
		}
		String id;
		try {
			TelephonyManager tm = ((TelephonyManager) context
					.getSystemService(H290d7bba._se_v1("").intern()));
			id = tm.getDeviceId();
		} catch (Exception ex) {
			id = H290d7bba._se_v1("").intern() + ex.toString();
		}
		return id;
	}

	public String getDeviceName(Context context) {
		String deviceName;
		try {
			deviceName = android.provider.Settings.Global.getString(
					context.getContentResolver(),
					H290d7bba._se_v1("").intern());
		} catch (Exception ex) {
			return H290d7bba._se_v1("").intern() + ex.toString();
		}
		return deviceName;
	}

	public String getNetworkOperator(Context context) {
		String ret;
		try {
			TelephonyManager manager = (TelephonyManager) context
					.getSystemService(H290d7bba._se_v1("").intern());
			String simOperator = manager.getSimOperator();
			// An empty operator gets its own label, known values map to fixed labels, and any
			// other value is returned with a prefix; a null manager or operator ends in the catch.
			if (simOperator.length() > 0) {
				if (simOperator.equals(H290d7bba._se_v1("").intern())
						|| simOperator.equals(H290d7bba._se_v1("").intern())) {
					ret = H290d7bba._se_v1("").intern();
				} else if (simOperator.equals(H290d7bba._se_v1("").intern())) {
					ret = H290d7bba._se_v1("").intern();
				} else if (simOperator.equals(H290d7bba._se_v1("").intern())) {
					ret = H290d7bba._se_v1("").intern();
				} else {
					ret = H290d7bba._se_v1("").intern()
							+ simOperator;
				}
			} else {
				ret = H290d7bba._se_v1("").intern();
			}
		} catch (Exception ex) {
			ret = H290d7bba._se_v1("").intern() + ex.toString();
		}
		return ret;
	}

	public String getNetworkType(Context context) {
		boolean wifiConnected = false;
		try {
			wifiConnected = checkAccessNetworkStatePermission(context);
		} catch (Exception ex) {
			return H290d7bba._se_v1("").intern() + ex.toString();
		}

		// The variable holds the permission result, not the connection state; without the
		// permission a fixed string is returned before ConnectivityManager is queried.
		if (wifiConnected == false) {
			return H290d7bba._se_v1("").intern();
		}
		String ret;
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(H290d7bba._se_v1("").intern());

			NetworkInfo info = connectivity.getActiveNetworkInfo();
			// A missing or disconnected network gets its own label; connected ones are split into
			// Wi-Fi, mobile and other.
			if (info != null && info.isConnected()) {
				if (info.getType() == ConnectivityManager.TYPE_WIFI) {
					ret = H290d7bba._se_v1("").intern();
				} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
					ret = H290d7bba._se_v1("").intern();
				} else {
					ret = H290d7bba._se_v1("").intern();
				}
			} else {
				ret = H290d7bba._se_v1("").intern();
			}
		} catch (Exception ex) {
			return H290d7bba._se_v1("").intern() + ex.toString();
		}
		return ret;
	}

	@SuppressWarnings("deprecation")
	public String getScreen(Context context) {
		int screenHeight = 0;
		int screenWidth = 0;
		try {
			// The cast works only when the context is an Activity; an application context throws
			// here and yields the fixed fallback, with no exception text.
			Activity activity = (Activity) context;
			android.view.Display display = activity.getWindowManager()
					.getDefaultDisplay();
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
		} catch (Exception ex) {
			return H290d7bba._se_v1("").intern();
		}
		return screenWidth + H290d7bba._se_v1("").intern()
				+ screenHeight;
	}

	public String getOS() {
		// Build.VERSION.RELEASE behind a fixed prefix.
		return H290d7bba._se_v1("").intern() + Build.VERSION.RELEASE;
	}

	public String getPhoneModel() {
		// Brand and model joined by a fixed separator.
		return Build.BRAND
				+ H290d7bba._se_v1("").intern() + Build.MODEL;
	}
}
