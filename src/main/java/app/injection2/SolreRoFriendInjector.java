package app.injection2;

import com.selvedex.wacare.Family.SolreRoFriend;

import dagger.android.AndroidInjector;

/**
 * Injects members into SolreRoFriend; its Builder seeds the instance before build().
 */
public interface SolreRoFriendInjector extends AndroidInjector<SolreRoFriend> {
    abstract class Builder extends AndroidInjector.Builder<SolreRoFriend> {}
}
