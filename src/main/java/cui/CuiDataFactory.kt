/*
 * Wraps any payload in a CuiDataModel with the caller's ids, user and time, and adds the device
 * model and the default time zone id read at call time.
 */
package cui

import android.os.Build
import com.selvedex.wacare.GoogleFitSDK.Model.CuiDataModel
import java.util.TimeZone

object CuiDataFactory {
    @JvmStatic
    fun <T> createDataModel(o: T, cuiId: String, cuiName: String, cuiType: String, userId: String, dateTime: String): CuiDataModel<T> {
        val phoneModel = Build.MODEL
        val timeZone = TimeZone.getDefault()
        return CuiDataModel(cuiId, cuiName, phoneModel, cuiType, o, userId, dateTime, timeZone.id)
    }
}
