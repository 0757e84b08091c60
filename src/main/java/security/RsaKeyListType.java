/*
 * Subclasses Gson's TypeToken so getType yields the full generic type ArrayList<GetRsaKeyModel>
 * for deserializing key lists.
 */
package security;

import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.Family.Model.GetRsaKeyModel;

import java.util.ArrayList;

class RsaKeyListType extends TypeToken<ArrayList<GetRsaKeyModel>> {
    private final SecurityRepository repository;

    RsaKeyListType(SecurityRepository securityRepository) {
        repository = securityRepository;
    }
}
