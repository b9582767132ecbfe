/* Stand-in for Google Play services sign-in and game services (not to be had here): only what the project calls. */
package com.google.android.gms.common.api;

public final class Scope {
	public Scope(String pScopeUri) {
	}
}
