/*
 * Lists time option strings in a RecyclerView and reports taps by row index. setTimes swaps the
 * whole list and rebinds everything; each row shows its string and forwards clicks to the
 * ErrorHandler's onTimeOptionSelected.
 */
package app.bloodsugar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selvedex.wacare.R

class BloodSugarTimeAdapter(private val viewListener: ErrorHandler) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var times: List<String> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.blood_sugar_time_selected_item, parent, false)
        return BloodSugarTimeViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    /**
     * Rows are bound only here, and only on full binds with no payloads; partial-update payloads
     * leave a row as it was, and the two-argument overload does nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            bindItem(holder as BloodSugarTimeViewHolder, position)
        }
    }

    override fun getItemCount(): Int = times.size

    private fun bindItem(holder: BloodSugarTimeViewHolder, position: Int){
        val time = times[position]
        holder.getTimeText().text = time

        // The position is captured when the row is bound, so it is the index that gets reported
        // when the row is tapped.
        holder.getLayout().setOnClickListener { onItemClick(position, it ) }
    }

    private fun onItemClick(position: Int, view: View) {
        viewListener.onTimeOptionSelected(position)
    }

    fun setTimes(bloodSugarMeasureTime: List<String>) {
        times = bloodSugarMeasureTime
        notifyDataSetChanged()
    }
}
