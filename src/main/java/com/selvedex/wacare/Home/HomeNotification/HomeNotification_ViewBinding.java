/*
 * Binds HomeNotification's view fields to views found in a source view and wires the back image to
 * onViewClicked; unbind undoes all of it. Each id is resolved with a required lookup, so a layout
 * missing any of these ids fails at bind time with the quoted field name. unbind nulls the fields,
 * detaches the click listener and throws if it is called a second time.
 */
package com.selvedex.wacare.Home.HomeNotification;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;
import com.selvedex.wacare.SpringView.widget.SpringView;

public class HomeNotification_ViewBinding implements Unbinder {
    private HomeNotification target;

    /**
     * Kept only so that unbind can remove its click listener.
     */
    private View healthNewsBackView;

    public HomeNotification_ViewBinding(HomeNotification target, View source) {
        this.target = target;

        View view;
        // view is assigned inside the call, so the same found view is both cast into the field and
        // kept for the listener.
        target.healthNewsBack = Utils.castView(
                view = Utils.findRequiredView(source, R.id.healthNewsBack,
                        "field 'healthNewsBack' and method 'onViewClicked'"),
                R.id.healthNewsBack,
                "field 'healthNewsBack'",
                ImageView.class);
        healthNewsBackView = view;
        // DebouncingOnClickListener ignores further clicks until the next frame, so a fast double
        // tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.flHomeNotifiactionTitle = Utils.findRequiredViewAsType(source,
                R.id.fl_homeNotifiactionTitle,
                "field 'flHomeNotifiactionTitle'",
                FrameLayout.class);

        target.flHomeNotifiactionMain = Utils.findRequiredViewAsType(source,
                R.id.fl_homeNotifiactionMain,
                "field 'flHomeNotifiactionMain'",
                FrameLayout.class);

        target.rvHomeNotifiaction = Utils.findRequiredViewAsType(source,
                R.id.rv_homeNotifiaction, "field 'rvHomeNotifiaction'",
                RecyclerView.class);

        target.pbHomeNotifiactionLoading = Utils.findRequiredViewAsType(source,
                R.id.pb_homeNotifiactionLoading, "field 'pbHomeNotifiactionLoading'",
                ProgressBar.class);

        target.springView = Utils.findRequiredViewAsType(source,
                R.id.springView_homeNotice, "field 'springView'",
                SpringView.class);

        target.vsHomeNotification = Utils.findRequiredViewAsType(source, R.id.vs_homeNotification,
                "field 'vsHomeNotification'",
                ViewSwitcher.class);

        target.readAll = Utils.findRequiredViewAsType(source,
                R.id.readAll, "field 'readAll'",
                AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        HomeNotification _target = this.target;
        // A null target means the bindings were already cleared, so a second unbind throws.
        if (_target == null) throw new IllegalStateException("Bindings already cleared.");

        // The target is dropped before the fields are cleared, so this binding no longer holds the
        // activity.
        this.target = null;

        _target.healthNewsBack = null;
        _target.flHomeNotifiactionTitle = null;
        _target.flHomeNotifiactionMain = null;
        _target.rvHomeNotifiaction = null;
        _target.pbHomeNotifiactionLoading = null;
        _target.springView = null;
        _target.vsHomeNotification = null;
        _target.readAll = null;

        this.healthNewsBackView.setOnClickListener(null);
        healthNewsBackView = null;
    }
}
