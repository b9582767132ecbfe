/*
 * Runs the game's main menu: onCreate scales and places the menu images on a FrameLayout from a
 * 480x800 design, starts looping music and a pulsing start button, and wires each image to a click
 * sound, an ad call or another screen. Music plays through the static gameSound, which outlives
 * any one instance, while manager plays the menu's click and exit effects. onPause stops the
 * music, and onResume rebuilds or restarts it only once a pause has happened. The back key opens
 * an exit prompt from makeDialogs that can hand off to a disclaimer and back, and onDestroy
 * releases both sound managers and strips listeners and drawables from the view tree.
 */
package com.jalroza.cupcake.maker.mania;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.flurry.android.FlurryAgent;
import com.tls.dynamicads.TenlogixAds;

import java.util.List;

/**
 * Menu images are kept as fields so onDestroy can unbind and null them after the layout is torn
 * down.
 */
public class MainMenu extends Activity {

	ImageView start;
	ImageView logo;
	ImageView topapps;
	ImageView supply_store;
	ImageView soundButton;
	ImageView moreApps;
	ImageView fridge;

	private ScaleAnimation anim;
	private ScaleAnimation anim2;

	/**
	 * Per-instance effects player; onCreate loads three clips into it, so index 1 is the button
	 * click and index 2 the exit sound.
	 */
	public SoundManager manager;
	/**
	 * Static music player; index 0 is the looping menu track and index 1 the looping gameplay
	 * track, following the addSound order in onCreate and onResume.
	 */
	public static SoundManager gameSound;
	/**
	 * Static so the music choice outlives this activity; onCreate and onResume both read it to
	 * pick the sound button icon.
	 */
	public static boolean isSoundOn = true;
	String externalStorage;
	String fileName;
	private SharedPreferences myPrefs1;
	private SharedPreferences.Editor prefsEditor1;
	/**
	 * Cleared in onCreate when ads report the app as not rated, and again in onDestroy.
	 */
	public static boolean atHomeAfterPlaying=false;
	private static boolean FirstTime=true;
	private AlertDialog BonusDialog;
	View textEntryView;
	public static final String SHARED_PREF_KEY_FOR_RATE_APP = "rate_app";
	public static final String SHARED_PREF_KEY_DESERT_DASH_INSTALLED = "desert_dash_installed";
	public static final String SHARED_PREF_KEY_SHORTCUT_CALLED = "shortcut_called";
	

	public static final int RATE_DIALOG_NO_RESPONSE = 0;
	public static final int RATE_DIALOG_SHOW = 1;
	public static final int RATE_DIALOG_NEVER_SHOW_AGAIN = 2;
	public static final int RATE_DIALOG_RATED = 4;
	FrameLayout frameLayout;
	AlertDialog.Builder BonusDialogBuilder;
	AlertDialog YesNoDialog;
	AlertDialog alertTerms;
	Dialog ad_dialog;
	Handler delayHandler;
	public boolean SignInClicked = false;
	
	 String res="None";

	String AdPlace="MainMenu";
	/**
	 * Walks the tree depth first, unbinding each child and recursing into nested groups before
	 * emptying this group; a null group is ignored.
	 */
	void unbindViewGroupReferences(ViewGroup view) {
		if (view != null) {
			unbindViewReferences(view);
			int nrOfChildren = view.getChildCount();
			Log.d("check", "--ViewGroup--");
			for (int i = 0; i < nrOfChildren; i++) {
				View child = view.getChildAt(i);

				unbindViewReferences(child);
				if (child instanceof ViewGroup) {
					unbindViewGroupReferences((ViewGroup) child);
				}

			}
			// Some ViewGroup subclasses, AdapterView among them, throw on removeAllViews, so the
			// error is swallowed and teardown goes on.
			try {
				view.removeAllViews();
			} catch (Throwable e) {
			}
		}

	}

	/**
	 * Drops every listener on the view and detaches its drawables so they stop holding a reference
	 * back to the view and its activity.
	 */
	void unbindViewReferences(View view) {
		if (view != null) {
			Log.d("check", view.toString() + " ImageView not null ");

			try {
				view.setOnClickListener(null);
			} catch (Throwable e) {
			}
			try {
				view.setOnCreateContextMenuListener(null);
			} catch (Throwable e) {
			}
			try {
				view.setOnFocusChangeListener(null);
			} catch (Throwable e) {
			}
			try {
				view.setOnKeyListener(null);
			} catch (Throwable e) {
			}
			try {
				view.setOnLongClickListener(null);
			} catch (Throwable e) {
			}
			try {
				view.setOnClickListener(null);
			} catch (Throwable e) {
			}

			// A drawable keeps its view as its callback; setting it to null breaks that link even
			// if the drawable is cached elsewhere.
			Drawable dr = view.getBackground();
			if (dr != null) {
				Log.d("check", view.toString()
						+ " ImageView background not null " + dr.toString());
				dr.setCallback(null);
			}

			if (view instanceof ImageView) {
				ImageView iShow = (ImageView) view;
				dr = iShow.getDrawable();
				if (dr != null) {
					Log.d("check", view.toString()
							+ " ImageView drawable not null " + dr.toString());
					dr.setCallback(null);
				}
				// ImageViews also lose their foreground and background drawables so the bitmaps
				// can be freed with the view.
				iShow.setImageDrawable(null);
				iShow.setBackgroundDrawable(null);
			}
		}
	}

	@Override
	protected void onDestroy() {

		atHomeAfterPlaying=false;

		// gameSound is static, so it is released and nulled here; the next onCreate or onResume
		// then builds a fresh one.
		if (gameSound != null) {
			gameSound.Release();
		}
		gameSound = null;
		manager.Release();
		manager = null;
		Log.d("Menu", "--OnDestry Called--");
		unbindViewGroupReferences(frameLayout);
		frameLayout = null;

		start = null;
		supply_store = null;
		soundButton = null;
		topapps = null;
		textEntryView = null;

		System.gc();
		TenlogixAds.dismissAll();
		super.onDestroy();

	}
	/**
	 * Stays 0 until the first onPause, so the onResume that directly follows onCreate skips the
	 * music rebuild that onCreate already did.
	 */
	int pause_chk = 0;

	@Override
	public void onPause() {
		try {
			if (gameSound != null)
				gameSound.stopSound(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		pause_chk = 1;
		Log.i("Menu", "onPause");
		super.onPause();
		TenlogixAds.onPause(this);
	}

	@Override
	public void onResume() {
		// Prefs is set up again on every resume, not only in onCreate.
		Prefs.InitializePrefs(MainMenu.this);
		// Runs only after a real pause: rebuilds gameSound with the same two looping tracks if it
		// is null, then restarts the menu track when music is on.
		if (pause_chk == 1) {
			try {
				if (gameSound == null) {
					Log.i("Menu", "gamesound is null");
					gameSound = new SoundManager(getApplicationContext());
					gameSound.addSound(R.raw.gamesound);
					gameSound.getSound(0).setLooping(true);
					gameSound.addSound(R.raw.gameplaysound);
					gameSound.getSound(1).setLooping(true);
				}
				if (isSoundOn == true)
					gameSound.playSound(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The icon is refreshed because isSoundOn is public static and may have changed while
			// the menu was paused.
			if (isSoundOn == true)
				soundButton.setImageDrawable(getResources().getDrawable(
						R.drawable.musicon12));
			else
				soundButton.setImageDrawable(getResources().getDrawable(
						R.drawable.musicoff12));
		}
		super.onResume();
		TenlogixAds.onResume(this);

	}

	@Override
	public void onStart() {
		Log.d("Flurryy App", "onStart....");
		super.onStart();

		// Each session started here is closed in onStop, so the two calls stay paired across the
		// visible lifetime.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.setUseHttps(true);

	}

	@Override
	public void onStop() {
		Log.d("Flurryy App", "onStop....");
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	SharedPreferences mypref;
	SharedPreferences.Editor myprefEditor;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Full-screen, keep-awake and lock-screen flags are set before the content view is
		// attached.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		// A window feature must be requested before setContentView, or the framework throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		
		// Ads are initialised before the layout is inflated; the ad container is then handed to
		// TenlogixAds.onCreate near the end of this method.
		TenlogixAds.enableAds(true,true,true,true,true,true,false,true);
		TenlogixAds.initTenlogixAds(getApplicationContext(), "YOUR_TENLOGIX_APP_ID",false,TenlogixAds.ScreenOrientation_LandScape);
		
		setContentView(R.layout.menu);

		// Pulse the start button by alternating grow and shrink animations
		anim = new ScaleAnimation(1, 1.2f, 1, 1.2f, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim2 = new ScaleAnimation(1.2f, 1, 1.2f, 1,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim.setDuration(1000);
		anim2.setDuration(1000);

		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				start.startAnimation(anim2);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationStart(Animation animation) {

			}

		});

		anim2.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				start.startAnimation(anim);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationStart(Animation animation) {

			}

		});
		Prefs.InitializePrefs(MainMenu.this);
		Prefs.setUserID();
		

		 mypref = getSharedPreferences("CupCakeMania",MODE_PRIVATE);
		 myprefEditor=mypref.edit();
		
		 // Counts menu creations: each onCreate reads the stored value (0 if absent), adds one and
		 // commits it back.
		 int show=mypref.getInt("IconAd_Show_Counter", 0);
		 show=show+1;
		 myprefEditor.putInt("IconAd_Show_Counter", show).commit();
		
		// Music starts playing as soon as the first track is loaded, before the views exist,
		// regardless of isSoundOn.
		gameSound = new SoundManager(getApplicationContext());
		gameSound.addSound(R.raw.gamesound);
		gameSound.getSound(0).setLooping(true);
		gameSound.playSound(0);
		gameSound.addSound(R.raw.gameplaysound);
		gameSound.getSound(1).setLooping(true);

		manager = new SoundManager(getApplicationContext());
		manager.addSound(R.raw.gamesound);
		manager.addSound(R.raw.button);
		manager.addSound(R.raw.exit);

		frameLayout = (FrameLayout) findViewById(R.id.frame1);

		soundButton = (ImageView) findViewById(R.id.soundbutton);
		soundButton.setScaleType(ImageView.ScaleType.FIT_XY);
		// Scaled placement, e.g. on a 720x1280 screen the 110x100 button at (0,700) becomes
		// 165x160 pixels with a 1120 pixel top margin.
		frameLayout.updateViewLayout(soundButton, SetParams4(110, 100, 0, 700,
				Gravity.LEFT));

		topapps = (ImageView) findViewById(R.id.topapps);
		topapps.setScaleType(ImageView.ScaleType.FIT_XY);
		frameLayout.updateViewLayout(topapps, SetParams4(110, 100, 0, 600,
				Gravity.LEFT));

		start = (ImageView) findViewById(R.id.im1);
		start.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		frameLayout.updateViewLayout(start, SetParams4(138, 143, 180, 600,
				Gravity.LEFT));

		logo = (ImageView) findViewById(R.id.logo);
		logo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		frameLayout.updateViewLayout(logo, SetParams4(415, 200, 10, 30,
				Gravity.LEFT));

		// Starts the grow-shrink cycle, where each animation's end listener starts the other.
		start.startAnimation(anim);
		moreApps = (ImageView) findViewById(R.id.moreapps);
		moreApps.setScaleType(ImageView.ScaleType.FIT_XY);

		moreApps = (ImageView) findViewById(R.id.moreapps);
		moreApps.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		frameLayout.updateViewLayout(moreApps, SetParams4(110, 100, 375, 704,
				Gravity.LEFT));

		fridge = (ImageView) findViewById(R.id.fridge);
		fridge.setScaleType(ImageView.ScaleType.FIT_XY);
		frameLayout.updateViewLayout(fridge, SetParams4(110, 100, 375, 600,
				Gravity.LEFT));

		if (isSoundOn == true)
			soundButton.setImageDrawable(getResources().getDrawable(
					R.drawable.musicon12));
		else
			soundButton.setImageDrawable(getResources().getDrawable(
					R.drawable.musicoff12));

		// Toggles the static flag, swaps the icon and stops or restarts the menu track; the click
		// sound plays first either way.
		soundButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				manager.playSound(1);
				if (isSoundOn == true) {
					isSoundOn = false;
					soundButton.setImageDrawable(getResources().getDrawable(
							R.drawable.musicoff12));
					gameSound.stopSound(0);
				} else {
					isSoundOn = true;
					soundButton.setImageDrawable(getResources().getDrawable(
							R.drawable.musicon12));
					try {
						gameSound.playSound(0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		});

		topapps.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TenlogixAds.getInterestitial("Offer", MainMenu.this);
				FlurryAgent.logEvent("TOPAPPS StartApp Wall");

			}
		});

		// Opens the mixing screen and finishes the menu, so onDestroy runs and the back key from
		// there does not return to this instance.
		start.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent;
				intent = new Intent(MainMenu.this, Mixing.class);

				manager.playSound(1);
				startActivity(intent);
				MainMenu.this.finish();
			}
		});

		// The refrigerator: the cupcakes saved from Dressing's result screen.
		fridge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				manager.playSound(1);
				startActivity(new Intent(MainMenu.this, ImageOpen.class));
			}
		});

		// Opens the developer store page in whichever app handles ACTION_VIEW, logging the tap
		// first.
		moreApps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FlurryAgent.logEvent("MoreApps");
				String url = "https://play.google.com/store/apps/developer?id=Sample+Studio";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);

			}
		});
		
		// Create the home screen shortcut only once
		try {
			// The flag is stored in its own pref file and written only after shortcut() returns;
			// if anything throws, nothing is stored and the next launch tries again.
			SharedPreferences myprefShortcut = getSharedPreferences("FileLog", MODE_PRIVATE);
			SharedPreferences.Editor myprefEditorShortcut = myprefShortcut.edit();

			boolean isShortcutCalled = myprefShortcut.getBoolean(SHARED_PREF_KEY_SHORTCUT_CALLED,false);
			if (isShortcutCalled == false) {
				shortcut();
				myprefEditorShortcut.putBoolean(SHARED_PREF_KEY_SHORTCUT_CALLED,true);
				myprefEditorShortcut.commit();
			}
		} catch (Exception e) {
		}
		// The bonus dialog is built here with an empty message; its OK button passes 50 to
		// Prefs.setPoints.
		BonusDialogBuilder = new AlertDialog.Builder(this);
		BonusDialogBuilder
				.setMessage("")
				.setCancelable(true)
				.setIcon(R.drawable.icon2)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Prefs.setPoints(50);

					}
				});
		BonusDialog = BonusDialogBuilder.create();
		makeDialogs();
 
			// Clears the after-playing flag when the ad library reports the app as not yet rated
			// by the user.
			if(atHomeAfterPlaying && !TenlogixAds.isAppRatedByUser())
			{
				atHomeAfterPlaying=false;
			}

		// The banner is placed into this container, and an interstitial for the same placement is
		// requested straight after.
		FrameLayout adslayout=(FrameLayout) findViewById(R.id.adslayout);
		TenlogixAds.onCreate(this, adslayout,AdPlace, null);
		CallInterstitial();

	}	
	public void CallInterstitial()
	{
		TenlogixAds.getInterestitial(AdPlace, this);
	}

	/**
	 * Ignores the given width and height and wraps content; only the margins are scaled through
	 * getX and getY.
	 */
	public FrameLayout.LayoutParams SetParams(int ImageWidth, int ImageHeight,
			int PaddingFromLeftScreen, int PaddingFromTopScreem, int gravity) {

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.leftMargin = (int) (getX(PaddingFromLeftScreen));
		params.topMargin = (int) getY(PaddingFromTopScreem);
		params.gravity = gravity;
		return params;
	}

	/**
	 * Adds a fixed 48 by 32 pixels to the given size without scaling, while the margins are
	 * scaled.
	 */
	public FrameLayout.LayoutParams SetParams3(int ImageWidth, int ImageHeight,
			int PaddingFromLeftScreen, int PaddingFromTopScreem, int gravity) {

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ImageWidth + 48, ImageHeight + 32);
		params.leftMargin = (int) (getX(PaddingFromLeftScreen));
		params.topMargin = (int) getY(PaddingFromTopScreem);
		params.gravity = gravity;
		return params;
	}

	/**
	 * Uses the given size as raw pixels, while the margins are scaled.
	 */
	public FrameLayout.LayoutParams SetParams2(int ImageWidth, int ImageHeight,
			int PaddingFromLeftScreen, int PaddingFromTopScreem, int gravity) {

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ImageWidth, ImageHeight);
		params.leftMargin = (int) (getX(PaddingFromLeftScreen));
		params.topMargin = (int) getY(PaddingFromTopScreem);
		params.gravity = gravity;
		return params;
	}

	/**
	 * Scales size and margins, so a layout set in 480x800 units keeps its proportions on any
	 * screen; every placement in onCreate uses this variant.
	 */
	public FrameLayout.LayoutParams SetParams4(int ImageWidth, int ImageHeight,
			int PaddingFromLeftScreen, int PaddingFromTopScreen, int gravity) {

		FrameLayout.LayoutParams params;
		float widthFloat = getX(ImageWidth);
		float HeightFloat = getY(ImageHeight);

		params = new FrameLayout.LayoutParams((int) widthFloat,
				(int) HeightFloat);
		params.leftMargin = (int) getX(PaddingFromLeftScreen);
		params.topMargin = (int) getY(PaddingFromTopScreen);
		params.gravity = gravity;

		return params;
	}

	// Scales a value from the 480-wide design layout to the screen width
	public float getX(float Xvalue) {
		// Maps design units to pixels, e.g. 110 on a 720-wide screen: 110*100/480 = 22.92, /100 =
		// 0.2292, times 720 = 165.
		float perX = Xvalue * 100 / 480;
		float n = perX / 100;
		float perValueX = n * getScreenWidth();
		return perValueX;
	}

	// Scales a value from the 800-high design layout to the screen height
	public float getY(float Yvalue) {
		// Same mapping against height, e.g. 700 on a 1280-high screen: 700*100/800 = 87.5, /100 =
		// 0.875, times 1280 = 1120.
		float perY = Yvalue * 100 / 800;
		float m = perY / 100;
		float perValueY = m * getScreenHeight();
		return perValueY;
	}

	/**
	 * Reads the default display each call, so the value follows the current orientation.
	 */
	public int getScreenWidth() {
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		return display.getWidth();
	}

	public int getScreenHeight() {
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		return display.getHeight();
	}

	/**
	 * Only the back key is consumed. It shows the exit prompt and the exit ad instead of finishing
	 * the activity and resets isSoundOn to true. Every other key returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			manager.playSound(2);
			isSoundOn = true;
			TenlogixAds.getExitAd(AdPlace, MainMenu.this);
			YesNoDialog.show();
			// The exit prompt is shown here; the activity finishes only if the user picks Yes in
			// it.
			FirstTime = true;
			handled = true;
		}

		return handled;
	}

	/**
	 * Linear scan of all installed applications for an exact package name match; stops at the
	 * first hit.
	 */
	public boolean packageExists(String appID) {
		boolean temp = false;
		PackageManager pm = getPackageManager();
		List<ApplicationInfo> packages = pm
				.getInstalledApplications(
						0);
		for (ApplicationInfo packageInfo : packages) {
			if (packageInfo.packageName.equals(appID)) {
				temp = true;
				break;
			}
		}
		return temp;
	}

	void shortcut() {

		// Builds the legacy launcher INSTALL_SHORTCUT broadcast, carrying the shortcut's name,
		// icon and launch intent.
		Intent shortcutIntent = new Intent();
		shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		shortcutIntent.putExtra("android.intent.extra.shortcut.INTENT",
				shortcutIntent);
		shortcutIntent.putExtra("android.intent.extra.shortcut.NAME",
				"Cupcake Mania Free");
		Intent.ShortcutIconResource icon = Intent.ShortcutIconResource
				.fromContext(MainMenu.this, R.drawable.icon);

		shortcutIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE",
				icon);

		Intent intent = new Intent(getApplicationContext(), MainMenu.class);

		// This put replaces the earlier INTENT extra, so the shortcut launches MainMenu.
		shortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", intent);
		shortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		// The extra tells the launcher not to add a second copy if the shortcut already exists.
		shortcutIntent.putExtra("duplicate", false);

		sendBroadcast(shortcutIntent);
	}
	

	/**
	 * True only when there is an active network and it reports connected; no active network gives
	 * false.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	public void makeDialogs() {

		// Both dialogs are non-cancelable, so the user must pick a button; the exit prompt and the
		// disclaimer hand the user back and forth until Yes or Agree.
		AlertDialog.Builder alt_bld3 = new AlertDialog.Builder(this);

		alt_bld3.setMessage("")
				.setCancelable(false)

				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							// Yes logs the event, stores the Cancel flag and finishes; any
							// exception is swallowed, so a failed write also skips finish.
							public void onClick(DialogInterface dialog, int id) {
								try{
									FlurryAgent.logEvent("Cancel", true);
									prefsEditor1.putBoolean("Cancel", true).commit();
									finish();

								}catch(Exception e)
								{
									
								}
							}
						})

				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					// No swaps the exit prompt for the disclaimer instead of simply closing.
					public void onClick(DialogInterface dialog, int id) {

						YesNoDialog.dismiss();
						alertTerms.show();

					}
				});

		YesNoDialog = alt_bld3.create();
		YesNoDialog.setTitle("Are you sure you want to exit?");
		YesNoDialog.setIcon(R.drawable.icon);

		AlertDialog.Builder alt_bld2 = new AlertDialog.Builder(this);

		alt_bld2.setMessage("")
				.setCancelable(false)

				.setPositiveButton("Agree",
						new DialogInterface.OnClickListener() {
							// Agree stores the Disclaim flag and closes the disclaimer, leaving
							// the user on the menu.
							public void onClick(DialogInterface dialog, int id) {
								FlurryAgent.logEvent("Accept", true);
								prefsEditor1.putBoolean("Disclaim", true);
								prefsEditor1.commit();
								alertTerms.dismiss();
							}
						})

				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							// Cancel reopens the exit prompt, so leaving the disclaimer this way
							// loops back to the exit question.
							public void onClick(DialogInterface dialog, int id) {

								alertTerms.dismiss();
								YesNoDialog.show();

							}
						});

		alertTerms = alt_bld2.create();
		alertTerms.setTitle("Disclaimer");
		alertTerms.setIcon(R.drawable.icon);
		alertTerms
				.setMessage("In order to keep the App free, it includes monetization through ad networks.\n"
						+ "You will receive the following ads:\n"
						+ "- Icon ads on your home screen regarding top offers and searches.\n"
						+ "- Notification ads in your notification bar offering you prevalent new deals.\n"
						+ "- Banner ads in the app offering app downloads that you may not know otherwise.\n"
						+ "you can easily remove/delete the Icon ads and can easily clear the Notification ads as well.\n"
						+ "In case you want better app experience, please download the Ads Free Pro version of the app.\n"
						+ "Thanks for your understanding");

		// The editor the button listeners use is assigned here, after they are built, which is
		// fine because the listeners only run after a dialog is shown.
		myPrefs1 = getSharedPreferences("R.values.myPrefs", MODE_PRIVATE);
		prefsEditor1 = myPrefs1.edit();

	}
	
}
