/*
 * Turns each RemindLabelTagModel in the list into a tag view for a FlowLayout, showing its value
 * as text and picking one of two color styles from its color field. TagAdapter gets the same list,
 * and getView builds the tag for one position at a time.
 */
package expert.library

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat

import com.selvedex.wacare.Expert.expertDetail.ExpertLibrary.RemindLabelTagModel
import com.selvedex.wacare.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class ExpertGenderTagAdapter(private val context: Context, private val data: ArrayList<RemindLabelTagModel>) :
    TagAdapter<RemindLabelTagModel>(data) {
    override fun getView(parent: FlowLayout, position: Int, remindLabelTagItem: RemindLabelTagModel): View {
        val tagView = LayoutInflater.from(parent.context).inflate(R.layout.remind_label_tag_item, parent, false)
        val tagTx = tagView.findViewById<AppCompatTextView>(R.id.tagTx)
        tagTx.text = remindLabelTagItem.value
        // Only the exact string "1" gets black text on a light fill; every other value falls
        // through to red text on the rounded red drawable.
        if (remindLabelTagItem.color == "1") {
            tagTx.setTextColor(ResourcesCompat.getColor(context.resources, R.color.waCare_000000, null))
            tagTx.setBackgroundColor(ResourcesCompat.getColor(context.resources, R.color.waCare_FAE8D6, null))
        } else {
            tagTx.setTextColor(ResourcesCompat.getColor(context.resources, R.color.waCare_ff0000, null))
            tagTx.setBackgroundResource(R.drawable.red_rounded2)
        }
        return tagView
    }

    companion object {
        private val TAG = "===ExpertGenderTagAdapter"
    }
}
