/*
 * Checks the refrigerator feature: saving a dressed cupcake, listing the saved cupcakes and
 * opening one. A save writes a JPEG, with a thumbnail in thumbs, under CupcakeMania on external
 * storage. It also keeps a list of names in the FileLog preferences as Count plus keys "0", "1"
 * and so on. ImageOpen shows one tile per thumbnail, and ImagePreview mails, sets as wallpaper,
 * deletes, toggles music and goes back. The helpers chain: resultScreen reaches Dressing's result,
 * save names the cupcake, openRefrigerator builds ImageOpen and preview opens a tile.
 */
package com.jalroza.cupcake.maker.mania;

import static com.jalroza.cupcake.maker.mania.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class RefrigeratorTest {

	private File saved;

	@Before
	public void setUp() {
		setUpHost();
		// The directory the app saves cupcakes into.
		saved = new File(Environment.getExternalStorageDirectory(), "CupcakeMania");
	}

	/** Dressing's result screen, reached with Continue past the first warning. */
	private static Dressing resultScreen() {
		// Places one candy, presses save and answers Yes to the first warning to reach the result
		// screen.
		Dressing dressing = DressingTest.openFromTheOven();
		DressingTest.place(dressing, DressingTest.CANDIES, 0);
		dressing.saveButton.performClick();
		answer(YES);
		return dressing;
	}

	private static void typeName(String name) {
		AlertDialog prompt = latestDialog();
		assertEquals("Enter file name:", shadowOf(prompt).getMessage().toString());
		((EditText) shadowOf(prompt).getView()).setText(name);
		answer(YES);
	}

	private static void save(Dressing dressing, String name) {
		// saveImageButton opens the name prompt that typeName fills in.
		dressing.saveImageButton.performClick();
		typeName(name);
	}

	private SharedPreferences fileLog() {
		// The same "FileLog" preferences where the app keeps its list of names.
		return RuntimeEnvironment.getApplication().getSharedPreferences("FileLog", 0);
	}

	private static ImageOpen openRefrigerator() {
		ImageOpen fridge = Robolectric.buildActivity(ImageOpen.class).setup().get();
		settle();
		return fridge;
	}

	private static ImagePreview preview(ImageOpen fridge, int tile) {
		fridge.listOfChartImages.get(tile).performClick();
		// A tile must be picked before next appears; next records the intent, which is then used
		// to build ImagePreview by hand.
		fridge.nextButton.performClick();
		Intent next = shadowOf(fridge).getNextStartedActivity();
		ImagePreview preview = Robolectric.buildActivity(ImagePreview.class, next).setup().get();
		settle();
		return preview;
	}

	private static int background(View view) {
		// The resource id the view's background drawable was made from.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** The colour at a tile's top left corner, as the screen draws it. */
	private static int corner(View tile) {
		// The tile is drawn into an offscreen bitmap; pixel (1, 1) sits one step inside the
		// corner, on the border.
		Bitmap bitmap = Bitmap.createBitmap(tile.getWidth(), tile.getHeight(), Bitmap.Config.ARGB_8888);
		tile.draw(new Canvas(bitmap));
		return bitmap.getPixel(1, 1);
	}

	@Test
	public void saveStoresTheCupcakeAndItsThumbnailUnderTheGivenName() {
		Dressing dressing = resultScreen();
		assertEquals(View.VISIBLE, dressing.saveImageButton.getVisibility());
		dressing.saveImageButton.performClick();
		AlertDialog first = latestDialog();
		// An empty name brings the prompt back as a new dialog rather than saving.
		typeName("");
		assertNotSame(first, latestDialog());
		assertTrue(latestDialog().isShowing());
		typeName("party");

		// Sorting gives a fixed order: the folder holds exactly party.jpg and the thumbs folder.
		assertEquals(Arrays.asList("party.jpg", "thumbs"), Arrays.asList(saved.list()).stream().sorted().toList());
		BitmapFactory.Options thumb = new BitmapFactory.Options();
		// inJustDecodeBounds reads only the size, without decoding pixels.
		thumb.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(new File(saved, "thumbs/party.jpg").getPath(), thumb);
		assertEquals(64, thumb.outWidth);
		assertEquals(64, thumb.outHeight);
		assertEquals("Stored...", ShadowToast.getTextOfLatestToast());
		// The first saved name takes key "0" and sets Count to 1.
		assertEquals(1, fileLog().getInt("Count", 0));
		assertEquals("party", fileLog().getString("0", null));

		// Leaving the result screen hides the save button again.
		dressing.backbutton.performClick();
		assertEquals(View.INVISIBLE, dressing.saveImageButton.getVisibility());
	}

	@Test
	public void aTakenNameAsksToReplaceOrToPickAnother() {
		Dressing dressing = resultScreen();
		save(dressing, "party");
		save(dressing, "party");
		// The second save with the same name asks first.
		assertEquals("Cupcake with name \"party\" already exists.", latestMessage());
		// No returns to the name prompt; typing the same name asks again, and Yes replaces the
		// file without adding to the list.
		answer(NO);
		assertEquals("Enter file name:", latestMessage());
		typeName("party");
		answer(YES);
		assertEquals(1, fileLog().getInt("Count", 0));
	}

	@Test
	public void theNameListGainsOnlyNewNames() {
		Dressing dressing = resultScreen();
		save(dressing, "one");
		save(dressing, "two");
		assertEquals(2, fileLog().getInt("Count", 0));
		assertEquals("one", fileLog().getString("0", null));
		assertEquals("two", fileLog().getString("1", null));
		// a listed name, in any case, whose file is gone is saved again without a new entry
		save(dressing, "ONE");
		assertTrue(new File(saved, "ONE.jpg").isFile());
		// "ONE.jpg" was written, yet Count stays 2.
		assertEquals(2, fileLog().getInt("Count", 0));
	}

	@Test
	public void theMenuOpensTheRefrigerator() {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		settle();
		View fridge = menu.findViewById(R.id.fridge);
		// The fridge button is laid out and visible on the menu.
		assertTrue(fridge.getWidth() > 0 && fridge.getVisibility() == View.VISIBLE);
		fridge.performClick();
		assertEquals(ImageOpen.class.getName(), nextScreen(menu));
	}

	@Test
	public void anEmptyRefrigeratorSaysSoAndCloses() {
		ImageOpen fridge = openRefrigerator();
		// With no CupcakeMania folder, the screen shows a toast and finishes.
		assertEquals("Directory for saved images not found.", ShadowToast.getTextOfLatestToast());
		assertTrue(fridge.isFinishing());

		// mkdirs returning true shows the folder did not exist yet; an empty thumbs folder gives
		// the second message.
		assertTrue(new File(saved, "thumbs").mkdirs());
		fridge = openRefrigerator();
		assertEquals("Images not found.", ShadowToast.getTextOfLatestToast());
		assertTrue(fridge.isFinishing());
	}

	@Test
	public void aTileIsPickedAndNextOpensItsCupcake() {
		Dressing dressing = resultScreen();
		save(dressing, "one");
		save(dressing, "two");
		ImageOpen fridge = openRefrigerator();
		// One tile per saved cupcake.
		assertEquals(2, fridge.listOfChartImages.size());
		ImageView first = fridge.listOfChartImages.get(0), second = fridge.listOfChartImages.get(1);
		// next is hidden until a tile is picked. The picked tile gets imageborder2, and the one
		// picked before returns to imageborder1.
		assertEquals(View.INVISIBLE, fridge.nextButton.getVisibility());
		first.performClick();
		assertEquals(R.drawable.imageborder2, background(first));
		assertEquals(View.VISIBLE, fridge.nextButton.getVisibility());
		second.performClick();
		assertEquals(R.drawable.imageborder1, background(first));
		assertEquals(R.drawable.imageborder2, background(second));
		// the border shows round each thumbnail, in its own colour on the picked tile
		assertNotEquals(corner(first), corner(second));

		fridge.nextButton.performClick();
		Intent next = shadowOf(fridge).getNextStartedActivity();
		assertEquals(ImagePreview.class.getName(), next.getComponent().getClassName());
		String file = next.getStringExtra("filename");
		// A tile's tag holds the full image path, and next passes it as "filename".
		assertEquals(second.getTag(), file);
		assertTrue(new File(file).isFile());
		assertTrue(file.startsWith(saved.getPath() + "/"));
	}

	@Test
	public void thePreviewShowsMailsAndSetsTheCupcakeAsWallpaper() {
		save(resultScreen(), "party");
		ImagePreview preview = preview(openRefrigerator(), 0);
		assertNotNull(preview.image.getDrawable());

		preview.mail.performClick();
		// Mail starts a chooser, which carries the send intent in EXTRA_INTENT.
		Intent send = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/jpg", send.getType());
		// The attachment is a file URI to the full-size JPEG, not to the thumbnail.
		assertEquals("file://" + new File(saved, "party.jpg").getPath(), send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

		preview.wallpaperbutton.performClick();
		assertEquals("Do you want to set this image as wallpaper?", latestMessage());
		answer(YES);
		// Yes hands the bitmap to the WallpaperManager for the system wallpaper.
		assertNotNull(shadowOf(WallpaperManager.getInstance(preview.getApplication())).getBitmap(WallpaperManager.FLAG_SYSTEM));
		assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRecreatedPreviewKeepsItsCupcake() {
		save(resultScreen(), "party");
		String party = new File(saved, "party.jpg").getPath();
		Intent open = new Intent().putExtra("filename", party);
		// The preview is saved, destroyed and built again with the same intent and state; fileName
		// and the image must survive.
		ImagePreview preview = recreate(Robolectric.buildActivity(ImagePreview.class, open).setup());
		assertEquals(party, preview.fileName);
		assertNotNull(preview.image.getDrawable());
	}

	@Test
	public void deleteTakesTheCupcakeOutOfTheRefrigerator() {
		Dressing dressing = resultScreen();
		save(dressing, "one");
		save(dressing, "two");
		ImagePreview preview = preview(openRefrigerator(), 0);
		// The preview's fileName is the path of tile 0's image.
		File deleted = new File(preview.fileName);
		preview.deleteButton.performClick();
		assertEquals("Do you want to remove this cupcake from refrigerator?", latestMessage());
		// No leaves the file in place; Yes deletes it, finishes the preview and returns to
		// ImageOpen.
		answer(NO);
		assertTrue(deleted.isFile());
		preview.deleteButton.performClick();
		answer(YES);
		assertFalse(deleted.exists());
		assertTrue(preview.isFinishing());
		Intent back = shadowOf(preview).getNextStartedActivity();
		assertEquals(ImageOpen.class.getName(), back.getComponent().getClassName());

		ImageOpen fridge = openRefrigerator();
		assertEquals(1, fridge.listOfChartImages.size());
		// Only the other cupcake's tile remains.
		assertNotEquals(deleted.getPath(), fridge.listOfChartImages.get(0).getTag());
	}

	@Test
	public void thePreviewTurnsTheMusicOffAndOnAndGoesBack() {
		save(resultScreen(), "party");
		ImagePreview preview = preview(openRefrigerator(), 0);
		// The preview's sound button toggles the same static flag and music as the main menu.
		preview.soundButton.performClick();
		assertFalse(MainMenu.isSoundOn);
		assertEquals(R.drawable.musicoff12, imageOf(preview.soundButton));
		assertFalse(MainMenu.gameSound.getSound(0).isPlaying());
		preview.soundButton.performClick();
		assertTrue(MainMenu.isSoundOn);
		assertTrue(MainMenu.gameSound.getSound(0).isPlaying());

		// The back button and the system back both go to ImageOpen and finish the preview.
		preview.backbutton.performClick();
		assertEquals(ImageOpen.class.getName(), nextScreen(preview));
		assertTrue(preview.isFinishing());

		ImagePreview again = preview(openRefrigerator(), 0);
		again.onBackPressed();
		assertEquals(ImageOpen.class.getName(), nextScreen(again));
		assertTrue(again.isFinishing());
	}
}
