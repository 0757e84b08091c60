/*
 * Shows an organization's name and expert count in a dialog whose one action closes the dialog and
 * finishes the hosting activity. newInstance stores the OrganizationModel as a Serializable
 * argument, and readOrganizationArgument turns it back into a model. onViewCreated wires the
 * button, then fills the title text from that model. The listener type is Any, so nothing is
 * reported back to the host.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selvedex.wacare.CommonUtility.BaseDialogFragment
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Expert.model.OrganizationModel
import com.selvedex.wacare.R

/**
 * 機構分享 dialog，預設組合 layout 'R.layout.activity_share_org_dialog'
 */
class ShareOrgDialogFragment : BaseDialogFragment<Any>() {

    companion object {
        fun newInstance(
            organizationModel: OrganizationModel
        ): ShareOrgDialogFragment {
            val fragment = ShareOrgDialogFragment()
            val bundle = Bundle()

            // When this check does not pass, the key is left out; readOrganizationArgument then
            // returns null and the title shows an empty name and zero.
            if (CommonHelper.isNotNull(organizationModel)) {
                bundle.putSerializable("organizationCode", organizationModel)
            }
            fragment.arguments = bundle

            return fragment
        }
    }

    private fun readOrganizationArgument(): OrganizationModel? {
        // Copies the stored object through Gson, writing it to JSON and parsing that as
        // OrganizationModel, so the result is a new instance. Missing arguments or a missing key
        // give null.
        return arguments
            ?.takeIf { it.containsKey("organizationCode") }
            ?.let {
                val json =
                    Gson().toJson(it.getSerializable("organizationCode"))
                Gson().fromJson<OrganizationModel>(json, object : TypeToken<OrganizationModel>() {}.type)
            }
    }

    private fun setupClickListeners() {
        requireView().findViewById<AppCompatTextView>(R.id.tv_shareDialogORG).setOnClickListener {
            // Besides closing the dialog, this ends the host activity, if one is attached.
            dismiss()
            activity?.finish()
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        return LayoutInflater.from(requireContext())
            .inflate(R.layout.activity_share_org_dialog, null)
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

        setupClickListeners()

        // Holds the organization name. For a model named "A" with expertCount 3, the format string
        // gets "A" and 3; with no model it gets "" and 0.
        var organizationCode = ""
        var intTotalInviteCount = 0
        val organizationModel = readOrganizationArgument()

        if (organizationModel != null) {
            organizationCode = organizationModel.organizationName ?: ""
            intTotalInviteCount = organizationModel.expertCount ?: 0
        }

        // The format resource takes the name and then the count, in that order.
        requireView().findViewById<TextView>(R.id.orgTitle)?.let {
            it.text = getString(
                R.string.massQR_textView_dialogMassAddPro,
                organizationCode,
                intTotalInviteCount
            )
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
}
