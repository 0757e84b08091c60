package dagger.android;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/** Factory for {@link DispatchingAndroidInjector}. */
public final class c_2<T> implements inject.Factory<DispatchingAndroidInjector<T>> {
	private final Provider<Map<Class<? extends T>, Provider<b_2.b_3<? extends T>>>> injectorFactoriesProvider;

	public c_2(Provider<Map<Class<? extends T>, Provider<b_2.b_3<? extends T>>>> injectorFactoriesProvider) {
		this.injectorFactoriesProvider = injectorFactoriesProvider;
	}

	@Override
	public DispatchingAndroidInjector<T> get() {
		return a(injectorFactoriesProvider.get());
	}

	/**
	 * Returns a new injector on every call, built from the given map.
	 */
	public static <T> DispatchingAndroidInjector<T> a(
			final Map<Class<? extends T>, Provider<b_2.b_3<? extends T>>> injectorFactoriesWithSimpleNames) {
		// The factories are keyed by class; none are keyed by name.
		return new DispatchingAndroidInjector<>((Map) injectorFactoriesWithSimpleNames, Collections.emptyMap());
	}
}
