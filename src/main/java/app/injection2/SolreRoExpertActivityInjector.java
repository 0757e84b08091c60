package app.injection2;

import com.selvedex.wacare.Family.SolreRoExpert.SolreRoExpertActivity;

import dagger.android.AndroidInjector;

/**
 * Injects members into SolreRoExpertActivity; its Builder seeds the instance before build().
 */
public interface SolreRoExpertActivityInjector extends AndroidInjector<SolreRoExpertActivity> {
    abstract class Builder extends AndroidInjector.Builder<SolreRoExpertActivity> {}
}
