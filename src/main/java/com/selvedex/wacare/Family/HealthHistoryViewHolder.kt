/*
 * Caches the views of one health-history list row, looked up by id once in init. An adapter can
 * then set the item name, level, two values and progress bar without searching the layout again.
 * Every id must exist in the row layout this holder is built from.
 */
package com.selvedex.wacare.Family

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.selvedex.wacare.R

class HealthHistoryViewHolder(itemView: View
) : RecyclerView.ViewHolder(itemView) {

  val healthItemText: AppCompatTextView
  val healthLevelText: AppCompatTextView
  val value1Text: AppCompatTextView
  val value2Text: AppCompatTextView
  val historyItemLayout: LinearLayout
  val progressBar: ProgressBar

  init {
    healthItemText = itemView.findViewById(R.id.healthItemtx)
    healthLevelText = itemView.findViewById(R.id.healthLeveltx)
    value1Text = itemView.findViewById(R.id.helathValue1tx)
    value2Text = itemView.findViewById(R.id.helathValue2tx)
    historyItemLayout = itemView.findViewById(R.id.health_history_item)
    progressBar = itemView.findViewById(R.id.pb_task)
  }
}
