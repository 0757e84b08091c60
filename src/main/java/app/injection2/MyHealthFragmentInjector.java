/*
 * Binds an AndroidInjector to MyHealthFragment, and the nested Builder is typed to it too.
 */
package app.injection2;

import com.selvedex.wacare.Family.MyHealthFragment;

import dagger.android.AndroidInjector;

/**
 * 讓fragment支援Dagger
 */

public interface MyHealthFragmentInjector extends AndroidInjector<MyHealthFragment> {

    abstract class Builder extends AndroidInjector.Builder<MyHealthFragment> {

    }
}
