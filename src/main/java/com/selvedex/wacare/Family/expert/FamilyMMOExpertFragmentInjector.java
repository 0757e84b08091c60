/*
 * Static setters that write dependencies straight into the fragment's protected fields, which both
 * classes can reach because they share a package. Each call only assigns its field and checks
 * nothing. They must run before the fragment's onCreate, which requires viewModelFactory, and
 * before onActivityCreated, which builds the presenter and adapter from the DAOs. A value set
 * through setApp is replaced by onCreateView's own assignment on the first view creation.
 */
package com.selvedex.wacare.Family.expert;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.selvedex.wacare.MainPage.WaCareCore;

import app.expert4.ExpertDao;
import app.expert6.ExpertCategoryDao;
import app.expertise.dao.ExpertExpertiseDao;

public final class FamilyMMOExpertFragmentInjector {

    public static void setViewModelFactory(FamilyMMOExpertFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void setGson(FamilyMMOExpertFragment instance, Gson gson) {
        instance.gson = gson;
    }

    public static void setContext(FamilyMMOExpertFragment instance, Context context) {
        instance.context = context;
    }

    public static void setFilterHelper(FamilyMMOExpertFragment instance, ExpertCategoryDao filterHelper) {
        instance.filterHelper = filterHelper;
    }

    public static void setExpertCache(FamilyMMOExpertFragment instance, ExpertDao expertCache) {
        instance.expertCache = expertCache;
    }

    public static void setFavoriteStore(FamilyMMOExpertFragment instance, ExpertExpertiseDao favoriteStore) {
        instance.favoriteStore = favoriteStore;
    }

    public static void setApp(FamilyMMOExpertFragment instance, WaCareCore app) {
        instance.app = app;
    }
}
