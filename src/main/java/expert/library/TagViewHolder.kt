/*
 * Row holder that looks up its nested tagRecyclerView once, when built; the field is null if the
 * row has no such id.
 */
package expert.library

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.selvedex.wacare.R

internal class TagViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    val tagRecyclerView: RecyclerView? = itemView.findViewById<RecyclerView>(R.id.tagRecyclerView)

}
