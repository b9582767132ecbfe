/* Stand-in for the Tenlogix ad service: shows no ad and logs each request. */
package com.tls.dynamicads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

public final class TenlogixAds {
	public static final int ScreenOrientation_LandScape = 0;
	private static final String TAG = "TenlogixAds";

	public static void enableAds(boolean... kinds) { }
	public static void initTenlogixAds(Context context, String appId, boolean testMode, int orientation) { }
	public static void onCreate(Activity activity, ViewGroup adLayout, String place, Object listener) { }
	public static void onPause(Activity activity) { }
	public static void onResume(Activity activity) { }
	public static void dismissAll() { }
	public static void getInterestitial(String place, Activity activity) { Log.d(TAG, "interstitial " + place); }
	public static void getExitAd(String place, Activity activity) { Log.d(TAG, "exit ad " + place); }
	public static boolean isAppRatedByUser() { return false; }
}
