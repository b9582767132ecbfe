/*
 * Robolectric tests of the FillCups screen, opened with mixture mixed26 as its "cake". A design is
 * picked from the gallery and slots image1 to image6 are tapped to paint them. Once six slots are
 * painted, the tray and the cake appear. Tapping the cake and then a fill cup fills that cup.
 * After six different fill cups, next shows and opens Baking with the mixture and the six designs.
 * The tests also check that repainted slots and refilled cups count once, that a recreated screen
 * keeps its mixture, and that back asks to return to the main menu.
 */
package com.jalroza.cupcake.maker.mania;

import static com.jalroza.cupcake.maker.mania.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class FillCupsTest {

	/**
	 * Slot and fill-cup ids in screen order; setSixCups pairs slot i with design i.
	 */
	private static final int[] SLOTS = { R.id.image1, R.id.image2, R.id.image3, R.id.image4, R.id.image5, R.id.image6 };
	private static final int[] FILL_CUPS = { R.id.fillcup1, R.id.fillcup2, R.id.fillcup3, R.id.fillcup4, R.id.fillcup5, R.id.fillcup6 };
	private FillCups fill;

	@Before
	public void open() {
		setUpHost();
		Intent intent = new Intent().putExtra("cake", R.drawable.mixed26);
		fill = Robolectric.buildActivity(FillCups.class, intent).setup().get();
		settle();
	}

	private void pickDesign(int design) {
		// The clicked view is made fresh from the gallery's own adapter at the design's position.
		fill.gallery.performItemClick(fill.gallery.getAdapter().getView(design, null, fill.gallery), design, 0);
	}

	private void tap(int id) {
		fill.findViewById(id).performClick();
	}

	private void setSixCups() {
		for (int i = 0; i < 6; i++) {
			// Design i goes into slot i, so the cups later sent on equal the first six of
			// sideView.
			pickDesign(i);
			tap(SLOTS[i]);
		}
	}

	@Test
	public void sixSlotsWithADesignBringOutTheTrayAndTheCake() {
		pickDesign(2);
		tap(R.id.image1);
		ImageView slot = fill.findViewById(R.id.image1);
		assertNotNull(slot.getDrawable());
		assertEquals(fill.sideView[2], slot.getTag());
		// a slot painted again changes its design without counting twice
		pickDesign(4);
		tap(R.id.image1);
		assertEquals(fill.sideView[4], slot.getTag());
		// The repaint leaves cupCount at 1, and the cake is not out yet.
		assertEquals(1, fill.cupCount);
		assertNull(fill.bake.getDrawable());

		for (int i = 1; i < 6; i++)
			tap(SLOTS[i]);
		assertEquals(6, fill.cupCount);
		assertNotNull(fill.tray.getDrawable());
		assertNotNull(fill.bake.getDrawable());
		assertEquals("Tap to fill the cups with solution.", fill.text.getText().toString());
	}

	@Test
	public void eachOfSixFillCupsTakesTheCakeAndNextOpensBaking() {
		setSixCups();
		tap(R.id.fillcup1); // the cake was not tapped: nothing happens
		assertNull(fill.findViewById(R.id.fillcup1).getTag());
		for (int i = 0; i < 6; i++) {
			// Tapping the cake before each fill cup arms it, and the filled cup's tag becomes the
			// mixture.
			tap(R.id.bake1);
			tap(FILL_CUPS[i]);
			assertEquals(Integer.valueOf(R.drawable.mixed26), fill.findViewById(FILL_CUPS[i]).getTag());
			// next shows only after the sixth different cup is filled.
			assertEquals(i < 5 ? View.INVISIBLE : View.VISIBLE, fill.next.getVisibility());
		}

		fill.next.performClick();
		Intent baking = shadowOf(fill).getNextStartedActivity();
		assertEquals(Baking.class.getName(), baking.getComponent().getClassName());
		assertEquals(R.drawable.mixed26, baking.getIntExtra("cakeid", 0));
		// "cups" carries the six designs in slot order.
		assertEquals(new ArrayList<Integer>(Arrays.asList(fill.sideView).subList(0, 6)), baking.getIntegerArrayListExtra("cups"));
		assertTrue(fill.isFinishing());
	}

	@Test
	public void aFillCupFilledAgainCountsOnce() {
		setSixCups();
		for (int i = 0; i < 6; i++) {
			tap(R.id.bake1);
			tap(R.id.fillcup1);
		}
		// Six fills of one cup count as a single step, so next stays hidden.
		assertEquals(1, fill.steps);
		assertEquals(View.INVISIBLE, fill.next.getVisibility());
	}

	@Test
	public void aRecreatedScreenKeepsItsCake() {
		// The screen is rebuilt from the same intent and recreated; cakeId must survive.
		fill = recreate(Robolectric.buildActivity(FillCups.class, fill.getIntent()).setup());
		assertEquals(R.drawable.mixed26, fill.cakeId);
	}

	@Test
	public void backAsksToGoBackToTheMainMenu() {
		// Back does not leave at once; it asks first, and yes opens the main menu.
		pressBack(fill);
		assertEquals("Are you sure to go back to Main Menu?", latestMessage());
		answer(YES);
		assertEquals(MainMenu.class.getName(), nextScreen(fill));
		assertTrue(fill.isFinishing());
	}
}
