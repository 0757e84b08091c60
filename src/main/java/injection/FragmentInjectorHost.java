package injection;

import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjector;

/** An activity that hands its fragments their injector. */
public interface FragmentInjectorHost {
    AndroidInjector<Fragment> fragmentInjector();
}
