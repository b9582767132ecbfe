/*
 * Runs the cupcake decorating screen: a gallery of seven categories opens a grid of items, tapping
 * an unlocked item drops a draggable image onto the cake, and a result view then offers sharing,
 * saving, wallpaper, eating and a mini game. Each placed view is kept in three places: its
 * category list, a paired list of its index into that category's image array, and a mixed list
 * with its category number, which undo and remove all unwind from the end. To save, the views are
 * tagged with drawable ids and redrawn over the background into a screen-sized JPEG on external
 * storage, layered from cake to cup. Per-item unlock flags, the saved-name list and a rating flag
 * live in the private "FileLog" preferences. Unlocking an item goes through the points check in
 * UnlockIt and the write in UnlockItem. Layout numbers are given for a 480 by 800 design and
 * scaled by getX and getY.
 */
package com.jalroza.cupcake.maker.mania;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.melvomex.matchtheobjects.MatchtheObjects;
import com.tls.dynamicads.TenlogixAds;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

@SuppressWarnings("deprecation")
public class Dressing extends Activity{
	/**
	 * Ids passed to onCreateDialog: 0 builds a spinning progress dialog, 1 the upgrade dialog with
	 * its two buttons.
	 */
	private static final int PROGRESS_DIALOGE					= 0;
	private static final int GET_PRO_TO_UNLOCK_DIALOG  	= 1;
	/**
	 * anim grows the mini game button from 1.0 to 1.2 of its size around its centre and anim2
	 * shrinks it back, one second each.
	 */
	ScaleAnimation anim,anim2;
	 FrameLayout.LayoutParams frameParams;
	 Intent emailIntent;
	 GoogleApiClient mClient;
		boolean RatingShown;
	 ImageView restartButton,mail,wallpaperbutton,lockedImage;
	 /**
	  * Set in onCreate to the newest Dressing instance; the static toast handler and
	  * showFbPointsDialog build their UI on it, so onCreate must have run first.
	  */
	 static Context myCxt;
	LinearLayout shareLayout,scrollParent,FacebookLayout;
	 EditText input,textview;
	 /**
	  * Created in onCreate on the main thread, so messages sent through makeToast are handled
	  * there and the toast is shown from the UI thread whatever thread called.
	  */
	 static Handler ToastHandler;
	 UnlockDialog Cdialog;
	 /**
	  * Static so the static showFbPointsDialog can build it and its OK button can dismiss it.
	  */
	 static AlertDialog  FbPoints;
	 static AlertDialog.Builder FbPountsbuilder;
	 AlertDialog StoreDialog;
	 /**
	  * r holds the score while getRating computes it; result keeps the value NextPressed got from
	  * it.
	  */
	 int r,result;
	public static String msg;
	 /**
	  * total_time is set in NextPressed as whole seconds since start_time, which onCreate takes
	  * from the wall clock in milliseconds.
	  */
	 long total_time;
	 long start_time;
	 int total_categories_used;
	 /**
	  * total_undos starts at 1 and grows by one per undo and per remove-all prompt; getRating
	  * scales it down in place.
	  */
	 int total_topings_used,prevAct,total_undos = 1;
	private String AdPlace="Dressing";
	ImageView view1,catagorayImage,currentImageView,cupImage,cakeImage;
	private int pause_chk = 0,cHeight;
	private RelativeLayout.LayoutParams cParams;
	ImageView EatButton,miniGameBtn;
	/**
	 * Chart grid geometry for drawChart: cTop is the first row's top, cGap the space between
	 * cells, cHorizonticalBorder the design-size side margin, nRowElements the cells per row;
	 * cWidth and cHeight are recomputed from these whenever a chart is drawn.
	 */
	private int cTop,cGap,cHorizonticalBorder,nRowElements,cWidth;
	ScrollView scrollView;
	/**
	 * extStorageDirectory is the external storage root, read in onCreate and createThumb; saved
	 * cupcakes go to its folderName subfolder, and imagePath keeps the last saved file relative to
	 * that root for createThumb.
	 */
	String imagePath,extStorageDirectory,folderName="CupcakeMania/";
	/**
	 * Base name of the JPEG that Save writes; starts as a default and becomes the last name typed
	 * in saveDialog, which also changes the file the mail button shares.
	 */
	String fileName="cupcakemania1";
	/**
	 * preIntent picks how onCreate reads its launch extras; only the value "oven", in any case,
	 * carries cake, cup and cups, while other values bring a "filename" kept in fileN.
	 */
	String preIntent,fileN;
	FrameLayout framelayout;
	RelativeLayout framelayout2;
	FrameLayout framelayout3;
	int cakeId,cupId;
	/**
	 * Drawable id of the background every saved composite is drawn on; set in onCreate.
	 */
	Integer bg;
	ImageAdapter adapter;
	SoundManager manager;
	 /**
	  * Finger position inside the dragged view at ACTION_DOWN, the grab point the touch listener
	  * measures later moves from.
	  */
	 float clickedX, clickedY;
	ImageView v1,finalImage,backbutton,undoButton,removaAllButton,transImage,saveButton,saveImageButton;
	View.OnTouchListener ontouchimage;
	/**
	 * Strip of the seven category icons; its position number selects the category throughout the
	 * class.
	 */
	Gallery gallery1; //Grid
	/**
	 * Category icons in gallery order: 0 cups, 1 icings, 2 candles, 3 holidays, 4 candies, 5
	 * toppings, 6 jellies. The same numbers are the category codes in listOfMixedSelectedIndexes
	 * and the undo switch.
	 */
	Integer []category={
			R.drawable.cupsoff,
			R.drawable.icingsoff,
			R.drawable.candelsoff,
			R.drawable.holidayoff,
			R.drawable.candiesoff,
			R.drawable.topingsoff,
			R.drawable.jellyoff};
	/**
	 * Highlighted icon for each category in the same order; only the open category's slot is
	 * swapped in.
	 */
	Integer []categoryon={
			R.drawable.cupson,
			R.drawable.icingson,
			R.drawable.candelson,
			R.drawable.holidayon,
			R.drawable.candieson,
			R.drawable.topingson,
			R.drawable.jellyon};
	/**
	 * Images placed on the cake. Each category has three arrays of the same length and order: the
	 * placed image, the chart image of an unlocked item and the chart image of a locked one, all
	 * indexed by the item number kept in a chart cell's tag.
	 */
	Integer [] icing={
			R.drawable.icing1,
			R.drawable.icing2,
			R.drawable.icing3,
			R.drawable.icing4,
			R.drawable.icing5,
			R.drawable.icing6,
			R.drawable.icing7,
			R.drawable.icing8,
			R.drawable.icing9,
			R.drawable.icing10,
			R.drawable.icing11,
			R.drawable.icing15,
			R.drawable.icing16,
			R.drawable.icing18};
	Integer [] icingUnlock={
			R.drawable.icing1unlock,
			R.drawable.icing2unlock,
			R.drawable.icing3unlock,
			R.drawable.icing4unlock,
			R.drawable.icing5unlock,
			R.drawable.icing6unlock,
			R.drawable.icing7unlock,
			R.drawable.icing8unlock,
			R.drawable.icing9unlock,
			R.drawable.icing10unlock,
			R.drawable.icing11unlock,
			R.drawable.icing15unlock,
			R.drawable.icing16unlock,
			R.drawable.icing18unlock};
	Integer [] icingLock={
			R.drawable.icing1lock,
			R.drawable.icing2lock,
			R.drawable.icing3lock,
			R.drawable.icing4lock,
			R.drawable.icing5lock,
			R.drawable.icing6lock,
			R.drawable.icing7lock,
			R.drawable.icing8lock,
			R.drawable.icing9lock,
			R.drawable.icing10lock,
			R.drawable.icing11lock,
			R.drawable.icing15lock,
			R.drawable.icing16lock,
			R.drawable.icing18lock};
	/**
	 * Item numbers of the placed icings, one per view in listOfIcings and in the same order;
	 * SaveALL looks up each view's image through it. The other StoredIndex lists pair the same way
	 * with their category's view list.
	 */
	ArrayList<Integer> icingStoredIndex=null;
	Integer [] toping={
			R.drawable.toping1,
			R.drawable.toping2,
			R.drawable.toping3,
			R.drawable.toping4,
			R.drawable.toping5,
			R.drawable.toping6,
			R.drawable.toping7,
			R.drawable.toping8,
			R.drawable.toping9,
			R.drawable.toping10,
			R.drawable.toping11,
			R.drawable.toping12,
			R.drawable.toping13, 
			R.drawable.toping14,
			R.drawable.toping15,
			R.drawable.toping16,
			R.drawable.toping17
		};
	Integer [] topingUnlock={
			R.drawable.toping1unlock,
			R.drawable.toping2unlock,
			R.drawable.toping3unlock,
			R.drawable.toping4unlock,
			R.drawable.toping5unlock,
			R.drawable.toping6unlock,
			R.drawable.toping7unlock,
			R.drawable.toping8unlock,
			R.drawable.toping9unlock,
			R.drawable.toping10unlock,
			R.drawable.toping11unlock,
			R.drawable.toping12unlock,
			R.drawable.toping13unlock,
			R.drawable.toping14unlock,
			R.drawable.toping15unlock,
			R.drawable.toping16unlock,
			R.drawable.toping17unlock};
	Integer [] topingLock={
			R.drawable.toping1lock,
			R.drawable.toping2lock,
			R.drawable.toping3lock,
			R.drawable.toping4lock,
			R.drawable.toping5lock,
			R.drawable.toping6lock,
			R.drawable.toping7lock,
			R.drawable.toping8lock,
			R.drawable.toping9lock,
			R.drawable.toping10lock,
			R.drawable.toping11lock,
			R.drawable.toping12lock,
			R.drawable.toping13lock,
			R.drawable.toping14lock,
			R.drawable.toping15lock,
			R.drawable.toping16lock,
			R.drawable.toping17lock};
	ArrayList<Integer> topingStoredIndex=null;
	Integer [] candy={
			R.drawable.candy1,
			R.drawable.candy2,
			R.drawable.candy3,
			R.drawable.candy4,
			R.drawable.candy5,
			R.drawable.candy6,
			R.drawable.candy7,
			R.drawable.candy8,
			R.drawable.candy9,
			R.drawable.candy10,
			R.drawable.candy11,
			R.drawable.candy12,
			R.drawable.candy13,
			R.drawable.candy14,
			R.drawable.candy15
		};
		Integer [] candyUnlock={
				R.drawable.candy1unlock,
				R.drawable.candy2unlock,
				R.drawable.candy3unlock,
				R.drawable.candy4unlock,
				R.drawable.candy5unlock,
				R.drawable.candy6unlock,
				R.drawable.candy7unlock,
				R.drawable.candy8unlock,
				R.drawable.candy9unlock,
				R.drawable.candy10unlock,
				R.drawable.candy11unlock,
				R.drawable.candy12unlock,
				R.drawable.candy13unlock,
				R.drawable.candy14unlock,
				R.drawable.candy15unlock};
		Integer [] candyLock={
				R.drawable.candy1lock,
				R.drawable.candy2lock,
				R.drawable.candy3lock,
				R.drawable.candy4lock,
				R.drawable.candy5lock,
				R.drawable.candy6lock,
				R.drawable.candy7lock,
				R.drawable.candy8lock,
				R.drawable.candy9lock,
				R.drawable.candy10lock,
				R.drawable.candy11lock,
				R.drawable.candy12lock,
				R.drawable.candy13lock,
				R.drawable.candy14lock,
				R.drawable.candy15lock};
	ArrayList<Integer> candyStoredIndex=null;
	Integer [] candel={
			R.drawable.candel1,
			R.drawable.candel2,
			R.drawable.candel3,
			R.drawable.candel4,
			R.drawable.candel5,
			R.drawable.candel6,
			R.drawable.candel7, 
			R.drawable.candel8,
			R.drawable.candle9,
			R.drawable.cadle10,
			R.drawable.candle11,
			R.drawable.candle12,
			R.drawable.candle13,
		};
	/**
	 * Candles use their placed images as their unlocked chart images.
	 */
	Integer [] candelUnlock={
			R.drawable.candel1,
			R.drawable.candel2,
			R.drawable.candel3,
			R.drawable.candel4,
			R.drawable.candel5,
			R.drawable.candel6,
			R.drawable.candel7, 
			R.drawable.candel8,
			R.drawable.candle9,
			R.drawable.cadle10,
			R.drawable.candle11,
			R.drawable.candle12,
			R.drawable.candle13,
		};
	Integer [] candelLock={
		R.drawable.candel1lock,
		R.drawable.candel2lock,
		R.drawable.candel3lock,
		R.drawable.candel4lock,
		R.drawable.candel5lock,
		R.drawable.candel6lock,
		R.drawable.candel7lock,
		R.drawable.candel8lock,
		R.drawable.cadle9lock,
		R.drawable.candle10lock,
		R.drawable.candle11lock,
		R.drawable.candle12locked,
		R.drawable.candle13locked
	};

	ArrayList<Integer> candelStoredIndex=null;
	Integer [] jelly={
					R.drawable.jelly1,
					R.drawable.jelly2,
					R.drawable.jelly3,
					R.drawable.jelly4,
					R.drawable.jelly5,
					R.drawable.jelly6,
					R.drawable.jelly7,
					R.drawable.jelly8,
					R.drawable.jelly9,
					R.drawable.jelly10,
					R.drawable.jelly11,
					R.drawable.jelly12,
					R.drawable.jelly13,
					R.drawable.jelly14,
					R.drawable.jelly15
					};
			Integer [] jellyUnlock={
					R.drawable.jelly1unlock,
					R.drawable.jelly2unlock,
					R.drawable.jelly3unlock,
					R.drawable.jelly4unlock,
					R.drawable.jelly5unlock,
					R.drawable.jelly6unlock,
					R.drawable.jelly7unlock,
					R.drawable.jelly8unlock,
					R.drawable.jelly9unlock,
					R.drawable.jelly10unlock,
					R.drawable.jelly11unlock,
					R.drawable.jelly12unlock,
					R.drawable.jelly13unlock,
					R.drawable.jelly14unlock,
					R.drawable.jelly15unlock
					};
			Integer [] jellyLock={
					R.drawable.jelly1lock,
					R.drawable.jelly2lock,
					R.drawable.jelly3lock,
					R.drawable.jelly4lock,
					R.drawable.jelly5lock,
					R.drawable.jelly6lock,
					R.drawable.jelly7lock,
					R.drawable.jelly8lock,
					R.drawable.jelly9lock,
					R.drawable.jelly10lock,
					R.drawable.jelly11lock,
					R.drawable.jelly12lock,
					R.drawable.jelly13lock,
					R.drawable.jelly14lock,
					R.drawable.jelly15lock
					};

	ArrayList<Integer> jellyStoredIndex=null;
	Integer [] holidays={
				R.drawable.holiday1,
				R.drawable.holiday2,
				R.drawable.holiday3,
				R.drawable.holiday4,
				R.drawable.holiday5,
				R.drawable.holiday6,
				R.drawable.holiday7,
				R.drawable.holiday8,
				R.drawable.holiday9,
				R.drawable.holiday10,
				R.drawable.holiday11,
				R.drawable.holiday12,
				R.drawable.holiday13,
				R.drawable.holiday14,
				R.drawable.holiday15,
				R.drawable.holiday16,
				R.drawable.holiday17,
				R.drawable.holiday18,
				R.drawable.holiday19,
				R.drawable.holiday20,
				R.drawable.holiday21,
				R.drawable.holiday22,
				R.drawable.holiday23,
				R.drawable.holiday24,
				R.drawable.holiday25,
				R.drawable.holiday26,
				R.drawable.holiday27,
				R.drawable.holiday28,
				R.drawable.holiday29,
				R.drawable.holiday30,
				R.drawable.holiday31,
				R.drawable.holiday32,
				R.drawable.holiday33,
				R.drawable.holiday34,
				R.drawable.holiday35,
				R.drawable.holiday36,
				R.drawable.holiday37,
				R.drawable.holiday38,
				R.drawable.holiday39,
				R.drawable.holiday40,
				R.drawable.holiday41,
				R.drawable.holiday42,
				R.drawable.holiday43,
				R.drawable.holiday44,
				R.drawable.holiday45,
				R.drawable.holiday46,
				R.drawable.holiday47,
				R.drawable.holiday48,
				R.drawable.holiday49,
				R.drawable.holiday50,
				R.drawable.holiday51,
				R.drawable.holiday52,
				R.drawable.holiday53,
				R.drawable.holiday54
				
			 };
	Integer [] holidaysUnlock={
			R.drawable.holiday1unlock,
			R.drawable.holiday2unlock,
			R.drawable.holiday3unlock,
			R.drawable.holiday4unlock,
			R.drawable.holiday5unlock,
			R.drawable.holiday6unlock,
			R.drawable.holiday7unlock,
			R.drawable.holiday8unlock,
			R.drawable.holiday9unlock,
			R.drawable.holiday10unlock,
			R.drawable.holiday11unlock,
			R.drawable.holiday12unlock,
			R.drawable.holiday13unlock,
			R.drawable.holiday14unlock,
			R.drawable.holiday15unlock,
			R.drawable.holiday16unlock,
			R.drawable.holiday17unlock,
			R.drawable.holiday18unlock,
			R.drawable.holiday19unlock,
			R.drawable.holiday20unlock,
			R.drawable.holiday21unlock,
			R.drawable.holiday22unlock,
			R.drawable.holiday23unlock,
			R.drawable.holiday24unlock,
			R.drawable.holiday25unlock,
			R.drawable.holiday26unlock,
			R.drawable.holiday27unlock,
			R.drawable.holiday28unlock,
			R.drawable.holiday29unlock,
			R.drawable.holiday30unlock,
			R.drawable.holiday31unlock,
			R.drawable.holiday32unlock,
			R.drawable.holiday33unlock,
			R.drawable.holiday34unlock,
			R.drawable.holiday35unlock,
			R.drawable.holiday36unlock,
			R.drawable.holiday37unlock,
			R.drawable.holiday38unlock,
			R.drawable.holiday39unlock,
			R.drawable.holiday40unlock,
			R.drawable.holiday41unlock,
			R.drawable.holiday42unlock,
			R.drawable.holiday43unlock,
			R.drawable.holiday44unlock,
			R.drawable.holiday45unlock,
			R.drawable.holiday46unlock,
			R.drawable.holiday47unlock,
			R.drawable.holiday48unlock,
			R.drawable.holiday49unlock,
			R.drawable.holiday50unlock,
			R.drawable.holiday51unlock,
			R.drawable.holiday52unlock,
			R.drawable.holiday53unlock,
			R.drawable.holiday54unlock
			
		 };
	Integer [] holidaysLock={
			R.drawable.holiday1lock,
			R.drawable.holiday2lock,
			R.drawable.holiday3lock,
			R.drawable.holiday4lock,
			R.drawable.holiday5lock,
			R.drawable.holiday6lock,
			R.drawable.holiday7lock,
			R.drawable.holiday8lock,
			R.drawable.holiday9lock,
			R.drawable.holiday10lock,
			R.drawable.holiday11lock,
			R.drawable.holiday12lock,
			R.drawable.holiday13lock,
			R.drawable.holiday14lock,
			R.drawable.holiday15lock,
			R.drawable.holiday16lock,
			R.drawable.holiday17lock,
			R.drawable.holiday18lock,
			R.drawable.holiday19lock,
			R.drawable.holiday20lock,
			R.drawable.holiday21lock,
			R.drawable.holiday22lock,
			R.drawable.holiday23lock,
			R.drawable.holiday24lock,
			R.drawable.holiday25lock,
			R.drawable.holiday26lock,
			R.drawable.holiday27lock,
			R.drawable.holiday28lock,
			R.drawable.holiday29lock,
			R.drawable.holiday30lock,
			R.drawable.holiday31lock,
			R.drawable.holiday32lock,
			R.drawable.holiday33lock,
			R.drawable.holiday34lock,
			R.drawable.holiday35lock,
			R.drawable.holiday36lock,
			R.drawable.holiday37lock,
			R.drawable.holiday38lock,
			R.drawable.holiday39lock,
			R.drawable.holiday40lock,
			R.drawable.holiday41lock,
			R.drawable.holiday42lock,
			R.drawable.holiday43lock,
			R.drawable.holiday44lock,
			R.drawable.holiday45lock,
			R.drawable.holiday46lock,
			R.drawable.holiday47lock,
			R.drawable.holiday48lock,
			R.drawable.holiday49lock,
			R.drawable.holiday50lock,
			R.drawable.holiday51lock,
			R.drawable.holiday52lock,
			R.drawable.holiday53lock,
			R.drawable.holiday54lock
			
		 };
	ArrayList<Integer> holidaysStoredIndex=null;
			  
	/**
	 * Cup images, indexed by cupId. onCreate may overwrite its first entries from the launch
	 * extras, and onSaveInstanceState stores the whole array.
	 */
	Integer [] cup={
   		R.drawable.c2,
   		R.drawable.c4,
   		R.drawable.c6,
   		R.drawable.c10,
   		R.drawable.c12,
   		R.drawable.c16
		};
	/**
	 * List from the "cups" extra, copied entry by entry into cup, so it must hold at most
	 * cup.length entries.
	 */
	ArrayList<Integer> cupArray=null;
	ArrayList
	<Integer> cupStoredIndex=null;
	/**
	 * Points at the StoredIndex list of the open category so a chart click can append to it; cups
	 * have none.
	 */
	ArrayList<Integer> listOfStoredIndex=null;
	/**
	 * Design-size box for a newly placed item, indexed by gallery position: icings (1) get a fixed
	 * 450 by 230 box that SetParams3 scales, while the other categories keep their natural size;
	 * slot 0 belongs to cups, whose chart swaps the cup image instead of placing a view.
	 */
	Integer [] topingsWidth ={0,450,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT};
	Integer [] topingsHeight={0,230,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT};
	/**
	 * Gallery position of the open category, or -1 when no chart is open; chart clicks read it
	 * before resetting it.
	 */
	int g1Index=-1;
	/**
	 * Every placed view in the order it was added, across all categories, with
	 * listOfMixedSelectedIndexes holding its category number at the same position; undo and remove
	 * all take from the end of both.
	 */
	ArrayList<ImageView> listOfMixedSelectedItems;
	ArrayList<Integer>  listOfMixedSelectedIndexes;
	/**
	 * Aliases set when a category opens: ImageIDs are its placed images, unlockedImageIDs its
	 * chart images and isItemUnlocked its flag array. The locked* copies hold them for the item
	 * awaiting unlock, since opening another category repoints the aliases.
	 */
	Integer [] ImageIDs;
	Integer [] unlockedImageIDs;
	Integer [] lockedUnlockedImageIDs;
	boolean [] lockedIsItemUnlcoked;
	boolean [] isItemUnlocked;
	/**
	 * Item number of the locked item whose unlock is pending, read by UnlockDialog.show and
	 * UnlockItem.
	 */
	int itemIndexToUnlock;
	int swtch;
	int unLocked=4;
	int group1Start=8;
	int group1End=15;
	int isFront = 0;
	int group2Start=16;
	int group2End=23;
	/**
	 * Preference key prefixes; an item's flag is stored under prefix plus its number, for example
	 * "isIcingUnlocked3" for the fourth icing.
	 */
	String icingSharedPrefKey="isIcingUnlocked";
	String candelSharedPrefKey="isCandelUnlocked"; 
	String toppingSharedPrefKey="isToppingUnlocked";
	String candySharedPrefKey="isCandyUnlocked";
	String jellySharedPrefKey="isJellyUnlocked";
	String holidaysSharedPrefKey="isHolidaysUnlocked";
	/**
	 * Prefix of the open category, copied to lockedItemSharedPrefKey when a locked item is tapped.
	 */
	String itemSharedPrefKey=null;
	String lockedItemSharedPrefKey=null;
	/**
	 * Unlock flags per item, sized in onCreate to their category arrays and filled from
	 * preferences.
	 */
	boolean [] isIcingUnlocked;
	boolean [] isCandelUnlocked;
	boolean [] isTopingUnlocked;
	boolean [] isCandyUnlocked;
	boolean [] isJellyUnlocked;
	boolean [] isHolidaysUnlocked;
	/**
	 * Placed views per category in placement order. listOfSelectedItems points at the open
	 * category's list, and listOfChartImages holds the cells of the chart on screen.
	 */
	ArrayList<ImageView> listOfCandels=null;
	ArrayList<ImageView> listOfIcings=null;
	ArrayList<ImageView> listOfTopings=null;
	ArrayList<ImageView> listOfCandies=null;
	ArrayList<ImageView> listOfJellies=null;
	ArrayList<ImageView> listOfHolidays=null;
	ArrayList<ImageView> listOfCups=null;
	ArrayList<ImageView> listOfSelectedItems=null;
	ArrayList<ImageView> listOfChartImages=null;
	ImageView chartBg;
	boolean flag_adLoaded=false;
	/**
	 * True from a tap on a locked item until the unlock flow is accepted or declined.
	 */
	boolean flag_lockedClicked=false;
	boolean flag_onFailedLoadCalled=false;
			/**
			 * Starts the analytics session and records a page view and a timed event under this
			 * activity's name; onStop ends the session, so the two stay paired.
			 */
			@Override
			public void onStart() {
				Log.d("Flurryy App","onStart....");
				super.onStart();
			  FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
			  FlurryAgent.setUseHttps(true);
			       FlurryAgent.logEvent(this.getLocalClassName(), true);
			        FlurryAgent.onPageView();
			}
			@Override
			public void onStop() {
				Log.d("Flurryy App","onStop....");
				super.onStop();
				FlurryAgent.onEndSession(this);
			}
			/**
			 * Keeps the cake drawable id and the whole cup array, which onCreate reads back in its
			 * try block when the activity is recreated. Placed items, cupId and unlock state are
			 * not written here.
			 */
			@Override
			protected void onSaveInstanceState(Bundle outState) {
				super.onSaveInstanceState(outState);
				outState.putInt("cake", cakeId);
				outState.putSerializable("cup", cup);
			}

			/**
			 * Builds a screen-sized composite and writes it as JPEG. The background is drawn
			 * first, then each view's tag, which must be an Integer drawable id, is decoded,
			 * scaled to the view's current size and drawn at its left and top, so list order is
			 * paint order. A view that fails, such as a null entry, is logged and left out.
			 * Returns the composite, or null when the file could not be opened or written, after a
			 * toast with the error.
			 */
			public Bitmap Save(int background,ArrayList<ImageView> listOfCurrentSelectedObjects,String folder,CharSequence dsiplayMessage)
			{
				// Views report sizes and positions in screen pixels, so the background is
				// stretched to the display size to share their coordinates.
				Bitmap bmp=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), background),getScreenWidth() , getScreenHeight(), true);
				Bitmap bmOverlay = Bitmap.createBitmap(getScreenWidth(), getScreenHeight(), bmp.getConfig());
				Bitmap bitmapCurrent;
				Bitmap finalBitmap=null;
				Canvas canvas =new Canvas();
				canvas.setBitmap(bmOverlay);
				canvas.drawBitmap(bmp, 0, 0,null);
				for(int i=0;i<listOfCurrentSelectedObjects.size();i++)
				{
					try
					{
						Log.d("CHECK", " Tag Value = " + listOfCurrentSelectedObjects.get(i).getTag());
					bitmapCurrent=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),(Integer) listOfCurrentSelectedObjects.get(i).getTag()),listOfCurrentSelectedObjects.get(i).getWidth(),listOfCurrentSelectedObjects.get(i).getHeight() , true);
					int left = listOfCurrentSelectedObjects.get(i).getLeft();
					int top = listOfCurrentSelectedObjects.get(i).getTop();
					canvas.drawBitmap(bitmapCurrent, left,top, null);
					}
					catch (Exception e) {
						Log.d("ERROR", e + " at index " + i);
					}
				}
				// An empty folder gives the storage root itself; the result of mkdirs is not
				// checked, and a missing directory shows up as the FileNotFoundException below.
				File parentDirectory = new File (extStorageDirectory+"/"+folder);
				parentDirectory.mkdirs();
			    File file = new File(parentDirectory, fileName + ".jpg");
			    try {
			        OutputStream outStream = new FileOutputStream(file);
			        // finalBitmap gets the composite only after compress returns, so a failed open
			        // or write leaves the return value null.
			        bmOverlay.compress(Bitmap.CompressFormat.JPEG, 50, outStream);
			        finalBitmap=bmOverlay;
			        outStream.flush();
			        outStream.close();
			        
			        // dsiplayMessage must not be null; an empty one shows no toast.
			        if (dsiplayMessage.length() != 0){
			        	Toast.makeText(this, dsiplayMessage, Toast.LENGTH_LONG).show();
			        }

			    } catch (FileNotFoundException e) {
			        e.printStackTrace();
			        Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
			    } catch (IOException e) {
			        e.printStackTrace();
			        Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
			    }
			    // Only the scaled background is recycled; the composite goes back to the caller
			    // and stays in use.
			    bmp.recycle();
			    return finalBitmap;	
				
			}
			/**
			 * Same compositing and writing as Save, but the file takes its name from name instead
			 * of the fileName field, so these writes leave the user's file name alone.
			 */
			public Bitmap SaveEatFunctaionImage(int background,ArrayList<ImageView> listOfCurrentSelectedObjects,String folder,String name,CharSequence dsiplayMessage)
			{
				Bitmap bmp=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), background),getScreenWidth() , getScreenHeight(), true);
				Bitmap bmOverlay = Bitmap.createBitmap(getScreenWidth(), getScreenHeight(), bmp.getConfig());
				Bitmap bitmapCurrent;
				Bitmap finalBitmap=null;
				Canvas canvas =new Canvas();
				canvas.setBitmap(bmOverlay);
				canvas.drawBitmap(bmp, 0, 0,null);
				for(int i=0;i<listOfCurrentSelectedObjects.size();i++)
				{
					try
					{
						Log.d("CHECK", " Tag Value = " + listOfCurrentSelectedObjects.get(i).getTag());
					bitmapCurrent=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),(Integer) listOfCurrentSelectedObjects.get(i).getTag()),listOfCurrentSelectedObjects.get(i).getWidth(),listOfCurrentSelectedObjects.get(i).getHeight() , true);
					int left = listOfCurrentSelectedObjects.get(i).getLeft();
					int top = listOfCurrentSelectedObjects.get(i).getTop();
					canvas.drawBitmap(bitmapCurrent, left,top, null);
					}
					catch (Exception e) {
						Log.d("ERROR", e + " at index " + i);
					}
				}
				File parentDirectory = new File (extStorageDirectory+"/"+folder);
				parentDirectory.mkdirs();
			    File file = new File(parentDirectory, name + ".jpg");
			    try {
			        OutputStream outStream = new FileOutputStream(file);
			        bmOverlay.compress(Bitmap.CompressFormat.JPEG, 50, outStream);
			        finalBitmap=bmOverlay;
			        outStream.flush();
			        outStream.close();
			        
			        if (dsiplayMessage.length() != 0){
			        	Toast.makeText(this, dsiplayMessage, Toast.LENGTH_LONG).show();
			        }

			    } catch (FileNotFoundException e) {
			        e.printStackTrace();
			        Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
			    } catch (IOException e) {
			        e.printStackTrace();
			        Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
			    }
			    bmp.recycle();
			    return finalBitmap;	
				
			}
			/**
			 * Scales the design-size margins to the screen; width and height are ignored and the
			 * view wraps its content.
			 */
			public FrameLayout.LayoutParams SetParams(int width,int height,int left,int top,int gravit)
			{
				FrameLayout.LayoutParams P1=new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				P1.leftMargin=(int)getX(left);
				P1.topMargin=(int)getY(top);
				P1.gravity=gravit;
				
				return P1;
			}
			/**
			 * Uses width and height as given, in pixels or as MATCH_PARENT or WRAP_CONTENT, and
			 * scales only the margins.
			 */
			public FrameLayout.LayoutParams SetParams2(int width,int height,int left,int top,int gravit)
			{
				FrameLayout.LayoutParams P1=new FrameLayout.LayoutParams(width,height);
				P1.leftMargin=(int)getX(left);
				P1.topMargin=(int)getY(top);
				P1.gravity=gravit;
				
				return P1;
			}
			/** Like SetParams2, but positive sizes are scaled to the screen as well */
			public FrameLayout.LayoutParams SetParams3(int width,int height,int left,int top,int gravit)
			{
				// Zero and the negative layout constants skip the scaling, so MATCH_PARENT and
				// WRAP_CONTENT keep their meaning.
				if(width>0)
					width=(int) getX(width);
				if(height>0)
					height=(int) getY(height);
				FrameLayout.LayoutParams P1=new FrameLayout.LayoutParams(width,height);
				P1.leftMargin=(int)getX(left);
				P1.topMargin=(int)getY(top);
				P1.gravity=gravit;
				
				return P1;
			}
			/** Scales an x value from a 480 wide layout to the screen width */
			public float getX(float x)
			{
				// Computes x / 480 * screen width in three steps; for x = 110 on a 720-wide
				// screen: 11000, then 22.92, then 0.2292 * 720 = 165.
				float x_;
				x_=x*100;
				x_=x_/480;
				x_=(x_/100)*getScreenWidth();
				return x_;
			}
			/** Scales a y value from an 800 high layout to the screen height */
			public float getY(float y)
			{
				// For y = 700 on a 1280-high screen: 70000, then 87.5, then 0.875 * 1280 = 1120.
				float y_;
				y_=y*100;
				y_=y_/800;
				y_=(y_/100)*getScreenHeight();
				return y_;
			}
			
			/**
			 * Asked anew on every call, with no caching, so each scaled value uses the display
			 * size at that moment.
			 */
			public int getScreenWidth() 
			{
				WindowManager w = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				Display d = w.getDefaultDisplay();
				return(d.getWidth());
			}
			public int getScreenHeight()
			{
				WindowManager w = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				Display d = w.getDefaultDisplay();
				return (d.getHeight());
			}
		
		@Override
		public void onPause() {
			// Stops the looping gameplay track, sound 1, of the shared manager; any error there is
			// printed and the pause still reaches the ad library.
			try {
				if (MainMenu.gameSound!=null)
					MainMenu.gameSound.stopSound(1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			pause_chk=1;
			Log.i("Toping","onPause");
			super.onPause();
			TenlogixAds.onPause(this);
		}
		
		/**
		 * Makes sure the shared sound manager exists before handing on to the ad library; errors
		 * in sound setup are printed and do not stop the resume.
		 */
		@Override
		public void onResume() {
			Log.i("Toping","onResume");
			try {
				// Rebuilds the shared manager when none exists, with the menu track as sound 0 and
				// the gameplay track as sound 1, both looping.
				if (MainMenu.gameSound==null){
					Log.i("Toping","gamesound is null");
					MainMenu.gameSound = new SoundManager(getApplicationContext());
					MainMenu.gameSound.addSound( R.raw.gamesound);MainMenu.gameSound.getSound(0).setLooping(true);
					MainMenu.gameSound.addSound(R.raw.gameplaysound);MainMenu.gameSound.getSound(1).setLooping(true);
				}
				// When sound is on, a new manager with both looping tracks is built and track 1
				// started, even if one already existed; the old one is released.
				if (MainMenu.isSoundOn){
					MainMenu.gameSound.Release();
					MainMenu.gameSound = new SoundManager(getApplicationContext());
					MainMenu.gameSound.addSound( R.raw.gamesound);MainMenu.gameSound.getSound(0).setLooping(true);
					MainMenu.gameSound.addSound(R.raw.gameplaysound);MainMenu.gameSound.getSound(1).setLooping(true);
					MainMenu.gameSound.playSound(1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			Log.i("Toping","onResume");
			super.onResume();
			TenlogixAds.onResume(this);
			if(pause_chk >0){
			}
		}

		@Override
		protected void onDestroy()
		{
			// The button sounds are freed first and manager becomes null, so no sound call may run
			// after this point.
			manager.Release();
			manager=null;
			Log.d("check","--framelayout--");
			// Views are detached from listeners and drawables before their fields are cleared, so
			// those drawables and layouts stop referring back to this activity.
			unbindViewGroupReferences(framelayout);
			Log.d("check","--framelayout2--");
			unbindViewGroupReferences(framelayout2);
			Log.d("check","--framelayout3--");
			unbindViewGroupReferences(framelayout3);
			framelayout=null;
			framelayout2=null;
			framelayout3=null;
			Log.d("check","--saveButton--");
			unbindViewReferences(saveButton);
			saveButton=null;
			Log.d("check","--undoButton--");
			unbindViewReferences(undoButton);
			undoButton=null;
			Log.d("check","--removaAllButton--");
			unbindViewReferences(removaAllButton);
			removaAllButton=null;
			Log.d("check","--catagorayImage--");
			unbindViewReferences(catagorayImage);
			catagorayImage=null;
			Log.d("check","--soundButton--");
			Log.d("check","--v1--");
			unbindViewReferences(v1);
			v1=null;
			Log.d("check","--finalImage--");
			unbindViewReferences(finalImage);
			finalImage=null;
			Log.d("check","--cupImage--");
			unbindViewReferences(cupImage);
			cupImage=null;
			Log.d("check","--view1--");
			unbindViewReferences(view1);
			view1=null;
			Log.d("check","--cakeImage--");
			unbindViewReferences(cakeImage);
			cakeImage=null;
			Log.d("check","--mail--");
			unbindViewReferences(mail);
			mail=null;
			Log.d("check","--saveImageButton--");
			unbindViewReferences(saveImageButton);
			saveImageButton=null;
			Log.d("check","--wallpaperbutton--");
			unbindViewReferences(wallpaperbutton);
			wallpaperbutton=null;
			Log.d("check","--currentImageView--");
			unbindViewReferences(currentImageView);
			currentImageView=null;
			Log.d("check","--backbutton--");
			unbindViewReferences(backbutton);
			backbutton=null;
			Log.d("check","--restartButton--");
			unbindViewReferences(restartButton);
			restartButton=null;
			Log.d("check","--transImage--");
			unbindViewReferences(transImage);
			transImage=null;
			Log.d("check","--chartBg--");
			unbindViewReferences(chartBg);
			chartBg=null;
			Log.d("check","--lockedImage--");
			unbindViewReferences(lockedImage);
			lockedImage=null;
			System.gc();
			TenlogixAds.dismissAll();
			super.onDestroy();
		}
		/** Recursively unbind all references from the ViewGroup and remove the Views from the ViewGroup */
		void unbindViewGroupReferences(ViewGroup viewGroup)
		{
		   // Clears the group itself, then each child, recursing into nested groups, and only then
		   // removes the children, so deeper views are cleared before their parents drop them.
		   if (viewGroup!=null)
		   {
		      // Unbind all references for the ViewGroup
			   unbindViewReferences(viewGroup);
		      int nrOfChildren = viewGroup.getChildCount();
		      Log.d("check","--ViewGroup--");
		      for (int i=0; i<nrOfChildren; i++)
		      {
		         View view = viewGroup.getChildAt(i);
		         unbindViewReferences(view);
		         if (view instanceof ViewGroup)
		        	 unbindViewGroupReferences ((ViewGroup) view);
		      }
		      // removeAllViews throws for AdapterView subclasses; any such error is ignored so the
		      // walk still finishes.
		      try
		      {
		    	  // Remove all views from the ViewGroup
		    	  viewGroup.removeAllViews();    
		      }
		      catch (Throwable ex)
		      {   
		      }
		   }
		}
		/** Unbind references for the single View*/
		void unbindViewReferences(View view)    
		{
			Drawable d1;
			// Null views are skipped, and each listener is cleared in its own try so one failure
			// does not stop the rest.
			if(view!=null)
			{
				Log.d("check",view.toString() + " ImageView not null " );
	    		try
	      		{
	      			view.setOnClickListener(null);
	      		}
	      		catch (Throwable ex) 
	      		{
	      		}
	    	   	try
	    	   	{
	    	   	view.setOnCreateContextMenuListener(null);
	    	   	}
	    	   	catch (Throwable ex) 
	    	   	{
	    	   	}	
	    	   	try
	    	   	{
	    	   		view.setOnFocusChangeListener(null);
	    	   	} 
	    	   	catch (Throwable ex) 
	    	   	{
	    	   	}
	    	   	try
	    	   	{
	    	   		view.setOnKeyListener(null);
	    	   	}
	    	   	catch (Throwable ex) 
	    	   	{
	    	   	}
	    	   	try
	    	   	{
	    	   		view.setOnLongClickListener(null);  
	    	   	}
	    	   	catch (Throwable ex) 
	    	   	{
	    	   	}
	    	   	try
	    	   	{
	    	   		view.setOnClickListener(null);
	    	   	}
	    	   	catch (Throwable ex) 
	    	   	{
	    	   	}
	    	   	// A drawable's callback points back at its view, so clearing it breaks that link
	    	   	// for the background and, for image views, the content drawable too.
	    	   	d1=view.getBackground();
	    	   	if( d1!= null)
	    	    {
	    			Log.d("check",view.toString() + " ImageView background not null " +  d1.toString());
	    			d1.setCallback(null);
	    	    }
		    	if( (view) instanceof ImageView )
		    	{
		    	   	d1 = ((ImageView) view).getDrawable();
		    	   	if(d1!=null)
		    	   	{
		    		   Log.d("check",view.toString() + " ImageView drawable not null " +  d1.toString());
		    		   d1.setCallback(null);
		    	   	}
		    	   	((ImageView) view).setImageDrawable(null);
		    	   	((ImageView) view).setBackgroundDrawable(null);  		    	
		    	}
			}
		}
	/**
	 * Tags every placed view with its drawable id, looked up from its category array through the
	 * paired StoredIndex list, and composites them through Save. The list order sets the layers:
	 * cake, icings, candles, candies, toppings, jellies, holidays, then the cup on top. It also
	 * writes the temp1 picture and shows the result in finalImage with undo and remove all hidden.
	 * Returns what Save returned, which may be null.
	 */
	public Bitmap SaveALL(String folder,CharSequence dsiplayMessage)
	{
		ArrayList<ImageView> listOfCurrentSelectedObjects=new ArrayList<ImageView>();
		// A null cake is only logged; Save then logs the failure for that entry and leaves the
		// cake out.
		if (cakeImage == null) {
			Log.d("CHECK", "cake Image is null");
		}
		listOfCurrentSelectedObjects.add(cakeImage);
		for(int i=0;i<listOfIcings.size();i++)
		{
			v1=listOfIcings.get(i);
			// The tag set when an item was placed is its item number, so it is replaced here by
			// the drawable id Save expects: an icing stored as index 2 gets tag icing[2].
			v1.setTag(icing[icingStoredIndex.get(i)]);
			listOfCurrentSelectedObjects.add(v1);
		}
		for(int i=0;i<listOfCandels.size();i++)
		{
		v1=listOfCandels.get(i);
		v1.setTag(candel[candelStoredIndex.get(i)]);
		listOfCurrentSelectedObjects.add(v1);
		}
		for(int i=0;i<listOfCandies.size();i++)
		{
			v1=listOfCandies.get(i);
			v1.setTag(candy[candyStoredIndex.get(i)]);
			listOfCurrentSelectedObjects.add(v1);
		}
		for(int i=0;i<listOfTopings.size();i++)
		{
				v1=listOfTopings.get(i);
				v1.setTag(toping[topingStoredIndex.get(i)]);
				listOfCurrentSelectedObjects.add(v1);
		}
		for(int i=0;i<listOfJellies.size();i++)
		{
			v1=listOfJellies.get(i);
			v1.setTag(jelly[jellyStoredIndex.get(i)]);
			listOfCurrentSelectedObjects.add(v1);
		}
		for(int i=0;i<listOfHolidays.size();i++)
		{
			v1=listOfHolidays.get(i);
			v1.setTag(holidays[holidaysStoredIndex.get(i)]);
			listOfCurrentSelectedObjects.add(v1);
		}
		// cupId is the cup chosen in the chart, or 0 from onCreate.
		cupImage.setTag(cup[cupId]);
		listOfCurrentSelectedObjects.add(cupImage);
		
		Bitmap img=Save(bg, listOfCurrentSelectedObjects ,folder,dsiplayMessage);
		ArrayList<ImageView> listOfSelectedImagesForEatingFuncation=new ArrayList<ImageView>();
		listOfSelectedImagesForEatingFuncation.add(cupImage);
		String name="temp1";
		// temp1 holds only the background and the cup. It goes to cupfb, where Eating reads its
		// temp1, since in the saved cupcakes' folder it would show as a cupcake. It is written with
		// the same message, so a non-empty message is toasted twice.
		SaveEatFunctaionImage(bg, listOfSelectedImagesForEatingFuncation ,"cupfb",name,dsiplayMessage);
		// The preview is the composite Save returned; when the write failed this is null and
		// clears the preview.
		finalImage.setImageBitmap(img);
		undoButton.setVisibility(Button.INVISIBLE);
		removaAllButton.setVisibility(Button.INVISIBLE);
		return img;
		
	}
	/**
	 * Writes the full composite as temp2 and background plus cup as temp1 in folder, leaving the
	 * fileName field alone, then logs an analytics event, finishes this screen and opens the
	 * Eating screen. Both writes get the same message, so a non-empty one is toasted twice.
	 */
	public Bitmap SaveForEatingFunction(String folder,CharSequence dsiplayMessage)
	{
		ArrayList<ImageView> listOfCurrentSelectedObjects=new ArrayList<ImageView>();
		if (cakeImage == null) {
			Log.d("CHECK", "cake Image is null");
		}
		listOfCurrentSelectedObjects.add(cakeImage);
		for(int i=0;i<listOfIcings.size();i++)
		{
			v1=listOfIcings.get(i);
			v1.setTag(icing[icingStoredIndex.get(i)]);
			listOfCurrentSelectedObjects.add(v1);
		}
		for(int i=0;i<listOfCandels.size();i++)
		{
		v1=listOfCandels.get(i);
		v1.setTag(candel[candelStoredIndex.get(i)]);
		listOfCurrentSelectedObjects.add(v1);
		}
		for(int i=0;i<listOfCandies.size();i++)
		{
			v1=listOfCandies.get(i);
			v1.setTag(candy[candyStoredIndex.get(i)]);
			listOfCurrentSelectedObjects.add(v1);
		}
		for(int i=0;i<listOfTopings.size();i++)
		{
				v1=listOfTopings.get(i);
				v1.setTag(toping[topingStoredIndex.get(i)]);
				listOfCurrentSelectedObjects.add(v1);
		}
		for(int i=0;i<listOfJellies.size();i++)
		{
			v1=listOfJellies.get(i);
			v1.setTag(jelly[jellyStoredIndex.get(i)]);
			listOfCurrentSelectedObjects.add(v1);
		}
		for(int i=0;i<listOfHolidays.size();i++)
		{
			v1=listOfHolidays.get(i);
			v1.setTag(holidays[holidaysStoredIndex.get(i)]);
			listOfCurrentSelectedObjects.add(v1);
		}
		cupImage.setTag(cup[cupId]);
		listOfCurrentSelectedObjects.add(cupImage);
		String name="temp2";
		Bitmap img=SaveEatFunctaionImage(bg, listOfCurrentSelectedObjects ,folder,name,dsiplayMessage);
		ArrayList<ImageView> listOfSelectedImagesForEatingFuncation=new ArrayList<ImageView>();
		listOfSelectedImagesForEatingFuncation.add(cupImage);
		name="temp1";
		SaveEatFunctaionImage(bg, listOfSelectedImagesForEatingFuncation ,folder,name,dsiplayMessage);
		finalImage.setImageBitmap(img);
		undoButton.setVisibility(Button.INVISIBLE);
		removaAllButton.setVisibility(Button.INVISIBLE);
		
		FlurryAgent.logEvent("Eating");
		finish();
		Intent temp=new Intent(Dressing.this,Eating.class);
		startActivity(temp);
		return img;
	}
	   /**
	    * Static entry that passes 10 to Prefs.setPoints and shows a non-cancelable dialog on myCxt
	    * saying so; it needs a Dressing to have been created and must run on the UI thread, since
	    * it shows the dialog directly.
	    */
	   static void showFbPointsDialog(){
	 	 	Log.d("FB", "Yes");
	 		Prefs.setPoints(10);
	 		   FbPountsbuilder = new AlertDialog.Builder(myCxt);
	 		   	FbPountsbuilder.setTitle("Congratulations");
	 			FbPountsbuilder.setMessage("You have got 10 Cooking Points for posting your CupCake on Facebook.")
	 			       .setCancelable(false)
	 			       .setIcon(R.drawable.icon)
	 			       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
	 			           public void onClick(DialogInterface dialog, int id) 
	 			           {
	 							FbPoints.dismiss();
	 			        	   }
	 			        	});
	 		   FbPoints = FbPountsbuilder.create();
	 		   FbPoints.show();	
	 		   Log.d("FB", "Yes Yes");
	 	}
		@Override
		public void onCreate(Bundle savedInstanceState) 
		{
			// The window flags and the no-title request come before setContentView, since window
			// features must be requested before content is set.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			super.onCreate(savedInstanceState);
			myCxt = Dressing.this;
			// The API client is built with games, plus and app-state APIs and their scopes;
			// onCreate builds it without connecting it.
			GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
			builder.addApi(Games.API).addApi(Plus.API).addApi(AppStateManager.API).addScope(Games.SCOPE_GAMES).addScope(Plus.SCOPE_PLUS_LOGIN).addScope(AppStateManager.SCOPE_APP_STATE);
			mClient = builder.build();
			setContentView(R.layout.toping);
			
			extStorageDirectory = Environment.getExternalStorageDirectory().toString();
			framelayout=(FrameLayout) findViewById(R.id.framelay);
			framelayout2	=(RelativeLayout) findViewById(R.id.framelay2);
			scrollView = (ScrollView)findViewById(R.id.scrollview);	
			scrollParent = (LinearLayout)findViewById(R.id.scrollParent);	

			// Sound numbers follow the add order: 0 button, 1 add, 2 exit, 3 complete, 4 maryx;
			// NextPressed plays 3 and most buttons play 0.
			manager = new SoundManager(getApplicationContext());
			manager.addSound(R.raw.button);
			manager.addSound(R.raw.add);
			manager.addSound(R.raw.exit);
			manager.addSound(R.raw.complete);
			manager.addSound(R.raw.maryx);
			

			finalImage=(ImageView) findViewById(R.id.finalimage);	
			mail=(ImageView) findViewById(R.id.mail);
			EatButton=(ImageView) findViewById(R.id.eatbutton);
		   miniGameBtn=(ImageView) findViewById(R.id.minibutton);	
			wallpaperbutton=(ImageView) findViewById(R.id.background);
			
			  anim = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					    ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			  anim2 = new ScaleAnimation(1.2f, 1f, 1.2f, 1f,ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					    ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			  
			      anim.setDuration(1000);
			      anim2.setDuration(1000);
			     
				 // the two animations start each other to keep the mini game button pulsing
			        anim.setAnimationListener(new AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
							
							
						}
						
						@Override
						public void onAnimationRepeat(Animation arg0) {
						
							
						}
						
						@Override
						public void onAnimationEnd(Animation arg0) {
							miniGameBtn.startAnimation(anim2);
							
						}
					});
					anim2.setAnimationListener( new AnimationListener() {
					
						@Override
						public void onAnimationStart(Animation animation) {
							
							
						}
						
						@Override
						public void onAnimationRepeat(Animation arg0) {
						
							
						}
						
						@Override
						public void onAnimationEnd(Animation arg0) {
							miniGameBtn.startAnimation(anim);
							
						}
					});

			shareLayout=(LinearLayout) findViewById(R.id.shareLayout);	
			FacebookLayout = (LinearLayout)findViewById(R.id.fbshare);
			textview=(EditText) findViewById(R.id.et1);
			backbutton=(ImageView) findViewById(R.id.backbutton);	
			restartButton=(ImageView) findViewById(R.id.restartbutton);	
				backbutton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				// Back and restart get the same box, 110 by 100 at (10, 700) in design units;
				// NextPressed and the back handlers switch which one is visible.
				framelayout.updateViewLayout(backbutton,SetParams3(110,100,10,700,Gravity.LEFT));
				restartButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				framelayout.updateViewLayout(restartButton,SetParams3(110,100, 10,700,Gravity.LEFT));		
				// transImage takes taps through its empty click listener while a locked item's
				// unlock dialogs are up, so nothing beneath reacts.
				transImage=new ImageView(getApplicationContext());
				// SetParams3 passes MATCH_PARENT through unscaled, so transImage covers the whole
				// frame.
				framelayout.addView(transImage,SetParams3(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,0,0,Gravity.LEFT));
				transImage.setVisibility(View.INVISIBLE);
				transImage.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) 
				{
				}
			});

			//Shared Prefrences
				isIcingUnlocked = new boolean[icing.length];
				// Each flag array matches its category's length, so flag i belongs to item i.
				isTopingUnlocked = new boolean[toping.length];
				isCandyUnlocked = new boolean[candy.length];
				isCandelUnlocked = new boolean[candel.length];
				isJellyUnlocked = new boolean[jelly.length];
				isHolidaysUnlocked = new boolean[holidays.length];
			
		    // This screen's persistent state all lives in the private "FileLog" preferences:
		    // unlock flags, the holidays Exist marker, rate_app, and the saved names under "Count"
		    // and the keys "0", "1", and so on.
		    SharedPreferences mypref=getSharedPreferences("FileLog",MODE_PRIVATE);
			SharedPreferences.Editor myprefedit=mypref.edit();
			// getBoolean defaults to true, so this branch runs only when "toppingUnlockListExists"
			// is stored as false; it then marks every item of every category unlocked, writes each
			// flag and sets the marker back to true.
			if(mypref.getBoolean("toppingUnlockListExists", true) == false)
			{
				myprefedit.putBoolean("toppingUnlockListExists", true);
			    // The first four of each category and the first fourteen holidays are written here
			    // and the rest in the loops below; both bounds need each category to have at least
			    // that many items, which the arrays meet, the smallest having 13.
			    for(int i = 0; i < 4; i++)
			    {
			    	isIcingUnlocked[i] = true;
					myprefedit.putBoolean(icingSharedPrefKey + i, isIcingUnlocked[i]);
					
					isTopingUnlocked[i] = true;
					myprefedit.putBoolean(toppingSharedPrefKey + i, isTopingUnlocked[i]);
					
					isCandyUnlocked[i] = true;
					myprefedit.putBoolean(candySharedPrefKey + i, isCandyUnlocked[i]);
									
					isCandelUnlocked[i] = true;
					myprefedit.putBoolean(candelSharedPrefKey + i, isCandelUnlocked[i]);
					
					isJellyUnlocked[i] = true;
					myprefedit.putBoolean(jellySharedPrefKey + i, isJellyUnlocked[i]);
					
			    }
			    myprefedit.putBoolean(holidaysSharedPrefKey+"Exist",true);
			    for(int i=0;i<14;i++)
			    {
			    	isHolidaysUnlocked[i] = true;
					myprefedit.putBoolean(holidaysSharedPrefKey + i, isHolidaysUnlocked[i]);	
			    }

			    for(int i = 4; i < icing.length; i++)
			    {
			    	isIcingUnlocked[i] = true;
					myprefedit.putBoolean(icingSharedPrefKey + i, isIcingUnlocked[i]);
			    }
			    
			    for(int i = 4; i < toping.length; i++)
			    {
			    	isTopingUnlocked[i] = true;
					myprefedit.putBoolean(toppingSharedPrefKey + i, isTopingUnlocked[i]);
			    }
			    
			    for(int i = 4; i < candy.length; i++)
			    {
			    	isCandyUnlocked[i] = true;
					myprefedit.putBoolean(candySharedPrefKey + i, isCandyUnlocked[i]);
			    }
			    
			    
			    for(int i = 4; i < candel.length; i++)
			    {
			    	isCandelUnlocked[i] = true;
					myprefedit.putBoolean(candelSharedPrefKey + i, isCandelUnlocked[i]);
			    }
			    
			    
			    for(int i = 4; i < jelly.length; i++)
			    {
			    	isJellyUnlocked[i] = true;
					myprefedit.putBoolean(jellySharedPrefKey + i, isJellyUnlocked[i]);
			    }
			    for(int i=14;i<holidays.length;i++)
			    {
			    	isHolidaysUnlocked[i] = true;
					myprefedit.putBoolean(holidaysSharedPrefKey + i, isHolidaysUnlocked[i]);	
			    }
			    myprefedit.commit();
			}
			else
			{
				// A missing key reads as true, so an item counts as locked only when its key holds
				// false; an absent "isCandyUnlocked7" key leaves the eighth candy unlocked.
				for(int i = 0; i < icing.length; i++)
				{
					isIcingUnlocked[i] = mypref.getBoolean(icingSharedPrefKey + i, true); 
				}
				
				for(int i = 0; i < toping.length; i++)
				{
					isTopingUnlocked[i] = mypref.getBoolean(toppingSharedPrefKey + i, true); 
				}
				
				for(int i = 0; i < candy.length; i++)
				{
					isCandyUnlocked[i] = mypref.getBoolean(candySharedPrefKey + i, true); 
				}
				for(int i = 0; i < candel.length; i++)
				{
					isCandelUnlocked[i] = mypref.getBoolean(candelSharedPrefKey + i, true); 
				}
				
				for(int i = 0; i < jelly.length; i++)
				{
					isJellyUnlocked[i] = mypref.getBoolean(jellySharedPrefKey + i, true); 
				}
				
				// Holidays 0 to 13 are set true and written on every launch, whatever was stored.
				for(int i=0;i<14;i++)
			    {
			    	isHolidaysUnlocked[i] = true;
					myprefedit.putBoolean(holidaysSharedPrefKey + i, isHolidaysUnlocked[i]);	
			    }
				
				// With the default true, the Exist marker reads false only when stored false; then
				// holidays from 14 on are forced true, otherwise they are read like the other
				// categories.
				if(mypref.getBoolean(holidaysSharedPrefKey+"Exist", true) == false)
				{
					myprefedit.putBoolean(holidaysSharedPrefKey+"Exist", true); 
					 for(int i=14;i<holidays.length;i++)
					    {
					    	isHolidaysUnlocked[i] = true;
							myprefedit.putBoolean(holidaysSharedPrefKey + i, isHolidaysUnlocked[i]);	
					    }
					 
				}
				else
				{
					for(int i = 14; i < holidays.length; i++)
					{
						isHolidaysUnlocked[i] = mypref.getBoolean(holidaysSharedPrefKey + i, true); 
					}
				}
				
				myprefedit.commit();
				
			}
			// Shows the static msg as it is when the message is handled, so two makeToast calls
			// close together can both show the later text.
			ToastHandler = new Handler(){  
		    	@Override  
		    	public void handleMessage(Message msg1)   
		    	{  
		    		Toast.makeText(myCxt, msg,Toast.LENGTH_SHORT).show();  
		    		super.handleMessage(msg1);  
		    	}  
		    };
			EatButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The eat pictures go to the cupfb folder and the toast tells the user to tap.
				SaveForEatingFunction("cupfb","Tap to Eat.");
				
			}
		});
			miniGameBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FlurryAgent.logEvent("miniGame", true);
				// Opens the mini game and finishes this screen, so the decoration in progress is
				// not kept.
				Intent open = new Intent(Dressing.this,MatchtheObjects.class);
				startActivity(open);
				finish();
				
			}
		});
		mail.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Sets rate_app to 1 the first time, writes the composite straight under the
				// storage root as fileName.jpg, then offers it to any app that accepts an
				// image/jpg send.
				manager.playSound(0);
				try
				{
					FlurryAgent.logEvent("SHARING");
				SharedPreferences mypref_Log =getSharedPreferences("FileLog",MODE_PRIVATE);
				SharedPreferences.Editor myprefEditor_Log=mypref_Log.edit();
				if(mypref_Log.getInt("rate_app", 0)==0){
					
					myprefEditor_Log.putInt("rate_app", 1);
					myprefEditor_Log.commit();
					
				}
				}catch(Exception e){
				}
				SaveALL("",""); // saves background, toppings and cup into the final image

				Log.e("c", "EMAIL1"); 
				   emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				   emailIntent.setType("image/jpg");
				   emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { ""});
				   emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Hi..");
				   emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,"Icon of my app");
				   // Built from the same root, empty folder and fileName that SaveALL just used,
				   // so it names the file just written.
				   Uri uri = Uri.parse("file://"+extStorageDirectory+"/"+fileName+".jpg");
				   emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
				   startActivity(Intent.createChooser(emailIntent,"Send mail..."));
				   Log.e("c", "EMAIL2"); 
				   return;
				
			}
		});
		
		textview.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		// On a fresh launch savedInstanceState is null, so this call throws and the catch block
		// reads the launch extras. When the activity is recreated with saved state, the cake and
		// the cups come from what onSaveInstanceState kept.
		try { cakeId = savedInstanceState.getInt("cake"); cup = (Integer[]) savedInstanceState.getSerializable("cup"); }
		catch(Exception e)
		{
			// Needs the launch intent to carry "preint"; only "oven" brings cake and cup ids and a
			// cup list.
			Bundle extras = getIntent().getExtras();
			preIntent = extras.getString("preint");
			if(preIntent.equalsIgnoreCase("oven"))
			{
				// cakeId is a drawable id, decoded below for the cake image and used as its tag.
				cakeId = extras.getInt("cake");
				cupId = extras.getInt("cup");
				cupArray = extras.getIntegerArrayList("cups");
				for(int i=0;i<cupArray.size();i++)
				{
				cup[i]=cupArray.get(i);	
				}
			}
			else
			{
				fileN = extras.getString("filename");
			}
		}
		//Default Cup
		cupId=0;
		// cupId was just reset to 0, so editing starts on the first entry of the cup array, which
		// the extras or saved state may have replaced.
		cupImage = (ImageView) findViewById(R.id.cup);	
		Bitmap cupBitmap=BitmapFactory.decodeResource(getResources(),cup[cupId]);
		cupImage.setImageBitmap(cupBitmap);
		cupImage.setScaleType(ImageView.ScaleType.FIT_XY);
		// Cup box: 450 by 220 at top 200 in design units, centred; the cake above it is 450 by 200
		// at top 50, and the cup chart click reuses this cup box.
		framelayout.updateViewLayout(cupImage,SetParams3(450,220,0,200,Gravity.CENTER));
		cakeImage = (ImageView) findViewById(R.id.cake);
		Bitmap cakeBitmap=BitmapFactory.decodeResource(getResources(),cakeId);
		cakeImage.setImageBitmap(cakeBitmap);
		cakeImage.setScaleType(ImageView.ScaleType.FIT_XY);
		framelayout.updateViewLayout(cakeImage,SetParams3(450,200,0,50,Gravity.CENTER));	
		// Tagged with its drawable id so Save can redraw it like the placed items.
		cakeImage.setTag(cakeId);
		
		// Chart layout: four cells per row, side margins of 50 design units scaled through getX,
		// while cGap and cTop are used as raw pixels; the 90 by 90 cell size is replaced in
		// drawChart.
		nRowElements=4;
		cTop = 5;
		cHorizonticalBorder = 50;
		cWidth=90;
		cHeight=90;
		cGap=5;
		
		bg=R.drawable.back;	
		
		// All lists are created empty here; undo, remove all, SaveALL and NextPressed read them
		// without null checks.
		listOfCandels = new ArrayList<ImageView>();
		listOfIcings = new ArrayList<ImageView>();
		listOfTopings = new ArrayList<ImageView>();
		listOfCandies = new ArrayList<ImageView>();
		listOfJellies = new ArrayList<ImageView>();
		listOfHolidays = new ArrayList<ImageView>();
		listOfCups = new ArrayList<ImageView>();
		listOfChartImages = new ArrayList<ImageView>();
		 candelStoredIndex=new ArrayList<Integer>();
		 jellyStoredIndex=new ArrayList<Integer>();
		 holidaysStoredIndex=new ArrayList<Integer>();
		 icingStoredIndex=new ArrayList<Integer>();
		 topingStoredIndex=new ArrayList<Integer>();
		 candyStoredIndex=new ArrayList<Integer>();
		listOfMixedSelectedItems=new ArrayList<ImageView>();
		listOfMixedSelectedIndexes=new ArrayList<Integer>();
		
		saveButton=(ImageView) findViewById(R.id.nextbutton);	
		saveButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		framelayout.updateViewLayout(saveButton,SetParams3(110,100,350,700,Gravity.LEFT));
	
		// Before the first rating, an empty category gets a warning that can still continue;
		// icings are checked first, then candles, candies, toppings and jellies, and only the
		// first empty one is named. Holidays are not checked. Once a rating has been shown, Next
		// goes straight on.
		saveButton.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				if(!RatingShown)
				{
					if(listOfIcings.size() == 0)
					{
						LessToppingsDialog("You have not utilized any Icings. This will reduce your score. Are you sure to cotinue?");						
					}
					else if(listOfCandels.size() == 0)
					{
						LessToppingsDialog("You have not utilized any Candles. This will reduce your score. Are you sure to cotinue?");
					}
					else if(listOfCandies.size() == 0)
					{
						LessToppingsDialog("You have not utilized any Candies. This will reduce your score. Are you sure to cotinue?");
					}
					else if(listOfTopings.size() == 0)
					{
						LessToppingsDialog("You have not utilized any Toppings. This will reduce your score. Are you sure to cotinue?");
					}
					else if(listOfJellies.size() == 0)
					{
						LessToppingsDialog("You have not utilized any Jellies. This will reduce your score. Are you sure to cotinue?");
					}
					else
					{
						NextPressed();
					}
				}
				else
				{
					NextPressed();
				}
			}
		});

		input=new EditText(this);
		
		// Leaves the result view for editing again: hides the result controls, clears the text
		// field, restores gallery, next, undo, remove all and restart, and asks the ad library for
		// an interstitial.
		backbutton.setOnClickListener(
				new OnClickListener()
				{
					public void onClick(View arg0)
					{
						manager.playSound(0);
						miniGameBtn.setAnimation(null);
						finalImage.setVisibility(Button.INVISIBLE);
						mail.setVisibility(Button.INVISIBLE);
						EatButton.setVisibility(Button.INVISIBLE);
						miniGameBtn.setVisibility(Button.INVISIBLE);
						wallpaperbutton.setVisibility(Button.INVISIBLE);
						saveImageButton.setVisibility(Button.INVISIBLE);
						textview.setVisibility(Button.INVISIBLE);
						backbutton.setVisibility(Button.INVISIBLE);
						textview.setText("");
						gallery1.setVisibility(Gallery.VISIBLE);
						saveButton.setVisibility(Button.VISIBLE);
						removaAllButton.setVisibility(Button.VISIBLE);
						undoButton.setVisibility(Button.VISIBLE);
						restartButton.setVisibility(Button.VISIBLE);
						TenlogixAds.getInterestitial(AdPlace,Dressing.this);
						
					}
				}
		);
		
		saveImageButton=(ImageView) findViewById(R.id.saveimagebutton);
		saveImageButton.setOnClickListener(
				new OnClickListener()
				{
					public void onClick(View v)
					{
						manager.playSound(0);
						saveDialog();
					}
				}
		);
		
		wallpaperbutton.setOnClickListener(
				new OnClickListener()
				{
					public void onClick(View v)
					{		
						manager.playSound(0);
						wallpaperDialog("Do you want to set this image as wallpaper?","Yes","No");

					}
				}
		);
		
		finalImage.setOnClickListener(
				new OnClickListener()
				{
					public void onClick(View v)
					{		

					}
				}
		);
		
		restartButton.setOnClickListener(
				new OnClickListener()
				{
					public void onClick(View v)
					{	
						manager.playSound(0);
						yesNoDialog("Are you sure to go back to Main Menu?","Yes","No");
					}
				}
		);
		
		//Undo
		undoButton=(ImageView) findViewById(R.id.undobutton);
		undoButton.setScaleType(ImageView.ScaleType.FIT_XY);
		framelayout.updateViewLayout(undoButton,SetParams3(65,64,160,720,Gravity.LEFT));
		undoButton.setOnClickListener(
				new OnClickListener()
				{
					public void onClick(View v)
					{	
						manager.playSound(0);
						// An empty history does nothing. The newest view is removed from the frame
						// first; deleteLastImage then drops it from the category lists chosen by
						// its code and from the mixed lists.
						if(listOfMixedSelectedItems.size()>=1)
						{
							total_undos++;
						framelayout.removeView(listOfMixedSelectedItems.get(listOfMixedSelectedItems.size()-1));
						// Codes follow gallery positions; 0 for cups never appears, since choosing
						// a cup swaps the cup image rather than adding a view.
						switch(listOfMixedSelectedIndexes.get(listOfMixedSelectedIndexes.size()-1))
						{
						case 1: deleteLastImage(listOfIcings, icingStoredIndex);break;
						case 2:deleteLastImage(listOfCandels, candelStoredIndex);break;
						case 3:deleteLastImage(listOfHolidays, holidaysStoredIndex);break;
						case 4:deleteLastImage(listOfCandies, candyStoredIndex);break;
						case 5:deleteLastImage(listOfTopings, topingStoredIndex);break;
						case 6:deleteLastImage(listOfJellies, jellyStoredIndex);break;
						}
						}
					}
				}
		);
		
		removaAllButton=(ImageView) findViewById(R.id.removeall);
		removaAllButton.setScaleType(ImageView.ScaleType.FIT_XY);
		framelayout.updateViewLayout(removaAllButton,SetParams3(65,64,270,720,Gravity.LEFT));
		removaAllButton.setOnClickListener(
				new OnClickListener() 
				{
					public void onClick(View v)
					{
						manager.playSound(0);
						// The counter grows when the prompt opens, whether or not the user then
						// confirms.
						if(listOfMixedSelectedItems.size() > 0 )
						{
							removeAllDialog("Do you want to remove all toppings?","Yes","No");
							total_undos++;
						}
					}
				}
		);
		
		///Grid Code Start   ***************
		swtch=0;
		Log.e("MultiRes","fill parent = " + LayoutParams.FILL_PARENT);
		// The adapter starts with the plain icons; the open category's icon is swapped for its
		// highlighted one on selection.
		adapter =new ImageAdapter (getApplicationContext(), category);
		// Cells are 200 by 300 design units, with 200 top and 15 right padding, all scaled to the
		// screen.
		adapter.setParams((int)getX(200), (int)getY(300));
		adapter.setPadding(0, (int)getY(200), (int)getX(15), 0);
		gallery1=(Gallery)findViewById(R.id.gallery1);
		gallery1.setAdapter(adapter);

		
		gallery1.setOnItemClickListener(
				new AdapterView.OnItemClickListener()
				{
					public void onItemClick(AdapterView<?> arg0, View v,int index_,long arg3) 
					{				
						manager.playSound(0);
						ImageView imgview = (ImageView) v;
						// Tapping a new category opens its chart; tapping the open one closes it.
						if(g1Index != index_)
						{
							// Puts the previously open category's plain icon back on its cell
							// before switching.
							if(g1Index != -1)
							{
								catagorayImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), category[g1Index]));
							}
							g1Index = index_;
							catagorayImage = imgview;
							// The adapter gets a fresh copy with only the tapped slot highlighted,
							// so category itself is never changed.
							Integer[] tempInt = new Integer[category.length];
							for(int i = 0 ; i< category.length; i++)
							{
								tempInt[i] = category[i]; 
							}
							tempInt[index_] = categoryon[index_];
														
						    adapter.SetImageArray(tempInt);
							adapter.notifyDataSetChanged();
							switch(index_)
							{
								 // Each case points the shared aliases at the category before
								 // drawing its chart. Case 0 sets no flags or stored-index list,
								 // and drawChart's cup branch reads neither.
								 case 0 : listOfSelectedItems = listOfCups; ImageIDs=cup; drawChart(framelayout2,cup,listOfCups,cup); break;
								 case 1 : listOfStoredIndex=icingStoredIndex; listOfSelectedItems = listOfIcings; ImageIDs = icing; isItemUnlocked = isIcingUnlocked; itemSharedPrefKey = icingSharedPrefKey; drawChart(framelayout2,icingUnlock,listOfIcings,icingLock); break;
								 case 2 : listOfSelectedItems = listOfCandels; listOfStoredIndex=candelStoredIndex;ImageIDs = candel; isItemUnlocked = isCandelUnlocked; itemSharedPrefKey = candelSharedPrefKey; drawChart(framelayout2,candelUnlock,listOfCandels,candelLock); break;
								 case 3 :listOfStoredIndex=holidaysStoredIndex; listOfSelectedItems = listOfHolidays; ImageIDs = holidays; isItemUnlocked = isHolidaysUnlocked; itemSharedPrefKey = holidaysSharedPrefKey; drawChart(framelayout2,holidaysUnlock,listOfHolidays,holidaysLock); break;
								 case 4 : listOfStoredIndex=candyStoredIndex;listOfSelectedItems = listOfCandies; ImageIDs = candy; isItemUnlocked = isCandyUnlocked; itemSharedPrefKey = candySharedPrefKey; drawChart(framelayout2,candyUnlock,listOfCandies,candyLock); break;
								 case 5 : listOfStoredIndex=topingStoredIndex;listOfSelectedItems = listOfTopings; ImageIDs = toping; isItemUnlocked = isTopingUnlocked; itemSharedPrefKey = toppingSharedPrefKey; drawChart(framelayout2,topingUnlock,listOfTopings,topingLock); break;
								 case 6 : listOfStoredIndex=jellyStoredIndex;listOfSelectedItems = listOfJellies; ImageIDs = jelly; isItemUnlocked = isJellyUnlocked; itemSharedPrefKey = jellySharedPrefKey; drawChart(framelayout2,jellyUnlock,listOfJellies,jellyLock); break;
							}
						}
						else if(g1Index == index_)
						{
							// Closing the open category removes its cells, hides the chart and
							// puts the plain icons back.
							if(listOfChartImages.size()>0)
							{
								unbindViewGroupReferences(framelayout2);
								listOfChartImages.clear();
								scrollView.setVisibility(View.INVISIBLE);
								framelayout2.setVisibility(View.INVISIBLE);
							}
							
						    adapter.SetImageArray(category);
							adapter.notifyDataSetChanged();
							g1Index = -1;
						}
						
					}
				}
		);
		
		ontouchimage = new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				float x, y;
				ImageView imge=(ImageView) v;
				x=event.getX();
				y=event.getY();
				
			FrameLayout.LayoutParams P1;
			// ACTION_DOWN has no break and falls into ACTION_MOVE, so a touch first re-lays the
			// view at its current place with no gravity and absolute margins, replacing the
			// centred placement it was added with. Later moves shift it by the finger's offset
			// from the grab point: grabbed at x 30 on a view at left 100, a move to x 45 gives
			// leftMargin 45 - 30 + 100 = 115.
			switch(event.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				clickedX=x;
				clickedY=y;
			
			case MotionEvent.ACTION_MOVE:
				P1=new FrameLayout.LayoutParams(imge.getWidth(),imge.getHeight());
			   P1.gravity = Gravity.NO_GRAVITY;
			   P1.leftMargin = (int) (x-clickedX + imge.getLeft());
			   P1.topMargin = (int) (y-clickedY + imge.getTop());
			   
			   framelayout.updateViewLayout(imge, P1);
			}
				// Every touch is consumed, so placed items never pass touches to views beneath
				// them.
				return true;
			}
		};
		
		///Grid Code End ***************
		Prefs.InitializePrefs(this);
		// Prefs is initialised just before, and the calls below, the points checks and getRating
		// all depend on that.
		Prefs.setFirstTime();
		MakeDialogs();
		start_time = System.currentTimeMillis();
		// The unlock dialog is built once and reused; its show fills in the pending item each
		// time.
		Cdialog=new UnlockDialog(Dressing.this);
		MainMenu.atHomeAfterPlaying = true;
		//Ads
		if(Prefs.isGamePlayedOnce())
		{
			// On launch an interstitial is requested only after a first game and when
			// Prefs.getNumber is even.
			int x=Prefs.getNumber();
			if(x%2==0)
			{
				TenlogixAds.getInterestitial("Dressing1",Dressing.this);
				Log.d("Ads", "StartApp");
			}
		}
		FrameLayout adsLayout=(FrameLayout) findViewById(R.id.adslayout);
		// The banner area of this screen is handed to the ad library under this screen's place
		// name.
		TenlogixAds.onCreate(this,adsLayout,AdPlace, null);	  
		
}
	/**
	 * Fills cFrameLayout with one square cell per entry of cImageIds, four to a row, over a
	 * full-size background that takes stray taps, and wires each cell. In the cup category a tap
	 * swaps the cup image; elsewhere a tap on an unlocked item places a new copy on the cake and a
	 * tap on a locked item starts the unlock flow. Each path that picks an item closes the chart,
	 * restores the plain icons and sets g1Index to -1.
	 */
	void drawChart(RelativeLayout cFrameLayout, Integer[] cImageIds,ArrayList<ImageView>imageList,Integer[] lockedIds)
	{
		if(nRowElements>1)
		{
			// Cell width fills the screen between the two borders with gaps between cells: on a
			// 480-wide screen, (480 - 2 * 50 - 3 * 5) / 4 = 91.25, cast to 91, and cells are
			// square.
			cWidth=(int) ((getScreenWidth()-(2*getX(cHorizonticalBorder))-((nRowElements-1)*cGap))/nRowElements);
			cHeight=cWidth;
		}
		else 
		{
			nRowElements = 1;
			cGap=5;
		}
		
		// Any earlier chart is cleared first so cells from two categories never mix.
		if(listOfChartImages.size()>0)
		{
			unbindViewGroupReferences(framelayout2);
			framelayout2.removeAllViews();
			listOfChartImages.clear();
		}
		// The chart and its scroll container are brought above the decorated cake.
		scrollParent.bringToFront();
		scrollView.setVisibility(View.VISIBLE);
		scrollView.bringToFront();
		cFrameLayout.setVisibility(View.VISIBLE);
		cFrameLayout.bringToFront();
		
		chartBg = new ImageView(getApplicationContext());
		// The empty listener makes the background clickable, so taps between cells stop here
		// instead of reaching the cake below.
		chartBg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		FrameLayout.LayoutParams bgparams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		bgparams.gravity = Gravity.TOP;
		bgparams.leftMargin = 0;
		bgparams.topMargin = 0;
		// If addView fails the view is re-laid out instead; each cell uses the same pattern.
		try{	cFrameLayout.addView(chartBg,bgparams);		}
		catch(Exception e){	cFrameLayout.updateViewLayout(chartBg,bgparams);		}
		
		int tWidth=cWidth;int tHeight=cHeight;
		int tLeft=(int)getX(cHorizonticalBorder);int tTop=cTop;
		unlockedImageIDs = cImageIds;
		for(int i=0;i< cImageIds.length;i++)
		{			
			cParams = new android.widget.RelativeLayout.LayoutParams(tWidth, tHeight);
			cParams.leftMargin =tLeft;
			cParams.topMargin = tTop;
			view1=new ImageView(getApplicationContext());
			// The tag is the item number i, the index shared by the category's three image arrays
			// and its flag array.
			view1.setTag(i);
			try{cFrameLayout.addView(view1,cParams);}
			catch(Exception e){  cFrameLayout.updateViewLayout(view1,cParams); }
			Log.e("Chart","CHART");
			
			tLeft=tLeft+cGap+cWidth;
			
			// For 91-pixel cells on a 480-wide screen the lefts run 50, 146, 242, 338; after the
			// fourth, tLeft is 434 and this edge is 434 + 91 + 50 = 575 > 480, so the next row
			// starts at left 50 and top (int)(5 + 2.5 + 91) = 98.
			float rightEdge =(tLeft + cWidth + getX(cHorizonticalBorder));
			
			// wrap to the next row when the next cell would not fit
			if((rightEdge)>getScreenWidth())
			{
				tLeft=(int)getX(cHorizonticalBorder);
				tTop=(int)(tTop+(cGap/2.0f)+cHeight);
			}
			
			listOfChartImages.add(view1);
			
			// Cups have no lock state, so every cup cell shows its image and is tappable.
			if(g1Index == 0)
			{
				view1.setImageBitmap(BitmapFactory.decodeResource(getResources(), cImageIds[i]));
				view1.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						manager.playSound(0);
						
						// The cell's tag is the cup's index into cup.
						cupId=(Integer)v.getTag();//cup Id Here
						
						ImageView view = (ImageView) v;
						scrollView.setVisibility(View.INVISIBLE);
						framelayout2.setVisibility(View.INVISIBLE);
						 Bitmap cupBitmap=BitmapFactory.decodeResource(getResources(),cup[((Integer)v.getTag())]);
						// The old cup drawable is detached before the new bitmap is set, and the
						// box matches the one onCreate gives the cup.
						unbindViewReferences(cupImage);
						 cupImage.setImageBitmap(cupBitmap);
						 cupImage.setScaleType(ImageView.ScaleType.FIT_XY);
						framelayout.updateViewLayout(cupImage,SetParams3(450,220,0,200,Gravity.CENTER));	
							
						if(listOfChartImages.size()>0)
						{
							unbindViewGroupReferences(framelayout2);
							framelayout2.removeAllViews();
							listOfChartImages.clear();
						}
						
						// g1Index still names the cup category here; it is reset only after the
						// icon is restored.
						catagorayImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), category[g1Index]));
						
						adapter.SetImageArray(category);
						adapter.notifyDataSetChanged();
						g1Index = -1;
					}
				});
			}
			else
			{
				// Locked items show their locked image; both states get the same click listener,
				// which checks the flag again at tap time.
				if(!isItemUnlocked[i])
				{
					view1.setImageBitmap(BitmapFactory.decodeResource(getResources(), lockedIds[i]));
				}
				else
				{
					view1.setImageBitmap(BitmapFactory.decodeResource(getResources(), cImageIds[i]));
				}
				
				view1.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The flag is read on each tap, so an item unlocked after the chart was
						// drawn places normally.
						if(isItemUnlocked[(Integer)v.getTag()])
						{
							manager.playSound(0);
						ImageView imv = ((ImageView)v);
						scrollView.setVisibility(View.INVISIBLE);
						framelayout2.setVisibility(View.INVISIBLE);
						 	// A fresh view per placement, so the same item can be placed many
						 	// times.
						 	currentImageView = new ImageView(getApplicationContext());
						 	currentImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), ImageIDs[(Integer)imv.getTag()]));
						 	FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
						 	params.gravity=Gravity.NO_GRAVITY;
							params.leftMargin = 50 ;
							params.topMargin = 200; 
							currentImageView.setScaleType(ImageView.ScaleType.FIT_XY);
							try
							{
								// Added centred in the category's design-size box; the touch
								// listener later turns this into absolute margins.
								framelayout.addView(currentImageView, SetParams3(topingsWidth[g1Index],topingsHeight[g1Index],0,0,Gravity.CENTER));
							}
							catch(Exception e)
							{
								framelayout.updateViewLayout(currentImageView,SetParams3(topingsWidth[g1Index],topingsHeight[g1Index],0,0,Gravity.CENTER));
							}
							// The new view keeps the item number as its tag until SaveALL swaps in
							// the drawable id.
							currentImageView.setTag(imv.getTag());
							// These four appends keep the pairs in step, category view list with
							// its stored-index list and mixed view list with its category codes;
							// undo and remove all rely on that.
							listOfStoredIndex.add((Integer)(imv.getTag()));
							listOfSelectedItems.add(currentImageView);
							listOfMixedSelectedItems.add(currentImageView);
							listOfMixedSelectedIndexes.add(g1Index);
							
							// restore the layer order: cake, toppings by category, cup on top
							framelayout.bringChildToFront(cakeImage);
							// Bringing views forward one at a time stacks them in call order, and
							// this order is the one SaveALL draws in, so the saved picture layers
							// like the screen.
							for(int i=0;i<listOfIcings.size();i++){
								framelayout.bringChildToFront(listOfIcings.get(i));
							}
							for(int i=0;i<listOfCandels.size();i++){
								framelayout.bringChildToFront(listOfCandels.get(i));
							}
							for(int i=0;i<listOfCandies.size();i++){
								framelayout.bringChildToFront(listOfCandies.get(i));
							}
							for(int i=0;i<listOfTopings.size();i++){
								framelayout.bringChildToFront(listOfTopings.get(i));
							}
							for(int i=0;i<listOfJellies.size();i++){
								framelayout.bringChildToFront(listOfJellies.get(i));
							}
							for(int i=0;i<listOfHolidays.size();i++){
								framelayout.bringChildToFront(listOfHolidays.get(i));
							}
							framelayout.bringChildToFront(cupImage);
							 if(listOfChartImages.size()>0)
							{
								unbindViewGroupReferences(framelayout2);
								framelayout2.removeAllViews();
								listOfChartImages.clear();
								
							}
							// The icon reset and g1Index = -1 come after every use of g1Index
							// above.
							catagorayImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), category[g1Index]));
							adapter.SetImageArray(category);
							adapter.notifyDataSetChanged();
							g1Index = -1;
							// Only placed items get the drag listener; chart cells keep their
							// click listeners.
							currentImageView.setOnTouchListener(ontouchimage);
						}
						else
						{
							manager.playSound(0);
							// transImage covers the frame and takes taps until the unlock flow
							// ends.
							transImage.setVisibility(View.VISIBLE);
							framelayout.bringChildToFront(transImage);
							// The open category's context is copied into the locked* fields
							// because another category may repoint the aliases before the flow
							// ends; lockedIsItemUnlcoked refers to the same array as the
							// category's flags, so UnlockItem's write reaches it.
							flag_lockedClicked = true;
							lockedIsItemUnlcoked = isItemUnlocked;
							itemIndexToUnlock = (Integer)v.getTag();
							lockedImage = ((ImageView)v);
							lockedUnlockedImageIDs = unlockedImageIDs;
							lockedItemSharedPrefKey = itemSharedPrefKey;
							scrollView.setVisibility(View.INVISIBLE);
							framelayout2.setVisibility(View.INVISIBLE);
							UnlockIt();
						}
						
					}
				});
			}
			
		}
		
		
	}
	/**
	 * Drops the newest entry from a category's view list and stored-index list and from the two
	 * mixed lists, after detaching the views' drawables and listeners; callers remove the view
	 * from the frame first. It takes the newest mixed entry to belong to this category, which
	 * holds while items are only added and removed at the ends. An exception is printed and the
	 * remaining steps are skipped.
	 */
	void deleteLastImage(ArrayList<ImageView> imageList,ArrayList<Integer>  indexList)
	{
		Log.d("check","--Toppings--");
		try
		{
		if(imageList.size()>0)
		{
		unbindViewReferences(imageList.get(imageList.size()-1));
		unbindViewReferences(imageList.get(imageList.size()-1));
		imageList.remove(imageList.size()-1);
		}
		if(indexList.size()>0)
			{
			indexList.remove(indexList.size()-1);
			}
		if(listOfMixedSelectedIndexes.size()>0)
		{
			// Uses the index list's size to find the matching view, as the two mixed lists have
			// the same length.
			unbindViewReferences(listOfMixedSelectedItems.get(listOfMixedSelectedIndexes.size()-1));
			listOfMixedSelectedIndexes.remove(listOfMixedSelectedIndexes.size()-1);
		}
		if(listOfMixedSelectedItems.size()>0)
		{
			
			listOfMixedSelectedItems.remove(listOfMixedSelectedItems.size()-1);
		}
		
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Back key: from the result view it returns to editing without the ad request the back button
	 * makes, and with a chart open it closes it. It returns true for the back key in every case
	 * and false for other keys, and super.onKeyDown is never called.
	 */
	public boolean onKeyDown(int keyCode,KeyEvent event) 
	{
		boolean b = false;
		if((keyCode==KeyEvent.KEYCODE_BACK))
		{
			if(gallery1.getVisibility()== Gallery.INVISIBLE)
			{
				finalImage.setVisibility(Button.INVISIBLE);
				mail.setVisibility(Button.INVISIBLE);
				EatButton.setVisibility(Button.INVISIBLE);
				miniGameBtn.setVisibility(Button.INVISIBLE);
				wallpaperbutton.setVisibility(Button.INVISIBLE);
				saveImageButton.setVisibility(Button.INVISIBLE);
				textview.setVisibility(Button.INVISIBLE);
				backbutton.setVisibility(Button.INVISIBLE);
				textview.setText("");
				gallery1.setVisibility(Gallery.VISIBLE);
				saveButton.setVisibility(Button.VISIBLE);
				removaAllButton.setVisibility(Button.VISIBLE);
				undoButton.setVisibility(Button.VISIBLE);
				restartButton.setVisibility(Button.VISIBLE);
			}
			else if(g1Index != -1)
			{
				if(listOfChartImages.size()>0)
				{
					unbindViewGroupReferences(framelayout2);
					framelayout2.removeAllViews();
					listOfChartImages.clear();
					scrollView.setVisibility(View.INVISIBLE);
					framelayout2.setVisibility(View.INVISIBLE);
				}
				catagorayImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), category[g1Index]));
				adapter.SetImageArray(category);
				adapter.notifyDataSetChanged();
				g1Index = -1;
			}
			b = true;
		}
		return b;
	}//onKeyDown
	/**
	 * Asks for a file name, and an empty name reopens the prompt. A name whose file already exists
	 * in the cupcake folder goes to replaceFileDialog; otherwise the composite and its thumbnail
	 * are written and the name is added to the saved-name list. Sets rate_app to 1 on the first
	 * save.
	 */
	void saveDialog()
	{
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setMessage("Enter file name:");
			final EditText input = new EditText(this);
			
			alert.setView(input);
			alert.setPositiveButton("Save", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				try
				{
				SharedPreferences mypref_Log =getSharedPreferences("FileLog",MODE_PRIVATE);
				SharedPreferences.Editor myprefEditor_Log=mypref_Log.edit();
				if(mypref_Log.getInt("rate_app", 0)==0){
					
					myprefEditor_Log.putInt("rate_app", 1);
					myprefEditor_Log.commit();
					
				}
				}catch(Exception e){
				}
						String value = input.getText().toString();
					if(value.length() == 0)
					{
						saveDialog();
					}
					else
					{
						manager.playSound(0);
						// fileName and imagePath are set before SaveALL and createThumb run, since
						// those read them for the file and thumbnail paths.
						fileName = value;
						
						File mFile = new File(extStorageDirectory+"/"+folderName+fileName+".jpg");
						imagePath = folderName+fileName+".jpg";
						Log.i("save",mFile.exists() + " , " + mFile.isFile());
						if(mFile.exists() && mFile.isFile())
						{
							replaceFileDialog("Cupcake with name \"" + fileName + "\" already exists.","Replace","Cancel");
						}
						else
						{
							SharedPreferences mypref=getSharedPreferences("FileLog",MODE_PRIVATE);
							SharedPreferences.Editor myprefedit=mypref.edit();
							Integer count = mypref.getInt("Count", 0);
							// Names sit under keys "0" up to Count - 1 and are compared without
							// case; a name already listed is saved again without a second entry,
							// otherwise it is appended under key Count and Count grows, so with
							// Count 3 a new name goes under "3" and Count becomes 4.
							if(count > 0)
							{
								for(Integer i = 0; i < count; i++) 
								{
									String fname = mypref.getString(i.toString(), "");
									if(fname.equalsIgnoreCase(fileName))
									{
										SaveALL(folderName,"Stored...");
										createThumb();
										return;
									}
								}
							}
							SaveALL(folderName,"Stored...");
							createThumb();
							myprefedit.putString(count.toString(), fileName);
							myprefedit.putInt("Count", count+1);
							myprefedit.commit();
						}
					}
				}
			});

			alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				manager.playSound(0);
				 }
			});

			alert.show();	
		
	}
	
	/**
	 * Replace overwrites the file and thumbnail and registers the name as saveDialog does; Cancel
	 * returns to the name prompt.
	 */
	void replaceFileDialog(String message,String option1,String option2)
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage(message);

		alert.setPositiveButton(option1, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
		manager.playSound(0);
		
			SharedPreferences mypref=getSharedPreferences("FileLog",MODE_PRIVATE);
			SharedPreferences.Editor myprefedit=mypref.edit();
			Integer count = mypref.getInt("Count", 0);
			if(count > 0)
			{
				for(Integer i = 0; i < count; i++) 
				{
					String fname = mypref.getString(i.toString(), "");
					if(fname.equalsIgnoreCase(fileName))
					{
						
						SaveALL(folderName,"Stored...");
						createThumb();
						return;
					}
				}
			}
			SaveALL(folderName,"Stored...");
			createThumb();
			myprefedit.putString(count.toString(), fileName);
			myprefedit.putInt("Count", count+1);
			myprefedit.commit();
		   }
		});

		alert.setNegativeButton(option2, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
			manager.playSound(0);
			saveDialog();
			 }
		});

		alert.show();	
	
}
	/**
	 * Yes finishes this screen and opens the main menu, so the decoration is not kept; No only
	 * plays the click.
	 */
	void yesNoDialog(String message,String option1,String option2)
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage(message);
		alert.setPositiveButton(option1, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int whichButton) 
			{
				manager.playSound(0);
				finish();
				Intent open_ = new Intent(Dressing.this,MainMenu.class);
				startActivity(open_);
			}
		});
		
		alert.setNegativeButton(option2, new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int whichButton) 
			{
				manager.playSound(0);	
			}
		});
		alert.show();	
}
	
	/**
	 * Continue goes on to NextPressed; Decorate More only closes the dialog.
	 */
	void LessToppingsDialog(String message)
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage(message);
		alert.setPositiveButton( "Continue", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int whichButton) 
				{ manager.playSound(0);
				  	NextPressed();
				}
		});
	
		alert.setNegativeButton("Decorate More", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int whichButton) 
			{
				manager.playSound(0);	
			}
		});
		alert.show();
	}
	
	/**
	 * Yes writes the composite under the storage root as the mail button does, then sets it as the
	 * wallpaper and toasts; an IOException there is only printed.
	 */
	void wallpaperDialog(String message, String option1, String option2)
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage(message);

		alert.setPositiveButton(option1, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
			manager.playSound(0);
			try
			{
			SharedPreferences mypref_Log =getSharedPreferences("FileLog",MODE_PRIVATE);
			SharedPreferences.Editor myprefEditor_Log=mypref_Log.edit();
			if(mypref_Log.getInt("rate_app", 0)==0){
				
				myprefEditor_Log.putInt("rate_app", 1);
				myprefEditor_Log.commit();
				
			}
			}catch(Exception e){
			}
			// The wallpaper is the composite from SaveALL, which is null when the image file could
			// not be created; Save has then shown the error.
			Bitmap img = SaveALL("","");
			if (img == null)
				return;
			try {
				getApplicationContext().setWallpaper(img);
				Toast.makeText(getApplicationContext(), "Wallpaper set", Toast.LENGTH_SHORT).show();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		});

		alert.setNegativeButton(option2, new DialogInterface.OnClickListener() 
		{
		public void onClick(DialogInterface dialog, int whichButton) 
		{
			manager.playSound(0);	  
		}
		});

		alert.show();	


	}
	
	/**
	 * Yes removes placed views newest first until the history is empty, each through the same
	 * category switch as undo.
	 */
	void removeAllDialog(String message,String option1,String option2)
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage(message);
		alert.setPositiveButton(option1, new DialogInterface.OnClickListener() 
		{
		public void onClick(DialogInterface dialog, int whichButton) 
		{
			manager.playSound(0);
			 while(listOfMixedSelectedItems.size()>0)
			 {
				 framelayout.removeView(listOfMixedSelectedItems.get(listOfMixedSelectedItems.size()-1));
				 Log.e("Hello",listOfSelectedItems.size() + "   " + listOfMixedSelectedItems.size());
				 // The two mixed lists have equal length, so the item list's size picks the newest
				 // category code.
				 switch(listOfMixedSelectedIndexes.get(listOfMixedSelectedItems.size()-1))
					{
					case 1: deleteLastImage(listOfIcings, icingStoredIndex);break;
					case 2:deleteLastImage(listOfCandels, candelStoredIndex);break;
					case 3:deleteLastImage(listOfHolidays, holidaysStoredIndex);break;
					case 4:deleteLastImage(listOfCandies, candyStoredIndex);break;
					case 5:deleteLastImage(listOfTopings, topingStoredIndex);break;
					case 6:deleteLastImage(listOfJellies, jellyStoredIndex);break;
					}
				
			 }	
			 Log.e("Hello Final",listOfMixedSelectedItems.size() + "");
		}
		});

		alert.setNegativeButton(option2, new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int whichButton) 
			{
				manager.playSound(0);
			}
		});
		
		alert.show();	


	}

	/**
	 * Needs at least 50 points to offer the unlock; otherwise it ends the locked state, shows the
	 * chart again and opens the store dialog.
	 */
	public void UnlockIt()   {
		
		if(Prefs.GetPoints()>=50)
		Cdialog.show();
		else
		{
			flag_lockedClicked = false;
			transImage.setVisibility(View.INVISIBLE);
			scrollView.setVisibility(View.VISIBLE);
			framelayout2.setVisibility(View.VISIBLE);
			StoreDialog.show();
		}
	}

/**
 * Builds the store dialog once, from onCreate; back and outside taps cannot cancel it. Not Now
 * repeats the reset UnlockIt already did and dismisses, while the other button only closes it, as
 * alert buttons do.
 */
public void MakeDialogs()
{
		
	   AlertDialog.Builder Temp = new AlertDialog.Builder(Dressing.this);
	   Temp.setMessage("You dont have 50 CPs to unlock this Item. Get CPs.").setCancelable(false).setIcon(R.drawable.icon)
	   .setPositiveButton("Get Cooking Points", new DialogInterface.OnClickListener()
	   {
       public void onClick(final DialogInterface dialog, final int id) 
       { 
       }
	   })
	   .setNegativeButton("Not Now", new DialogInterface.OnClickListener(){
       public void onClick(final DialogInterface dialog, final int which ) 
       {  	
  			transImage.setVisibility(View.INVISIBLE);
	 		flag_lockedClicked = false;
	 		scrollView.setVisibility(View.VISIBLE);
			framelayout2.setVisibility(View.VISIBLE);
    	   StoreDialog.dismiss(); 
       }});
	   
	   StoreDialog = Temp.create();
	   
}
/**
 * Completes an unlock from the locked* copies: restores the chart, shows the item's unlocked chart
 * image in the tapped cell, sets its flag in the shared array, stores true under prefix plus item
 * number, logs the event and passes -50 to Prefs.setPoints, the cost the dialog shows.
 */
public void UnlockItem()
{
	flag_lockedClicked = false;
	
	transImage.setVisibility(View.INVISIBLE);
	scrollView.setVisibility(View.VISIBLE);
	framelayout2.setVisibility(View.VISIBLE);
	lockedImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), lockedUnlockedImageIDs[itemIndexToUnlock]));
	lockedIsItemUnlcoked[itemIndexToUnlock] = true;
	SharedPreferences mypref=getSharedPreferences("FileLog",MODE_PRIVATE);
	SharedPreferences.Editor myprefedit=mypref.edit();
	// For the sixth candle the key is "isCandelUnlocked5".
	myprefedit.putBoolean(lockedItemSharedPrefKey + itemIndexToUnlock, lockedIsItemUnlcoked[itemIndexToUnlock]);
	myprefedit.commit();
	FlurryAgent.logEvent("Reward on Unlocking Item");
	Prefs.setPoints(-50);
	 
}

/**
 * Managed dialogs keyed by the ids at the top; any other id gives null. The upgrade dialog is
 * removed after either button so the next request builds it again.
 */
@Override
public Dialog onCreateDialog(int ID) {
	Dialog getproDialog;
	switch(ID)
	{
     case PROGRESS_DIALOGE:
            	ProgressDialog dialog = new ProgressDialog(this);
                    dialog.setMessage("Please wait while loading...");
                    dialog.setIndeterminate(true);
                    dialog.setCancelable(true);
                    return dialog;
     case GET_PRO_TO_UNLOCK_DIALOG:
    	 getproDialog=new Dialog(this);
    	 getproDialog.setCancelable(true);
    	 getproDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	 getproDialog.setContentView(R.layout.getpro_dialog);
    	 ((TextView) getproDialog.findViewById(R.id.text)).setText("More items are available in pro version."); 
    	  final Button buttonPositive = (Button) getproDialog.findViewById(R.id.positive);
    	  buttonPositive.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
            	  manager.playSound(0);
            	  String url = "market://details?id=com.tls.cupcakemaniapro";
                  Intent i = new Intent(Intent.ACTION_VIEW);
              i.setData(Uri.parse(url));
              startActivity(i);
              removeDialog(GET_PRO_TO_UNLOCK_DIALOG);
              }
          });

          Button buttonNegative = (Button) getproDialog.findViewById(R.id.negative);
          buttonNegative.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
            	  manager.playSound(0);
            	  removeDialog(GET_PRO_TO_UNLOCK_DIALOG);
              }
          });
    	 return getproDialog;
     default:
          return null;
	}
}
@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
}

/**
 * Callable from any thread: it stores the text in the static msg and lets ToastHandler show it, so
 * onCreate must have created the handler.
 */
public static void makeToast(String msgq)
{
	msg=msgq;
	ToastHandler.sendEmptyMessage(0);
}
/**
 * Inner class, so its clicks reach this activity's fields and UnlockItem directly; built once in
 * onCreate.
 */
public class UnlockDialog extends Dialog implements View.OnClickListener
{
	ImageView Icon;
	ImageView Yes,No;
	TextView text;
	public UnlockDialog(Context context) 
	{
		super(context);
		// Window flags match the activity's, and the transparent background lets the layout draw
		// the whole dialog.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			setContentView(R.layout.congdialog);	
			text=(TextView) findViewById(R.id.text);
			Yes=(ImageView) findViewById(R.id.yes);
			Icon=(ImageView) findViewById(R.id.icond);
			No=(ImageView) findViewById(R.id.no);
			Yes.setOnClickListener(this);
			No.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) 
	{
		// Yes unlocks before dismissing; No restores the chart and clears the locked state without
		// touching points.
		if(v==Yes)
		{
			
			UnlockItem();
			dismiss();
		}
		
		else if(v==No)
		{
			transImage.setVisibility(View.INVISIBLE);
			flag_lockedClicked = false;
			scrollView.setVisibility(View.VISIBLE);
			framelayout2.setVisibility(View.VISIBLE);
			dismiss();
		}
	}
	
	@Override
	public void show() 
	{
		// Reads the pending item, so itemIndexToUnlock and lockedUnlockedImageIDs must be set
		// first, as the locked branch of drawChart does before UnlockIt.
		Icon.setBackgroundResource(lockedUnlockedImageIDs[itemIndexToUnlock]);

	Log.d("Icon", " " + itemIndexToUnlock + "  ss " + lockedUnlockedImageIDs[itemIndexToUnlock]);
		
		text.setText("Cost: 50 Cooking Points. \nTotal Cooking Points: "+Prefs.GetPoints()+"\nAre you sure?");
		super.show();
		
	}
}


/**
 * Turns the session figures into a score. It flags more than 15 placed items and more than 15
 * minutes, scales time by 0.15, items by 0.4, categories by 0.5 and undos by 0.03, multiplies
 * (time + items) by categories and then by undos + 0.5, subtracts 2 and 4 for the flags, and maps
 * 0 to a random 1 or 2 and 20 or more to a random 18 or 19. It also marks a game as played.
 */
public int getRating() 
{
	
	boolean topPlus=false, TimePlus=false;
	r=1;
	Random rd = new Random();
	if(total_topings_used>15)
	{
		topPlus=true;
	}
	if(total_time>(15*60))
	{
		TimePlus=true;
	}
	// These fields are overwritten with their scaled values, so a later call starts from them;
	// NextPressed recomputes time and items but adds to the scaled category count and leaves undos
	// scaled. Example: 300 s, 10 items, 5 categories, 1 undo give no flags and 45, 4, 2, 0; r =
	// (45 + 4) * 2 = 98, times 0.5 is 49, so the result is 18 or 19.
	total_time=(long) (total_time*0.15);
	total_topings_used=(int) (total_topings_used*0.4);
	total_categories_used=(int)(total_categories_used*0.5);
	// Undo counts under 34 become 0 and give a factor of 0.5; 34 gives (int)1.02 = 1 and a factor
	// of 1.5.
	total_undos=(int)(total_undos*0.03);
	
	r=(int) ((total_time+total_topings_used)*total_categories_used);
	float ConversionRate=0.5f;
	float i=total_undos+ConversionRate;
	r=(int) (r*i);
	// Only exactly 0 is mapped up: 16 items in 20 s over one category scale to 3, 6 and 0, so r is
	// 0, topPlus makes it -2, and -2 is returned unchanged.
	if(topPlus)
	{
		r=r-2;
	}
	if(TimePlus)
	{
		r=r-4;
	}
	if(r==0)
	{
		if(rd.nextBoolean())
		{
			r=1;
		}
		else
		{
			r=2;
		}
	}
	else if(r>=20)
	{
		if(rd.nextBoolean())
		{
			r=18;
		}
		else
		{
			r=19;
		}
	}
	Prefs.setisGamePlayedOnce();
	return r;
	
}
/**
 * Reads back the file just saved at the storage root plus imagePath, scales it to 64 by 64 without
 * filtering and writes it as a full-quality JPEG named fileName in CupcakeMania/thumbs. Only an
 * IOException from the write is caught.
 */
public void createThumb(){
	extStorageDirectory = Environment.getExternalStorageDirectory().toString();
	 File ff = new File(extStorageDirectory, "/CupcakeMania/thumbs" );
	 ff.mkdirs();
	 Uri mUrls= Uri.parse(extStorageDirectory+"/"+imagePath);
	 
	 // Parsing the path and turning it back into a string leaves the plain path that decodeFile
	 // needs; the saved file must exist and decode, since the result goes straight into
	 // createScaledBitmap.
	 Bitmap imageBm =  Bitmap.createScaledBitmap(BitmapFactory.decodeFile(mUrls.toString()),64,64, false);
	ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
	imageBm.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
	 byte[] byteArray = byteArrayOutputStream .toByteArray();
		  try {
		      File f = new File( Environment.getExternalStorageDirectory() ,  "/CupcakeMania/thumbs/"+fileName+".jpg");
		      f.createNewFile();
		      
		      FileOutputStream fo = new FileOutputStream(f);
		      fo.write(byteArray);
		      fo.close();
		  } catch (IOException e) {
		      Log.d("thumb", "thumb");
		  }
}
/**
 * Switches to the result view: starts the button pulse, shows the result controls above the cake,
 * hides the editing ones and plays the completion sound, then gathers time, categories used and
 * items placed and scores them with getRating. The first call in this activity requests an
 * interstitial, sets RatingShown and adds to the cupcake total; later calls request an ad only
 * after a first game and on an even Prefs.getNumber.
 */
public void NextPressed()
{
	miniGameBtn.startAnimation(anim);
	Log.d("Ach", "Next Pressed");
	manager.playSound(0);
	finalImage.setVisibility(Button.VISIBLE);
	mail.setVisibility(Button.VISIBLE);
	EatButton.setVisibility(Button.VISIBLE);
	miniGameBtn.setVisibility(Button.VISIBLE);
	wallpaperbutton.setVisibility(Button.VISIBLE);
	saveImageButton.setVisibility(Button.VISIBLE);
	backbutton.setVisibility(Button.VISIBLE);
	// The preview is cleared; it fills again only when a later SaveALL sets the composite.
	finalImage.setImageDrawable(null);
	framelayout.bringChildToFront(finalImage);

	framelayout.bringChildToFront(mail);

	framelayout.bringChildToFront(EatButton);

	framelayout.bringChildToFront(miniGameBtn);

	framelayout.bringChildToFront(wallpaperbutton);

	framelayout.bringChildToFront(saveImageButton);

	framelayout.bringChildToFront(backbutton);
	framelayout.bringChildToFront(shareLayout);
	framelayout.bringChildToFront(FacebookLayout);
	gallery1.setVisibility(Gallery.INVISIBLE);
	saveButton.setVisibility(Button.INVISIBLE);
	removaAllButton.setVisibility(Button.INVISIBLE);
	undoButton.setVisibility(Button.INVISIBLE);
	restartButton.setVisibility(Button.INVISIBLE);
	manager.playSound(3);
	// Seconds since onCreate; below, categories add one for each non-empty list among the six, on
	// top of the value getRating left last time.
	total_time=(System.currentTimeMillis()-start_time)/1000;
	if(listOfIcings.size()>0)
	
	total_categories_used++;
	
	if(listOfCandels.size()>0){
	total_categories_used++;
	}
	if(listOfCandies.size()>0)
	total_categories_used++;
	
	if(listOfTopings.size()>0)
	total_categories_used++;
	if(listOfJellies.size()>0)
	total_categories_used++;
	if(listOfHolidays.size()>0)
	total_categories_used++;
	
		// The item count is rebuilt from the six lists on every call.
		total_topings_used=listOfCandels.size() + listOfCandies.size() + listOfHolidays.size() + listOfIcings.size() + listOfJellies.size() + listOfTopings.size();
	result = getRating();
	Log.d("Algo" ,total_time + " Sec " +total_categories_used + " C "+ total_topings_used + " T "+ total_undos + " U "+ result + " R ");
if(!RatingShown)
{
	TenlogixAds.getInterestitial("Dressing1",this);
	RatingShown = true;
	Prefs.setTotalCupCakes();
	Log.d("Total", " " + Prefs.getTotalCupCakes());
}
else
{
		if(Prefs.isGamePlayedOnce())
			{
				int x=Prefs.getNumber();
							if(x%2==0)
							{
								TenlogixAds.getInterestitial(AdPlace,Dressing.this);
								Log.d("Ads", "StartApp");
							}
	}
	
}
}
/**
 * Looks only at the mobile and Wi-Fi network types.
 */
public final boolean isInternetOn() {

    // get Connectivity Manager object to check connection
    boolean connected = false;
    try {
                    ConnectivityManager connec = 
                                                    (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

                    // Either the mobile or the Wi-Fi network connected or connecting counts. Any
                    // exception leaves the result false.
                    if ((connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) ||
                    (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTING) ||
                    (connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING) ||
                    (connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) ) {
                                    connected = true; }

			else if ((connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.DISCONNECTED) ||
			(connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.DISCONNECTED) ) {
			connected = false;
			}
    } catch (Exception e) {
	
}
    return connected;
}
}
