/*
 * Injects members into ExpertVideoChatLawActivity; its abstract Builder seeds the activity before
 * build() creates the injector.
 */
package app.injection2;

import com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoChatLawActivity;

import dagger.android.AndroidInjector;

public interface ExpertVideoChatLawActivityInjector extends AndroidInjector<ExpertVideoChatLawActivity> {
    abstract class Builder extends AndroidInjector.Builder<ExpertVideoChatLawActivity> {}
}
