package app.lifecycle;

import androidx.lifecycle.i0_2;

public final class LifecycleBinder {
    /**
     * Stores the given factory in the fragment's field as is, null included.
     */
    public static void bind(ConsultHistoryFragment consultHistoryFragment,
                            i0_2.b_2 viewModelFactory) {
        consultHistoryFragment.factory = viewModelFactory;
    }
}
