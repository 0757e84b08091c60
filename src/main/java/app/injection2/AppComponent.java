/*
 * Declares the app-wide component that injects into WaCareCore, built through a Builder that is
 * given the Application.
 */
package app.injection2;

import android.app.Application;

import com.selvedex.wacare.MainPage.WaCareCore;

// 負責 inject 入口App的地方, application
public interface AppComponent {

    void inject(WaCareCore waCareCore);

    interface Builder {
        Builder setApplication(Application application);
        AppComponent build();
    }
}
