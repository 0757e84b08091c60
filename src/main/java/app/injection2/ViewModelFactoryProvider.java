/*
 * Builds a ViewModelFactory from the class-to-provider map its provider yields: get() calls
 * provideViewModelFactory, which reads the map and wraps it. Each get() makes a new
 * ViewModelFactory holding whatever map the provider returns at that time.
 */
package app.injection2;

import androidx.lifecycle.ViewModel;
import java.util.Map;
import inject.Factory;
import javax.inject.Provider;

public final class ViewModelFactoryProvider implements Factory<ViewModelFactory> {
    private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelFactoriesProvider;

    public ViewModelFactoryProvider(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelFactoriesProvider) {
        this.viewModelFactoriesProvider = viewModelFactoriesProvider;
    }

    public static ViewModelFactoryProvider create(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelFactoriesProvider) {
        return new ViewModelFactoryProvider(viewModelFactoriesProvider);
    }

    public static ViewModelFactory provideViewModelFactory(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelFactoriesProvider) {
        // ViewModelFactory stores this map by reference, so later changes to the same map show up
        // in the factory's lookups.
        return new ViewModelFactory(viewModelFactoriesProvider.get());
    }

    @Override
    public ViewModelFactory get() {
        return provideViewModelFactory(viewModelFactoriesProvider);
    }
}
