/*
 * Injects members into ManHealth; its Builder seeds that instance before build().
 */
package app.injection2;

import com.selvedex.wacare.Family.ManHealth.ManHealth;

import dagger.android.AndroidInjector;

public interface ManHealthInjector extends AndroidInjector<ManHealth> {
    abstract class Builder extends AndroidInjector.Builder<ManHealth> {}
}
