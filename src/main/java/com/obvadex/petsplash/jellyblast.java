/*
 * Main game activity: it loads the native "game" library, publishes itself through static fields,
 * and forwards lifecycle events to the SDKAgent ad library and the FBConnect helper. The static
 * methods reach the activity through _activity, so they rely on onCreate having run. Ad, exit,
 * store and leaderboard requests are exposed as static methods.
 */
package com.obvadex.petsplash;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.obvadex.commons.ExitListener;
import com.obvadex.commons.SDKAgent;

import java.security.MessageDigest;

public class jellyblast extends BaseGameActivity {
	static {
		// Runs once when the class loads, before any native method of this class can be called.
		System.loadLibrary("game");
	}

	public static FBConnect postFBData = null;
	public static jellyblast _activity = null;
	
	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
	    super.onActivityResult(requestCode, responseCode, intent);
	    // Passes every activity result on to FBConnect as well.
	    postFBData.onActivityResult(requestCode, responseCode, intent);
	}
	
	public static jellyblast getInstance() {
	    return _activity;
	}
	
	public static String TAG = "jellyblast";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		_activity = this;
		
		SDKAgent.onCreate(this);
		try {
		    // Logs the Base64 form of a SHA digest of each signing certificate; any failure is
		    // swallowed and does not stop startup.
		    PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
		    for (Signature signature : info.signatures) {
		        MessageDigest md = MessageDigest.getInstance("SHA");
		        md.update(signature.toByteArray());
		        Log.i(TAG, "KeyHash:" + Base64.encodeToString(md.digest(), Base64.DEFAULT));
		    }
		} catch (Exception e) {

		}
		
		// The shared FBConnect is created with the Facebook app ID from string resources, before
		// any lifecycle forwarding uses postFBData.
		postFBData = FBConnect.createSharedInstance(getApplication().getString(R.string.facebook_app_id), this);
		postFBData.onCreate(savedInstanceState);
		
	}
	public void showVideoAd(){
		
	}
	public boolean isVideoAvailable(){		
		return false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		SDKAgent.onResume(this);
		
		postFBData.onResume();
		postFBData.DeepLinking();
	}

	@Override
	protected void onPause(){
		SDKAgent.onPause(this);
		super.onPause();
	}
	
	@Override
	protected void onDestroy(){
		SDKAgent.onDestroy(this);		
		super.onDestroy();
		postFBData.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState ){
	    super.onSaveInstanceState(savedInstanceState);
	    postFBData.onSaveInstanceState(savedInstanceState);
	}
	
	public static void showPopAD(){
		Log.i(TAG, "showPopAD");		
		 SDKAgent.showInterstitial("pause");
	}
	
	public static void showFullAD(){
		Log.i(TAG, "showFullAD");		
	}
	
	public static void ShowBannerAD() {				
		Log.i(TAG, "ShowBannerAD");		
		SDKAgent.showBanner(_activity);
	}

	public static void gamePause() {		
		Log.i(TAG, "gamePause");
	}


	public static void gameAgain() {		
	    Log.i(TAG, "gameAgain");
	    
	}

	/**
	 * Not calling super keeps the back key from finishing the activity.
	 */
	@Override
	public void onBackPressed() {
	}
	
	public static void ExitAD()	{		
		// Shows the SDK's exit prompt. Only onExit leaves the game, through SDKAgent.exit, while
		// onNo keeps the game running.
		SDKAgent.showExit(_activity, new ExitListener(){
	        	
	            @Override
	            public void onExit() {
	            	SDKAgent.exit(_activity);
	            }

				@Override
				public void onNo() {
					
				}
	        });
	}
	
	public static void More() {
		SDKAgent.showMore();
	}
		
	public static void rankingList() {
		_activity.onShowLeaderboardsRequested();
	}

	@Override
	protected void onStart() {		
		super.onStart();
	}

	@Override
	protected void onStop() {		
		super.onStop();
	}

	public void onShowLeaderboardsRequested() {
	}

	public void onSignInButtonClicked() {
	}

	public void pushAccomplishments() {
	}
	
	/**
	 * Implemented in the native library loaded in the static block.
	 */
	public static native int getLeaderboardTop();
	public static native int getLeaderboardAll();
	
	public static void comment() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// The market scheme opens the store page; without an app that handles it, startActivity
		// throws ActivityNotFoundException, which is logged.
		intent.setData(Uri.parse("market://details?id=" + _activity.getPackageName()));
		try {
			_activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.e(TAG, e.toString());
		}
	}
}
