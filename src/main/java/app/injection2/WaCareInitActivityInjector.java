/*
 * Injects members into WaCareInitActivity; its Builder seeds the activity before build().
 */
package app.injection2;

import com.selvedex.wacare.MainPage.WaCareInitActivity;

import dagger.android.AndroidInjector;

public interface WaCareInitActivityInjector extends AndroidInjector<WaCareInitActivity> {
    abstract class Builder extends AndroidInjector.Builder<WaCareInitActivity> {}
}
