/*
 * Holds one search-tag row and looks up its tagTx text view once, at construction, for reuse on
 * every bind.
 */
package expert.library

import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.selvedex.wacare.R

class SearchTagViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val tagTextView: AppCompatTextView = view.findViewById(R.id.tagTx)
    fun getTagTextView() = tagTextView
}
