package base;

import android.content.Context;

import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjector;
import injection.FragmentInjectorHost;

/** A fragment that the hosting activity injects when it is attached. */
public abstract class BaseFragment extends Fragment {

    @Override
    public void onAttach(Context context) {
        if (getActivity() instanceof FragmentInjectorHost) {
            AndroidInjector<Fragment> injector = ((FragmentInjectorHost) getActivity()).fragmentInjector();
            if (injector != null) injector.inject(this);
        }
        super.onAttach(context);
    }
}
