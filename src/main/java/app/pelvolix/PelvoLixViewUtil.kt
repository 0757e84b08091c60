/*
 * Builds the dialog that reminds the user about the PelvoLix download, with a shared title and
 * PelvoLix content and button texts.
 */
package app.pelvolix

import android.content.Context
import app.dialog.GeneralDialogFragment
import com.selvedex.wacare.R

object PelvoLixViewUtil {
    private val TAG = "===ViewUtil"


    /**
     * 建立下載 Dialog
     */
    fun createDownloadDialog(mContext: Context): GeneralDialogFragment {
        // Arguments are positional for GeneralDialogFragment.newInstance. The button labels are
        // resolved to text here, while title and content stay resource ids, and both colors use
        // the same resource.
        return GeneralDialogFragment.newInstance(
            "showDownLoadPelvoLixDialog",
            R.string.familyChartAndShareBloodSugar_textView_dialogTitleRemind,
            R.string.SettingPelvoLixDialogUpdate_TextView_content,
            0,
            mContext.getString(R.string.SettingPelvoLixDialogUpdate_TextView_btnUpdate),
            mContext.getString(R.string.SettingPelvoLixDialogUpdate_TextView_btnConfirm),
            R.color.waCare_f08327,
            R.color.waCare_f08327,
            true,
            false
        )
    }
}
