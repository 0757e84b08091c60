/*
 * ButterKnife view binding for WeatherListActivity: the constructor looks up the progress bar, the
 * weather frame and the root frame in source by id and assigns them, and unbind sets them back to
 * null.
 */
package com.selvedex.wacare.Family.weatherList;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class WeatherListActivity_ViewBinding implements Unbinder {
    private WeatherListActivity target;

    public WeatherListActivity_ViewBinding(WeatherListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when a view is missing or has another type, and names the
        // field in its message.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.flWeatherMain = Utils.findRequiredViewAsType(source, R.id.fl_weatherMain, "field 'flWeatherMain'", FrameLayout.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        WeatherListActivity target = this.target;
        // Because target is cleared on the first call, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.flWeatherMain = null;
        target.rootView = null;
    }
}
