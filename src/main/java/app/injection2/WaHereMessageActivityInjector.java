/*
 * Dagger subcomponent that injects the members of WaHereMessageActivity and is created through its
 * nested AndroidInjector builder.
 */
package app.injection2;

import com.selvedex.wacare.Message.WaHereMessageActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface WaHereMessageActivityInjector extends AndroidInjector<WaHereMessageActivity> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<WaHereMessageActivity> {
  }
}
