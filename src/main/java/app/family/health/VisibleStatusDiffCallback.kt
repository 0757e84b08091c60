/*
 * Compares two lists of VisibleStatusModel for DiffUtil. An item keeps its identity through
 * statusLight, while its contents are judged only by statusLightLocal, isCheck, isPick and
 * statusActivated, so edits to any other field do not show up in the diff. Nulls become an empty
 * string or false before every comparison. getChangePayload repeats the same four checks to decide
 * whether to send the new object as a partial-update payload.
 */
package app.family.health

import android.os.Bundle

import androidx.recyclerview.widget.DiffUtil

import com.selvedex.wacare.Family.Model.VisibleStatusModel

/**
 * VisibleStatusDiffCallback 實現了 DiffUtil.Callback。
 * @param mOldVisibleStatusModel 舊的列表數據。
 * @param mNewVisibleStatusModel 新的列表數據。
 */
class VisibleStatusDiffCallback(
    private val mOldVisibleStatusModel: List<VisibleStatusModel>,
    private val mNewVisibleStatusModel: List<VisibleStatusModel>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = mOldVisibleStatusModel.size

    override fun getNewListSize(): Int = mNewVisibleStatusModel.size

    /**
     * 比對 statusLightLocal、isCheck、isPick 與 statusActivated 是否全部相同。
     */
    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        // A null statusLightLocal equals an empty one, and a null flag equals false, so switching
        // between those values never counts as a change.
        val oldItem = mOldVisibleStatusModel[oldItemPosition]
        val newItem = mNewVisibleStatusModel[newItemPosition]

        // 這裡需要比對所有可能改變的關鍵狀態欄位
        val isStatusLightLocalSameEnough: Boolean = (oldItem.statusLightLocal ?: "") == (newItem.statusLightLocal ?: "")
        val isCheckSame: Boolean = (oldItem.isCheck ?: false) == (newItem.isCheck ?: false)
        val isPickSame: Boolean = (oldItem.isPick ?: false) == (newItem.isPick ?: false)
        val statusActivatedSame: Boolean = (oldItem.statusActivated ?: false) == (newItem.statusActivated ?: false)

        return isStatusLightLocalSameEnough
                && isCheckSame
                && isPickSame
                && statusActivatedSame
    }

    /**
     * 比對 statusLight 是否相同。
     */
    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        val oldItem = mOldVisibleStatusModel[oldItemPosition]
        val newItem = mNewVisibleStatusModel[newItemPosition]

        // Because null maps to empty text, every item lacking statusLight matches every other such
        // item, and also any item whose statusLight is empty.
        return (oldItem.statusLight ?: "") == (newItem.statusLight ?: "")
    }

    /**
     * 獲取變化的負載。
     * 返回一個 Bundle，包含變化的內容，以便 Adapter 進行**部分刷新**。
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldItem = mOldVisibleStatusModel[oldItemPosition]
        val newItem = mNewVisibleStatusModel[newItemPosition]

        val payloadBundle = Bundle() // 建立一個 Bundle 來存放變化的數據

        // 比對所有可能在 Adapter 中被使用的關鍵欄位
        val isStatusLightLocalSameEnough: Boolean = (oldItem.statusLightLocal ?: "") == (newItem.statusLightLocal ?: "")
        val isCheckSame: Boolean = (oldItem.isCheck ?: false) == (newItem.isCheck ?: false)
        val isPickSame: Boolean = (oldItem.isPick ?: false) == (newItem.isPick ?: false)
        val statusActivatedSame: Boolean = (oldItem.statusActivated ?: false) == (newItem.statusActivated ?: false)

        // isChanged is true only when all four fields match, and the bundle below is filled in the
        // opposite case, when at least one of them differs.
        val isChanged: Boolean = isStatusLightLocalSameEnough
                && isCheckSame
                && isPickSame
                && statusActivatedSame

        if (!isChanged) {
            // 將整個 newItem 物件放入 Bundle 的 Serializable 中。
            payloadBundle.putSerializable("KEY_NEW_DATA", newItem)
        }

        // 如果 Bundle 是空的，則返回 null 表示沒有特定的 payload。
        // 否則，返回 Bundle，表示有特定的局部變化。
        return if (payloadBundle.size() == 0) null else payloadBundle
    }
}
