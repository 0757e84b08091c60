package app.expert.search2;

import androidx.lifecycle.ViewModelProvider;

/**
 * Stores the factory on FenmeViaRecommendFragment with no null check.
 */
public final class ViewModelFactoryBinder {
    public static void setFactory(FenmeViaRecommendFragment $this, ViewModelProvider.Factory factory) {
        $this.factory = factory;
    }
}
