/*
 * Binds the report activity's three view fields and forwards back-icon clicks to onViewClicked
 * through a debouncing listener. unbind nulls the fields, removes that listener, and throws if
 * called twice.
 */
package com.selvedex.wacare.Family;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class FamilyChatRoomReportActivity_ViewBinding implements Unbinder {
    private FamilyChatRoomReportActivity target;

    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    private View backView;

    public FamilyChatRoomReportActivity_ViewBinding(final FamilyChatRoomReportActivity target, View source) {
        this.target = target;

        View view;
        // Looked up once, then cast separately, because this view serves both a field and a click
        // method.
        view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_toolbar_back, "field 'ivBack'", ImageView.class);
        backView = view;
        // ButterKnife's debouncing listener filters rapid repeated clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.fraToolbar = Utils.findRequiredViewAsType(source, R.id.fra_toolbar, "field 'fraToolbar'", FrameLayout.class);
        target.rvMain = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rvMain'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FamilyChatRoomReportActivity target = this.target;
        // A second unbind throws rather than repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.fraToolbar = null;
        target.rvMain = null;

        // Removing the listener drops its reference to the target activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
