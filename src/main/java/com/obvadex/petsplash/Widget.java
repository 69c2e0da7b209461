/*
 * Home-screen widget whose icon opens this app. Each update gives every listed widget instance a
 * click action that launches the package's launcher activity.
 */
package com.obvadex.petsplash;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class Widget extends AppWidgetProvider {
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		int N = appWidgetIds.length;
		for (int i=0; i<N; i++) {
			int appWidgetId = appWidgetIds[i];
			
			
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			// SINGLE_TOP with CLEAR_TOP brings an existing instance forward and clears the
			// activities above it, instead of stacking a new one.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Request code 0 with FLAG_UPDATE_CURRENT yields one shared PendingIntent for all
			// instances.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_widget);
			views.setOnClickPendingIntent(R.id.app_icon, pendingIntent);
			
			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
	}
}
