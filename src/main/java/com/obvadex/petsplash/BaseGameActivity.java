package com.obvadex.petsplash;

import android.app.Activity;

/**
 * Base of the game's activity.
 */
public class BaseGameActivity extends Activity {
}
