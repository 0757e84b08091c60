/*
 * Looks up each of a transaction row's views once per holder, so binding only assigns to these
 * fields. Each lookup is cast without a null check, so a layout without one of these ids throws
 * when the holder is constructed.
 */
package app.comingsoon

import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.selvedex.wacare.OverridePalette.CircleImageView
import com.selvedex.wacare.R

class TransactionHistoryViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    val videoName = v.findViewById(R.id.videoNameTx) as AppCompatTextView
    val dateTime = v.findViewById(R.id.dateTimeTx) as AppCompatTextView
    val timeMin = v.findViewById(R.id.timeMinTx) as AppCompatTextView
    val categoryName = v.findViewById(R.id.categoryNameTx) as AppCompatTextView
    val consultName = v.findViewById(R.id.consultNameTx) as AppCompatTextView
    val avatar: CircleImageView = v.findViewById(R.id.consultPhoto) as CircleImageView
    /**
     * The status button is a text view; the adapter sets its label, background and visibility on
     * every bind.
     */
    val statusButton: AppCompatTextView = v.findViewById(R.id.statusButton) as AppCompatTextView
    val shareButton : AppCompatTextView = v.findViewById(R.id.shareCourse) as AppCompatTextView
}
