/*
 * Static setters that place a view-model factory and an ExpertCategoryDao into the
 * viewModelFactory and categoryDao fields of a SearchAllFragment, without checks.
 */
package app.expert.search2;

import androidx.lifecycle.ViewModelProvider;

import app.expert6.ExpertCategoryDao;

public final class ViewModelSetterBinder {
    public static void setFactory(SearchAllFragment $this, ViewModelProvider.Factory viewModelFactory) {
        $this.viewModelFactory = viewModelFactory;
    }

    public static void setListener(SearchAllFragment $this, ExpertCategoryDao categoryDao) {
        $this.categoryDao = categoryDao;
    }
}
