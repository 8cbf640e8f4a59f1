/*
 * Each widget update points every instance of the widget at a JunkCleanActivity scan of the home
 * junk set.
 */
package com.galmerex.app;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.galmerex.clean.R;
import com.galmerex.junk.JunkCleanActivity;

import RALSATEC.SPEESUDUYOUHA021.SPEESUDUYOUHA001.SPEESUDUYOUHA007.JunkScanType;

/**
 * Home-screen widget with a Clean button that opens the junk clean screen.
 */
public class CleanWidgetProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intent intent = new Intent(context, JunkCleanActivity.class);
        // Code 0, which JunkCleanActivity maps back to HOME_JUNK.
        intent.putExtra("JunkType", JunkScanType.HOME_JUNK.getCode());
        // Request code 0 with the same intent gives one shared PendingIntent for all widget
        // instances.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_clean);
        views.setOnClickPendingIntent(R.id.btnWidgetClean, pendingIntent);
        // One RemoteViews is applied to all IDs passed in this update.
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
