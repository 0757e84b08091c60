/*
 * Injects members into IrbHistoryActivity; its abstract Builder seeds the activity before build()
 * returns the injector.
 */
package app.injection2;

import com.selvedex.wacare.Family.IrbLight.IrbHistory.IrbHistoryActivity;

import dagger.android.AndroidInjector;

public interface IrbHistoryActivityInjector extends AndroidInjector<IrbHistoryActivity> {
    abstract class Builder extends AndroidInjector.Builder<IrbHistoryActivity> {}
}
