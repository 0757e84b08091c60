/*
 * Row holder for a hot search word. Tapping the row runs performSearch on the hosting
 * HomeLiveVideoActivity3 with the word shown.
 */
package app.expert.video2

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.selvedex.wacare.Home.HomeLiveVideo.HomeLiveVideoActivity3
import com.selvedex.wacare.R

class HotSearchViewHolder(v: View) : RecyclerView.ViewHolder(v),
    View.OnClickListener {

    val wordView: AppCompatTextView = v.findViewById(R.id.hotSearchWord)

    init {
        itemView.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        // If the view's context is not that activity, the tap does nothing.
        val activity = view.context as? HomeLiveVideoActivity3 ?: return
        // Null text is sent as an empty string.
        activity.performSearch(wordView.text?.toString().orEmpty())
    }
}
