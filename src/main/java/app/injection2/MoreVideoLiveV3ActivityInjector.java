/*
 * Dagger subcomponent that injects the members of MoreVideoLiveV3Activity and is created through
 * its nested AndroidInjector builder class.
 */
package app.injection2;

import com.selvedex.wacare.Home.MoreVideoLiveV3.MoreVideoLiveV3Activity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface MoreVideoLiveV3ActivityInjector extends AndroidInjector<MoreVideoLiveV3Activity> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<MoreVideoLiveV3Activity> {
  }
}
