package com.jalroza.cupcake.maker.mania;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.ArrayList;

/**
 * The sound tracks of one screen, each a MediaPlayer for a raw resource. A track's index is its
 * place in the order of addSound, which the callers rely on.
 */
public class SoundManager {

	private final Context context;
	private final ArrayList<MediaPlayer> sounds = new ArrayList<MediaPlayer>();

	public SoundManager(Context context) {
		this.context = context;
	}

	public void addSound(int rawId) {
		sounds.add(MediaPlayer.create(context, rawId));
	}

	public MediaPlayer getSound(int index) {
		return sounds.get(index);
	}

	/**
	 * Plays the track from its start, so a click sounds again even while its last play is on.
	 */
	public void playSound(int index) {
		MediaPlayer sound = sounds.get(index);
		sound.seekTo(0);
		sound.start();
	}

	/**
	 * Stops the track and rewinds it, so that a later playSound plays it again.
	 */
	public void stopSound(int index) {
		MediaPlayer sound = sounds.get(index);
		if (sound.isPlaying())
			sound.pause();
		sound.seekTo(0);
	}

	public void Release() {
		for (MediaPlayer sound : sounds)
			sound.release();
		sounds.clear();
	}
}
