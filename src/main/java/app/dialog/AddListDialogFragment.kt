/*
 * Shows a dialog with a title, a single-choice list of questionnaire items and confirm/cancel
 * buttons, and hands the list back to the host listener on confirm. newInstance packs the title
 * and the list, as one Gson JSON string, into the fragment arguments. onViewCreated reads them
 * back, and setupList sets the title, wires the buttons and gives the list to a
 * QuestionnaireAdapter. The adapter field is shared with the confirm handler, so confirm reports
 * whatever check state the adapter holds at the moment of the tap.
 */
package app.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selvedex.wacare.CommonUtility.BaseDialogFragment
import com.selvedex.wacare.Family.CaregiverActivity.QuestionnaireModel
import com.selvedex.wacare.R

class AddListDialogFragment : BaseDialogFragment<QuestionnaireListener>() {

    private var questionAdapter: QuestionnaireAdapter? = null
    /**
     * Argument keys written by newInstance and read in onViewCreated; a renamed key must match on
     * both sides.
     */
    private val idKey = "id"
    private val titleKey = "titleText"
    private val positiveTextKey = "positiveButtonText"
    private val negativeTextKey = "negativeButtonText"
    private val questionListKey = "questionList"

    fun newInstance(
        idTag: String,
        title: String,
        positiveButtonText: String,
        negativeButtonText: String,
        questionList: List<QuestionnaireModel>
    ): AddListDialogFragment {
        val fragment = AddListDialogFragment()
        val bundle = Bundle()
        bundle.putString(idKey, idTag)
        bundle.putString(titleKey, title)
        bundle.putString(positiveTextKey, positiveButtonText)
        bundle.putString(negativeTextKey, negativeButtonText)

        // The list is flattened to a single JSON string, so only plain strings go into the
        // arguments Bundle.
        val questionInfoList = Gson().toJson(questionList)
        bundle.putString(questionListKey, questionInfoList)

        fragment.arguments = bundle

        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // A transparent window background lets the inflated layout draw its own shape with no
        // default dialog frame behind it.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return LayoutInflater.from(requireContext())
            .inflate(R.layout.activity_family_addlist_dialog_fragment, null)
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
        val title = arguments?.getString(titleKey) ?: ""
        val json = this.arguments?.getString(questionListKey) ?: ""
        // A missing or empty argument gives an empty list, so no rows are shown. Otherwise Gson
        // rebuilds the list through a TypeToken, which keeps the element type that a bare List
        // loses to erasure.
        val questionList =
            if (json.isNotEmpty()) (Gson().fromJson(json, object : TypeToken<List<QuestionnaireModel>>() {}.type)) as List<QuestionnaireModel> else ArrayList<QuestionnaireModel>()

        setupList(questionList, title)
    }

    private fun setupList(questionList: List<QuestionnaireModel>, title: String) {
        requireView().findViewById<AppCompatTextView>(R.id.tvDialogTitle).text = title

        setupButtons()

        requireView().findViewById<RecyclerView>(R.id.rvDialogAddList).apply {
            setHasFixedSize(false)
            val layoutManager = LinearLayoutManager(this@AddListDialogFragment.context)
            this.layoutManager = layoutManager
            questionAdapter = QuestionnaireAdapter()
            adapter = questionAdapter
            // Assigning questions runs the adapter's setter, which finds the pre-checked row and
            // refreshes every row.
            questionAdapter?.questions = questionList
        }
    }

    private fun setupButtons() {
        requireView().findViewById<AppCompatTextView>(R.id.tvDialogConfirm)
            .setOnClickListener {
                // Sends the adapter's own list, whose isCheck flags were changed by taps, so the
                // listener sees the chosen item.
                getListener().onQuestionnaireLoaded(questionAdapter?.questions)
                this.dismiss()
            }
        requireView().findViewById<AppCompatTextView>(R.id.tvDialogCancel)
            .setOnClickListener {
                this.dismiss()
            }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Removes this fragment before show adds it again. An exception from either step, such
            // as showing after the host saved its state, is printed and the dialog does not
            // appear.
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
