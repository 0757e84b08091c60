/*
 * ButterKnife binding for the consult-history fragment: the constructor fills its three view
 * fields from the inflated layout, and unbind clears them along with this binding's own reference.
 */
package com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionConsultHistory;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class SettingTransactionConsultHistoryFragment_ViewBinding implements Unbinder {
    private SettingTransactionConsultHistoryFragment target;

    public SettingTransactionConsultHistoryFragment_ViewBinding(SettingTransactionConsultHistoryFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or the view has another type, so a
        // mismatched layout fails inside ButterKnife.bind.
        target.rvTransactionHistory = Utils.findRequiredViewAsType(source, R.id.rv_transaction_history, "field 'rvTransactionHistory'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", AppCompatTextView.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        SettingTransactionConsultHistoryFragment target = this.target;
        // Unbinding twice throws because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvTransactionHistory = null;
        target.tvEmpty = null;
        target.pbLoading = null;

    }
}
