/*
 * Holds the views of one share-permission row and sizes them from the screen dimensions that
 * WaCareCore reports, leaving the fields public so they can be filled from outside.
 */
package app.chart.holder

import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R

class SharePermissionViewHolder(
    itemView: View,
    waCareCore: WaCareCore
) : RecyclerView.ViewHolder(itemView) {

    val permissionItemList: LinearLayout = itemView.findViewById(R.id.ll_sharePermissionItemList)
    val iconView: AppCompatImageView = itemView.findViewById(R.id.iv_sharePermissionItemIcon)
    val titleView: AppCompatTextView = itemView.findViewById(R.id.tv_sharePermissionItemTitle)
    val checkLayout: LinearLayout = itemView.findViewById(R.id.ll_sharePermissionItemCheck)
    val checkBox: AppCompatCheckBox = itemView.findViewById(R.id.cb_sharePermissionItemCheck)
    val contentView: AppCompatTextView = itemView.findViewById(R.id.itemContent)

    init {
        // Integer math runs left to right, so a 1920-pixel screen gives 1920*3 = 5760, then /40 =
        // 144; the title's 60/800 below yields the same 144.
        permissionItemList.minimumHeight = waCareCore.loadScreenInfo().screenHeight * 3/40
        // This changes the existing params object, so the inflated layout must already have
        // params; a width of 1080 gives 1080*60/480 = 135.
        checkLayout.layoutParams.width = waCareCore.loadScreenInfo().screenWidth * 60/480
        titleView.minimumHeight = waCareCore.loadScreenInfo().screenHeight * 60/800
    }
}
