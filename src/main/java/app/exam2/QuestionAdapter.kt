/*
 * Shows a single-choice list of questions from a map whose keys are 1-based position strings, with
 * `checkedStates` holding one flag per row at the same index. Setting `questionMap` resets every
 * flag to false and redraws the list. Tapping a row or its checkbox sets that row's flag, clears
 * the earlier selection's flag and rebinds all rows, so only one box shows as checked.
 */
package app.exam2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selvedex.wacare.R
import viewholder.QuestionViewHolder

class QuestionAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Index of the selected row, or -1 for none; replacing the map leaves it unchanged, which is
     * why the click handlers check it against the map size before clearing its flag.
     */
    private var selectedIndex = -1
    var questionMap: Map<String, String>? = null
        set(value) {
            field = value

            checkedStates.clear()

            // one unchecked state per question
            value?.entries?.forEach {
                checkedStates.add(false)
            }
            notifyDataSetChanged()
        }

    /**
     * Read by the dialog on confirm; the first true entry gives the chosen row.
     */
    val checkedStates = ArrayList<Boolean>()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.add_dialog_question_item, parent, false)
        return QuestionViewHolder(binding)
    }

    override fun getItemCount() = questionMap?.size ?: 0

    /**
     * Left empty because RecyclerView calls the payload overload below, which does the binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        updatePayloads: MutableList<Any>
    ) {
        when {
            // A full bind, or a change notified without a payload, arrives with an empty list;
            // calls that carry a payload are ignored.
            updatePayloads.isEmpty() -> {
                bindItem(holder = holder as QuestionViewHolder, position = position)
            }
        }
    }

    private fun bindItem(holder: QuestionViewHolder, position: Int) {
        // questions are keyed by their 1-based position
        val key = questionMap?.get("${position + 1}")

        key?.let {
            holder.questionText.text = key
            holder.itemView.setOnClickListener {
                // Example: row 2 is selected and row 5 is tapped, so flags 5 and 2 become true and
                // false, `selectedIndex` becomes 5, and every row is rebound.
                checkedStates[position] = true
                if (selectedIndex != -1 && selectedIndex != position) {
                    if (selectedIndex < (questionMap?.size ?: 0))
                        checkedStates[selectedIndex] = false
                }
                selectedIndex = position
                notifyItemRangeChanged(0, questionMap?.size ?: 0)
            }
            holder.checkBox.setOnClickListener {
                checkedStates[position] = true
                if (selectedIndex != -1 && selectedIndex != position) {
                    if (selectedIndex < (questionMap?.size ?: 0))
                        checkedStates[selectedIndex] = false
                }
                selectedIndex = position
                notifyItemRangeChanged(0, questionMap?.size ?: 0)
            }

            // Read from `checkedStates` on each bind, so a recycled view does not keep the
            // checkbox state of the row it showed before.
            val foo = checkedStates[position]
            holder.checkBox.isChecked = foo
        }
    }

}
