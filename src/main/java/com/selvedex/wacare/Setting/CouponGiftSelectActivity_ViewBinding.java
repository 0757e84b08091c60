/*
 * Connects CouponGiftSelectActivity's @BindView fields and its @OnClick handler to the views of
 * the inflated layout, and undoes that in unbind. The constructor looks up each view by id and
 * casts it to the field's type. It throws with a message naming the field when a view is missing
 * or has the wrong type. Both text buttons get a debouncing listener that forwards to
 * onViewClicked, and their views are kept so unbind can detach those listeners.
 */
package com.selvedex.wacare.Setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class CouponGiftSelectActivity_ViewBinding implements Unbinder {
    private CouponGiftSelectActivity target;

    /**
     * Kept only so unbind can remove the click listener from this view.
     */
    private View viewCouponSelectCancel;
    private View viewCouponSelectConfirm;

    public CouponGiftSelectActivity_ViewBinding(final CouponGiftSelectActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_couponSelectCancel, "field 'tvCouponSelectCancel' and method 'onViewClicked'");
        target.tvCouponSelectCancel = Utils.castView(view, R.id.tv_couponSelectCancel, "field 'tvCouponSelectCancel'", AppCompatTextView.class);
        viewCouponSelectCancel = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has moved past
        // the one just handled, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.fraToolbar = Utils.findRequiredViewAsType(source, R.id.fra_toolbar, "field 'fraToolbar'", FrameLayout.class);
        target.rvCoupon = Utils.findRequiredViewAsType(source, R.id.rv_coupon, "field 'rvCoupon'", RecyclerView.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", AppCompatTextView.class);
        target.fraScrollBody = Utils.findRequiredViewAsType(source, R.id.fra_scroll_body, "field 'fraScrollBody'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_couponSelectConfirm, "field 'tvCouponSelectConfirm' and method 'onViewClicked'");
        target.tvCouponSelectConfirm = Utils.castView(view, R.id.tv_couponSelectConfirm, "field 'tvCouponSelectConfirm'", AppCompatTextView.class);
        viewCouponSelectConfirm = view;
        // Same forwarding as for cancel; both buttons share onViewClicked, which tells them apart
        // by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.llCouponSelectFooter = Utils.findRequiredViewAsType(source, R.id.ll_couponSelectFooter, "field 'llCouponSelectFooter'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CouponGiftSelectActivity v;
        // A second call throws, because the first one already cleared target.
        if ((v = this.target) == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        v.tvCouponSelectCancel         = null;
        v.fraToolbar                   = null;
        v.rvCoupon                     = null;
        v.pbLoading                    = null;
        v.tvEmpty                      = null;
        v.fraScrollBody                = null;
        v.tvCouponSelectConfirm        = null;
        v.llCouponSelectFooter         = null;

        // Listeners are removed so these views no longer call into the activity after unbinding.
        this.viewCouponSelectCancel.setOnClickListener(null);
        this.viewCouponSelectCancel    = null;
        this.viewCouponSelectConfirm.setOnClickListener(null);
        this.viewCouponSelectConfirm   = null;
    }
}
