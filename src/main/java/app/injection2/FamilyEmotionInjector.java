/*
 * Injects members into FamilyEmotion; its Builder seeds that instance before build().
 */
package app.injection2;

import com.selvedex.wacare.Family.MyEmotion.FamilyEmotion;

import dagger.android.AndroidInjector;

public interface FamilyEmotionInjector extends AndroidInjector<FamilyEmotion> {
    abstract class Builder extends AndroidInjector.Builder<FamilyEmotion> {}
}
