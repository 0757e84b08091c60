/*
 * Holds the views of one health-item row so a RecyclerView adapter can bind data without repeated
 * lookups. Every view is looked up once, when the holder is built from the inflated item layout.
 */
package com.selvedex.wacare.Family

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.selvedex.wacare.R

class HealthItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each lookup uses a non-null cast, so the row layout must contain every listed id with the
     * matching widget type. The nullable field types therefore never hold null here.
     */
    val nameView: AppCompatTextView? = itemView.findViewById<View>(R.id.healthItemName) as AppCompatTextView
    val addIcon: AppCompatImageView? = itemView.findViewById<View>(R.id.addHealthItemName) as AppCompatImageView
    val valueView: AppCompatTextView? = itemView.findViewById<View>(R.id.healthItemValue) as AppCompatTextView
    val levelView: AppCompatTextView? = itemView.findViewById<View>(R.id.healthItemLevel) as AppCompatTextView
    val timeView: AppCompatTextView? = itemView.findViewById<View>(R.id.healthItemTime2) as AppCompatTextView
    val content1Layout: LinearLayout? = itemView.findViewById<View>(R.id.itemContent1) as LinearLayout
    val content2Layout: LinearLayout? = itemView.findViewById<View>(R.id.itemContent2) as LinearLayout
    val progressBar: ProgressBar? = itemView.findViewById<View>(R.id.taskPg) as ProgressBar
    /**
     * This field alone is declared non-null, so callers use it without null checks.
     */
    val valueView2: AppCompatTextView = itemView.findViewById<View>(R.id.healthItemValue2) as AppCompatTextView
}
