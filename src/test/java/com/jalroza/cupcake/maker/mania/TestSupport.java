package com.jalroza.cupcake.maker.mania;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

/** What the screens' tests share. */
public final class TestSupport {

	/** Call before an activity is built. */
	public static void setUpHost() {
		// MediaPlayer.create returns null under Robolectric until the media's length is known.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Frames follow the looper's clock, so the screens' endless pulse animations let idle() end.
		ShadowChoreographer.setPaused(true);
		// The app's static state outlives each test's application.
		Prefs.myPref = null;
		MainMenu.isSoundOn = true;
		MainMenu.gameSound = null;
	}

	/** Runs the main looper for a while: layout, animations, posted work. */
	public static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	public static AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	public static String latestMessage() {
		return shadowOf(latestDialog()).getMessage().toString();
	}

	/** The class of the screen that the activity started last. */
	public static String nextScreen(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/** Recreates a screen as the system does: it keeps the screen's state, ends it and builds it again. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T recreate(ActivityController<T> screen) {
		Bundle state = new Bundle();
		screen.pause().stop().saveInstanceState(state).destroy();
		T again = Robolectric.buildActivity((Class<T>) screen.get().getClass(), screen.get().getIntent()).setup(state).get();
		settle();
		return again;
	}

	public static boolean pressBack(Activity activity) {
		return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Presses a button of the latest alert dialog. */
	public static void answer(int whichButton) {
		latestDialog().getButton(whichButton).performClick();
		settle();
	}

	public static int imageOf(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	/** Stores what the game's preferences hold before a screen opens. */
	public static void storePoints(int points) {
		RuntimeEnvironment.getApplication().getSharedPreferences("R.values.prefs", 0).edit().putInt("Points", points).commit();
	}

	public static void storeFileLog(String key, boolean value) {
		RuntimeEnvironment.getApplication().getSharedPreferences("FileLog", 0).edit().putBoolean(key, value).commit();
	}

	public static final int YES = DialogInterface.BUTTON_POSITIVE;
	public static final int NO = DialogInterface.BUTTON_NEGATIVE;
}
