/*
 * Binds an AndroidInjector to FamilyMainFragment, and the nested Builder is typed to it too.
 */
package app.injection2;

import com.selvedex.wacare.Family.FamilyMainFragment;

import dagger.android.AndroidInjector;

/**
 * 讓Fragment支援Dagger
 */

public interface FamilyActivityInjector extends AndroidInjector<FamilyMainFragment> {

    abstract class Builder extends AndroidInjector.Builder<FamilyMainFragment> {

    }
}
