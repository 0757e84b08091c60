/*
 * Connects the views of an inflated ExpertShareDataSetting layout to the matching fields of its
 * target, and clears those fields again on unbind. The constructor looks up every view by resource
 * id and casts it to the field's widget type. unbind then nulls each of those fields, and it may
 * run only once per binding.
 */
package com.selvedex.wacare.Expert.ExpertShareDataSetting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class ExpertShareDataSetting_ViewBinding implements Unbinder {
    /**
     * Holds the bound instance until unbind; null afterwards, which is how a second unbind is
     * detected.
     */
    private ExpertShareDataSetting target;

    /**
     * Butter Knife's findRequiredViewAsType throws IllegalStateException, quoting the description
     * string, when an id is absent from source or the view has a different type, so the layout
     * must contain all twelve ids.
     */
    public ExpertShareDataSetting_ViewBinding(ExpertShareDataSetting target, View source) {
        this.target = target;

        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
        target.tvExpertShareDemand = Utils.findRequiredViewAsType(source, R.id.tv_expertShareDemand, "field 'tvExpertShareDemand'", AppCompatTextView.class);
        target.tvExpertShareAgree = Utils.findRequiredViewAsType(source, R.id.tv_expertShareAgree, "field 'tvExpertShareAgree'", AppCompatTextView.class);
        target.llExpertShareFooter = Utils.findRequiredViewAsType(source, R.id.ll_expertShareFooter, "field 'llExpertShareFooter'", LinearLayout.class);
        target.llExpertShareHeader = Utils.findRequiredViewAsType(source, R.id.ll_expertShareHeader, "field 'llExpertShareHeader'", LinearLayout.class);
        target.rvExpertShareDataInfo = Utils.findRequiredViewAsType(source, R.id.rv_expertShareDataInfo, "field 'rvExpertShareDataInfo'", RecyclerView.class);
        target.rvExpertShareDataLight = Utils.findRequiredViewAsType(source, R.id.rv_expertShareDataLight, "field 'rvExpertShareDataLight'", RecyclerView.class);
        // This field and suggestionShareLightsTitleLayout use ids that match the field names
        // exactly, unlike the prefixed ids around them.
        target.suggestionShareLightsRecyclerView = Utils.findRequiredViewAsType(source, R.id.suggestionShareLightsRecyclerView, "field 'suggestionShareLightsRecyclerView'", RecyclerView.class);
        target.rvExpertShareDataAlbum = Utils.findRequiredViewAsType(source, R.id.rv_expertShareDataAlbum, "field 'rvExpertShareDataAlbum'", RecyclerView.class);
        target.llExpertShareDataLight = Utils.findRequiredViewAsType(source, R.id.ll_expertShareDataLight, "field 'llExpertShareDataLight'", LinearLayout.class);
        target.suggestionShareLightsTitleLayout = Utils.findRequiredViewAsType(source, R.id.suggestionShareLightsTitleLayout, "field 'suggestionShareLightsTitleLayout'", LinearLayout.class);
        target.llExpertShareDataAlbum = Utils.findRequiredViewAsType(source, R.id.ll_expertShareDataAlbum, "field 'llExpertShareDataAlbum'", LinearLayout.class);
    }

    /**
     * Releases the view references so the target no longer keeps the inflated hierarchy alive.
     */
    @Override
    public void unbind() {
        ExpertShareDataSetting target = this.target;
        // A second call fails fast instead of silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the binding drops its own reference to the
        // target as well.
        this.target = null;

        target.pbLoading = null;
        target.tvExpertShareDemand = null;
        target.tvExpertShareAgree = null;
        target.llExpertShareFooter = null;
        target.llExpertShareHeader = null;
        target.rvExpertShareDataInfo = null;
        target.rvExpertShareDataLight = null;
        target.suggestionShareLightsRecyclerView = null;
        target.rvExpertShareDataAlbum = null;
        target.llExpertShareDataLight = null;
        target.suggestionShareLightsTitleLayout = null;
        target.llExpertShareDataAlbum = null;
    }
}
