/*
 * Static helpers, each of which assigns one dependency directly to a field of a
 * VimeoPlayerActivity2: a ViewModelProvider.Factory, a category DAO, an expert DAO, an expertise
 * DAO or WaCareCore. Each method makes a single assignment with no checks. A field stays at its
 * prior value until its method runs, and a repeat call overwrites the earlier value.
 */
package app.expert;

import androidx.lifecycle.ViewModelProvider;

import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.VimeoPlayerActivity2;
import com.selvedex.wacare.MainPage.WaCareCore;

import app.expert4.ExpertDao;
import app.expert6.ExpertCategoryDao;
import app.expertise.dao.ExpertExpertiseDao;

public final class VimeoPlayerInjector {
    public static void injectViewModelFactory(final VimeoPlayerActivity2 target, final ViewModelProvider.Factory value) {
        target.viewModelFactory = value;
    }

    public static void injectPresenter(final VimeoPlayerActivity2 target, final ExpertCategoryDao value) {
        target.expertCategoryDao = value;
    }

    public static void injectRepository(final VimeoPlayerActivity2 target, final ExpertDao value) {
        target.expertDao = value;
    }

    public static void injectPreference(final VimeoPlayerActivity2 target, final ExpertExpertiseDao value) {
        target.expertExpertiseDao = value;
    }

    public static void injectCore(final VimeoPlayerActivity2 target, final WaCareCore value) {
        target.waCareCore = value;
    }
}
