/*
 * Butter Knife unbinder for WaCareInitActivity. The constructor looks up six views by id in the
 * source view and assigns them to the activity's fields. unbind nulls those fields again.
 */
package com.selvedex.wacare.MainPage;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.selvedex.wacare.R;

public class WaCareInitActivity_ViewBinding implements Unbinder {
	private WaCareInitActivity target;

	public WaCareInitActivity_ViewBinding(WaCareInitActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType throws when the id is missing or the view has another type; the
		// quoted text names the field in that error.
		target.tvProgressStatus = Utils.findRequiredViewAsType(source, R.id.tv_progress_status, "field 'tvProgressStatus'", AppCompatTextView.class);
		target.tvProgressErrorHint = Utils.findRequiredViewAsType(source, R.id.tv_progress_error_hint, "field 'tvProgressErrorHint'", AppCompatTextView.class);
		target.tvProgressErrorCode = Utils.findRequiredViewAsType(source, R.id.tv_progress_error_code, "field 'tvProgressErrorCode'", AppCompatTextView.class);
		target.lavProgress = Utils.findRequiredViewAsType(source, R.id.lav_progress, "field 'lavProgress'", LottieAnimationView.class);
		target.ivOrganizationLogo = Utils.findRequiredViewAsType(source, R.id.iv_organizationLogo, "field 'ivOrganizationLogo'", AppCompatImageView.class);
		target.lavWacareLogo = Utils.findRequiredViewAsType(source, R.id.lav_wacareLogo, "field 'lavWacareLogo'", LottieAnimationView.class);
	}

	@Override
	public void unbind() {
		WaCareInitActivity target = this.target;
		// Clearing target before nulling the fields makes a second unbind call throw instead of
		// running twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvProgressStatus = null;
		target.tvProgressErrorHint = null;
		target.tvProgressErrorCode = null;
		target.lavProgress = null;
		target.ivOrganizationLogo = null;
		target.lavWacareLogo = null;
	}
}
