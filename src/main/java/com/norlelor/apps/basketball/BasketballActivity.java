/*
 * Hosts the cocos2d game inside an Android activity. onCreate calls setupViews, which loads saved
 * preferences, attaches the GL view to the director, creates the sound manager from the loaded
 * sound flag, starts on the splash scene, then loads banner and interstitial ads. switchScene
 * builds a fresh layer for each scene id, stores it in sceneLayers at that id, swaps the
 * director's scene and toggles banner visibility on the UI thread. Key events go to the current
 * layer, and pause and resume drive music, the director, the wake lock and saving.
 */
package com.norlelor.apps.basketball;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.norlelor.apps.basketball.game.BaseLayer;
import com.norlelor.apps.basketball.game.ChooseLayer;
import com.norlelor.apps.basketball.game.GameLayer;
import com.norlelor.apps.basketball.game.GameLayer2;
import com.norlelor.apps.basketball.game.MenuLayer;
import com.norlelor.apps.basketball.game.SplashLayer;
import com.norlelor.apps.basketball.settings.GameState;
import com.norlelor.apps.basketball.settings.SoundManager;
import com.norlelor.apps.basketball.util.ScreenScaler;
import com.norlelor.xpromo.AdManager;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGSize;

public class BasketballActivity extends Activity {

	private CCGLSurfaceView glView;

	private PowerManager.WakeLock wakeLock;
	
	private static long startTime = 0;

	

	/**
	 * Sixty frames per second, passed to the director as its animation interval.
	 */
	final float frameInterval = 1f / 60f;

	CCScene currentScene = null;
	/**
	 * LAYER_ID_NONE means no scene yet; dispatchKeyEvent uses it to skip forwarding.
	 */
	int currentSceneId = BaseLayer.LAYER_ID_NONE;

	
	boolean soundEnabled = true;

	/**
	 * Indexed by scene id, so every layer id must be below LAYER_SIZE; it is allocated in
	 * setupViews before startGame.
	 */
	BaseLayer[] sceneLayers = null;


	static {
		// Loads the native gdx library when the class loads, before any Box2D code in the layers
		// needs it.
		System.loadLibrary("gdx");
	}

	InterstitialAd interstitialAd;

	/**
	 * Builds a fresh request each time; it is called again after every shown interstitial so the
	 * next one starts loading.
	 */
	final void requestInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
                 .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                 .addTestDevice("CF393D2D4B9BAC8F7D1D4B736AAAA983")
                 .addTestDevice("55FEDE84347905363854D3AE9F022673")
                 .addTestDevice("E96F5DBD62E5C66425C0E07CA36CF241")
                 .build();
        interstitialAd.loadAd(adRequest);
	}
	
	void setupViews() {				

		
		// Must run before the SoundManager is built below, because it sets soundEnabled from the
		// saved preferences.
		loadGame();
		
		
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The lock is acquired in onResume and released in onPause, not here.
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, getClass().getName());
		setContentView(R.layout.main);

		glView = new CCGLSurfaceView(this);
		CCDirector.sharedDirector().attachInView(glView);

		ViewGroup container = findViewById(R.id.linearLayout1);
		glView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		container.addView(glView);

		// Takes the director's display size after the view is attached and feeds it to
		// ScreenScaler.
		CGSize pixelSize = CCDirector.sharedDirector().displaySize();
		ScreenScaler.updateScreenSize(pixelSize.width, pixelSize.height);

		CCDirector.sharedDirector().setAnimationInterval(frameInterval);
		

		sceneLayers = new BaseLayer[BaseLayer.LAYER_SIZE];

		// Layers reach the activity through this static, so it must be set before startGame
		// creates the first layer.
		BaseLayer.mActivity = this;
		
	    GameState.soundManager = new SoundManager(this, soundEnabled);
	    
	    
	    // The splash scene shows no interstitial, which matters because interstitialAd is only
	    // created further down.
	    startGame();
		
	    // ADMOB AD THINGS
	    AdView mAdView = findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder()
               .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
               .addTestDevice("CF393D2D4B9BAC8F7D1D4B736AAAA983")
               .addTestDevice("55FEDE84347905363854D3AE9F022673")
               .addTestDevice("E96F5DBD62E5C66425C0E07CA36CF241")
				.build();
	    mAdView.loadAd(adRequest);
	 // Create an ad.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        
        // Create ad request.        
        requestInterstitial(); 
	    
	}

	

	/**
	 * Ids outside the listed cases change no scene but still make the banner visible. Each call
	 * builds a new layer even when the id is unchanged, replacing the previous entry in
	 * sceneLayers.
	 */
	public void switchScene(int scene, int... args) {

		switch (scene) {

		// Splash only builds the scene; startGame passes it to runWithScene because no scene is
		// running yet, so replaceScene is not used here.
		case BaseLayer.LAYER_ID_SPLASH: {
			currentSceneId = BaseLayer.LAYER_ID_SPLASH;
			sceneLayers[currentSceneId] = new SplashLayer();
			currentScene = CCScene.node();
			currentScene.addChild(sceneLayers[currentSceneId], 0);
			break;
		}

		case BaseLayer.LAYER_ID_MENU: {
			// An interstitial shows when the menu is reached from anywhere but splash or choose,
			// for example when returning from a game.
			if(currentSceneId != BaseLayer.LAYER_ID_SPLASH && currentSceneId != BaseLayer.LAYER_ID_CHOOSE)
				showInterstitialAd();
			currentSceneId = BaseLayer.LAYER_ID_MENU;
			sceneLayers[currentSceneId] = new MenuLayer();
			currentScene = CCScene.node();
			
			currentScene.addChild(sceneLayers[currentSceneId], 0);
			CCDirector.sharedDirector().replaceScene(currentScene);
			break;
		}

		case BaseLayer.LAYER_ID_CHOOSE: {
			currentSceneId = BaseLayer.LAYER_ID_CHOOSE;
			sceneLayers[currentSceneId] = new ChooseLayer();
			currentScene = CCScene.node();
			currentScene.addChild(sceneLayers[currentSceneId], 0);
			CCDirector.sharedDirector().replaceScene(currentScene);
			break;
		}

		case BaseLayer.LAYER_ID_CHALLENGE: {
			currentSceneId = BaseLayer.LAYER_ID_CHALLENGE;
			sceneLayers[currentSceneId] = new GameLayer();
			currentScene = CCScene.node();
			currentScene.addChild(sceneLayers[currentSceneId], 0);
			CCDirector.sharedDirector().replaceScene(currentScene);
			break;
		}

		case BaseLayer.LAYER_ID_TWOPLAYER: {
			currentSceneId = BaseLayer.LAYER_ID_TWOPLAYER;
			sceneLayers[currentSceneId] = new GameLayer2();
			currentScene = CCScene.node();
			currentScene.addChild(sceneLayers[currentSceneId], 0);
			CCDirector.sharedDirector().replaceScene(currentScene);
			break;
		}
		
		// Exit finishes the activity only when the ad manager shows no exit dialog; currentSceneId
		// is left unchanged.
		case 7: { // exit
			if(!AdManager.getInstance().showExitDialog(this))
				finish();
			
			break;
		}

		}
		
		// The banner is hidden while a game scene is running
		if(scene == BaseLayer.LAYER_ID_CHALLENGE || scene == BaseLayer.LAYER_ID_TWOPLAYER)
		{
			// View changes are posted to the UI thread so switchScene can be called from any
			// thread.
			runOnUiThread(new HideAdRunnable(this));
			
		}
		else
			runOnUiThread(new ShowAdRunnable(this));
			

	}

	void startGame() {
		switchScene(BaseLayer.LAYER_ID_SPLASH, 0);
		CCDirector.sharedDirector().runWithScene(currentScene);
	}

	void saveGame() {

		// Mode 0 is private storage; loadGame must read the same file name.
		SharedPreferences preferences = getSharedPreferences(
				"street_basketball_game_save_data", 0);
		SharedPreferences.Editor editor = preferences.edit();
		// lastScore is stored under the highscore key and read back into lastScore on load.
		editor.putInt("highscore", GameState.lastScore);
		editor.putBoolean("soundonoff", GameState.soundManager.isSoundOn());
		editor.commit();

	}

	void loadGame() {

		SharedPreferences preferences = getSharedPreferences(
				"street_basketball_game_save_data", 0);
		GameState.lastScore = preferences.getInt("highscore", 0);
		soundEnabled = preferences.getBoolean("soundonoff", true);

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Returns true, consuming the event, when no layer is active; otherwise the layer decides.
		// Events never reach super, so default key handling only happens if a layer does it.
		return (currentSceneId == BaseLayer.LAYER_ID_NONE || sceneLayers[currentSceneId] == null)
				|| sceneLayers[currentSceneId].applyKeyEvent(event);

	}
	

	public void showInterstitialAd() {
		runOnUiThread(new InterstitialRunnable(this));
	}
	
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		setupViews();

		AdManager.getInstance().showFullAd();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();

		CCTextureCache.sharedTextureCache().removeAllTextures();
		CCDirector.sharedDirector().end();
	}

	@Override
	public void onPause() {
		super.onPause();
		
		if (GameState.soundManager != null)
		{
			
			
				GameState.soundManager.pauseMusic();
		}
		
		// Non-game scenes pause the director itself, while game scenes are paused through their
		// own layer and the director keeps running.
		if (currentSceneId != BaseLayer.LAYER_ID_CHALLENGE && currentSceneId != BaseLayer.LAYER_ID_TWOPLAYER)
		{
			CCDirector.sharedDirector().pause();
		}
		else
		{				
			sceneLayers[currentSceneId].pause();
		}
		
		
		// Saved on every pause, because after onPause the process may be killed without further
		// callbacks.
		saveGame();

		// Null only if setupViews has not run; this release pairs with the acquire in onResume.
		if (wakeLock != null)
			wakeLock.release();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		if (GameState.soundManager != null)
				GameState.soundManager.resumeMusic();	
		// Resumes the director even when a game layer was paused in onPause; the layer itself is
		// not resumed here.
		CCDirector.sharedDirector().resume();

		if (wakeLock != null)
			wakeLock.acquire();
		
	

	}

}
