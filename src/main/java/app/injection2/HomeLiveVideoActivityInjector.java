/*
 * Dagger subcomponent for member injection into HomeLiveVideoActivity, created through the nested
 * AndroidInjector.Builder subclass.
 */
package app.injection2;

import com.selvedex.wacare.Home.HomeLiveVideo.HomeLiveVideoActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface HomeLiveVideoActivityInjector extends AndroidInjector<HomeLiveVideoActivity> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<HomeLiveVideoActivity> {
  }
}
