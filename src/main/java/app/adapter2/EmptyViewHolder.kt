/*
 * Holds a row view with no fields, for rows that need no binding.
 */
package app.adapter2

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyViewHolder(v: View) : RecyclerView.ViewHolder(v)
