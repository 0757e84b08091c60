/*
 * Shows a paged list of ExpertModel rows in a RecyclerView. DiffUtil matches rows by key and
 * compares them by equality. onCreateViewHolder inflates each row, and onBindViewHolder passes it
 * to bindExpert, which fills the texts, looks up the category name, styles the follow button and
 * attaches both click handlers. Tapping a row opens the detail screen. Tapping the button restyles
 * it at once, flips isFavorite on the item object that the paged list holds, and sends the request
 * through the listener.
 */
package app.expert2

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivity
import com.selvedex.wacare.Expert.expertMain.ExpertModel
import com.selvedex.wacare.Expert.model.ExpertFavoriteReqModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.OverridePalette.CircleImageView
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert
import com.selvedex.wacare.SQLite.Expert.expertCategory.data.ExpertCategory
import androidx.paging.PagedListAdapter

/**
 * expertCategoryList is used only to look up category names. When listener is null, a follow tap
 * still changes the button and the item, but no request is sent.
 */
class ExpertListAdapter(private val mContext: Context, private val waCareCore: WaCareCore, private val expertCategoryList: ArrayList<ExpertCategory>,
                        private var listener: ExpertSearchPresenterImpl?
) : PagedListAdapter<ExpertModel, RecyclerView.ViewHolder>(diffCallback) {

    companion object {

        /**
         * Two items are the same row when their keys match. Their contents are the same when
         * ExpertModel's equals says so, and only then is the row left unbound.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<ExpertModel>() {

            override fun areItemsTheSame(oldItem: ExpertModel, newItem: ExpertModel): Boolean =
                    oldItem.key == newItem.key

            override fun areContentsTheSame(oldItem: ExpertModel, newItem: ExpertModel): Boolean =
                    oldItem == newItem
        }

        /**
         * Lives in the companion, so it reads no adapter state. The Expert it sends carries only
         * consultId and categoryId, and a null item sends two empty strings.
         */
        private fun openExpertDetail(e: ExpertModel?, view: View) {

            val intent = Intent(view.context, ExpertDetailActivity::class.java).apply {
                putExtra("expertInfo", Expert().apply {
                    setConsultIdNotNull(e?.consultId ?: "")
                    setCategoryIdNotNull(e?.categoryId ?: "")
                })
            }
            view.context?.startActivity(intent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (CommonHelper.isNull(holder)) return

        try {
            // onCreateViewHolder creates only ExpertViewHolder, so this cast matches every holder
            // that this adapter creates.
            val view: ExpertViewHolder = holder as ExpertViewHolder
            bindExpert(view, position)
        } catch (e: Exception) {
            // A row that fails to bind is left as it is
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = LayoutInflater.from(parent.context).inflate(R.layout.expert_info_item2, parent, false)
        return ExpertViewHolder(holder)
    }

    fun bindExpert(v: ExpertViewHolder, i: Int) {

        // getItem returns a nullable item. Every read below uses a safe call, so a null item binds
        // empty texts and a hidden online icon.
        val item = getItem(i)
        CommonHelper.loadAvatar(mContext, item?.consultPic, v.avatar, null)
        v.consultName.text = item?.consultName
        v.topicName.text = item?.topicName

        // When no category matches this item's categoryId, the category name is left empty.
        val categoryName = expertCategoryList.firstOrNull {
            // If several categories share this categoryId, the first one in the list wins.
            it.categoryId == item?.categoryId
        }?.dataName
        v.categoryName.text = categoryName ?: ""

        // For a commentSum of 5, the text reads "有 5 人正在討論". A null count is written into the text
        // as "null".
        v.commentCount.text = "有 ${item?.commentSum} 人正在討論"

        // Only the exact string "Online" shows the icon; any other status, null included, hides
        // it.
        v.onlineIcon.visibility = when (item?.onlineStatus == "Online") {
            true -> View.VISIBLE
            else -> View.GONE
        }
        // A null item or a null flag counts as not followed. The two styles below must stay the
        // same as the ones in toggleFavorite, or the button will look different after a tap than
        // after a rebind.
        val isFavorite = item?.isFavorite == true
        if (isFavorite) {
            v.favoriteButton.apply {
                text = mContext.getText(R.string.tracking)
                background = ContextCompat.getDrawable(mContext, R.drawable.button_rounded_orange)
                setTextColor(ResourcesCompat.getColor(mContext.resources, R.color.waCare_ffffff, null))
            }
        } else {
            v.favoriteButton.apply {
                text = mContext.getText(R.string.notTracked)
                background = ContextCompat.getDrawable(mContext, R.drawable.outline_orange)
                setTextColor(ResourcesCompat.getColor(mContext.resources, R.color.waCare_f08327, null))
            }
        }
        // Handlers are set again on every bind, so a recycled holder acts on its current item, not
        // on the item it showed before.
        v.itemView.setOnClickListener { view -> openExpertDetail(item, view) }
        v.favoriteButton.setOnClickListener { toggleFavorite(item, v, it) }
    }

    /**
     * Reads the item's current flag, shows the opposite style, and sends the negated flag. For
     * example, a followed row turns into an outlined "not tracked" button, and the request carries
     * favorite = false.
     */
    private fun toggleFavorite(item: ExpertModel?, v: ExpertViewHolder, view: View) {

        val isFavorite = item?.isFavorite == true
        if (isFavorite) {
            v.favoriteButton.apply {
                text = mContext.getString(R.string.notTracked)
                background = ContextCompat.getDrawable(mContext, R.drawable.outline_orange)
                setTextColor(ResourcesCompat.getColor(mContext.resources, R.color.waCare_f08327, null))
            }
        } else {
            v.favoriteButton.apply {
                text = mContext.getText(R.string.tracking)
                background = ContextCompat.getDrawable(mContext, R.drawable.button_rounded_orange)
                setTextColor(ResourcesCompat.getColor(mContext.resources, R.color.waCare_ffffff, null))
            }
        }

        val payload =  ExpertFavoriteReqModel().apply {
            // clientID is null whenever waCareCore has no clientModel.
            userId = waCareCore.clientModel?.clientID
            consultId = item?.consultId
            categoryId = item?.categoryId
            this.favorite = !isFavorite
        }
        // The row now shows the new state, so its next tap asks for the opposite again.
        item?.isFavorite = !isFavorite

        // A new, empty Expert goes along with the payload; everything the request needs is in
        // payload.
        listener?.addFavorite(Expert(), payload)
    }

    /**
     * Looks up each view once per holder. Every id must exist in expert_info_item2, or the lookup
     * fails when the holder is created.
     */
    class ExpertViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val avatar: CircleImageView = itemView.findViewById(R.id.avatarImageView)
        val consultName: AppCompatTextView = itemView.findViewById(R.id.consultName)
        val topicName: AppCompatTextView = itemView.findViewById(R.id.topicName)
        val categoryName: AppCompatTextView = itemView.findViewById(R.id.categoryName)
        val onlineIcon: AppCompatImageView = itemView.findViewById(R.id.onlineStatusIcon)
        val favoriteButton: AppCompatTextView = itemView.findViewById(R.id.favoriteIconTextView)
        val commentCount: AppCompatTextView = itemView.findViewById(R.id.commentCount)
    }
}
