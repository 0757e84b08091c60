/*
 * Static helpers that write dependencies straight into fields of a HomeSearchConsultFragment: a
 * view-model factory plus an ExpertCategoryDao, an ExpertDao and an ExpertExpertiseDao. Each
 * method is one assignment with no null check, so whatever the caller passes is stored.
 */
package app.expert.search2;

import androidx.lifecycle.ViewModelProvider;

import app.expert4.ExpertDao;
import app.expert6.ExpertCategoryDao;
import app.expertise.dao.ExpertExpertiseDao;

public final class ViewModelBinder {
    public static void setFactory(HomeSearchConsultFragment $this, ViewModelProvider.Factory factory) {
        $this.factory = factory;
    }

    public static void setListener(HomeSearchConsultFragment $this, ExpertCategoryDao categoryDao) {
        $this.mCategoryDao = categoryDao;
    }

    public static void setCallback(HomeSearchConsultFragment $this, ExpertDao expertDao) {
        $this.mExpertDao = expertDao;
    }

    public static void setObserver(HomeSearchConsultFragment $this, ExpertExpertiseDao expertiseDao) {
        $this.mExpertiseDao = expertiseDao;
    }
}
