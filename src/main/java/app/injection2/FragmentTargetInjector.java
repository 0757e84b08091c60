/*
 * Dagger subcomponent that injects ExpertLibraryFragment and is created through its nested
 * AndroidInjector builder.
 */
package app.injection2;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import expert.library.ExpertLibraryFragment;

@Subcomponent
public interface FragmentTargetInjector extends AndroidInjector<ExpertLibraryFragment> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<ExpertLibraryFragment> {
  }
}
