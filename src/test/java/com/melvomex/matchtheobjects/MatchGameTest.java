/*
 * Checks the match game, which opens from Dressing's mini button. The setup builds MatchtheObjects
 * from the intent Dressing started, then keeps its MainScene and the content view that takes
 * touches. The helpers turn camera points of a 540x960 camera into view pixels, drag the front
 * queue piece onto a target by type, and advance the looper clock either frame by frame or in one
 * jump. The rules checked are: +5 for a match, -5 for a miss with a floor at 0, and a 120-second
 * clock that starts at the first drop. The game-over dialog offers submit, view, menu and restart.
 */
package com.melvomex.matchtheobjects;

import static com.jalroza.cupcake.maker.mania.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.games.leaderboard.Leaderboards;
import com.jalroza.cupcake.maker.mania.Dressing;
import com.jalroza.cupcake.maker.mania.DressingTest;
import com.jalroza.cupcake.maker.mania.MainMenu;
import com.jalroza.cupcake.maker.mania.R;

import java.time.Duration;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The game's clock reads System.currentTimeMillis, which follows the looper in this package. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi", instrumentedPackages = "com.melvomex")
public class MatchGameTest {

	/**
	 * The fields are set again for every test by openFromDressing.
	 */
	private MatchtheObjects game;
	private MainScene scene;
	private View screen;

	@Before
	public void openFromDressing() {
		setUpHost();
		ActivityController<Dressing> dressing = DressingTest.startFromTheOven();
		// The mini button on Dressing's screen starts the game and finishes Dressing.
		dressing.get().findViewById(R.id.minibutton).performClick();
		Intent open = shadowOf(dressing.get()).getNextStartedActivity();
		assertTrue(dressing.get().isFinishing());
		// the finished Dressing stops its music as it goes
		dressing.pause().stop().destroy();
		assertEquals(MatchtheObjects.class.getName(), open.getComponent().getClassName());
		game = Robolectric.buildActivity(MatchtheObjects.class, open).setup().get();
		settle();
		// The engine's current scene is the game's MainScene, whose fields the tests read
		// directly.
		scene = (MainScene) game.getEngine().getScene();
		// Touches go to the content view, which is scaled onto the camera.
		screen = game.getWindow().getDecorView().findViewById(android.R.id.content);
	}

	/** A touch at a point of the 540x960 camera. */
	private void touch(int action, float x, float y) {
		// Points are scaled from camera to view pixels; for example, on a 480-pixel-wide view,
		// camera x 270 becomes 240.
		long now = SystemClock.uptimeMillis();
		((View) screen).dispatchTouchEvent(MotionEvent.obtain(now, now, action,
				x * screen.getWidth() / 540f, y * screen.getHeight() / 960f, 0));
	}

	private void tapAt(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		settle();
	}

	private void tap(Sprite button) {
		// The sprite's scene position plus half its size gives its middle.
		tapAt(button.getSceneX() + button.getWidth() / 2, button.getSceneY() + button.getHeight() / 2);
	}

	/** Drags the front piece by its middle and lets go with its middle at x, y. */
	private void dropFrontPieceAt(float x, float y) {
		// Position 0 of the queue is the front piece, the only one these drags move.
		MatchingSpritesSmall piece = scene.mMatchingSpritesSmall.get(0);
		touch(MotionEvent.ACTION_DOWN, piece.getX() + piece.getWidth() / 2, piece.getY() + piece.getHeight() / 2);
		touch(MotionEvent.ACTION_MOVE, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	private void dropFrontPieceOn(int targetType) {
		// Targets are indexed by type minus 1, so type 1 is at index 0.
		MatchingSprites target = scene.mMatchSprites.get(targetType - 1);
		dropFrontPieceAt(target.getX() + target.getWidth() / 2, target.getY() + target.getHeight() / 2);
	}

	private void play() {
		tap(scene.PlayButton);
	}

	/** Lets the game run frame by frame: idleFor jumps the clock at once, past the next frames. */
	private void run(Duration time) {
		// One 16 ms step is about one frame; one second takes 63 steps (0, 16, ... 992).
		for (long ms = 0; ms < time.toMillis(); ms += 16)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
	}

	/** Moves the clock on at once; the game's next frame reads the new time. */
	private void later(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
		// The extra 16 ms step lets one frame run and read the jumped time.
		run(Duration.ofMillis(16));
	}

	private String clock() {
		// The clock is found as the scene child whose text ends with "/120".
		for (int i = 0; i < scene.getChildCount(); i++) {
			Entity child = scene.getChildByIndex(i);
			if (child instanceof Text && ((Text) child).getText().toString().endsWith("/120"))
				return ((Text) child).getText().toString();
		}
		return null;
	}

	private String gameOverScore() {
		// The score is the last child of the game-over dialog sprite.
		Entity last = scene.DialogSprite.getChildByIndex(scene.DialogSprite.getChildCount() - 1);
		return ((Text) last).getText().toString();
	}

	@Test
	public void opensOnTheStartOverlayAndPlayStartsTheGame() {
		// Before play the start overlay is attached and the music is silent, and a drag does not
		// move the front piece.
		assertTrue(scene.blackbg2.hasParent());
		assertFalse(scene.bgMusic.isPlaying());
		float x = scene.mMatchingSpritesSmall.get(0).getX();
		dropFrontPieceAt(100, 700);
		assertEquals(x, scene.mMatchingSpritesSmall.get(0).getX(), 0);

		play();
		assertFalse(scene.blackbg2.hasParent());
		assertTrue(scene.bgMusic.isPlaying());
		// Grabbing 76 to the right of the piece's left edge (its x is 200) and moving to 100
		// leaves its x at 100 - 76 = 24, so the grab offset is kept.
		touch(MotionEvent.ACTION_DOWN, 276, 280);
		touch(MotionEvent.ACTION_MOVE, 100, 700);
		assertEquals(100 - 76, scene.mMatchingSpritesSmall.get(0).getX(), 0.5);
	}

	@Test
	public void aMatchScoresAndTheQueueMovesUp() {
		play();
		MatchingSpritesSmall second = scene.mMatchingSpritesSmall.get(1);
		dropFrontPieceOn(1);
		// A match adds 5 and shows Tick; after a second Tick hides and the queue shifts one place.
		assertEquals(5, scene.score);
		assertTrue(scene.Tick.isVisible());
		run(Duration.ofSeconds(1));
		assertFalse(scene.Tick.isVisible());
		assertEquals(6, scene.mMatchingSpritesSmall.size());
		assertSame(second, scene.mMatchingSpritesSmall.get(0));
		// After the shift, the six pieces sit at x = 200, 100, 0, -100, -200, -300.
		for (int i = 0; i < 6; i++)
			assertEquals(200 - 100 * i, scene.mMatchingSpritesSmall.get(i).getX(), 0);
		assertTrue(scene.mMatchingSpritesSmall.get(5).hasParent());

		// The former second piece is now at the front and matches its own type for another 5.
		dropFrontPieceOn(second.mType);
		assertEquals(10, scene.score);
	}

	@Test
	public void aMissCostsFiveButNeverGoesBelowNothing() {
		play();
		dropFrontPieceOn(2); // the front piece is a 1
		assertEquals(0, scene.score);
		assertTrue(scene.Cross.isVisible());
		run(Duration.ofSeconds(1));
		dropFrontPieceOn(scene.mMatchingSpritesSmall.get(0).mType);
		run(Duration.ofSeconds(1));
		assertEquals(5, scene.score);
		int front = scene.mMatchingSpritesSmall.get(0).mType;
		// front % 4 + 1 always gives a different type in 1..4: for example 4 gives 1 and 2 gives
		// 3.
		dropFrontPieceOn(front % 4 + 1);
		assertEquals(0, scene.score);
	}

	@Test
	public void aPieceLetGoOverNoTargetGoesBackToItsSlot() {
		play();
		MatchingSpritesSmall front = scene.mMatchingSpritesSmall.get(0);
		// Letting go at 270, 900 hits no target: the piece returns to 200, 200, the score is
		// unchanged and the clock still reads 000.
		dropFrontPieceAt(270, 900);
		assertSame(front, scene.mMatchingSpritesSmall.get(0));
		assertEquals(200, front.getX(), 0);
		assertEquals(200, front.getY(), 0);
		assertEquals(0, scene.score);
		assertEquals("000/120", clock());
		dropFrontPieceOn(1);
		assertEquals(5, scene.score);
	}

	@Test
	public void theClockStartsAtTheFirstDropAndEndsTheGameAt120() {
		play();
		// Time before the first drop does not count on the clock.
		later(Duration.ofSeconds(30));
		assertEquals("000/120", clock());
		dropFrontPieceOn(1);
		later(Duration.ofSeconds(45));
		assertEquals("045/120", clock());
		// At 105 seconds the game-over overlay is still absent; 15 more seconds bring it, stop the
		// music and show a score of 5.
		later(Duration.ofSeconds(60));
		assertEquals("105/120", clock());
		assertFalse(scene.blackBg.hasParent());
		later(Duration.ofSeconds(15));
		assertEquals("120/120", clock());
		assertTrue(scene.blackBg.hasParent());
		assertFalse(scene.bgMusic.isPlaying());
		assertEquals("Score : 5", gameOverScore());
	}

	/**
	 * One match for 5 points, then 121 seconds, one past the limit.
	 */
	private void endTheGame() {
		play();
		dropFrontPieceOn(1);
		later(Duration.ofSeconds(121));
	}

	@Test
	public void aBlinkThatEndsAfterTheGameLeavesNoPieceToPlay() {
		play();
		dropFrontPieceOn(1);
		// The match lands at 119.9 seconds, so its Tick blink runs past 120. The game ends with
		// Tick hidden, and a further drop leaves the score at 10.
		later(Duration.ofMillis(119_900));
		dropFrontPieceOn(scene.mMatchingSpritesSmall.get(0).mType);
		run(Duration.ofSeconds(1));
		assertTrue(scene.blackBg.hasParent());
		assertFalse(scene.Tick.isVisible());
		dropFrontPieceOn(scene.mMatchingSpritesSmall.get(0).mType);
		assertEquals(10, scene.score);
	}

	@Test
	public void submitSendsTheScoreViewShowsTheLeaderboardAndMenuLeaves() {
		endTheGame();
		// Submit's own edges reach neither Menu nor Restart, which would end this game
		Sprite submit = scene.SubmitScoreButton;
		// Submit is tapped one pixel inside its left edge and one inside its right edge.
		tapAt(submit.getSceneX() + 1, submit.getSceneY() + submit.getHeight() / 2);
		tapAt(submit.getSceneX() + submit.getWidth() - 1, submit.getSceneY() + submit.getHeight() / 2);
		assertFalse(game.isFinishing());
		tap(scene.ViewScoreButton);
		Intent board = shadowOf(game).getNextStartedActivity();
		assertEquals(Leaderboards.ACTION_VIEW_LEADERBOARD, board.getAction());
		assertEquals(MatchtheObjects.LeaderboardID, board.getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));
		// The leaderboard intent carries the game's leaderboard id and the score of 5 as the best
		// score.
		assertEquals(5, board.getLongExtra(Leaderboards.EXTRA_BEST_SCORE, -1));

		tap(scene.MenuButton);
		assertEquals(MainMenu.class.getName(), nextScreen(game));
		assertTrue(game.isFinishing());
	}

	@Test
	public void restartStartsANewGame() {
		endTheGame();
		// Restart finishes this game and starts a new MatchtheObjects, which opens on the start
		// overlay with a score of 0.
		tap(scene.RestartButton);
		assertTrue(game.isFinishing());
		Intent again = shadowOf(game).getNextStartedActivity();
		assertEquals(MatchtheObjects.class.getName(), again.getComponent().getClassName());
		MainScene fresh = (MainScene) Robolectric.buildActivity(MatchtheObjects.class, again).setup().get().getEngine().getScene();
		assertTrue(fresh.blackbg2.hasParent());
		assertEquals(0, fresh.score);
	}

	@Test
	public void theBackButtonAsksBeforeTheMainMenu() {
		play();
		// Camera point 458, 48 is where the back control answers. Its dialog pauses the music, the
		// negative button resumes it, and the neutral button leaves for MainMenu.
		tapAt(458, 48);
		assertTrue(scene.backDialog.isShowing());
		assertEquals("Are you sure to go to Main Menu", shadowOf(scene.backDialog).getMessage().toString());
		assertFalse(scene.bgMusic.isPlaying());
		scene.backDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertTrue(scene.bgMusic.isPlaying());
		assertFalse(game.isFinishing());

		tapAt(458, 48);
		scene.backDialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		settle();
		assertTrue(game.isFinishing());
		assertEquals(MainMenu.class.getName(), nextScreen(game));
	}

	@Test
	public void randIntStaysWithinBothBounds() {
		// Starting at the opposite extremes lets the first draw set both. With four values, 400
		// draws miss one only with a chance of about 4 × (3/4)^400.
		int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
		for (int i = 0; i < 400; i++) {
			int n = MainScene.randInt(1, 4);
			min = Math.min(min, n);
			max = Math.max(max, n);
		}
		assertEquals(1, min);
		assertEquals(4, max);
	}
}
