package app.injection2;

import com.selvedex.wacare.Setting.PelvoLixChose.PelvoLixChoseActivity;

import dagger.android.AndroidInjector;

/**
 * Injector for PelvoLixChoseActivity; Builder is seeded with the activity, then builds it.
 */
public interface PelvoLixChoseActivitySubcomponent extends AndroidInjector<PelvoLixChoseActivity> {
    abstract class Builder extends AndroidInjector.Builder<PelvoLixChoseActivity> {}
}
