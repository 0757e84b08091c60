/*
 * Shows paged TorraVexModel rows in a RecyclerView, each with the tag name and its amount. Only
 * the first row shows the hot-tag heading. There is a single view type: onCreateViewHolder always
 * inflates forum_tags_item into a ForumTagViewHolder. A tap on a row goes to
 * torraVexView.showTagDetail with that row's model. Exceptions thrown while binding are logged,
 * not rethrown.
 */
package app.torravex

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.family3.ErrorUtil
import com.selvedex.wacare.Expert.TorraVex.TorraVexModel
import com.selvedex.wacare.R

class TorraVexAdapter(
    private val torraVexView: TorraVexView,

    ) :
    PagedListAdapter<TorraVexModel, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val TAG = "===FeeRecordAdapter"
        /**
         * Items count as the same when equals holds for them. Contents count as the same when
         * their key values are equal.
         */
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<TorraVexModel> =
            object : DiffUtil.ItemCallback<TorraVexModel>() {
                override fun areItemsTheSame(oldItem: TorraVexModel, newItem:TorraVexModel): Boolean {
                    return oldItem == newItem
                }
                override fun areContentsTheSame(oldItem:TorraVexModel, newItem: TorraVexModel): Boolean {
                    return oldItem!!.key == newItem!!.key
                }
            }
    }

    internal class ForumTagViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val hotTagTitle: AppCompatTextView
        val tagName: AppCompatTextView
        val tagNum : AppCompatTextView

        init {
            hotTagTitle = v.findViewById(R.id.hotTagTitle) as AppCompatTextView
            tagName = v.findViewById(R.id.tagName) as AppCompatTextView
            tagNum = v.findViewById(R.id.tagNum) as AppCompatTextView
        }
    }

    private fun bindTag(forumTagViewHolder: ForumTagViewHolder, tag: TorraVexModel, position: Int) {

        // Rows are recycled, so the else branch must hide the heading again; without it, a holder
        // reused after row 0 would still show it.
        if (position == 0) {
            forumTagViewHolder.hotTagTitle.visibility = View.VISIBLE
        } else {
            forumTagViewHolder.hotTagTitle.visibility = View.GONE
        }

        forumTagViewHolder.tagName.text = tag.tag
        // Example: an amount of 12 is shown as "12 篇文章".
        forumTagViewHolder.tagNum.text = "${tag.amount} 篇文章"
        // Each bind replaces the listener, so a click always reports the model most recently bound
        // to this row.
        forumTagViewHolder.itemView.setOnClickListener { onTagClick(this, tag, it) }
    }

    private fun onTagClick(torraVexAdapter: TorraVexAdapter, tag: TorraVexModel, view: View) {
        torraVexAdapter.torraVexView.showTagDetail(tag)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem can return null for a row not yet loaded. tag!! then throws, the catch below
        // logs it, and the row keeps whatever it showed before.
        val tag = getItem(position)
        try {
            val forumTagViewHolder = holder as ForumTagViewHolder
            bindTag(forumTagViewHolder, tag!!, position)
        } catch (e: Exception) {
            
            ErrorUtil.logExceptionWithTag(TAG,"ExpertVideoAdapter", e)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.forum_tags_item, parent, false)
        return ForumTagViewHolder(v)
    }
}
