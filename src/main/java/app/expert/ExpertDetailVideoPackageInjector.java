/*
 * Static helpers, each of which assigns one dependency directly to a field of an
 * ExpertDetailVideoPackageActivity: a category DAO, an expert DAO, an expertise DAO or WaCareCore.
 * A field keeps its prior value until its method is called. A repeat call replaces the value, and
 * no method checks for null.
 */
package app.expert;

import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.ExpertDetailVideoPackageActivity;
import com.selvedex.wacare.MainPage.WaCareCore;

import app.expert4.ExpertDao;
import app.expert6.ExpertCategoryDao;
import app.expertise.dao.ExpertExpertiseDao;

public final class ExpertDetailVideoPackageInjector {
    public static void injectPresenter(final ExpertDetailVideoPackageActivity target, final ExpertCategoryDao value) {
        target.mCategoryDao = value;
    }

    public static void injectRepository(final ExpertDetailVideoPackageActivity target, final ExpertDao value) {
        target.mExpertDao = value;
    }

    public static void injectPreference(final ExpertDetailVideoPackageActivity target, final ExpertExpertiseDao value) {
        target.videoDao = value;
    }

    public static void injectCore(final ExpertDetailVideoPackageActivity target, final WaCareCore value) {
        target.waCareCore = value;
    }
}
