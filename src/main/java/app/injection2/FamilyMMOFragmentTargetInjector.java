/*
 * Dagger subcomponent for member injection into FamilyMMOListFragment, created through the nested
 * AndroidInjector.Builder subclass it declares.
 */
package app.injection2;

import com.selvedex.wacare.Family.FamilyMMOFragment.FamilyMMOListFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface FamilyMMOFragmentTargetInjector extends AndroidInjector<FamilyMMOListFragment> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<FamilyMMOListFragment> {
  }
}
