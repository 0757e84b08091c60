package app.expert.search2;

import androidx.lifecycle.i0_2;

/**
 * Stores the factory on FenmeViaRecommendFragment with no null check.
 */
public final class ViewModelFactoryBinder {
    public static void setFactory(FenmeViaRecommendFragment $this, i0_2.b_2 factory) {
        $this.factory = factory;
    }
}
