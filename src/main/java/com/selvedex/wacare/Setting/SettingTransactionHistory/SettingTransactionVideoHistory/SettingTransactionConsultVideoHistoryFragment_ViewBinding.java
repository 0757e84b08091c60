/*
 * Binding that wires the video-history fragment's list, empty text and progress bar to the views
 * in its inflated layout and releases them again on unbind.
 */
package com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class SettingTransactionConsultVideoHistoryFragment_ViewBinding implements Unbinder {
    private SettingTransactionConsultVideoHistoryFragment target;

    public SettingTransactionConsultVideoHistoryFragment_ViewBinding(SettingTransactionConsultVideoHistoryFragment target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a different view class throws here, during the
        // ButterKnife.bind call in onCreateView.
        target.rvTransactionHistory = Utils.findRequiredViewAsType(source, R.id.rv_transaction_history, "field 'rvTransactionHistory'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", AppCompatTextView.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        SettingTransactionConsultVideoHistoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a repeated unbind hits the check above and throws instead of
        // writing to the fragment again.
        this.target = null;

        target.rvTransactionHistory = null;
        target.tvEmpty = null;
        target.pbLoading = null;

    }
}
