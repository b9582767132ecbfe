/*
 * Robolectric tests of the Eating screen, drawn with native graphics so that pixels can be read.
 * Before each test, a Dressing screen is opened from the oven and its eat button pressed. Eating
 * is then built from the intent that Dressing started, so the cupcake images Dressing wrote are on
 * disk. screen draws the panel into a 480 by 800 bitmap, lift sends an up touch, and showsCake
 * tells muffin from background by a pixel's blue. The tests check bites, the rescaling of a saved
 * cupcake, the view thread's drawing, the rate-us corner and back.
 */
package com.jalroza.cupcake.maker.mania;

import static com.jalroza.cupcake.maker.mania.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class EatingTest {

	/** A point of the muffin that no cup covers. */
	private static final int CAKE_X = 240, CAKE_Y = 430;
	private Eating eating;

	@Before
	public void eatFromDressing() {
		setUpHost();
		Dressing dressing = DressingTest.openFromTheOven();
		dressing.EatButton.performClick();
		Intent eat = shadowOf(dressing).getNextStartedActivity();
		eating = Robolectric.buildActivity(Eating.class, eat).setup().get();
		settle();
	}

	private Bitmap screen() {
		// 480 by 800 dp at mdpi is 480 by 800 pixels, the whole screen.
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		eating.myPanel.doDraw(new Canvas(bitmap));
		return bitmap;
	}

	/** The muffin is far less blue than the pale blue background. */
	private static boolean showsCake(Bitmap screen, int x, int y) {
		// Compares the blue channel of the ARGB pixel with 190.
		return Color.blue(screen.getPixel(x, y)) < 190;
	}

	private void lift(float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Only an up event is sent, and each lifted touch should take one bite.
		eating.myPanel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void eachLiftedTouchTakesABite() {
		assertTrue(showsCake(screen(), CAKE_X, CAKE_Y));
		lift(CAKE_X, CAKE_Y);
		Bitmap bitten = screen();
		assertFalse(showsCake(bitten, CAKE_X, CAKE_Y));
		// the mask keeps the cake around the round bite
		assertTrue(showsCake(bitten, CAKE_X + 36, CAKE_Y));
		// Points 36 and 60 px to the right are still cake, so the bite ends within 36 px of where
		// the touch was lifted.
		assertTrue(showsCake(bitten, CAKE_X + 60, CAKE_Y));
		assertTrue(eating.myPanel.EatSound.isPlaying());
	}

	@Test
	public void aCupcakeSavedAtAnotherSizeIsScaledToTheScreen() throws IOException {
		// Rewrites temp2.jpg at 240 by 400, half the screen size, with JPEG quality 90. A freshly
		// built Eating must scale it up, so the cake still covers the probe point.
		File cupcake = new File(Environment.getExternalStorageDirectory(), "cupfb/temp2.jpg");
		Bitmap full = BitmapFactory.decodeFile(cupcake.getPath());
		try (FileOutputStream out = new FileOutputStream(cupcake)) {
			Bitmap.createScaledBitmap(full, 240, 400, true).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Built with no intent, so the picture comes only from the file.
		eating = Robolectric.buildActivity(Eating.class).setup().get();
		assertTrue(showsCake(screen(), CAKE_X, CAKE_Y));
	}

	@Test
	public void theViewThreadDrawsThePanelWhileTheSurfaceLives() throws InterruptedException {
		Bitmap surface = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		CountDownLatch posted = new CountDownLatch(1);
		// lockCanvas returns a canvas on the test bitmap, unlockCanvasAndPost counts the latch
		// down, and every other call returns null.
		holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { SurfaceHolder.class },
				(proxy, method, args) -> {
					if (method.getName().equals("lockCanvas"))
						return new Canvas(surface);
					if (method.getName().equals("unlockCanvasAndPost"))
						posted.countDown();
					return null;
				});
		// getHolder is overridden because ViewThread takes its holder from the panel when it is
		// constructed.
		Panel panel = new Panel(eating) {
			@Override
			public SurfaceHolder getHolder() {
				return holder;
			}
		};
		// surfaceCreated starts the view thread; a posted frame within 10 s shows that it drew.
		panel.surfaceCreated(holder);
		assertTrue(posted.await(10, TimeUnit.SECONDS));
		panel.surfaceDestroyed(holder);
		// After surfaceDestroyed, polls up to 100 times at 10 ms for the thread to end.
		for (int i = 0; i < 100 && viewThreadAlive(); i++)
			Thread.sleep(10);
		assertFalse(viewThreadAlive());
		assertTrue(showsCake(surface, CAKE_X, CAKE_Y));
	}

	private static SurfaceHolder holder;

	private static boolean viewThreadAlive() {
		// The test has no reference to the thread the panel started, so it searches every live
		// thread for a ViewThread.
		return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof ViewThread);
	}

	@Test
	public void theRateUsCornerOpensTheStorePage() {
		// getX and getY map layout point 30,700 to the screen, and 5 px in from there lands in the
		// rate-us corner.
		lift(eating.myPanel.getX(30) + 5, eating.myPanel.getY(700) + 5);
		Intent store = shadowOf(eating).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.jalroza.cupcake.maker.mania", store.getDataString());
		// The tap opens the store page and takes no bite.
		assertTrue(showsCake(screen(), CAKE_X, CAKE_Y));
	}

	@Test
	public void backOpensTheMainMenu() {
		pressBack(eating);
		assertEquals(MainMenu.class.getName(), nextScreen(eating));
		assertTrue(eating.isFinishing());
	}
}
