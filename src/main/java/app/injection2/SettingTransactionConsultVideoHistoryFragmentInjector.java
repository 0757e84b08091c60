/*
 * Types an AndroidInjector to SettingTransactionConsultVideoHistoryFragment, with a nested Builder
 * typed to the same fragment for constructing that injector.
 */
package app.injection2;

import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory.SettingTransactionConsultVideoHistoryFragment;

import dagger.android.AndroidInjector;

/**
 * 讓Fragment支援Dagger
 */

public interface SettingTransactionConsultVideoHistoryFragmentInjector extends AndroidInjector<SettingTransactionConsultVideoHistoryFragment> {

    abstract class Builder extends AndroidInjector.Builder<SettingTransactionConsultVideoHistoryFragment> {

    }
}
