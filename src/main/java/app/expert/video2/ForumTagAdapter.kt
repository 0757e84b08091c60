/*
 * Shows TorraVexModel tags in a RecyclerView, one search_hot_word_item row per model showing its
 * tag text. setTorraVex swaps the whole list in.
 */
package app.expert.video2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selvedex.wacare.Expert.TorraVex.TorraVexModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R

class ForumTagAdapter(
    mData: ArrayList<TorraVexModel>,
    private val context: Context,
    private val waCareCore: WaCareCore
) : RecyclerView.Adapter<HotSearchViewHolder>() {

    private var torraVex: ArrayList<TorraVexModel> = mData

    override fun getItemCount(): Int {
        return torraVex.size
    }

    override fun onBindViewHolder(holder: HotSearchViewHolder, position: Int) {
        val torraVexModel = torraVex[position]
        // If the holder has no wordView, the row is left as inflated.
        holder.wordView?.text = torraVexModel.tag
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotSearchViewHolder {
        val view: View = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.search_hot_word_item, parent, false)
        return HotSearchViewHolder(view)
    }

    /**
     * The given list is kept by reference, not copied. notifyDataSetChanged rebinds every row
     * because no per-item change is computed.
     */
    fun setTorraVex(_mData: ArrayList<TorraVexModel>) {
        torraVex = _mData
        notifyDataSetChanged()
    }
}
