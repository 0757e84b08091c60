/*
 * Declares a Dagger Android injector for VimeoPlayerActivity2; its Builder takes the activity as
 * the seed before building.
 */
package app.injection2;

import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.VimeoPlayerActivity2;

import dagger.android.AndroidInjector;

public interface VimeoPlayerActivity2Subcomponent extends AndroidInjector<VimeoPlayerActivity2> {
    abstract class Builder extends AndroidInjector.Builder<VimeoPlayerActivity2> {}
}
