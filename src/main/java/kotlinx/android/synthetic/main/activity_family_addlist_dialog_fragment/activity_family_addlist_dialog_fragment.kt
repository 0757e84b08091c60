// The view properties of layout activity_family_addlist_dialog_fragment, in the form that Kotlin's Android extensions gave them
// (kotlinx.android.synthetic): each finds its view by id in the activity or the fragment's view.
package kotlinx.android.synthetic.main.activity_family_addlist_dialog_fragment

import androidx.fragment.app.Fragment
import com.selvedex.wacare.R

val Fragment.rvDialogAddList: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.rvDialogAddList)
val Fragment.tvDialogCancel: androidx.appcompat.widget.AppCompatTextView get() = requireView().findViewById(R.id.tvDialogCancel)
val Fragment.tvDialogConfirm: androidx.appcompat.widget.AppCompatTextView get() = requireView().findViewById(R.id.tvDialogConfirm)
val Fragment.tvDialogTitle: androidx.appcompat.widget.AppCompatTextView get() = requireView().findViewById(R.id.tvDialogTitle)
