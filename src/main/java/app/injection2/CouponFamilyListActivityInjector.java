/*
 * Dagger subcomponent that injects the members of CouponFamilyListActivity and is created through
 * its nested AndroidInjector builder.
 */
package app.injection2;

import com.selvedex.wacare.Setting.CouponFamilyListActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface CouponFamilyListActivityInjector extends AndroidInjector<CouponFamilyListActivity> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<CouponFamilyListActivity> {
  }
}
