/*
 * Types an AndroidInjector to NewForumPostActivity, with a nested Builder for the same activity.
 */
package app.injection2;

import com.selvedex.wacare.Expert.FenmeViaRecommend.NewForumPostActivity;

import dagger.android.AndroidInjector;

/**
 * 讓Activity支援Dagger
 */

public interface NewForumPostActivityInjector extends AndroidInjector<NewForumPostActivity> {

    abstract class Builder extends AndroidInjector.Builder<NewForumPostActivity> {

    }
}
