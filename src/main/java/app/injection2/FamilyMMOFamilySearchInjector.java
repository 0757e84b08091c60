/*
 * Dagger subcomponent that injects the members of FamilyMMOFamilySearch and is created through its
 * nested AndroidInjector builder.
 */
package app.injection2;

import com.selvedex.wacare.Family.FamilyMMOFamilySearch;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface FamilyMMOFamilySearchInjector extends AndroidInjector<FamilyMMOFamilySearch> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<FamilyMMOFamilySearch> {
  }
}
