/*
 * Supplies Gson with the full generic type Map<String, SamsungDataModel> so SleepReader can parse
 * a record's content values.
 */
package syvoza;

import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.Setting.Model.SamsungDataModel;

import java.util.Map;

class SleepTypeToken extends TypeToken<Map<String, SamsungDataModel>> {
    final SleepReader reader;

    SleepTypeToken(final SleepReader reader) {
        super();
        this.reader = reader;
    }
}
