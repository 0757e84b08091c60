/*
 * Lists consult question history entries, optionally with a radio button per row for picking one.
 * The adapter keeps the list and a selected index. Each bind draws a row from its model and that
 * index, and a radio click writes the index back, which also keeps each model's isCheck flag in
 * step.
 */
package app.wiring

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selvedex.wacare.Expert.model.ConsultQuestionHistoryModel
import com.selvedex.wacare.R
import kotlin.properties.Delegates

class ConsultQuestionHistoryAdapter(private val itemClickListener: ConsultQuestionClickListener,
                               private val selectable:Boolean):RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced, not copied, by setItems, so the caller's list and this adapter share the same list
     * object.
     */
    private var items = mutableListOf<ConsultQuestionHistoryModel>()
    // Moves the check mark from the old item to the new one when a valid position is selected
    var selectedPosition by Delegates.observable(RecyclerView.NO_POSITION, { _, oldValue, newValue ->
        if (newValue in 0..(items.size - 1)) {
            if (oldValue in 0..(items.size - 1)) items[oldValue].isCheck = false
            items[newValue].isCheck = true
            this.notifyItemChanged(oldValue)
            this.notifyItemChanged(newValue)
        }
    })

    fun setItems(invoiceList: MutableList<ConsultQuestionHistoryModel>) {
        items = invoiceList
        // Takes the first model already checked; with none, indexOfFirst gives -1.
        selectedPosition = items.indexOfFirst { invoice: ConsultQuestionHistoryModel -> invoice.isCheck }
        notifyDataSetChanged()
    }

    fun addItem(consultQuestionHistoryModel: ConsultQuestionHistoryModel, position:Int) {
        // On an empty list the position is ignored and the entry is appended.
        if(items.isEmpty()) items.add(consultQuestionHistoryModel)
        else items.add(position, consultQuestionHistoryModel)
        // Keeps the same entry selected: with selection 2 and an insert at 1, the selection moves
        // to 3, where that entry now sits.
        if (selectedPosition >= position && selectedPosition in 0..(items.size - 2)) selectedPosition += 1
        notifyDataSetChanged()
    }

    fun updateItem(consultQuestionHistoryModel: ConsultQuestionHistoryModel, position: Int) {
        items[position] = consultQuestionHistoryModel
        this.notifyItemChanged(position)
    }

    fun getItems():MutableList<ConsultQuestionHistoryModel> {return this.items}

    /**
     * Null while nothing valid is selected.
     */
    fun getSelectedItem():ConsultQuestionHistoryModel?{return if(selectedPosition in 0..(items.size - 1)) items[selectedPosition] else null}

    override fun getItemCount(): Int {return items.size}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position in 0..(items.size-1)) {
            val model = items[position]
            when (holder) {
                is ConsultQuestionViewHolder -> {
                    // The checked state comes from the selected index, not from the model's
                    // isCheck flag.
                    holder.bind(itemClickListener,
                            selectable,
                            (position == this@ConsultQuestionHistoryAdapter.selectedPosition),
                            model,
                            position)
                }
                else -> {throw IllegalArgumentException()}
            }
            if (selectable) {
                // The lambda captures the bind-time position; a click makes that row the
                // selection, and the observer redraws both the old and new rows.
                holder.getRadioButton().setOnClickListener { view ->
                    this@ConsultQuestionHistoryAdapter.selectedPosition = position
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.add_dialog_electronic_invoice_item,
                        parent,
                        false)
        return ConsultQuestionViewHolder(itemView)
    }

}
