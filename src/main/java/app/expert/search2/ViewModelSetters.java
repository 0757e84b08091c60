/*
 * Static setters that store a view-model factory and an ExpertCategoryDao on a
 * HomeSearchLiveFragment, each by direct field assignment.
 */
package app.expert.search2;

import androidx.lifecycle.ViewModelProvider;

import app.expert6.ExpertCategoryDao;

public final class ViewModelSetters {
    public static void setFactory(HomeSearchLiveFragment $this, ViewModelProvider.Factory factory) {
        $this.viewModelFactory = factory;
    }

    public static void setListener(HomeSearchLiveFragment $this, ExpertCategoryDao categoryDao) {
        $this.mCategoryDao = categoryDao;
    }
}
