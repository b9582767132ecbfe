/* Stand-in for Google Play services sign-in and game services (not to be had here): only what the project calls. */
package com.google.android.gms.common.api;

import android.content.Context;

/** Signs in at once on connect: there is no account service here. */
public class GoogleApiClient {
	private boolean mConnected;

	public void connect() { mConnected = true; }
	public void disconnect() { mConnected = false; }
	public boolean isConnected() { return mConnected; }

	public static final class Builder {
		public Builder(Context pContext) {
		}

		public Builder addApi(Api pApi) { return this; }
		public Builder addScope(Scope pScope) { return this; }
		public GoogleApiClient build() { return new GoogleApiClient(); }
	}
}
