/*
 * Runs one timed round of a drag-and-match game on an AndEngine scene: a row of pieces waits at y
 * 200, and the player drags the front piece onto one of four fixed targets. checkCollision
 * compares the dropped piece's type with the target it overlaps, adjusts the score, removes the
 * front piece and starts AlphaHandler. AlphaHandler blinks a tick or a cross, then appends a
 * random piece and lays the row out again through moveX. The first drop starts a 120-second clock
 * in MainUpdateThread, which updates the counter and at the limit calls GameOver to show the
 * results overlay. A start overlay with a Play button holds back the first drag, and a back button
 * asks through an Android dialog before leaving.
 */
package com.melvomex.matchtheobjects;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.opengl.GLES20;
import android.view.MotionEvent;

import com.jalroza.cupcake.maker.mania.MainMenu;
import com.melvomex.utils.Settings;
import com.melvomex.utils.Time;
import com.tls.dynamicads.TenlogixAds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.CustomSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class MainScene extends Scene{
	
	private MatchtheObjects cxt;
	CustomSprite bg;
	Sprite Tick,Cross;
	Sprite LetsStart , PlayButton;
	Sprite AlphaSprite;
	Sprite mTimeBar;
	Sprite StartText;
	Sprite MenuButton,RestartButton,ViewScoreButton,SubmitScoreButton;
	int score;
	private Text Scoretext;
	private Text Scoretext2;
	private Text timeText;
	private Font Scorefont,Scorefont2, Timefont;
	Sprite blackBg,DialogSprite;
	Sprite blackbg2;
	
	/**
	 * Stays true until the first drop onto a target creates mTime and starts the clock, so the
	 * clock runs from the first move, not from Play.
	 */
	boolean timeInitialized=true;
	/**
	 * Stays true until the warning sound has been started once past 99 seconds.
	 */
	boolean timeSoundPlaying=true;
	/**
	 * Holds the four fixed drop targets; each target's mType is compared with a dragged piece's
	 * mType.
	 */
	ArrayList<MatchingSprites> mMatchSprites;
	/**
	 * Queue of pieces waiting to be dragged; index 0 is the front piece at x 200, and only that
	 * one is ever registered as a touch area.
	 */
	ArrayList<MatchingSpritesSmall> mMatchingSpritesSmall;
	
	//For time
	Time mTime;
	
	// Number of tick/cross blink cycles
	int AlphaCount;
	
	// Type of the next piece to create
	int tempNumber;
	
	Sound rightSound,wrongSound,timeSound,gameoverSound;
	Music bgMusic;
	
	private VertexBufferObjectManager mVBO;
	/**
	 * Holds every atlas made by the get_*_region helpers so that isAllTexuresLoaded can check them
	 * all.
	 */
	private ArrayList<BitmapTextureAtlas> myTextures;
	private int myTextureCount;
	AlertDialog.Builder bld;
	AlertDialog backDialog;
	private Sprite backButton;
	
	/**
	 * Direction of the blink: true while AlphaSprite is fading in, false while it is fading out.
	 */
	boolean AlphaGrowing=false;
	
	public MainScene(MatchtheObjects mcxt) {
		cxt=mcxt;
		// The base paths must be set before any asset is created below, because the factories
		// resolve each file name against them.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/MatchObjects/");
		FontFactory.setAssetBasePath("fonts/matchobjects/");
		SoundFactory.setAssetBasePath("mfx/matchobjects/");
		MusicFactory.setAssetBasePath("mfx/matchobjects/");

		
		myTextures = new ArrayList<BitmapTextureAtlas>();
		// Binds later move and up events to the area that received the down event, so a dragged
		// piece keeps getting events even after the finger moves off it.
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.setOnAreaTouchTraversalFrontToBack();
		mVBO=cxt.getVertexBufferObjectManager();
		
		Scorefont = FontFactory.createFromAsset(cxt.getFontManager(),
				cxt.getTextureManager(), 256, 256, cxt.getAssets(),
				"GROBOLD_0.ttf", 35, true, Color.WHITE);
		Scorefont.load();
		// AndEngine sizes a Text's buffer from its initial string, so "000  " leaves room for a
		// five-character score and the other placeholders do the same for their texts.
		Scoretext = new Text(0, 0, Scorefont, "000  ",
				cxt.getVertexBufferObjectManager());
		
		Scorefont2 = FontFactory.createFromAsset(cxt.getFontManager(),
				cxt.getTextureManager(), 256, 256, cxt.getAssets(),
				"GROBOLD_0.ttf", 40, true, Color.BLACK);
		Scorefont2.load();
		Scoretext2 = new Text(0, 0, Scorefont2, "Score : 000  ",
				cxt.getVertexBufferObjectManager());
		
		Timefont = FontFactory.createFromAsset(cxt.getFontManager(),
				cxt.getTextureManager(), 256, 256, cxt.getAssets(),
				"GROBOLD_0.ttf", 30, true, Color.BLACK);
		Timefont.load();
		timeText = new Text(0, 0, Timefont, "000/120",cxt.getVertexBufferObjectManager());
		Scoretext.setPosition(100, 30);
		timeText.setPosition(255, 100);
		try {
			rightSound=SoundFactory.createSoundFromAsset(cxt.getSoundManager(), cxt.getApplicationContext(), "right.mp3");
			wrongSound=SoundFactory.createSoundFromAsset(cxt.getSoundManager(), cxt.getApplicationContext(), "fail.mp3");
			timeSound=SoundFactory.createSoundFromAsset(cxt.getSoundManager(), cxt.getApplicationContext(), "time.mp3");
			gameoverSound=SoundFactory.createSoundFromAsset(cxt.getSoundManager(), cxt.getApplicationContext(), "gameover.ogg");

			bgMusic=MusicFactory.createMusicFromAsset(cxt.getMusicManager(), cxt, "bgmusic.mp3");
			bgMusic.setLooping(true);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// LoadResources builds the sprites and handlers and also attaches them, so it needs the
		// fonts, texts and sounds created above.
		LoadResources();
	}

	private void LoadResources() {
		
		bg=new CustomSprite(0,0, get_Sprite_region(540, 960,"bg.png"), mVBO);
		mMatchSprites=new ArrayList<MatchingSprites>();
		mMatchingSpritesSmall=new ArrayList<MatchingSpritesSmall>();
		
		Cross = new Sprite(400,200, get_Sprite_region(97, 96, "cross.png"), mVBO);
		Tick = new Sprite(400,200, get_Sprite_region(97, 96, "tick.png"), mVBO);
	
		Cross.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		Tick.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		Cross.setVisible(false); Tick.setVisible(false);
		
		// Blinks the tick or cross three times, then queues a new random piece
		AlphaHandler = new IUpdateHandler() {
			
			@Override
			public void reset() {
				
			}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				if(AlphaSprite!=null)
				{
					if(AlphaGrowing)
						AlphaSprite.setAlpha((float) (AlphaSprite.getAlpha()+0.3));
					else
						AlphaSprite.setAlpha((float)(AlphaSprite.getAlpha()-0.3));

					// Each update moves alpha by 0.3, so a fade from 1 to 0 or below takes about
					// four frames; the count rises at each return to full alpha, so three counts
					// mean three fade-out and fade-in cycles.
					if(AlphaSprite.getAlpha()<=0)
						AlphaGrowing=true;
					else if(AlphaSprite.getAlpha()>=1)
					{
						AlphaGrowing=false;
						AlphaCount++;
					}
					
					// On completion the handler unregisters itself, so AlphaCount restarts from
					// zero on the next drop.
					if(AlphaCount>=3)
					{
						Cross.setVisible(false);
						Tick.setVisible(false);
						AlphaCount=0;
						unregisterUpdateHandler(AlphaHandler);
						// randInt(1,4) returns nextInt(4)+1, which is 1 to 4, and that value picks
						// both the image and the type of the new piece.
						tempNumber=randInt(1,4);
						if(tempNumber==1)
						mMatchingSpritesSmall.add(new MatchingSpritesSmall(0, 0, get_Sprite_region(152, 161, "1d.png"), mVBO, 1, MainScene.this));
						else if(tempNumber==2)
							mMatchingSpritesSmall.add(new MatchingSpritesSmall(0, 0, get_Sprite_region(152, 161, "2d.png"), mVBO, 2, MainScene.this));
							else if(tempNumber==3)
								mMatchingSpritesSmall.add(new MatchingSpritesSmall(0, 0, get_Sprite_region(152, 161, "3d.png"), mVBO, 3, MainScene.this));
								else 
									mMatchingSpritesSmall.add(new MatchingSpritesSmall(0, 0, get_Sprite_region(152, 161, "4d.png"), mVBO, 4, MainScene.this));
							
							// The new piece joins the end of the list, and each piece is
							// repositioned, so the row moves one slot to the right after the drop
							// removed index 0.
							for(int i=0;i<mMatchingSpritesSmall.size();i++)
						{
							if(mMatchingSpritesSmall.get(i).hasParent()==false)
							attachChild(mMatchingSpritesSmall.get(i));
							moveX(mMatchingSpritesSmall.get(i));
						}
						// The new front piece becomes draggable only here, after the blink, and
						// only while the clock runs: a blink that ends after game over leaves it.
						if(mTime.getSeconds()<120)
						registerTouchArea(mMatchingSpritesSmall.get(0));
						Log("Array Size is: "+mMatchingSpritesSmall.size());
						
					}
				}
			}
		};
		
		MainUpdateThread = new IUpdateHandler() {

			@Override
			public void reset() {	}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				mTime.Update();
				if (mTime.getSeconds() < 10) {
					// Pads the seconds to three digits: 7 shows "007/120", 45 shows "045/120", and
					// 110 shows "110/120".
					timeText.setText("00" + mTime.getSeconds() + "/120");
				} else if (mTime.getSeconds() > 9 && mTime.getSeconds() < 100) {
					timeText.setText("0" + mTime.getSeconds() + "/120");
				} else if (mTime.getSeconds() > 99) {
					timeText.setText(mTime.getSeconds() + "/120");
					// The time sound starts once, on the first update past 99 seconds, when sounds
					// are enabled. Its looping was set on the first drop, under the same setting.
					if (timeSoundPlaying) {
						if (Settings.enableSounds)
						timeSound.play();
						timeSoundPlaying = false;
					}
				}
				// This check runs after the text update and overwrites it with "120/120", because
				// an update can land past 120 seconds. Unregistering first means GameOver runs
				// only once.
				if (mTime.getSeconds() >= 120) {
					unregisterUpdateHandler(MainUpdateThread);
					timeText.setText("120/120");
					timeSound.pause();
					bgMusic.pause();
					if (Settings.enableSounds)
						gameoverSound.play();
					GameOver();
				}
			}
		};
		
		// Targets are laid out in a 2x2 grid at x 30 and 280 and y 410 and 610, with types 1 to 4
		// matching the image numbers.
		mMatchSprites.add(new MatchingSprites(30, 410, get_Sprite_region(232, 141, "m1.png"), mVBO,1));
		mMatchSprites.add(new MatchingSprites(30, 610, get_Sprite_region(232, 141, "m2.png"), mVBO,2));
		mMatchSprites.add(new MatchingSprites(280, 410, get_Sprite_region(232, 141, "m3.png"), mVBO,3));
		mMatchSprites.add(new MatchingSprites(280, 610, get_Sprite_region(232, 141, "m4.png"), mVBO,4));
		
		mTimeBar=new Sprite(0,0,get_Sprite_region(641,168, "time.png"), mVBO);
	
		mMatchingSpritesSmall.add(new MatchingSpritesSmall(0, 200, get_Sprite_region(152, 161, "1d.png"), mVBO, 1, this));
		mMatchingSpritesSmall.add(new MatchingSpritesSmall(0, 200, get_Sprite_region(152, 161, "2d.png"), mVBO, 2, this));
		mMatchingSpritesSmall.add(new MatchingSpritesSmall(0, 200, get_Sprite_region(152, 161, "3d.png"), mVBO, 3, this));
		mMatchingSpritesSmall.add(new MatchingSpritesSmall(0, 200, get_Sprite_region(152, 161, "4d.png"), mVBO, 4, this));
		mMatchingSpritesSmall.add(new MatchingSpritesSmall(0, 200, get_Sprite_region(152, 161, "2d.png"), mVBO, 2, this));
		mMatchingSpritesSmall.add(new MatchingSpritesSmall(0, 200, get_Sprite_region(152, 161, "1d.png"), mVBO, 1, this));
		
		// Fills the start row from x 200 down to x -300 in steps of 100, the same slots that moveX
		// uses.
		mMatchingSpritesSmall.get(0).setPosition(200,200);
		mMatchingSpritesSmall.get(1).setPosition(100,200);
		mMatchingSpritesSmall.get(2).setPosition(0,200);
		mMatchingSpritesSmall.get(3).setPosition(-100,200);
		mMatchingSpritesSmall.get(4).setPosition(-200,200);
		mMatchingSpritesSmall.get(5).setPosition(-300,200);
		// Must run before attachChilds, because it creates backButton, which attachChilds
		// attaches.
		MakeGameOverDialog();
		attachChilds();
		showGameStart();
	}
	IUpdateHandler MainUpdateThread;
	IUpdateHandler AlphaHandler;
	/**
	 * Attach order sets draw order: background first, then time bar, feedback icons, targets and
	 * pieces, with score, time and back button on top.
	 */
	private void attachChilds() {
		attachChild(bg);
		attachChild(mTimeBar);
		attachChild(Cross); attachChild(Tick);
		
		for(int i=0;i<mMatchSprites.size();i++)
			attachChild(mMatchSprites.get(i));
		
		
		for(int i=0;i<mMatchingSpritesSmall.size();i++)
			attachChild(mMatchingSpritesSmall.get(i));
		// showGameStart unregisters this again, so the front piece can be dragged only after Play
		// is pressed.
		registerTouchArea(mMatchingSpritesSmall.get(0));
		
		//TOPLayers
		attachChild(Scoretext);
		attachChild(timeText);
		attachChild(backButton);
	}
	/**
	 * Checks the dropped piece against each target in turn. The break after the first overlap
	 * means a piece touching two targets is scored once.
	 */
	public void checkCollision(MatchingSpritesSmall mObj){
		for(int i=0;i<mMatchSprites.size();i++){
			if(mObj.collidesWith(mMatchSprites.get(i))){
				// The first drop onto any target starts the clock and music. Looping is set on the
				// warning sound here, and MainUpdateThread plays it later.
				if(timeInitialized)
				{
					mTime = new Time(System.currentTimeMillis());
					this.registerUpdateHandler(MainUpdateThread);
					timeInitialized=false;
					if(Settings.enableSounds)
					timeSound.setLooping(true);
					if(Settings.enableMusic)
					bgMusic.play();
				}
				if(mObj.mType==mMatchSprites.get(i).mType)
				{
					if(Settings.enableSounds)
					rightSound.play();
					// A match adds 5. A miss subtracts 5 only while the score is above zero, and
					// since the score moves in steps of 5 it never goes below 0.
					score+=5;
					Scoretext.setText(""+score);
					unregisterTouchArea(mObj);
					mObj.detachSelf();
					// Removes index 0 because the dragged piece is the front one, the only piece
					// registered as a touch area.
					mMatchingSpritesSmall.remove(0);
					// Shows the tick and starts the blink; the next piece is added and made
					// draggable only when the blink ends.
					AlphaSprite=Tick;
					this.registerUpdateHandler(AlphaHandler);
					AlphaSprite.setVisible(true);
				}
				else
				{
					if(Settings.enableSounds)
					wrongSound.play();
					if(score>0)
					{score-=5;
					Scoretext.setText(""+score);
					}
					unregisterTouchArea(mObj);
					mObj.detachSelf();
					mMatchingSpritesSmall.remove(0);
					AlphaSprite=Cross;
					this.registerUpdateHandler(AlphaHandler);
					AlphaSprite.setVisible(true);
				// SHOW CROSS 
				}
				break;
			}
		}
	}

	/**
	 * Returns a value from min to max inclusive: the range width is max-min+1, and min is added
	 * back.
	 */
	public static int randInt(int min, int max) {
	    Random rand = new Random();
	    return rand.nextInt((max - min) + 1) + min;
	}
	/**
	 * Shows the results overlay, then requests an interstitial ad for the activity's AdPlace.
	 */
	public void GameOver(){
		showGameOver();
		TenlogixAds.getInterestitial(cxt.AdPlace, cxt);
	}
	 /**
	  * Places the first six pieces at x = 200 - 100*i, y 200, for example index 2 at x 0. The
	  * parameter is not read; the whole list is laid out.
	  */
	 public void moveX(Sprite obj) {			
			for(int i=0;i<mMatchingSpritesSmall.size();i++)
			{
				if(i==0)
				{
					mMatchingSpritesSmall.get(0).setPosition(200,200);
				}
				if(i==1)
				{
					mMatchingSpritesSmall.get(1).setPosition(100,200);
				}
				if(i==2)
				{
					mMatchingSpritesSmall.get(2).setPosition(0,200);
				}
				if(i==3)
				{
					mMatchingSpritesSmall.get(3).setPosition(-100,200);
				}
				if(i==4)
				{
					mMatchingSpritesSmall.get(4).setPosition(-200,200);
				}
				if(i==5)
				{
					mMatchingSpritesSmall.get(5).setPosition(-300,200);
				}
			}
		}
	/**
	 * Each image gets its own atlas sized exactly to it, loaded at once and recorded in
	 * myTextures. This overload uses premultiplied-alpha filtering.
	 */
	public TextureRegion get_Sprite_region(int width,int height,String name)
	{
		BitmapTextureAtlas bgTex = new BitmapTextureAtlas(cxt.getTextureManager(), width, height,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        bgTex.load();
        myTextures.add(bgTex);
        return BitmapTextureAtlasTextureRegionFactory.createFromAsset(bgTex, cxt.getAssets(),name, 0, 0);
	}
	/**
	 * Same as the overload above, but with plain bilinear filtering; isDefault only selects this
	 * overload and is not read.
	 */
	public TextureRegion get_Sprite_region(int width,int height,String name,boolean isDefault)
	{
		BitmapTextureAtlas bgTex = new BitmapTextureAtlas(cxt.getTextureManager(), width, height,
                TextureOptions.BILINEAR);
        bgTex.load();
        myTextures.add(bgTex);
        return BitmapTextureAtlasTextureRegionFactory.createFromAsset(bgTex, cxt.getAssets(),name, 0, 0);
	}
	/**
	 * Loads a sprite sheet cut into col by row tiles into its own atlas, using premultiplied-alpha
	 * filtering.
	 */
	public TiledTextureRegion get_animatedSprite_region(int width,int height,String name, int col,int row)
	{
		BitmapTextureAtlas bgTex = new BitmapTextureAtlas(cxt.getTextureManager(), width, height,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        bgTex.load();
        myTextures.add(bgTex);
        return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bgTex, cxt.getAssets(),name, 0, 0,col,row);
	}
	/**
	 * The tiled variant with plain bilinear filtering; the flag only selects the overload.
	 */
	public TiledTextureRegion get_animatedSprite_region(int width,int height,String name, int col,int row,boolean isDefault)
	{
		BitmapTextureAtlas bgTex = new BitmapTextureAtlas(cxt.getTextureManager(), width, height,
                TextureOptions.BILINEAR);
        bgTex.load();
        myTextures.add(bgTex);
        return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bgTex, cxt.getAssets(),name, 0, 0,col,row);
	}
	/**
	 * Counts atlases that are loaded to hardware, from zero on each call. The first unloaded one
	 * resets the count to zero and makes the result false.
	 */
	public boolean isAllTexuresLoaded()
	{
		boolean value;
		myTextureCount = 0;
		for (int i = 0; i < myTextures.size(); i++) {
			if (myTextures.get(i).isLoadedToHardware() == false) {
				myTextureCount = 0;
				break;
			} else
				myTextureCount++;
		}
		// With an empty list the count and the size are both 0, so the result is true.
		if (myTextureCount == myTextures.size()) {
			value=true;
		}
		else
			value=false;
		return value;
	}
	private void Log(String msg)
	{
		android.util.Log.d("Scanner", ""+msg);
	}
	
	
	@Override
	public void onAttached() {
		super.onAttached();
	}
	
	/**
	 * Builds the game-over and start overlays without attaching them; showGameOver and
	 * showGameStart attach them. Buttons are children of the dialog sprites, so their coordinates
	 * are relative to those sprites.
	 */
	public void MakeGameOverDialog()
	{
		blackBg=new Sprite(0,0, get_Sprite_region(540, 960,"blackbg.png"), mVBO);
		DialogSprite=new Sprite(0,300, get_Sprite_region(540, 396,"dialog.png"), mVBO);
		blackBg.attachChild(DialogSprite);
		
		backButton=new Sprite(370, 10, get_Sprite_region(176, 76,"back.png"), mVBO){

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Every button grows while pressed and acts on release; returning true consumes
				// the touch either way.
				if(pSceneTouchEvent.getAction()==MotionEvent.ACTION_DOWN)
					setScale(1.2f);
				else if(pSceneTouchEvent.getAction()==MotionEvent.ACTION_UP)
				{	setScale(1f);
					// The dialog must be shown on the UI thread, not the engine's update thread.
					cxt.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							backDialog.show();
							if(Settings.enableMusic)
								bgMusic.pause();
						}
					});
				}
				return true;
			}
			
		};
		MenuButton=new Sprite(30,260 , get_Sprite_region(176, 76,"menu.png"), mVBO){

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction()==MotionEvent.ACTION_DOWN)
					setScale(1.2f);
				else if(pSceneTouchEvent.getAction()==MotionEvent.ACTION_UP)
				{setScale(1f);
					// Ends this activity and starts the MainMenu activity, leaving the round
					// behind.
					cxt.finish();
					cxt.startActivity(new Intent(cxt,MainMenu.class));

					}
				return true;
			}
		};
		RestartButton=new Sprite(320, 260, get_Sprite_region(176, 76,"restart.png"), mVBO){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction()==MotionEvent.ACTION_DOWN)
					setScale(1.2f);
				else if(pSceneTouchEvent.getAction()==MotionEvent.ACTION_UP)
				{setScale(1f);
				// Disables the dialog buttons and restores the back button before restarting this
				// activity with a new Intent.
				unregisterTouchArea(SubmitScoreButton);
				unregisterTouchArea(MenuButton);
				unregisterTouchArea(ViewScoreButton);
				unregisterTouchArea(RestartButton);	
				registerTouchArea(backButton);
				blackBg.detachSelf();
				score=0;
				Scoretext2.setText("Score: 000");
				cxt.finish();
				cxt.startActivity(new Intent(cxt,MatchtheObjects.class));
				}
				return true;
			}
		};
  
		SubmitScoreButton=new Sprite(160,257, get_Sprite_region(176, 76,"submit.png"), mVBO){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction()==MotionEvent.ACTION_DOWN)
					setScale(1.2f);
				else if(pSceneTouchEvent.getAction()==MotionEvent.ACTION_UP)
				{setScale(1f);
					cxt.submitScore(score);
					
				}
				return true;
			}
		};
		ViewScoreButton=new Sprite(360, 60, get_Sprite_region(176, 76,"view.png"), mVBO){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction()==MotionEvent.ACTION_DOWN)
					setScale(1f);
				else if(pSceneTouchEvent.getAction()==MotionEvent.ACTION_UP)
				{setScale(.7f);
					cxt.viewHighScores();

				}
				return true;
			}
		};
		ViewScoreButton.setScale(0.7f);
		DialogSprite.attachChild(MenuButton);
		DialogSprite.attachChild(SubmitScoreButton);
		DialogSprite.attachChild(ViewScoreButton);
		DialogSprite.attachChild(RestartButton);
		
		// AlertDialog must be built on the UI thread, so backDialog is set only after this
		// Runnable runs and is null until then.
		cxt.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				bld = null;
				backDialog = null;
				bld = new AlertDialog.Builder(cxt);
				bld.setMessage("Are you sure to go to Main Menu");
				// Confirming ends the activity and opens the MainMenu activity.
				bld.setNeutralButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cxt.finish();
						cxt.startActivity(new Intent(cxt,MainMenu.class));
					}
				});
				bld.setNegativeButton("Not Now",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								if(!blackBg.isVisible())
									registerTouchArea(backButton);
								if(Settings.enableMusic)
									bgMusic.play();
							}
						});
				// Not cancelable, so the dialog closes only through its buttons, and the "Not Now"
				// path can resume the music.
				bld.setCancelable(false);
				backDialog = bld.create();
			}
		});
		LetsStart=new Sprite(0,300, get_Sprite_region(540, 396,"start.png"), mVBO);
		
		PlayButton=new Sprite(170,260, get_Sprite_region(176, 76,"play.png"), mVBO){

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction()==MotionEvent.ACTION_DOWN)
					setScale(1.2f);
				else if(pSceneTouchEvent.getAction()==MotionEvent.ACTION_UP)
				{	setScale(1f);
				// Play removes the start overlay, enables the back button and music, and makes the
				// front piece draggable. The clock still waits for the first drop.
				unregisterTouchArea(PlayButton);
				blackbg2.detachSelf();
				registerTouchArea(backButton);
				if(Settings.enableMusic)
					bgMusic.play();
				registerTouchArea(mMatchingSpritesSmall.get(0));
				}
				return true;
			}
		};
		StartText=new Sprite(45,150, get_Sprite_region(444, 102,"starttext.png"), mVBO);
		LetsStart.attachChild(PlayButton);
		
		blackbg2=new Sprite(0,0, get_Sprite_region(540, 960,"blackbg.png"), mVBO);
		LetsStart.attachChild(StartText);
		blackbg2.attachChild(LetsStart);
	}
	
	/**
	 * Stops dragging and covers the scene with the results dialog. blackBg is attached last, so it
	 * draws above every earlier child.
	 */
	public void showGameOver(){
		unregisterTouchArea(mMatchingSpritesSmall.get(0));
		attachChild(blackBg);
		registerTouchArea(SubmitScoreButton);
		registerTouchArea(MenuButton);
		registerTouchArea(ViewScoreButton);
		registerTouchArea(RestartButton);
		Scoretext2.setPosition(150, 150);
		Scoretext2.setText("Score : "+score);
		// The final score text is attached to the dialog, so its position (150, 150) is relative
		// to DialogSprite.
		DialogSprite.attachChild(Scoretext2);
		unregisterTouchArea(backButton);
	}
	/**
	 * The start overlay is attached after attachChilds, so it draws on top, and the front piece
	 * stays undraggable until Play is pressed.
	 */
	public void showGameStart(){
		attachChild(blackbg2);
		registerTouchArea(PlayButton);
		unregisterTouchArea(mMatchingSpritesSmall.get(0));
	}
	
}
