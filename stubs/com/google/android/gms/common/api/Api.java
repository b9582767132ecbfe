/* Stand-in for Google Play services sign-in and game services (not to be had here): only what the project calls. */
package com.google.android.gms.common.api;

public final class Api {
	private final String mName;

	public Api(String pName) { mName = pName; }

	public String getName() { return mName; }
}
