/*
 * Declares a Dagger Android injector for SettingTransactionHistoryDetailActivity; its Builder
 * takes the activity as the seed instance before building the subcomponent.
 */
package app.injection2;

import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionHistoryDetailActivity;

import dagger.android.AndroidInjector;

public interface SettingTransactionHistoryDetailActivitySubcomponent extends AndroidInjector<SettingTransactionHistoryDetailActivity> {
    abstract class Builder extends AndroidInjector.Builder<SettingTransactionHistoryDetailActivity> {}
}
