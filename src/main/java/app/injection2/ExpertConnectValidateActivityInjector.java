/*
 * Declares a Dagger subcomponent whose injector fills the injected members of an
 * ExpertConnectValidateActivity, with the nested Builder as its builder.
 */
package app.injection2;

import com.selvedex.wacare.Expert.expertConnectValidate.ExpertConnectValidateActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * 讓Activity支援Dagger
 */

@Subcomponent
public interface ExpertConnectValidateActivityInjector extends AndroidInjector<ExpertConnectValidateActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ExpertConnectValidateActivity> {

    }
}
