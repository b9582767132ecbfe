/*
 * Shows one saved cupcake image full screen from a file path, with mail, wallpaper, delete, back
 * and music buttons placed in 480x800 design units. onCreate reads the path from saved state or
 * the launching intent, decodes it into the image view, places each button through SetParams3
 * (which scales by the live display size) and wires the listeners. MainMenu.gameSound and
 * MainMenu.isSoundOn carry background music across screens: onResume starts it, onPause stops it,
 * and the sound button flips both. A local SoundManager plays click sounds, and onDestroy releases
 * it, unbinds the views and recycles the bitmap.
 */
package com.jalroza.cupcake.maker.mania;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.IOException;

public class ImagePreview extends Activity{

	/**
	 * Root layout; the buttons are repositioned inside it with updateViewLayout, and onDestroy
	 * unbinds its whole tree.
	 */
	FrameLayout framelay1 ; 
	Intent emailIntent;ImageView image ;
	/**
	 * Decoded once in onCreate from fileName and recycled in onDestroy.
	 */
	Bitmap imageBm;
	/**
	 * Path of the shown image; it is kept in onSaveInstanceState and used again by mail, wallpaper
	 * and delete.
	 */
	String fileName;ImageView backbutton,mail,deleteButton;
	ImageView wallpaperbutton,soundButton;
	private int pause_chk=0;SoundManager manager;
	
/**
 * Positive width and height are scaled through getX/getY, while zero or negative values pass
 * through unchanged, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) keep their meaning; margins are
 * always scaled. On a 720x1280 screen, SetParams3(110, 100, 50, 50, ...) gives width 165, height
 * 160, left 75 and top 80.
 */
public FrameLayout.LayoutParams SetParams3(int w, int h, int left, int top, int gravity) {
		int a,b;
		if(w>0)
			a=(int)getX(w);
		else
			a=w;
		if(h>0)
			b=(int)getY(h);
		else 
			b=h;
		FrameLayout.LayoutParams Params = new FrameLayout.LayoutParams(a, b);
		Params.leftMargin=(int)getX(left);
		Params.topMargin = (int)getY(top);
		Params.gravity= gravity;
		return Params;
	}
		
	// Scales a coordinate from the 480x800 design layout to the actual screen.
	public float getX(float x) {
		// The *100 and /100 cancel out, leaving x/480 of the width in floating point; x=240 on a
		// 720-wide screen gives 360.
		float x_=((x*100)/480);
		return (x_/100)*getScreenWidth();
	}

	/**
	 * Same scaling against the 800-unit design height; y=400 on a 1280-high screen gives 640.
	 */
	public float getY(float y) {
		float y_=((y*100)/800);
		return (y_/100)*getScreenHeight();
	}
	
	/**
	 * Asked again on every call, so each SetParams3 looks up the display once for every scaled
	 * value.
	 */
	public int getScreenWidth()
	{
		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		return display.getWidth();
	}
	public int getScreenHeight()
	{
		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		return display.getHeight();
	}
	
	/**
	 * Stops the shared music whenever this screen leaves the foreground; any error from it is
	 * printed and swallowed so the pause still completes.
	 */
	public void onPause()
	{
		try{
		if(MainMenu.gameSound!=null)
			MainMenu.gameSound.stopSound(0);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		pause_chk=1;
		Log.i("ImageOpen","onPause") ;
		super.onPause();
	}
	/**
	 * Recreates the shared music lazily when it is null, sets it looping, and plays it only while
	 * the music flag is on.
	 */
	public void onResume() {

		try{
			 if(MainMenu.gameSound==null)
			 {
				 MainMenu.gameSound = new SoundManager(getApplicationContext());
				 MainMenu.gameSound.addSound(R.raw.gamesound);
				 MainMenu.gameSound.getSound(0).setLooping(true);
			 }
				 if(MainMenu.isSoundOn)
					 MainMenu.gameSound.playSound(0);
					
			 }catch(Exception e)
			 {
				 e.printStackTrace();
			 }

        Log.i("ImageOpen","onResume") ;
        super.onResume();
	}
	
	
	
	/**
	 * Views are unbound before the bitmap is recycled, so image views in framelay1 drop their
	 * drawables first.
	 */
	@Override
	protected void onDestroy() {
		manager.Release();
		manager = null;
		unbindViewGroupReferences(framelay1);
		framelay1 = null ;
		image = null ;
		mail = null ;
		wallpaperbutton = null ;
		backbutton = null ;
		soundButton = null ;
		deleteButton = null ;
		imageBm.recycle();
		imageBm = null ;
		System.gc();
		super.onDestroy();
	}
	
	/**
	 * Depth first: unbinds the group, then each child, and recurses into nested groups; a null
	 * group does nothing. removeAllViews runs last, and any Throwable from it is ignored.
	 */
	void unbindViewGroupReferences(ViewGroup viewGroup) {
		if(viewGroup !=null)
		{
		unbindViewReferences(viewGroup);
		int nrOfChildren = viewGroup.getChildCount();
		Log.d("check", "--ViewGroup--");
		for (int i = 0; i < nrOfChildren; i++) {
			View view = viewGroup.getChildAt(i);
			unbindViewReferences(view);
			if (view instanceof ViewGroup)
				unbindViewGroupReferences((ViewGroup) view);
		}
		try {
			viewGroup.removeAllViews();
		} 
		catch (Throwable mayHappen) {}
	}
}
	/**
	 * Clears listeners and detaches drawable callbacks so drawables stop referring back to the
	 * view. Each call has its own try, so one failure does not skip the rest.
	 */
	void unbindViewReferences(View view) {
		if(view !=null)
		{
			Drawable d1 ; 
			Log.d("check",view.toString()+" ImageView not null ");
		try {view.setOnClickListener(null);} catch (Throwable mayHappen) {}
		try {view.setOnCreateContextMenuListener(null);} catch (Throwable mayHappen) {}
		try {view.setOnFocusChangeListener(null);} catch (Throwable mayHappen) {}
		try {view.setOnKeyListener(null);} catch (Throwable mayHappen) {}
		try {view.setOnLongClickListener(null);} catch (Throwable mayHappen) {}
		try {view.setOnClickListener(null);} catch (Throwable mayHappen) {}	
		
		    // The background is detached for every view type; image views also lose their image
		    // and background below.
		    d1 = view.getBackground();
            if (d1 != null) {
            	Log.d("check",view.toString()+" ImageView background not null " +d1.toString() );
                d1.setCallback(null);
            }
			 if (view instanceof ImageView) {
				 ImageView iv = (ImageView) view;
		            d1= iv.getDrawable();
		            if (d1 != null) {
		            	Log.d("check",view.toString()+" ImageView drawable not null " +d1.toString() );
		                d1.setCallback(null);
		            }
		            iv.setImageDrawable(null);
		            iv.setBackgroundDrawable(null);
			 }
		}
	}
	/**
	 * Starts the analytics session, logs a timed event named after the activity's local class name
	 * and counts a page view; onStop ends the session.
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
	 * Uses the same "filename" key that onCreate reads back.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("filename", fileName);
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// Window flags and requestWindowFeature come before setContentView; requesting a feature
		// after content is set throws.
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(LayoutParams.FLAG_DISMISS_KEYGUARD);
		getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		Log.i("ImageOpen","onCreate") ;
		setContentView(R.layout.imagepreview);
		
		
		// On a fresh start savedInstanceState is null, so getString throws and the catch reads the
		// image path from the intent's "filename" extra. A recreated screen reads what
		// onSaveInstanceState kept.
		try{
		fileName = savedInstanceState.getString("filename");
		}catch (Exception e) {
			fileName = this.getIntent().getExtras().getString("filename");
		}
		framelay1 = (FrameLayout) findViewById(R.id.framelay1); 
		
		// Click sounds for this screen; every click here plays index 0.
		manager = new SoundManager(getApplicationContext());
		manager.addSound(R.raw.button);
		manager.addSound(R.raw.add);
		manager.addSound(R.raw.exit);

		image = (ImageView) findViewById(R.id.image);
		// decodeFile returns null when the file cannot be decoded, and the image view is then left
		// empty.
		imageBm = BitmapFactory.decodeFile(fileName);
		image.setImageBitmap(imageBm);

		mail = (ImageView) findViewById(R.id.mail);
		mail.setScaleType(ScaleType.FIT_XY);
		// Design positions: mail, delete and wallpaper sit in a row at x=50, 180 and 310, y=50,
		// each 110x100; the 65x64 sound button is at (10, 630), just above back at (10, 700).
		framelay1.updateViewLayout(mail, SetParams3(110, 100, 50, 50, Gravity.LEFT));

		wallpaperbutton = (ImageView) findViewById(R.id.wallpaper);
		wallpaperbutton.setScaleType(ScaleType.FIT_XY);

		framelay1.updateViewLayout(wallpaperbutton, SetParams3(110, 100, 310, 50, Gravity.LEFT));

		backbutton = (ImageView) findViewById(R.id.backbutton);
		backbutton.setScaleType(ScaleType.FIT_XY);

		framelay1.updateViewLayout(backbutton, SetParams3(110, 100, 10, 700, Gravity.LEFT));

		deleteButton = (ImageView) findViewById(R.id.delete);
		deleteButton.setScaleType(ScaleType.FIT_XY);

		framelay1.updateViewLayout(deleteButton, SetParams3(110, 100, 180, 50, Gravity.LEFT));
		
		soundButton = (ImageView) findViewById(R.id.soundbutton);
		soundButton.setScaleType(ScaleType.FIT_XY);

		framelay1
				.updateViewLayout(soundButton, SetParams3(65, 64, 10, 630, Gravity.LEFT));
		
		// The icon starts out matching the shared music flag.
		if(MainMenu.isSoundOn)
			soundButton.setImageDrawable(getResources().getDrawable(R.drawable.musicon12));
		else
			soundButton.setImageDrawable(getResources().getDrawable(R.drawable.musicoff12));
		
		// Flips the flag, the icon and the shared music together; a failure from the music player
		// is printed and swallowed.
		soundButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				manager.playSound(0);
				if(MainMenu.isSoundOn)
				{
					MainMenu.isSoundOn = false ;
					soundButton.setImageDrawable(getResources().getDrawable(R.drawable.musicoff12));
					try{
						MainMenu.gameSound.stopSound(0);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					MainMenu.isSoundOn = true ;
					soundButton.setImageDrawable(getResources().getDrawable(R.drawable.musicon12));
					try{
					MainMenu.gameSound.playSound(0);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		});
		
		// Sends the image through ACTION_SEND with a chooser so the user picks the app; the
		// recipient list holds one empty string.
		mail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				manager.playSound(0);
				Log.e("c", "EMAIL1");
				emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.setType("image/jpg");
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
						new String[] { "" });
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						"Hi..");
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
						"Icon of my app");
				String fileName2 = "file://" + fileName;
				Uri uri = Uri.parse(fileName2);
				emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
				startActivity(Intent.createChooser(emailIntent, "Send mail..."));
				Log.e("c", "EMAIL2");
			}
		});
		// Asks for confirmation before setting the wallpaper.
		wallpaperbutton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				manager.playSound(0);
				String message = "Do you want to set this image as wallpaper?";
				String option1 = "Yes";
				String option2 = "No";
				wallpaperDialog(message, option1, option2);
			}
		});
		deleteButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				manager.playSound(0);
				String message = "Do you want to remove this cupcake from refrigerator?";
				String option1 = "Yes";
				String option2 = "No";
				deleteDialog(message, option1, option2);
			}
		});
		backbutton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				manager.playSound(0);
					Intent in = new Intent(ImagePreview.this,ImageOpen.class);
					startActivity(in);
					finish();
				
			}
		});
	}

	/**
	 * Yes decodes the file again instead of reusing imageBm. If setWallpaper throws IOException,
	 * the toast is skipped and the trace printed. No only plays the click, and the dialog then
	 * closes.
	 */
	void wallpaperDialog(String message, String option1, String option2) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage(message);

		alert.setPositiveButton(option1,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						manager.playSound(0);
						Bitmap img = BitmapFactory.decodeFile(fileName);
						try {
							getApplicationContext().setWallpaper(img);
							Toast.makeText(getApplicationContext(),
									"Wallpaper set", Toast.LENGTH_SHORT).show();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				});
		alert.setNegativeButton(option2,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						manager.playSound(0);
					}
				});
		alert.show();
	}

	/**
	 * Yes deletes the image, then the file of the same name under thumbs/ in its folder; /d/a.png
	 * also removes /d/thumbs/a.png. The screen goes back to ImageOpen whether or not the deletes
	 * succeed.
	 */
	void deleteDialog(String message, String option1, String option2) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage(message);

		alert.setPositiveButton(option1,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						manager.playSound(0);
						File mFile = new File(fileName);
						mFile.delete();
						// ImageOpen lists the thumbnails, so the cupcake's goes too.
						new File(mFile.getParent(), "thumbs/" + mFile.getName()).delete();
				// Starting ImageOpen and then finishing keeps this preview off the back stack.
				Intent in = new Intent(ImagePreview.this,ImageOpen.class);
				startActivity(in);
				finish();
						
					}
				});
		alert.setNegativeButton(option2,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						manager.playSound(0);
					}
				});
		alert.show();
	}
	/**
	 * Opens ImageOpen, then super.onBackPressed closes this screen.
	 */
	@Override
	public void onBackPressed() {
		Intent in = new Intent(ImagePreview.this,ImageOpen.class);
		startActivity(in);
		
		super.onBackPressed();
	}
}
