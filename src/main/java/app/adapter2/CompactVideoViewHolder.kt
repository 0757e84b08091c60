/*
 * Caches the view references of one compact video row, looked up once when the holder is created,
 * so binding code can set the cover, title, time, type, category, consultant and tag views without
 * repeated lookups.
 */
package app.adapter2

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.selvedex.wacare.R
import com.zhy.view.flowlayout.TagFlowLayout

class CompactVideoViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    val coverImage: AppCompatImageView = v.findViewById(R.id.liveVideoCover)
    val titleText: AppCompatTextView = v.findViewById(R.id.liveVideoTitle)
    val liveTime: AppCompatTextView = v.findViewById(R.id.liveTime)
    val typeLabel: AppCompatTextView = v.findViewById(R.id.liveVideoType)
    val durationCard: CardView = v.findViewById(R.id.videoTimeCardView)
    val categoryText: AppCompatTextView = v.findViewById(R.id.liveVideoCategory)
    val consultantName: AppCompatTextView = v.findViewById(R.id.liveVideoName)
    val tagLayout: TagFlowLayout = v.findViewById(R.id.tag_lang_group)
    /**
     * Looks up the same ids as ExpertVideoHolder except the join label and the tag container.
     */
    val firstLayout: FrameLayout = v.findViewById(R.id.firstLayout)
}
