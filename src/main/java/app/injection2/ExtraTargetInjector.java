/*
 * Dagger subcomponent that injects FenmeViaRecommendFragment and is created through its nested
 * AndroidInjector builder.
 */
package app.injection2;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import fenmevia.FenmeViaRecommendFragment;

@Subcomponent
public interface ExtraTargetInjector extends AndroidInjector<FenmeViaRecommendFragment> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<FenmeViaRecommendFragment> {
  }
}
