/*
 * Keeps one shared Facebook session that stores the logged-in user's ID and reports login state to
 * the native game through ndkInterface. createSharedInstance must run before getInstance returns
 * anything. The activity forwards its lifecycle calls: onCreate restores the ID that
 * onSaveInstanceState wrote under EXTRA_USER_ID, and onResume reports it again. onActivityResult
 * takes a new login and pays the one-time first-login gold.
 */
package com.obvadex.petsplash;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

/**
 * The game's Facebook session: keeps the logged-in user's ID and tells the native game about it.
 */
public class FBConnect {
	protected static final String TAG = "FBConnect";
	/** Request code of the login activity, and the extra its result carries the user's ID in. */
	public static final int REQUEST_LOGIN = 64206;
	public static final String EXTRA_USER_ID = "fb_user_id";

	private static FBConnect sInstance = null;

	final String mAppId;
	private Activity mActivity;
	private String mUserID = null;

	private FBConnect(String appId, Activity activity) {
		mAppId = appId;
		mActivity = activity;
	}

	/**
	 * Replaces any earlier instance; the new one has no user until onCreate restores one.
	 */
	public static FBConnect createSharedInstance(String appId, Activity activity) {
		sInstance = new FBConnect(appId, activity);
		return sInstance;
	}

	public static FBConnect getInstance() {
		return sInstance;
	}

	/**
	 * The logged-in user's Facebook ID, null while nobody is logged in.
	 */
	public String getCurrentUserID() {
		return mUserID;
	}

	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null)
			mUserID = savedInstanceState.getString(EXTRA_USER_ID);
	}

	public void onSaveInstanceState(Bundle outState) {
		outState.putString(EXTRA_USER_ID, mUserID);
	}

	public void onResume() {
		ndkInterface.updateFBLoginStatus(mUserID != null);
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		// Other request codes, cancelled logins and a missing intent or extra all leave the stored
		// user unchanged.
		if (requestCode != REQUEST_LOGIN || responseCode != Activity.RESULT_OK || intent == null)
			return;
		String userID = intent.getStringExtra(EXTRA_USER_ID);
		if (userID == null)
			return;
		mUserID = userID;
		ndkInterface.updateFBLoginStatus(true);
		// The first login earns gold once.
		if (ndkInterface.bFirstLogin()) {
			ndkInterface.addGold(ndkInterface.loginSucc);
			ndkInterface.setIsFirstLogin(false);
		}
	}

	/**
	 * Logs the link the game was opened with, if any.
	 */
	public void DeepLinking() {
		Uri link = mActivity.getIntent().getData();
		if (link != null)
			Log.i(TAG, "DeepLinking link = " + link);
	}

	/**
	 * Clears mActivity, so DeepLinking must not be called after this.
	 */
	public void onDestroy() {
		mActivity = null;
	}
}
