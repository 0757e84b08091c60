/*
 * Dagger subcomponent that injects SolreRoList and is created through its nested AndroidInjector
 * builder class.
 */
package app.injection2;

import com.selvedex.wacare.Family.SolreRoSearch.SolreRoList;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SolreRoListInjector extends AndroidInjector<SolreRoList> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<SolreRoList> {
  }
}
