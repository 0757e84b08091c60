/*
 * The constructor takes the activity and its root view and looks up each view by id. It stores
 * four views in the activity's fields and attaches a debouncing listener to six, and each listener
 * calls onClick with the tapped view. The six listener views are also kept here so that unbind can
 * detach their listeners and drop the references. unbind works only once per instance.
 */
package com.selvedex.wacare.Setting.PelvoLixChose;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

/**
 * Wires the bound fields and routes every listed click to PelvoLixChoseActivity.onClick.
 */
public class PelvoLixChoseActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, and its null value is also how unbind detects that the bindings are
     * already gone.
     */
    private PelvoLixChoseActivity target;
    /**
     * Each of these fields keeps one clickable view so unbind can remove its listener. Each is set
     * in the constructor and nulled in unbind.
     */
    private View view2131299518;
    private View view2131298504;
    private View view2131298505;
    private View view2131299517;
    private View view2131296609;
    private View view2131299516;

    public PelvoLixChoseActivity_ViewBinding(final PelvoLixChoseActivity target,
            View source) {
        this.target = target;

        View view;
        // The lookup throws, naming the field, when the layout lacks the id or the view has
        // another type, so a layout mismatch fails at bind time.
        target.tvPelvoLixChoseInfo = Utils.findRequiredViewAsType(source, R.id.tv_pelvoLixChoseInfo, "field 'tvPelvoLixChoseInfo'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.sdkCancel, "field 'sdkCancel' and method 'onClick'");
        target.sdkCancel = Utils.castView(view, R.id.sdkCancel, "field 'sdkCancel'", AppCompatTextView.class);
        view2131298504 = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous click's
        // re-enable has run, so a quick double tap on sdkCancel calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sdkConfirm, "field 'sdkConfirm' and method 'onClick'");
        target.sdkConfirm = Utils.castView(view, R.id.sdkConfirm, "field 'sdkConfirm'", AppCompatTextView.class);
        view2131298505 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // sdkLayout gets both a field, used by the visibility toggles, and a listener.
        view = Utils.findRequiredView(source, R.id.sdkLayout, "field 'sdkLayout' and method 'onClick'");
        target.sdkLayout = Utils.castView(view, R.id.sdkLayout, "field 'sdkLayout'", FrameLayout.class);
        view2131299517 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // backToMain, ll_pelvoLixChoseWeb and ll_pelvoLixChoseSDK get click routing only, with
        // no field on the activity.
        view = Utils.findRequiredView(source, R.id.backToMain, "method 'onClick'");
        view2131296609 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_pelvoLixChoseWeb, "method 'onClick'");
        view2131299518 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_pelvoLixChoseSDK, "method 'onClick'");
        view2131299516 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PelvoLixChoseActivity target = this.target;
        // A second unbind throws instead of failing later on the view fields that are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPelvoLixChoseInfo = null;
        target.sdkCancel = null;
        target.sdkConfirm = null;
        target.sdkLayout = null;

        // Removing each listener drops the listener's reference to the activity, so a view that
        // outlives the activity does not keep it reachable.
        view2131298504.setOnClickListener(null);
        view2131298504 = null;
        view2131298505.setOnClickListener(null);
        view2131298505 = null;
        view2131299517.setOnClickListener(null);
        view2131299517 = null;
        view2131296609.setOnClickListener(null);
        view2131296609 = null;
        view2131299518.setOnClickListener(null);
        view2131299518 = null;
        view2131299516.setOnClickListener(null);
        view2131299516 = null;
    }
}
