/*
 * Dagger subcomponent that injects DorteNiaMyWebActivity and is created through its nested
 * AndroidInjector builder.
 */
package app.injection2;

import com.selvedex.wacare.Family.dorteNia.DorteNiaMyWebActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface DorteNiaMyWebActivityInjector extends AndroidInjector<DorteNiaMyWebActivity> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<DorteNiaMyWebActivity> {
  }
}
