package app.injection2;

import com.selvedex.wacare.Login.LoginRegisterInfoConnect;

import dagger.android.AndroidInjector;

/**
 * Injects members into LoginRegisterInfoConnect; its Builder seeds the instance before build().
 */
public interface LoginRegisterInfoConnectInjector extends AndroidInjector<LoginRegisterInfoConnect> {
    abstract class Builder extends AndroidInjector.Builder<LoginRegisterInfoConnect> {}
}
