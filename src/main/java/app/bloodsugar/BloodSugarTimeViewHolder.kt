/*
 * Holds a row's clickable container and its time text view, looked up once per inflated row so the
 * adapter can bind without repeating the lookups.
 */
package app.bloodsugar

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.selvedex.wacare.R

class BloodSugarTimeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val layout = itemView.findViewById<LinearLayout>(R.id.llBloodSugarSelectedItem)
    private val timeText = itemView.findViewById<AppCompatTextView>(R.id.tvBloodSugarSelectedTime)

    fun getLayout() = layout

    fun getTimeText() = timeText
}
