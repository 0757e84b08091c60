/*
 * Injects the ViewModelProvider factory into ConsultHistoryFragment by assigning its factory field
 * directly.
 */
package app.lifecycle;

import androidx.lifecycle.ViewModelProvider;

public final class LifecycleBinder {
    public static void bind(ConsultHistoryFragment consultHistoryFragment,
                            ViewModelProvider.Factory viewModelFactory) {
        consultHistoryFragment.factory = viewModelFactory;
    }
}
