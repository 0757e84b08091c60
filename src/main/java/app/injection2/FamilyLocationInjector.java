/*
 * Dagger subcomponent that injects FamilyLocation and is created through its nested
 * AndroidInjector builder.
 */
package app.injection2;

import com.selvedex.wacare.Family.Location.FamilyLocation;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface FamilyLocationInjector extends AndroidInjector<FamilyLocation> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<FamilyLocation> {
  }
}
