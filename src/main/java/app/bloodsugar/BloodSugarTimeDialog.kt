/*
 * Shows a dialog whose list offers the time strings from a string array resource, with taps
 * reported to the hosting activity. onCreateDialog inflates the layout, wires the RecyclerView and
 * its adapter, then wraps the view in an AlertDialog with no title. The hosting activity must
 * implement ErrorHandler, or the cast in setupRecycler fails.
 */
package app.bloodsugar

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvedex.wacare.CommonUtility.BaseDialogFragment
import com.selvedex.wacare.R

class BloodSugarTimeDialog : BaseDialogFragment<ErrorHandler>() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(activity).inflate(R.layout.blood_sugar_selected_dialog_fragment, null)

        setupRecycler(view)

        val dialog = AlertDialog.Builder(activity!!).setView(view).create()

        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE);
        return dialog
    }

    fun newInstance() : BloodSugarTimeDialog {
        val dialog = BloodSugarTimeDialog()
        val args = Bundle()
        dialog.arguments = args
        return dialog
    }

    private fun setupRecycler(view: View) {
        val context = context
        // Without a context the resources can't be read, so the dialog is dismissed instead of
        // showing an empty list.
        if (context != null) {
            val rvBloodSugarSelected = view.findViewById<RecyclerView>(R.id.rvBloodSugarSelected)
            rvBloodSugarSelected.setHasFixedSize(false)
            rvBloodSugarSelected.layoutManager = LinearLayoutManager(context)
            val listener = activity as ErrorHandler
            val adapter = BloodSugarTimeAdapter(listener)
            rvBloodSugarSelected.adapter = adapter
            val times = context.resources.getStringArray(R.array.familyChartAndShareBloodSugar_textView_adapter)
            adapter.setTimes(times.toList())
        } else {
            dismiss()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            // This fragment is removed from the manager before super.show adds it again; any
            // exception raised by the removal or the show is printed and swallowed, so a failed
            // show leaves no dialog but doesn't crash.
            ft.remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
