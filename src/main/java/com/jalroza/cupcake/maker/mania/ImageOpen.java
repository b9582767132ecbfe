/*
 * Shows the saved cupcake images as a grid of tappable thumbnails, lets the user pick one and open
 * it in ImagePreview, and rebuilds the thumbnail folder each time the screen opens. onCreate
 * places its buttons using a 480x800 reference layout through SetParams3, getX and getY. It then
 * decodes every .jpg in CupcakeMania/thumbs into imageBm, passes them to drawChart, and calls
 * createhumbNails, which writes fresh 64x64 thumbnails from the .jpg files in CupcakeMania. The
 * chosen full-size path goes from a grid view's tag into fileInd and on to ImagePreview as the
 * "filename" extra. Background music lives in the shared MainMenu.gameSound and follows
 * MainMenu.isSoundOn across pause and resume.
 */
package com.jalroza.cupcake.maker.mania;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class ImageOpen extends Activity {

	FrameLayout framelay;
	RelativeLayout frame1;
	ScrollView scrollview;
	
	ImageView view1,layer,chartBg,nextButton,soundButton,backButton;
	ArrayList<ImageView> listOfChartImages;
	
	ImageView prevImage;

	/**
	 * Decoded bitmaps, one per entry of mFiles; after createhumbNails it holds the 64x64 scaled
	 * copies, and onDestroy recycles whatever it holds at that point.
	 */
	Bitmap imageBm[];
	RelativeLayout.LayoutParams cParams;

	private int pause_chk=0;
	File images;
	File imagelist[];
	
	String folderName = "CupcakeMania/";
	String extStorageDirectory;
	/**
	 * Absolute paths of the listed .jpg files, matched to imageBm and mUrls by index;
	 * createhumbNails replaces it with paths from CupcakeMania itself.
	 */
	String mFiles[] = null;

	int cWidth, cHeight;
	int nRowElements = 4; /* No of column that will generate */
	/**
	 * Left and right margin of the grid in pixels, set as getX(40): 40 on a 480-wide screen, 60 on
	 * a 720-wide one; cGap and cTop below are raw pixels and do not scale.
	 */
	int cHorizonticalBorder;
	int cGap = 10;
	int cTop = 50;
	int isMoved = 0;
	float mX, mY;
	float X, Y;
	/**
	 * Path of the selected thumbnail's full-size image; stays the empty string until a thumbnail
	 * is tapped.
	 */
	String fileInd="";
	String fileName;
	
	/**
	 * Button sounds for this screen only, where index 0 is the click used by every listener;
	 * released in onDestroy.
	 */
	SoundManager manager;
	
	Handler retryHandler;
    
	/**
	 * unbind referrences to reduce memory leaks
	 */
	
	void unbindViewGroupReferences(ViewGroup viewGroup) {

	    if (viewGroup != null) {

	        unbindViewReferences(viewGroup);

	        int nrOfChildren = viewGroup.getChildCount();
	Log.d("check","--ViewGroup--"); 
	        for (int i = 0; i < nrOfChildren; i++) {

	            View view = viewGroup.getChildAt(i);

	            unbindViewReferences(view);

	            if (view instanceof ViewGroup) {

	                unbindViewGroupReferences((ViewGroup) view);
	            }
	        }

	        try {

	            viewGroup.removeAllViews();
	        } catch (Throwable mayHappen) {

	            // AdapterViews, ListViews and potentially other ViewGroups don't
	            // support the removeAllViews operation

	        }
	    }
	}
	
	/**
	 * Each listener is cleared in its own try, so a view that rejects one setter still has the
	 * rest cleared and its drawables released.
	 */
	void unbindViewReferences(View view) {

	    if (view != null) {
	Log.d("check", view.toString()+" " +"ImageView not null "); 
	        try {

	            view.setOnClickListener(null);
	        } catch (Throwable mayHappen) {

	            // NOOP
	        }

	        try {

	            view.setOnCreateContextMenuListener(null);
	        } catch (Throwable mayHappen) {

	            // NOOP
	        }

	        try {

	            view.setOnFocusChangeListener(null);
	        } catch (Throwable mayHappen) {

	            // NOOP
	        }

	        try {

	            view.setOnKeyListener(null);
	        } catch (Throwable mayHappen) {

	            // NOOP
	        }

	        try {

	            view.setOnLongClickListener(null);
	        } catch (Throwable mayHappen) {

	            // NOOP
	        }

	        try {

	            view.setOnClickListener(null);
	        } catch (Throwable mayHappen) {

	            // NOOP
	        }

	        // Clearing the callback breaks the drawable's link back to the view, which would
	        // otherwise keep the view and its context reachable.
	        Drawable drawable = view.getBackground();

	        if (drawable != null) {
	Log.d("check", view.toString()+" " +"ImageView background not null " + drawable.toString()); 
	            drawable.setCallback(null);
	        }

	        if (view instanceof ImageView) {

	            ImageView imageView = (ImageView) view;

	            drawable = imageView.getDrawable();

	            if (drawable != null) {
	Log.d("check", view.toString()+" " +"ImageView drawable not null " + drawable.toString()); 
	                drawable.setCallback(null);

	            }

	            // Detaching image and background means the bitmaps recycled in onDestroy are no
	            // longer drawn by any view.
	            imageView.setImageDrawable(null);
	            imageView.setBackgroundDrawable(null);
	        }
	    }
	}
	
	
	private Uri mUrls[];

	@Override
	public void onPause() {
		 // Stops the shared track whenever the screen leaves the foreground; exceptions are
		 // printed so super.onPause is still reached.
		 try{
			   if(MainMenu.gameSound!=null)
				   MainMenu.gameSound.stopSound(0);
			  }
			  catch(Exception e)
			  {
				  e.printStackTrace();
			  }
		pause_chk=1;

		Log.i("ImageOpen", "onPause");
		super.onPause();
	}

	@Override
	public void onResume() {
		
		 try{

			  // Recreates the shared player if it is missing, with the looping game track as sound
			  // 0, and plays it only while the sound setting is on.
			  if(MainMenu.gameSound==null){

			  MainMenu.gameSound = new SoundManager(getApplicationContext());
			  MainMenu.gameSound.addSound(R.raw.gamesound);
			  MainMenu.gameSound.getSound(0).setLooping(true);

			  }

			  if(MainMenu.isSoundOn)

			  MainMenu.gameSound.playSound(0);
			  }

			  catch(Exception e)

			  {

			  e.printStackTrace();

			  }

		Log.i("ImageOpen", "onResume");
		super.onResume();
	}

	@Override

    protected void onDestroy() {
		
		// This also runs after a finish() in onCreate: manager is created before any finish()
		// there, and imageBm stays null when the thumbs folder is missing, which the null check
		// covers.
		manager.Release();
		manager=null;
	        
	        unbindViewGroupReferences(framelay);
	        unbindViewGroupReferences(scrollview);
	        // Bitmaps are recycled only after the views above are unbound, so no ImageView still
	        // draws a recycled bitmap.
	        if(imageBm!=null)
	        {
	        Log.d("check", "--Image Bitmap-- "+imageBm.length);
	        for(int i=0; i<imageBm.length; i++){
	        	
	        	if(imageBm[i]!=null)
	        		imageBm[i].recycle();
	        	
	        	imageBm[i] = null;
	        }
	        }

	        // prevents leaking the activity
	        framelay=null;
	        scrollview=null;
	        chartBg=null;
	        view1=null;
	        layer=null;
	        nextButton=null;
	        soundButton=null;
	        backButton=null;
	        prevImage=null;
	        System.gc();

	        super.onDestroy();
	}
	/**
	 * FLURRY START
	 * **/
	@Override
	public void onStart(){
	     super.onStart();
	     // Starts a Flurry session over HTTPS and opens a timed event named after the activity's
	     // local class name; onStop ends the session.
	     FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
			FlurryAgent.setUseHttps(true);
			FlurryAgent.logEvent(getLocalClassName() , true);
			FlurryAgent.onPageView();
	}
	
	@Override

	public void onStop(){

	  Log.d("Flurryy App" , "onStop....");

	  super.onStop();
	  
	  FlurryAgent.onEndSession(this);

	}

	/**
	 * FLURRY END
	 * **/
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window flags and the no-title feature come before setContentView, as
		// requestWindowFeature requires; the screen is fullscreen, stays on and shows over the
		// lock screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		Log.i("ImageOpen", "onCreate");
		setContentView(R.layout.imageopen);
		
		framelay = (FrameLayout) findViewById(R.id.framelay);
		frame1 = (RelativeLayout) findViewById(R.id.frame1);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		
		// Full width and getY(700) high, which is 7/8 of the screen: 700 on an 800-high display,
		// 1120 on a 1280-high one.
		FrameLayout.LayoutParams rlParams = new FrameLayout.LayoutParams(
	            FrameLayout.LayoutParams.MATCH_PARENT,(int)getY(700));
		
		scrollview.setLayoutParams(rlParams);
		
		
		manager = new SoundManager(getApplicationContext());
		manager.addSound(R.raw.button);
		manager.addSound(R.raw.add);
		manager.addSound(R.raw.exit);
		
		listOfChartImages = new ArrayList<ImageView>();
		
		nextButton = (ImageView) findViewById(R.id.nextbutton);
		nextButton.setScaleType(ScaleType.FIT_XY);
		// Values are in the 480x800 reference space; on a 720x1280 screen the next button becomes
		// 165x160 at left 510, top 1120.
		framelay.updateViewLayout(nextButton, SetParams3(110,100,340,700,Gravity.LEFT));
		
		backButton = (ImageView) findViewById(R.id.backbutton);
		backButton.setScaleType(ScaleType.FIT_XY);
		framelay.updateViewLayout(backButton, SetParams3(110,100,10,700,Gravity.LEFT));
		
		soundButton = (ImageView) findViewById(R.id.soundbutton);
		soundButton.setScaleType(ScaleType.FIT_XY);
		framelay.updateViewLayout(soundButton, SetParams3(65,64,0,710,Gravity.CENTER_HORIZONTAL));
		if(MainMenu.isSoundOn)
		soundButton.setImageDrawable(getResources().getDrawable(R.drawable.musicon12));
		else
			soundButton.setImageDrawable(getResources().getDrawable(R.drawable.musicoff12));
		
		soundButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				manager.playSound(0);
				
				// Flips the shared flag that onResume reads, then sets the icon and starts or
				// stops the shared track to match.
				if(MainMenu.isSoundOn==true)
				{
					MainMenu.isSoundOn=false;
					soundButton.setImageDrawable(getResources().getDrawable(R.drawable.musicoff12));
					MainMenu.gameSound.stopSound(0);
				}
				else {
					MainMenu.isSoundOn=true;
					soundButton.setImageDrawable(getResources().getDrawable(R.drawable.musicon12));
					MainMenu.gameSound.playSound(0);
				}
				
			}
		});
		extStorageDirectory = Environment.getExternalStorageDirectory().toString();

		images = new File(extStorageDirectory, "/CupcakeMania/thumbs");
		if (images.exists() && images.isDirectory()) {
			// Only names ending exactly in .jpg are taken, so .JPG or .png files are skipped.
			imagelist = images.listFiles(new FilenameFilter() {
				public boolean accept(File dir, String name) {
					return name.endsWith(".jpg");
				}
			});

			if (imagelist.length == 0) {
				Toast.makeText(getApplicationContext(), "Images not found.", Toast.LENGTH_SHORT)
						.show();
				// finish() does not stop onCreate; the method just falls out of this branch and
				// returns.
				finish();
			}

			else {
				mFiles = new String[imagelist.length];
				for (int i = 0; i < imagelist.length; i++) {

					mFiles[i] = imagelist[i].getAbsolutePath();

				}

				mUrls = new Uri[mFiles.length];
				imageBm = new Bitmap[mFiles.length];

				for (int i = 0; i < mFiles.length; i++) {
					// Each path is parsed to a Uri and decoded from the Uri's string form;
					// decodeFile returns null for a file it cannot decode, which leaves that slot
					// null.
					mUrls[i] = Uri.parse(mFiles[i]);
					imageBm[i] = BitmapFactory.decodeFile(mUrls[i].toString());
				}

				try {
					Log.i("first", "Before drawchart asd"+imageBm[0].getWidth());
				} catch (Exception e) {

				}

				// Must be set before drawChart, which uses it for the outer margins and for
				// wrapping rows.
				cHorizonticalBorder = (int) getX(40);

				drawChart(frame1, imageBm, listOfChartImages);
				
				nextButton.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						manager.playSound(0);
						// Hands fileInd to ImagePreview and closes this screen.
						Intent it=new Intent(ImageOpen.this,ImagePreview.class);
						it.putExtra("filename", fileInd);
						startActivity(it);
						finish();
					}
				});
				
				backButton.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						manager.playSound(0);
						finish();
					}
				});

				// Runs after the grid is drawn, so this visit shows the thumbnails that existed on
				// entry; the regenerated ones appear next time.
				createhumbNails();
				Log.d("Extra", "Extra");
			}
		} else {
			Toast t=Toast.makeText(getApplicationContext(), "Directory for saved images not found.", Toast.LENGTH_SHORT);
			t.show();
			finish();
		}
	}

	/**
	 * Lays out the bitmaps in rows of nRowElements, sizing every cell from the first bitmap's
	 * aspect ratio, and makes each cell a selectable item. Example: on a 480-wide screen with
	 * border 40 and gap 10, cWidth = (480 - 80 - 30) / 4 = 92, and a 64x64 first bitmap gives a
	 * cHeight of 92.
	 */
	void drawChart(final RelativeLayout cFrameLayout, Bitmap cImageBm[],
			final ArrayList<ImageView> imageList) {
		if (cImageBm.length != 0) {
			Log.i("ImageOpen", "In drawchart no of images"+cImageBm.length);
			Log.i("ImageOpen", "width" + cImageBm[0].getWidth());
			Log.i("ImageOpen", "In drawchart height " + cImageBm[0].getHeight());
			
			if (nRowElements > 1) {
				
				cWidth = (int) ((getScreenWidth() - 2.0F * cHorizonticalBorder - (nRowElements - 1) * cGap) / nRowElements);
				cHeight = (int) ((float) cWidth / cImageBm[0].getWidth() * cImageBm[0].getHeight());
			} else {
				nRowElements = 1;
				cGap = 5;
			}

			// On a redraw, the old cells are cleared from both the layout and the list so no view
			// appears twice.
			if (listOfChartImages.size() > 0) {
				cFrameLayout.removeAllViews();
				listOfChartImages.clear();
				Log.d("first", "cleared to phir show kya krega?");
			}

			cFrameLayout.setVisibility(View.VISIBLE);
			chartBg = new ImageView(this);
			RelativeLayout.LayoutParams bgparams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			bgparams.leftMargin = 0;
			bgparams.topMargin = 0;

			int tWidth = cWidth;
			int tHeight = cHeight;
			int tLeft = cHorizonticalBorder;
			int tTop = cTop;

			for (int i = 0; i < cImageBm.length; i++) {
				cParams = new RelativeLayout.LayoutParams(tWidth, tHeight);
				cParams.leftMargin = tLeft;
				cParams.topMargin = tTop;

				Bitmap bm = cImageBm[i];
			
				view1 = new ImageView(this.getApplicationContext());
				view1.setImageBitmap(bm);
				view1.setScaleType(ScaleType.FIT_XY);
				// Keeps only the last path segment and tags the view with that name under
				// CupcakeMania, so the thumbnail .../thumbs/a.jpg selects .../CupcakeMania/a.jpg.
				StringTokenizer st=new StringTokenizer(mFiles[i],"/");
				String tempName="";
				while(st.hasMoreElements())
					tempName=st.nextElement().toString();
				view1.setTag(extStorageDirectory+"/CupcakeMania/"+tempName);
						try {
							cFrameLayout.addView(view1, cParams);
							
							
						} catch (Exception e) {
							cFrameLayout.updateViewLayout(view1, cParams);
							
						}
						
						Log.e("first", "CHART ADDED: Left = " + tLeft + "Top = "
								+ tTop);
						
						
						// Steps right by one cell plus the gap and wraps when the next cell plus
						// the border would pass the screen edge. With the numbers above, the left
						// edges run 40, 142, 244, 346; then 448 + 92 + 40 = 580 > 480 wraps back
						// to 40, 102 lower.
						tLeft = tLeft + cGap + cWidth;

						if (tLeft + cWidth + cHorizonticalBorder > getScreenWidth()) {
							tLeft = cHorizonticalBorder;
							tTop = tTop + cGap + cHeight;
						}
						
					
					listOfChartImages.add(view1);
					view1.setBackgroundResource(R.drawable.imageborder1);
					view1.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Shows the next button above the grid, records the tapped view's
							// path, and moves the highlight border from the previous selection to
							// this one, so only one cell is marked at a time.
							manager.playSound(0);
							framelay.bringChildToFront(nextButton);
							nextButton.setVisibility(View.VISIBLE);
							fileInd=(String)v.getTag();
							Log.i("first", "veiew1 OnClick");
							if(prevImage!=null)
							{
								prevImage.setBackgroundResource(R.drawable.imageborder1);
							}
							v.setBackgroundResource(R.drawable.imageborder2);
							prevImage=(ImageView)v;
						}
					});
					chartBg.setVisibility(View.INVISIBLE);
			}
		}
	}


	/**
	 * Only positive sizes are scaled, so MATCH_PARENT and WRAP_CONTENT pass through unchanged;
	 * both margins are always scaled.
	 */
	public LayoutParams SetParams3(int width, int height, int left, int top,
			int gravity) {
		if (width > 0)
			width = (int) getX(width);
		if (height > 0)
			height = (int) getY(height);
		
		FrameLayout.LayoutParams params = new LayoutParams(width, height);
		params.leftMargin = (int) getX(left);
		params.topMargin = (int) getY(top);
		params.gravity = gravity;
		
		return params;
	}

	/**
	 * Computes x / 480 * width in float, keeping fractions until the caller casts; 340 becomes 510
	 * on a 720-wide screen.
	 */
	public float getX(float x) {
		x = x*100/480;
		return (x/100)*getScreenWidth();
	}

	

	/**
	 * Same mapping against an 800-high reference: y / 800 * height.
	 */
	@SuppressWarnings("deprecation")
	public float getY(float y) {
		y = y*100/800;
		return (y/100)*getScreenHeight();
	}
	
	@SuppressWarnings("deprecation")
	public int getScreenWidth() {
		WindowManager w = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display d = w.getDefaultDisplay();
		return d.getWidth();
	}

	@SuppressWarnings("deprecation")
	public int getScreenHeight() {
		WindowManager w = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display d = w.getDefaultDisplay();
		return d.getHeight();
	}
	
	/**
	 * Rebuilds CupcakeMania/thumbs from the .jpg files in CupcakeMania. It creates both folders if
	 * they are absent, deletes every file in thumbs, then writes a 64x64 JPEG of each source under
	 * the same file name. A thumbnail whose source is gone therefore disappears, and an
	 * IOException on one file is logged while the loop moves on.
	 */
	public void createhumbNails(){
		extStorageDirectory = Environment.getExternalStorageDirectory().toString();
		File cake_folder = new File(extStorageDirectory, "/CupcakeMania");
		cake_folder.mkdirs();
		File thumb_folder = new File(extStorageDirectory, "/CupcakeMania/thumbs");
		thumb_folder.mkdirs();
		
	     cake_folder.listFiles();
	     File[] thumbs = thumb_folder.listFiles();
	     
	     for(int f=0; f<thumbs.length; f++)
	     {
	     }
		
		
		try{
		File[] img = thumb_folder.listFiles();
			
			for(int i=0;i< img.length;i++)
			{
				img[i].delete();
			}
			}
			catch(Exception e)
			{
				
			}
		
		images = new File(extStorageDirectory, "/CupcakeMania");
		if (images.exists() && images.isDirectory()) {
			imagelist = images.listFiles(new FilenameFilter() {
				public boolean accept(File dir, String name) {
					return name.endsWith(".jpg");
				}
			});

			// Having no source images ends the screen with a toast, and by then the thumbs folder
			// has already been emptied.
			if (imagelist.length == 0) {
				Toast.makeText(getApplicationContext(), "Images not found.", Toast.LENGTH_SHORT)
						.show();
				finish();
			}

			else {
				mFiles = new String[imagelist.length];
				for (int i = 0; i < imagelist.length; i++) {

					mFiles[i] = imagelist[i].getAbsolutePath();

				}

				mUrls = new Uri[mFiles.length];
				imageBm = new Bitmap[mFiles.length];

				for (int i = 0; i < mFiles.length; i++) {
					mUrls[i] = Uri.parse(mFiles[i]);
					// imageBm is refilled here, while the grid views keep the bitmaps decoded in
					// onCreate.
					imageBm[i] = BitmapFactory.decodeFile(mUrls[i].toString());
					// Scales to a fixed 64x64 whatever the aspect ratio, without filtering, so on
					// later visits drawChart sizes every cell as a square.
					imageBm[i] = Bitmap.createScaledBitmap(imageBm[i], 64, 64, false);
				
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					imageBm[i].compress(Bitmap.CompressFormat.JPEG, 100, bytes);
					byte[] b = bytes.toByteArray();
					
					       // Same last-segment extraction as drawChart, so each thumbnail keeps
					       // its source's file name.
					       StringTokenizer st=new StringTokenizer(mFiles[i],"/");
				           String imageName="";
				           while(st.hasMoreElements())
				          imageName=st.nextElement().toString();

				           try {
				        	   File dest =new File(Environment.getExternalStorageDirectory(),"/CupcakeMania/thumbs/"+imageName);
				        	   
				        	   Log.d("Name",""+imageName); 
				        	   
				        	  
							dest.createNewFile();
				           
							FileOutputStream fos = new FileOutputStream(dest);
				        	   fos.write(b);
				        	   fos.close();
				           } catch (IOException e) {
				                     Log.d("thumb","thumb"); 
				            }
									}
				           }
				
			
	}
		else
		{
			Toast.makeText(getApplicationContext(), "Directory for saved images not found.", Toast.LENGTH_SHORT)
					.show();
			finish();
		}
	}
}
