/*
 * Static setters that write dependencies straight into fields of an existing
 * MoreVideoLiveV3Activity, so an injector can fill them from outside the class. Each call
 * overwrites one field, and none checks for null.
 */
package app.brivofen;

import androidx.lifecycle.ViewModelProvider;

import app.expert6.ExpertCategoryDao;

import com.selvedex.wacare.Home.MoreVideoLiveV3.MoreVideoLiveV3Activity;
import com.selvedex.wacare.MainPage.WaCareCore;

// Field injection for MoreVideoLiveV3Activity
public final class MoreVideoLiveV3ActivityInjector {

    public static void setViewModelFactory(MoreVideoLiveV3Activity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    /**
     * Stores the given ExpertCategoryDao in the activity's mCategoryDao field.
     */
    public static void setEventTracker(MoreVideoLiveV3Activity instance, ExpertCategoryDao eventTracker) {
        instance.mCategoryDao = eventTracker;
    }

    public static void setWaCareCore(MoreVideoLiveV3Activity instance, WaCareCore waCareCore) {
        instance.waCareCore = waCareCore;
    }

}
