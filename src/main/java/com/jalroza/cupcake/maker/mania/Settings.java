package com.jalroza.cupcake.maker.mania;

/**
 * Unlike the other settings, enableDebug and nGageID are not final, so they can be reassigned at
 * run time.
 */
public class Settings {

	public static final String AppName = "Cup Cake Mania";
	
	
	/*   TO ENABLE FLURRY I.E ANALYTICS THIS IS A MUST   */
	public static final String FlurryID = "YOUR_FLURRY_API_KEY";
	
	
	/*    I EXPECT YOU TO REALLY CHANGE THE ITEM NAME    */
	
	public static final String ItemName = "Cup Cake";
	
	
	/*                      IF ENABLED DEBUG              */
	
	public static boolean enableDebug = false;
	
	/*    FB ID     */
	public static final String FBID = "YOUR_FACEBOOK_APP_ID";
	
	/*          NGAGE Code            */
	public static String nGageID="YOUR_NGAGE_ID";
	
}
