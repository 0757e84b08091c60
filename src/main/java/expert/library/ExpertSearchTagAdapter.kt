/*
 * Shows search tags in a RecyclerView and, on each tap, adds the tag to or removes it from the
 * checkedTags list, reporting every change through SelectionListener. Position 0 acts as a
 * clear-all entry: tapping it empties the list, and it looks filled only while nothing is
 * selected. checkedTags is the caller's list, held by reference rather than copied, so changes
 * made here show up in the caller's list.
 */
package expert.library

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.selvedex.wacare.R

class ExpertSearchTagAdapter(
    private val tags: ArrayList<String>,
    private val context: Context,
    private val searchTagInterface: SelectionListener,
    private var checkedTags: ArrayList<String>
) : RecyclerView.Adapter<SearchTagViewHolder>() {
    override fun getItemCount(): Int = tags.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchTagViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.search_key_word_item, parent, false)
        return SearchTagViewHolder(view)
    }

    override fun onBindViewHolder(holder: SearchTagViewHolder, position: Int) {
        val tag = tags[position]
        holder.getTagTextView()?.text = tag

        // The handler uses the position captured at bind time, and it restyles only the tapped
        // view; the other rows, including position 0, change their look only when they are bound
        // again.
        holder.getTagTextView()?.setOnClickListener {
            // The first tag clears the whole selection
            if (position == 0) {
                holder.getTagTextView()?.setTextColor(ContextCompat.getColor(context, R.color.waCare_ffffff))
                holder.getTagTextView()?.setBackgroundResource(R.drawable.button_round_898989)
                checkedTags.clear()
            } else {
                // Membership is checked by string equality, so two identical tag strings share one
                // selected state, and remove drops only the first match.
                val isSelected = checkedTags.contains(tags[position])
                if (isSelected) {
                    holder.getTagTextView()?.setTextColor(ContextCompat.getColor(context, R.color.waCare_898989))
                    holder.getTagTextView()?.setBackgroundResource(R.drawable.button_rounded_898989)
                    checkedTags.remove(tags[position])
                } else {
                    holder.getTagTextView()?.setTextColor(ContextCompat.getColor(context, R.color.waCare_ffffff))
                    holder.getTagTextView()?.setBackgroundResource(R.drawable.button_round_898989)
                    checkedTags.add(tags[position])
                }
            }
            // Called after every tap with the updated list and the tapped position; after a tap on
            // position 0 the list is empty.
            searchTagInterface.onSelected(checkedTags, position)
        }

        // Each bind works out the style again from checkedTags, so a recycled holder never keeps
        // an earlier row's look. Position 0 is inverted: it is filled white-on-grey when nothing
        // is selected and outlined once any tag is checked.
        if (position == 0) {
            if (checkedTags.isNotEmpty()) {
                holder.getTagTextView()?.setTextColor(ContextCompat.getColor(context, R.color.waCare_898989))
                holder.getTagTextView()?.setBackgroundResource(R.drawable.button_rounded_898989)
            } else {
                holder.getTagTextView()?.setTextColor(ContextCompat.getColor(context, R.color.waCare_ffffff))
                holder.getTagTextView()?.setBackgroundResource(R.drawable.button_round_898989)
            }
        } else {
            val isSelected = checkedTags.contains(tags[position])
            if (isSelected) {
                holder.getTagTextView()?.setTextColor(ContextCompat.getColor(context, R.color.waCare_ffffff))
                holder.getTagTextView()?.setBackgroundResource(R.drawable.button_round_898989)
            } else {
                holder.getTagTextView()?.setTextColor(ContextCompat.getColor(context, R.color.waCare_898989))
                holder.getTagTextView()?.setBackgroundResource(R.drawable.button_rounded_898989)
            }
        }
    }
}
