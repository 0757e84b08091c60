/*
 * Connects the activity's @BindView fields to views in a layout and clears them again. The
 * constructor looks up each id in source and assigns the view to the matching field on target.
 * unbind sets those same fields and the target reference back to null.
 */
package com.selvedex.wacare.Setting;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class CouponFamilyListActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which marks the bindings as cleared.
     */
    private CouponFamilyListActivity target;

    /**
     * Each lookup is required, so ButterKnife throws if an id is missing from source or has an
     * unexpected type; the quoted field name is used in that error.
     */
    public CouponFamilyListActivity_ViewBinding(CouponFamilyListActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        target.ivCancelSearch = Utils.findRequiredViewAsType(source, R.id.iv_cancelSearch, "field 'ivCancelSearch'", ImageView.class);
        target.etSearchName = Utils.findRequiredViewAsType(source, R.id.et_search_name, "field 'etSearchName'", EditText.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        target.vsSearchType = Utils.findRequiredViewAsType(source, R.id.vs_searchType, "field 'vsSearchType'", ViewSwitcher.class);
        target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
        target.fraToolbar = Utils.findRequiredViewAsType(source, R.id.fra_toolbar, "field 'fraToolbar'", FrameLayout.class);
        target.flCouponFamilyMain = Utils.findRequiredViewAsType(source, R.id.fl_couponFamilyMain, "field 'flCouponFamilyMain'", FrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.tvNoFriend = Utils.findRequiredViewAsType(source, R.id.tv_noFriend, "field 'tvNoFriend'", TextView.class);
        target.vsLoadingORText = Utils.findRequiredViewAsType(source, R.id.vs_loadingORText, "field 'vsLoadingORText'", ViewSwitcher.class);
        target.tvCouponFamilyConfirm = Utils.findRequiredViewAsType(source, R.id.tv_couponFamilyConfirm, "field 'tvCouponFamilyConfirm'", AppCompatTextView.class);
        target.llCouponFamilyFooter = Utils.findRequiredViewAsType(source, R.id.ll_couponFamilyFooter, "field 'llCouponFamilyFooter'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CouponFamilyListActivity target = this.target;
        // unbind may run only once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the activity's references to the views, so the views can be
        // collected even while the activity object is still reachable.
        target.ivBack = null;
        target.ivSearch = null;
        target.ivCancelSearch = null;
        target.etSearchName = null;
        target.ivDelete = null;
        target.vsSearchType = null;
        target.tvToolbar = null;
        target.fraToolbar = null;
        target.flCouponFamilyMain = null;
        target.mRecyclerView = null;
        target.tvNoFriend = null;
        target.vsLoadingORText = null;
        target.tvCouponFamilyConfirm = null;
        target.llCouponFamilyFooter = null;
    }
}
