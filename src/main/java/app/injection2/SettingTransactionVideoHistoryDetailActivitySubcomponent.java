/*
 * Declares a Dagger Android injector for SettingTransactionVideoHistoryDetailActivity; its Builder
 * takes the activity as the seed instance before building the subcomponent.
 */
package app.injection2;

import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistoryDetailActivity;

import dagger.android.AndroidInjector;

public interface SettingTransactionVideoHistoryDetailActivitySubcomponent extends AndroidInjector<SettingTransactionVideoHistoryDetailActivity> {
    abstract class Builder extends AndroidInjector.Builder<SettingTransactionVideoHistoryDetailActivity> {}
}
