/*
 * Dagger subcomponent that injects the members of ElectronicInvoiceActivity and is created through
 * its nested AndroidInjector builder.
 */
package app.injection2;

import com.selvedex.wacare.Setting.ElectronicInvoice.ElectronicInvoiceActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ElectronicInvoiceActivityInjector extends AndroidInjector<ElectronicInvoiceActivity> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<ElectronicInvoiceActivity> {
  }
}
