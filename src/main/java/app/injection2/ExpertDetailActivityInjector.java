/*
 * Types an AndroidInjector to ExpertDetailActivity, with a nested Builder typed to the same
 * activity.
 */
package app.injection2;

import com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivity;

import dagger.android.AndroidInjector;

/**
 * 讓Activity支援Dagger
 */

public interface ExpertDetailActivityInjector extends AndroidInjector<ExpertDetailActivity> {

    abstract class Builder extends AndroidInjector.Builder<ExpertDetailActivity> {

    }
}
