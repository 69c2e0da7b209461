/*
 * Live wallpaper that fills the screen with the wallpaper drawable, which is prerendered into a
 * bitmap matching the surface size. onSurfaceChanged records the size, rebuilds the bitmap and
 * draws. While the wallpaper is visible, drawFrame reposts itself every 45 ms on the service's
 * Handler, and hiding it or destroying the surface cancels the pending frame.
 */
package com.obvadex.petsplash;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public class Wallpaper extends WallpaperService {
	/**
	 * Shared by every engine; posted frames run on the thread that created the service.
	 */
	private final Handler mHandler = new Handler();

	public void onCreate() {
		super.onCreate();
	}

	public Engine onCreateEngine() {
		return new WallpaperEngine();
	}

	public void onDestroy() {
		super.onDestroy();
	}

	class WallpaperEngine extends Engine {
		private final Runnable mDrawFrame = new Runnable() {
			public void run() {
				drawFrame();
			}
		};
		private boolean mVisible;
		private final Paint mPaint = new Paint();

		private int mScreenSizeX;
		private int mScreenSizeY;

		private Bitmap mBitmapBackground = null;

		WallpaperEngine() {	
		}
		
		void drawBackground(Canvas canvas){
			canvas.save();
			
			if (mBitmapBackground != null)
				canvas.drawBitmap(mBitmapBackground, 0, 0, mPaint);
			
			canvas.restore();
		}
		
		/**
		 * Removing callbacks before posting keeps at most one frame queued, even when drawFrame is
		 * also called directly from size or visibility changes.
		 */
		void drawFrame() {
			SurfaceHolder holder = getSurfaceHolder();
			Canvas canvas = null;
			try {
				// obtain canvas and draw main elements 
				canvas = holder.lockCanvas();
				// lockCanvas returns null when the surface is not ready; the frame then draws
				// nothing but still reschedules.
				if (canvas != null) {
					drawBackground(canvas);
					canvas.save();
				}
				
				// Reschedule the next redraw
				mHandler.removeCallbacks(mDrawFrame);
				if (mVisible) {
					mHandler.postDelayed(mDrawFrame, 45L);
				}
			} finally {
				if (canvas != null)
					holder.unlockCanvasAndPost(canvas);
			}
		}

		public void loadBackgroundImage() {
			// Built at the first size and again whenever the surface size changes.
			if (mBitmapBackground == null || mBitmapBackground.getWidth() != mScreenSizeX
					|| mBitmapBackground.getHeight() != mScreenSizeY) {
				Drawable dw = getResources().getDrawable(R.drawable.wallpaper);
				
				// ARGB_8888 uses 4 bytes per pixel, so a 1080 by 1920 surface takes about 8.3 MB.
				mBitmapBackground = Bitmap.createBitmap(mScreenSizeX, mScreenSizeY, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(mBitmapBackground);
				dw.setBounds(0, 0, mScreenSizeX, mScreenSizeY);
				dw.draw(canvas);
			}
		}

		public void onCreate(SurfaceHolder holder) {
			super.onCreate(holder);
		}

		public void onDestroy() {
			super.onDestroy();
			mHandler.removeCallbacks(mDrawFrame);
		}

		public void onSurfaceChanged(SurfaceHolder holder,
				int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width,
					height);
			// The sizes are stored before loadBackgroundImage runs, because it reads them to
			// decide whether to rebuild the bitmap.
			mScreenSizeX = width;
			mScreenSizeY = height;
			
			loadBackgroundImage();
			drawFrame();
		}

		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
		}

		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// Clearing mVisible keeps drawFrame from scheduling any further frames.
			mVisible = false;
			mHandler.removeCallbacks(mDrawFrame);
		}

		public void onVisibilityChanged(boolean visible) {
			mVisible = visible;
			if (!visible) {
				mHandler.removeCallbacks(mDrawFrame);
			} else {
				drawFrame();
			}
		}
	}
}
