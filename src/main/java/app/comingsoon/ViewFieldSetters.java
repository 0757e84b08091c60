package app.comingsoon;

import androidx.lifecycle.i0_2;

import com.selvedex.wacare.MainPage.WaCareCore;

import app.expert6.ExpertCategoryDao;

/**
 * Static setters for fields of {@link ComingSoonClassFragment}.
 */
public final class ViewFieldSetters {
    /**
     * These setters write fields directly, so the fields must stay non-private. This one assigns
     * expertCategoryDao.
     */
    public static void setPresenter(ComingSoonClassFragment target, ExpertCategoryDao val) {
        target.expertCategoryDao = val;
    }

    /**
     * Assigns viewModelFactory, not a view-model store.
     */
    public static void setViewModelStore(ComingSoonClassFragment target, i0_2.b_2 val) {
        target.viewModelFactory = val;
    }

    public static void setCore(ComingSoonClassFragment target, WaCareCore val) {
        target.waCareCore = val;
    }
}
