/*
 * Dagger subcomponent for member injection into FamilyMMOExpertFragment, created through the
 * nested AndroidInjector.Builder subclass.
 */
package app.injection2;

import com.selvedex.wacare.Family.expert.FamilyMMOExpertFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface FamilyMMOExpertFragmentInjector extends AndroidInjector<FamilyMMOExpertFragment> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<FamilyMMOExpertFragment> {
  }
}
