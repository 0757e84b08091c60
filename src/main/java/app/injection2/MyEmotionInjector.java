/*
 * Dagger subcomponent for member injection into MyEmotion, created through the nested
 * AndroidInjector.Builder subclass.
 */
package app.injection2;

import com.selvedex.wacare.Family.MyEmotion.MyEmotion;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface MyEmotionInjector extends AndroidInjector<MyEmotion> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<MyEmotion> {
  }
}
