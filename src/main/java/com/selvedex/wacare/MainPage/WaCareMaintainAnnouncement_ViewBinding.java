/*
 * Butter Knife unbinder for WaCareMaintainAnnouncement. It binds three views, and for tv_update it
 * also keeps the view so it can attach a click listener that calls onViewClicked. unbind clears
 * the fields and the listener.
 */
package com.selvedex.wacare.MainPage;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.selvedex.wacare.R;

public class WaCareMaintainAnnouncement_ViewBinding implements Unbinder {
	private WaCareMaintainAnnouncement target;

	private View updateView;

	public WaCareMaintainAnnouncement_ViewBinding(final WaCareMaintainAnnouncement target, View source) {
		this.target = target;

		View view;
		target.tvAnnouncement = Utils.findRequiredViewAsType(source, R.id.tv_announcement, "field 'tvAnnouncement'", TextView.class);
		target.lavMaintain = Utils.findRequiredViewAsType(source, R.id.lav_maintain, "field 'lavMaintain'", LottieAnimationView.class);
		// Looked up untyped first, because the same view is both cast into the field and kept for
		// the listener; the text names both uses in any error.
		view = Utils.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'onViewClicked'");
		target.tvUpdate = Utils.castView(view, R.id.tv_update, "field 'tvUpdate'", TextView.class);
		updateView = view;
		// The debouncing listener drops rapid repeated clicks before forwarding to the activity.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
	}

	@Override
	public void unbind() {
		WaCareMaintainAnnouncement target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvAnnouncement = null;
		target.lavMaintain = null;
		target.tvUpdate = null;

		// Removing the listener stops the view from keeping a reference to the former target.
		updateView.setOnClickListener(null);
		updateView = null;
	}
}
