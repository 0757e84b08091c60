/*
 * Looks up the row's three text views once at construction, then fills them from an IrbModel on
 * each bind. The date field depends on isHistory.
 */
package app.irb

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.selvedex.wacare.Family.IrbLight.IrbModel
import com.selvedex.wacare.R

class IrbViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * These ids must exist in the inflated row layout, or construction fails.
     */
    private val titleView: AppCompatTextView = itemView.findViewById(R.id.tvIrbItemTitle)
    private val dateView: AppCompatTextView = itemView.findViewById(R.id.tvIrbItemDate)
    private val orgView: AppCompatTextView = itemView.findViewById(R.id.tvIrbItemOrg)

    fun bind(irbModel: IrbModel, isHistory: Boolean) {

        titleView.text = irbModel.agreementName

        // history entries show the signing date, others the publication date
        dateView.text = if (isHistory) irbModel.signDate else irbModel.publicDate

        orgView.text = irbModel.organizationName
    }
}
