/*
 * Supplies app-wide objects derived from the Application: the context, the WaCareCore, and three
 * private preference files.
 */
package app.injection2;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.selvedex.wacare.MainPage.WaCareCore;

// 全域的依賴提供者
class AppModule {

    /**
     * Returns the Application object itself, so an injected Context lives as long as the app and
     * not as long as any single activity.
     */
    Context provideApplicationContext(Application application) {
        return application;
    }

    // 檔名從 core 取得，所以要依賴 core。
    SharedPreferences provideAllSharePreferences(Context context, WaCareCore waCareCore) {
        String prefsName = waCareCore.getSharePreferencesModel().getAllSharePerference();
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * The Notification and DeepLink preferences use fixed file names, unlike the shared file,
     * whose name is read at runtime.
     */
    SharedPreferences provideNotificationPreferences(Context context) {
        String notifications = "Notification";
        return context.getSharedPreferences(notifications, Context.MODE_PRIVATE);
    }

    SharedPreferences provideDeepLinkPreferences(Context context) {
        String deepLink = "DeepLinkSP";
        return context.getSharedPreferences(deepLink, Context.MODE_PRIVATE);
    }

    /**
     * Requires the application context to be a WaCareCore, because any other type makes this cast
     * throw ClassCastException.
     */
    WaCareCore provideWaCareCore(Application application) {
        return (WaCareCore) application.getApplicationContext();
    }
}
