/*
 * Shows a dialog with a checkable question list and reports the chosen question to the
 * `ExamResultCallback` listener. `newInstance` stores the question map as a JSON string and the
 * exam id in the arguments. `onViewCreated` decodes the JSON and hands it to a new
 * `QuestionAdapter` in `setupList`. Confirm sends the map, the selected position and the exam id,
 * then dismisses the dialog; cancel only dismisses it.
 */
package app.exam2

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selvedex.wacare.CommonUtility.BaseDialogFragment
import com.selvedex.wacare.R
import kotlinx.android.synthetic.main.activity_family_addlist_dialog_fragment.*

class QuestionDialogFragment : BaseDialogFragment<ExamResultCallback>() {
    // These argument keys are written in `newInstance` and read back in `onViewCreated` and by the
    // confirm button.
    private val questionListArg = "questionList"
    private val examIdArg = "examId"

    // Null until `setupList` runs; in that state confirm would send a null map and "0".
    private var adapter: QuestionAdapter? = null

    private fun setupList(questionMap: Map<String, String>?) {
        tvDialogTitle.text = ""
        setupButtons()
        rvDialogAddList.setHasFixedSize(false)
        rvDialogAddList.layoutManager = LinearLayoutManager(
            context
        )
        adapter = QuestionAdapter()
        rvDialogAddList.adapter = adapter

        adapter?.questionMap = questionMap
    }

    private fun setupButtons() {
        tvDialogConfirm.setOnClickListener {
            // the selected answer is passed 1-based, 0 when nothing is checked
            getListener()?.onExamResult(adapter?.questionMap, ((adapter?.checkedStates?.indexOfFirst { it } ?: -1) + 1).toString(), arguments?.getString(examIdArg) ?: "")
            dismiss()
        }
        tvDialogCancel.setOnClickListener {
            dismiss()
        }
    }

    // A subclass keeps the generic `Map<String, String>` type, so Gson can read it for `fromJson`.
    class QuestionMapTypeToken : TypeToken<Map<String, String>>()


    // Declared as an instance method, so it is called on an existing fragment and returns a
    // different, new one.
    fun newInstance(
        questionList: Map<String, String>,
        examId: String
    ): QuestionDialogFragment {
        val fragment = QuestionDialogFragment()

        val bundle = Bundle()
        bundle.putString(questionListArg, Gson().toJson(questionList))
        bundle.putString(examIdArg, examId)
        fragment.arguments = bundle

        return fragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // A transparent window background lets only the inflated layout's own background show.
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

        val jsonString = arguments?.getString(questionListArg) ?: ""
        // A missing or empty argument yields a null map, so the adapter shows zero rows.
        val list = (if (jsonString.isNotEmpty()) Gson().fromJson<Map<String, String>>(
            jsonString,
            QuestionMapTypeToken().type
        ) else null)

        setupList(list)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Removes this fragment before showing it again; an exception from either step is
            // printed and not rethrown.
            manager.beginTransaction()
                .remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
