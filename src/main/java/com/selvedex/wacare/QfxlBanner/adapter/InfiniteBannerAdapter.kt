/*
 * Wraps another adapter and maps each requested position onto a real one with modulo. When looping
 * is on and there are at least two items, it reports 300 times the real count so the list can keep
 * scrolling. View creation, view types and click callbacks all use the real position.
 */
package com.selvedex.wacare.QfxlBanner.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import listener.OnItemClickListener

class InfiniteBannerAdapter (private val realAdapter: RecyclerView.Adapter<BannerViewHolder>): RecyclerView.Adapter<BannerViewHolder> (){

    private var looping = false // 默认不循环轮播
    private var onItemClickListener: OnItemClickListener? = null

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        // With 3 real items, position 7 binds real item 1. When the real count is 0, no positions
        // exist, so this is not reached.
        realAdapter.onBindViewHolder(holder, position % realAdapter.itemCount)
        holder.itemView.setOnClickListener {
            // The listener is looked up at click time, so setting it later still works for holders
            // that are already bound.
            onItemClickListener?.onItemClick(position % realAdapter.itemCount)
        }
    }


    override fun onCreateViewHolder (parent: ViewGroup, viewType: Int):  BannerViewHolder{
        // The public createViewHolder is called so the wrapped adapter runs its normal creation
        // path.
        return realAdapter.createViewHolder(parent, viewType)
    }


    override fun getItemCount(): Int {
        return if (looping && realAdapter.itemCount > 1) { // 循环模式大于1张才开启
            // With 4 real items, this reports 1200 positions.
            realAdapter.itemCount * 300
        } else realAdapter.itemCount
    }

    // 设置是否循环轮播，默认不循环
    fun setLooping(looping: Boolean) {
        // The new value takes effect only when the item count is next read; no refresh is
        // triggered here.
        this.looping = looping
    }

    fun getRealAdapter(): RecyclerView.Adapter<BannerViewHolder> {
        return realAdapter
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener =  onItemClickListener
    }

    override fun getItemViewType(position: Int): Int {
        return realAdapter.getItemViewType(position % realAdapter.itemCount)
    }
}
