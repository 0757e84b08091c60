/*
 * Captures ArrayList<PatchHealthStatusModel> as a Gson TypeToken so a JSON array parses into typed
 * models; the repository is only stored.
 */
package api;

import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.Setting.Model.PatchHealthStatusModel;

import java.util.ArrayList;

class PatchHealthStatusListType extends TypeToken<ArrayList<PatchHealthStatusModel>> {
    final UserInfoRepository repository;

    PatchHealthStatusListType(UserInfoRepository repository) {
        this.repository = repository;
    }
}
