/*
 * Shows a list of string tags as chips in a FlowLayout. In deletable mode, each chip's delete icon
 * removes its tag. Otherwise, tapping the tag name opens TorraVexSearchActivity with that tag as
 * the search keyword. Chip backgrounds come from two sources: selectedTag gets a dark drawable,
 * and any tag in reviewTags gets a light one. reviewTags is checked last, so it wins when a tag is
 * in both. Every method that edits mData or reviewTags calls notifyDataChanged so the chips are
 * rebuilt. getData returns the same mData list that these methods edit.
 */
package app.torravex

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.selvedex.wacare.Expert.TorraVexSearch.TorraVexSearchActivity
import com.selvedex.wacare.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class ExpertGenderTagAdapter(private val mContext: Context, private val mData: ArrayList<String>, private val deletable: Boolean, private var reviewTags: ArrayList<String>, private var selectedTag: String? = null) :
    TagAdapter<String>(mData) {
    companion object {
        private val TAG = "===ExpertGenderTagAdapter"
    }

    /**
     * Adds only to reviewTags and not to mData, so this recolours an existing chip rather than
     * adding one. ArrayList allows the same tag to be added twice.
     */
    fun addTag(tag: String) {
        reviewTags.add(tag)
        notifyDataChanged()
    }

    /**
     * remove drops only the first matching entry from each list, so a tag added twice to
     * reviewTags stays there after one call.
     */
    fun removeTag(tag: String) {
        mData.remove(tag)
        reviewTags.remove(tag)
        notifyDataChanged()
    }

    fun getData(): ArrayList<String> {
        return mData
    }

    override fun getView(parent: FlowLayout, position: Int, tag: String): View {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.hot_forum_tag_item, parent, false)
        val tagName = view.findViewById(R.id.tagName) as AppCompatTextView
        // The nullable cast lets the layout lack a delTag view; the safe calls below then do
        // nothing.
        val delTag = view.findViewById(R.id.delTag) as AppCompatImageView?
        val tagLayout = view.findViewById(R.id.tagLayout) as LinearLayout
        tagName.text = tag
        val onClickListener: View.OnClickListener
        if (deletable) {
            delTag?.setOnClickListener { onDeleteClick(this, tag, it) }
            delTag?.visibility = View.VISIBLE
            onClickListener = View.OnClickListener {
                //DO nothing
                onSelectedTagClick(it)
            }
        }  else {
            delTag?.setOnClickListener { onDeleteDisabledClick(it) }
            delTag?.visibility = View.GONE
            onClickListener = View.OnClickListener {
                // The keyword is read from the TextView at click time, which is the tag bound in
                // this getView.
                openTagSearch(tagName, it)

            }
        }
        tagName.setOnClickListener(onClickListener)
        // A null selectedTag never equals a tag, so every chip gets the grey default.
        tagLayout.background = if (selectedTag == tag) {
            ContextCompat.getDrawable(mContext, R.drawable.bg_3e3a39_rounded)
        } else {
            ContextCompat.getDrawable(mContext, R.drawable.bg_898989_rounded)
        }

        // Runs after the selection check, so a tag that is both selected and under review shows
        // bg_cccccc.
        if (reviewTags.contains(tag)) {
            tagLayout.background =
                ContextCompat.getDrawable(mContext, R.drawable.bg_cccccc_rounded)
        }

        return view
    }

    /**
     * getView passes this adapter as type, so the tag is removed from this adapter's own lists.
     */
    private fun onDeleteClick(type: ExpertGenderTagAdapter, tag: String, view: View?) {
        type.removeTag(tag)
    }

    private fun onSelectedTagClick(view: View) {
        return;
    }

    private fun onDeleteDisabledClick(view: View) {
        return;
    }

    /**
     * Clears only mData; reviewTags is kept, so a tag added again later still shows the review
     * background.
     */
    fun clearTags() {
        mData.clear()
        notifyDataChanged()
    }

    /**
     * Ignores duplicates and caps the list at five. Example: with four tags, adding a new "A"
     * makes five; any further new tag is dropped without notice.
     */
    fun addTagLimited(tag: String) {
        if (mData.contains(tag)) return
        if (mData.size < 5) {
            mData.add(tag)
            notifyDataChanged()
        }
    }

    /**
     * Uses the clicked view's context to start the activity, passing the text under the
     * "searchKeyword" extra.
     */
    private fun openTagSearch(tagName: AppCompatTextView, view: View) {
        // open search page
        val intent = Intent(view.getContext(), TorraVexSearchActivity::class.java)
        //POst to next activity
        intent.putExtra("searchKeyword", tagName.text.toString())
        view.getContext().startActivity(intent)
    }
}
