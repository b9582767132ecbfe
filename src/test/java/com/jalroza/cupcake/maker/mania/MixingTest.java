/*
 * Checks the Mixing screen: picking a flavor, tapping three ingredients, stirring with the doi,
 * then moving on to FillCups. Tests call open() themselves rather than in @Before, so lockFlavor
 * can store unlock flags and points first. pick clicks a gallery position and dragDoiTo sends raw
 * move events. Assertions read the screen's fields directly: steps, visibility, the powder's tag,
 * text, dialogs and preferences.
 */
package com.jalroza.cupcake.maker.mania;

import static com.jalroza.cupcake.maker.mania.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class MixingTest {

	private Mixing mixing;

	@Before
	public void setUp() {
		setUpHost();
	}

	private void open() {
		// Mixing reads its stored preferences when built, so any lockFlavor call must come before
		// this.
		mixing = Robolectric.buildActivity(Mixing.class).setup().get();
		settle();
	}

	private void pick(int flavor) {
		// Clicks gallery position flavor with no item view and id 0, then lets the posted work
		// run.
		mixing.gallery.performItemClick(null, flavor, 0);
		settle();
	}

	/** Drags the doi so that its middle is at x, y of the kitchen. */
	private void dragDoiTo(int x, int y) {
		View doi = mixing.doi;
		long now = SystemClock.uptimeMillis();
		// MotionEvent coordinates are local to the view they reach, so the doi's left and top are
		// subtracted. For example, with the doi's left at 100, kitchen x 150 becomes 50. A lone
		// ACTION_MOVE with no DOWN before it is what these tests rely on.
		doi.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x - doi.getLeft(), y - doi.getTop(), 0));
		settle();
	}

	/** Stirs with the doi where it is, once per move. */
	private void stir(int moves) {
		View doi = mixing.doi;
		for (int i = 0; i < moves; i++)
			dragDoiTo(doi.getLeft() + doi.getWidth() / 2, doi.getTop() + doi.getHeight() / 2);
	}

	private String text() {
		return mixing.text.getText().toString();
	}

	private void addAllIngredients() {
		mixing.egg.performClick();
		mixing.spoon.performClick();
		mixing.jug.performClick();
		settle();
	}

	@Test
	public void pickingAFlavorSetsOutTheIngredients() {
		open();
		pick(1);
		for (View v : new View[] { mixing.egg, mixing.jug, mixing.spoon, mixing.plate, mixing.mix })
			assertEquals(View.VISIBLE, v.getVisibility());
		// The first slot of list holds flavor 1's powder drawable.
		assertEquals(Integer.valueOf(R.drawable.powder2), mixing.list.get(0));
		assertNotNull(mixing.powder.getDrawable());
		assertEquals("Tap on the items to add.", text());
	}

	@Test
	public void eachIngredientCountsOnceAndTheThirdBringsTheDoi() {
		open();
		pick(0);
		mixing.jug.performClick();
		// The second jug click is ignored: jug, jug, egg leaves steps at 2 and the doi hidden.
		mixing.jug.performClick();
		mixing.egg.performClick();
		settle();
		assertEquals(2, mixing.steps);
		assertEquals(View.INVISIBLE, mixing.doi.getVisibility());

		// The third distinct ingredient shows the doi and hides mix.
		mixing.spoon.performClick();
		settle();
		assertEquals(3, mixing.steps);
		assertEquals(View.VISIBLE, mixing.doi.getVisibility());
		assertEquals(View.INVISIBLE, mixing.mix.getVisibility());
		assertEquals("Now mix the solution.", text());
	}

	@Test
	public void stirringStepsThroughTheSixStagesAndNextOpensFillCups() {
		open();
		pick(2);
		addAllIngredients();
		// The doi is placed on the plate's middle first, so the stirs below count.
		dragDoiTo(mixing.plate.getLeft() + mixing.plate.getWidth() / 2, mixing.plate.getTop() + mixing.plate.getHeight() / 2);
		// the counter grows by 2 a move from 0; a stage shows from its threshold on
		stir(6); // 10
		assertEquals(Integer.valueOf(R.drawable.mixed31), mixing.powder.getTag());
		assertEquals("Good..", text());
		stir(15); // 40 is still the first stage
		assertEquals(Integer.valueOf(R.drawable.mixed31), mixing.powder.getTag());
		stir(1); // 42
		assertEquals(Integer.valueOf(R.drawable.mixed32), mixing.powder.getTag());
		assertEquals("Keep Going..", text());
		stir(20); // 82
		assertEquals(Integer.valueOf(R.drawable.mixed33), mixing.powder.getTag());
		stir(30); // 142
		assertEquals(Integer.valueOf(R.drawable.mixed34), mixing.powder.getTag());
		assertEquals("You can make it better....", text());
		stir(25); // 192
		assertEquals(Integer.valueOf(R.drawable.mixed35), mixing.powder.getTag());
		assertEquals("Just there....", text());
		stir(19); // 230 is still the fifth stage
		assertEquals(Integer.valueOf(R.drawable.mixed35), mixing.powder.getTag());
		// next stays hidden through the fifth stage.
		assertEquals(View.INVISIBLE, mixing.next.getVisibility());
		stir(1); // 232
		assertEquals(Integer.valueOf(R.drawable.mixed36), mixing.powder.getTag());
		assertEquals("Now Click the next button to bake the cake", text());
		assertEquals(View.VISIBLE, mixing.next.getVisibility());

		mixing.next.performClick();
		Intent fill = shadowOf(mixing).getNextStartedActivity();
		assertEquals(FillCups.class.getName(), fill.getComponent().getClassName());
		// FillCups receives the final stage's drawable in the "cake" extra.
		assertEquals(R.drawable.mixed36, fill.getIntExtra("cake", 0));
		assertTrue(mixing.isFinishing());
	}

	@Test
	public void stirringOffThePlateDoesNotMix() {
		open();
		pick(0);
		addAllIngredients();
		// The plate's left-bottom corner lies off the plate for stirring, so the powder and text
		// stay where the doi's arrival left them.
		dragDoiTo(mixing.plate.getLeft(), mixing.plate.getBottom());
		// the first pass when the doi came was the only one
		stir(25);
		assertEquals(Integer.valueOf(R.drawable.mixed11), mixing.powder.getTag());
		assertEquals("Now mix the solution.", text());
	}

	@Test
	public void pickingAnotherFlavorStartsOver() {
		open();
		pick(0);
		addAllIngredients();
		stir(10);
		// A new pick resets steps, the doi, next and the text, even after ingredients and
		// stirring.
		pick(4);
		assertEquals(0, mixing.steps);
		assertEquals(View.INVISIBLE, mixing.doi.getVisibility());
		assertEquals(View.INVISIBLE, mixing.next.getVisibility());
		assertEquals("Tap on the items to add.", text());
		// SelectedFlavor holds a drawable id, here mixed56 for position 4.
		assertEquals(Integer.valueOf(R.drawable.mixed56), Integer.valueOf(mixing.SelectedFlavor));
	}

	@Test
	public void previousAndBackAskBeforeTheMainMenu() {
		open();
		// previous and the back key both raise the same question; No keeps the screen open.
		mixing.previous.performClick();
		assertEquals("Are you sure to go back to Main Menu?", latestMessage());
		answer(NO);
		assertFalse(mixing.isFinishing());

		pressBack(mixing);
		// Yes starts MainMenu and finishes Mixing.
		answer(YES);
		assertEquals(MainMenu.class.getName(), nextScreen(mixing));
		assertTrue(mixing.isFinishing());
	}

	@Test
	public void leavingReleasesTheKitchenMusic() {
		// Keeping the controller lets the test drive pause, stop and destroy itself.
		ActivityController<Mixing> kitchen = Robolectric.buildActivity(Mixing.class).setup();
		// gameSound is read from the Mixing instance by field name through reflection.
		SoundManager music = ReflectionHelpers.getField(kitchen.get(), "gameSound");
		MediaPlayer track = music.getSound(0);
		assertTrue(track.isPlaying());
		kitchen.pause().stop().destroy();
		// A ShadowMediaPlayer reaches END only after release, so the kitchen music track was
		// released on the way out.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(track).getState());
	}

	/**
	 * Marks the unlock list as existing, locks the given flavor in FileLog and stores the points;
	 * all three must be in place before open().
	 */
	private void lockFlavor(int flavor, int points) {
		storeFileLog("flavorUnlockListExists", true);
		storeFileLog("isFlavorUnlocked" + flavor, false);
		storePoints(points);
	}

	@Test
	public void aLockedFlavorWithoutEnoughPointsShowsTheStore() {
		// 99 points is one short of the 100 the flavor costs.
		lockFlavor(3, 99);
		open();
		// Slot 3 of packsAdapter shows the locked pack image.
		assertEquals(Integer.valueOf(R.drawable.pack4lock), mixing.packsAdapter[3]);
		pick(3);
		assertTrue(mixing.StoreDialog.isShowing());
		assertTrue(shadowOf(mixing.StoreDialog).getMessage().toString().startsWith("You dont have 100 CPs"));
		// The egg stays hidden because the locked flavor was not set out.
		assertEquals(View.INVISIBLE, mixing.egg.getVisibility());
		// No closes the store dialog and leaves flavor 3 locked.
		answer(NO);
		assertFalse(mixing.StoreDialog.isShowing());
		assertFalse(mixing.isUnlocked[3]);
	}

	@Test
	public void aLockedFlavorIsUnlockedForAHundredPoints() {
		// 150 points covers the cost: 150 - 100 leaves the 50 checked below.
		lockFlavor(3, 150);
		open();
		pick(3);
		assertTrue(mixing.Cdialog.isShowing());
		// Cdialog exposes its text view and Yes button as fields.
		assertEquals("Cost: 100 Cooking Points. \nTotal Cooking Points: 150\nAre you sure?", mixing.Cdialog.text.getText().toString());
		mixing.Cdialog.Yes.performClick();
		assertFalse(mixing.Cdialog.isShowing());
		assertTrue(mixing.isUnlocked[3]);
		assertEquals(Integer.valueOf(R.drawable.pack4), mixing.packsAdapter[3]);
		// The unlock is stored under "isFlavorUnlocked" plus the position, so it holds for later
		// screens.
		assertTrue(mixing.getSharedPreferences("FileLog", 0).getBoolean("isFlavorUnlocked3", false));
		assertEquals(50, Prefs.GetPoints());

		// Once unlocked, picking the flavor sets out the ingredients.
		pick(3);
		assertEquals(View.VISIBLE, mixing.egg.getVisibility());
	}
}
