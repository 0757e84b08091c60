package com.selvedex.wacare.QfxlBanner.adapter

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Caches findViewById results by id for this item view.
     */
    private val views: SparseArray<View> = SparseArray<View>()

    /**
     * A missing view is stored as null, so that id is searched again on every call.
     */
    fun <T: View> getViewById(id: Int): T? {
        var view = views.get(id)
        if (view == null) {
            view = itemView.findViewById<T> (id)
            views.put(id, view)

        }
        // The cast is unchecked. A wrong T fails where the caller uses the result, not here.
        return view as T?
    }

    /**
     * Convenience function for [RecyclerView.Adapter.onCreateViewHolder], which inflates
     * the item layout xml and returns the Holder.
     *
     * @param parent   The parent view group of the item view
     * @param layoutId Layout resource id corresponding to the desired item layout
     * @return The ViewHolder wrapping the inflated item view
     */
    companion object {

        /**
         * attachToRoot is false so RecyclerView can attach the view itself. The parent still
         * supplies the layout params.
         */
        fun create(parent: ViewGroup, @LayoutRes layoutId: Int): BannerViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            return BannerViewHolder(itemView)
        }
    }

}
