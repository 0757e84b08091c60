package injection;

import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjector;

/** An activity that injects the fragments it hosts. */
public interface FragmentInjectorHost {
    AndroidInjector<Fragment> fragmentInjector();
}
