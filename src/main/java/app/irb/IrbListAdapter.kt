/*
 * Shows a list of IrbModel in a RecyclerView, one row per model, inflated from irb_selected_item
 * and filled by IrbViewHolder. Tapping a row opens IrbSignatureActivity with that model and the
 * isHistory flag. isHistory is fixed at construction and decides both the date a row shows and the
 * flag sent to the activity. setIrbModels replaces the whole list and redraws every row.
 */
package app.irb

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selvedex.wacare.Family.IrbLight.IrbModel
import com.selvedex.wacare.Family.IrbLight.IrbSignature.IrbSignatureActivity
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R

class IrbListAdapter(private val waCareCore: WaCareCore, private val isHistory: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 until setIrbModels is called.
     */
    private var irbModels: List<IrbModel> = arrayListOf()

    private fun openSignatureActivity(irbModel: IrbModel, v: View) {
        val context = v.context
        context.startActivity(Intent(context, IrbSignatureActivity::class.java)
            .also {
                // The receiving activity must read the model back with the key from
                // waCareCore.extraTagModel.getiRbModel().
                it.putExtra(waCareCore.extraTagModel.getiRbModel(), irbModel)
                it.putExtra("isHistory", isHistory)
            })
    }

    override fun getItemCount(): Int {
        return irbModels.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, pos: Int) {
        // Positions outside the list return early, which leaves the holder unbound and without a
        // click listener.
        if (pos < 0 || pos >= irbModels.size)
            return
        val irbModel = irbModels[pos]
        // The listener is set again on every bind and captures this position's model, so a
        // recycled holder never opens a stale entry; any holder that is not an IrbViewHolder
        // throws IllegalArgumentException.
        viewHolder.itemView?.setOnClickListener { v -> openSignatureActivity(irbModel, v) }
        (viewHolder as? IrbViewHolder)?.bind(irbModel, isHistory)
            ?: throw IllegalArgumentException()
    }

    /**
     * viewType is ignored; every row is an IrbViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.irb_selected_item, parent, false)
        return IrbViewHolder(
            view
        )
    }

    fun setIrbModels(addIrbModelList: List<IrbModel>) {
        // The list is stored without a copy, so later changes the caller makes to it show up here
        // without any notify call.
        irbModels = addIrbModelList
        notifyDataSetChanged()
    }
}
