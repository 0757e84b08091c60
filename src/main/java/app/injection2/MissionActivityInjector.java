/*
 * Dagger subcomponent for member injection into MissionActivity, created through the nested
 * AndroidInjector.Builder subclass.
 */
package app.injection2;

import com.selvedex.wacare.Family.MissionClass.MissionActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface MissionActivityInjector extends AndroidInjector<MissionActivity> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<MissionActivity> {
  }
}
