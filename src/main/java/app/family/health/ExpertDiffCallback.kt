/*
 * Tells DiffUtil how two Expert lists differ. Rows are the same item when consultId matches and
 * are unchanged when the objects are equal. A changed row gets a Bundle holding the new Expert
 * under KEY_NEW_DATA for a partial rebind.
 */
package app.family.health

import android.os.Bundle

import androidx.recyclerview.widget.DiffUtil

import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert

/**
 * DiffUtil Callback 來處理 Expert 列表的差異比對 🎯
 */
class ExpertDiffCallback(
    private val mOldExpert: List<Expert>,
    private val mNewExpert: List<Expert>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = mOldExpert.size

    override fun getNewListSize(): Int = mNewExpert.size

    /**
     * 用來判斷新舊兩個 Expert 物件的內容是否完全相同
     */
    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        val oldItem = mOldExpert[oldItemPosition]
        val newItem = mNewExpert[newItemPosition]

        return oldItem == newItem
    }

    /**
     * 以 consultId 判斷新舊兩個 Expert 是否為同一筆資料
     */
    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        val oldItem = mOldExpert[oldItemPosition]
        val newItem = mNewExpert[newItemPosition]

        // Matching on consultId alone lets DiffUtil report an edited expert as a change rather
        // than a removal plus an insertion.
        return oldItem.consultId == newItem.consultId
    }

    /**
     * 提供**局部更新**的 Payload 資訊。
     * 當新舊 Expert 不相同時，Bundle 中會放入新的 Expert 物件。
     */
    override fun getChangePayload(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Any? {
        val oldItem = mOldExpert[oldItemPosition]
        val newItem = mNewExpert[newItemPosition]

        val diffBundle = Bundle()

        // DiffUtil asks for a payload only after areContentsTheSame returned false, so this branch
        // normally fills the bundle.
        if (oldItem != newItem) {
            diffBundle.putSerializable("KEY_NEW_DATA", newItem)
        }

        // 如果 Bundle 是空的，表示沒有變化，回傳 null
        return if (diffBundle.size() == 0) null else diffBundle
    }
}
