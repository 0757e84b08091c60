/*
 * Shows paged consult results for a search keyword. onCreateView inflates the layout and runs
 * initViews, which loads expert categories from the DAO, builds the ConsultViewModel and an
 * ExpertSearchMainPresenter, attaches an ExpertListAdapter and starts observing consults from the
 * view model. Each emitted PagedList reaches the adapter through onConsultLoaded, showConsultList
 * and notifyPresenterExpertList, the last step on the UI thread. onError toggles the empty-state
 * text and showExpertInfo may open a share dialog.
 */
package app.expert.search2

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import androidx.paging.PagedList
import app.dialog.ShareDataDialog
import app.expert.video2.ConsultViewModel
import app.expert.video2.TorraVexView
import app.expert2.ExpertSearchCallback
import app.expert2.ExpertSearchInteractor
import app.expert2.ExpertSearchMainPresenter
import app.expert4.ExpertDao
import app.expert6.ExpertCategoryDao
import app.expertise.dao.ExpertExpertiseDao
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Expert.TorraVex.TorraVexModel
import com.selvedex.wacare.Expert.expertDetail.AvailabilityModel
import com.selvedex.wacare.Expert.model.OrganizationModel
import com.selvedex.wacare.Expert.model.TopicViewModel
import com.selvedex.wacare.Home.Model.ConsultModel
import com.selvedex.wacare.Home.Model.SearchKeyWordModel2
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert
import com.selvedex.wacare.SQLite.Expert.expertCategory.data.ExpertCategory
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import javax.inject.Inject

/**
 * Shows consult results for the keyword passed in; of the TorraVexView and ExpertSearchCallback
 * callbacks, only onError and showExpertInfo do any work here.
 */
class HomeSearchConsultFragment(private val keyword:String? = null): BaseFragment() ,
                                                              TorraVexView, ExpertSearchCallback {

    /**
     * Taken straight from the inflated root in onCreateView, not through findCachedView.
     */
    private var recyclerView: RecyclerView? = null
    private var consultViewModel: ConsultViewModel? = null
    /**
     * Replaced by each setupRecyclerView call; notifyPresenterExpertList submits to whichever
     * adapter is current.
     */
    private var adapter: ExpertListAdapter? = null
    private var appContext:Context?=null
    private var waCareCore:WaCareCore?=null
    /**
     * Filled in initViews from mCategoryDao and handed to the adapter; the DAO result must be an
     * ArrayList or the cast throws.
     */
    private var categories:ArrayList<ExpertCategory> = arrayListOf()
    /**
     * Built in initViewModel; it stays null if that step throws, and setupRecyclerView's
     * presenter!! then fails.
     */
    private var presenter: ExpertSearchMainPresenter? = null
    /**
     * All injected fields must be set before onCreateView: initViews reads mCategoryDao, and
     * initViewModel passes the factory and all three DAOs on.
     */
    @Inject lateinit var factory: ViewModelProvider.Factory
    @Inject lateinit var mExpertDao: ExpertDao
    @Inject lateinit var mExpertiseDao: ExpertExpertiseDao
    @Inject lateinit var mCategoryDao: ExpertCategoryDao

    // Looks up a view by id, caching it for later lookups
    inline fun <reified T : View> Fragment.findCachedView(@IdRes id: Int): T? {
        // Ids that are not found are not cached and are looked up again next time; because T is
        // reified, the cast throws if an id is requested as the wrong view type.
        var cachedView = viewCache[id]
        if (cachedView == null) {
            cachedView = view?.findViewById<T>(id)
            if (cachedView != null) {
                viewCache[id] = cachedView
            }
        }
        return cachedView as T?
    }

    /**
     * Cleared in onDestroyView, so views from a destroyed hierarchy are not returned after the
     * view is recreated.
     */
    val viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() = viewCache.clear()

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Stores the context here only below API 23; the Context overload stores it on every
        // version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) setContext(activity)
    }

    @TargetApi(23)
    override fun onAttach(context: Context) {
        super.onAttach(context)
        setContext(context);
    }

    private fun setContext(context: Context){
        appContext = context;
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // A new hierarchy is inflated on every call, and initViews repeats the full setup for it.
        val root = inflater.inflate(R.layout.home_search_consult_fragment, container, false)
        recyclerView = root?.findViewById(R.id.recycler_view)
        initViews()
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun loadConsultList(){

        // An empty string becomes null, while a non-empty keyword such as flu passes through
        // unchanged.
        val keyword = keyword?.run{this.ifEmpty { null }}
        val consultEntity = consultViewModel?.let{
            // Joins language and country, e.g. en and US give en_US; a null waCareCore yields
            // null_null because the template prints null.
            val keywordLangId = "${waCareCore?.languageCode}_${waCareCore?.countryCode}"
            val clientId = waCareCore?.clientModel?.clientID
            // Requests pages of 20; a missing client id is sent as an empty string, and
            // consultEntity is null when the view model was not created.
            it.loadConsults(this, keyword, 20, keywordLangId, clientId?:"", false)
        }

        // Observed with viewLifecycleOwner so delivery stops with the view; each PagedList goes to
        // showConsultList through onConsultLoaded.
        consultEntity?.observe(
            viewLifecycleOwner
        ) { consultModel: PagedList<ConsultModel> ->
            onConsultLoaded(this, consultModel)
        }

    }

    private fun onConsultLoaded(fragment: HomeSearchConsultFragment, consultModel: PagedList<ConsultModel>) {
        fragment.showConsultList(consultModel)
    }

    /**
     * Runs on the UI thread and does nothing without an activity; code 0 shows the empty-state
     * text, any other code hides it, and message is not displayed.
     */
    override fun onError(errorCode: Int, message: String) {
        activity?.runOnUiThread{
            setNullItemVisibility(errorCode, this)
        }
    }

    private fun setNullItemVisibility(errorCode: Int, fragment: HomeSearchConsultFragment){
        // A nullItem missing from the layout ends the method without change.
        if(errorCode == 0) {
            val nullItem: AppCompatTextView = fragment.findCachedView<AppCompatTextView>(R.id.nullItem) ?: return
            nullItem.visibility = View.VISIBLE
        }
        else{
            val nullItem: AppCompatTextView = fragment.findCachedView<AppCompatTextView>(R.id.nullItem) ?: return
            nullItem.visibility = View.GONE
        }
    }

    override fun showCouponName(couponId: Int, couponName: String?) {
    }

    override fun showSearchKeywords(searchKeyWordModel2List: ArrayList<SearchKeyWordModel2>) {
    }

    override fun showMessage(content: String) {
    }

    fun setupRecyclerView(){
        val linearLayoutManager = LinearLayoutManager(appContext)
        // VERTICAL is also LinearLayoutManager's default orientation.
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        // Throws a NullPointerException if appContext, waCareCore or presenter is still null, so
        // initViewModel must succeed first; this fragment is passed as the callback.
        adapter = ExpertListAdapter(appContext!!, categories, waCareCore!!, presenter!!, this)
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager= linearLayoutManager
    }

    fun initViews(){
        // Set before initViewModel, which needs waCareCore to build the presenter.
        waCareCore = context?.applicationContext as WaCareCore
        categories = mCategoryDao.categoryIdsAndNames as ArrayList<ExpertCategory>
        // Order matters: initViewModel creates the presenter the adapter needs, and the adapter
        // must exist before loaded pages are submitted, since submitting to a null adapter does
        // nothing.
        initViewModel()
        setupRecyclerView()
        loadConsultList()
    }

    fun initViewModel(){
        try{
            val viewModelFactory = factory
            // Scoped to this fragment's ViewModelStore.
            consultViewModel = ViewModelProvider(this, viewModelFactory).get(ConsultViewModel::class.java)
            // Any exception in this block is only printed, leaving consultViewModel or presenter
            // null.
            presenter = ExpertSearchMainPresenter(appContext!!, waCareCore!!, ExpertSearchInteractor(),
                mExpertDao, mExpertiseDao, mCategoryDao)
        }
        catch(e:Exception){
            e.printStackTrace()
        }
    }

    override fun showOrganizationResults(organizationList: List<Expert>?, organization: OrganizationModel?) {}

    override fun showExpertResults(expertArrayList: List<Expert>?) {}

    override fun showExpertInfo(expert: Expert?) {
        // Runs on the UI thread; showFavoriteDialog opens a dialog only for a non-null expert
        // whose isFavorite is true.
        activity?.runOnUiThread{
            showFavoriteDialog(expert, this)
        }
    }

    override fun showTorraVex(result: kotlin.collections.ArrayList<TorraVexModel>) {}

    override fun showTopics(result: kotlin.collections.List<TopicViewModel>?){}

    override fun showFavoriteState(isFavorite: Boolean?){}

    override fun showScheduleTime(availabilityModel: AvailabilityModel?){}

    override fun showExpertProfile(expert: Expert?){}

    override fun showExpertDetail(expert: HttpResult<Expert>?){}

    private fun showFavoriteDialog(expert: Expert?, fragment: HomeSearchConsultFragment) {
        if(CommonHelper.isNotNull(expert)) {
            if(expert!!.isFavorite){
                val missionDialog = ShareDataDialog.newInstance(expert, null)
                // Shown with the tag HomeSearchConsultFragment; nothing happens when
                // fragmentManager is null.
                fragment.fragmentManager?.let{missionDialog.show(it, "HomeSearchConsultFragment")}
            }
        }
    }

    fun showConsultList(expertList: PagedList<ConsultModel>) {
        // Posts to the UI thread; without an activity the list is dropped.
        activity?.runOnUiThread{
            notifyPresenterExpertList(this, expertList)
        }
    }

    private fun notifyPresenterExpertList(fragment: HomeSearchConsultFragment, expertList: PagedList<ConsultModel>) {
        // Does nothing while adapter is null.
        fragment.adapter?.submitList(expertList)
    }

    override fun showProgress(){}

    fun hideProgress(){}

    override fun showEmpty(){}

    override fun onDone() {}
}
