/*
 * Stores the app's persistent counters and flags in one private SharedPreferences file, using
 * static methods that share a single reader and editor. InitializePrefs must run first, since
 * until then both static fields are null and every other method throws NullPointerException; later
 * calls keep the first context's file. Each write commits at once. Several getters also write: the
 * numbered counters hand out their current value and store it plus one, getChartboost flips its
 * flag, and isPCInfoShown marks itself shown.
 */
package com.jalroza.cupcake.maker.mania;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Prefs {
static SharedPreferences myPref;
static SharedPreferences.Editor myprefEdit;
private static final int mode = Context.MODE_PRIVATE;
public static void InitializePrefs (Context cxt) {
	
// The null check makes repeat calls harmless: the editor is created once and reused by every
// setter.
if (myPref == null) {
	myPref = cxt.getSharedPreferences("R.values.prefs", mode);  
	myprefEdit = myPref.edit();
}
}

public static int GetPoints () {
	return myPref.getInt("Points", 0);
}

public static void setPoints (int x) {
	// Adds x to the stored total rather than replacing it: 10 points plus setPoints(5) stores 15,
	// and a negative x subtracts.
	myprefEdit.putInt("Points", GetPoints()+x).commit();
}

public static boolean getFb () {
	return myPref.getBoolean("FB", false);
}

public static void setFB () {
	myprefEdit.putBoolean("FB", true).commit();
}

/**
 * Checks and marks in one step: the first call on a calendar day stores today and returns true,
 * and later calls that day return false.
 */
public static boolean isNewDay() {
	
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
	Date date = new Date();
	String ActualDate= dateFormat.format(date); 
	Log.d("Date", ActualDate+" "+myPref.getString("Date", null));
	
	// The empty default differs from any formatted date, so the very first call returns true.
	if(!myPref.getString("Date", "").equalsIgnoreCase(ActualDate))
			{

		myprefEdit.putString("Date", ActualDate).commit();
		return true;
			}
	else 
		
		return false;	
}
/**
 * Post-increment counter starting at 1: calls return 1, 2, 3 while the stored value runs one
 * ahead.
 */
public static int getNumber() {
	int x = myPref.getInt("Numberrr", 1);
	myprefEdit.putInt("Numberrr",myPref.getInt("Numberrr", 1)+1 ).commit();
	Log.d("Next", " "+x);
	return x;
}
public static boolean isGamePlayedOnce() {
	return myPref.getBoolean("isGamePlayedOnce",false);
}

public static void setisGamePlayedOnce() {
	myprefEdit.putBoolean("isGamePlayedOnce",true).commit();
}

/**
 * Uses its own key, separate from isNewDay, so the two checks do not interfere; with SetNewDate
 * false it stays true all day until setNewDate runs.
 */
public static boolean isNewDate(boolean SetNewDate) {
	
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
	Date date = new Date();
	String ActualDate = dateFormat.format(date);
	String OldDate = myPref.getString("Dated", " ");

	if(!OldDate.equalsIgnoreCase(ActualDate))
	{
		// There is a new day
		if(SetNewDate)
			myprefEdit.putString("Dated", ActualDate).commit();                             

		return true;
	} else {
		// Still old day
		return false;
	}

}

public static void setNewDate() {
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
	Date date = new Date();
	String ActualDate = dateFormat.format(date);
	myprefEdit.putString("Dated", ActualDate).commit();        		
}

/**
 * Defaults to true and only ever turns false through setRating.
 */
public static boolean getRating () {
	return myPref.getBoolean("ratex", true);
}

public static void setRating () {
	myprefEdit.putBoolean("ratex", false).commit();
}

public static boolean isPanCakeBonusGiven() {
	return myPref.getBoolean("isPanCakeBonusGiven", false);
}

public static boolean isloveCakeBonusGiven() {
	return myPref.getBoolean("isLoveCakeBonusGiven", false);
}

public static boolean isCupCakeDashBonusGiven() {
	return myPref.getBoolean("isCupCakeDashBonusGiven", false);
}

public static void setPanCakeBonus() {
	myprefEdit.putBoolean("isPanCakeBonusGiven",true).commit();
}

public static void setLoveCakeBonus() {
	myprefEdit.putBoolean("isLoveCakeBonusGiven",true).commit();
}
public static void setCupCakeDashBonus() {
	myprefEdit.putBoolean("isCupCakeDashBonusGiven",true).commit();
}

/**
 * Same post-increment pattern as getNumber, each counter with its own key: the first call returns
 * 1 and stores 2.
 */
public static int getPCRewardAmountforinapp() {
	int x = myPref.getInt("getPCRewardAmountforinapp", 1);
	myprefEdit.putInt("getPCRewardAmountforinapp",myPref.getInt("getPCRewardAmountforinapp", 1)+1 ).commit();
	return x;	
}

public static int getPCRewardAmountforFBShare() {
	int x = myPref.getInt("getPCRewardAmountforFBShare", 1);
	myprefEdit.putInt("getPCRewardAmountforFBShare",myPref.getInt("getPCRewardAmountforFBShare", 1)+1 ).commit();
	return x;	
}

public static int getPCRewardAmountforIcing() {
	int x = myPref.getInt("getPCRewardAmountforIcing", 1);
	myprefEdit.putInt("getPCRewardAmountforIcing",myPref.getInt("getPCRewardAmountforIcing", 1)+1 ).commit();
	return x;	
}

public static int getPCRewardAmountforCandle() {
	int x = myPref.getInt("getPCRewardAmountforCandle", 1);
	myprefEdit.putInt("getPCRewardAmountforCandle",myPref.getInt("getPCRewardAmountforCandle", 1)+1 ).commit();
	return x;	
}

public static int getTotalCupCakes() {
	return myPref.getInt("getTotalCupCakes", 0);

}

public static void setTotalCupCakes() {
	// Adds one to the stored count, which starts from 0.
	myprefEdit.putInt("getTotalCupCakes",getTotalCupCakes()+1 ).commit();	

}

public static int getPCRewardAmountforCandy() {
	int x = myPref.getInt("getPCRewardAmountforCandy", 1);
	myprefEdit.putInt("getPCRewardAmountforCandy",myPref.getInt("getPCRewardAmountforCandy", 1)+1 ).commit();
	return x;	

}

public static int getPCRewardAmountforHoliday() {
	int x = myPref.getInt("getPCRewardAmountforHoliday", 1);
	myprefEdit.putInt("getPCRewardAmountforHoliday",myPref.getInt("getPCRewardAmountforHoliday", 1)+1 ).commit();
	return x;	

}

public static int getPCRewardAmountforTopping() {
	int x = myPref.getInt("getPCRewardAmountforTopping", 1);
	myprefEdit.putInt("getPCRewardAmountforTopping",myPref.getInt("getPCRewardAmountforTopping", 1)+1 ).commit();
	return x;	

}

public static int getPCRewardAmountforJelly() {
	int x = myPref.getInt("getPCRewardAmountforJelly", 1);
	myprefEdit.putInt("getPCRewardAmountforJelly",myPref.getInt("getPCRewardAmountforJelly", 1)+1 ).commit();
	return x;	

}

/**
 * Flips the stored flag on every call and returns the old value, so calls give false, true, false
 * and so on.
 */
public static boolean getChartboost() {
	boolean x =myPref.getBoolean("getChartboost", false);
	myprefEdit.putBoolean("getChartboost", !x ).commit();
	return x;
}

public static boolean isPCInfoShown() {
	// Returns false only on the first call ever, because the flag is set to true on every call.
	boolean x = myPref.getBoolean("isPCInfoShown", false);
	myprefEdit.putBoolean("isPCInfoShown",true).commit();
	return x;
}

public static void setFirstTime() {
	myprefEdit.putBoolean("isFirstTime",false).commit();

}

public static boolean getFirstTime() {
	return myPref.getBoolean("isFirstTime",true);

}

public static boolean getFlavorUnlockFlag() {
	return myPref.getBoolean("getFlavorUnlockFlag",true);

}

public static void setFlavorUnlockFlag() {
	myprefEdit.putBoolean("getFlavorUnlockFlag",false).commit();

}

/**
 * Made once: the ID is a fixed prefix plus the current time to the second and never changes after
 * it is stored.
 */
public static void setUserID() {
	if(getUserID() == null) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String currentDateandTime = sdf.format(new Date());
		myprefEdit.putString("mUserID", "gss"+currentDateandTime).commit();
		Log.d("mUserID","gss"+currentDateandTime);
	}


}


public static String getUserID() {
	return myPref.getString("mUserID", null);

}

public static void setSuperSonicID(String ID) {
	// The given string itself is the preference key, so every distinct ID gets its own flag, which
	// getSuperSonicID reads back with a default of false.
	myprefEdit.putBoolean(ID,true).commit();
}

public static boolean getSuperSonicID(String ID) {
	return myPref.getBoolean(ID,false);

}

	
}
