/*
 * Static setter that stores a ViewModelProvider.Factory in the viewModelFactory field of a given
 * SettingTransactionConsultVideoHistoryFragment instance.
 */
package com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory;

import androidx.lifecycle.ViewModelProvider;

public final class TransactionVideoFragmentBinder {
    public static void setViewModelFactory(SettingTransactionConsultVideoHistoryFragment instance,  ViewModelProvider.Factory viewModelFactory){
        instance.viewModelFactory = viewModelFactory;
    }
}
