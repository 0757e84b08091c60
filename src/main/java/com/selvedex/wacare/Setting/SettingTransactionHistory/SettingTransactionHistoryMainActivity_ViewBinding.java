/*
 * Connects the activity's annotated view fields to views in the inflated layout and later
 * disconnects them. The constructor looks up each of the seven views by id and required type and
 * stores it on the activity, and unbind clears those same seven fields.
 */
package com.selvedex.wacare.Setting.SettingTransactionHistory;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class SettingTransactionHistoryMainActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as already cleared.
     */
    private SettingTransactionHistoryMainActivity target;

    public SettingTransactionHistoryMainActivity_ViewBinding(SettingTransactionHistoryMainActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent from source or the view has
        // another type, so removing one of these ids from the layout stops binding.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.call_fragment_container = Utils.findRequiredViewAsType(source, R.id.call_fragment_container, "field 'call_fragment_container'", FrameLayout.class);
        target.paymentConsultTx = Utils.findRequiredViewAsType(source, R.id.paymentConsultTx, "field 'paymentConsultTx'", AppCompatTextView.class);
        target.paymentVideoTx = Utils.findRequiredViewAsType(source, R.id.paymentVideoTx, "field 'paymentVideoTx'", AppCompatTextView.class);
        target.paymentGiftTx = Utils.findRequiredViewAsType(source, R.id.paymentGiftTx, "field 'paymentGiftTx'", AppCompatTextView.class);
        target.paymentLiveTx = Utils.findRequiredViewAsType(source, R.id.paymentLiveTx, "field 'paymentLiveTx'", AppCompatTextView.class);
        target.unPayTx = Utils.findRequiredViewAsType(source, R.id.unPayTx, "field 'unPayTx'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        SettingTransactionHistoryMainActivity target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.call_fragment_container = null;
        target.paymentConsultTx = null;
        target.paymentVideoTx = null;
        target.paymentGiftTx = null;
        target.paymentLiveTx = null;
        target.unPayTx = null;
    }
}
