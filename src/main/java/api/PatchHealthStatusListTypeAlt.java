/*
 * Captures the same ArrayList<PatchHealthStatusModel> type as PatchHealthStatusListType, for Gson
 * parsing of a JSON array; the repository is only stored.
 */
package api;

import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.Setting.Model.PatchHealthStatusModel;

import java.util.ArrayList;

class PatchHealthStatusListTypeAlt extends TypeToken<ArrayList<PatchHealthStatusModel>> {
    final UserInfoRepository repository;

    PatchHealthStatusListTypeAlt(UserInfoRepository repository) {
        this.repository = repository;
    }
}
