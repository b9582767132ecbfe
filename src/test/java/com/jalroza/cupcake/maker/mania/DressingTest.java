/*
 * Robolectric tests of the Dressing screen at a fixed 480 by 800 dp mdpi size. The screen is
 * opened as Baking opens it, with the vanilla muffin over cup 0 of six. The helpers act as a user
 * would: openCategory clicks an icon in the category gallery, and place opens a category and
 * clicks one chart item. Each step is followed by settle, so posted work runs before the checks.
 * The tests cover opening and closing charts, layering and dragging of items, undo and remove-all,
 * unlocking for points, the warnings from next and its result view, restart, mail, wallpaper, eat
 * and the bounds of getRating.
 */
package com.jalroza.cupcake.maker.mania;

import static com.jalroza.cupcake.maker.mania.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class DressingTest {

	/**
	 * Gallery positions of the categories; the same index picks the icon in GetImageArray and the
	 * view clicked in openCategory.
	 */
	static final int CUPS = 0, ICINGS = 1, CANDLES = 2, HOLIDAYS = 3, CANDIES = 4, TOPPINGS = 5, JELLIES = 6;
	/**
	 * The six cup drawables that FillCups passes on, so cup 0 is c18.
	 */
	static final ArrayList<Integer> SIX_CUPS = new ArrayList<Integer>(Arrays.asList(
			R.drawable.c18, R.drawable.c20, R.drawable.c22, R.drawable.c24, R.drawable.c26, R.drawable.c2));
	private Dressing dressing;

	@Before
	public void setUp() {
		setUpHost();
	}

	/** Opens Dressing as Baking does. */
	public static ActivityController<Dressing> startFromTheOven() {
		// The extras Baking sends: "preint" names the oven as the previous screen, and "cup" picks
		// index 0 of "cups".
		Intent intent = new Intent().putExtra("preint", "oven").putExtra("cake", R.drawable.vanillamuffin)
				.putExtra("cup", 0).putExtra("cups", SIX_CUPS);
		// setup runs create, start and resume; settle then runs what those steps posted.
		ActivityController<Dressing> dressing = Robolectric.buildActivity(Dressing.class, intent).setup();
		settle();
		return dressing;
	}

	static Dressing openFromTheOven() {
		return startFromTheOven().get();
	}

	static void openCategory(Dressing dressing, int category) {
		// The clicked view is made fresh from the screen's own adapter at the category's position.
		dressing.gallery1.performItemClick(dressing.adapter.getView(category, null, dressing.gallery1), category, 0);
		settle();
	}

	static void place(Dressing dressing, int category, int item) {
		openCategory(dressing, category);
		// listOfChartImages holds the open chart's item views in order, so item indexes into the
		// current category.
		dressing.listOfChartImages.get(item).performClick();
		settle();
	}

	private void open() {
		dressing = openFromTheOven();
	}

	private boolean chartOpen() {
		// The chart counts as open only when its scroll view is visible and it has item views.
		return dressing.scrollView.getVisibility() == View.VISIBLE && dressing.listOfChartImages.size() > 0;
	}

	private void pressNext() {
		dressing.saveButton.performClick();
		settle();
	}

	private void placeOneOfEachWarnedCategory() {
		// One item in each of these five categories is enough for next to ask nothing, as a later
		// test expects; cups and holidays are left out.
		for (int category : new int[] { ICINGS, CANDLES, CANDIES, TOPPINGS, JELLIES })
			place(dressing, category, 0);
	}

	private void assertShowsTheResult(boolean shown) {
		// When shown, the result widgets are visible and the editing widgets invisible; otherwise
		// it is the reverse.
		int result = shown ? View.VISIBLE : View.INVISIBLE, editing = shown ? View.INVISIBLE : View.VISIBLE;
		for (View v : new View[] { dressing.finalImage, dressing.mail, dressing.EatButton, dressing.miniGameBtn,
				dressing.wallpaperbutton, dressing.backbutton })
			assertEquals(result, v.getVisibility());
		for (View v : new View[] { dressing.gallery1, dressing.saveButton, dressing.undoButton, dressing.removaAllButton,
				dressing.restartButton })
			assertEquals(editing, v.getVisibility());
		// the full-screen result view is see-through, so the decorated cupcake shows under the buttons
		if (shown)
			assertTrue(dressing.finalImage.getBackground() == null && dressing.finalImage.getDrawable() == null);
	}

	@Test
	public void opensWithTheMuffinOverTheFirstCup() {
		open();
		assertEquals(Integer.valueOf(R.drawable.vanillamuffin), dressing.cakeImage.getTag());
		assertNotNull(dressing.cakeImage.getDrawable());
		assertEquals(0, dressing.cupId);
		assertEquals(Integer.valueOf(R.drawable.c18), dressing.cup[0]);
		// A higher child index draws later, so the cup is in front of the muffin.
		assertTrue(dressing.framelayout.indexOfChild(dressing.cupImage) > dressing.framelayout.indexOfChild(dressing.cakeImage));
		assertFalse(chartOpen());
	}

	@Test
	public void aRecreatedScreenKeepsTheMuffinAndTheCups() {
		dressing = recreate(startFromTheOven());
		assertEquals(Integer.valueOf(R.drawable.vanillamuffin), dressing.cakeImage.getTag());
		assertNotNull(dressing.cakeImage.getDrawable());
		assertEquals(Integer.valueOf(R.drawable.c18), dressing.cup[0]);
	}

	@Test
	public void aCategoryIconOpensAndClosesItsChart() {
		open();
		openCategory(dressing, ICINGS);
		assertTrue(chartOpen());
		assertEquals(dressing.icing.length, dressing.listOfChartImages.size());
		// While its chart is open, a category's icon is the on drawable; a second click closes the
		// chart and sets the icon back to off.
		assertEquals(Integer.valueOf(R.drawable.icingson), dressing.adapter.GetImageArray()[ICINGS]);

		openCategory(dressing, ICINGS);
		assertFalse(chartOpen());
		assertEquals(Integer.valueOf(R.drawable.icingsoff), dressing.adapter.GetImageArray()[ICINGS]);

		openCategory(dressing, HOLIDAYS);
		assertEquals(dressing.holidays.length, dressing.listOfChartImages.size());
		// Back closes the open chart instead of leaving, and g1Index -1 means no category is
		// selected.
		pressBack(dressing);
		assertFalse(chartOpen());
		assertEquals(-1, dressing.g1Index);
	}

	@Test
	public void itemsArePlacedInTheirLayersAndDragged() {
		open();
		place(dressing, HOLIDAYS, 4);
		assertFalse(chartOpen());
		place(dressing, CANDIES, 1);
		place(dressing, ICINGS, 2);
		ImageView holiday = dressing.listOfHolidays.get(0), candy = dressing.listOfCandies.get(0), icing = dressing.listOfIcings.get(0);
		// Only holiday 4 was placed, so only its chart index 4 is stored.
		assertEquals(Arrays.asList(4), dressing.holidaysStoredIndex);
		// Child indexes must rise from the muffin to the cup, giving the draw order cake, icing,
		// candy, holiday, cup.
		int[] layers = { dressing.framelayout.indexOfChild(dressing.cakeImage), dressing.framelayout.indexOfChild(icing),
				dressing.framelayout.indexOfChild(candy), dressing.framelayout.indexOfChild(holiday),
				dressing.framelayout.indexOfChild(dressing.cupImage) };
		for (int i = 1; i < layers.length; i++)
			assertTrue(layers[i - 1] < layers[i]);

		int left = candy.getLeft(), top = candy.getTop();
		long now = SystemClock.uptimeMillis();
		// Down at 10,10 then a move to 40,25 in the candy's coordinates is a drag of 30 right and
		// 15 down, and the candy must move by exactly that.
		candy.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		candy.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 40, 25, 0));
		settle();
		assertEquals(left + 30, candy.getLeft());
		assertEquals(top + 15, candy.getTop());
	}

	@Test
	public void aCupFromTheCupsChartReplacesTheCup() {
		open();
		openCategory(dressing, CUPS);
		// The cups chart has six items, one for each cup passed in.
		assertEquals(6, dressing.listOfChartImages.size());
		dressing.listOfChartImages.get(2).performClick();
		settle();
		assertEquals(2, dressing.cupId);
		assertFalse(chartOpen());
		// Picking a cup also closes the chart and turns the cups icon off.
		assertEquals(Integer.valueOf(R.drawable.cupsoff), dressing.adapter.GetImageArray()[CUPS]);
	}

	@Test
	public void undoTakesBackTheLastItemWhateverItsCategory() {
		open();
		place(dressing, ICINGS, 0);
		place(dressing, HOLIDAYS, 0);
		place(dressing, CANDIES, 0);
		place(dressing, TOPPINGS, 0);
		place(dressing, JELLIES, 0);
		// The lists are in placement order, so undo empties them from the end: jellies first and
		// icings last.
		ArrayList<ArrayList<ImageView>> lists = new ArrayList<ArrayList<ImageView>>(Arrays.asList(dressing.listOfIcings,
				dressing.listOfHolidays, dressing.listOfCandies, dressing.listOfTopings, dressing.listOfJellies));
		// On each pass the lists before undone keep one item and the rest have none. For example,
		// when undone is 4, jellies empties and four items remain.
		for (int undone = 4; undone >= 0; undone--) {
			ImageView last = lists.get(undone).get(0);
			dressing.undoButton.performClick();
			assertEquals(-1, dressing.framelayout.indexOfChild(last));
			for (int i = 0; i < lists.size(); i++)
				assertEquals(i < undone ? 1 : 0, lists.get(i).size());
			assertEquals(undone, dressing.listOfMixedSelectedItems.size());
		}
		// Undo also clears the stored chart indexes of holidays and candies.
		assertTrue(dressing.holidaysStoredIndex.isEmpty() && dressing.candyStoredIndex.isEmpty());
	}

	@Test
	public void removeAllAsksThenRemovesEveryItem() {
		open();
		place(dressing, JELLIES, 1);
		place(dressing, CANDLES, 3);
		place(dressing, HOLIDAYS, 2);
		dressing.removaAllButton.performClick();
		assertEquals("Do you want to remove all toppings?", latestMessage());
		answer(NO);
		// Answering no keeps all three items.
		assertEquals(3, dressing.listOfMixedSelectedItems.size());

		dressing.removaAllButton.performClick();
		answer(YES);
		assertTrue(dressing.listOfMixedSelectedItems.isEmpty());
		assertTrue(dressing.listOfJellies.isEmpty() && dressing.listOfCandels.isEmpty() && dressing.listOfHolidays.isEmpty());
		// Removing all counts as one undo for each removed item, three here.
		assertEquals(3, dressing.total_undos);
	}

	@Test
	public void aLockedItemWithoutFiftyPointsShowsTheStore() {
		// Icing 5 starts locked, and 49 points is one short of its cost of 50.
		storeFileLog("isIcingUnlocked5", false);
		storePoints(49);
		open();
		openCategory(dressing, ICINGS);
		dressing.listOfChartImages.get(5).performClick();
		settle();
		assertTrue(dressing.StoreDialog.isShowing());
		assertTrue(shadowOf(dressing.StoreDialog).getMessage().toString().startsWith("You dont have 50 CPs"));
		answer(NO);
		assertFalse(dressing.StoreDialog.isShowing());
		// Declining leaves the chart open, transImage hidden and no icing placed.
		assertTrue(chartOpen());
		assertEquals(View.INVISIBLE, dressing.transImage.getVisibility());
		assertTrue(dressing.listOfIcings.isEmpty());
	}

	@Test
	public void aLockedItemIsUnlockedForFiftyPoints() {
		storeFileLog("isIcingUnlocked5", false);
		storePoints(60);
		open();
		openCategory(dressing, ICINGS);
		dressing.listOfChartImages.get(5).performClick();
		assertTrue(dressing.Cdialog.isShowing());
		// The confirm text shows the cost and the current 60 points.
		assertEquals("Cost: 50 Cooking Points. \nTotal Cooking Points: 60\nAre you sure?", dressing.Cdialog.text.getText().toString());
		// Answering no closes without paying, so the item stays locked.
		dressing.Cdialog.No.performClick();
		assertTrue(chartOpen());
		assertFalse(dressing.isIcingUnlocked[5]);

		dressing.listOfChartImages.get(5).performClick();
		dressing.Cdialog.Yes.performClick();
		assertFalse(dressing.Cdialog.isShowing());
		// Yes unlocks it both in memory and in the FileLog preferences, and it takes 50 of the 60
		// points, leaving 10.
		assertTrue(dressing.isIcingUnlocked[5]);
		assertTrue(dressing.getSharedPreferences("FileLog", 0).getBoolean("isIcingUnlocked5", false));
		assertEquals(10, Prefs.GetPoints());
		// Once unlocked, a click places the item and records chart index 5.
		dressing.listOfChartImages.get(5).performClick();
		assertEquals(Arrays.asList(5), dressing.icingStoredIndex);
	}

	@Test
	public void nextWarnsOfTheFirstUnusedCategoryThenShowsTheResult() {
		open();
		// With nothing placed, next warns about icings first.
		pressNext();
		assertEquals("You have not utilized any Icings. This will reduce your score. Are you sure to cotinue?",
				latestMessage());
		answer(NO);
		assertShowsTheResult(false);

		place(dressing, ICINGS, 0);
		pressNext();
		// With an icing placed, the warning moves on to candles, the next unused category.
		assertTrue(latestMessage().startsWith("You have not utilized any Candles."));
		answer(YES);
		assertShowsTheResult(true);
		// The rating lies from 1 to 19, and showing the result counts one cupcake.
		assertTrue(dressing.result >= 1 && dressing.result <= 19);
		assertEquals(1, Prefs.getTotalCupCakes());
	}

	@Test
	public void withEveryCategoryUsedNextGoesStraightOnAndBackReturnsToDecorating() {
		open();
		placeOneOfEachWarnedCategory();
		pressNext();
		// No dialog at all means no warning was shown.
		assertNull(latestDialog());
		assertShowsTheResult(true);

		// Both the back button and system back return to editing. Although next ran twice, the
		// cupcake count stays 1.
		dressing.backbutton.performClick();
		assertShowsTheResult(false);
		pressNext();
		assertShowsTheResult(true);
		pressBack(dressing);
		assertShowsTheResult(false);
		assertEquals(1, Prefs.getTotalCupCakes());
	}

	@Test
	public void restartAsksToGoBackToTheMainMenu() {
		open();
		dressing.restartButton.performClick();
		assertEquals("Are you sure to go back to Main Menu?", latestMessage());
		answer(YES);
		assertEquals(MainMenu.class.getName(), nextScreen(dressing));
	}

	@Test
	public void mailSendsTheCupcakeAsAnImage() {
		open();
		place(dressing, CANDIES, 0);
		dressing.mail.performClick();
		File image = new File(Environment.getExternalStorageDirectory(), "cupcakemania1.jpg");
		assertTrue(image.isFile());
		Intent chooser = shadowOf(dressing).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the ACTION_SEND intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpg", send.getType());
		assertEquals("file://" + image.getPath(), send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
	}

	@Test
	public void wallpaperAsksThenSetsTheCupcake() {
		open();
		dressing.wallpaperbutton.performClick();
		assertEquals("Do you want to set this image as wallpaper?", latestMessage());
		answer(YES);
		WallpaperManager wallpapers = WallpaperManager.getInstance(dressing.getApplication());
		// The shadow keeps the bitmap that was set as the system wallpaper.
		assertNotNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
		assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wallpaperWithoutItsImageFileSetsNothing() {
		open();
		// a folder where the image file goes: the file cannot be created
		assertTrue(new File(Environment.getExternalStorageDirectory(), "cupcakemania1.jpg").mkdirs());
		dressing.wallpaperbutton.performClick();
		answer(YES);
		// Nothing reaches the wallpaper manager, and the success toast does not appear.
		assertNull(shadowOf(WallpaperManager.getInstance(dressing.getApplication())).getBitmap(WallpaperManager.FLAG_SYSTEM));
		assertNotEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eatWritesTheCupcakeAndOpensEating() {
		open();
		dressing.EatButton.performClick();
		// Eat writes two images under cupfb before opening Eating; EatingTest's setup relies on
		// these files.
		File cupfb = new File(Environment.getExternalStorageDirectory(), "cupfb");
		assertTrue(new File(cupfb, "temp1.jpg").isFile());
		assertTrue(new File(cupfb, "temp2.jpg").isFile());
		assertEquals(Eating.class.getName(), nextScreen(dressing));
		assertTrue(dressing.isFinishing());
	}

	@Test
	public void theRatingKeepsItsBoundsAndPenalties() {
		open();
		// 60 s, 6 items, 3 categories and 1 undo scale to 9, 2, 1 and 0: (9 + 2) * 1 * 0.5
		assertEquals(5, rate(60, 6, 3, 1));
		// 34 undos raise the factor to 1.5
		assertEquals(16, rate(60, 6, 3, 34));
		// more than 15 items cost 2
		assertEquals(13, rate(60, 16, 4, 1));
		// At each end, either of two ratings is accepted.
		int none = rate(0, 0, 0, 1);
		assertTrue(none == 1 || none == 2);
		int high = rate(600, 20, 6, 1);
		assertTrue(high == 18 || high == 19);
		// Rating also marks the game as played once.
		assertTrue(Prefs.isGamePlayedOnce());
	}

	/**
	 * Sets the four inputs of getRating directly and returns its result, with no play in between.
	 */
	private int rate(long seconds, int items, int categories, int undos) {
		dressing.total_time = seconds;
		dressing.total_topings_used = items;
		dressing.total_categories_used = categories;
		dressing.total_undos = undos;
		return dressing.getRating();
	}
}
