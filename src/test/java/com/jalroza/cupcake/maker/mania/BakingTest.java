/*
 * Robolectric tests of the Baking screen, built as FillCups opens it, with a mixture in "cakeid"
 * and six cup drawables in "cups". Real timer threads drive the oven, so the tests wait in real
 * time while moving the main looper along. They check that the oven turns on, turns ready with its
 * sound, and then opens Dressing with the muffin, cup 0 and the cups. They also check that leaving
 * mid-bake still opens Dressing once, that a recreated screen keeps its data, that each mixture
 * maps to its muffin, and that back asks to restart.
 */
package com.jalroza.cupcake.maker.mania;

import static com.jalroza.cupcake.maker.mania.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BakingTest {

	private static final ArrayList<Integer> CUPS = new ArrayList<Integer>(Arrays.asList(
			R.drawable.c18, R.drawable.c20, R.drawable.c22, R.drawable.c24, R.drawable.c26, R.drawable.c2));

	@Before
	public void setUp() {
		setUpHost();
	}

	/**
	 * Returns an unstarted controller; callers pick setup() for the full lifecycle or create()
	 * alone.
	 */
	private static ActivityController<Baking> oven(int mixture) {
		Intent intent = new Intent().putExtra("cakeid", mixture).putExtra("cups", CUPS);
		return Robolectric.buildActivity(Baking.class, intent);
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Fails the test unless done turns true within 15 seconds.
		assertTrue(waitFor(done, 15));
	}

	/**
	 * The oven's timers are threads that sleep in real time and then post to the main looper. This
	 * runs the looper's clock along with real time until done or the seconds have passed.
	 */
	private static boolean waitFor(BooleanSupplier done, int seconds) throws InterruptedException {
		// The L literal makes the product a long; as an int, 15 seconds of nanoseconds would
		// overflow.
		long end = System.nanoTime() + seconds * 1_000_000_000L;
		while (!done.getAsBoolean() && System.nanoTime() < end) {
			Thread.sleep(100);
			// The looper advances by the same 100 ms that really slept, so delays posted by the
			// sleeping timer threads come due in step with them.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		// Checks once more after the loop, so a condition met during the last pass still counts.
		return done.getAsBoolean();
	}

	private static int background(Baking baking) {
		// Gives the resource id the layout's background was made from, which tells ovenon from
		// ovenready.
		return shadowOf(baking.mainLayout.getBackground()).getCreatedFromResId();
	}

	@Test
	public void theOvenBakesTheMuffinAndOpensDressing() throws InterruptedException {
		Baking baking = oven(R.drawable.mixed16).setup().get();
		// Right after setup the background may still be null, so it is checked before its resource
		// id is read.
		waitFor(() -> baking.mainLayout.getBackground() != null && background(baking) == R.drawable.ovenon);
		waitFor(() -> background(baking) == R.drawable.ovenready);
		// the ready oven shows, with its sound, before Dressing opens
		assertFalse(baking.isFinishing());
		// Sound 3 is the fourth track Baking added; it must be playing while the ready oven shows.
		assertTrue(baking.manager.getSound(3).isPlaying());
		waitFor(baking::isFinishing);
		Intent dressing = shadowOf(baking).getNextStartedActivity();
		assertEquals(Dressing.class.getName(), dressing.getComponent().getClassName());
		assertEquals("oven", dressing.getStringExtra("preint"));
		assertEquals(R.drawable.vanillamuffin, dressing.getIntExtra("cake", 0));
		// The muffin goes over cup 0, the first of the six.
		assertEquals(0, dressing.getIntExtra("cup", -1));
		assertEquals(CUPS, dressing.getIntegerArrayListExtra("cups"));
	}

	@Test
	public void leavingDuringTheWaitBakesAgainAndOpensDressingOnce() throws InterruptedException {
		ActivityController<Baking> oven = oven(R.drawable.mixed16).setup();
		Baking baking = oven.get();
		waitFor(() -> baking.mainLayout.getBackground() != null && background(baking) == R.drawable.ovenon);
		// The activity goes out to stopped and back during the bake; the oven must still finish.
		oven.pause().stop().restart().resume();
		waitFor(baking::isFinishing);
		// the finished oven stops its music as it goes
		oven.pause().stop().destroy();
		// The condition never holds, so this only lets 3 more seconds pass, long enough for any
		// timer left from the first bake to start a second screen.
		waitFor(() -> false, 3);
		assertEquals(Dressing.class.getName(), nextScreen(baking));
		// After the Dressing start, no further activity may be queued.
		assertNull(shadowOf(baking).getNextStartedActivity());
	}

	@Test
	public void aRecreatedOvenKeepsItsMuffinAndCups() {
		// After recreation the muffin and the cups must still be there.
		Baking baking = recreate(oven(R.drawable.mixed16).setup());
		assertEquals(R.drawable.vanillamuffin, baking.cakeId);
		assertEquals(CUPS, baking.cups);
	}

	@Test
	public void eachMixtureBakesItsOwnMuffin() {
		int[] mixtures = { R.drawable.mixed16, R.drawable.mixed26, R.drawable.mixed36, R.drawable.mixed46,
				R.drawable.mixed56, R.drawable.mixed66, R.drawable.mixed76 };
		int[] muffins = { R.drawable.vanillamuffin, R.drawable.blueberrymuffin, R.drawable.chocolatemuffin,
				R.drawable.strawberrymuffin, R.drawable.bananamuffin, R.drawable.limegreenmuffin, R.drawable.raspberrymuffin };
		// create() alone is enough for cakeId to be set; mixtures and muffins pair by index.
		for (int i = 0; i < mixtures.length; i++)
			assertEquals(muffins[i], oven(mixtures[i]).create().get().cakeId);
	}

	@Test
	public void backAsksToRestart() {
		Baking baking = oven(R.drawable.mixed16).setup().get();
		pressBack(baking);
		assertEquals("Do you want to restart?", latestMessage());
		answer(YES);
		assertEquals(MainMenu.class.getName(), nextScreen(baking));
		assertTrue(baking.isFinishing());
	}
}
