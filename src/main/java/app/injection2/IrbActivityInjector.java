/*
 * Injects members into IrbActivity; its abstract Builder seeds the activity before build().
 */
package app.injection2;

import com.selvedex.wacare.Family.IrbLight.Irb.IrbActivity;

import dagger.android.AndroidInjector;

public interface IrbActivityInjector extends AndroidInjector<IrbActivity> {
    abstract class Builder extends AndroidInjector.Builder<IrbActivity> {}
}
