/*
 * Dagger subcomponent for member injection into HeartRateActivity, created through the nested
 * AndroidInjector.Builder subclass.
 */
package app.injection2;

import com.selvedex.wacare.Family.HeartRate.HeartRateActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface HeartRateActivityInjector extends AndroidInjector<HeartRateActivity> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<HeartRateActivity> {
  }
}
