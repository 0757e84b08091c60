/*
 * Dagger subcomponent for member injection into FamilyFriendLocation, created through the nested
 * AndroidInjector.Builder subclass.
 */
package app.injection2;

import com.selvedex.wacare.Family.Location.FamilyFriendLocation;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface FamilyFriendLocationInjector extends AndroidInjector<FamilyFriendLocation> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<FamilyFriendLocation> {
  }
}
