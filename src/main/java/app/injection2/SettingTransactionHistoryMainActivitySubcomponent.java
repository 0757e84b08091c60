/*
 * Declares a Dagger Android injector for SettingTransactionHistoryMainActivity; its Builder takes
 * the activity as the seed instance before building the subcomponent.
 */
package app.injection2;

import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionHistoryMainActivity;

import dagger.android.AndroidInjector;

public interface SettingTransactionHistoryMainActivitySubcomponent extends AndroidInjector<SettingTransactionHistoryMainActivity> {
    abstract class Builder extends AndroidInjector.Builder<SettingTransactionHistoryMainActivity> {}
}
