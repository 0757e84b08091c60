/*
 * Dagger subcomponent for member injection into CouponGiftSelectActivity, created through the
 * nested AndroidInjector.Builder subclass.
 */
package app.injection2;

import com.selvedex.wacare.Setting.CouponGiftSelectActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface CouponGiftSelectActivityInjector extends AndroidInjector<CouponGiftSelectActivity> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<CouponGiftSelectActivity> {
  }
}
