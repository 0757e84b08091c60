package quarevel;

import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.Setting.PelvoLixLogin.PelvoLixModel;

/**
 * Named subclass capturing PelvoLixModel as a Gson type in decryptPelvoLix.
 */
class PelvoLixModelTypeToken extends TypeToken<PelvoLixModel> {
    
}
