package app.injection2;

import com.selvedex.wacare.Family.dorteNia.DorteNiaFamilyWebActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger subcomponent whose builder lets the injector map create it for
 * DorteNiaFamilyWebActivity.
 */
@Subcomponent
public interface DorteNiaFamilyWebActivityInjector extends AndroidInjector<DorteNiaFamilyWebActivity> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<DorteNiaFamilyWebActivity> {
  }
}
