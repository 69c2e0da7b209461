/*
 * Robolectric tests of the home-screen widget and the live wallpaper. Each test first checks that
 * the manifest registers the class for its broadcast or service intent, then drives the class
 * directly. The wallpaper engine is given a surface size and a canvas by hand, and its redraw
 * timer is watched on the main looper's schedule.
 */
package com.obvadex.petsplash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WidgetWallpaperTest {
	@Test
	public void tappingTheWidgetOpensTheGame() {
		Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage("com.obvadex.petsplash");
		assertEquals(Widget.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.queryBroadcastReceivers(update, 0).get(0).activityInfo.name);
		AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
		int id = shadowOf(manager).createWidget(Widget.class, R.layout.layout_widget);
		// createWidget runs the widget's update, so this click fires the pending intent set on
		// app_icon.
		shadowOf(manager).getViewFor(id).findViewById(R.id.app_icon).performClick();

		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(jellyblast.class.getName(), started.getComponent().getClassName());
		// Masking keeps only the two flags under test, so any other flags on the intent don't
		// matter.
		assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP,
				started.getFlags() & (Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}

	@Test
	public void wallpaperStretchesItsImageAndRedrawsOnlyWhileVisible() {
		Intent bind = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage("com.obvadex.petsplash");
		assertEquals(Wallpaper.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentServices(bind, 0).get(0).serviceInfo.name);
		Wallpaper.WallpaperEngine engine =
				(Wallpaper.WallpaperEngine) Robolectric.setupService(Wallpaper.class).onCreateEngine();
		// A 40 x 60 surface drawn into a 50 x 70 bitmap: drawBackground must fill exactly the
		// surface size. So pixel (39, 59) is blue and (40, 60) stays transparent 0.
		engine.onSurfaceChanged(null, 0, 40, 60);
		Bitmap screen = Bitmap.createBitmap(50, 70, Bitmap.Config.ARGB_8888);
		engine.drawBackground(new Canvas(screen));
		int blue = 0xFF1E5AC8;
		assertEquals(blue, screen.getPixel(0, 0));
		assertEquals(blue, screen.getPixel(20, 30));
		assertEquals(blue, screen.getPixel(39, 59));
		assertEquals(0, screen.getPixel(40, 60));

		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		engine.onVisibilityChanged(true);
		// Becoming visible schedules the next frame 45 ms ahead; after those 45 ms run, the frame
		// has rescheduled itself the same distance ahead.
		assertEquals(Duration.ofMillis(SystemClock.uptimeMillis() + 45), looper.getNextScheduledTaskTime());
		looper.idleFor(Duration.ofMillis(45));
		assertEquals(Duration.ofMillis(SystemClock.uptimeMillis() + 45), looper.getNextScheduledTaskTime());
		engine.onVisibilityChanged(false);
		// Duration.ZERO means nothing is queued, so hiding the wallpaper cancels the pending
		// frame.
		assertEquals(Duration.ZERO, looper.getNextScheduledTaskTime());
		engine.onVisibilityChanged(true);
		// Losing the surface must also cancel a frame that visibility scheduled.
		engine.onSurfaceDestroyed(null);
		assertEquals(Duration.ZERO, looper.getNextScheduledTaskTime());
	}
}
