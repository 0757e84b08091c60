package injection;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.selvedex.wacare.MainPage.WaCareCore;

import base.ActivityInjectorHelper;
import base.AppInjectBaseActivity;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

/**
 * Injects every activity as it is created and every support fragment before it attaches, with
 * the injectors of the app component. Activities and fragments without a binding are left alone.
 */
public final class AppInjector {
    private static DispatchingAndroidInjector<Fragment> fragmentInjector;

    private AppInjector() {
    }

    /** Set by the app component when it injects the application. */
    public static void setFragmentInjector(DispatchingAndroidInjector<Fragment> injector) {
        fragmentInjector = injector;
    }

    public static void init(WaCareCore app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
                handleActivity(app, activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    private static void handleActivity(WaCareCore app, Activity activity) {
        AndroidInjector<Activity> injector = app.activityInjector();
        if (injector instanceof DispatchingAndroidInjector) {
            ((DispatchingAndroidInjector<Activity>) injector).maybeInject(activity);
        }
        if (activity instanceof AppInjectBaseActivity && fragmentInjector != null) {
            ActivityInjectorHelper.setInjector((AppInjectBaseActivity) activity, fragmentInjector);
        }
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                    new FragmentManager.FragmentLifecycleCallbacks() {
                        @Override
                        public void onFragmentPreAttached(@NonNull FragmentManager fm, @NonNull Fragment f,
                                                          @NonNull Context context) {
                            if (fragmentInjector != null) {
                                fragmentInjector.maybeInject(f);
                            }
                        }
                    }, true);
        }
    }
}
