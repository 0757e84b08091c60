/*
 * Writes dependencies into package-visible fields of an ExpertDetailActivity, one static setter
 * per field, each a plain assignment with no checks, so a null argument is stored as given. The
 * methods share no state and can be called in any order, and nothing here checks that all five
 * were called.
 */
package com.selvedex.wacare.Expert.expertDetail;

import com.selvedex.wacare.MainPage.WaCareCore;
import app.expert6.ExpertCategoryDao;
import app.expert4.ExpertDao;
import app.expertise.dao.ExpertExpertiseDao;
import app.language.dao.LanguageDao;

/**
 * Assigns the dependencies of ExpertDetailActivity.
 */
public final class ExpertDetailActivityInjector {

    public static void injectCategoryDao(ExpertDetailActivity expertDetailActivity, ExpertCategoryDao categoryDao) {
        expertDetailActivity.mCategoryDao = categoryDao;
    }

    public static void injectExpertDao(ExpertDetailActivity expertDetailActivity, ExpertDao expertDao) {
        expertDetailActivity.mExpertDao = expertDao;
    }

    public static void injectExpertiseDao(ExpertDetailActivity expertDetailActivity, ExpertExpertiseDao expertiseDao) { expertDetailActivity.mExpertiseDao = expertiseDao; }

    /**
     * The LanguageDao argument is stored in the activity field named consultDao.
     */
    public static void injectConsultDao(ExpertDetailActivity expertDetailActivity, LanguageDao consultDao) { expertDetailActivity.consultDao = consultDao; }

    public static void injectWaCareCore(ExpertDetailActivity expertDetailActivity, WaCareCore waCareCore) {
        expertDetailActivity.waCareCore = waCareCore;
    }
}
