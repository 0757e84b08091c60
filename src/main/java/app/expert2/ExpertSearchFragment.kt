/*
 * Shows a searchable, pull-to-refresh list of experts, filtered by category tabs. Setup runs in
 * onActivityCreated: it wires a presenter and a shared ExpertViewModel, then the list adapter and
 * the keyboard search action, then an initial search, and builds the tabs last. Each search reads
 * the keyword field and the categoryId and allTabSelected fields, which tab selection writes. It
 * builds a RequestFilterModel for the first 20 results and observes the paged list the view model
 * returns, pushing each list into the adapter on the UI thread. The contract callbacks
 * onResultCount and onCategoryTabChanged also do their work on the UI thread.
 */
package app.expert2

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import base.BaseFragment
import app.expert6.ExpertCategoryDao
import androidx.paging.PagedList as Resource
import com.google.android.material.tabs.TabLayout
import com.selvedex.wacare.Expert.expertMain.ExpertModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Expert.expertCategory.data.ExpertCategory
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel

class ExpertSearchFragment : BaseFragment(),
    SwipeRefreshLayout.OnRefreshListener,
    ExpertSearchFragmentContract  {

  private var rootView: View? = null
  private var viewModel: ExpertViewModel? = null
  private var adapter: ExpertListAdapter? = null
  private var keyword: String? = null
  private var categoryId: String? = null

  private var presenter: ExpertSearchPresenterImpl? = null

  /**
   * Must be assigned before onActivityCreated; setupRecyclerView reads it and would throw
   * UninitializedPropertyAccessException otherwise.
   */
  lateinit var mCategoryDao: ExpertCategoryDao
  lateinit var waCareCore: WaCareCore
  /**
   * Used to get the ExpertViewModel scoped to the activity, so fragments of the same activity
   * share one instance.
   */
  lateinit var factory: ViewModelProvider.Factory

  /**
   * True while the tracking tab is selected; sent with the search request as the subscription filter
   */
  private var allTabSelected: Boolean? = true

  /**
   * Order matters: initViewModel creates the presenter that setupRecyclerView hands to the
   * adapter, and search needs the view model. The tabs are built after the first search, which has
   * already run with the default tracking filter.
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    initViewModel()
    setupRecyclerView()
    setupSearchAction()
      search()
      setupCategoryTabs()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // The inflated hierarchy is kept and returned again on later calls instead of inflating a new
    // one when the view is recreated.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.activity_expert_health_forum_search2, container, false)
    }
    return rootView
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * The spinner is cleared as soon as the request is started, not when results arrive;
   * onResultCount clears it as well.
   */
  override fun onRefresh() {
    search()
    view?.findViewById<SwipeRefreshLayout>(R.id.refreshView)?.isRefreshing = false
  }
  
  private fun initViewModel() {
    view?.findViewById<SwipeRefreshLayout>(R.id.refreshView)?.setOnRefreshListener(this)
    val interactor = ExpertSearchInteractor()
    presenter =
      ExpertSearchPresenterImpl(
        interactor
      )
    viewModel = ViewModelProvider(requireActivity(), factory).get(ExpertViewModel::class.java)
  }

  private fun triggerSearch()
  {
      search()
  }
  private fun setCategoryId(id: String?)
  {
    categoryId = id
  }

  private fun setAllTabSelected(w: Boolean?)
  {
    allTabSelected = w
  }

  /**
   * This may be called off the main thread, so the spinner change is posted to the UI thread;
   * count is not used.
   */
  override fun onResultCount(count: Int) {
    activity?.runOnUiThread { view?.findViewById<SwipeRefreshLayout>(R.id.refreshView)?.isRefreshing = false }
  }

  override fun onCategoryTabChanged(which: Int)
  {
    activity?.runOnUiThread { selectAllTab(which) }
  }

  private fun selectAllTab(which: Int)
  {
    // This moves to the All tab only while tracking is the active filter and which is 0. Selecting
    // tab 1 fires onTabSelected, which clears categoryId and allTabSelected and reruns the search.
    if (allTabSelected == true && which == 0) {
      val tabAll = requireView().findViewById<TabLayout>(R.id.tabCategory).getTabAt(1)
      tabAll?.select()
    }
  }

  private fun setupCategoryTabs() {
    try {
      // The DAO list is cast and edited in place. Two synthetic entries go in front so that tab
      // position equals list index: 0 is tracking, 1 is all, 2 is the first stored category.
      val categories = mCategoryDao.all as ArrayList<ExpertCategory>
      val cate0 = ExpertCategory()
      cate0.sort = 0
      cate0.dataName = context?.getText(R.string.tracking).toString()
      categories.add(0, cate0)

      val cate1 = ExpertCategory()
      cate1.sort = 1
      cate1.dataName = getString(R.string.expertFastSearchResults_textView_categoryAll)
      categories.add(1, cate1)

      // Listeners are removed before the tabs are rebuilt, and the new one is added only
      // afterwards. Adding tabs, where the first added tab becomes selected, therefore does not
      // start a search.
      view?.findViewById<TabLayout>(R.id.tabCategory)?.clearOnTabSelectedListeners()
      view?.findViewById<TabLayout>(R.id.tabCategory)?.removeAllTabs()
      for (category in categories) {
        val newTabText = category.dataName.toString()
        view?.findViewById<TabLayout>(R.id.tabCategory)?.newTab()
          ?.setText(newTabText)?.let {
            view?.findViewById<TabLayout>(R.id.tabCategory)?.addTab(it)
          }
      }

      requireView().findViewById<TabLayout>(R.id.tabCategory).addOnTabSelectedListener(object :
        TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
          try {
            // First tab is always tracking
            when {
              // Example: with two stored categories, position 3 maps to categories[3], the second
              // stored one; its categoryId filters the search and the subscription value becomes
              // null.
              tab.position == 0 -> {
                setCategoryId(null)
                setAllTabSelected(true)
              }
              tab.position == 1 -> {
                setCategoryId(null)
                setAllTabSelected(null)
              }
              else -> {
                setAllTabSelected(null)
                setCategoryId(categories[tab.position].categoryId)
              }
            }

            triggerSearch()
          } catch (ex: Exception) {
            ex.printStackTrace()
          }

        }

        override fun onTabUnselected(tab: TabLayout.Tab) {

        }

        override fun onTabReselected(tab: TabLayout.Tab) {
        }
      })

    } catch (ex: Exception) {
      ex.printStackTrace()
    }
  }

  private fun updateAdapter(experts: Resource<ExpertModel>)
  {
    adapter?.submitList(experts)
  }

  private fun forwardExpertList(experts: Resource<ExpertModel>)
  {
    showExperts(experts)
  }

  private fun search() {
    // Blank input becomes null: "  heart " is sent as "heart", and "   " sends no keyword.
    val inputKeyword = view?.findViewById<AppCompatEditText>(R.id.searchKeyWord)?.text?.toString()?.trim()
    keyword = if (!inputKeyword.isNullOrEmpty()) inputKeyword else null

    // Always asks for the first page, offset 0 and limit 20; allTabSelected is passed as the
    // subscription value, null for the All and category tabs.
    val searchRequest = RequestFilterModel.builder<Any>()
      .withLimit(20)
      .withUserId(waCareCore.clientModel?.clientID)
      .withKeywords(keyword)
      .withCategoryId(categoryId)
      .withOffset(0)
      .withConsultSubscribe(allTabSelected)
      .build()

    // The fragment is passed as the contract callback. The returned LiveData is observed with the
    // view's lifecycle, so delivery stops when the view is destroyed.
    val values = viewModel?.loadExperts(searchRequest, this)
    values?.observe(viewLifecycleOwner, Observer { experts -> forwardExpertList(experts) })

  }

  private fun onSearchEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
    // intercept "search" action from keyboard
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      // perform search
      search()
      // Returning true consumes the search action; any other action returns false and gets the
      // default handling.
      return true
    }
    return false
  }

  private fun setupSearchAction() {
    val searchKeyWord = requireView().findViewById<AppCompatEditText>(R.id.searchKeyWord)
    searchKeyWord.setOnEditorActionListener { v, actionId, keyEvent ->
      onSearchEditorAction(v, actionId, keyEvent)
    }
  }

  private fun setupRecyclerView() {
    val linearLayoutManager = LinearLayoutManager(context)

    // The adapter gets the stored category ids and names and the presenter, which initViewModel
    // must already have created; context!! throws if the fragment is detached.
    val categories = mCategoryDao.categoryIdsAndNames as ArrayList<ExpertCategory>
    adapter = ExpertListAdapter(context!!, waCareCore, categories, presenter)

    view?.findViewById<RecyclerView>(R.id.expertRecyclerView)?.setHasFixedSize(false)
    view?.findViewById<RecyclerView>(R.id.expertRecyclerView)?.layoutManager = linearLayoutManager
    view?.findViewById<RecyclerView>(R.id.expertRecyclerView)?.adapter = adapter
  }

  /**
   * submitList always runs on the UI thread, whatever thread calls this.
   */
  fun showExperts(expertList: Resource<ExpertModel>) {
    activity?.runOnUiThread {
      updateAdapter(expertList)
    }
  }
}
