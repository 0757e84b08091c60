/*
 * Shows the invite-a-friend screen: the user's code, a share link, reward missions and a dialog of
 * friends who registered. onCreate sets the layout, fills the code, binds clicks, then asks the
 * presenter for missions and invite history and requests a dynamic link. Results come back through
 * the MissionView callbacks and onStrings. showMissionList renders its result at once.
 * showFriendInviteHistory and onStrings only store theirs in inviteHistory and shareLink, which
 * are read later when the user opens the dialog or shares. waCareCore is lateinit and is read
 * inside onCreate, so it must be assigned before onCreate runs.
 */
package com.selvedex.wacare.Setting.MarketingPlanning

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.sharefriend.MissionView
import app.sharefriend.ShareFriendInteractor
import app.sharefriend.ShareFriendPresenter
import app.sharing.ShareIntentUtil
import base.AppInjectBaseActivity
import callback.SearchRequester
import callback.StringPairCallback
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import java.util.HashMap

class   ShareFriendActivity : AppInjectBaseActivity(), MissionView ,StringPairCallback{
    /**
     * Built with this activity as its view; onDestroy forwards to it so the presenter can drop
     * that reference.
     */
    private val presenter: ShareFriendPresenter = ShareFriendPresenter(this, ShareFriendInteractor())
    lateinit var waCareCore : WaCareCore
    /**
     * Stays empty until onStrings delivers the dynamic link, so sharing earlier sends the message
     * without a link.
     */
    private var shareLink: String = ""
    /**
     * Keyed by view id. A lookup that returns null is not stored, so it is retried on the next
     * call.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    /**
     * Null until showFriendInviteHistory runs; the dialog then fills no rows.
     */
    private var inviteHistory: List<FriendInviteHistoryModel>? = null
    override fun showMissionList(missionList: List<MissionModel>) {
        // Posts all view work to the UI thread, whatever thread the presenter calls back from.
        runOnUiThread {
            // Clears rows from any earlier call so a repeated result does not duplicate them.
            val containerFabButton = (findCachedView(R.id.getPricingMainLayout) as LinearLayout).apply {
                removeAllViews()
            }
            // Adds Price only for missions whose state is neither "Unavailable" nor "Available",
            // that is, already claimed. Prices 50 (claimed) and 100 (Available) give a total of
            // 50.
            var totalPrice = 0;
            var totalPeople = 0
            missionList?.also {
                for (i in missionList.indices) {
                    val mainElementView =
                        layoutInflater.inflate(R.layout.recommend_friend_item, null)
                    val contentTitle = mainElementView.findViewById<AppCompatTextView>(R.id.contentTitle)
                    val pricing = mainElementView.findViewById<AppCompatTextView>(R.id.pricing)
                    val getPricingState = mainElementView.findViewById<AppCompatTextView>(R.id.getPricingState)

                    // Reads the "Count" and "Price" keys of detail. A missing map or key prints as
                    // "null" in the text.
                    contentTitle.text = "累積 ${missionList[i].detail?.get("Count")} 位註冊"
                    pricing.text = "$ ${missionList[i].detail?.get("Price")} 元"
                    val missionState = missionList[i].state
                    if (missionState == "Unavailable") {
                        getPricingState.text = "未完成"
                        getPricingState.setTextColor(resources.getColor(R.color.waCare_f08327))
                        getPricingState.setBackgroundResource(R.drawable.outline_orange)
                        getPricingState?.setOnClickListener {
                        }
                    } else if (missionState == "Available") {
                        // Falls back to "0" when the mission has no id.
                        val missionId = missionList[i].missionId?:"0"
                        getPricingState.text = "領取"
                        getPricingState.setTextColor(resources.getColor(R.color.waCare_ffffff))
                        getPricingState.setBackgroundResource(R.drawable.button_rounded_orange)
                        getPricingState?.setOnClickListener {
                            // Disabled on the first tap to stop repeated claims. The button stays
                            // disabled until another showMissionList call rebuilds the rows.
                            getPricingState.isEnabled = false
                            presenter.requestMissionDetail("InviteMission",missionId)
                        }
                    } else {
                        getPricingState.text = "已領取"
                        getPricingState.setTextColor(resources.getColor(R.color.waCare_ffffff))
                        getPricingState.setBackgroundResource(R.drawable.bg_cccccc_rounded)
                        // A missing Price counts as 0.
                        totalPrice += missionList[i].detail?.get("Price")?:0
                        getPricingState?.setOnClickListener { }
                    }
                    // Assigned rather than added, so the shown head count is the last mission's
                    // userInvitationsCount. Null gives 0. An empty list leaves it at 0.
                    totalPeople = missionList[i].userInvitationsCount?:0
                    containerFabButton.addView(mainElementView)
                }
                (findCachedView(R.id.totalPricing) as TextView?)?.text = "$${totalPrice} 元"
                (findCachedView(R.id.totalPeople) as TextView?)?.text = "${totalPeople.toString()} 人"
            }
        }
    }

    /**
     * Returns null when the id is not in the current layout; callers that cast without "?" will
     * then throw.
     */
    private fun findCachedView(property_Id: Int): View? {
        var cachedView = viewCache[property_Id]
        if (cachedView == null) {
            cachedView = findViewById(property_Id)
            if (cachedView != null) {
                viewCache[property_Id] = cachedView
            }
        }
        return cachedView
    }
    /**
     * The layout has six fixed rows. Entries after the sixth are ignored, and rows with no entry
     * keep their layout defaults.
     */
    fun showInviteHistoryDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.add_friend_list_alert, null)
        val dialog = Dialog(this, R.style.Dialog_Fullscreen_Transparent)
        val closeAlert = view.findViewById<AppCompatImageView>(R.id.closeAlert)
        val confirm = view.findViewById<AppCompatTextView>(R.id.confirm)
        val userPic1 = view.findViewById<AppCompatImageView?>(R.id.userPic1)
        val userPic2 = view.findViewById<AppCompatImageView?>(R.id.userPic2)
        val userPic3 = view.findViewById<AppCompatImageView?>(R.id.userPic3)
        val userPic4 = view.findViewById<AppCompatImageView?>(R.id.userPic4)
        val userPic5 = view.findViewById<AppCompatImageView?>(R.id.userPic5)
        val userPic6 = view.findViewById<AppCompatImageView?>(R.id.userPic6)
        val createUserTime1 = view.findViewById<TextView>(R.id.createUserTime1)
        val createUserTime2 = view.findViewById<TextView>(R.id.createUserTime2)
        val createUserTime3 = view.findViewById<TextView>(R.id.createUserTime3)
        val createUserTime4 = view.findViewById<TextView>(R.id.createUserTime4)
        val createUserTime5 = view.findViewById<TextView>(R.id.createUserTime5)
        val createUserTime6 = view.findViewById<TextView>(R.id.createUserTime6)
        val userName1 = view.findViewById<TextView>(R.id.userName1)
        val userName2 = view.findViewById<TextView>(R.id.userName2)
        val userName3 = view.findViewById<TextView>(R.id.userName3)
        val userName4 = view.findViewById<TextView>(R.id.userName4)
        val userName5 = view.findViewById<TextView>(R.id.userName5)
        val userName6 = view.findViewById<TextView>(R.id.userName6)

        inviteHistory?.let { history ->
            for (i in history.indices) {
                // Maps the zero-based index to rows 1 to 6. Indexes 6 and above match no branch.
                when (i + 1) {
                    1 -> {
                        WaCareCore.loadImageWithGlide(this, history[i].userPicUri, userPic1, null)
                        createUserTime1.text = history[i].inviteDate
                        userName1.text = "\"" + history[i].userNickName + "\"成功註冊"
                    }

                    2 -> {
                        WaCareCore.loadImageWithGlide(this, history[i].userPicUri, userPic2, null)
                        createUserTime2.text = history[i].inviteDate
                        userName2.text = "\"" + history[i].userNickName + "\"成功註冊"
                    }

                    3 -> {
                        WaCareCore.loadImageWithGlide(this, history[i].userPicUri, userPic3, null)
                        createUserTime3.text = history[i].inviteDate
                        userName3.text = "\"" + history[i].userNickName + "\"成功註冊"
                    }

                    4 -> {
                        WaCareCore.loadImageWithGlide(this, history[i].userPicUri, userPic4, null)
                        createUserTime4.text = history[i].inviteDate
                        userName4.text = "\"" + history[i].userNickName + "\"成功註冊"
                    }

                    5 -> {
                        WaCareCore.loadImageWithGlide(this, history[i].userPicUri, userPic5, null)
                        createUserTime5.text = history[i].inviteDate
                        userName5.text = "\"" + history[i].userNickName + "\"成功註冊"
                    }

                    6 -> {
                        WaCareCore.loadImageWithGlide(this, history[i].userPicUri, userPic6, null)
                        createUserTime6.text = history[i].inviteDate
                        userName6.text = "\"" + history[i].userNickName + "\"成功註冊"
                    }
                }
            }
        }
        // Both buttons only dismiss; nothing is sent back to the activity.
        closeAlert.setOnClickListener { dialog.dismiss() }
        confirm.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(view)
        // Back and outside taps cannot close it, so closeAlert and confirm are the only ways out.
        dialog.setCancelable(false)
        dialog.show()
    }
    override fun showFriendInviteHistory(_userInfoList: List<FriendInviteHistoryModel>) {
        // Only stores the list; a dialog that is already open is not refreshed.
        inviteHistory = _userInfoList
    }

    /**
     * Must run after setContentView so the cached lookups find the views. The second share icon
     * reuses the first one's handler by calling performClick on it.
     */
    fun bindClickListeners() {

        (findCachedView(R.id.copyUserCode) as AppCompatImageView?)?.setOnClickListener {
            // Copies whatever text myUserCode currently shows, which showUserCode set from
            // clientModel.userCode.
            waCareCore.copyToClipboard(
                (findCachedView(R.id.myUserCode) as AppCompatTextView).text.toString(),
                "複製成功",
                this
            )
        }

        (findCachedView(R.id.shareAddFriendLink1) as AppCompatImageView?)?.setOnClickListener {
            // Used as the app chooser title.
            val title = getString(R.string.familyAddfriendInvite_textView_chooseAPP)
            // Appends shareLink after a line break, so the text holds the link only once onStrings
            // has run.
            ShareIntentUtil.shareText(
                it.context,
                "Hi, 快用我的推薦碼連結，來免費領取WaCare的購課金，一起來上課吧！\n" + shareLink,
                title
            )
        }

        (findCachedView(R.id.shareAddFriendLink2) as AppCompatImageView?)?.setOnClickListener {
            (findCachedView(R.id.shareAddFriendLink1) as AppCompatImageView?)?.performClick()
        }
        (findCachedView(R.id.back) as AppCompatImageView?)?.setOnClickListener { finish() }

        (findCachedView(R.id.openAddFriendHistory) as AppCompatTextView?)?.setOnClickListener {
            // Reads inviteHistory at tap time, so it shows whatever history has arrived by then.
            showInviteHistoryDialog()
        }
    }

    /**
     * The type argument is ignored; any dynamic link delivered here replaces shareLink.
     */
    override fun onStrings(dynamicLink: String, type: String) {
        shareLink = dynamicLink
    }

    /**
     * Casts without "?", so it throws if myUserCode is missing from the layout.
     */
    fun showUserCode() {
        (findCachedView(R.id.myUserCode) as AppCompatTextView).text =
            waCareCore.clientModel.userCode
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Has to come before showUserCode and bindClickListeners, because both look up views in
        // this layout.
        setContentView(R.layout.recommend_friend_activity)
        showUserCode()
        bindClickListeners()
        // Missions and history are requested separately; they may arrive in either order, since
        // each callback touches only its own state.
        presenter.requestMissions("InviteMission")
        presenter.requestFriendInviteHistory()
        loadShareUrl()
    }

    override fun onDestroy() {
        // The presenter is released before super.onDestroy.
        presenter.onDestroy()
        super.onDestroy()
    }
    private fun loadShareUrl() {
        // These entries are passed with the base URL to createDynamicLink; userCode comes from the
        // same clientModel that showUserCode displays.
        val param = HashMap<String,String>()
        param.put("couponType","Home")
        param.put("userCode",waCareCore.clientModel.userCode)
        param.put("inviteLogin","true")
        param.put("openExternalBrowser","1")
        // The base URL is waCourseHost, then "/", the language code and "/home/". This activity is
        // passed as the callback, so the link arrives in onStrings.
        SearchRequester.createDynamicLink(waCareCore.getApiPathModel().waCourseHost + "/" +waCareCore.getLanguageCode()+"/home/",this,param,"ShareFriendActivity",this)
    }
}
