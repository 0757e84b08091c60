/*
 * Types an AndroidInjector to ExpertDetailVideoPackageActivity, and the nested Builder builds
 * injectors for that same activity type.
 */
package app.injection2;

import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.ExpertDetailVideoPackageActivity;

import dagger.android.AndroidInjector;

/**
 * 讓Activity支援Dagger
 */

public interface ExpertDetailVideoPackageActivityInjector extends AndroidInjector<ExpertDetailVideoPackageActivity> {

    abstract class Builder extends AndroidInjector.Builder<ExpertDetailVideoPackageActivity> {

    }
}
