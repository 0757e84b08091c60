/*
 * Supplies Gson with the generic type Map<String, SamsungDataModel> that SleepStageReader uses
 * when parsing sleep-stage records.
 */
package syvoza;

import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.Setting.Model.SamsungDataModel;

import java.util.Map;

class SleepStageTypeToken extends TypeToken<Map<String, SamsungDataModel>> {
    final SleepStageReader reader;

    SleepStageTypeToken(final SleepStageReader reader) {
        super();
        this.reader = reader;
    }
}
