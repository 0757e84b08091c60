/*
 * Dagger subcomponent that injects the members of GiftSuccessActivity and is created through its
 * nested AndroidInjector builder.
 */
package app.injection2;

import com.selvedex.wacare.Expert.expertDetail.GiftSuccess.GiftSuccessActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface GiftSuccessActivityInjector extends AndroidInjector<GiftSuccessActivity> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<GiftSuccessActivity> {
  }
}
