/*
 * Runs the match mini game on a fixed portrait camera of 540 by 960 and links a Play Games client
 * for its leaderboard. The client is built in onCreateEngineOptions, so it exists by the time
 * onStart connects it and onStop disconnects it. The scene is a MainScene handed this activity.
 * submitScore and viewHighScores act only while the client is connected; otherwise they just start
 * connecting and drop the request.
 */
package com.melvomex.matchtheobjects;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.RatioResolutionPolicy;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * The match mini game's activity. The scene is MainScene; scores go to a Play Games leaderboard.
 */
public class MatchtheObjects extends SimpleBaseGameActivity {

	/** The size of bg.png */
	private static final int CAMERA_WIDTH = 540;
	private static final int CAMERA_HEIGHT = 960;
	private static final int REQUEST_LEADERBOARD = 1;
	/*    PLAY GAMES LEADERBOARD ID    */
	public static final String LeaderboardID = "YOUR_LEADERBOARD_ID";

	String AdPlace = "MatchtheObjects";
	GoogleApiClient mClient;

	@Override
	public EngineOptions onCreateEngineOptions() {
		// only the leaderboard is used here
		mClient = new GoogleApiClient.Builder(this).addApi(Games.API).addScope(Games.SCOPE_GAMES).build();

		// The camera and RatioResolutionPolicy share one size, so the 540 by 960 scene keeps its
		// ratio on any screen instead of stretching.
		Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		EngineOptions options = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
		// Both flags are set so the engine makes its sound and music managers.
		options.getAudioOptions().setNeedsSound(true).setNeedsMusic(true);
		return options;
	}

	@Override
	protected void onCreateResources() {
	}

	@Override
	protected Scene onCreateScene() {
		return new MainScene(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		mClient.connect();
	}

	@Override
	protected void onStop() {
		mClient.disconnect();
		super.onStop();
	}

	/**
	 * A score sent while unconnected is not kept: the call only begins connecting, and the caller
	 * must submit again later to record it.
	 */
	public void submitScore(int score) {
		if (mClient.isConnected())
			Games.Leaderboards.submitScore(mClient, LeaderboardID, score);
		else
			mClient.connect();
	}

	public void viewHighScores() {
		// The leaderboard opens with request code REQUEST_LEADERBOARD; when not connected, nothing
		// opens this time.
		if (mClient.isConnected())
			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mClient, LeaderboardID), REQUEST_LEADERBOARD);
		else
			mClient.connect();
	}
}
