/*
 * Static setters that inject a view-model factory, an application context, a device DAO, a
 * user-info DAO and the application core into the fields of a FenmeViaRecommendPostActivity from
 * outside it. Each setter writes exactly one field and does nothing else, so they can be called in
 * any order.
 */
package app.inject;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.display2.DeviceDao;
import app.display2.UserInfoDao;

import com.selvedex.wacare.Expert.fenmeViaQuestion.FenmeViaRecommendPostActivity;
import com.selvedex.wacare.MainPage.WaCareCore;

public final class FenmeViaPostInjector {
    public static void setViewModelFactory(FenmeViaRecommendPostActivity target, ViewModelProvider.Factory factory) {
        target.factory = factory;
    }

    public static void setContext(FenmeViaRecommendPostActivity target, Context context) {
        target.mAppContext = context;
    }

    public static void setPresenter(FenmeViaRecommendPostActivity target, DeviceDao presenter) {
        target.sqliteHelper = presenter;
    }

    public static void setDataSource(FenmeViaRecommendPostActivity target, UserInfoDao dataSource) {
        target.userInfoDAO = dataSource;
    }

    public static void setWaCareCore(FenmeViaRecommendPostActivity target, WaCareCore app) {
        target.waCareCore = app;
    }
}
