/*
 * Declares a Dagger Android injector for CreditCardBindingActivity, which is seeded with the
 * activity through its abstract Builder.
 */
package app.injection2;

import com.selvedex.wacare.Setting.creditCard.CreditCardBindingActivity;

import dagger.android.AndroidInjector;

public interface CreditCardBindingActivitySubcomponent extends AndroidInjector<CreditCardBindingActivity> {
    abstract class Builder extends AndroidInjector.Builder<CreditCardBindingActivity> {}
}
