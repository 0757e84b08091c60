/*
 * Binds paged consult items into list rows and opens the expert detail screen when a row is
 * tapped. PagedListAdapter feeds items through DIFF_CALLBACK, which treats two items as the same
 * row when their key matches and as unchanged when they are equal. Each bind fills the category
 * name from the categoryList given at construction, the consult name, a keyword line and an image
 * loaded with Glide. Binding failures, including a null item or a holder of another type, are
 * caught and logged, so onBindViewHolder does not throw.
 */
package app.expert.video2

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivity
import com.selvedex.wacare.Home.Model.ConsultModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert
import com.selvedex.wacare.SQLite.Expert.expertCategory.data.ExpertCategory
import app.family3.ErrorUtil
import androidx.paging.PagedListAdapter

class ConsultAdapter(private val context: Context, private val categoryList: ArrayList<ExpertCategory>)
    : PagedListAdapter<ConsultModel, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    private fun bindItem(holder: ConsultViewHolder, model: ConsultModel, i: Int) {
        // Both branches set visibility, so a recycled holder is reset on every bind. Only the row
        // at adapter position 0 shows this layout.
        holder.container.visibility = if (i == 0) View.VISIBLE else View.GONE
        // The trailing space stays in the label. When no category matches, the name is left
        // empty.
        holder.categoryText.text = "${categoryList.firstOrNull { it.categoryId == model.categoryId }?.dataName ?: ""} "
        holder.nameText.text = model.consultName
        // The value under "keyWord" is serialized with Gson, and then quotes and brackets are
        // removed. For example, a list of a and b becomes ["a","b"] and then the text a,b. A null
        // map or a missing key gives empty text.
        holder.keyWordText.text = if (model.keyWordMap?.containsKey("keyWord") == true){
            val getMapData = model.keyWordMap
            // The `!!` cannot fail here because containsKey returned true on this same map.
            val keyWord = Gson().toJson(getMapData!!["keyWord"])
                .replace("\"", "")
                .replace("[", "")
                .replace("]", "")
            keyWord
        } else ""
        WaCareCore.loadImageWithGlide(context, model.consultPic, holder.avatarImage, null)
        // The listener is replaced on each bind, so it always captures the model currently bound
        // to this holder.
        holder.itemView.setOnClickListener {
            // Only the consult and category ids are set on the Expert put into the intent as
            // "expertInfo".
            val intent = Intent(context, ExpertDetailActivity::class.java)
            val expert = Expert().apply {
                setConsultIdNotNull(model.consultId)
                setCategoryIdNotNull(model.categoryId)
            }
            intent.putExtra("expertInfo", expert)
            context.startActivity(intent)
        }
    }

    /**
     * If getItem returns null, the `!!` throws inside the try. The row then keeps whatever a
     * recycled holder last showed.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val forumsList = getItem(i)
        try {
            bindItem(holder as ConsultViewHolder, forumsList!!, i)
        } catch (E: Exception) {
            ErrorUtil.logExceptionWithTag("===FeeRecordAdapter", "ExpertVideoAdapter", E)
        }
    }

    /**
     * Every view type gets the same layout and a ConsultViewHolder, which matches the cast in
     * onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.conslut_recommend_item, parent, false)
        return ConsultViewHolder(itemView)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ConsultModel>() {
            override fun areItemsTheSame(oldItem: ConsultModel, newItem: ConsultModel): Boolean {
                return oldItem.key == newItem.key
            }
            override fun areContentsTheSame(oldItem: ConsultModel, newItem: ConsultModel): Boolean {
                // Uses ConsultModel's equals to decide whether a row with the same key must be
                // rebound.
                return oldItem == newItem
            }
        }
    }

    /**
     * The views are looked up once per holder and reused on every bind.
     */
    class ConsultViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatarImage: AppCompatImageView = view.findViewById(R.id.consultImage)
        val nameText: AppCompatTextView = view.findViewById(R.id.recommendConsultName)
        val categoryText: AppCompatTextView = view.findViewById(R.id.recommendConsultCategory)
        val keyWordText: AppCompatTextView = view.findViewById(R.id.keyWord)
        val container: FrameLayout = view.findViewById(R.id.firstLayout)
    }
}
