package app.injection2;

import com.selvedex.wacare.Expert.fenmeViaQuestion.FenmeViaPostList;

import dagger.android.AndroidInjector;

/**
 * Injector for FenmeViaPostList; Builder is seeded with the instance, then builds it.
 */
public interface FenmeViaPostListSubcomponent extends AndroidInjector<FenmeViaPostList> {
    abstract class Builder extends AndroidInjector.Builder<FenmeViaPostList> {}
}
