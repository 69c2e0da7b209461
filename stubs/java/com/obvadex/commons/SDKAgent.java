/*
 * Stand-in for the maker's ad SDK, which no registry serves: it shows no ads, it logs what it is
 * asked; showExit asks whether to quit, and exit finishes the activity.
 */
package com.obvadex.commons;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

public class SDKAgent {
	static final String TAG = "SDKAgent";

	public static void onCreate(Activity activity) {
		Log.i(TAG, "onCreate");
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume");
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause");
	}

	public static void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy");
	}

	public static void showInterstitial(String placement) {
		Log.i(TAG, "showInterstitial " + placement);
	}

	public static void showBanner(Activity activity) {
		Log.i(TAG, "showBanner");
	}

	public static void showMore() {
		Log.i(TAG, "showMore");
	}

	public static void showExit(Activity activity, final ExitListener listener) {
		new AlertDialog.Builder(activity)
				.setMessage("Quit the game?")
				.setPositiveButton("Quit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.onExit();
					}
				})
				.setNegativeButton("Stay", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.onNo();
					}
				})
				.show();
	}

	public static void exit(Activity activity) {
		activity.finish();
	}
}
