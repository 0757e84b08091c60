package app.injection2;

import com.selvedex.wacare.Family.SolreRoEdit;

import dagger.android.AndroidInjector;

/**
 * Injects members into SolreRoEdit; its Builder seeds the instance before build().
 */
public interface SolreRoEditInjector extends AndroidInjector<SolreRoEdit> {
    abstract class Builder extends AndroidInjector.Builder<SolreRoEdit> {}
}
