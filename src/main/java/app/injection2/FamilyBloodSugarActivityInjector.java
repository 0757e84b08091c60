/*
 * Injects members into FamilyBloodSugarActivity; its abstract Builder seeds the activity before
 * build() returns the injector.
 */
package app.injection2;

import com.selvedex.wacare.Family.FamilyBloodSugar.FamilyBloodSugarActivity;

import dagger.android.AndroidInjector;

public interface FamilyBloodSugarActivityInjector extends AndroidInjector<FamilyBloodSugarActivity> {
    abstract class Builder extends AndroidInjector.Builder<FamilyBloodSugarActivity> {}
}
