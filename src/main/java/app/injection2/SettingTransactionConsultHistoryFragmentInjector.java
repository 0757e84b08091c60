/*
 * Types an AndroidInjector to SettingTransactionConsultHistoryFragment, with a nested Builder
 * typed to the same fragment for constructing that injector.
 */
package app.injection2;

import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionConsultHistory.SettingTransactionConsultHistoryFragment;

import dagger.android.AndroidInjector;

/**
 * 讓Fragment支援Dagger
 */

public interface SettingTransactionConsultHistoryFragmentInjector extends AndroidInjector<SettingTransactionConsultHistoryFragment> {

    abstract class Builder extends AndroidInjector.Builder<SettingTransactionConsultHistoryFragment> {

    }
}
