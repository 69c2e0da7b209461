package com.obvadex.petsplash;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * Live wallpaper that draws one background image, stretched to the surface size.
 */
public class Wallpaper extends WallpaperService {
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
		/**
		 * Posted every 45 ms while visible, roughly 22 frames per second.
		 */
		private final Runnable mDrawCube = new Runnable() {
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
		
		void drawFrame() {
			SurfaceHolder localSurfaceHolder = getSurfaceHolder();
			Canvas localCanvas = null;
			try {
				// obtain canvas and draw main elements 
				localCanvas = localSurfaceHolder.lockCanvas();
				// lockCanvas returns null while the surface is not ready; the redraw is still
				// rescheduled.
				if (localCanvas != null) {
					drawBackground(localCanvas);
					localCanvas.save();
				}
				
				// Reschedule the next redraw
				mHandler.removeCallbacks(mDrawCube);
				// Removing the pending callback first keeps at most one redraw queued.
				if (mVisible) {
					mHandler.postDelayed(mDrawCube, 45L);
				}
			} finally {
				// Unlocking in finally releases the surface even if drawing throws.
				if (localCanvas != null)
					localSurfaceHolder.unlockCanvasAndPost(localCanvas);
			}
		}

		public void loadBackgroundImage() {
			// Built at the first size and again whenever the surface size changes.
			if (mBitmapBackground == null || mBitmapBackground.getWidth() != mScreenSizeX
					|| mBitmapBackground.getHeight() != mScreenSizeY) {
				Drawable dw = getResources().getDrawable(R.drawable.wallpaper);
				
				// ARGB_8888 takes 4 bytes per pixel, e.g. 1080 by 1920 is about 8.3 MB. Width and
				// height must be positive.
				mBitmapBackground = Bitmap.createBitmap(mScreenSizeX, mScreenSizeY, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(mBitmapBackground);
				dw.setBounds(0, 0, mScreenSizeX, mScreenSizeY);
				dw.draw(canvas);
			}
		}

		public void onCreate(SurfaceHolder paramSurfaceHolder) {
			super.onCreate(paramSurfaceHolder);
		}

		public void onDestroy() {
			super.onDestroy();
			mHandler.removeCallbacks(mDrawCube);
		}

		public void onSurfaceChanged(SurfaceHolder paramSurfaceHolder,
				int paramInt1, int paramInt2, int paramInt3) {
			super.onSurfaceChanged(paramSurfaceHolder, paramInt1, paramInt2,
					paramInt3);
			// Sizes must be set before loadBackgroundImage, which reads them.
			mScreenSizeX = paramInt2;
			mScreenSizeY = paramInt3;
			
			loadBackgroundImage();
			drawFrame();
		}

		public void onSurfaceCreated(SurfaceHolder paramSurfaceHolder) {
			super.onSurfaceCreated(paramSurfaceHolder);
		}

		public void onSurfaceDestroyed(SurfaceHolder paramSurfaceHolder) {
			super.onSurfaceDestroyed(paramSurfaceHolder);
			// Clearing mVisible stops drawFrame from posting further redraws.
			mVisible = false;
			mHandler.removeCallbacks(mDrawCube);
		}

		public void onVisibilityChanged(boolean paramBoolean) {
			mVisible = paramBoolean;
			if (!paramBoolean) {
				mHandler.removeCallbacks(mDrawCube);
			} else {
				drawFrame();
			}
		}
	}
}
