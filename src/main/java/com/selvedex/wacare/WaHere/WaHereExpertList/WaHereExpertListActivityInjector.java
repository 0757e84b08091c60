/*
 * Static setters that let injection code place a view-model factory, three DAOs and the app core
 * into WaHereExpertListActivity's protected fields; they sit in the same package because that is
 * what gives them access to those fields.
 */
package com.selvedex.wacare.WaHere.WaHereExpertList;

import androidx.lifecycle.ViewModelProvider;

import app.expert6.ExpertCategoryDao;
import app.expert4.ExpertDao;
import app.expertise.dao.ExpertExpertiseDao;

import com.selvedex.wacare.MainPage.WaCareCore;

public final class WaHereExpertListActivityInjector {
    public static void setViewModelFactory(WaHereExpertListActivity activity, ViewModelProvider.Factory viewModelFactory) {
        // initViewModel requires this to be non-null.
        activity.viewModelFactory = viewModelFactory;
    }

    public static void setExpertCategoryRepository(WaHereExpertListActivity activity, ExpertCategoryDao expertCategoryDao) {
        activity.expertCategoryDao = expertCategoryDao;
    }

    public static void setExpertDataSource(WaHereExpertListActivity activity, ExpertDao expertDao) {
        activity.expertDao = expertDao;
    }

    public static void setExpertRepository(WaHereExpertListActivity activity, ExpertExpertiseDao expertiseDao) {
        activity.expertiseDao = expertiseDao;
    }

    public static void setWaCareCore(WaHereExpertListActivity activity, WaCareCore core) {
        // onCreate replaces this field with the application context, so a value set before
        // onCreate is overwritten there.
        activity.core = core;
    }

}
