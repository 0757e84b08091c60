/*
 * Declares a Dagger Android injector for SettingCreditCardMain; its Builder takes that instance as
 * the seed before building.
 */
package app.injection2;

import com.selvedex.wacare.Setting.SettingCreditCard.SettingCreditCardMain;

import dagger.android.AndroidInjector;

public interface SettingCreditCardMainSubcomponent extends AndroidInjector<SettingCreditCardMain> {
    abstract class Builder extends AndroidInjector.Builder<SettingCreditCardMain> {}
}
