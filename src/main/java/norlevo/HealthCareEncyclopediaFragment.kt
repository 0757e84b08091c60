/*
 * Fragment that shows the encyclopedia layout for one consult and asks its presenter to load data
 * for that consult. The consult id travels in the fragment arguments from newInstance to
 * onCreateView.
 */
package norlevo

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R

class HealthCareEncyclopediaFragment : BaseFragment(), HealthCareEncyclopediaView {

    companion object {
        /**
         * Stores the id under consultId, the same key onCreateView reads; a null id is stored as
         * well and leads to no load.
         */
        fun newInstance(param1: String?): HealthCareEncyclopediaFragment? = HealthCareEncyclopediaFragment().apply {
            arguments = Bundle().apply {
                putString("consultId", param1)
            }
        }
    }

    private var view: View? = null
    private var waCareCore: WaCareCore? = null
    private var context: Context? = null
    private var presenter: HealthCareEncyclopediaPresenter = HealthCareEncyclopediaPresenter(this, HealthCareEncyclopediaInteractor())

    private fun setContext(context: Context) {
        this.context = context
    }

    /**
     * Below API 23 only this Activity overload stores the context; from API 23 the Context
     * overload does it, so the field is set on both older and newer API levels.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.setContext(activity)
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.setContext(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        waCareCore = activity?.applicationContext as WaCareCore
        // The view is inflated and cached once per fragment instance, so the load request also
        // runs only once, even when the view is created again.
        if (view == null) {
            view = inflater.inflate(R.layout.health_care_encyclopedia_fragment, container, false)
            val consultId = arguments?.getString("consultId")
            if (consultId != null) {
                presenter.loadEncyclopedia(consultId)
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
