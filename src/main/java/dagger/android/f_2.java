package dagger.android;

import android.content.ContentProvider;

/**
 * Classes which implement this interface provide a {@link b_2} for instances of {@link ContentProvider}.
 */
public interface f_2 {

	/** Returns a {@link b_2} for {@link ContentProvider}s. */
	b_2<ContentProvider> b();
}
