// The view properties of layout coming_soon_class_fragment, in the form that Kotlin's Android extensions gave them
// (kotlinx.android.synthetic): each finds its view by id in the activity or the fragment's view.
package kotlinx.android.synthetic.main.coming_soon_class_fragment

import androidx.fragment.app.Fragment
import com.selvedex.wacare.R

val Fragment.comingSoonClassRecyclerView: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.comingSoonClassRecyclerView)
val Fragment.pbLoading: android.widget.ProgressBar get() = requireView().findViewById(R.id.pbLoading)
val Fragment.tvEmpty: androidx.appcompat.widget.AppCompatTextView get() = requireView().findViewById(R.id.tvEmpty)
