/*
 * Asks the user to confirm a delete and reports the confirmation to the host through Listener. The
 * title, message and both button labels arrive as string resource ids. newInstance stores an id,
 * those four ids and a caller-chosen type code in the arguments. onViewCreated reads them, and
 * setupViews fills four text views and wires the two buttons. Only the confirm button reaches the
 * listener, passing id and type back unchanged, so one listener can tell several delete dialogs
 * apart; close and outside taps just dismiss.
 */
package app.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import com.selvedex.wacare.CommonUtility.BaseDialogFragment
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.R

/**
 * 刪除確認 dialog，預設組合 layout 'R.layout.activity_delete_dialog'
 * 需要傳入 tvDeleteDialogTitle, tvDeleteDialogContent, tvDeleteDialogConfirm, tvDeleteDialogClose View
 */
class DeleteDialogFragment : BaseDialogFragment<DeleteDialogFragment.Listener>() {

    companion object {
        /**
         * id may be null and is passed through untouched; type is not interpreted here, only
         * echoed to onDeleteConfirmed.
         */
        fun newInstance(id: String?, title: Int, message: Int, positive: Int, negative: Int, type: Int): DeleteDialogFragment {
            val fragment = DeleteDialogFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putInt("title", title)
            bundle.putInt("message", message)
            bundle.putInt("positive", positive)
            bundle.putInt("negative", negative)
            bundle.putInt("type", type)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Drops the window's title area so only the inflated layout shows; the request must come
        // before the dialog's content is set, which is why it sits here.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return LayoutInflater.from(requireContext()).inflate(R.layout.activity_delete_dialog, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.setCanceledOnTouchOutside(true)

        val title = arguments?.getInt("title") ?: R.string.careDailyAdd_textView_dialogIncompletedTitle
        val message = arguments?.getInt("message") ?: R.string.careDailyDetail_textview_dialogDeleteContent
        val id = arguments?.getString("id")
        val positive = arguments?.getInt("positive") ?: R.string.careDailyDetail_textview_btnDelete
        val negative = arguments?.getInt("negative") ?: R.string.careDailyDetail_textview_btnCancel
        val type = arguments?.getInt("type") ?: -1

        setupViews(id, title, message, positive, negative, type)
    }

    private fun setupViews(id: String?, title: Int, message: Int, positive: Int, negative: Int, type: Int) {
        // Each int is resolved with getString before display, so it has to name an existing string
        // resource.
        CommonHelper.setTextAsync(requireView().findViewById<AppCompatTextView>(R.id.tvDeleteDialogTitle), getString(title))
        CommonHelper.setTextAsync(requireView().findViewById<AppCompatTextView>(R.id.tvDeleteDialogContent), getString(message))
        CommonHelper.setTextAsync(requireView().findViewById<AppCompatTextView>(R.id.tvDeleteDialogConfirm), getString(positive))
        CommonHelper.setTextAsync(requireView().findViewById<AppCompatTextView>(R.id.tvDeleteDialogClose), getString(negative))
        requireView().findViewById<AppCompatTextView>(R.id.tvDeleteDialogConfirm).setOnClickListener {
            // The listener receives this dialog, the id and the type before the dialog is
            // dismissed.
            getListener()?.onDeleteConfirmed(this, id, type)
            dismiss()
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvDeleteDialogClose).setOnClickListener {
            dismiss()
        }
    }

    /** 用此方法避免生命週期錯誤的show，錯誤顯示會被catch */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Removes any earlier attachment of this fragment before showing. An exception from
            // either step is printed, and the dialog simply does not appear.
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    interface Listener {
        /**
         * dialog is the fragment itself, so the receiver can act on it; id and type are exactly
         * the values given to newInstance.
         */
        fun onDeleteConfirmed(dialog: DeleteDialogFragment?, id: String?, type: Int)
    }

}
