/*
 * Holds the child views of one topic list item, so a RecyclerView adapter can bind data without
 * looking the views up again. Every view is found once in the constructor. Each property is
 * non-null, so the inflated item layout must contain every id listed here or construction fails.
 * The public properties are meant to be set from outside, while the two private ones are looked up
 * but not exposed.
 */
package com.selvedex.wacare.Home.HomeFragment

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RatingBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.selvedex.wacare.OverridePalette.CircleImageView
import com.selvedex.wacare.R
import com.zhy.view.flowlayout.TagFlowLayout

class TopicViewHolder(view: View) : RecyclerView.ViewHolder(view)
{
    /**
     * Views of the live video part of the item: cover image, status, time and viewer count.
     */
    val liveVideoCover: AppCompatImageView = view.findViewById(R.id.liveVideoCover)
    val liveStatus: AppCompatTextView = view.findViewById(R.id.liveStatus)
    val liveTime: AppCompatTextView = view.findViewById(R.id.liveTime)
    val liveViewerCount: AppCompatTextView = view.findViewById(R.id.liveViewerCount)
    val videoTimeCardView: CardView = view.findViewById(R.id.videoTimeCardView)
    val title: AppCompatTextView = view.findViewById(R.id.title)
    val consultName: AppCompatTextView = view.findViewById(R.id.consultName)
    /**
     * A TagFlowLayout from the flowlayout library, which wraps its tags across lines.
     */
    val tagLangGroup: TagFlowLayout = view.findViewById(R.id.tag_lang_group)
    private val joinClassNow: AppCompatTextView = view.findViewById(R.id.joinClassNow)
    private val tagLangGroupLayout: FrameLayout = view.findViewById(R.id.tagLangGroupLayout)
    val firstLayout: FrameLayout = view.findViewById(R.id.firstLayout)
    /**
     * Layout, text and progress bar for the last-view percentage.
     */
    val lastViewPercentLayout: LinearLayout = view.findViewById(R.id.lastViewPercentLayout)
    val lastViewPercentTx: AppCompatTextView = view.findViewById(R.id.lastViewPercentTx)
    val lastViewPercentPg: ProgressBar = view.findViewById(R.id.lastViewPercentPg)
    val contentLayout: LinearLayout = view.findViewById(R.id.contentLayout)
    /**
     * Star count text that sits alongside a RatingBar; the topScore views form a separate rating
     * with its own text.
     */
    val starNum: AppCompatTextView = view.findViewById(R.id.starNum)
    val ratingBar: RatingBar = view.findViewById(R.id.ratingBar)
    val topScoreLayout: LinearLayout = view.findViewById(R.id.topScoreLayout)
    val topScoreRatingBar: RatingBar = view.findViewById(R.id.topScoreRatingBar)
    val topScoreContent: AppCompatTextView = view.findViewById(R.id.topScoreContent)
    /**
     * The commenter's picture, nickname and creation time, with the picture drawn by the app's own
     * CircleImageView.
     */
    val userPicUri: CircleImageView = view.findViewById(R.id.userPicUri)
    val userNickName: AppCompatTextView = view.findViewById(R.id.userNickName)
    val createTime: AppCompatTextView = view.findViewById(R.id.createTime)
    val bottomLayout: LinearLayout = view.findViewById(R.id.bottomLayout)
}
