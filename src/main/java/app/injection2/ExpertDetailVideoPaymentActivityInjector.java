/*
 * Dagger subcomponent that injects the members of ExpertDetailVideoPaymentActivity and is created
 * through its nested AndroidInjector builder class.
 */
package app.injection2;

import com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPayment.ExpertDetailVideoPaymentActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ExpertDetailVideoPaymentActivityInjector extends AndroidInjector<ExpertDetailVideoPaymentActivity> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<ExpertDetailVideoPaymentActivity> {
  }
}
