/*
 * Builds the header row of a RecyclerView list by inflating the header layout, stretching the row
 * to full width with content height, and making the nested list horizontal. bindUserInfo shows the
 * owner's name and avatar, while the info layout, nested list and calendar controls are left
 * public so outside code can attach data and clicks.
 */
package app.chart.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selvedex.wacare.Family.Model.UserInfoModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.OverridePalette.CircleImageView
import com.selvedex.wacare.R

class FamilyChartHeaderViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    inflater.inflate(
        R.layout.family_chart_and_share_main_header,
        parent,
        false
    )
) {
    /**
     * This holder sets no listener on this layout or on the calendar buttons, so any click
     * handling has to be attached from outside.
     */
    val myInfoLayout: LinearLayout = itemView.findViewById(R.id.my_info_layout)
    private val avatarView: CircleImageView = itemView.findViewById(R.id.iv_head)
    private val nameView: AppCompatTextView = itemView.findViewById(R.id.tv_name)

    val headerRecyclerView: RecyclerView = itemView.findViewById(R.id.header_RecyclerView)

    private val calendarLayout: LinearLayout = itemView.findViewById(R.id.ll_calendar)
    val minusCalendarButton: AppCompatImageView = itemView.findViewById(R.id.minus_calendar)
    val calendarText: AppCompatTextView = itemView.findViewById(R.id.calendar)
    val addCalendarButton: AppCompatImageView = itemView.findViewById(R.id.add_calendar)

    /**
     * The new params replace whatever inflation produced, so the header spans the parent's width
     * and wraps its height.
     */
    init {
        // 設定 itemView 的 LayoutParams
        itemView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // 設定 header_RecyclerView 的屬性
        headerRecyclerView.setHasFixedSize(true)
        val linearLayoutManager = LinearLayoutManager(itemView.context)
        headerRecyclerView.layoutManager = linearLayoutManager
        // Orientation is set after the manager is attached, and the nested list scrolls its items
        // sideways.
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL

    }

    /**
     * The nickname is set as text, and the picture URI goes to the shared Glide loader, which
     * fills the circular avatar using this row's context.
     */
    fun bindUserInfo(userInfoModel: UserInfoModel) {
        nameView.setText( userInfoModel.userNickName )
        WaCareCore.loadImageWithGlide(
            itemView.context,
            userInfoModel.userPicUri,
            avatarView,
            null
        )
    }
}
