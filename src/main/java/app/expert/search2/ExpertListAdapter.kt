/*
 * Binds paged ConsultModel rows into expert list cards. PagedListAdapter compares pages with the
 * companion diff callback. onCreateViewHolder inflates one card layout per holder, and
 * onBindViewHolder passes each loaded item to bindItem. bindItem fills the text fields from the
 * model and from the category list given at construction. It then turns the model into an Expert
 * so the status and favorite helpers can read it. Tapping a card opens ExpertDetailActivity.
 */
package app.expert.search2

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.consult.ExpertUtil
import app.consult.ExpertViewUtil
import app.expert2.ExpertSearchCallback
import app.expert2.ExpertSearchMainPresenter
import app.family3.ErrorUtil
import androidx.paging.PagedListAdapter
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivity
import com.selvedex.wacare.Home.Model.ConsultModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert
import com.selvedex.wacare.SQLite.Expert.expertCategory.data.ExpertCategory

class ExpertListAdapter(
    private val context: Context,
    private val categoryList: ArrayList<ExpertCategory>,
    private val waCareCore: WaCareCore,
    private val mPresenter: ExpertSearchMainPresenter,
    private val viewListener: ExpertSearchCallback
) : PagedListAdapter<ConsultModel, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        /**
         * Rows match by key, so a reloaded row with changed fields is rebound in place rather than
         * removed and reinserted; the content check uses ConsultModel's equals.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<ConsultModel>() {
            override fun areItemsTheSame(oldItem: ConsultModel, newItem: ConsultModel): Boolean {
                return oldItem.key == newItem.key
            }

            override fun areContentsTheSame(oldItem: ConsultModel, newItem: ConsultModel): Boolean {
                return oldItem == newItem
            }
        }

        private fun openExpertDetail(
            adapter: ExpertListAdapter,
            consultModel: ConsultModel,
            view: View
        ) {
            // Starts the detail screen from the adapter's context.
            val intent = Intent(adapter.context, ExpertDetailActivity::class.java)

            // Only consultId and categoryId are copied into the extra, so the detail screen gets
            // no other field of the model.
            val expertInfo = Expert().apply {
                setConsultIdNotNull(consultModel.consultId)
                setCategoryIdNotNull(consultModel.categoryId)
            }

            intent.putExtra("expertInfo", expertInfo)
            adapter.context.startActivity(intent)
        }
    }

    private fun bindItem(holder: ExpertViewHolder, model: ConsultModel, position: Int) {
        val categoryLabel = StringBuilder().apply {
            // When no category id matches, the name is left empty; a trailing space is always
            // added.
            val category = categoryList.firstOrNull { it.categoryId == model.categoryId }?.dataName ?: ""
            append(category).append(" ")
        }
        holder.subjectText.text = categoryLabel.toString()

        holder.nameText.text = model.consultName

        model.keyWordMap.let {
            // Only the "keyWord" entry is shown: its value is written as JSON, then quotes and
            // square brackets are stripped, so ["diet","sleep"] becomes diet,sleep. A null map or
            // a missing key gives an empty string, which also clears text left over from a
            // recycled holder.
            val majorText = if (it != null && it.containsKey("keyWord")) {
                Gson().toJson(it["keyWord"]).replace("\"", "").replace("[","").replace("]","")
            }else {
                ""
            }
            holder.majorText.text = majorText
        }

        WaCareCore.loadImageWithGlide(context, model.consultPic, holder.avatarImage, null)

        holder.consultTimesText.text = "諮詢次數：${model.consultationTimes}"

        // A new listener is set on every bind and replaces the one from the holder's previous row.
        holder.itemView.setOnClickListener {
            openExpertDetail(this, model, it)
        }

        // A JSON round trip copies each ConsultModel field into the Expert field with the same
        // JSON name; Expert fields with no match are left as Gson creates them.
        val expert = Gson().fromJson(Gson().toJson(model), Expert::class.java)
        CommonHelper.setBackgroundRes(holder.statusText, ExpertUtil.getStatusIconRes(expert))
        CommonHelper.applyTextColor(holder.statusText, ExpertUtil.getStatusColorRes(expert), context)
        CommonHelper.setTextAsync(holder.statusText, ExpertUtil.getStatusButtonText(expert))
        CommonHelper.setVisibleFlag(holder.statusText, true)
        // The favorite animation's progress follows expert.isFavorite, using the two fixed
        // progress values passed here.
        CommonHelper.setAnimationProgress(holder.favoriteAnimation, expert.isFavorite, 0.142f, 0.9f)
        // The favorite listener is built from this row's converted Expert, together with the core,
        // presenter and view callback given to the adapter.
        CommonHelper.setClickListenerSafe(
            holder.favoriteAnimation,
            ExpertViewUtil.createFavoriteClickListener(
                holder.favoriteAnimation,
                expert,
                context,
                waCareCore,
                mPresenter,
                null,
                false,
                viewListener,
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem returns null while the item at this position is not loaded yet. The !! then
        // throws inside the try, and so does a cast to another holder type. Either way the
        // exception is logged and the holder keeps its previous content.
        val item = getItem(position)
        try {
            val expertVideoHolder = holder as ExpertViewHolder
            bindItem(expertVideoHolder, item!!, position)
        } catch (e: Exception) {
            ErrorUtil.logExceptionWithTag("===FeeRecordAdapter", "ExpertVideoAdapter", e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        val itemView = layoutInflater.inflate(R.layout.activity_expert_list_item, parent, false)
        return ExpertViewHolder(itemView)
    }

    // ViewHolder
    class ExpertViewHolder(
        v: View
    ) : RecyclerView.ViewHolder(v) {
        /**
         * Each view is looked up once per holder, so binding does no findViewById calls.
         */
        val avatarImage: AppCompatImageView = v.findViewById(R.id.iv_user)
        val nameText: AppCompatTextView = v.findViewById(R.id.tv_expert_name)
        val subjectText: AppCompatTextView = v.findViewById(R.id.tv_expert_subject)
        val majorText: AppCompatTextView = v.findViewById(R.id.tv_expert_major)
        val consultTimesText: AppCompatTextView = v.findViewById(R.id.tv_consult_times)
        val statusText: AppCompatTextView = v.findViewById(R.id.tv_expert_status)
        val favoriteAnimation: LottieAnimationView = v.findViewById(R.id.lav_favorite)
    }
}
