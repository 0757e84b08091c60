package dagger.android;

import java.util.Map;

import javax.inject.Provider;

/** Factory for {@link DispatchingAndroidInjector}. */
public final class c_2<T> implements re.c_2<DispatchingAndroidInjector<T>> {

	/**
	 * Returns a new injector on every call, built from the given map.
	 */
	public static <T> DispatchingAndroidInjector<T> a(
			final Map<Class<? extends T>, Provider<b_2.b_3<? extends T>>> injectorFactoriesWithSimpleNames) {
		return new DispatchingAndroidInjector<>(injectorFactoriesWithSimpleNames);
	}
}
