/*
 * Captures ArrayList<UserDeviceSyncModel> as a Gson TypeToken so a JSON array parses into typed
 * models; the repository is only stored.
 */
package api;

import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.Setting.Model.UserDeviceSyncModel;

import java.util.ArrayList;

class UserDeviceSyncListType extends TypeToken<ArrayList<UserDeviceSyncModel>> {
    final UserInfoRepository repository;

    UserDeviceSyncListType(UserInfoRepository repository) {
        this.repository = repository;
    }
}
