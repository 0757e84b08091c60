/*
 * Injects members into ShareLiveVideoActivity; its abstract Builder seeds the activity before
 * build() returns the injector.
 */
package app.injection2;

import com.selvedex.wacare.Expert.fenmeViaPost.ShareLiveVideoActivity;

import dagger.android.AndroidInjector;

public interface ShareLiveVideoActivityInjector extends AndroidInjector<ShareLiveVideoActivity> {
    abstract class Builder extends AndroidInjector.Builder<ShareLiveVideoActivity> {}
}
