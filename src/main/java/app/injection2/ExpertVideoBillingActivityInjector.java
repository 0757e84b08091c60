/*
 * Injects members into ExpertVideoBillingActivity; its abstract Builder seeds the activity before
 * build() creates the injector.
 */
package app.injection2;

import com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoBillingActivity;

import dagger.android.AndroidInjector;

public interface ExpertVideoBillingActivityInjector extends AndroidInjector<ExpertVideoBillingActivity> {
    abstract class Builder extends AndroidInjector.Builder<ExpertVideoBillingActivity> {}
}
