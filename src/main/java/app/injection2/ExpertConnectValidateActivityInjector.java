package app.injection2;

import com.selvedex.wacare.Expert.expertConnectValidate.ExpertConnectValidateActivity;

import dagger.android.AndroidInjector;

/**
 * 讓Activity支援Dagger
 */

public interface ExpertConnectValidateActivityInjector extends AndroidInjector<ExpertConnectValidateActivity> {

    /**
     * Dagger subclasses this builder to create the ExpertConnectValidateActivity injector.
     */
    abstract class Builder extends AndroidInjector.Builder<ExpertConnectValidateActivity> {

    }
}
