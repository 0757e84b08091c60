/*
 * Dagger subcomponent that injects the members of HealthPlatformThemeResults and is created
 * through its nested AndroidInjector builder class.
 */
package app.injection2;

import com.selvedex.wacare.Expert.healthPlatformThemeResults.HealthPlatformThemeResults;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface HealthPlatformThemeResultsInjector extends AndroidInjector<HealthPlatformThemeResults> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<HealthPlatformThemeResults> {
  }
}
