/*
 * Runs a scratch-style eating screen on a SurfaceView: a background photo fills the screen, a
 * second full-screen image sits above it, and each finger lift bites a mask-shaped hole in that
 * top layer so the background shows through. The constructor scales both images to the display and
 * copies the top one into the off-screen bitmap result, which only the class's canvas field writes
 * to. doDraw paints bgr, result and the rating button in that order, driven by the ViewThread that
 * surfaceCreated starts. Positions come from getX and getY, which map a 480 by 800 layout onto the
 * real screen.
 */
package com.jalroza.cupcake.maker.mania;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

public class Panel extends SurfaceView implements SurfaceHolder.Callback {
	
		/**
		 * Bite stamp, scaled to getX(80) by getY(80); on a 720 by 1280 screen that is 120 by 128
		 * pixels.
		 */
		private Bitmap mask;
		/**
		 * Bound to result in the constructor; doDraw's parameter of the same name shadows it, so
		 * only the constructor and onTouchEvent draw into result.
		 */
		private Canvas canvas;
		private Paint p;
		private int ResumeCounter;
		
		MediaPlayer EatSound;
		MediaPlayer bgSound;
		
		Bitmap bgr,result,Rateus;
		Paint paint;
		
		int X=-100, Y=-100, count=0;
		Context contextt;

	    /**
	     * The instance built in the constructor is never started; surfaceCreated swaps in a new
	     * one, since a thread object cannot be started twice.
	     */
	    private ViewThread mThread;

	    public Panel(Context context) {
	        super(context);
	        getHolder().addCallback(this);
	        mThread = new ViewThread(this);
	        EatSound=MediaPlayer.create(context, R.raw.eat);
	        bgSound=MediaPlayer.create(context, R.raw.gamesound);
	        // Looping keeps the music going until onpause, so onResume only has to call start
	        // again.
	        bgSound.setLooping(true);
	        contextt=context;
	        if(MainMenu.isSoundOn) {
	        try{
	        	bgSound.start();
	        	
	        } catch(Exception e){
	        	Log.d("Error", "Error in    "+e);
	        }
	        
	        }
			WindowManager wm=(WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display display=wm.getDefaultDisplay();
			
			
			//// Get bitmap 
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			bgr = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/cupfb/temp1.jpg",options);
			// Scaling to the display size lets bgr fill the screen when drawn at 0,0, under result
			// of the same size.
			bgr=Bitmap.createScaledBitmap(bgr, display.getWidth(), display.getHeight(), true);
			
			paint= new Paint(Paint.ANTI_ALIAS_FLAG);
	        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
	        paint.setColor(Color.TRANSPARENT);
	        paint.setAlpha(0);
	       
	        
	        canvas=new Canvas();
			Bitmap mainImage=BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/cupfb/temp2.jpg",options);
	        mask= BitmapFactory.decodeResource(getResources(), R.drawable.image2);
	        Rateus= BitmapFactory.decodeResource(getResources(), R.drawable.rating);
	        mask=Bitmap.createScaledBitmap(mask, getX(80), getY(80), true);
	        Rateus=Bitmap.createScaledBitmap(Rateus, getX(95), getY(95), true);
	        
	        result=Bitmap.createBitmap(display.getWidth(), display.getHeight(), Bitmap.Config.ARGB_8888);
	        canvas.setBitmap(result);
	        p = new Paint();
	        p.setFilterBitmap(false);
			// mainImage is scaled to the display like bgr and copied once. Later touches change
			// result directly, so every stamp stays across frames.
			mainImage=Bitmap.createScaledBitmap(mainImage, display.getWidth(), display.getHeight(), true);
			canvas.drawBitmap(mainImage, 0, 0, p);
	        
	    }

	    public void doDraw(Canvas canvas) {
	    canvas.drawBitmap(bgr, 0, 0, null);
		    canvas.drawBitmap(result, 0, 0, null);
		    // The rating button sits at getX(30), getY(700); ACTION_UP tests this same rectangle,
		    // so both must change together.
		    canvas.drawBitmap(Rateus, getX(30), getY(700), null); 
		    Log.e("draw", "Drawing");    
	    }
	    
	    @Override
	    public boolean onTouchEvent(MotionEvent event){
	    	switch(event.getAction()){
		        case MotionEvent.ACTION_DOWN:
		        	X=(int) event.getX();
		        	Y=(int) event.getY();
		        	break;
		        case MotionEvent.ACTION_MOVE:
		        	X=(int) event.getX();
		        	Y=(int) event.getY();
		        	invalidate();
		        	break;   
		        case MotionEvent.ACTION_OUTSIDE:     
		        	break;
		        case MotionEvent.ACTION_UP:
		        	// Strict bounds: on 720 by 1280 the button starts at 45,1120, so a lift
		        	// exactly on that edge bites the cake instead of opening the store page.
		        	if((event.getX())>getX(30)&&(event.getX())<getX(30)+Rateus.getWidth() && (event.getY())>getY(700)&&(event.getY())<getY(700)+Rateus.getHeight ()){
		        		String url = "market://details?id=" + contextt.getPackageName();  
		        		Intent i = new Intent(Intent.ACTION_VIEW);  
		        		i.setData(Uri.parse(url));  
		        	  contextt.startActivity(i); 
		        		
		        	}else{
		        		// DST_IN keeps result's color but multiplies its alpha by the mask's alpha
		        		// inside the mask's rectangle, so transparent parts of the mask clear
		        		// result and let bgr show; pixels outside the rectangle are untouched.
		        		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		        		// Offsetting by half the mask size centers the bite on the lift point.
		        		canvas.drawBitmap(mask, event.getX()-mask.getWidth()/2, event.getY()-mask.getHeight()/2, p); 	
		        		// Resetting the mode stops later draws with p from erasing result.
		        		p.setXfermode(null);
		        		Log.e("touch", "UP");
		        		if(MainMenu.isSoundOn) {
		        			try{
		        				EatSound.start();
		        			} catch(IllegalStateException e){
		        				e.printStackTrace();
		        			}
		        		}
		        		}
		        	
		        	break;
		    }
	        // Returning true for every event keeps the MOVE and UP events of the gesture coming
	        // after DOWN.
	        return true;
	    }

	    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	    	
	    }

	    public void surfaceCreated(SurfaceHolder holder) {
	    	if(!mThread.isAlive()){
	        	mThread = new ViewThread(this);
	            mThread.setRunning(true);
	            mThread.start();
	       }
	    }

	    public void surfaceDestroyed(SurfaceHolder holder) {
	    	// Only clears the thread's running flag; it does not wait for the thread to finish.
	    	if(mThread.isAlive()) {mThread.setRunning(false);}
	        
	    }
	    public int getX(float x) {
			// Works out to x / 480 * screen width; getX(30) on a 720-wide screen gives 45.
			float x_ = x * 100 / 480;
			return (int) ((x_ / 100) * getScreenWidth());
		}

		private float getScreenWidth() {
			WindowManager w = ((WindowManager) contextt
					.getSystemService(Context.WINDOW_SERVICE));
			Display d = w.getDefaultDisplay();
			return d.getWidth();
		}
		public int getY(float y) {
			// Works out to y / 800 * screen height; getY(700) on a 1280-high screen gives 1120.
			float y_ = y * 100 / 800;
			return (int) ((y_ / 100) * getScreenHeight());
		}

		private float getScreenHeight() {
			WindowManager w = ((WindowManager) contextt
					.getSystemService(Context.WINDOW_SERVICE));
			Display d = w.getDefaultDisplay();
			return d.getHeight();
		}
		
		public void onpause() {
			bgSound.pause();
		}
		
		/**
		 * The owner must call this and onpause from its lifecycle; restarting bgSound resumes the
		 * paused music where it stopped, and only while MainMenu.isSoundOn.
		 */
		public void onResume(){
			ResumeCounter++;
	        if(ResumeCounter>0) {
	        	if(MainMenu.isSoundOn) {
	        try{
	        	bgSound.start();
	        } catch(Exception e){
	        	Log.d("Error", "Error in    "+e);
	        }
	        	}
	        }

		}
		
}
