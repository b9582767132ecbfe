package com.melvomex.utils;

/**
 * The match game's sound switches.
 */
public class Settings {

	public static boolean enableSounds = true;
	public static boolean enableMusic = true;
}
