/*
 * Robolectric tests that start jellyblast through the launcher intent and then drive it by hand:
 * its lifecycle, its static game callbacks, the exit dialog and login results. SDK calls are
 * checked through the messages SDKAgent logs under its tag. launch, logIn and withUser are shared
 * with FriendsTest.
 */
package com.obvadex.petsplash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	/** Starts the game as the launcher does. */
	static ActivityController<jellyblast> launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Fails unless the manifest makes jellyblast the launcher activity; setup then runs create
		// through resume.
		assertEquals(jellyblast.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(jellyblast.class, intent).setup();
	}

	static void logIn(jellyblast activity, int responseCode, Intent result) {
		activity.onActivityResult(FBConnect.REQUEST_LOGIN, responseCode, result);
	}

	static Intent withUser(String userID) {
		return new Intent().putExtra(FBConnect.EXTRA_USER_ID, userID);
	}

	static List<String> sdkCalls() {
		// ShadowLog collects the messages logged during the current test, so this lists each
		// SDKAgent call in order.
		return ShadowLog.getLogsForTag("SDKAgent").stream().map(log -> log.msg).toList();
	}

	@Test
	public void launchRunsTheGameThroughItsLifecycle() {
		ActivityController<jellyblast> controller = launch();
		jellyblast activity = controller.get();
		assertSame(activity, jellyblast.getInstance());
		assertEquals(activity.getString(R.string.facebook_app_id), FBConnect.getInstance().mAppId);
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		// Only create, resume, pause and destroy are forwarded; start, save and stop must log
		// nothing.
		controller.pause().saveInstanceState(new Bundle()).stop().destroy();
		assertEquals(List.of("onCreate", "onResume", "onPause", "onDestroy"), sdkCalls());
	}

	@Test
	public void gameCallbacksReachTheSdkAndTheStore() {
		jellyblast activity = launch().get();
		jellyblast.showPopAD();
		jellyblast.ShowBannerAD();
		jellyblast.More();
		// Uses containsAll rather than equals, because launching already logged lifecycle calls.
		assertTrue(sdkCalls().containsAll(List.of("showInterstitial pause", "showBanner", "showMore")));

		jellyblast.comment();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.obvadex.petsplash", store.getDataString());
	}

	@Test
	public void exitDialogQuitsOrStays() {
		jellyblast activity = launch().get();
		jellyblast.ExitAD();
		// Negative is SDKAgent's Stay button and must leave the game running; positive is Quit.
		clickLatestDialog(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		jellyblast.ExitAD();
		clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	static void clickLatestDialog(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		// Runs whatever the click handler posted to the main looper before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void loginKeepsTheUserAndClearsTheFirstLoginOnce() {
		ActivityController<jellyblast> controller = launch();
		jellyblast activity = controller.get();
		// Sets the flag so the test can see the gold branch clear it exactly once.
		ndkInterface.setIsFirstLogin(true);
		// Three results that must be ignored: a cancelled login, one with no user extra, and a
		// foreign request code.
		logIn(activity, Activity.RESULT_CANCELED, withUser("42"));
		logIn(activity, Activity.RESULT_OK, new Intent());
		activity.onActivityResult(1, Activity.RESULT_OK, withUser("42"));
		assertNull(FBConnect.getInstance().getCurrentUserID());
		assertTrue(ndkInterface.bFirstLogin());

		logIn(activity, Activity.RESULT_OK, withUser("42"));
		assertEquals("42", FBConnect.getInstance().getCurrentUserID());
		assertFalse(ndkInterface.bFirstLogin());

		// Saves state, destroys the activity and builds a new one from that bundle; the user ID
		// must come back from it.
		controller.recreate();
		assertNotSame(activity, jellyblast.getInstance());
		assertEquals("42", FBConnect.getInstance().getCurrentUserID());
	}
}
