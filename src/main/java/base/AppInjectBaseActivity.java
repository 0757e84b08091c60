/*
 * Exposes the activity's fragment injector through FragmentInjectorHost; ActivityInjectorHelper
 * fills the package-private field, and fragmentInjector returns null until it has done so.
 */
package base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import injection.FragmentInjectorHost;

public class AppInjectBaseActivity extends AppCompatActivity implements FragmentInjectorHost {
    DispatchingAndroidInjector<Fragment> injector;

    @Override
    public AndroidInjector<Fragment> fragmentInjector() {
        return injector;
    }
}
