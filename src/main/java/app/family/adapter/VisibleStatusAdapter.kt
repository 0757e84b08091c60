/*
 * Shows VisibleStatusModel rows in SharePermissionViewHolders, where isTitle picks the view type
 * and therefore which binder runs. Both binders copy the text and isCheck into the row and write
 * checkbox changes back to the model. Only bindTitle, used for view type 1, also reports the whole
 * list and the multiSelect flag to VisibleStatusView. selectAll and deselectAll redraw every row.
 * updateStatuses computes a DiffUtil result with VisibleStatusDiffCallback, dispatches it, and
 * then replaces the backing list.
 */
package app.family.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.callback.VisibleStatusView
import app.chart.holder.SharePermissionViewHolder
import app.family.health.VisibleStatusDiffCallback
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Family.Model.VisibleStatusModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R

/**
 * multiSelect is only passed on to the listener; checking one row here never unchecks the others.
 */
class VisibleStatusAdapter(mContext: Context, private val multiSelect: Boolean, mFriendListener: VisibleStatusView): RecyclerView.Adapter<ViewHolder>() {
    private val context: Context = mContext
    private val listener: VisibleStatusView = mFriendListener
    private val statuses: MutableList<VisibleStatusModel> = ArrayList()
    private val core: WaCareCore = mContext.applicationContext as WaCareCore

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // View type 0 comes from getItemViewType when isTitle is true, so those rows go to
        // bindStatus and the rest go to bindTitle.
        if(holder.itemViewType == 0){
            if(holder is SharePermissionViewHolder){
                bindStatus(holder,position)
            }
        }
        else{
            if(holder is SharePermissionViewHolder){
                bindTitle(holder,position)
            }
        }
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        // A non-empty payload redraws only the text, color and checkbox, keeping the existing icon
        // and listeners.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            if (holder is SharePermissionViewHolder) {
                val visibleStatus= statuses[position]

                bindStatusCheck(holder,visibleStatus)
            }
        }
    }

    private fun bindTitle(vCheckPermission: SharePermissionViewHolder, position: Int) {
        CommonHelper.setVisibilitySafe(vCheckPermission.iconView,View.INVISIBLE)
        val visibleStatus= statuses[position]
        // The old listener is detached before the checkbox is set, so binding a recycled holder
        // does not write into the model it showed before.
        vCheckPermission.checkBox.setOnCheckedChangeListener(null)
        bindStatusCheck(vCheckPermission,visibleStatus)
        vCheckPermission.permissionItemList.setOnClickListener {
            vCheckPermission.checkBox.isChecked = !vCheckPermission.checkBox.isChecked;
        }
        vCheckPermission.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            visibleStatus.isCheck = isChecked
            // Reports every status along with multiSelect, not only the row that changed.
            listener.showVisibleStatuses(statuses, multiSelect)
        }
    }
    private fun bindStatus(vCheckPermission: SharePermissionViewHolder, position: Int) {
        // Made visible first because the same holder may have been made INVISIBLE by bindTitle or
        // GONE by an earlier bind.
        CommonHelper.setVisibilitySafe(vCheckPermission.iconView,View.VISIBLE)
        val visibleStatus= statuses[position]
        if(visibleStatus.iconImage!=null){
            vCheckPermission.iconView.setImageResource(visibleStatus.iconImage!!)
        }
        else{
            // GONE, unlike INVISIBLE, also frees the icon's space in the row.
            CommonHelper.setVisibilitySafe(vCheckPermission.iconView,View.GONE)
        }
        vCheckPermission.checkBox.setOnCheckedChangeListener(null)
        bindStatusCheck(vCheckPermission,visibleStatus)
        vCheckPermission.permissionItemList.setOnClickListener {
            vCheckPermission.checkBox.isChecked = !vCheckPermission.checkBox.isChecked;
        }
        // On this path a change updates only the model and does not notify the listener.
        vCheckPermission.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            visibleStatus.isCheck = isChecked
        }
    }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
         val layout = LayoutInflater.from(parent.context).inflate(R.layout.add_friend_share, parent, false)
         return SharePermissionViewHolder(layout,core)
    }



    override fun getItemCount(): Int {
        return statuses.size
    }

    override fun getItemViewType(position: Int): Int {
        val visibleStatus= statuses[position]
        // A null isTitle counts as false and gives type 1.
        return if(visibleStatus.isTitle == true) 0 else 1
    }

    fun getStatuses(): List<VisibleStatusModel> {
        return statuses
    }

    fun bindStatusCheck(
        vCheckPermission: SharePermissionViewHolder,
        statusModel: VisibleStatusModel
    ) {
        CommonHelper.setTextWithColor(vCheckPermission.titleView,
            statusModel.statusLightLocal?:"",if(statusModel.isTitle == true) R.color.waCare_898989 else  R.color.waCare_000000)

        vCheckPermission.checkBox.isChecked = statusModel.isCheck ?: false;
    }
    @SuppressLint("NotifyDataSetChanged")
    fun deselectAll() {
        statuses.forEach {
            it.isCheck = false
        }
        // The rebind detaches each checkbox listener before setting it, so bulk changes do not
        // trigger showVisibleStatuses.
        notifyDataSetChanged()
    }
    @SuppressLint("NotifyDataSetChanged")
    fun selectAll() {
        statuses.forEach {
            it.isCheck = true
        }
        notifyDataSetChanged()
    }
    fun updateStatuses(newVisibleStatusList: List<VisibleStatusModel>) {
        // 1. 使用 DiffUtil 計算差異
        // 將當前的 statuses 和新的 newVisibleStatusList 進行比較
        val diffCallback = VisibleStatusDiffCallback(statuses, newVisibleStatusList)
        // calculateDiff runs synchronously on the calling thread and compares the current statuses
        // with the new list.
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        diffResult.dispatchUpdatesTo(this)

        // 2. 直接使用傳入的 newVisibleStatusList 來設置新的顯示狀態預設值
        this.statuses.clear()
        // Items are held by reference, so later checkbox changes write into the caller's model
        // objects.
        this.statuses.addAll(newVisibleStatusList)
    }

    companion object{

    }
}
