package base;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

public final class ActivityInjectorHelper {

    // Assigns the fragment injector of the activity.
    public static void setInjector(AppInjectBaseActivity activity, DispatchingAndroidInjector<Fragment> injector) {
        // Must run before any fragment calls fragmentInjector(), which otherwise returns null.
        activity.injector = injector;
    }
}
