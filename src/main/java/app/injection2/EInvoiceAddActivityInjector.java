/*
 * Dagger subcomponent for member injection into EInvoiceAddActivity, created through the nested
 * AndroidInjector.Builder subclass.
 */
package app.injection2;

import com.selvedex.wacare.Setting.EInvoiceAdd.EInvoiceAddActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface EInvoiceAddActivityInjector extends AndroidInjector<EInvoiceAddActivity> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<EInvoiceAddActivity> {
  }
}
