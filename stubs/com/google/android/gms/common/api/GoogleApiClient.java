/* Stand-in for Google Play services sign-in and game services (not to be had here): only what the project calls. */
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Signs in at once on connect: there is no account service here. */
public class GoogleApiClient {
	private final List<Api> mApis;
	private final List<Scope> mScopes;
	private boolean mConnected;

	private GoogleApiClient(List<Api> pApis, List<Scope> pScopes) {
		mApis = pApis;
		mScopes = pScopes;
	}

	public void connect() { mConnected = true; }
	public void disconnect() { mConnected = false; }
	public boolean isConnected() { return mConnected; }

	public static final class Builder {
		private final List<Api> mApis = new ArrayList<Api>();
		private final List<Scope> mScopes = new ArrayList<Scope>();

		public Builder(Context pContext) {
		}

		public Builder addApi(Api pApi) { mApis.add(pApi); return this; }
		public Builder addScope(Scope pScope) { mScopes.add(pScope); return this; }
		public GoogleApiClient build() { return new GoogleApiClient(mApis, mScopes); }
	}
}
