/*
 * Binds each @BindView field of FamilyShareDataSetting to its view in the layout, and clears those
 * fields again on unbind. ButterKnife.bind in the activity's onCreate creates this object after
 * setContentView has inflated the layout.
 */
package com.selvedex.wacare.Family.FamilyShareDataSetting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class FamilyShareDataSetting_ViewBinding implements Unbinder {
    private FamilyShareDataSetting target;

    public FamilyShareDataSetting_ViewBinding(FamilyShareDataSetting target, View source) {
        this.target = target;

        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
        target.tvExpertShareDemand = Utils.findRequiredViewAsType(source, R.id.tv_expertShareDemand, "field 'tvExpertShareDemand'", AppCompatTextView.class);
        target.tvExpertShareAgree = Utils.findRequiredViewAsType(source, R.id.tv_expertShareAgree, "field 'tvExpertShareAgree'", AppCompatTextView.class);
        target.llExpertShareFooter = Utils.findRequiredViewAsType(source, R.id.ll_expertShareFooter, "field 'llExpertShareFooter'", LinearLayout.class);
        target.llExpertShareHeader = Utils.findRequiredViewAsType(source, R.id.ll_expertShareHeader, "field 'llExpertShareHeader'", LinearLayout.class);
        target.rvExpertShareDataInfo = Utils.findRequiredViewAsType(source, R.id.rv_expertShareDataInfo, "field 'rvExpertShareDataInfo'", RecyclerView.class);
        target.rvExpertShareDataLight = Utils.findRequiredViewAsType(source, R.id.rv_expertShareDataLight, "field 'rvExpertShareDataLight'", RecyclerView.class);
        target.rvExpertShareDataAlbum = Utils.findRequiredViewAsType(source, R.id.rv_expertShareDataAlbum, "field 'rvExpertShareDataAlbum'", RecyclerView.class);
        target.llExpertShareDataLight = Utils.findRequiredViewAsType(source, R.id.ll_expertShareDataLight, "field 'llExpertShareDataLight'", LinearLayout.class);
        target.llExpertShareDataAlbum = Utils.findRequiredViewAsType(source, R.id.ll_expertShareDataAlbum, "field 'llExpertShareDataAlbum'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FamilyShareDataSetting target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null drops the activity's references to its views after unbind.
        target.pbLoading = null;
        target.tvExpertShareDemand = null;
        target.tvExpertShareAgree = null;
        target.llExpertShareFooter = null;
        target.llExpertShareHeader = null;
        target.rvExpertShareDataInfo = null;
        target.rvExpertShareDataLight = null;
        target.rvExpertShareDataAlbum = null;
        target.llExpertShareDataLight = null;
        target.llExpertShareDataAlbum = null;
    }
}
