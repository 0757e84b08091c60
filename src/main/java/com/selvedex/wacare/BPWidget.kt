/*
 * Keeps the blood-pressure home-screen widget current: for each widget id the system passes to
 * onUpdate, it delegates the redraw to WidgetUpdater.updateWidget; enable and disable do nothing.
 */
package com.selvedex.wacare

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context

import app.widget.WidgetUpdater

/**
 * BP 血壓小工具
 */
class BPWidget : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            WidgetUpdater.updateWidget(context, appWidgetManager, appWidgetId)
        }
    }

    override fun onEnabled(context: Context) {}

    override fun onDisabled(context: Context) {}
}
