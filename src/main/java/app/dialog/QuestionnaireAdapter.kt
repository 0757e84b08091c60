/*
 * Backs a single-choice list of questionnaire items, where each row shows the item's text and a
 * check button. Tapping a row or its button marks that item checked and unchecks the one checked
 * before. The adapter changes isCheck on the very model objects it was given, so the caller's list
 * reflects the choice. checkedPosition remembers which row is currently checked.
 */
package app.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selvedex.wacare.Family.CaregiverActivity.QuestionnaireModel
import com.selvedex.wacare.R
import viewholder.QuestionViewHolder

internal class QuestionnaireAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var questions: List<QuestionnaireModel> = ArrayList()
        set(value) {
            field = value
            // Starts from the first item already flagged, or -1 when none is, so a pre-selected
            // answer is the one cleared on the next tap.
            checkedPosition = questions.indexOfFirst { it.isCheck }
            notifyDataSetChanged()
        }
    private var checkedPosition: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view =
            inflater.inflate(R.layout.add_dialog_question_item, parent, false)
        return QuestionViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // nothing
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        updatePayloads: MutableList<Any>
    ) {
        // Rows are filled only here, when no payload is given; the two-argument onBindViewHolder
        // above does nothing.
        if (updatePayloads.isEmpty()) {
            val questionViewHolder = holder as QuestionViewHolder
            bindQuestion(questionViewHolder, position)
        }
    }

    override fun getItemCount(): Int {
        return questions.size
    }

    private fun bindQuestion(holder: QuestionViewHolder, position: Int) {
        val question = questions[position]
        if (question != null) {
            holder.questionText().text = question.questionContent
            holder.itemView.setOnClickListener {
                question.isCheck = true
                if (checkedPosition != -1 && checkedPosition < questions.size) {
                    questions[checkedPosition].isCheck = false
                }
                checkedPosition = position
                // Refreshes every row so each check button is reset from its model's isCheck.
                notifyItemRangeChanged(0, questions.size)
            }
            holder.checkButton().setOnClickListener {
                question.isCheck = true
                if (checkedPosition != -1 && checkedPosition < questions.size) {
                    questions[checkedPosition].isCheck = false
                }
                checkedPosition = position
                notifyItemRangeChanged(0, questions.size)
            }
            holder.checkButton().isChecked = question.isCheck
        }
    }

}
