/*
 * Injects a ViewModelProvider.Factory into an ExpertLibraryFragment by writing its factory field
 * directly.
 */
package expert.library;

import androidx.lifecycle.ViewModelProvider;

public final class ViewModelBinder {
    public static void setObserver(ExpertLibraryFragment instance, ViewModelProvider.Factory viewViewModelFactory) {
        instance.factory = viewViewModelFactory;
    }
}
