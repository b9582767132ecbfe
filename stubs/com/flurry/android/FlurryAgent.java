/* Stand-in for the Flurry analytics service (not served here): logs what it is given. */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	/**
	 * Ignores the API key, which the real agent needs to start a session.
	 */
	public static void onStartSession(Context context, String apiKey) { Log.d(TAG, "start session " + context.getClass().getSimpleName()); }
	public static void onEndSession(Context context) { Log.d(TAG, "end session " + context.getClass().getSimpleName()); }
	public static void setUseHttps(boolean useHttps) { Log.d(TAG, "use https " + useHttps); }
	public static void onPageView() { Log.d(TAG, "page view"); }
	public static void logEvent(String eventId) { Log.d(TAG, "event " + eventId); }
	public static void logEvent(String eventId, boolean timed) { Log.d(TAG, "event " + eventId + (timed ? " timed" : "")); }
}
