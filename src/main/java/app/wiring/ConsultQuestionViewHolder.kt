/*
 * Holds one history row's title and radio button and fills them from a model on each bind. The
 * adapter reads the radio button through getRadioButton to attach its own selection listener.
 */
package app.wiring

import android.view.View
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.selvedex.wacare.Expert.model.ConsultQuestionHistoryModel
import com.selvedex.wacare.R

class ConsultQuestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var titleView:AppCompatTextView = itemView.findViewById(R.id.tvInvoiceName)
    private var radioButton: RadioButton = itemView.findViewById(R.id.rbInvoiceChoose)

    fun bind(viewListener: ConsultQuestionClickListener, visible: Boolean, checked: Boolean, electronicModel: ConsultQuestionHistoryModel, position: Int) {
        titleView.text = electronicModel.title
        // GONE, unlike INVISIBLE, frees the space the button would take.
        radioButton.visibility = if(visible) View.VISIBLE else View.GONE
        radioButton.isChecked = checked
        // Passes the bind-time position along with the model.
        titleView.setOnClickListener {viewListener.onConsultQuestionClick(electronicModel, position) }
    }

    fun getRadioButton(): RadioButton{return this.radioButton}

}
