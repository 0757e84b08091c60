/*
 * Injects members into WaCareMainActivity; its Builder seeds the activity before build().
 */
package app.injection2;

import com.selvedex.wacare.MainPage.WaCareMainActivity;

import dagger.android.AndroidInjector;

public interface WaCareMainActivityInjector extends AndroidInjector<WaCareMainActivity> {
    abstract class Builder extends AndroidInjector.Builder<WaCareMainActivity> {}
}
