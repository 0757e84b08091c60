/*
 * Dagger subcomponent for member injection into GiftTransactionHistoryActivity, created through
 * the nested AndroidInjector.Builder subclass it declares.
 */
package app.injection2;

import com.selvedex.wacare.Setting.GiftTransactionHistory.GiftTransactionHistoryActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface GiftTransactionHistoryActivityInjector extends AndroidInjector<GiftTransactionHistoryActivity> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<GiftTransactionHistoryActivity> {
  }
}
