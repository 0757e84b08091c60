/*
 * Dagger subcomponent that injects the members of FamilyInformationHealthActivity and is created
 * through its nested AndroidInjector builder class.
 */
package app.injection2;

import com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyInformationHealthActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface FamilyInformationHealthActivityInjector extends AndroidInjector<FamilyInformationHealthActivity> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<FamilyInformationHealthActivity> {
  }
}
