/*
 * Declares the Dagger Android injector that fills injected members of a
 * CaseManagementCodeEntranceActivity; its abstract Builder seeds that instance before build().
 */
package app.injection2;

import com.selvedex.wacare.Setting.CaseManagementCodeEntrance.CaseManagementCodeEntranceActivity;

import dagger.android.AndroidInjector;

public interface CaseManagementCodeEntranceActivityInjector extends AndroidInjector<CaseManagementCodeEntranceActivity> {
    abstract class Builder extends AndroidInjector.Builder<CaseManagementCodeEntranceActivity> {}
}
