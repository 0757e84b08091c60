/*
 * Dagger subcomponent for member injection into WeatherListActivity, created through the nested
 * AndroidInjector.Builder subclass.
 */
package app.injection2;

import com.selvedex.wacare.Family.weatherList.WeatherListActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface WeatherListActivityInjector extends AndroidInjector<WeatherListActivity> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<WeatherListActivity> {
  }
}
