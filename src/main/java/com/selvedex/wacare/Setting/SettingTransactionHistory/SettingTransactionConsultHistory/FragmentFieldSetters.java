/*
 * Static setters that write a view-model factory, an ExpertCategoryDao and a UserInfoSQLiteModel
 * into the consult-history fragment's protected fields; the factory and config are read when
 * onActivityCreated builds the view model and adapter, so set them before that.
 */
package com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionConsultHistory;

import androidx.lifecycle.ViewModelProvider;

import app.expert6.ExpertCategoryDao;

import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;

// Assigns injected dependencies to the fragment's fields.
public final class FragmentFieldSetters {

    /**
     * Direct field writes compile because this class shares the fragment's package.
     */
    public static void setViewModelFactory(SettingTransactionConsultHistoryFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

    public static void setConfig(SettingTransactionConsultHistoryFragment fragment, ExpertCategoryDao config) {
        fragment.config = config;
    }

    public static void setUserInfo(SettingTransactionConsultHistoryFragment fragment, UserInfoSQLiteModel userInfo) {
        fragment.userInfo = userInfo;
    }
}
