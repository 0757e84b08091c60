/*
 * Dagger subcomponent for member injection into ExpertDetailVideoPaymentWebFinishActivity;
 * instances are created through the nested builder, which extends AndroidInjector.Builder for that
 * activity.
 */
package app.injection2;

import com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPaymentWebFinish.ExpertDetailVideoPaymentWebFinishActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ExpertDetailVideoPaymentWebFinishActivityInjector extends AndroidInjector<ExpertDetailVideoPaymentWebFinishActivity> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<ExpertDetailVideoPaymentWebFinishActivity> {
  }
}
