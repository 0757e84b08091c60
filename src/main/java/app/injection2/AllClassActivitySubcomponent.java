/*
 * Declares a Dagger Android injector for AllClassActivity, whose Builder takes the activity as its
 * seed and then builds the subcomponent.
 */
package app.injection2;

import com.selvedex.wacare.Home.AllClass.AllClassActivity;

import dagger.android.AndroidInjector;

public interface AllClassActivitySubcomponent extends AndroidInjector<AllClassActivity> {
    abstract class Builder extends AndroidInjector.Builder<AllClassActivity> {}
}
