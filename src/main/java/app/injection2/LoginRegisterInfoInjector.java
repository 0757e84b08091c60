/*
 * Injects members into LoginRegisterInfo; its abstract Builder seeds that instance before build().
 */
package app.injection2;

import com.selvedex.wacare.Login.LoginRegisterInfo;

import dagger.android.AndroidInjector;

public interface LoginRegisterInfoInjector extends AndroidInjector<LoginRegisterInfo> {
    abstract class Builder extends AndroidInjector.Builder<LoginRegisterInfo> {}
}
