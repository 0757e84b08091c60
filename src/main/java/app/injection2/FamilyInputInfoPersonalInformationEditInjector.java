/*
 * Dagger subcomponent for member injection into FamilyInputInfoPersonalInformationEdit; the nested
 * builder extending AndroidInjector.Builder creates instances of it.
 */
package app.injection2;

import com.selvedex.wacare.Family.FamilyInputInfoPersonalInformationEdit;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface FamilyInputInfoPersonalInformationEditInjector extends AndroidInjector<FamilyInputInfoPersonalInformationEdit> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<FamilyInputInfoPersonalInformationEdit> {
  }
}
