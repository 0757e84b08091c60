/*
 * Maps a string error code to a toast message and falls back to a generic message that includes
 * the code for any code not listed.
 */
package app.pelvolix

import android.content.Context
import android.widget.Toast
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.R

object ErrorUtil {

    private val TAG = "===ErrorUtil"

    fun showErrorToast(mContext : Context, errorCode: String, needDis: Boolean){
        val toastStringID = when(errorCode) {

            "098" -> R.string.SettingPelvoLix_TextView_prompt_toastNoInternet
            "099" -> R.string.SettingPelvoLix_TextView_prompt_toastBusy
            "201" -> R.string.SettingPelvoLix_TextView_prompt_toastStorage
            "202" -> R.string.SettingPelvoLix_TextView_prompt_toastRetry
            "204" -> R.string.SettingPelvoLix_TextView_prompt_toastLater

            else -> {
                // For an unlisted code, needDis also reports the download as failed through
                // ApiUtil. The toast then shows the generic error text with the code appended,
                // e.g. code "500" gives "<error text>:500".
                if (needDis) {
                    ApiUtil.subscribeDownloadFail()
                }
                CommonHelper.showToast(mContext, mContext.getString(
                    R.string.SettingPelvoLix_TextView_prompt_toastError) + ":" + errorCode,
                    Toast.LENGTH_SHORT)

                CommonHelper().logMessage(TAG, "ErrorCode: + $errorCode", 4)
                // Returning here skips the toast below, which needs a string ID that this branch
                // doesn't produce.
                return
            }

        }

        CommonHelper.showToast(mContext, mContext.getString(toastStringID), Toast.LENGTH_SHORT)
    }
}
