/*
 * Shows the consult transaction detail layout and does nothing more: it binds no views and reads
 * no intent data.
 */
package com.selvedex.wacare.Setting.SettingTransactionHistory;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selvedex.wacare.R;

import org.jetbrains.annotations.Nullable;

public final class TransactionConsultHistoryDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_consult_history_detail);
    }
}
