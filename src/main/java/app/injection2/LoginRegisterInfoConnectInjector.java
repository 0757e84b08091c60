/*
 * Injects members into LoginWelcome, the same target as LoginWelcomeInjector; the interface name
 * does not name that type.
 */
package app.injection2;

import com.selvedex.wacare.Login.LoginWelcome;

import dagger.android.AndroidInjector;

public interface LoginRegisterInfoConnectInjector extends AndroidInjector<LoginWelcome> {
    abstract class Builder extends AndroidInjector.Builder<LoginWelcome> {}
}
