package quarevel;

import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.Setting.PelvoLixLogin.PelvoLixAccountModel;

/**
 * Named subclass capturing PelvoLixAccountModel as a Gson type in decryptPelvoLixAccount.
 */
class PelvoLixAccountTypeToken extends TypeToken<PelvoLixAccountModel> {
    
}
