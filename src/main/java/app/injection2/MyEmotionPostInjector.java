/*
 * Binds an AndroidInjector to MyEmotionPost, and the nested Builder is typed to it too.
 */
package app.injection2;

import com.selvedex.wacare.Family.MyEmotionPost.MyEmotionPost;

import dagger.android.AndroidInjector;

/**
 * 讓fragment支援Dagger
 */

public interface MyEmotionPostInjector extends AndroidInjector<MyEmotionPost> {

    abstract class Builder extends AndroidInjector.Builder<MyEmotionPost> {

    }
}
