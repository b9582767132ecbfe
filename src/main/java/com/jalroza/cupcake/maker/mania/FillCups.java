/*
 * The screen where the player places six cup liners picked from a sliding gallery into six slots,
 * then taps the cake once per slot to fill them, and finally passes everything on to the baking
 * screen. A gallery tap stores the chosen position in index and the tapped item in view. The
 * onClick listener then draws that liner in a slot and tags the slot with its side image id. Once
 * six slots are tagged, the tray and cake appear, and the cake's onBakeClick switches to fill mode
 * with six fill slots served by onFillClick. After six fills the next button shows and sends the
 * cake id and the six tags to Baking. Every position is authored on a 480x800 grid and scaled to
 * the real screen by getX and getY.
 */
package com.jalroza.cupcake.maker.mania;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.tls.dynamicads.TenlogixAds;

import java.util.ArrayList;

public class FillCups extends Activity {
	
	 /**
	  * Placement name passed to the ad calls in onCreate.
	  */
	 String AdPlace = "FillCups";
	
	 FrameLayout frameLayout;
	 TextView text;
	 ImageView cupView1;
	 ImageView cupView2;
	 ImageView cupView3;
	 ImageView cupView4;
	 ImageView cupView5;
	 ImageView cupView6;
	 ImageView cupView7;
	 ImageView cupView8;	
	 ImageView cupView9;	
	 ImageView cupView10;	
	 ImageView cupView11;	
	 ImageView cupView12;	
	 ImageView tray,bake;
	 /**
	  * view holds the gallery item last tapped; onClick only places a liner while it is non-null,
	  * and fill mode forces it back to null.
	  */
	 ImageView view,next,previous;
	 Gallery gallery;
	 /**
	  * Gallery position of the chosen liner; it is written by the gallery listener and read by
	  * onClick as an index into topView and sideView.
	  */
	 int index=0;
	 int itemIndex;
	 /**
	  * Set to 1 by a cake tap and cleared by the next fill, so each fill slot needs its own cake
	  * tap first.
	  */
	 int isBakeSelected=0;
	 /**
	  * Number of cup slots that hold a liner; it rises only on a slot's first placement, so
	  * re-picking a slot swaps the liner without counting twice.
	  */
	 int cupCount=0;
	 float x,y;
	 Integer[] isFilled={0,0,0,0,0,0};
	 /**
	  * topView and sideView are parallel: entry i of each is the same liner, the top image drawn
	  * in the slot and the side image id kept as the slot's tag.
	  */
	 Integer[] topView = { 
			 R.drawable.c17,R.drawable.c19,//1,2 
			 R.drawable.c21,R.drawable.c23,//3,4
   			 R.drawable.c25,R.drawable.c1, //5,6
   			 R.drawable.c3,R.drawable.c5, //7,8 
   			 R.drawable.c7,R.drawable.c9, //9,10
   			 R.drawable.c11,R.drawable.c13,//11,12
   			 R.drawable.c15 }; //13
	 Integer[] sideView = { 
			 R.drawable.c18,R.drawable.c20, //1,2 
			 R.drawable.c22,R.drawable.c24,  //3,4
   			 R.drawable.c26,R.drawable.c2, //5,6 
   			 R.drawable.c4, R.drawable.c6, //7,8
   			 R.drawable.c8,R.drawable.c10, //9,10
   			 R.drawable.c12,R.drawable.c14,//11,12
   			 R.drawable.c16 };//13
	 Integer[] cupId={0,0,0,0,0,0};
	 int lastClicked;
	 /**
	  * Becomes 1 once the cake is tapped, after which gallery taps no longer select a liner.
	  */
	 int fillStart=0;
	 int cakeId=0;
	 /**
	  * Counts distinct fill slots filled; at six the next button is shown.
	  */
	 int steps=0;
	 
	 FrameLayout.LayoutParams params;
	 FrameLayout Adlayout;
          /**
           * Static, so it alternates across every creation of this screen in the process, not just
           * within one instance.
           */
          static boolean DisplayInterstitial=false;
        
	 /**
	  * Only the margins are scaled here; the view keeps wrap-content size whatever sizex and sizey
	  * are.
	  */
	 public FrameLayout.LayoutParams SetParams(int sizex,int sizey,int postx,int posty,int gravity)
		{
			
				FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
			 
			params.leftMargin=(int)getX(postx);
			params.topMargin=(int)getY(posty);
			params.gravity=gravity;
			return params;
		}
	 /**
	  * Enlarges positive sizes by a fixed step chosen by screen size: +0 up to 500x860, +32 up to
	  * 580x1024, +48 otherwise. A 540x960 screen therefore turns 100 into 132. Margins are scaled
	  * as in SetParams3.
	  */
	 public FrameLayout.LayoutParams SetParams2(int sizex,int sizey,int postx,int posty,int gravity)
		{
			Configuration configuration = FillCups.this.getResources().getConfiguration();
			 int screenLayout = (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
			 
			if(sizex >0)
			{
				if(getScreenWidth() <= 500 && getScreenHeight() <= 860)
				{
					sizex += 0; Log.e("c", "Medium Density");
				}
				else if(getScreenWidth() <= 580 && getScreenHeight() <= 1024)
				{
					sizex += 32; Log.e("c", "High 1 Density");
				}
				else
				{
					sizex += 48; Log.e("c", "High 2 Density");
				}
			}
			
			if(sizey >0)
			{
				if(getScreenWidth() <= 500 && getScreenHeight() <= 860)
				{
					sizey += 0; Log.e("c", "Medium Density");
				}
				else if(getScreenWidth() <= 580 && getScreenHeight() <= 1024)
				{
					sizey += 32; Log.e("c", "High 1 Density");
				}
				else
				{
					sizey += 48; Log.e("c", "High 2 Density");
				}
			}
			FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(sizex,sizey);
			params.leftMargin=(int)getX(postx);
			params.topMargin=(int)getY(posty);
			params.gravity=gravity;
			return params;
		}
	 public FrameLayout.LayoutParams SetParams3(int sizex,int sizey,int postx,int posty,int gravity)
		{
		 // Only positive sizes are scaled, so the FILL_PARENT and WRAP_CONTENT constants, which
		 // are negative, pass through unchanged.
		 if(sizex>0)
			 sizex=(int)getX(sizex);
		 if(sizey>0)
			 sizey=(int)getY(sizey);
				FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(sizex,sizey);
			params.leftMargin=(int)getX(postx);
			params.topMargin=(int)getY(posty);
			params.gravity=gravity;
			return params;
			
		
		}
	 /**
	  * Maps a coordinate on the 480-wide design grid to screen pixels, which works out to x/480
	  * times the width; on a 720-pixel-wide screen, 240 becomes 360.
	  */
	 public float getX(float x)
		{
			float x_=x*100/480;
			return (x_/100)*this.getScreenWidth();
		}

	     /**
	      * Same mapping against an 800-high grid, so 400 on a 1280-pixel-high screen becomes 640.
	      */
	     public float getY(float y)
		{
			float y_=y*100/800;
			return (y_/100)*this.getScreenHeight();

		}
		public  int getScreenWidth()
		{
			Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
		    return display.getWidth();  // deprecated
		}
		public  int getScreenHeight()
		{
			Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
		    return display.getHeight();  // deprecated
		}
		/**
		 * Walks the tree depth first, clearing each view's listeners and drawable callbacks before
		 * emptying the group, so child views and bitmaps are no longer held through the root.
		 */
		void unbindViewGroupReferences (ViewGroup viewGroup) {
			  if (viewGroup != null) {
			    unbindViewReferences(viewGroup);
			    int nrOfChildren = viewGroup.getChildCount();
			    Log.d("check","--ViewGroup--");
			    for (int i = 0; i < nrOfChildren; i++) {
			      View view = viewGroup.getChildAt(i);
			      unbindViewReferences(view);
			      if (view instanceof ViewGroup)
			        // recursive call
			        unbindViewGroupReferences((ViewGroup) view);
			    }
			    try {
			      viewGroup.removeAllViews();
			    } catch (Throwable mayHappen) {
			      // AdapterViews, ListViews and potentially other ViewGroups don't support the removeAllViews operation
			}
		  }
		}
		/**
		 * Each listener reset sits in its own try so that a view rejecting one of them still has
		 * the rest cleared.
		 */
		void unbindViewReferences (View view) {
			  if (view != null) {
				  Log.d("check",view.toString()+" ImageView not null ");
			    try {
			      view.setOnClickListener(null);
			    } catch (Throwable mayHappen) {
			}
			    try {
				      view.setOnCreateContextMenuListener(null);
				    } catch (Throwable mayHappen) {
				}
			    try {
				      view.setOnFocusChangeListener(null);
				    } catch (Throwable mayHappen) {
				}
			    try {
				      view.setOnKeyListener(null);
				    } catch (Throwable mayHappen) {
				}
			    try {
				      view.setOnLongClickListener(null);
				    } catch (Throwable mayHappen) {
				}try { 
				      view.setOnClickListener(null);
				    } catch (Throwable mayHappen) {
				}
				      // The background's callback points back at the view; clearing it breaks that
				      // link.
				      Drawable d = view.getBackground();
				      if (d != null) {
				    	  Log.d("check",view.toString()+" ImageView background not null "+d.toString());
				        d.setCallback(null);
				      }  
				    
				      // ImageView specific calls
				      if (view instanceof ImageView) {
				        ImageView imageView = (ImageView) view;
				        d = imageView.getDrawable();
				        if (d != null) {
				        	Log.d("check",view.toString()+" ImageView drawable not null "+d.toString());
				          d.setCallback(null);
				        }
				        imageView.setImageDrawable(null);
				        imageView.setBackgroundDrawable(null);
				       
				      }
			      
		  }
		}
		@Override
		protected void onDestroy() {
			  // The click sound manager is released before the views are unbound, and it is not
			  // used after this point.
			  manager.Release();
				manager=null;
			  unbindViewGroupReferences(frameLayout);
			  frameLayout=null;
			  view=null;
			  tray=null;bake=null;next=null;previous=null;
			  cupView1=null;cupView2=null;cupView3=null;cupView4=null;cupView5=null;
			  cupView6=null;cupView7=null;cupView8=null;cupView9=null;cupView10=null;
			  cupView11=null;cupView12=null;
			  System.gc();
			  TenlogixAds.dismissAll();
			  super.onDestroy();
			
		}		
		@Override
		public void onPause() {
			try
		   	{
		   		// Background music is shared through MainMenu, so leaving this screen stops it for
		   		// the whole app until onResume starts it again.
		   		if(MainMenu.gameSound!= null)
		   			MainMenu.gameSound.stopSound(0);
		   	} catch (Exception e) { e.printStackTrace(); }
			pause_chk=1;
			Log.i("Baking","onPause");
			super.onPause();
			TenlogixAds.onPause(this);
		
		}
		
		 private int resume_counter;
		 private int pause_chk=0;
		@Override
		public void onResume() {
			Log.i("Baking","onResume");
			if(resume_counter<=0)
			{}
			else
			{}
			resume_counter++;
			
			try
			{
				// Recreates the shared music player if it was never made, registering the looping
				// track as sound 0, then plays it only when sound is enabled.
				if(MainMenu.gameSound == null)
				{
					Log.i("Baking","gamesound is null");
					MainMenu.gameSound = new SoundManager(FillCups.this.getApplicationContext());
					MainMenu.gameSound.addSound(R.raw.gamesound);
					MainMenu.gameSound.getSound(0).setLooping(true);
				}
				
				if(MainMenu.isSoundOn)
					MainMenu.gameSound.playSound(0);
				} 
			catch (Exception e) { e.printStackTrace(); }
			
			super.onResume();
			TenlogixAds.onResume(this);
		
			
		}

		@Override
		public void onStart() {
			super.onStart();
			 Log.d("Flurryy App", "onStart....");
			 // Begins an analytics session and logs a timed event named after this activity;
			 // onStop ends the session.
			 FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
			 FlurryAgent.setUseHttps(true);
			 FlurryAgent.logEvent(FillCups.this.getLocalClassName(), true);
			 FlurryAgent.onPageView();	
		}
		@Override
		public void onStop() {
			Log.d("Flurryy App", "onStop....");
			 super.onStop();
			 FlurryAgent.onEndSession(this);
		}
		@Override
		protected void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			// Kept under the same key that onCreate reads back first when the screen is recreated.
			outState.putInt("cake", cakeId);
		}
		 
		
	     SoundManager manager;
	     View.OnClickListener onBakeClick,onClick,onFillClick;
		@Override
		public void onCreate(Bundle savedInstanceState) {
			// The window flags and the no-title request come before setContentView, because window
			// features must be requested before content is set.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,    WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			 getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
			 requestWindowFeature(Window.FEATURE_NO_TITLE);
			// without a saved state the lookup fails and the cake comes from the intent; a
			// recreated screen reads what onSaveInstanceState kept
			try
			{
				cakeId = savedInstanceState.getInt("cake");
			}
			catch(Exception e)
			{
				cakeId = getIntent().getExtras().getInt("cake");
			}
		   
			super.onCreate(savedInstanceState);
			
			setContentView(R.layout.baking);
			
		     frameLayout=(FrameLayout)findViewById(R.id.frame1);
		     // Local sounds in add order: 0 for button, 1 for add and 2 for exit; the listeners
		     // below refer to them by these indexes.
		     manager=new SoundManager(getApplicationContext());
		     manager.addSound(R.raw.button);
		     manager.addSound(R.raw.add);
		     manager.addSound(R.raw.exit);

		     bake=(ImageView)findViewById(R.id.bake1);
		     bake.setScaleType(ScaleType.CENTER_INSIDE);
		     // The cake sits centred in a 180x180 box; it has no click listener until all six cups
		     // hold a liner.
		     frameLayout.updateViewLayout(bake,SetParams3(180,180,0,250,Gravity.CENTER));
		     next=(ImageView)findViewById(R.id.nextbutton);
		     next.setScaleType(ScaleType.CENTER_INSIDE);
		     frameLayout.updateViewLayout(next,SetParams3(110,100,330,680,Gravity.LEFT));
		   
		     // Hidden until six fill slots are filled.
		     next.setVisibility(View.INVISIBLE);
		     // Gallery items show the side images, each 160x100 on the design grid with 20 units
		     // of padding on the left and right.
		     ImageAdapter adapter=new ImageAdapter(getApplicationContext(),sideView,(int)getX(160),(int)getY(100));
		     adapter.setPadding((int)getX(20), 0, (int)getX(20), 0);
		     text=(TextView)findViewById(R.id.text);
		     frameLayout.updateViewLayout(text,SetParams3(FrameLayout.LayoutParams.FILL_PARENT,50,0,210,Gravity.LEFT));
		     gallery=(Gallery)findViewById(R.id.gallery1); 
		     
		     // Arms one fill and sets up the six fill slots, each a little smaller than the cup
		     // slots and slightly inset over them, bringing them to the front so they catch taps.
		     // Because it runs on every cake tap, the slots are repositioned each time.
		     onBakeClick=new View.OnClickListener() {
				
				@Override
				public void onClick(final View v) {
					manager.playSound(1);
					view=null;
					isBakeSelected=1;
					fillStart=1;
					Log.e("a", "Cake Clicked");
					cupView7= (ImageView) findViewById(R.id.fillcup1);
					cupView7.setOnClickListener(onFillClick);
					cupView7.setScaleType(ScaleType.FIT_XY);
					frameLayout.updateViewLayout(cupView7,SetParams3(100,100,77,289,Gravity.TOP));
					frameLayout.bringChildToFront(cupView7);
					cupView7= (ImageView) findViewById(R.id.fillcup2);
					cupView7.setScaleType(ScaleType.FIT_XY);
					 frameLayout.updateViewLayout(cupView7,SetParams3(100,100,196,289,Gravity.TOP));
					 frameLayout.bringChildToFront(cupView7);
					 cupView7.setOnClickListener(onFillClick);
					 
					 cupView7= (ImageView) findViewById(R.id.fillcup3);
					 cupView7.setScaleType(ScaleType.FIT_XY);
					 frameLayout.updateViewLayout(cupView7,SetParams3(100,100,316,289,Gravity.TOP));
					 frameLayout.bringChildToFront(cupView7);
					 cupView7.setOnClickListener(onFillClick);

					 cupView7= (ImageView) findViewById(R.id.fillcup4);
					 cupView7.setScaleType(ScaleType.FIT_XY);
					 frameLayout.updateViewLayout(cupView7,SetParams3(100,100,77,408,Gravity.TOP));
					 frameLayout.bringChildToFront(cupView7);
					 cupView7.setOnClickListener(onFillClick);
					 
					 cupView7= (ImageView) findViewById(R.id.fillcup5);
					 cupView7.setScaleType(ScaleType.FIT_XY);
					 frameLayout.updateViewLayout(cupView7,SetParams3(100,100,196,408,Gravity.TOP));
					 frameLayout.bringChildToFront(cupView7);
					 cupView7.setOnClickListener(onFillClick);
					 cupView7= (ImageView) findViewById(R.id.fillcup6);
					 cupView7.setScaleType(ScaleType.FIT_XY);
					 frameLayout.updateViewLayout(cupView7,SetParams3(100,100,316,408,Gravity.TOP));
					 frameLayout.bringChildToFront(cupView7);
					 cupView7.setOnClickListener(onFillClick);
			}
		};	     
		     // Draws the cake image in the tapped fill slot. Only a slot's first fill tags it with
		     // cakeId and counts a step, so tapping the same slot again redraws it without
		     // advancing. The cake tap is used up either way.
		     onFillClick=new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(isBakeSelected==1)
					{
						Log.e("a", "Cake Clicked 2");
						Bitmap top = BitmapFactory.decodeResource(getResources(), cakeId); 
						 ((ImageView) v).setImageBitmap(top);
						if(v.getTag()==null)
						{
							if(steps<=6)
							{v.setTag(cakeId);
							manager.playSound(1);
							steps+=1;
							}
							
						}
						if(steps>=6)
							next.setVisibility(View.VISIBLE);
						isBakeSelected=0;
					}
				}
			};
		     
		     // Places the selected liner. The tag is always overwritten with the side image id,
		     // but the count only grows when the slot was empty.
		     onClick=new View.OnClickListener() {
					
					@Override
					public void onClick(final View v) {
						Log.e("a", "Clicke1");

						if(view!=null)
						{
							manager.playSound(1);
							Bitmap img = BitmapFactory.decodeResource(getResources(),
					                topView[index]);
							 ((ImageView) v).setImageBitmap(img);
							if(v.getTag()==null)
							 cupCount+=1;
							 v.setTag(sideView[index]); 
							 // When six slots hold liners, the tray and cake are shown and the
							 // cake becomes tappable. This block runs again on any later placement
							 // while the count is six.
							 if(cupCount==6)
							 {
								 tray=(ImageView)findViewById(R.id.tray1);
								 Bitmap platen = BitmapFactory.decodeResource(getResources(),
							                R.drawable.platen);
								 tray.setImageBitmap(platen);
								 tray.setScaleType(ScaleType.CENTER_INSIDE);
								 frameLayout.updateViewLayout(tray,SetParams3(235,260,0,250,Gravity.CENTER));
								 Bitmap top1 = BitmapFactory.decodeResource(getResources(),
											cakeId); 
								 bake.setImageBitmap(top1);
								 bake.setScaleType(ScaleType.CENTER_INSIDE);
								 frameLayout.updateViewLayout(bake,SetParams3(180,180,0,250,Gravity.CENTER));
								 bake.setOnClickListener(onBakeClick);
								 
								 text.setText("Tap to fill the cups with solution.");
								 
								 
							 }
							 Log.e("a", "Clicked2");
						
									}
					}
				};
		     
		     
				
			// Cup slots are laid out on a 3x2 grid: x at 70, 188 and 306, and y at 282 and 400 on
			// the design grid, with each slot 110 units square.
			cupView1 = (ImageView) findViewById(R.id.image1);
			cupView1.setScaleType(ScaleType.FIT_XY);
			 frameLayout.updateViewLayout(cupView1,SetParams3(110,110,70,282,Gravity.TOP));
			
			
			cupView1.setOnClickListener(onClick); 
			 frameLayout.bringChildToFront(cupView1);
			
			cupView2 = (ImageView) findViewById(R.id.image2);
			cupView2.setScaleType(ScaleType.FIT_XY);
			 frameLayout.updateViewLayout(cupView2,SetParams3(110,110,188,282,Gravity.TOP));
			cupView2.setOnClickListener(onClick); 
			 frameLayout.bringChildToFront(cupView2);
			
			
			cupView3 = (ImageView) findViewById(R.id.image3);
			cupView3.setScaleType(ScaleType.FIT_XY);
			 frameLayout.updateViewLayout(cupView3,SetParams3(110,110,306,282,Gravity.TOP));
			cupView3.setOnClickListener(onClick); 
			 frameLayout.bringChildToFront(cupView3);

			cupView4 = (ImageView) findViewById(R.id.image4);
			cupView4.setScaleType(ScaleType.FIT_XY);
			 frameLayout.updateViewLayout(cupView4,SetParams3(110,110,70,400,Gravity.TOP));
			cupView4.setOnClickListener(onClick); 
			 frameLayout.bringChildToFront(cupView4);
				

			cupView5 = (ImageView) findViewById(R.id.image5);
			 cupView5.setScaleType(ScaleType.FIT_XY);
			 frameLayout.updateViewLayout(cupView5,SetParams3(110,110,188,400,Gravity.TOP));
			 cupView5.setOnClickListener(onClick); 
			 frameLayout.bringChildToFront(cupView5);
				
			cupView6 = (ImageView) findViewById(R.id.image6);
				 cupView6.setScaleType(ScaleType.FIT_XY);	
			 frameLayout.updateViewLayout(cupView6,SetParams3(110,110,306,400,Gravity.TOP));	 
			 cupView6.setOnClickListener(onClick); 
			 frameLayout.bringChildToFront(cupView6);	
			
			
			 // The tags go out in slot order 1 to 6 under "cups", with the cake id under "cakeid".
			 // Each tag is the side image id of the liner in that slot.
			 next.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						Intent i=new  Intent(FillCups.this,Baking.class);
						i.putExtra("cakeid", cakeId);
						manager.playSound(0);
						ArrayList<Integer> cups=new ArrayList<Integer>();
						cups.add((Integer) cupView1.getTag());
						cups.add((Integer) cupView2.getTag());
						cups.add((Integer) cupView3.getTag());
						cups.add((Integer) cupView4.getTag());
						cups.add((Integer) cupView5.getTag());
						cups.add((Integer) cupView6.getTag());
						
						i.putExtra("cups", cups);
						startActivity(i);
						finish();
					}
				});
			gallery.setAdapter(adapter); 
	        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener () {

	        	  		  
				@Override
				public void onItemClick(AdapterView parent, View v, int position,
						long id) {
                  // Once filling has started, a gallery tap clears the selection instead of making
                  // one, which leaves the cup slots unchangeable.
                  if(fillStart!=1)
                  { 
                  	manager.playSound(1);
					view=(ImageView)v;
					index=position;
					itemIndex=index;
					}
                  else
                	  view=null;
				}
			});
		
			// Prefs are initialized before the ad calls that follow.
			Prefs.InitializePrefs(this);
	 		
			
			// An interstitial is requested on every second creation only: on the first the flag is
			// false and just flips to true, on the second the ad is requested and the flag flips
			// back.
			if(DisplayInterstitial==true)
		 	  	TenlogixAds.getInterestitial(AdPlace,this);
			DisplayInterstitial=!DisplayInterstitial;
		 	Adlayout=(FrameLayout)findViewById(R.id.adslayout);
		     TenlogixAds.onCreate(this,Adlayout,AdPlace,null);
	    	

		}
		 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
				boolean result=false;
				if(keyCode==KeyEvent.KEYCODE_BACK)
				{
					yesNoDialog("Are you sure to go back to Main Menu?","Yes","No");
					TenlogixAds.getInterestitial("FillCups1",this);
				
					result=true;
				}
				
				return result;
		}
		 /**
		  * The positive button plays the button sound, finishes this screen and opens the main
		  * menu. The negative button only plays the sound, and the dialog closes on its own.
		  */
		 void yesNoDialog(String message, String option1, String option2)
		 {
		    	
		     AlertDialog.Builder alert = new AlertDialog.Builder(this);
		     alert.setMessage(message);       
		     alert.setPositiveButton(option1, new DialogInterface.OnClickListener(){
		
		    	 public void onClick(DialogInterface dialog, int whichButton) {
		    		manager.playSound(0);
		        	finish();
		         	startActivity(new Intent(FillCups.this,MainMenu.class));
		           }
		      });
		     alert.setNegativeButton(option2, new DialogInterface.OnClickListener(){

	           public void onClick(DialogInterface dialog, int whichButton) {
	        	   manager.playSound(0);
	               return;
	           }
	      });
		     alert.show();                   
		   }
		 
		 
	}
