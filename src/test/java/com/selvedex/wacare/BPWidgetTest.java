package com.selvedex.wacare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BPWidgetTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));

    /** Stores the latest reading the way the blood-pressure screen does, then adds a widget. */
    private View widgetFor(String heart, String measureTime, String time) {
        context.getSharedPreferences("PhysiologicalValue", Context.MODE_PRIVATE).edit()
                .putString("SystolicBloodPressure", "128")
                .putString("DiastolicBloodPressure", "84")
                .putString("Heart", heart)
                .putString("MeasureTime", measureTime)
                .putString("Time", time)
                .commit();
        return widgets.getViewFor(widgets.createWidget(BPWidget.class, R.layout.b_p_widget));
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void todaysReadingIsShownAndOlderOrMissingOnesShowNotFilled() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        View widget = widgetFor("72", "noon", today + " 12:30:00");
        assertEquals("128 / 84 mmHg", text(widget, R.id.bloodPressure));
        assertEquals("72 bpm", text(widget, R.id.heart));
        assertEquals("中午", text(widget, R.id.measureTime));

        // A heart rate saved as the text "null" and an unknown time of day count as missing.
        widget = widgetFor("null", "evening", today + " 21:00:00");
        assertEquals("128 / 84 mmHg", text(widget, R.id.bloodPressure));
        assertEquals("未填", text(widget, R.id.heart));
        assertEquals("未填", text(widget, R.id.measureTime));

        widget = widgetFor("72", "morning", "2001-01-01 08:00:00");
        assertEquals("未填", text(widget, R.id.bloodPressure));
        assertEquals("未填", text(widget, R.id.heart));
        assertEquals("未填", text(widget, R.id.measureTime));
    }
}
