/*
 * Shows the eating screen as a full-screen Panel and ties the panel, a Flurry session and the
 * TenlogixAds library to the activity lifecycle. onCreate builds the Panel, initialises Prefs and
 * requests an interstitial. onPause and onResume pass through to the Panel and to TenlogixAds, and
 * onStart and onStop open and close the Flurry session.
 */
package com.jalroza.cupcake.maker.mania;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.flurry.android.FlurryAgent;
import com.tls.dynamicads.TenlogixAds;

public class Eating extends Activity {
	Panel myPanel;

	private int resume_counter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Requested after super.onCreate but before setContentView, as the window requires; the
		// request below repeats it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
         getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
                 getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                 getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		myPanel = new Panel(this);
		setContentView(myPanel);
		//ads init
		Prefs.InitializePrefs(this);
		TenlogixAds.onCreate(this, null, "Eating", null);
		TenlogixAds.getInterestitial("Eating", this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back finishes this screen and opens MainMenu; every other key reports unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			startActivity(new Intent(this, MainMenu.class));
			flag = true;
		} else
			flag = false;

		return flag;

	}

	@Override
	public void onStart() {
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.setUseHttps(true);
		FlurryAgent.onPageView();
		super.onStart();
	}

	@Override
	public void onStop() {
		FlurryAgent.onEndSession(this);

		super.onStop();
	}

	
	@Override
	protected void onPause() {
		// The panel pauses before the activity does, and in onResume it resumes before
		// super.onResume.
		myPanel.onpause();

		super.onPause();
		TenlogixAds.onPause(this);
	}

	@Override
	protected void onResume() {
		myPanel.onResume();

		// Counts calls to onResume over this activity's lifetime.
		resume_counter++;

		super.onResume();
		TenlogixAds.onResume(this);
	}

	@Override
	protected void onDestroy() {
		TenlogixAds.dismissAll();
		super.onDestroy();
	}
}
