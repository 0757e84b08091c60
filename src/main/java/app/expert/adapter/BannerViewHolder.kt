/*
 * Looks up the image, text and frame views of one banner row once when the holder is created, so
 * BannerAdapter can set them on each bind without searching the layout again.
 */
package app.expert.adapter

import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.selvedex.wacare.R

class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val bannerImage: AppCompatImageView = itemView.findViewById(R.id.bannerImg)
    val bannerText: AppCompatTextView = itemView.findViewById(R.id.bannerTx)
    val lastLayout: FrameLayout = itemView.findViewById(R.id.lastLayout)
}
