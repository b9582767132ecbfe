/*
 * Renders the main menu under Robolectric with native graphics and writes the screen to
 * target/mainmenu.png as a PNG, then prints its full path.
 */
package com.jalroza.cupcake.maker.mania;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches MainMenu in Robolectric and saves its screen as target/mainmenu.png.
 * Not one of the tests: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class StartMainMenu {

	@Test
	public void start() throws Exception {
		TestSupport.setUpHost();
		// visible() attaches the window, so the decor view gets a real size to draw.
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().visible().get();
		// 100 ms on the looper lets layout and posted work finish before drawing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View screen = menu.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/mainmenu.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("MainMenu's screen: " + png.getAbsolutePath());
	}
}
