/*
 * Runs the oven step. It restores the chosen cake and cup list, shows the oven turning on, and
 * after a fixed delay opens Dressing with those values. onStart bumps ovenRun and starts a thread
 * that, 1 s later, posts message 0 to handle. That message starts a second thread that waits 5 s,
 * then shows the ready oven, and Dressing opens 2 s after that, about 8 s after onStart. onStop
 * bumps ovenRun again and clears handle's queue, so posts from a stopped run return without
 * acting.
 */
package com.jalroza.cupcake.maker.mania;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

public class Baking extends Activity{
	/**
	 * Created in onCreate and released in onDestroy; four sounds are added, and this class plays
	 * indices 0 and 3.
	 */
	SoundManager manager;
	FrameLayout mainLayout;
	/**
	 * Comes from the intent or saved state and is handed on to Dressing unchanged; onCreate reads
	 * its first six entries.
	 */
	ArrayList<Integer> cups;
	ImageView cupImage;
 /**
  * After a fresh start this holds the muffin id matched from mixtureIds, which Dressing receives
  * as "cake".
  */
 int cakeId;
 int cupId;

/**
 * Paired with muffinIds by index: the mixture at position a bakes into the muffin at position a,
 * so both arrays must keep the same length and order.
 */
Integer[] mixtureIds = {R.drawable.mixed16,R.drawable.mixed26,R.drawable.mixed36,R.drawable.mixed46,R.drawable.mixed56,R.drawable.mixed66,R.drawable.mixed76 };
Integer[] muffinIds={
    	R.drawable.vanillamuffin,R.drawable.blueberrymuffin,R.drawable.chocolatemuffin,R.drawable.strawberrymuffin,
    	R.drawable.bananamuffin,R.drawable.limegreenmuffin,R.drawable.raspberrymuffin
    };
    
	Integer[] cups1 = { 0, 0, 0, 0, 0, 0 };
	private int pause_chk=0;
	Gallery gallery;
	Handler handle;
	Handler retryHandler;
	/**
	 * The oven run that onStart scheduled last. onStop moves it on, so that the posts of an
	 * earlier run do nothing.
	 */
	int ovenRun;
	
	

	@Override
	public void onPause() {

		// Stops the shared menu music while this screen is hidden; exceptions are only printed, so
		// super.onPause still runs.
		try{
		if(MainMenu.gameSound!=null){
		MainMenu.gameSound.stopSound(0);}
		}catch(Exception e){
			e.printStackTrace();
		}
		pause_chk = 1;
		Log.i("Oven", "onPause");

		super.onPause();
	}

	@Override
	public void onResume() {

		try{
		// MainMenu.gameSound can be null here, so it is rebuilt with the game track looping as
		// sound 0 before playing.
		if(MainMenu.gameSound==null){
			MainMenu.gameSound=new SoundManager(getApplicationContext());
			MainMenu.gameSound.addSound(R.raw.gamesound);
			MainMenu.gameSound.getSound(0).setLooping(true);
		}
		if (MainMenu.isSoundOn == true)
			MainMenu.gameSound.playSound(0);}catch(Exception e){
				e.printStackTrace();
			}
		Log.i("Oven", "onResume");
		
		super.onResume();
	}

	@Override
	protected void onDestroy() {
				
		// Frees this screen's sounds, then strips listeners and drawable callbacks from the whole
		// view tree before dropping the fields.
		manager.Release();
	manager = null;
	this.unbindViewGroupReferences(mainLayout);
		mainLayout = null;
		cupImage=null;
		System.gc(); 

		super.onDestroy();

	}

	/**
	 * Depth-first: the group itself, then each child, recursing into child groups, and only
	 * afterwards removes the group's children; a child group passes through unbindViewReferences
	 * twice, once here and once in its own call.
	 */
	void unbindViewGroupReferences(ViewGroup viewGroup) { 

		if (viewGroup != null) {
			unbindViewReferences(viewGroup);

			int nrOfChildren = viewGroup.getChildCount(); 

			Log.d("check", "--ViewGroup--");
			for (int i = 0; i < nrOfChildren; i++) { 
				View view = viewGroup.getChildAt(i); 

				unbindViewReferences(view);

				if (view instanceof ViewGroup) { 
					unbindViewGroupReferences((ViewGroup) view); 
				} 

			} 
			try { 
				viewGroup.removeAllViews(); 
			} catch (Throwable mayHappen) { // AdapterViews, ListViews and potentially other ViewGroups don't support the removeAllViews operation 
			} 
		} 
	} 

	/**
	 * Each listener is cleared in its own try, so one failing setter does not stop the rest.
	 */
	void unbindViewReferences(View view) {

		if (view != null) {
			Log.d("check", view.toString() + " ImageView not null ");

			try {
				view.setOnClickListener(null);
			} catch (Throwable mayhappen) {

			}
			try {
				view.setOnCreateContextMenuListener(null);
			} catch (Throwable mayhappen) {

			}
			try {
				view.setOnFocusChangeListener(null);
			} catch (Throwable mayhappen) {

			}
			try {
				view.setOnKeyListener(null);
			} catch (Throwable mayhappen) {

			}
			try {
				view.setOnLongClickListener(null);
			} catch (Throwable mayhappen) {

			}
			try {
				view.setOnClickListener(null);
			} catch (Throwable mayhappen) {

			}

			// Detaching the background's callback, and for an ImageView also its image's, leaves
			// the drawable no longer pointing at this view; the ImageView then drops both
			// drawables.
			Drawable d = view.getBackground();
			if (d != null) {
				Log.d("check", view.toString()
						+ " ImageView background not null " + d.toString());
				d.setCallback(null);
			}
			if (view instanceof ImageView) {
				ImageView mbutton = (ImageView) view;
				d = mbutton.getDrawable();
				if (d != null) {
					Log.d("check", view.toString()
							+ " ImageView drawable not null " + d.toString());
					d.setCallback(null);
				}
				mbutton.setImageDrawable(null);
				mbutton.setBackgroundDrawable(null);
			}

		}

	}

	/**
	 * Only left and top are scaled from the 480x800 grid; width and height are ignored and the
	 * view wraps its content.
	 */
	public FrameLayout.LayoutParams SetParams(int width, int height, int left,
			int top, int Align) {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = (int) getX(left);

		lp.topMargin = (int) getY(top);

		lp.gravity = Align;

		return lp;
	}

	/**
	 * width and height are taken as raw pixels, while left and top are scaled.
	 */
	public FrameLayout.LayoutParams SetParams2(int width, int height, int left,
			int top, int Align) {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width,
				height);

		lp.leftMargin = (int) getX(left);

		lp.topMargin = (int) getY(top);

		lp.gravity = Align;

		return lp;
	}

	public FrameLayout.LayoutParams SetParams3(int width, int height, int left,
			int top, int Align) {

		// Only positive sizes are scaled, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) pass through
		// unchanged; width 240 on a 720-px-wide screen becomes 360.
		if (width > 0)
			width = (int) getX(width);
		if (height > 0)
			height = (int) getY(height);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width,
				height);

		lp.leftMargin = (int) getX(left);

		lp.topMargin = (int) getY(top);

		lp.gravity = Align;

		return lp;
	}

	/**
	 * The *100 and /100 cancel, so the result is v / 480 * screen width; v = 120 on a 1080-px-wide
	 * screen gives 270.
	 */
	public float getX(float v) {
		v = v * 100;
		v = v / 480;

		return ((v / 100) * getScreenWidth());

	}

	/**
	 * Same scaling against an 800-high grid: v = 400 on a 1280-px-high screen gives 640.
	 */
	public float getY(float v) {
		v = v * 100;
		v = v / 800;

		return ((v / 100) * getScreenHeight());

	}

	public int getScreenWidth() {
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		return display.getWidth();
	}

	public int getScreenHeight() {
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		return display.getHeight();
	}

	@Override
	public void onStop() {
		Log.d("Flurryy App","onStop....");
		// A thread still sleeping will post a runnable whose thisRun no longer matches, so it does
		// nothing.
		ovenRun++;
		// Also drops the 2 s delayed start of Dressing, which does not check ovenRun itself.
		handle.removeCallbacksAndMessages(null);
		super.onStop();
		FlurryAgent.onEndSession(this);
	}





	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		// Window features must be requested before content is set, which setContentView below
		// does.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		
		
		
		super.onCreate(savedInstanceState);
		 try{
			   // On a fresh start savedInstanceState is null, so getInt throws and the catch reads
			   // the intent extras instead. A recreated screen reads what onSaveInstanceState kept.
			   cakeId=savedInstanceState.getInt("cakeid");
			   cups = savedInstanceState.getIntegerArrayList("cups");
		   }catch(Exception e){
			   Bundle b = getIntent().getExtras();
				cakeId = b.getInt("cakeid");
				cups = b.getIntegerArrayList("cups");
				
				 // map the mixture image to its matching baked muffin image
				 for(int a=0;a<mixtureIds.length;a++){
						  Log.e("a","Looking "+muffinIds[a]);
						 // mixtureIds[a] is an Integer and cakeId an int, so this compares values
						 // by unboxing; with no match, cakeId keeps the extra's value.
						 if(mixtureIds[a]==cakeId){
						  cakeId=muffinIds[a];
						  Log.e("a","Muffin Matched  "+muffinIds[a]);
						  break;
						 }
						
						}
				
		   }
		 // Needs at least six entries in cups; a shorter or null list throws here, outside any
		 // catch.
		 for (int i = 0; i < 6; i++)
				cups1[i] = cups.get(i);
		

		setContentView(R.layout.oven);
		mainLayout = (FrameLayout) findViewById(R.id.mainLayout);
		
		manager = new SoundManager(getApplicationContext());
		manager.addSound(R.raw.button);
		manager.addSound(R.raw.add);
		manager.addSound(R.raw.exit);
		manager.addSound(R.raw.cakeready);
		cupImage = (ImageView) findViewById(R.id.cup);
		// turns the oven on, then after a delay shows it ready and moves on to decorating
		handle = new Handler(){ @Override 
		public void handleMessage(Message msg) {
			// sendEmptyMessage(0) leaves arg1 at 0, so the message from onStart takes this branch.
			if(msg.arg1 == 0){try{
				final int thisRun = ovenRun;
				
				
				mainLayout.setBackgroundResource(R.drawable.ovenon);
				Thread t = new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Thread.sleep(5000);
						} catch (InterruptedException e) {
						}
						handle.post(new Runnable(){

							public void run() {
								// The screen was stopped during the 5 s wait, so this run must not
								// show the ready oven or open Dressing.
								if (thisRun != ovenRun)
									return;
								try {
									mainLayout.setBackgroundResource(R.drawable.ovenready);
									manager.playSound(3);
									// The ready oven shows for 2 s before Dressing opens.
									handle.postDelayed(new Runnable() { public void run() {
									Intent i = new Intent(Baking.this,
											Dressing.class);
									i.putExtra("preint", "oven");
									i.putExtra("cake", cakeId);
									// "cup" is always 0 here, while cups is passed on unchanged.
									i.putExtra("cup", 0);
									i.putExtra("cups", cups);
									
									
									startActivity(i);
									finish();
									}}, 2000);
								} catch (Exception e) {
								}
								
							}
							
						});
					}
					
				});
				t.start();

			}catch(Exception ex){
				
			}
			}
			 
			
			super.handleMessage(msg); 

		} };

	}
	
	@Override
	protected void onStart() {
		// Every onStart schedules a new oven run after 1 s, and onStop cancels it; handle already
		// exists because onCreate runs first.
		final int thisRun = ++ovenRun;
		Thread thrd = new Thread(new Runnable() {
			
			@Override
			public void run() {
				try{
					Thread.sleep(1000);
					
				}catch(Exception ex){
					
				}
				handle.post(new Runnable() {
					
					@Override
					public void run() {
						// Only the run from the latest onStart sends the message; an earlier one
						// stopped meanwhile finds ovenRun moved on.
						if (thisRun == ovenRun)
						 handle.sendEmptyMessage(0);
					}
				});
			}
		});thrd.start();
		Log.d("Flurryy App","onStart....");
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.setUseHttps(true);
		FlurryAgent.logEvent(this.getLocalClassName(),true);
		FlurryAgent.onPageView();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// cakeId is the muffin by now, which the saved-state branch of onCreate keeps.
		outState.putInt("cakeid", cakeId);
		outState.putIntegerArrayList("cups", cups);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back is consumed and asks to restart; other keys return false without reaching
		// Activity's own onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			yesNoDialog("Do you want to restart?", "Yes", "No");
			flag = true;
		}

		return flag;
	}

	
	

	 void yesNoDialog(String message, String yes, String no)

	    {
	 
	       	AlertDialog.Builder alert = new AlertDialog.Builder(this);
	 
	             alert.setMessage(message);
	 
	             // Yes plays the click, finishes this screen and opens MainMenu; onStop then
	             // cancels the pending oven posts.
	             alert.setPositiveButton(yes, new DialogInterface.OnClickListener()
	 
	                         {public void onClick(DialogInterface dialog, int whichButton){
	                        	 
	                        	 manager.playSound(0);
	                        	 Baking.this.finish();
		                        	
		                        	 startActivity(new Intent(Baking.this,MainMenu.class));
	 
	                         }
	 
	         });
	 
	             // No only plays the click; the dialog closes and the oven run goes on.
	             alert.setNegativeButton(no, new DialogInterface.OnClickListener()
	 
	             {
	       public void onClick(DialogInterface dialog, int whichButton){
	    	  manager.playSound(0);
	}
	 
	             });
	 
	             alert.show();
	 
	    }

}
