/*
 * Injects members into UserScoreActivity; its abstract Builder seeds the activity before build()
 * returns the injector.
 */
package app.injection2;

import com.selvedex.wacare.Expert.UserScore.UserScoreActivity;

import dagger.android.AndroidInjector;

public interface UserScoreActivityInjector extends AndroidInjector<UserScoreActivity> {
    abstract class Builder extends AndroidInjector.Builder<UserScoreActivity> {}
}
