/*
 * Captures the same ArrayList<UserDeviceSyncModel> type as UserDeviceSyncListType, for Gson
 * parsing of a JSON array; the repository is only stored.
 */
package api;

import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.Setting.Model.UserDeviceSyncModel;

import java.util.ArrayList;

class UserDeviceSyncListTypeAlt extends TypeToken<ArrayList<UserDeviceSyncModel>> {
    final UserInfoRepository repository;

    UserDeviceSyncListTypeAlt(UserInfoRepository repository) {
        this.repository = repository;
    }
}
