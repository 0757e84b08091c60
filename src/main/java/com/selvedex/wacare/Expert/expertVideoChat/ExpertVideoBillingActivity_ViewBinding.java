/*
 * Connects the billing screen's views to the fields of an ExpertVideoBillingActivity and sends
 * clicks on its cancel and submit views to that activity's onViewClicked. The constructor looks up
 * each view in the source hierarchy by ID, casts it to the field's type and stores it on the
 * target. It also keeps the two clickable views here so their listeners can be removed later.
 * unbind undoes this once: it nulls every field the constructor set, detaches both listeners and
 * clears its own target reference, so a second call throws.
 */
package com.selvedex.wacare.Expert.expertVideoChat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class ExpertVideoBillingActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, set by the constructor and cleared by unbind; a null value here means
     * the bindings are already gone.
     */
    private ExpertVideoBillingActivity target;

    /**
     * Held only so unbind can detach the click listener from the cancel view. The next field does
     * the same for the submit view.
     */
    private View cancelConsultView;

    private View billingSubmitView;

    public ExpertVideoBillingActivity_ViewBinding(final ExpertVideoBillingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the ID is missing from source or the view is not of the
        // given class. The quoted text names the field in that error message.
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
        target.fraToolbar = Utils.findRequiredViewAsType(source, R.id.fra_toolbar, "field 'fraToolbar'", FrameLayout.class);
        target.tvSubtotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_subtotal_amount, "field 'tvSubtotalAmount'", AppCompatTextView.class);
        target.tvTaxAmount = Utils.findRequiredViewAsType(source, R.id.tv_tax_amount, "field 'tvTaxAmount'", AppCompatTextView.class);
        target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", AppCompatTextView.class);
        // Clickable views are looked up and then cast in two steps, so one View object both fills
        // the field and receives the listener.
        view = Utils.findRequiredView(source, R.id.tv_cancel_consult, "field 'tvCancelConsult' and method 'onViewClicked'");
        target.tvCancelConsult = Utils.castView(view, R.id.tv_cancel_consult, "field 'tvCancelConsult'", AppCompatTextView.class);
        cancelConsultView = view;
        // DebouncingOnClickListener ignores a rapid repeat click and forwards the rest. Both
        // clickable views share the target's single onViewClicked, which can only tell them apart
        // by the clicked view's ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tvCouponName'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_billing_submit, "field 'tvBillingSubmit' and method 'onViewClicked'");
        target.tvBillingSubmit = Utils.castView(view, R.id.tv_billing_submit, "field 'tvBillingSubmit'", AppCompatTextView.class);
        billingSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.linButtons = Utils.findRequiredViewAsType(source, R.id.lin_buttons, "field 'linButtons'", LinearLayout.class);
        target.tvVideoChatCountDown = Utils.findRequiredViewAsType(source, R.id.tv_video_chat_count_down, "field 'tvVideoChatCountDown'", AppCompatTextView.class);
        target.tvVideoChatHint = Utils.findRequiredViewAsType(source, R.id.tv_video_chat_hint, "field 'tvVideoChatHint'", AppCompatTextView.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
        target.tvTransId = Utils.findRequiredViewAsType(source, R.id.tv_trans_id, "field 'tvTransId'", AppCompatTextView.class);
        target.tvConsultFeePerMin = Utils.findRequiredViewAsType(source, R.id.tv_consult_fee_per_min, "field 'tvConsultFeePerMin'", AppCompatTextView.class);
        target.tvConsultPeriod = Utils.findRequiredViewAsType(source, R.id.tv_consult_period, "field 'tvConsultPeriod'", AppCompatTextView.class);
        target.tvCouponAmount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_amount, "field 'tvCouponAmount'", AppCompatTextView.class);
        target.linCouponAmount = Utils.findRequiredViewAsType(source, R.id.lin_coupon_amount, "field 'linCouponAmount'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ExpertVideoBillingActivity target = this.target;
        // Stops a second unbind, which would otherwise null fields on a target that is no longer
        // tracked.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field lets the activity drop its references to the views once it is torn
        // down.
        target.tvTitleName = null;
        target.fraToolbar = null;
        target.tvSubtotalAmount = null;
        target.tvTaxAmount = null;
        target.tvTotalAmount = null;
        target.tvCancelConsult = null;
        target.tvCouponName = null;
        target.tvBillingSubmit = null;
        target.linButtons = null;
        target.tvVideoChatCountDown = null;
        target.tvVideoChatHint = null;
        target.pbLoading = null;
        target.tvTransId = null;
        target.tvConsultFeePerMin = null;
        target.tvConsultPeriod = null;
        target.tvCouponAmount = null;
        target.linCouponAmount = null;

        // Listeners are removed through the views stored in this binding, because the target's
        // fields were already nulled above.
        cancelConsultView.setOnClickListener(null);
        cancelConsultView = null;
        billingSubmitView.setOnClickListener(null);
        billingSubmitView = null;
    }
}
