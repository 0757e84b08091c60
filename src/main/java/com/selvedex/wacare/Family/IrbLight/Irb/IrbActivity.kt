/*
 * Shows a searchable list of IRB entries for the current user. onCreate resolves the user id from
 * the local user record or the client model, builds the user info from the launching intent or
 * from defaults, binds an empty list to the recycler view and wires the search box. Submitting a
 * non-empty trimmed query asks IrbPresenter to search, and onIrbListLoaded then fills the adapter
 * or shows the no-data text.
 */
package com.selvedex.wacare.Family.IrbLight.Irb

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import base.AppInjectBaseActivity
import app.irb.IrbFetcher
import app.irb.IrbListAdapter
import app.irb.IrbListListener
import presenter.IrbPresenter
import app.db.friend.FamilyFriendDao
import app.display2.DeviceDao
import app.display2.UserInfoDao
import app.family3.SpaceItemDecoration
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Family.IrbLight.IrbModel
import com.selvedex.wacare.Family.Model.UserInfoModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel
import javax.inject.Inject

/**
 * IrbActivity - IRB list and search screen.
 */
class IrbActivity : AppInjectBaseActivity(), IrbListListener {

    // Properties
    private var irbAdapter: IrbListAdapter? = null
    private var userInfoSQLiteModel: UserInfoSQLiteModel? = null
    /**
     * Id of the signed-in user: the local record's uid when there is one, otherwise the client id.
     */
    private var userUid: String? = null
    private var userInfoModel: UserInfoModel? = null
    /**
     * Holds the intent user's own userId when that is non-empty, otherwise userUid.
     */
    private var familyId: String? = null

    @Inject
    lateinit var waCareCore: WaCareCore

    @Inject
    lateinit var userInfoDAO: UserInfoDao

    @Inject
    lateinit var agreementDAO: DeviceDao

    @Inject
    lateinit var apiService: FamilyFriendDao

    private lateinit var context: Context
    /**
     * Created as the activity is constructed, so it already exists when the editor listener calls
     * searchIrbList.
     */
    private val irbPresenter = IrbPresenter(this, IrbFetcher(), this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_family_irb)
        // Must run first, because initUserInfoFromIntent reads userUid and setupRecyclerView binds
        // irbAdapter, and both are set here.
        initClientState()
        initUserInfoFromIntent()
        setupRecyclerView()
        setupListeners()
    }

    private fun initClientState() {
        context = this
        irbAdapter = IrbListAdapter(waCareCore, /* isHistoryList = */ false)
        userInfoSQLiteModel = userInfoDAO.getUserInfo()
        // Example: with no stored user record, uid is null and the client id becomes userUid.
        userUid = userInfoSQLiteModel?.uid ?: waCareCore.clientModel.clientID
    }

    private fun initUserInfoFromIntent() {
        if (intent.getSerializableExtra(waCareCore.extraTagModel.userInfoTag) != null) {
            // The extra is read a second time; the cast only runs after the null check above has
            // passed.
            val infoMode = intent.getSerializableExtra(waCareCore.extraTagModel.userInfoTag) as UserInfoModel
            // An empty userId falls through to createDefaultUserInfo, as does a missing extra.
            if (infoMode.userId.isNotEmpty()) {
                familyId = infoMode.userId
                // The passed model is changed in place: a member id F and current user U end as
                // userId U and familyId F.
                infoMode.userId = userUid
                infoMode.familyId = familyId
                userInfoModel = infoMode
                return
            }
        }
        createDefaultUserInfo()
    }

    private fun createDefaultUserInfo() {
        // With no family member given, the family id is the user's own id.
        familyId = userUid
        val model = UserInfoModel()
        model.userNickName = userInfoSQLiteModel?.userNickName
            ?: waCareCore.clientModel.clientName
        model.userId = userUid
        model.familyId = familyId
        userInfoModel = model
    }

    private fun setupRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(R.id.rvIrbSearchList)
        recyclerView.adapter = irbAdapter
        val divider = Color.parseColor("#EFEFEF")
        // A 1 dp divider in the parsed color between rows; the other two arguments are passed to
        // SpaceItemDecoration as they are.
        recyclerView.addItemDecoration(SpaceItemDecoration(CommonHelper.systemDpToPx(1), divider, 0, true))
        irbAdapter?.setIrbModels(arrayListOf())
    }

    private fun setupListeners() {
        findViewById<AppCompatImageView>(R.id.ivIrbBack).setOnClickListener { finish() }

        val input = findViewById<EditText>(R.id.svIrbSearchText)
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        input.setOnEditorActionListener { _, actionId, event ->
            val isEnterKey = event != null && event.keyCode == KeyEvent.KEYCODE_ENTER &&
                event.action == KeyEvent.ACTION_DOWN
            // Enter is taken only on key-down, so a single press sends one search; any IME action
            // other than Done is ignored.
            if (isEnterKey || actionId == EditorInfo.IME_ACTION_DONE) {
                val query = findViewById<EditText>(R.id.svIrbSearchText).text.toString().trim()
                // Blank or whitespace-only input never reaches the presenter.
                if (query.isNotEmpty()) {
                    irbPresenter.searchIrbList(null, query)
                }
            }
            false
        }

        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // Looked up as nullable, so a layout without the clear icon makes this watcher do
                // nothing.
                val clearIcon = findViewById<AppCompatImageView?>(R.id.ivIrbCloseIcon) ?: return
                val text = findViewById<EditText>(R.id.svIrbSearchText).text.toString()
                // INVISIBLE keeps the icon's space, unlike GONE, so the input does not shift as
                // text appears.
                clearIcon.visibility = if (text.isNotEmpty()) View.VISIBLE else View.INVISIBLE
            }
        })

        findViewById<AppCompatImageView?>(R.id.ivIrbCloseIcon)?.setOnClickListener {
            // Clearing the text triggers the watcher above, which hides the icon again; the shown
            // results stay as they are.
            findViewById<EditText?>(R.id.svIrbSearchText)?.setText("")
        }
    }

    override fun onIrbListLoaded(irbList: ArrayList<IrbModel>) {
        val noDataText = findViewById<AppCompatTextView>(R.id.tvIrbNoData)
        // An empty result swaps in a new empty list and shows the no-data text; a non-empty one is
        // handed over and the text is removed from layout with GONE.
        if (irbList.isEmpty()) {
            irbAdapter?.setIrbModels(arrayListOf())
            noDataText.visibility = View.VISIBLE
        } else {
            irbAdapter?.setIrbModels(irbList)
            noDataText.visibility = View.GONE
        }
    }
}
