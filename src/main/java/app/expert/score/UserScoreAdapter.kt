/*
 * Shows paged user scores in a RecyclerView. PagedListAdapter pulls items from the submitted
 * PagedList, DIFF_CALLBACK matches old and new items by key, and each row is filled from one
 * UserScoreModel. A row also holds a nested card for a consultant reply, shown only when the model
 * carries a subUserScoreModel. Views are inflated from user_score_item and looked up once per view
 * holder.
 */
package app.expert.score

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import com.selvedex.wacare.Expert.model.UserScoreModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.OverridePalette.CircleImageView
import com.selvedex.wacare.R
import androidx.paging.PagedListAdapter

class UserScoreAdapter(private val context: Context) : PagedListAdapter<UserScoreModel, RecyclerView.ViewHolder>(DIFF_CALLBACK)
{
    /**
     * Caches every row view, looked up once when the holder is created, so each rebind of a
     * recycled row reuses them.
     */
    class UserScoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        val scoreBar = itemView.findViewById<RatingBar>(R.id.scoreNum)
        val scoreContentView = itemView.findViewById<AppCompatTextView>( R.id.scoreContent)
        val userPicView = itemView.findViewById<CircleImageView>(R.id.userPicUri)
        val userNickNameView = itemView.findViewById<AppCompatTextView>(R.id.userNickName)
        val createTimeView = itemView.findViewById<AppCompatTextView>(R.id.createTime)

        val consultLayout = itemView.findViewById<CardView>(R.id.consultScoreLayout)
        val consultPicView = itemView.findViewById<CircleImageView>(R.id.consultPicUri)
        val consultNickNameView = itemView.findViewById<AppCompatTextView>(R.id.consultNickName)
        val consultCreateTimeView = itemView.findViewById<AppCompatTextView>(R.id.consultCreateTime)
        val consultScoreContentView = itemView.findViewById<AppCompatTextView>( R.id.consultScoreContent)
    }

    /**
     * Rows are recycled, so both branches set the consult card's visibility: a row that showed a
     * reply must hide it again when it is rebound to a score without one.
     */
    private fun bindScoreItem(holder: UserScoreViewHolder, scoreModel: UserScoreModel)
    {
        holder.scoreBar?.setRating(scoreModel.score.toFloat())
        holder.scoreContentView?.setText(scoreModel.scoreContent)
        holder.userNickNameView?.setText(scoreModel.userNickName)
        holder.createTimeView?.setText(WaCareCore.getRelativeTimeText(scoreModel.createTime))

        WaCareCore.loadImageWithGlide(context, scoreModel.userPicUri, holder.userPicView, null)

        if (scoreModel.subUserScoreModel == null)
        {
            holder.consultLayout.visibility = View.GONE
        }
        else
        {
            holder.consultLayout.visibility = View.VISIBLE
            holder.consultNickNameView.text = scoreModel.subUserScoreModel?.consultNickName
            // createTime is formatted only when present; a missing time sets the text to null,
            // which leaves the view empty.
            holder.consultCreateTimeView.text = scoreModel.subUserScoreModel?.createTime?.let { WaCareCore.getRelativeTimeText(it) }
            holder.consultScoreContentView.text = scoreModel.subUserScoreModel?.scoreContent

            WaCareCore.loadImageWithGlide(context, scoreModel.subUserScoreModel?.consultPic, holder.consultPicView, null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.user_score_item, parent, false)

        return UserScoreViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        // getItem returns null for a position not yet loaded. Such a row, or one whose binding
        // throws, keeps whatever it showed before.
        getItem(position)?.let {
            try
            {
                bindScoreItem(holder as UserScoreViewHolder, it)
            }
            catch (ex: Exception){}
        }
    }

    companion object
    {
        // Lets PagedListAdapter tell moved, changed and unchanged rows apart when a new list
        // arrives.
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<UserScoreModel>()
        {
            // Same item when the keys match
            override fun areItemsTheSame(oldItem: UserScoreModel, newItem: UserScoreModel): Boolean
            {
                // A null key never matches, even against another null key, so items without a key
                // always count as different items.
                return oldItem.key != null && oldItem.key == newItem.key
            }

            // Same contents when the models are equal
            override fun areContentsTheSame(oldItem: UserScoreModel, newItem: UserScoreModel): Boolean
            {
                // Called only for pairs that passed areItemsTheSame; false makes the row rebind.
                return oldItem.equals(newItem)
            }
        }
    }
}
