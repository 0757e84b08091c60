/*
 * Dagger subcomponent that injects the Home fragment, created through its nested AndroidInjector
 * builder.
 */
package app.injection2;

import com.selvedex.wacare.Home.HomeFragment.Home;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface HomeFragmentInjector extends AndroidInjector<Home> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<Home> {
  }
}
