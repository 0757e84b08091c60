/*
 * Fills and clears the activity's six view fields for ButterKnife: the constructor looks up each
 * view under source by its id and assigns it, and unbind sets them all to null.
 * findRequiredViewAsType throws when an id is missing from the layout or the view has another
 * type, so a layout change that drops or retypes one of these views fails at bind time rather than
 * later.
 */
package com.selvedex.wacare.WaHere.WaHereExpertList;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selvedex.wacare.R;

public class WaHereExpertListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target marks the bindings as already released.
     */
    private WaHereExpertListActivity target;

    public WaHereExpertListActivity_ViewBinding(WaHereExpertListActivity target, View source) {
        this.target = target;

        target.rvWaHereExpertList = Utils.findRequiredViewAsType(source, R.id.rv_waHereExpertList, "field 'rvWaHereExpertList'", RecyclerView.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
        target.tabWaHereExpertCategory = Utils.findRequiredViewAsType(source, R.id.tab_waHereExpertCategory, "field 'tabWaHereExpertCategory'", TabLayout.class);
        target.ivWaHereExpertHome = Utils.findRequiredViewAsType(source, R.id.iv_waHereExpertHome, "field 'ivWaHereExpertHome'", AppCompatImageView.class);
        target.tvWaHereExpertHome = Utils.findRequiredViewAsType(source, R.id.tv_waHereExpertHome, "field 'tvWaHereExpertHome'", AppCompatTextView.class);
        target.tvNoExpert = Utils.findRequiredViewAsType(source, R.id.tv_noExpert, "field 'tvNoExpert'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        WaHereExpertListActivity target = this.target;
        // A second unbind is rejected with IllegalStateException instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, activity code that touches these fields sees null; the progress-bar helpers
        // check for that and only log.
        target.rvWaHereExpertList = null;
        target.pbLoading = null;
        target.tabWaHereExpertCategory = null;
        target.ivWaHereExpertHome = null;
        target.tvWaHereExpertHome = null;
        target.tvNoExpert = null;
    }
}
