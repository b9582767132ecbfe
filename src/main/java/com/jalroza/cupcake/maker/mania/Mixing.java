/*
 * Runs the batter-mixing screen: the player picks a flavour pack from a gallery, taps the egg, jug
 * and spoon to add them, then drags the doi view over the plate to stir until the batter reaches
 * its last stage, and the next button opens FillCups with that flavour. Positions are written for
 * a 480x800 design space and scaled to the screen by getX and getY. Stirring state lives in shared
 * fields: steps and CompleteCount count added ingredients, mixingCounter picks the batter image
 * from list, and rotation turns it. Pack lock flags are stored in the FileLog preferences, and a
 * locked pack can be bought for 100 points through UnlockDialog.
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
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.tls.dynamicads.TenlogixAds;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class Mixing extends Activity
{
	/**
	 * Ingredient and board views found in the kitchen layout; each ...back field keeps a second
	 * reference to the same view, and tempView and selectedView point at whichever view is active.
	 */
	ImageView egg,jug,spoon,plate,powder,eggback,spoonback,jugback,
	powderback,mix,cake,cream,banana,doi,next,previous,doiback,tempView,selectedView,v1,transImage;
	
	FrameLayout.LayoutParams param2,sparams;
	/**
	 * dx, dy hold the previous touch point inside the doi view and xx, yy the current one, both in
	 * the view's own coordinates; dy also sets how far the batter turns per move.
	 */
	int dx,dy,fx,fy,xx,yy,k;
	int backGround;
	int lastLockedSelected;
	
	/**
	 * Effects player; the playSound indices used across this class follow the order of the
	 * addSound calls in onCreate.
	 */
	SoundManager manager;
	/**
	 * Ingredients added since the last reset; reaching 3 inside an ingredient tap starts the
	 * stirring stage.
	 */
	int CompleteCount = 0;
	/**
	 * Runs on the UI thread, copies message into text and, once steps reaches 3, swaps the mix
	 * view for doi.
	 */
	Handler handler;
	 TextView text, txtview;
	  ArrayList<ImageView> listOfCurrentSelectedObjects = null;
	   Point p;
	   ArrayList<Point> path;
	   GoogleApiClient mClient;
	   float X,Y,scaleX,scaleY;
	   ImageAdapter myAdapter;
	   boolean f=false;
	   Gallery gallery;
	   AlertDialog StoreDialog;
	   int unLockedFlavors=3;
	   SharedPreferences myPrefTemp;
	   SharedPreferences.Editor myprefEditorTemp;
	   
	   Integer[] required = {1,2,2};
	   /**
	    * Images for the chosen flavour: index 0 is its powder and 1 to 6 are its batter stages;
	    * rebuilt on every tap on an unlocked pack.
	    */
	   ArrayList<Integer> list = null;
	   /**
	    * Counts ingredients alongside CompleteCount, but this copy is the one the handler reads.
	    */
	   int steps = 0;
	   /**
	    * Powder size in 480x800 design units; SelectedFlavor holds the drawable id of the final
	    * batter stage and is sent to FillCups as the cake extra.
	    */
	   int powderWidth = 300, powderHeight = 260,SelectedFlavor=0;

	   /**
	    * All flavour arrays are indexed by gallery position 0 to 6, so packs, packsLock, powders
	    * and the mixtures list must keep the same order and length.
	    */
	   Integer[] packs = { R.drawable.pack1,R.drawable.pack2,R.drawable.pack3,
			   R.drawable.pack4,R.drawable.pack5,R.drawable.pack6,R.drawable.pack7};
	   Integer[] packsLock = { R.drawable.pack1lock,R.drawable.pack2lock,R.drawable.pack3lock,
			   R.drawable.pack4lock,R.drawable.pack5lock,R.drawable.pack6lock,R.drawable.pack7lock};
	   /**
	    * What the gallery actually shows: for each position either the packs or the packsLock
	    * image, filled by SetGallery and patched by UnlockItem.
	    */
	   Integer[] packsAdapter = { 0,0,0,0,0,0,0};
	   
	   Integer[] powders = { R.drawable.powder1,R.drawable.powder2,R.drawable.powder3,
			   R.drawable.powder4,R.drawable.powder5,R.drawable.powder6,R.drawable.powder7 };
	  
	   /**
	    * Six batter stages per flavour, from barely mixed to done; the last entry doubles as the
	    * flavour id passed on to FillCups.
	    */
	   Integer[] mixtures1 = { R.drawable.mixed11, R.drawable.mixed12, R.drawable.mixed13, R.drawable.mixed14,R.drawable.mixed15,R.drawable.mixed16};
	   Integer[] mixtures2 = { R.drawable.mixed21, R.drawable.mixed22, R.drawable.mixed23, R.drawable.mixed24,R.drawable.mixed25,R.drawable.mixed26};
	   Integer[] mixtures3 = { R.drawable.mixed31, R.drawable.mixed32, R.drawable.mixed33, R.drawable.mixed34,R.drawable.mixed35,R.drawable.mixed36};
	   Integer[] mixtures4 = { R.drawable.mixed41, R.drawable.mixed42, R.drawable.mixed43, R.drawable.mixed44,R.drawable.mixed45,R.drawable.mixed46};
	   Integer[] mixtures5 = { R.drawable.mixed51, R.drawable.mixed52, R.drawable.mixed53, R.drawable.mixed54,R.drawable.mixed55,R.drawable.mixed56};
	   Integer[] mixtures6 = { R.drawable.mixed61, R.drawable.mixed62, R.drawable.mixed63, R.drawable.mixed64,R.drawable.mixed65,R.drawable.mixed66};
	   Integer[] mixtures7 = { R.drawable.mixed71, R.drawable.mixed72, R.drawable.mixed73, R.drawable.mixed74,R.drawable.mixed75,R.drawable.mixed76};
	   
	   ArrayList<Integer[]> mixtures;

	   boolean isEggUsed = false;
	   boolean isJugUsed = false;
	   boolean isSpoonUsed = false, moving=false,right;
	   /**
	    * In-memory lock flags; every pack starts unlocked, and after the first run onCreate
	    * overwrites these from preferences.
	    */
	   boolean [] isUnlocked={true,true,true,true,true,true,true};
	   /**
	    * Preference keys are this prefix plus the pack index, e.g. isFlavorUnlocked3 for the
	    * fourth pack.
	    */
	   String flavorSharedPrefKey="isFlavorUnlocked";
	   FrameLayout layout;
	   private SoundManager gameSound;
	   private int pause_chk=0;
	   Button saveButton; 
         ImageView selectedItem = null;
         float X1 = 160, Y1 = 460, X2 = 170, Y2 = 470, X3 =150, Y3 = 480;
	   /**
	    * Current batter angle in degrees; it grows while stirring one way, and stirring the other
	    * way first mirrors it negative.
	    */
	   float rotation =0;
	   int i=0,a=0,j=0,l=0,m=0;
	   int time = 60;
	   /**
	    * Stirring progress, raised by 2 on each move event with doi over the plate and cleared by
	    * reset.
	    */
	   private int mixingCounter;
	   /**
	    * Text for the handler to show; assigned before each sendEmptyMessage.
	    */
	   String message="";
	   boolean click = false;

	   boolean flag_adLoaded=false;
	   boolean flag_lockedClicked=false;
	   boolean flag_onFailedLoadCalled=true;
	   boolean flag_AdClicked=false;
	   UnlockDialog Cdialog;
	   
	   public static ImageView selected;
	   public static OnClickListener flavourClick;
		public static OnTouchListener ontouch;
		/**
		 * Points at this activity between onCreate and onDestroy.
		 */
		public static Context context;
	   
	   /**
	    * Listeners and drawable callbacks are cleared across the whole layout so that views and
	    * bitmaps stop pointing back at this activity. The sound managers are released first, and
	    * the fields are nulled afterwards.
	    */
	   protected void onDestroy(){
			TenlogixAds.dismissAll();
			manager.Release();
			manager=null;
			gameSound.Release();
			gameSound=null;
			context=null;
			unbindViewGroupReferences(layout);
			layout=null;
			egg=null;spoon=null;jug=null;plate=null;
			powder=null;eggback=null;spoonback=null;jugback=null;
			powderback=null;mix=null;cake=null;cream=null;banana=null;doi=null;
			next=null;previous=null;doiback=null;tempView=null;selectedView=null;v1=null;transImage=null;
			if(listOfCurrentSelectedObjects!=null){
				for(int i=0;i<listOfCurrentSelectedObjects.size();i++){
					Log.d("check", "--Destroying ArrayList");
					unbindViewReferences(listOfCurrentSelectedObjects.get(i));
				}
				listOfCurrentSelectedObjects.clear();
				listOfCurrentSelectedObjects=null;
			}
			System.gc();
			super.onDestroy();
		}
	   /**
	    * Silences the looping music and marks the pause before the ad library is paused.
	    */
	   public void onPause(){
		    if(gameSound!=null){
		        gameSound.stopSound(0);
		    }
			  pause_chk=1;
			  Log.i("Main", "onPause");
			
			  super.onPause();
			TenlogixAds.onPause(this);
			}
	   /**
	    * Recreates the music player if it is null and restarts it only when sound is switched on
	    * in MainMenu.
	    */
	   public void onResume(){
			 Log.i("Main", "onResume");
			
			  if (gameSound == null) {
				  
			            Log.i("Main", "gamesound is null");
			            gameSound = new SoundManager(getApplicationContext());
			            gameSound.addSound(R.raw.gamesound);
			            gameSound.getSound(0).setLooping(true);
			        }
			        
			  if(MainMenu.isSoundOn)
			  {
			        gameSound.playSound(0);
			  }
			
			  super.onResume();
			TenlogixAds.onResume(this);
			}

	/**
	 * Walks the tree depth first, clearing each view's listeners and drawable callbacks before
	 * removing all children; any error from removeAllViews is ignored.
	 */
	void unbindViewGroupReferences(ViewGroup viewGroup)
	{
		if(viewGroup!=null){
			unbindViewReferences(viewGroup);
			int nrOfChildren = viewGroup.getChildCount();
			Log.d("check", "--ViewGroup--");
			for (int i=0; i<nrOfChildren; i++) {
				View view = viewGroup.getChildAt(i);
				unbindViewReferences(view);
				if( view instanceof ViewGroup )
					unbindViewGroupReferences( (ViewGroup) view );
			}
			try {
				viewGroup.removeAllViews();
			} catch (Throwable mayHappen) {}
		}
		
	}
	/**
	 * Breaks links between a view and its drawables by clearing their callbacks, and for
	 * ImageViews also drops the image and background. It removes the click listener too, so
	 * callers that keep using a view, such as reset, must attach the listener again afterwards.
	 */
	void unbindViewReferences(View view)
	{
		if(view!=null){
			
			Log.d("check",view.toString() + " ImageView not null ");
			
			try { view.setOnClickListener(null); } catch (Throwable mayHappen) {}
			try { view.setOnCreateContextMenuListener(null); } catch (Throwable mayHappen) {}
			try { view.setOnFocusChangeListener(null); } catch (Throwable mayHappen) {}
			try { view.setOnKeyListener(null); } catch (Throwable mayHappen) {}
			try { view.setOnLongClickListener(null); } catch (Throwable mayHappen) {}
			try { view.setOnClickListener(null); } catch (Throwable mayHappen) {}
			Drawable d1 = view.getBackground();
		    if (d1 != null) 
		    {
		    	Log.d("check",view.toString() + " ImageView background not null "+d1.toString());
		    	d1.setCallback(null);}
			if( view instanceof ImageView ){
		    	ImageView imageView = (ImageView) view;
		      d1 = imageView.getDrawable();
		      if (d1 != null) 
		      {
		      	Log.d("check",view.toString() + " ImageView drawable not null "+d1.toString());
		      	d1.setCallback(null);}
		      imageView.setImageDrawable(null);
		      imageView.setBackgroundDrawable(null);
		    }
		}
	}
	/**
	 * Fills packsAdapter from isUnlocked so locked positions show their lock image, then installs
	 * the adapter and the tap handler; tiles are 170x170 design units.
	 */
	void SetGallery()
		{
			for (int i=0; i<packs.length; i++){
				if(isUnlocked[i]){
					packsAdapter[i]=packs[i];
				}
				else{
					packsAdapter[i]=packsLock[i];
				}
			}
			myAdapter=new ImageAdapter(this,packsAdapter);
			myAdapter.setPadding((int) getX(1), 0, (int) getX(1), 0);
			myAdapter.setParams((int) getX(170),(int) getY(170));
			gallery.setAdapter(myAdapter);
			gallery.setOnItemClickListener(new OnItemClickListener() 
			{
				@Override
				public void onItemClick(AdapterView parent, View v,
						int index, long id) 
				{
					manager.playSound(0);
					// An unlocked pack restarts the recipe: reset clears progress, list is rebuilt
					// as the powder followed by the six batter stages, and the ingredients and
					// plate are shown.
					if (isUnlocked[index]){
						list.clear();
						reset();
						Integer[] tempList = mixtures.get(index);
						list.add(powders[index]);
						for(int i = 0; i<tempList.length;i++)
						{
							list.add(tempList[i]);
						}
						unbindViewReferences(powder);
						powder.setImageBitmap(BitmapFactory.decodeResource(getResources(),list.get(0)));
						FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams((int)getX(powderWidth), (int)getY(powderHeight),Gravity.LEFT);
						// Centres the powder on the plate: e.g. plate left 100 and width 300 give
						// a centre of 250, and a 300-unit powder on a 720-pixel screen is 450 px
						// wide, so the margin is 25.
						fParams.leftMargin = (int)(plate.getLeft()+plate.getWidth()/2-getX(powderWidth)/2);
						fParams.topMargin = (int)(plate.getTop()+plate.getHeight()/2-getY(powderHeight)/2);
						layout.updateViewLayout(powder, fParams);
						SelectedFlavor=tempList[tempList.length - 1];
						egg.setVisibility(View.VISIBLE);
						spoon.setVisibility(View.VISIBLE);
						jug.setVisibility(View.VISIBLE);
						plate.setVisibility(View.VISIBLE);
						mix.setVisibility(View.VISIBLE);
					}
					else{
						// A locked pack remembers its position so UnlockDialog.show and UnlockItem
						// act on the same pack.
						lastLockedSelected=index;
						Log.d("MobClix","LockedItem clicked");
						flag_lockedClicked=true;
						UnlockIt();
					}
				}
			});
	}
		/**
		 * Opens an analytics session for this screen, paired with onEndSession in onStop.
		 */
		public void onStart() 
        {
            Log.d("Flurryy App in Main","onStart....");
            super.onStart();
                FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
                FlurryAgent.setUseHttps(true);
                FlurryAgent.logEvent(this.getLocalClassName(),true);
                FlurryAgent.onPageView();
        }
	/**
	 * Requests an interstitial under this screen's placement name.
	 */
	public void CallInterstitial()
	{
		TenlogixAds.getInterestitial("Mixing",this);
	}
		public void onStop() 
        {
            Log.d("Flurryy App in Main","onStop....");
            super.onStop();
            FlurryAgent.onEndSession(this);
        }

	public void onCreate(Bundle savedInstanceState) 
	{
		// Window flags and requestWindowFeature come before setContentView, because a window
		// feature cannot be requested once content is set.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
		builder.addApi(Games.API).addApi(Plus.API)
		.addApi(AppStateManager.API).addScope(Games.SCOPE_GAMES)
		.addScope(Plus.SCOPE_PLUS_LOGIN)
		.addScope(AppStateManager.SCOPE_APP_STATE);
		mClient = builder.build();

		setContentView(R.layout.kitchen);
		selectedItem = null;
		// The playSound indices used elsewhere match this add order: 0 for taps, 2 with the spoon,
		// 4 with the jug and 5 while stirring.
		manager = new SoundManager(getApplicationContext());
		manager.addSound(R.raw.button);
		manager.addSound(R.raw.egg);
		manager.addSound(R.raw.add);
		manager.addSound(R.raw.exit);
		manager.addSound(R.raw.milk);
		manager.addSound(R.raw.mixture4);
		context = this;
		list = new ArrayList<Integer>();
		// Position i of mixtures must match powders[i] and packs[i], since a gallery tap uses one
		// index for all three.
		mixtures = new ArrayList<Integer[]>();
		mixtures.add(mixtures1);
		mixtures.add(mixtures2);
		mixtures.add(mixtures3);
		mixtures.add(mixtures4);
		mixtures.add(mixtures5);
		mixtures.add(mixtures6);
		mixtures.add(mixtures7);
		SharedPreferences mypref = getSharedPreferences("FileLog", Context.MODE_PRIVATE);
		SharedPreferences.Editor myprefedit = mypref.edit();
		// On first run the default flags are written once; afterwards each flag is read back,
		// defaulting to unlocked if its key is missing.
		if(!mypref.getBoolean("flavorUnlockListExists", false))
		{
			myprefedit.putBoolean("flavorUnlockListExists", true);
			for (int i=0; i<packs.length; i++){
				myprefedit.putBoolean(flavorSharedPrefKey+i, isUnlocked[i]);
			}
			myprefedit.commit();
		}
		else
		{
			for (int i=0; i<packs.length; i++){
				isUnlocked[i]=mypref.getBoolean(flavorSharedPrefKey+i, true);
			}
		}
		layout = (FrameLayout) findViewById(R.id.frame1);
		gallery = (Gallery) findViewById(R.id.gallery1);
		// SetGallery needs isUnlocked restored above, and its tap handler reads the mixtures list
		// filled earlier.
		SetGallery();
		
		transImage = new ImageView(getApplicationContext());
		// SetParams3 passes MATCH_PARENT through unscaled, so the overlay covers the whole frame.
		layout.addView(transImage, SetParams3(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0, 0, Gravity.LEFT));
		transImage.setVisibility(View.INVISIBLE);
		// Swallows clicks while the overlay is shown
		transImage.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
			}
		});
		text = (TextView) findViewById(R.id.text);
		// Message strip: full width, 70 design units tall, at design y 340.
		layout.updateViewLayout(text, SetParams5(LayoutParams.MATCH_PARENT, 70, 0, 340, Gravity.LEFT));
		
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message m)
			{
				// sendEmptyMessage leaves arg1 at 0, so every message posted here refreshes the
				// text; it is handled after the posting click or touch returns, so the text shown
				// is the last message assigned.
				if(m.arg1==0)
				{
					text.setText(message);

				}

				// After three ingredients the click listeners on powder and mix are cleared and
				// doi is shown above the other views.
				if(steps >= 3)
				{
					powder.setOnClickListener(null);
					mix.setOnClickListener(null);
					doi.setVisibility(View.VISIBLE);
					mix.setVisibility(View.INVISIBLE);
					layout.bringChildToFront(doi);
					text.setText(message);
					Log.e("c", "ASDSD");
				}
			}
		};

		mix = (ImageView) findViewById(R.id.mix);
		// SetParams2 keeps sizes in raw pixels with a fixed bump per screen class, while margins
		// are scaled.
		layout.updateViewLayout(mix, SetParams2(230, 210, 100, 400, Gravity.LEFT));
		
		plate = (ImageView) findViewById(R.id.plate);
		layout.updateViewLayout(plate, SetParams4(280, 250, 100, 400, Gravity.LEFT));
		plate.setVisibility(View.INVISIBLE);
		// Views keep a drawable id in their tag; RotateBitmap, ScaleBitmap and Save decode the
		// image from it.
		plate.setTag(R.drawable.platen);
		next = (ImageView)findViewById(R.id.nextbutton);
		next.setScaleType(ScaleType.CENTER_INSIDE);
		layout.updateViewLayout(next, SetParams3(110, 100, 360, 640, Gravity.LEFT));
		next.setVisibility(View.INVISIBLE);
		previous=(ImageView)findViewById(R.id.previousbutton);
		previous.setScaleType(ScaleType.CENTER_INSIDE);
		layout.updateViewLayout(previous, SetParams3(110, 100, 10, 580, Gravity.LEFT));
		// Passes the final batter id on and closes this screen, so back from FillCups does not
		// return here.
		next.setOnClickListener
				(new OnClickListener() 
				{
					public void onClick(View view) 
					{
						Intent intent = new Intent(Mixing.this,FillCups.class);
						intent.putExtra("cake", SelectedFlavor);
						manager.playSound(0);
						startActivity(intent);
						finish();
					}
				});
		previous.setOnClickListener
		(new OnClickListener() 
		{
			public void onClick(View v) 
			{
				manager.playSound(0);
				yesNoDialog("Are you sure to go back to Main Menu?", "Yes", "No");
			}
		});
		
		powder = (ImageView) findViewById(R.id.powder);
		layout.updateViewLayout(powder, SetParams2(powderWidth,powderHeight, 100, 400, Gravity.LEFT));
		powderback=powder;

		egg = (ImageView) findViewById(R.id.egg);
		egg.setLayoutParams(SetParams2(100, 100, 60, 290, Gravity.LEFT));
		egg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.egg));
		egg.setVisibility(View.INVISIBLE);
		egg.setTag(R.drawable.egg);
		SetOnClickListener(egg);
		eggback=egg;
		
		spoon = (ImageView) findViewById(R.id.spoon);
		spoon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.spoon));
		spoon.setLayoutParams(SetParams2( 120, 120, 230, 300, Gravity.TOP));
		spoon.setTag(R.drawable.spoon);
		spoon.setVisibility(View.INVISIBLE);
		SetOnClickListener(spoon);
		spoonback=spoon;

		jug = (ImageView) findViewById(R.id.jug);
		jug.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.jug));		
		jug.setTag(R.drawable.jug);
		jug.setVisibility(View.INVISIBLE);
		SetOnClickListener(jug);
		jugback=jug;

		doi = (ImageView) findViewById(R.id.doi);
		layout.updateViewLayout(doi, SetParams4(130, 90, 200, 400, Gravity.LEFT));
		doiback=doi;
		// param2 is reused to place ingredients over the plate while stirring; reset replaces it.
		param2 = new FrameLayout.LayoutParams(160, 160);
		sparams = new FrameLayout.LayoutParams(160, 160);

		doi.setVisibility(View.INVISIBLE);
		
		// Drags doi under the finger and, while its centre is over the plate, advances the mixing
		// and turns the batter.
		doi.setOnTouchListener(new OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event) 
			{
				int action = event.getAction();
				
				switch(action)
				{
				case MotionEvent.ACTION_DOWN: 
					dx = (int)event.getX();
					dy = (int)event.getY();
					break;
				case MotionEvent.ACTION_MOVE: 

					xx = (int)event.getX();
					yy = (int)event.getY();
					Log.i("demo", "Doi Clicked");
					// dx and dy end up as the current point, or one more when it is unchanged, so
					// dy is the finger's height within the view rather than a movement delta.
					if(dx == xx)
						dx = xx+1;
					else 
						dx = xx;
					if(dy == yy)
						dy++;
					else 
						dy = yy;
					sparams = new FrameLayout.LayoutParams(160, 160);
					sparams.gravity = Gravity.NO_GRAVITY;
					// Top-left that centres the view under the finger, in layout pixels.
					int x = xx+v.getLeft()-v.getWidth()/2;
					int y = yy+v.getTop()-v.getHeight()/2;
					int plateMiddleX = plate.getLeft()+plate.getWidth()/2;
					int plateMiddleY = plate.getTop()+plate.getHeight()/2;
					int midx = v.getLeft()+v.getWidth()/2;
					int midy = v.getTop()+v.getHeight()/2;
					
		            // right marks clockwise motion: finger below the view's middle while the view
		            // is right of the plate centre, or above it while left; when y equals the
		            // view's top neither test matches and the previous direction stays.
		            if(midx>=plateMiddleX && y>v.getTop() || midx<=plateMiddleX && y<v.getTop())
		        	{
		        			right = true;
		        	}
		        if(midx>plateMiddleX && y<v.getTop() || midx<plateMiddleX && y>v.getTop())
		        	{
			        right = false;
					
		        }
					
					sparams.leftMargin = x;
					sparams.topMargin = y;
					// Margins go back to design units because SetParams4 scales them again, e.g. x
					// 360 on a 720-pixel screen becomes 240 and then 360 once more.
					layout.updateViewLayout(v, SetParams4(160, 160, (int)getInverseX(x), (int)getInverseY(y), Gravity.TOP));
					// Counts as over the plate when doi's centre is more than 20 px inside the
					// left, right and top edges and more than 30 px above the bottom.
					if(plate.getLeft()+20<midx && midx<plate.getRight()-20 && 
							plate.getTop()+20<midy && midy<plate.getBottom()-30)
					{
						// Tags are switched to the poured images so later decodes of these views
						// use them.
						if(egg != null)
						{
							egg.setTag(R.drawable.eggcooked);
						}
						if(spoon != null)
						{
							spoon.setTag(R.drawable.oil);
						}
						if(jug != null)
						{
							jug.setTag(R.drawable.milk1);
						}
		
						param2.leftMargin = plate.getLeft()+30;
						param2.topMargin = plate.getTop()+30;
						param2.gravity = Gravity.NO_GRAVITY;
						powder.setScaleType(ScaleType.CENTER);
								
						// For the first five moves over the plate (counter 0 to 8) the ingredients
						// are drawn over the plate and turned with the batter; failures here are
						// ignored.
						if(mixingCounter < 10)
						{
							try
							{
								if(!manager.getSound(5).isPlaying())
									manager.playSound(5);
								egg.setScaleType(ScaleType.CENTER);
								jug.setScaleType(ScaleType.CENTER);
								spoon.setScaleType(ScaleType.CENTER);
								powder.setTag(list.get(0));
								RotateBitmap(powder, rotation);
								egg.setLayoutParams(param2);
								RotateBitmap(spoon, rotation);
								jug.setLayoutParams(param2);
							}
							catch(Exception e)
							{}
						}
						else
						{
							// From 10 on the ingredients are hidden and only the batter image
							// changes.
							if(!manager.getSound(5).isPlaying())
								manager.playSound(5);
							egg.setVisibility(View.INVISIBLE);
							jug.setVisibility(View.INVISIBLE);
							spoon.setVisibility(View.INVISIBLE);
						}
						// Each band selects a batter stage by setting the powder tag, which
						// RotateBitmap below decodes. Bands share edges, and the else-if order
						// puts a boundary in the earlier band, e.g. counter 40 still shows
						// list.get(1). Past 280 the last image stays and only the rotation
						// changes.
						if(mixingCounter >= 10 && mixingCounter <= 40)
						{
							if(!manager.getSound(5).isPlaying())
								manager.playSound(5);
							powder.setTag(list.get(1));
							message = "Good..";
			    		    handler.sendEmptyMessage(0);
						}
						else if(mixingCounter >= 40 && mixingCounter <= 80)
						{
							if(!manager.getSound(5).isPlaying())
								manager.playSound(5);
							powder.setTag(list.get(2));
							message = "Keep Going..";
			    		    handler.sendEmptyMessage(0);
						}

						else if(mixingCounter >= 80 && mixingCounter <= 140)
						{
							if(!manager.getSound(5).isPlaying())
								manager.playSound(5);
							powder.setTag(list.get(3));

						}
						else if(mixingCounter >= 140 && mixingCounter <= 190)
						{
							if(!manager.getSound(5).isPlaying())
								manager.playSound(5);
							powder.setTag(list.get(4));

							message = "You can make it better....";
			    		    handler.sendEmptyMessage(0);
						}
						else if(mixingCounter >= 190 && mixingCounter <= 230)
						{
							if(!manager.getSound(5).isPlaying())
								manager.playSound(5);
							powder.setTag(list.get(5));

							message = "Just there....";
			    		    handler.sendEmptyMessage(0);
						}
						else if(mixingCounter >= 230 && mixingCounter <= 280)
						{
							if(!manager.getSound(5).isPlaying())
								manager.playSound(5);
							powder.setTag(list.get(6));
							// The counter is read before this event's increment, so the 116th move
							// over the plate (counter 230) is the first to reveal next.
							next.setVisibility(View.VISIBLE);
							message = "Now Click the next button to bake the cake";
			    		    handler.sendEmptyMessage(0);

						}
						// step is dy folded below 24 once it reaches 24, e.g. dy 50 gives 2, so
						// each event turns 5 to 28 degrees; a dy under 24, including a negative
						// one, is used as is.
						int step = dy;
						if(dy>= 24)
						{
							step%= 24;
						}

						if(right==true)
						{
							rotation = rotation + 5 + step;
						}
						if(right==false)
						{
							// Switching direction mirrors a positive angle first, e.g. 30 becomes
							// -30 and then -37 with step 2.
							if(rotation>=0)
							rotation = rotation*-1;
							rotation = rotation - 5 - step;
						}
					RotateBitmap(powder, rotation);
						mixingCounter += 2;
						Log.d("Counter", " "+mixingCounter);
					}
					break;			
				}
				return true; 
			}       	 
		});

		// Prefs is set up here because UnlockIt reads the point total through it.
		Prefs.InitializePrefs(this);
		myPrefTemp=getSharedPreferences("FileLog", Context.MODE_PRIVATE);
		myprefEditorTemp=myPrefTemp.edit();
		// Dialogs are built once; UnlockIt and UnlockDialog only show them.
		MakeDialogs();
		Cdialog=new UnlockDialog(this);
	      if (gameSound == null) {
	    	  
	            Log.i("Menu", "gamesound is null");
	            gameSound = new SoundManager(getApplicationContext());
	            gameSound.addSound(R.raw.gamesound);
	            gameSound.getSound(0).setLooping(true);
	            gameSound.addSound(R.raw.button);
	        }	
	  if(MainMenu.isSoundOn)
	  {
	        	gameSound.playSound(0);
       }
	  
	  // Separate frame for the ad banner; this local hides the layout field for the rest of
	  // onCreate.
	  FrameLayout layout = (FrameLayout)findViewById(R.id.adFrame);
		TenlogixAds.onCreate(this, layout , "Mixing", null);
		
	}

	
	/**
	 * Entered when the third ingredient is tapped: puts doi at its start spot, then runs the same
	 * direction, placement and plate test as the touch handler with the last stored xx and yy.
	 * Over the plate it jumps straight to batter stage 1 and hides the ingredients without
	 * advancing mixingCounter.
	 */
	public void OnDoiClick()
	{
		layout.updateViewLayout(doi, SetParams4(130, 90, 200, 400, Gravity.LEFT));
		selectedView = doi;
		sparams = new FrameLayout.LayoutParams(160, 160);
		sparams.gravity = Gravity.NO_GRAVITY;
		int x = xx+selectedView.getLeft()-selectedView.getWidth()/2;
		int y = yy+selectedView.getTop()-selectedView.getHeight()/2;
		int plateMiddleX = plate.getLeft()+plate.getWidth()/2;
		int midx = selectedView.getLeft()+selectedView.getWidth()/2;
		int midy = selectedView.getTop()+selectedView.getHeight()/2;
		
        if(midx>=plateMiddleX && y>selectedView.getTop() || midx<=plateMiddleX && y<selectedView.getTop())
    	{
        	right = true;
    	}
        
        if(midx>plateMiddleX && y<selectedView.getTop()|| midx<plateMiddleX && y>selectedView.getTop())
        {
        	right = false;
        }
			
			sparams.leftMargin = x;
			sparams.topMargin = y;
			layout.updateViewLayout(selectedView, SetParams4(160, 160, (int)getInverseX(x), (int)getInverseY(y), Gravity.TOP));
			if(plate.getLeft()+20<midx && midx<plate.getRight()-20 && 
					plate.getTop()+20<midy && midy<plate.getBottom()-30)
			{
				if(egg != null)
				{
					egg.setTag(R.drawable.eggcooked);
				}
				if(spoon != null)
				{
					spoon.setTag(R.drawable.oil);
				}
				if(jug != null)
				{
					jug.setTag(R.drawable.milk1);
				}

				param2.leftMargin = plate.getLeft()+30;
				param2.topMargin = plate.getTop()+30;
				param2.gravity = Gravity.NO_GRAVITY;
				powder.setTag(list.get(1));
				powder.setScaleType(ScaleType.CENTER);
						
				if(!manager.getSound(5).isPlaying())
					manager.playSound(5);
				egg.setVisibility(View.INVISIBLE);
				jug.setVisibility(View.INVISIBLE);
				spoon.setVisibility(View.INVISIBLE);
				
			int step = dy;
			if(dy>= 24)
			{
				step%= 24;
			}

			if(right==true)
			{
				rotation = rotation + 5 + step;
			}
			if(right==false)
			{
				if(rotation>=0)
				rotation = rotation*-1;
				rotation = rotation - 5 - step;
			}
		RotateBitmap(powder, rotation);
		}
	}

	/**
	 * Scales positive sizes and both margins from design units; MATCH_PARENT and WRAP_CONTENT are
	 * negative, so they pass through unchanged.
	 */
	public FrameLayout.LayoutParams SetParams5(int width,int height,int left,int top,int gravity) 
	{
		FrameLayout.LayoutParams params;

		if(width > 0)
			width = (int)getX(width);
		if(height > 0)
			height = (int)getY(height);
		params = new FrameLayout.LayoutParams(width, height);
		params.leftMargin = (int)getX(left);
		params.topMargin = (int)getY(top);
		params.gravity = gravity;
		return params;
	}
	/**
	 * Sizes are not scaled; they grow by 32 px on screens up to 580x1024 that exceed 500x860, and
	 * by 48 px beyond that. E.g. width 230 becomes 262 at 540x960, 278 at 720x1280, and stays 230
	 * at 480x800.
	 */
	public FrameLayout.LayoutParams SetParams2(int width, int height, int left, int top, int gravity) {
		FrameLayout.LayoutParams params;
		if(width > 0)
			{
			if(getScreenWidth() <= 500 && getScreenHeight() <=860)
			{
				Log.e("c", "Medium Density");
			}
			else if(getScreenWidth() <= 580 && getScreenHeight() <=1024) 
			{
				width+=32;
					Log.e("c", "High 1 Density");	
			}
			else
			{
				width+=48;
				Log.e("c", "High 2 Density");
			}
		}
		if(height > 0)
		{
			if(getScreenWidth() <= 500 && getScreenHeight() <=860)
			{
				Log.e("c", "Medium Density");
			}
			else if(getScreenWidth() <= 580 && getScreenHeight() <=1024) 
			{
				height+=32;
				Log.e("c", "High 1 Density");	
			}
			else
			{
				height+=48;
				Log.e("c", "High 2 Density");
			}
		}
			params = new FrameLayout.LayoutParams(width, height);
			params.leftMargin = (int)getX(left);
			params.topMargin = (int)getY(top);
			params.gravity = gravity;
		

		return params;
	}

	/**
	 * The view wraps its content; only the margins are scaled, and the width and height arguments
	 * are not read.
	 */
	public FrameLayout.LayoutParams SetParams4(int width, int height, int left, int top, int gravity) {
		FrameLayout.LayoutParams params;
		
			params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.leftMargin = (int)getX(left);
			params.topMargin = (int)getY(top);
			params.gravity = gravity;
		

		return params;
	}
	

	/**
	 * Returns the board to the add-ingredients stage: clears counters and flags, restores each
	 * ingredient's image, tag, alpha and listener, and puts them back at design x 35, 210 and 340,
	 * y 240.
	 */
	public void reset(){
		next.setVisibility(View.INVISIBLE);
		mix.setVisibility(View.VISIBLE);
		steps = 0;
		CompleteCount = 0;
		egg.setVisibility(View.INVISIBLE);
		jug.setVisibility(View.INVISIBLE);
		spoon.setVisibility(View.INVISIBLE);
		message = "Tap on the items to add.";
		mixingCounter = 0;
		handler.sendEmptyMessage(0);
		param2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		param2.gravity = Gravity.NO_GRAVITY;
		param2.leftMargin = (int)getX(35);
		param2.topMargin = (int)getY(240);
		egg.setTag(R.drawable.egg);
		// unbindViewReferences removes the click listener, so SetOnClickListener has to follow it.
		unbindViewReferences(egg);
		egg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.egg));
		SetOnClickListener(egg);
		egg.setAlpha(255);
		
		// updateViewLayout throws for a view that is not a child of layout, in which case the view
		// is added instead.
		try {
			layout.updateViewLayout(egg, param2);
		} 
		catch(Exception e) {
			layout.addView(egg);
		}
		
		isEggUsed=false;
		param2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param2.gravity = Gravity.NO_GRAVITY;
		param2.leftMargin = (int)getX(210);
		param2.topMargin = (int)getY(240);
		jug.setTag(R.drawable.jug);
		jug.setAlpha(255);
		unbindViewReferences(jug);
		jug.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.jug));
		SetOnClickListener(jug);
		try {
			layout.updateViewLayout(jug, param2);
		} 
		catch(Exception e) {
			layout.addView(jug);
		}
		isJugUsed=false;
		param2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param2.gravity = Gravity.NO_GRAVITY;
		param2.leftMargin = (int)getX(340);
		param2.topMargin = (int)getY(240);
		spoon.setTag(R.drawable.spoon);
		unbindViewReferences(spoon);
		spoon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.spoon));
		spoon.setAlpha(255);
		SetOnClickListener(spoon);
		try {
			layout.updateViewLayout(spoon, param2);
		} 
		catch(Exception e) {
			layout.addView(spoon);
		}
		
		isSpoonUsed=false;
		selectedView=null;
		v1=null;
		doi.setVisibility(View.INVISIBLE);
		click=false;
	}
	/**
	 * Each ingredient counts only on its first tap, guarded by its isXUsed flag and by dropping
	 * its listener; that tap swaps in the poured image, moves the view, and bumps steps and
	 * CompleteCount.
	 */
	public void SetOnClickListener(final ImageView view)
	{
		view.setOnClickListener
		(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Log.e("demo", "Clicked");
				if(moving == false)
				{
					manager.playSound(0);
					if(selectedItem != null)
					{
						selectedItem = null;					
					}
					click = false;
					tempView = null;
					click = true;
					tempView = view;
					layout.bringChildToFront(mix);
				if(v == egg)
				{
					selectedItem = egg;
					if(isEggUsed == false)
					{
						egg.setOnClickListener(null);
						isEggUsed = true;
						time = 0;
						unbindViewReferences(egg);
						egg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.eggcooked));
						egg.setAlpha(230);
						egg.setTag(R.drawable.eggcooked);
						egg.setLayoutParams(SetParams5(120, 100, 150, 500, Gravity.LEFT));
						steps++;	
						CompleteCount++;
						handler.sendEmptyMessage(0);
					}
				}
				if(v == jug)
				{
					if(isJugUsed == false)
					{
						manager.playSound(4);
						unbindViewReferences(jug);
						jug.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.milk1));
						time = 0;
						layout.bringChildToFront(jug);
						layout.bringChildToFront(mix);
						jug.setOnClickListener(null);
						jug.setAlpha(100);
						manager.playSound(4);
						isJugUsed = true;
						steps++;	
						CompleteCount++;
						jug.setLayoutParams(SetParams5(100, 100, 150, 500, Gravity.LEFT));
						selectedItem = spoon;
						jug.setTag(R.drawable.milk1);
						jug.setOnClickListener(null);
						selectedItem = jug;
						handler.sendEmptyMessage(0);
					}

				}
				if(v == spoon)
				{
					
					if(isSpoonUsed == false)
					{
						unbindViewReferences(spoon);
						spoon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.oil));
						time = 0;
						layout.bringChildToFront(spoon);
						layout.bringChildToFront(mix);
						spoon.setAlpha(100);
						spoon.setOnClickListener(null);
						spoon.setTag(R.drawable.oil);
						manager.playSound(2);
						isSpoonUsed = true;
						steps++;	
						CompleteCount++;
						spoon.setOnClickListener(null);
						spoon.setLayoutParams(SetParams5(100, 100, 150, 500, Gravity.LEFT));
						selectedItem = spoon;
						handler.sendEmptyMessage(0);
					}
				}
				// selectedItem was cleared at the start of this tap, so this runs only when this
				// tap set it; with three ingredients in, doi is placed, stirring is prompted and
				// an interstitial is requested.
				if(selectedItem != null)
				{
					manager.playSound(0);
					if(CompleteCount >= 3)
					{
						OnDoiClick();
						message = "Now mix the solution.";
	    		        handler.sendEmptyMessage(0);
	    		        CallInterstitial();
					}
				}
				j=0;
				}
			}
		});

	}

	/**
	 * Steps from (x1,y1) toward (x2,y2) along the longer axis, one unit per point, truncating to
	 * ints; the start is left out and the last point is the end. E.g. (0,0) to (4,2) gives (1,0),
	 * (2,1), (3,1), (4,2). Equal points make n 0, so the list comes back empty.
	 */
	public ArrayList<Point> GetIncPath(double x1, double y1, double x2, double y2)
	{
		ArrayList<Point> o = new ArrayList<Point>();
		double dy = y2 - y1;
		double dx = x2 - x1;
		try
		{

			//incremental differential analyser

			double  n;
			if(Math.abs(dx)>=Math.abs(dy))
			{
				n = Math.abs (dx);
			}
			else
			{
				n = Math.abs(dy);
			}
			final double X_inc = (dx/n);
			final double Y_inc = (dy/n);
			Point p = new Point();
			for(int i=1;i<=n;i++)
			{
				x1 = x1+X_inc;
				y1 = y1+Y_inc;
				p = new Point();
				p.x= (int)x1;
				p.y = (int)y1;

				o.add(p);

			}
			Log.e("c", " x1 "+x1+
					" y1 "+y1+
					" x2 "+x2+
					" Y2 "+y2+
					"  INCX "+X_inc+
					"   incY: " +Y_inc);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return o;
	}
	/**
	 * Content-sized like SetParams4; only the margins are scaled.
	 */
	public FrameLayout.LayoutParams SetParams(int width, int height, int left, int top, int gravity) 
	{
		FrameLayout.LayoutParams params;

		params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = (int)getX(left);
		params.topMargin = (int)getY(top);
		params.gravity = gravity;
		return params;
	}

	public FrameLayout.LayoutParams SetParams3(int width, int height, int left, int top, int gravity) 
	{
		FrameLayout.LayoutParams params;

		if(width > 0)
			width = (int)getX(width);
		if(height > 0)
			height = (int)getY(height);
		params = new FrameLayout.LayoutParams(width, height);
		params.leftMargin = (int)getX(left);
		params.topMargin = (int)getY(top);
		params.gravity = gravity;
		return params;
	}
	
	/**
	 * Maps a 480-wide design x to screen pixels, i.e. x * width / 480, so 240 on a 720-pixel
	 * screen gives 360; getY does the same against 800.
	 */
	public float getX(float x) {
		float x_ = x * 100.0f / 480.0f;
		return x_ / 100.0f * getScreenWidth();
}
public float getY(float y) {
	float y_ = y * 100.0f / 800.0f;
	return y_ / 100.0f * getScreenHeight();
}
/**
 * Inverse of getX: screen pixels back to design units; getInverseY does the same against 800.
 */
public float getInverseX(float x) {
	float x_ = x * 100.0f / getScreenWidth();
	return x_ / 100.0f * 480.0f;
}
public float getInverseY(float y) {
	float y_ = y * 100.0f / getScreenHeight();
	return y_ / 100.0f * 800.0f;
}
/**
 * Queries the default display on every call.
 */
public int getScreenWidth() {
	Display display = ((WindowManager) getSystemService(WINDOW_SERVICE))
			.getDefaultDisplay();
	return display.getWidth();
}

public int getScreenHeight() {
	Display display = ((WindowManager) getSystemService(WINDOW_SERVICE))
			.getDefaultDisplay();
	return display.getHeight();
}

	/**
	 * Decodes a fresh bitmap from the view's tag each time and rotates it by the total angle, so
	 * repeated calls do not stack rotations; the result grows to fit the turned corners. Any
	 * failure, such as a tag that is not an Integer, is swallowed and null is returned. The unbind
	 * step also clears the view's click listener.
	 */
	public Bitmap RotateBitmap(ImageView view, float angle) {
		
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		Bitmap transformed = null;
		try	{
		Bitmap source = BitmapFactory.decodeResource(getResources(),(Integer)view.getTag());
		
		 transformed = Bitmap.createBitmap(source, 0, 0, 
				source.getWidth(), source.getHeight(), matrix, true);
		 unbindViewReferences(view);
		view.setImageBitmap(transformed);	
		} 
		catch(Exception e) {}

		return transformed;		
	}

	/**
	 * Scales, then rotates, the given bitmap and returns the new one without touching any view.
	 */
	public Bitmap RotateBitmap(Bitmap source, float angle, float scale_X_Factor, float scale_Y_Factor) {
		Matrix matrix = new Matrix();
		matrix.postScale(scale_X_Factor, scale_Y_Factor);
		matrix.postRotate(angle);
		Bitmap transformed = Bitmap.createBitmap(source, 0,0, 
				source.getWidth(), source.getHeight(), matrix, true);
		
		return transformed;		
	}

	/**
	 * Decodes the tagged drawable, scales it by the factors and shows the result in the view.
	 */
	public Bitmap ScaleBitmap(ImageView view, float scale_X_Factor, float scale_Y_Factor) {
		Matrix matrix = new Matrix();
		matrix.postScale(scale_X_Factor, scale_Y_Factor);
		Bitmap source = BitmapFactory.decodeResource(getResources(),(Integer)view.getTag());
		Bitmap transformed = Bitmap.createBitmap(source, 0,0, 
				source.getWidth(), source.getHeight(), matrix, true);
		unbindViewReferences(view);
		view.setImageBitmap(transformed);
		
		return transformed;		
	}

	public void ScaleBitmap(ImageView view, int scale_X_Factor, int scale_Y_Factor) {
		Bitmap source = BitmapFactory.decodeResource(getResources(),(Integer)view.getTag());
		Bitmap transformed = Bitmap.createScaledBitmap(source,source.getWidth(), source.getHeight(), true);
		unbindViewReferences(view);
		view.setImageBitmap(source);

	}

	/**
	 * Draws the background resource, then each listed view's tagged drawable at that view's left
	 * and top, and writes the result as a full-quality JPEG named trg.jpg in external storage;
	 * errors are shown in a toast.
	 */
	public void Save(int background, ArrayList<ImageView> other) 
	{
		//Create a new image bitmap and attach a brand new canvas to it
		Bitmap bmp = BitmapFactory.decodeResource(getResources(),background);
		Bitmap bmOverlay = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
		Canvas canvas = new Canvas();
		canvas.setBitmap(bmOverlay);

		//Draw the image bitmap into the cavas
		canvas.drawBitmap(bmp, 0, 0, null);

		for (int i=0;i<other.size();i++)
		{
			Bitmap bmps = BitmapFactory.decodeResource(getResources(),(Integer)other.get(i).getTag());
			int left = other.get(i).getLeft();
			int top = other.get(i).getTop();

			canvas.drawBitmap(bmps,left,top, null);
		}
		//Save the buffer into the image file by calling the compress method of the image
		String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
        File file = new File(extStorageDirectory + "/", "trg.jpg");
           try {
                   OutputStream outStream = new FileOutputStream(file);
                   bmOverlay.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                   outStream.flush();
                   outStream.close();
                   Toast.makeText(this, "Saved to"+extStorageDirectory+"/ trg.jpg", Toast.LENGTH_LONG).show();
           } catch(FileNotFoundException e) {
       		e.printStackTrace();
        	   Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
           } catch(IOException e) {
        	   e.printStackTrace();
       		Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
           }

	}
	
	public Bitmap getBitmapFromId(int id)
	{
		return BitmapFactory.decodeResource(getResources(), id);
	}
	
	/**
	 * Only the back key is consumed, and it asks before leaving; other keys return false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isTrue = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			yesNoDialog("Are you sure to go back to Main Menu?", "Yes",
					"No");
			isTrue = true;
		}
		return isTrue;
	}

	/**
	 * Yes closes this screen and opens MainMenu; No only plays the click, and the dialog closes
	 * itself.
	 */
	void yesNoDialog(String message, String option1, String option2)
	{

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage(message);
		alert.setPositiveButton(option1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,
					int whichButton) {
				manager.playSound(0);
				Mixing.this.finish();
				startActivity(new Intent(Mixing.this,
						MainMenu.class));
			}
		});
		alert.setNegativeButton(option2,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int whichButton) {
						manager.playSound(0);
					}
				});

		alert.show();

	
}
	/**
	 * StoreDialog is shown by UnlockIt when points are short; Not Now hides the overlay and clears
	 * the locked-click flag.
	 */
	public void MakeDialogs()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("You dont have 100 CPs to unlock this Item. Get CPs.")
		       .setCancelable(false)
		       .setIcon(R.drawable.icon)
		       .setPositiveButton("Get Cooking Points", new DialogInterface.OnClickListener() 
		       {
		           public void onClick(DialogInterface dialog, int id) {
		           }
		       })
		       .setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int which) {
		        	   transImage.setVisibility(View.INVISIBLE);
		        	   flag_lockedClicked=false;
		               StoreDialog.dismiss();
		           }
		       });
		StoreDialog = builder.create();
	}
/**
 * Unlocks the pack at lastLockedSelected in memory, in the gallery and in preferences, then passes
 * -100 to Prefs.setPoints; lastLockedSelected comes from the gallery tap that led here.
 */
public void UnlockItem(){
	flag_lockedClicked=false;
	flag_AdClicked=true;
	isUnlocked[lastLockedSelected]=true;
	packsAdapter[lastLockedSelected]=packs[lastLockedSelected];
	myAdapter.SetImageArray(packsAdapter);
	myAdapter.notifyDataSetChanged();
	SharedPreferences mypref = getSharedPreferences("FileLog", Context.MODE_PRIVATE);
	SharedPreferences.Editor myprefedit;
	myprefedit = mypref.edit();
	myprefedit.putBoolean(flavorSharedPrefKey+lastLockedSelected,isUnlocked[lastLockedSelected]);
	myprefedit.commit();
	Toast.makeText(getApplicationContext(), "Flavor unlocked", Toast.LENGTH_SHORT).show();
	Prefs.setPoints(-100);
}
/**
 * 100 points or more opens the purchase dialog, e.g. 100 shows UnlockDialog while 99 shows the
 * store prompt.
 */
public void UnlockIt(){	
	if(Prefs.GetPoints() >= 100)
	{
		Cdialog.show();
	}
	else
	{
		flag_lockedClicked=false;
		transImage.setVisibility(View.INVISIBLE);
		StoreDialog.show();
	}
}
/**
 * Only PROGRESS_DIALOGE builds a dialog, an indeterminate cancelable spinner; any other id returns
 * null.
 */
public Dialog onCreateDialog(int id) 
{
	Dialog mDialoge = null;
	switch(id) {
	case PROGRESS_DIALOGE:
		mDialoge = new ProgressDialog(this);
		((ProgressDialog) mDialoge).setMessage("Please wait while loading...");
		((ProgressDialog) mDialoge).setIndeterminate(true);
		((ProgressDialog) mDialoge).setCancelable(true);
		break;
	}
	return mDialoge;
}
private static final int PROGRESS_DIALOGE = 0;
private static final String AdPlace="Mixing";

/**
 * Purchase dialog for a locked pack, built once in onCreate and reused on every locked tap.
 */
public class UnlockDialog extends Dialog implements android.view.View.OnClickListener
{
	ImageView Yes, Icon, No;
	TextView text;
	public UnlockDialog(Context context) 
	{
		super(context);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.congdialog);
		text = (TextView) findViewById(R.id.text);
		Yes = (ImageView)findViewById(R.id.yes);
		Icon = (ImageView)findViewById(R.id.icond);
		No = (ImageView)findViewById(R.id.no);
		Yes.setOnClickListener(this);
		No.setOnClickListener(this);
	}
	/**
	 * Yes makes the purchase before dismissing; both buttons hide the overlay and clear the
	 * locked-click flag.
	 */
	public void onClick(View v) 
	{
		if(v == Yes)
		{
			UnlockItem();
			dismiss();
			transImage.setVisibility(View.INVISIBLE);
			flag_lockedClicked=false;
		}
		else if(v == No)
		{
			transImage.setVisibility(View.INVISIBLE);
			flag_lockedClicked=false;
			dismiss();
			transImage.setVisibility(View.INVISIBLE);
			flag_lockedClicked=false;
		}
	}
	/**
	 * Refreshes the icon and cost text before showing, because the dialog is reused while the pack
	 * and the point total change.
	 */
	public void show()
	{
		Icon.setBackgroundResource(packs[lastLockedSelected]);
		text.setText("Cost: 100 Cooking Points. \nTotal Cooking Points: "+Prefs.GetPoints()+"\nAre you sure?");
		super.show();
	}
}
}
