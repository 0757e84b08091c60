/*
 * Renders SearchKeyWordModel2 keywords as single-choice tags in a FlowLayout and reports the
 * chosen keyword to a TorraVexView. Selection lives both in selectedPosition and in each model's
 * isCheck flag. onSelected updates both and then calls notifyDataChanged, which makes getView
 * rebuild every tag and colour it from isCheck or the preset name.
 */
package app.expert.video2

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.display2.DeviceDao
import com.selvedex.wacare.Home.Model.SearchKeyWordModel2
import com.selvedex.wacare.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class KeyWordFlowAdapter(
    private val mContext: Context,
    private val mData: List<SearchKeyWordModel2>,
    private val homeLiveVideoActivity2View: TorraVexView,
    private val torraVexName: String?
) : TagAdapter<SearchKeyWordModel2>(mData) {

    /**
     * -1 means no tag is selected.
     */
    private var selectedPosition = -1
    /**
     * Used to match torraVexName, and cleared on the first tap so later rebuilds rely on isCheck
     * alone.
     */
    private var presetName: String? = torraVexName
    private val mValue = DeviceDao(mContext.getApplicationContext())
    /**
     * Screen size is read once at construction from DeviceDao.
     */
    private val mHeight: Int = mValue.loadDevice().screenHeight
    private val mWidth: Int = mValue.loadDevice().screenWidth

    override fun onSelected(position: Int, view: View) {
        super.onSelected(position, view)
        presetName = null

        // Tapping the selected tag clears it and sends an empty message, while tapping another tag
        // unchecks the old one first. For example, with tag 2 selected, tapping 4 leaves only 4
        // checked and sends its KeyWork.
        if (position == selectedPosition) {
            getItem(position).isCheck = false
            homeLiveVideoActivity2View.showMessage("")

            selectedPosition = -1
        } else {
            if (selectedPosition >= 0) {
                getItem(selectedPosition).isCheck = false
            }
            getItem(position).isCheck = true
            selectedPosition = position
            homeLiveVideoActivity2View.showMessage(getItem(selectedPosition)?.KeyWork ?: "")
        }
        notifyDataChanged()
    }

    override fun unSelected(position: Int, view: View) {
        super.unSelected(position, view)
    }

    override fun getView(
        parent: FlowLayout,
        position: Int,
        expertGenderTagModel: SearchKeyWordModel2
    ): View {
        val inflater = LayoutInflater.from(parent.context)
        val serviceView =
            inflater.inflate(R.layout.activity_expert_tag_item, parent, false) as TextView
        serviceView.text = expertGenderTagModel.KeyWork
        // Scales 40 against an 800-pixel reference height, so a 1600-pixel screen gets a minimum
        // height of 80. The multiply comes before the integer division.
        serviceView.minHeight = 40 * mHeight / 800

        // A tag counts as selected if its model is already checked or, until the first tap, its
        // keyWork equals torraVexName. When several match, the last one built becomes selectedPosition.
        if (expertGenderTagModel.isCheck == true || (presetName != null && presetName == getItem(position)?.KeyWork)) {
            selectedPosition = position
            getItem(selectedPosition).isCheck = true
            serviceView.setBackgroundResource(R.drawable.button_rounded_orange)
            serviceView.setTextColor(Color.parseColor("#ffffff"))
        } else {
            serviceView.setBackgroundResource(R.drawable.button_rounded_898989)
            serviceView.setTextColor(Color.parseColor("#898989"))
        }
        return serviceView
    }

    companion object {

    }
}
