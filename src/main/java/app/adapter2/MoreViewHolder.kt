/*
 * Keeps the text and container views of a more row, looked up once per inflated view.
 */
package app.adapter2

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.selvedex.wacare.R

class MoreViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    val moreText: AppCompatTextView = v.findViewById(R.id.moreTx)
    val moreLayout: LinearLayout = v.findViewById(R.id.moreLayout)
}
