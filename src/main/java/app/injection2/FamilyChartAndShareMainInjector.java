/*
 * Injects members into FamilyChartAndShareMain; its abstract Builder seeds that instance before
 * build() returns the injector.
 */
package app.injection2;

import com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyChartAndShareMain;

import dagger.android.AndroidInjector;

public interface FamilyChartAndShareMainInjector extends AndroidInjector<FamilyChartAndShareMain> {
    abstract class Builder extends AndroidInjector.Builder<FamilyChartAndShareMain> {}
}
