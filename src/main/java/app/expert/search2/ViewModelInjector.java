/*
 * Static setters that assign a view-model factory and an ExpertCategoryDao to fields of a
 * HomeSearchLiveFragment2, one plain assignment each.
 */
package app.expert.search2;

import androidx.lifecycle.ViewModelProvider;

import app.expert6.ExpertCategoryDao;

public final class ViewModelInjector {
    public static void setFactory(HomeSearchLiveFragment2 $this, ViewModelProvider.Factory factory) {
        $this.viewModelFactory = factory;
    }

    public static void setListener(HomeSearchLiveFragment2 $this, ExpertCategoryDao categoryDao) {
        $this.mCategoryDao = categoryDao;
    }
}
