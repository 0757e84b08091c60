/*
 * Finds the views of a home section once per holder. It covers a focus area with ten frames, a
 * video area and a live area each with its own RecyclerView, and a section footer.
 */
package app.expert.search2

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.selvedex.wacare.R

class HomeSectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Every field is nullable. If a layout lacks one of these ids, the field is simply null and
     * building the holder does not fail.
     */
    private val focusMainLayout: LinearLayout? = itemView.findViewById(R.id.focusMainLayout)
    private val focusFrame1: FrameLayout? = itemView.findViewById(R.id.focusFrame1)
    private val focusFrame2: FrameLayout? = itemView.findViewById(R.id.focusFrame2)
    private val focusFrame3: FrameLayout? = itemView.findViewById(R.id.focusFrame3)
    private val focusFrame4: FrameLayout? = itemView.findViewById(R.id.focusFrame4)
    private val focusFrame5: FrameLayout? = itemView.findViewById(R.id.focusFrame5)
    private val focusFrame6: FrameLayout? = itemView.findViewById(R.id.focusFrame6)
    private val focusFrame7: FrameLayout? = itemView.findViewById(R.id.focusFrame7)
    private val focusFrame8: FrameLayout? = itemView.findViewById(R.id.focusFrame8)
    private val focusFrame9: FrameLayout? = itemView.findViewById(R.id.focusFrame9)
    private val focusFrame10: FrameLayout? = itemView.findViewById(R.id.focusFrame10)

    // 影片区域
    private val videoMainLayout: LinearLayout? = itemView.findViewById(R.id.videoMainLayout)
    private val videoRecyclerView: RecyclerView? = itemView.findViewById(R.id.videoRecyclerView)

    // 直播区域
    private val liveMainLayout: LinearLayout? = itemView.findViewById(R.id.liveMainLayout)
    private val liveRecyclerView: RecyclerView? = itemView.findViewById(R.id.liveRecyclerView)

    private val sectionFooter: LinearLayout? = itemView.findViewById(R.id.sectionFooter)
}
