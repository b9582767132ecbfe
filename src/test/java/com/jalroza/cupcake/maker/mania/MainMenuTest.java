/*
 * Checks the main menu under Robolectric. Each test builds MainMenu in launch and lets the looper
 * settle, then clicks a view or presses back. It asserts on visibility and size, the sound
 * players, the next started intent, broadcasts, stored preferences and the exit and terms dialogs.
 * The music flag and player are static on MainMenu, so setUpHost resets them before every build.
 */
package com.jalroza.cupcake.maker.mania;

import static com.jalroza.cupcake.maker.mania.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	/**
	 * Built fresh before every test, with layout already run by settle.
	 */
	private MainMenu menu;

	@Before
	public void launch() {
		setUpHost();
		// setup() drives the activity through create, start and resume; settle() then lets layout
		// and posted work run.
		menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		settle();
	}

	@Test
	public void startsWithItsButtons() {
		// A zero width or height here means layout never ran on that view.
		for (int id : new int[] { R.id.im1, R.id.topapps, R.id.moreapps, R.id.soundbutton, R.id.logo }) {
			View button = menu.findViewById(id);
			assertEquals(View.VISIBLE, button.getVisibility());
			assertTrue(button.getWidth() > 0 && button.getHeight() > 0);
		}
		assertEquals(R.drawable.musicon12, imageOf((ImageView) menu.findViewById(R.id.soundbutton)));
		// Track 0 of the static gameSound is the menu music; it plays on start because setUpHost
		// leaves isSoundOn true.
		assertTrue(MainMenu.gameSound.getSound(0).isPlaying());
	}

	@Test
	public void soundButtonTurnsTheMusicOffAndOn() {
		ImageView sound = menu.findViewById(R.id.soundbutton);
		// The first click turns the static flag, icon and music off; the second click restores all
		// three.
		sound.performClick();
		assertFalse(MainMenu.isSoundOn);
		assertEquals(R.drawable.musicoff12, imageOf(sound));
		assertFalse(MainMenu.gameSound.getSound(0).isPlaying());

		sound.performClick();
		assertTrue(MainMenu.isSoundOn);
		assertEquals(R.drawable.musicon12, imageOf(sound));
		assertTrue(MainMenu.gameSound.getSound(0).isPlaying());
	}

	@Test
	public void startOpensMixing() {
		menu.findViewById(R.id.im1).performClick();
		// Sound 1 belongs to the menu's own manager, not the static music player.
		assertTrue(menu.manager.getSound(1).isPlaying());
		// The shadow records started intents; this returns the latest one.
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(Mixing.class.getName(), next.getComponent().getClassName());
		// The menu finishes itself, so Mixing replaces it rather than stacking on it.
		assertTrue(menu.isFinishing());
	}

	@Test
	public void moreAppsOpensTheStorePageAndTopAppsAsksForTheOffer() {
		menu.findViewById(R.id.moreapps).performClick();
		Intent store = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// Only the store page prefix is checked, not the id that follows it.
		assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));

		// Clearing first means the match below can only come from the topapps click.
		ShadowLog.clear();
		menu.findViewById(R.id.topapps).performClick();
		// The offer is observed only through its log line under this tag.
		assertTrue(ShadowLog.getLogsForTag("TenlogixAds").stream().anyMatch(l -> l.msg.equals("interstitial Offer")));
	}

	@Test
	public void onlyTheFirstStartInstallsTheShortcut() {
		ShadowApplication app = shadowOf(menu.getApplication());
		// The build in launch was the first start, so exactly one install-shortcut broadcast was
		// sent and the flag was stored in FileLog.
		assertEquals(1, app.getBroadcastIntents().stream()
				.filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).count());
		assertTrue(menu.getSharedPreferences("FileLog", 0).getBoolean(MainMenu.SHARED_PREF_KEY_SHORTCUT_CALLED, false));

		app.clearBroadcastIntents();
		// A second MainMenu in the same application finds the stored flag and sends nothing.
		Robolectric.buildActivity(MainMenu.class).setup();
		assertTrue(app.getBroadcastIntents().isEmpty());
	}

	@Test
	public void backAsksToExitAndLoopsThroughTheDisclaimer() {
		// Back plays the manager's sound 2 and shows the exit question.
		pressBack(menu);
		assertTrue(menu.manager.getSound(2).isPlaying());
		assertTrue(menu.YesNoDialog.isShowing());

		// answer() presses on the latest dialog. No on the exit question opens the terms, No on
		// the terms reopens the exit question, No again opens the terms, and Yes there accepts
		// them.
		answer(NO);
		assertTrue(menu.alertTerms.isShowing());
		answer(NO);
		assertTrue(menu.YesNoDialog.isShowing());
		answer(NO);
		answer(YES);
		assertFalse(menu.alertTerms.isShowing());
		// The preference file is literally named "R.values.myPrefs"; accepting the terms stores
		// Disclaim as true there.
		assertTrue(menu.getSharedPreferences("R.values.myPrefs", 0).getBoolean("Disclaim", false));

		// With the terms accepted, back followed by Yes finishes the menu.
		pressBack(menu);
		answer(YES);
		assertTrue(menu.isFinishing());
	}
}
