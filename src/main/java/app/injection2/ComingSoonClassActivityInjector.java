/*
 * Injects members into ComingSoonClassActivity; the abstract Builder is seeded with that activity
 * before build() makes the injector.
 */
package app.injection2;

import com.selvedex.wacare.Expert.ComingSoonClass.ComingSoonClassActivity;

import dagger.android.AndroidInjector;

public interface ComingSoonClassActivityInjector extends AndroidInjector<ComingSoonClassActivity> {
    abstract class Builder extends AndroidInjector.Builder<ComingSoonClassActivity> {}
}
