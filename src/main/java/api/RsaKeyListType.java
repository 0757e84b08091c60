/*
 * Captures ArrayList<GetRsaKeyModel> so Gson can parse a JSON array of key entries; the repository
 * is only stored.
 */
package api;

import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.Family.Model.GetRsaKeyModel;

import java.util.ArrayList;

class RsaKeyListType extends TypeToken<ArrayList<GetRsaKeyModel>> {
    final UserInfoRepository repository;

    RsaKeyListType(UserInfoRepository repository) {
        this.repository = repository;
    }
}
