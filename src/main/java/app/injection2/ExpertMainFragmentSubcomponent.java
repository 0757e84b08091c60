/*
 * Declares a Dagger Android injector for ExpertMainFragment, which is seeded with the fragment
 * through its Builder.
 */
package app.injection2;

import com.selvedex.wacare.Expert.expertMain.ExpertMainFragment;

import dagger.android.AndroidInjector;

public interface ExpertMainFragmentSubcomponent extends AndroidInjector<ExpertMainFragment> {
    abstract class Builder extends AndroidInjector.Builder<ExpertMainFragment> {}
}
