/*
 * Supplies Gson with the full generic type Map<String, SamsungDataModel> so StepCountReader can
 * parse a record's content values.
 */
package syvoza;

import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.Setting.Model.SamsungDataModel;

import java.util.Map;

class StepCountTypeToken extends TypeToken<Map<String, SamsungDataModel>> {
    final StepCountReader reader;

    StepCountTypeToken(final StepCountReader reader) {
        super();
        this.reader = reader;
    }
}
