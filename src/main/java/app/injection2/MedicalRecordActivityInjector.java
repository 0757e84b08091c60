/*
 * Dagger subcomponent that injects the members of MedicalRecordActivity and is created through its
 * nested AndroidInjector builder.
 */
package app.injection2;

import com.selvedex.wacare.Family.MedicalRecord.MedicalRecordActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface MedicalRecordActivityInjector extends AndroidInjector<MedicalRecordActivity> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<MedicalRecordActivity> {
  }
}
