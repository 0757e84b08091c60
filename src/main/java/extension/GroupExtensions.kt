package extension

import android.view.View
import androidx.constraintlayout.widget.Group

/** Sets the listener on every view that the group references. */
fun Group.setAllOnClickListener(listener: (View) -> Unit) {
    referencedIds.forEach { id ->
        rootView.findViewById<View>(id)?.setOnClickListener { listener(it) }
    }
}
