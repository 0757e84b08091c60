/*
 * Injects members into ShareFriendActivity; its abstract Builder seeds the activity before
 * build().
 */
package app.injection2;

import com.selvedex.wacare.Setting.MarketingPlanning.ShareFriendActivity;

import dagger.android.AndroidInjector;

public interface ShareFriendActivityInjector extends AndroidInjector<ShareFriendActivity> {
    abstract class Builder extends AndroidInjector.Builder<ShareFriendActivity> {}
}
