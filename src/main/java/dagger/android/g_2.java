package dagger.android;

import android.app.Fragment;

/**
 * Classes which implement this interface provide a {@link b_2} for instances of {@link Fragment}.
 */
public interface g_2 {

/** Returns a {@link b_2} for {@link Fragment}s. */
b_2<Fragment> Q0();
}
