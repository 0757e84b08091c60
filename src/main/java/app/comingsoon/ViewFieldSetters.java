/*
 * Static setters that let outside code assign three ComingSoonClassFragment fields: an
 * ExpertCategoryDao, a ViewModelProvider.Factory and a WaCareCore.
 */
package app.comingsoon;

import androidx.lifecycle.ViewModelProvider;

import com.selvedex.wacare.MainPage.WaCareCore;

import app.expert6.ExpertCategoryDao;

/**
 * Static setters for fields of {@link ComingSoonClassFragment}.
 */
public final class ViewFieldSetters {
    /**
     * Writes the field directly, with no null check.
     */
    public static void setPresenter(ComingSoonClassFragment target, ExpertCategoryDao val) {
        target.expertCategoryDao = val;
    }

    public static void setViewModelStore(ComingSoonClassFragment target, ViewModelProvider.Factory val) {
        target.viewModelFactory = val;
    }

    public static void setCore(ComingSoonClassFragment target, WaCareCore val) {
        target.waCareCore = val;
    }
}
