/*
 * Keeps a list of items for a RecyclerView and inflates every holder from one layout. Binding is
 * left to the renderScope lambda, which receives the holder, position and item.
 */
package com.selvedex.wacare.QfxlBanner.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlin.LazyThreadSafetyMode

internal class BannerAdapter<T> (private val layoutId : Int, private val renderScope: (BannerViewHolder, Int, T) -> Unit) : RecyclerView.Adapter<BannerViewHolder>() {

    /**
     * NONE skips locking, so the list must only be used from a single thread.
     */
    private val dataList by lazy(LazyThreadSafetyMode.NONE) {
        ArrayList<T>()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun getItem(position: Int): T {
        return dataList[position]
    }

    override fun onBindViewHolder(holder : BannerViewHolder, position: Int) {
        renderScope(holder, position, getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        return BannerViewHolder.create(parent, layoutId)
    }

    /**
     * Replace old with new.
     */
    fun replaceItems(items: List<T>?) {
        // A null argument leaves the list empty. No notify call is made, so the view reflects the
        // change only once refreshed.
        if (dataList.isNotEmpty()) {
            dataList.clear()
        }
        if (items != null) {
            dataList.addAll(items)
        }
    }
}
