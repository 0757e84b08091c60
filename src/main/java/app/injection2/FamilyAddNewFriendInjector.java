/*
 * Injects members into FamilyAddNewFriend; its Builder seeds that instance before build().
 */
package app.injection2;

import com.selvedex.wacare.Family.FamilyAddNewFriend;

import dagger.android.AndroidInjector;

public interface FamilyAddNewFriendInjector extends AndroidInjector<FamilyAddNewFriend> {
    abstract class Builder extends AndroidInjector.Builder<FamilyAddNewFriend> {}
}
