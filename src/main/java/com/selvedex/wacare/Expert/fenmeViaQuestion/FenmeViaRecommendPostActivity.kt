/*
 * An activity that shows one forum question as a header above a paged list of its replies, and
 * lets the user reply, like, report, edit or delete the question. onCreate builds the header, the
 * FenmeViaThemePresenter and the ForumTopicViewModel, then asks the presenter to load the question
 * named in the Intent. The presenter answers through view callbacks such as showCommentDetail,
 * which binds the header and starts observing the paged replies. Replies are composed in a
 * RichEditor, optionally with picked images or a shared video iframe, and are sent through the
 * presenter. The callbacks share state such as commentId, topicComment, selectedMediaUris and
 * haveChange, and results go back to the caller through setResult before finish.
 */
package com.selvedex.wacare.Expert.fenmeViaQuestion

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.AppInjectBaseActivity
import app.consult.FenmeViaBinder
import callback.SearchRequester
import callback.StringPairCallback
import com.google.gson.Gson
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.CommonUtility.NullChecks
import com.selvedex.wacare.Expert.adapter.FenmeViaPhotoAdapter
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivity
import com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemePresenter
import com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeView
import com.selvedex.wacare.Expert.expertMain.ExpertModel
import com.selvedex.wacare.Expert.fenmeViaPost.FenmeViaPostActivity
import com.selvedex.wacare.Expert.fenmeViaPost.ShareLiveVideoActivity
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.Expert.model.CommentReportModel
import com.selvedex.wacare.Expert.model.TargetStatusRequest
import com.selvedex.wacare.Expert.model.TopicCommentModel
import com.selvedex.wacare.Expert.model.TopicViewModel
import com.selvedex.wacare.Expert.viewHolder.FenmeViaQuestionHeader
import com.selvedex.wacare.MainPage.Model.StaticVariable
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.RichEditor.RichEditor
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel
import app.display2.DeviceDao
import app.display2.UserInfoDao
import app.dialog.GeneralDialogFragment
import app.expert.adapter.FenmeViaTopicAdapter
import io.reactivex.disposables.Disposable
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_health_forum_recommend.*
import app.emotion2.ViewUtil
import app.emotion2.Refreshable
import app.net.NetworkUtil
import util.Optional
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import androidx.paging.PagedList
import filepicker.FilePickerLauncher
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import rxview.ViewClicks
import app.expert2.ExpertSearchCallback
import app.sharing.ShareIntentUtil
import app.expert3.ExpertTopicView
import app.callback2.UploadListCallback
import app.family3.ChatRoomUtil
import app.family3.ErrorUtil
import app.forum2.ForumTopicViewModel

class FenmeViaRecommendPostActivity : AppInjectBaseActivity(), FenmeViaThemeView, ExpertTopicView, EasyPermissions.PermissionCallbacks, UploadListCallback, GeneralDialogFragment.OnButtonClickListener, Refreshable, StringPairCallback {
    /**
     * Filled by showDialog and sent by the reportPost click; one instance is reused, so fields
     * from an earlier report stay until they are overwritten.
     */
    private val reportModel = CommentReportModel()
    /**
     * These lateinit fields get no assignment in this class except waCareCore, which onCreate
     * sets. Any of them must be set before initHeaderAndViewModel reads it, because reading an
     * unset lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var mAppContext: Context
    lateinit var waCareCore: WaCareCore
    lateinit var sqliteHelper: DeviceDao
    lateinit var factory: ViewModelProvider.Factory
    lateinit var userInfoDAO: UserInfoDao
    private var userInfo: UserInfoSQLiteModel? = null
    private var presenter: FenmeViaThemePresenter? = null
    private var activityContext: Context? = null
    private var headerView: View? = null
    private var questionHeader: FenmeViaQuestionHeader? = null
    private var viewModel: ForumTopicViewModel? = null
    private var topicComment: TopicCommentModel? = null
    private var questionAdapter: FenmeViaTopicAdapter? = null
    /**
     * Id of the question on screen. It is the parentId filter for replies, the target of like
     * requests and the argument to comment-list loads. It is set from the Intent, from edit
     * results and from showCommentDetail.
     */
    private var commentId: String? = null
    /**
     * Images picked in the file picker that wait for upload. If the list is non-empty, send
     * uploads them instead of calling submitCommentInBackground. onFilesUploaded clears it.
     */
    private var selectedMediaUris: List<Uri>? = null
    private var popupWindow: PopupWindow? = null
    /**
     * Tracks whether the editor holds text. It drives button enablement and whether the image
     * switcher is visible while the bottom bar is open.
     */
    private var hasEditorText = false
    private var callbackListener: Refreshable? = null
    private var commentPosition = 0
    /**
     * Consult link cached by onStrings, so the consult button can reuse it instead of requesting a
     * new one.
     */
    private var dynamicLink = ""
    private val defaultText = ""
    /**
     * Created with the activity at construction time. It is shared by rvForumQuestion and the call
     * to FenmeViaBinder.bindQuestionHeader.
     */
    private var linearLayoutManager = LinearLayoutManager(this)
    private var reportType: String = ""
    /**
     * Request code for editing the question in FenmeViaPostActivity; onActivityResult matches it.
     */
    private val editRequestCode = 10
    /**
     * Request code for ShareLiveVideoActivity; its result is inserted into the editor as an
     * iframe.
     */
    private val shareVideoRequestCode = 103
    /**
     * Switcher child indexes: imageSwitchChild is shown while the bottom input bar is open,
     * defaultSwitchChild while it is closed.
     */
    private val imageSwitchChild = 1
    private var defaultSwitchChild = 0


    // 清空链接预览UI/Presenter
    private fun clearLinkPreviewIfShown() {
            // The removal is posted to the UI thread because presenter callbacks such as showError
            // call this method. The presenter's link preview is also set to null, so the UI and
            // the presenter are reset together.
            if (CommonHelper.isNotNull(llForumQuestionLinkView)) {
                runOnUiThread {
                    llForumQuestionLinkView.removeAllViews()
                    if (CommonHelper.isNotNull(presenter)) {
                        presenter!!.setLinkPreview(null)
                    }
                }
            }
        }

    // 显示删除确认对话框
        private fun showDeleteConfirmDialog(commentId: String) {
            // The comment id is passed as the dialog's first argument. onNegativeClicked later
            // reads an "id" string back from the dialog arguments.
            val dialog = GeneralDialogFragment.newInstance(
                commentId,
                R.string.fenmeViaQuestion_TextView_dialogDeleteTitle,
                R.string.fenmeViaQuestionDelete_TextView_dialogBTNContain,
                0,
                getString(R.string.fenmeViaQuestion_TextView_dialogBTNCancel),
                getString(R.string.fenmeViaQuestion_TextView_dialogBTNDelete),
                R.color.waCare_f08327,
                R.color.waCareRed,
                true,
                false
            )
            // "dialog" is the fragment tag used with supportFragmentManager.
            dialog.show(supportFragmentManager, "dialog")
        }

    // 编辑器初始化与高度/文本监听
    private fun setupEditor() {
        edForumQuestionTypeEditor.setPlaceholder(getString(R.string.fenmeViaQuestion_TextView_textResponse))
        edForumQuestionTypeEditor.setEditorHeight(200)
        edForumQuestionTypeEditor.setPadding(10, 10, 10, 10)
        // Every edit recalculates hasEditorText. That value enables or disables the album,
        // live-video and send buttons and sets the image switcher's visibility.
        edForumQuestionTypeEditor.setOnTextChangeListener(object : RichEditor.OnEditorTextChangeListener {
            override fun onTextChange(text: String?) {
                hasEditorText = CommonHelper.isNotEmpty(text.toString())
                setInputButtonsVisible(hasEditorText)
                updateImageSwitcher()
            }
        })
    }

    // 从 Intent 读取数据与初次触发评论列表加载
    private fun readIntentData() {
        // A serialized TopicCommentModel under "healthComment" wins over a "healthQuestionId"
        // string. If neither is present, or any step throws, a toast is shown and the activity
        // finishes.
        try {
            // 為了讓編輯後的狀態可以傳回上一頁
            commentPosition = intent.getIntExtra("healthCommentPosition", 0)
            if (CommonHelper.isNotNull(intent.getSerializableExtra("healthComment"))) {
                topicComment = (NullChecks.requireNonNull(intent.getSerializableExtra("healthComment")) as TopicCommentModel)
                commentId = NullChecks.requireNonNull(topicComment!!.commentId)
                // presenter is created in initHeaderAndViewModel, so that method must run first;
                // otherwise the safe call silently skips the load.
                presenter?.loadCommentListInBackground(commentId, 2)
            } else if (CommonHelper.isNotEmpty(intent.getStringExtra("healthQuestionId"))) {
                commentId = intent.getStringExtra("healthQuestionId")
                NullChecks.requireNonNull(commentId)
                presenter?.loadCommentListInBackground(commentId, 2)
            } else {
                CommonHelper.showToast(mAppContext, "Can not find related weekly health theme")
                finish()
            }
        } catch (e: Exception) {
            CommonHelper.showToast(mAppContext, "getIntentData error")
            finish()
        }
    }

    // 載入問題詳情分頁流
    private fun loadQuestionDetail() {
        // The filter asks for the first page (PAGE_SIZE items from ZERO_OFFSET) of non-deleted
        // "NewTopic" replies whose parent is commentId, oldest first by CreateTime. A null
        // viewModel or commentId throws inside requireNonNull, which finishes the activity.
        startLoading()
        try {
            NullChecks.requireNonNull(viewModel)
            NullChecks.requireNonNull(commentId)
            val filterModel = RequestFilterModel.builder<Any>()
                .withLanguage(CommonHelper.getLocaleCode())
                .withLimit(StaticVariable.PAGE_SIZE)
                .withOffset(StaticVariable.ZERO_OFFSET)
                .withLevel(3)
                .withOrder("ASC")
                .withParentId(commentId)
                .withIsDelete(java.lang.Boolean.FALSE)
                .withSort("CreateTime")
                .withType("NewTopic")
                .build()
            // Every PagedList emitted for this lifecycle owner is routed to handleQuestionData.
            viewModel!!.observeUserComments(this, filterModel).observe(this) { apiResource ->
                handleQuestionData(
                    apiResource,
                    null
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }


    // 處理問題列表資料
        fun handleQuestionData(apiResource: PagedList<TopicCommentModel>?, topicListView: ExpertSearchCallback?) {
            // A new FenmeViaTopicAdapter is built on every emission before the list is submitted,
            // so the shared header view is attached to the new adapter each time. Exceptions are
            // logged and the list is left as it was.
            try {
                setupQuestionAdapter()
                if (CommonHelper.isNull(questionAdapter)) return
                runOnUiThread {
                    questionAdapter!!.submitList(apiResource)
                }
                stopLoading()
            } catch (e: Exception) {
                ErrorUtil.logError(e)
            }
        }

    // 初始化標頭 View 與 ViewModel
    private fun initHeaderAndViewModel() {
        // Both fields point at this activity. The many activityContext!! uses later depend on this
        // running first in onCreate.
        activityContext = this@FenmeViaRecommendPostActivity
        callbackListener = this
        userInfo = userInfoDAO.userInfo
        // The header is inflated with no parent, so it has no layout params. The params set below
        // give it full width and wrap-content height, so RecyclerView can lay it out.
        headerView = layoutInflater.inflate(R.layout.health_forum_question_header, null)
        questionHeader = FenmeViaQuestionHeader(headerView!!)
        questionHeader!!.tvForumQuestionTitle?.visibility = View.GONE
        // Tapping the header's comment count runs the same consult-or-ask path as the response
        // button.
        questionHeader?.tvForumQuestionComment?.setOnClickListener { tvForumQuestionResponse?.performClick() }
        val lp = RecyclerView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        headerView?.layoutParams = lp
        RecyclerView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        presenter = FenmeViaThemePresenter(this)
        // If factory is unset, the exception is caught and viewModel stays null;
        // loadQuestionDetail then finishes the activity.
        try {
            NullChecks.requireNonNull(factory)
            viewModel = ViewModelProvider(this, factory).get(ForumTopicViewModel::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    // 初始化問題清單 Adapter
    private fun setupQuestionAdapter() {
        // activityContext, headerView and userInfo must already be set, or the !! throws.
        // handleQuestionData catches that and logs it.
        if (CommonHelper.isNotNull(rvForumQuestion)) {
            questionAdapter = null
            questionAdapter = FenmeViaTopicAdapter(
                activityContext!!, headerView!!, View(this), this, userInfo!!.uid
            )
            rvForumQuestion.adapter = questionAdapter
            rvForumQuestion.layoutManager = linearLayoutManager
        }
    }

    // 顯示留言功能窗 Popup
    private fun showCommentPopup(view: View, flag: Int, topicCommentModel: TopicCommentModel) {
        // flag is the position passed to onCommentItemClick; the header's dot button passes 2.
        // With flag 1 only delete is shown, otherwise edit and delete.
        try {
            val inflater = applicationContext.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val contentView = inflater.inflate(R.layout.remove_device_dialog, null)
            contentView.findViewById<TextView>(R.id.connect_device).text =
                getString(R.string.fenmeViaQuestion_TextView_BTNEdit)
            contentView.findViewById<TextView>(R.id.remove_device).text =
                getString(R.string.fenmeViaQuestion_TextView_BTNdelete)
            // Measuring with zero specs means UNSPECIFIED, so the content view reports its natural
            // size before the popup is built.
            contentView.measure(0, 0)
            // The width is a quarter of the screen. The height is 3/40 of the screen for flag 1
            // and 3/20 otherwise. Example: on a 1080x2400 screen the popup is 270 wide and 180
            // high for flag 1, or 270 by 360 otherwise.
            popupWindow = PopupWindow(
                contentView,
                if (flag == 1) waCareCore.loadScreenInfo().screenWidth / 4 else waCareCore.loadScreenInfo().screenWidth / 4,
                if (flag == 1) waCareCore.loadScreenInfo().screenHeight * 3 / 40 else waCareCore.loadScreenInfo().screenHeight * 3 / 20,
                true
            )
            if (flag == 1) {
                contentView.findViewById<TextView>(R.id.connect_device).visibility = View.GONE
            } else {
                contentView.findViewById<TextView>(R.id.connect_device).visibility = View.VISIBLE
            }
            popupWindow?.isTouchable = true
            popupWindow?.isFocusable = true
            popupWindow?.isOutsideTouchable = true
            // A background drawable is set together with isOutsideTouchable, so touches outside
            // the popup dismiss it.
            popupWindow?.setBackgroundDrawable(
                BitmapDrawable(
                    resources,
                    null as Bitmap?
                )
            )
            // The negative y offset pulls the popup up over the anchor's lower third. Example: an
            // anchor 90 pixels high gives an offset of -30.
            popupWindow?.showAsDropDown(
                view,
                0,
                -view.height / 3
            )
            popupWindow?.update()
            // Delete does not remove the comment directly; it opens the confirmation dialog with
            // that comment's id.
            contentView.findViewById<TextView>(R.id.remove_device)
                .setOnClickListener { v: View? ->
                    val showCommentId = topicCommentModel.commentId
                    showDeleteConfirmDialog(showCommentId)
                    popupWindow?.dismiss()
                }
            // Edit opens FenmeViaPostActivity with the whole model. Its result comes back in
            // onActivityResult under editRequestCode.
            contentView.findViewById<TextView>(R.id.connect_device)
                .setOnClickListener { v: View? ->
                    val intent = Intent()
                    intent.setClass(activityContext!!, FenmeViaPostActivity::class.java)
                    intent.putExtra("healthComment", topicCommentModel)
                    startActivityForResult(intent, editRequestCode)
                    popupWindow?.dismiss()
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 統一控制輸入列按鈕顯示/隱藏
    private fun setInputButtonsVisible(visible: Boolean) {
        // Despite the method name, this toggles the enabled state, not the visibility, of the
        // three composer buttons. It posts to the UI thread because it is also called from editor
        // callbacks.
        runOnUiThread {
            CommonHelper.setViewEnabled(
                ivForumQuestionAlbum,
                visible
            )
            CommonHelper.setViewEnabled(
                addLiveVideo,
                visible
            )
            CommonHelper.setViewEnabled(
                ivForumQuestionSend,
                visible
            )
        }
    }

    // 統一設定編輯器可編輯狀態並重置文字
    private fun setEditorFocusable(isFocusable: Boolean) {

        // Focus is cleared before focusability changes. Passing true also empties the editor HTML.
        // hasEditorText is reset in both cases.
        if (CommonHelper.isNotNull(edForumQuestionTypeEditor)) {
            edForumQuestionTypeEditor.clearFocus()
            edForumQuestionTypeEditor.isFocusableInTouchMode = isFocusable
            if (isFocusable) {
                edForumQuestionTypeEditor.html = ""
            }
            hasEditorText = false
        }
    }

    // 更新回文圖片切換器顯示狀態
    private fun updateImageSwitcher() {
        // While the bar-open child is displayed, the switcher shows only if an image preview is
        // visible or the editor has text. Example: bar open, no image and an empty editor gives
        // INVISIBLE. With the other child it is always VISIBLE.
        CommonHelper.setVisibility(
            vsForumQuestionImageChange,
            if (vsForumQuestionImageChange.displayedChild == imageSwitchChild) {
                if (flForumQuestionImageMain.visibility == View.VISIBLE || hasEditorText) View.VISIBLE else View.INVISIBLE
            } else {
                View.VISIBLE
            }
        )
    }

    // 統一底部輸入列顯示/隱藏與切換器狀態
    private fun setBottomBarVisible(visible: Boolean) {
        // The response button is the inverse of the bar: it is hidden while the bar shows. The
        // switcher child is set before updateImageSwitcher runs, because that method reads
        // displayedChild.
        CommonHelper.setVisible(
            llForumQuestionBottomLayout,
            visible
        )
        CommonHelper.setVisible(
            ivForumQuestionAlbum,
            visible
        )
        CommonHelper.setVisible(
            addLiveVideo,
            visible
        )
        CommonHelper.setVisibility(
            tvForumQuestionResponse,
            if (visible) View.INVISIBLE else View.VISIBLE
        )
        vsForumQuestionImageChange.displayedChild = (
            if (visible) imageSwitchChild else defaultSwitchChild
        )
        updateImageSwitcher()
    }

    // 隱藏第一卡片並重載問題詳情
    private fun scheduleHeaderHideAndReload() {
        // Called from bindQuestionHeader and from showError for "getArticle". It hides the
        // header's QA section and restarts the replies query on the UI thread.
        runOnUiThread {
            questionHeader?.llForumQuestionQA?.visibility = View.GONE
            loadQuestionDetail()
        }
    }

    // 隱藏第二卡片
    private fun scheduleSecondHeaderHide() {
        runOnUiThread { questionHeader?.llForumQuestionRisk?.visibility = View.GONE }
    }

    // 開啟相簿選圖（權限已由呼叫端判定）
    private fun openImagePicker() {
        // 102 is the request code that the first branch of onActivityResult matches to receive the
        // picked URIs.
        FilePickerLauncher.launchFilePicker(activityContext!!, 1, 102, false)
    }

    // 顯示問答彈窗（含連結帶出與呼叫 consult 服務）
    private fun showAskConsultDialog(stringPairCallback: StringPairCallback) {
        // The dialog is not cancelable, so back or an outside tap cannot close it; one of its
        // three buttons must.
        val view: View = LayoutInflater.from(this).inflate(R.layout.health_forum_question_alert, null)
        val dialog = Dialog(this, R.style.Dialog_Fullscreen_Transparent)

        val consultBTN = view.findViewById<AppCompatTextView>(R.id.questionConsult)

        val askBTN = view.findViewById<AppCompatTextView>(R.id.questionAsk)
        val closeBTN = view.findViewById<AppCompatTextView>(R.id.questionClose)

        consultBTN.setOnClickListener {
            // A cached link is reopened through onStrings with "consult", which views it with
            // ACTION_VIEW. Otherwise a new link is requested, and the result arrives in the
            // callback's onStrings. This path needs topicComment to be non-null.
            if (dynamicLink !== "") {
                onStrings(dynamicLink, "consult")
            } else {
                val map = HashMap<String, String>()
                map["couponType"] = "ForumTopic"
                map["level"] = "3"
                map["commentId"] = topicComment!!.commentId
                map["topicId"] = topicComment!!.objectId

                // The link target is shortHost + "/health-forum/q/" + the comment id. The map
                // carries coupon type, level, comment id and topic id as extra parameters.
                SearchRequester.createDynamicLink(
                    waCareCore.apiPathModel.shortHost + "/health-forum/q/" + topicComment!!.commentId,
                    stringPairCallback,
                    map,
                    "consult",
                    activityContext!!, waCareCore.apiPathModel.waProPackName
                )
            }

            dialog.cancel()
        }
        // Ask opens the bottom input bar, the same as the response button for users with no
        // consultId.
        askBTN.setOnClickListener { v: View? ->
            setBottomBarVisible(true)
            dialog.cancel()
        }
        closeBTN.setOnClickListener { v: View? -> dialog.cancel() }
        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.show()
    }

    // 綁定問題標頭內容與圖片/互動元件
    private fun bindQuestionHeader(model: TopicCommentModel) {

        // Without a header holder there is nothing to bind, and the reload below is skipped too.
        if (CommonHelper.isNull(questionHeader)) {
            return
        }

        if (CommonHelper.isNotNull(model)) {
            // The AI switch is only ever turned on here, never off, so a previous checked state
            // survives a rebind.
            if (model.aiDiscussion) {
                openAi.isChecked = true
            }

            FenmeViaBinder.bindCommentBadge(model, questionHeader!!.tvForumQuestionExpertResponse, activityContext!!)


            // 綁定 badge + 標籤
            FenmeViaBinder.bindSearchTopicLabelsAsync(
                questionHeader!!.tvQuestionTheme,
                questionHeader!!.forumMain,
                true,
                activityContext!!,
                model, waCareCore
            )

            // 基本問題區塊與互動圖示
            FenmeViaBinder.bindQuestionHeader(
                questionHeader!!, model, activityContext!!,
                linearLayoutManager, rvForumQuestion,
                pbForumQuestion, 0, 0
            )


            // 圖片清單
            if (!model.isConsultComment && CommonHelper.isNotEmptyMap(model.photos) && model.photos.containsKey("imageList") && model.photos.containsKey("imageClearList")) {
                val imageList = model.photos["imageList"] as List<String>?
                if (imageList != null) {
                    val imageClearList =
                        model.photos["imageClearList"] as List<String>?
                    if (imageClearList != null) {
                        setupPhotoList(imageList, imageClearList)
                    }
                }

            }

            // 控制刪除視圖的可見性
            val hide: Boolean = Optional.ofNullable(model.userId)
                .orElse("") == userInfo!!.uid

            // The hide value is true when the model's userId, or "" if null, equals the current
            // user's uid. Only then is the dot menu with edit and delete made visible.
            CommonHelper.setVisible(
                ivForumQuestionDot,
                hide
            )

            CommonHelper.setImageResource(
                ivForumQuestionLike, if ((model.isLike)) R.drawable.ic_fenmevia_heartlike_60x60 else R.drawable.ic_fenmevia_heartunlike_60x60
            )

            // A link card is added to the header only when the model carries a hyperlink preview.
            if (CommonHelper.isNotNull(model.hyperLinkPreviewModel)) {
                ViewUtil.addLinkCard(this, questionHeader!!.llForumQuestionHeaderLinkView, activityContext!!, model.hyperLinkPreviewModel, false)
            }
        }

        // 根據資料更新UI
        scheduleHeaderHideAndReload()
        // These run whether or not the model check above passed, so every bind hides the QA and
        // risk sections and reloads the replies.
        scheduleSecondHeaderHide()
        // A long press opens the report layout. For consult comments the consultId is reported
        // instead of the userId.
        questionHeader!!.itemView.setOnLongClickListener(android.view.View.OnLongClickListener {
            showDialog(model.commentId, if (model.isConsultComment) model.consultId else model.userId, model.jsonContent.toString())
            return@OnLongClickListener true
        })
    }

    /**
     * Shows the question's images in a horizontal list. The lists are passed to
     * FenmeViaPhotoAdapter as they are.
     */
    private fun setupPhotoList(imageList: List<String>, imageClearList: List<String>) {
        val manager = LinearLayoutManager(activityContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        questionHeader?.rvForumQuestionPhoto?.layoutManager = manager
        questionHeader?.rvForumQuestionPhoto?.setHasFixedSize(true)
        val adapter = FenmeViaPhotoAdapter(
            activityContext, imageList,
            imageClearList
        )
        questionHeader?.rvForumQuestionPhoto?.adapter = adapter
    }

    // 註冊所有點擊/回應事件
    private fun setupClickListeners() {
        // ---------------------------------------  Start Clicks
            cbForumQuestionAnn.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                val textView = tvForumQuestionName
                // When checked, the composer shows the placeholder nickname string and the default
                // avatar. When unchecked, it restores the user's own nickname and picture. The
                // same checkbox state is sent with the reply.
                if (isChecked) {
                    CommonHelper.setText(
                        textView,
                        activityContext!!.getString(R.string.fenmeViaPost_TextView_checkboxNickname)
                    )
                    CommonHelper.setImageResource(
                        civForumQuestionPic,
                        R.drawable.ic_defaultman
                    )
                } else {
                    CommonHelper.setText(textView, userInfo!!.userNickName)
                    WaCareCore.loadImageWithGlide(
                        activityContext,
                        userInfo!!.userPicUri,
                        civForumQuestionPic, null
                    )
                }
            }
            // The header heart delegates to the bottom like button, so both go through the same
            // throttled handler.
            questionHeader!!.ivForumQuestionHeart.setOnClickListener { v: View? -> ivForumQuestionLike.performClick() }
            questionHeader!!.civForumQuestionPic.setOnClickListener { v: View? ->
                val intent = Intent(activityContext, ExpertDetailActivity::class.java)
                // The expert detail screen opens only when topicComment has both a consultId and a
                // categoryId; otherwise the tap does nothing.
                if (CommonHelper.isNotNull(topicComment) && CommonHelper.isNotEmpty(topicComment!!.consultId) && CommonHelper.isNotEmpty(topicComment!!.categoryId)) {
                    val expertInfo = Expert()
                    expertInfo.setConsultIdNotNull(topicComment!!.consultId)
                    expertInfo.setCategoryIdNotNull(topicComment!!.categoryId)
                    intent.putExtra("expertInfo", expertInfo)
                    startActivity(intent)
                }
            }
            questionHeader!!.tvForumQuestionName.setOnClickListener { v: View? ->
                val intent = Intent(activityContext, ExpertDetailActivity::class.java)
                if (CommonHelper.isNotNull(topicComment) && CommonHelper.isNotEmpty(topicComment!!.consultId) && CommonHelper.isNotEmpty(topicComment!!.categoryId)) {
                    val expertInfo = Expert()
                    expertInfo.setConsultIdNotNull(topicComment!!.consultId)
                    expertInfo.setCategoryIdNotNull(topicComment!!.categoryId)
                    intent.putExtra("expertInfo", expertInfo)
                    startActivity(intent)
                }
            }
        // throttleFirst passes the first click in each 300 ms window. Example: taps at 0, 100 and
        // 350 ms send two like requests, at 0 and 350 ms. The subscription is disposed in
        // onDestroy.
        likeClickDisposable = ViewClicks.clicks(
                ivForumQuestionLike
            ).throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe { aVoid: Any? ->
                    if (CommonHelper.isNotNull(presenter) && CommonHelper.isNotEmpty(commentId)) {
                        presenter?.loadTopicStatusInBackground(commentId)
                    }
                }

            // Tapping the backdrop or the close button hides the report layout without sending
            // anything.
            reportLayout.setOnClickListener {
                reportLayout.visibility = View.GONE
            }

            closeReportLayout.setOnClickListener {
                reportLayout.visibility = View.GONE
            }

            // "Ban" sends a TargetStatusRequest with enable true against the reported id, with
            // this activity as the callback. Any other type is saved as a report and the success
            // toast appears at once. If no item was picked, reportType is still "" when sent.
            reportPost.setOnClickListener { view ->
                if (reportType === "Ban") {
                    reportLayout.visibility = View.GONE
                    val targetStatusRequest = TargetStatusRequest()
                    targetStatusRequest.setEnable(true)
                    targetStatusRequest.setTargetId(reportModel.reportedId)
                    targetStatusRequest.setUserId(waCareCore.clientModel.clientID)
                    presenter?.loadTopicsForExpert(targetStatusRequest, this)
                } else {
                    reportLayout.visibility = View.GONE
                    reportModel.setReportType(reportType)
                    presenter!!.saveExpertRequest(reportModel)
                    Toast.makeText(view.context, "檢舉成功", Toast.LENGTH_LONG).show()
                }
            }

            // Each radio item maps to a fixed report type string; the sixth selects the ban path.
            reportItemGroup.setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    R.id.reportItem1 -> reportType = "TypeA"
                    R.id.reportItem2 -> reportType = "TypeB"
                    R.id.reportItem3 -> reportType = "TypeC"
                    R.id.reportItem4 -> reportType = "TypeD"
                    R.id.reportItem5 -> reportType = "TypeE"
                    R.id.reportItem6 -> reportType = "Ban"
                }
            }

            // RESULT_OK is returned with haveChange, so the caller can tell whether replies were
            // added.
            ivForumQuestionBack?.setOnClickListener {
                val v = Intent()
                v.putExtra("haveChange", haveChange)
                setResult(Activity.RESULT_OK, v)
                finish()
            }

            // On API 33 and above, READ_MEDIA_IMAGES replaces READ_EXTERNAL_STORAGE, which no
            // longer grants image access there. Both permissions use group 801, which the
            // EasyPermissions callbacks below match. The picker opens here only if
            // checkPermissions returns true; otherwise onPermissionsGranted opens it later.
            ivForumQuestionAlbum?.setOnClickListener {
                val readPermission = Manifest.permission.READ_EXTERNAL_STORAGE
                val cameraPermission = Manifest.permission.CAMERA
                val permissions = arrayOf(cameraPermission, readPermission)
                if (Build.VERSION.SDK_INT >= 33) {
                    val newReadPermission = Manifest.permission.READ_MEDIA_IMAGES
                    permissions[1] = newReadPermission
                }
                val permissionGroup = intArrayOf(801, 801)
                if (ChatRoomUtil().checkPermissions(this, permissions, permissionGroup)) {
                    openImagePicker()
                }
            }
            tvForumQuestionResponse?.setOnClickListener {
                // Users with a non-empty consultId get the consult dialog; everyone else goes
                // straight to the input bar.
                if (waCareCore.clientModel.consultId != "") {
                    showAskConsultDialog(this)
                } else {
                    setBottomBarVisible(true)
                }
            }
            ivForumQuestionSend?.setOnClickListener {
                startLoading()
                setInputButtonsVisible(false)
                // The editor HTML is parsed with Jsoup, so both its plain text and its body HTML
                // are sent. Level 3 is the same level the replies filter uses. commentId!! throws
                // if no question id was ever set.
                val document: Document = Jsoup.parse(edForumQuestionTypeEditor.html)
                document.body().html()
                if (CommonHelper.isNotNull(presenter)) {
                    presenter?.createTopicComment(
                        document.text(),
                        document.body().html(),
                        cbForumQuestionAnn.isChecked,
                        3,
                        commentId!!,
                        userInfo?.uid ?: "",
                        openAi.isChecked,
                        topicComment?.aiDiscussion
                    )
                }
                // With pending images, the upload runs first and onFilesUploaded hands the paths
                // to the presenter. Without images, the comment is submitted at once and
                // haveChange is set.
                if (CommonHelper.isNotEmptyCollection(selectedMediaUris)) {
                    WaCareCore.uploadFilesAsync(
                        this@FenmeViaRecommendPostActivity,
                        selectedMediaUris
                    )
                } else {
                    presenter?.submitCommentInBackground()
                    haveChange = true
                }
            }
            // The dot passes flag 2, so the popup offers both edit and delete for the question
            // itself.
            ivForumQuestionDot?.setOnClickListener { v: View? ->
                onCommentItemClick(ivForumQuestionDot, 2, topicComment!!)
            }
        // The chosen video comes back under shareVideoRequestCode and is inserted into the editor
        // as an iframe.
        addLiveVideo?.setOnClickListener { v ->
            val shareVideoIntent = Intent(v.context, ShareLiveVideoActivity::class.java)
            startActivityForResult(shareVideoIntent, shareVideoRequestCode)
        }

        // ---------------------------------------  Finish Clicks
    }

    // 設定個人頭像與暱稱
    fun bindUserProfile() {
        // The nickname falls back to "", but userPicUri uses !!, so a null userInfo throws here.
        CommonHelper.setText(tvForumQuestionName, userInfo?.userNickName ?: "")
        WaCareCore.loadImageWithGlide(
            activityContext,
            userInfo!!.userPicUri,
            civForumQuestionPic, null
        )

    }

    /**
     * Refreshable implementation
     */
    override fun onRefresh2() {
        // A refresh only clears the link preview.
        clearLinkPreviewIfShown()
    }

    /**
     * Failures from "getArticle" still hide the header sections and reload the replies. Every
     * error clears the link preview.
     */
    override fun showError(e: Throwable, logFrom: String) {
        if ("getArticle" == logFrom) {
            scheduleHeaderHideAndReload()
        }
        runOnUiThread {
            clearLinkPreviewIfShown()
        }
    }

    override fun showPageNumber(pageNumber: Int) {}
    override fun showComments(topicCommentList: List<TopicCommentModel>) {}
    override fun showTopic(topicModel: TopicViewModel?) {}

    /**
     * The like count is changed locally by one from topicComment.likeSum, or from 0 with no model.
     * Example: likeSum 5 with isLike true becomes 6. It is stored back and shown on both like
     * icons and the header text.
     */
    override fun setLikeState(isLike: Boolean) {
        var temp = if (topicComment != null) topicComment!!.likeSum else 0
        if (isLike) {
            temp = temp + 1
        } else {
            temp = temp - 1
        }
        topicComment?.isLike = isLike
        topicComment?.likeSum = temp
        val likeSum = temp
        runOnUiThread {
            CommonHelper.setImageResource(
                ivForumQuestionLike, if ((isLike)) R.drawable.ic_fenmevia_heartlike_60x60 else R.drawable.ic_fenmevia_heartunlike_60x60
            )
            CommonHelper.setImageResource(
                questionHeader!!.ivForumQuestionHeart,
                if ((isLike)) R.drawable.ic_fenmevia_heartlike_60x60 else R.drawable.ic_fenmevia_heartunlike_60x60
            )
            CommonHelper.setText(
                questionHeader!!.tvForumQuestionLike,
                activityContext!!.getString(R.string.expertFenmeViaSearch_TextView_Like, likeSum)
            )
        }
    }

    /**
     * The pending selection is cleared, the uploaded paths go to the presenter, and haveChange
     * marks that the caller should refresh.
     */
    override fun onFilesUploaded(
        imagesPath: List<String>,
        imagesClearPath: List<String>,
        photoURI: List<Uri>,
        photoPath: List<String>
    ) {
        selectedMediaUris = null
        if (CommonHelper.isNotNull(presenter)) {
            presenter!!.setCommentPhotos(imagesPath, imagesClearPath)
        }
        haveChange = true
    }

    override fun showCommentAdded(comment: TopicCommentModel?) {}

    /**
     * The id is read back from the dialog arguments. If it is non-empty, topic detail for it is
     * loaded. The dialog is dismissed either way.
     */
    override fun onNegativeClicked(dialog: GeneralDialogFragment) {
        val id = if ((dialog.arguments != null)) dialog.arguments!!.getString("id") else null
        if (CommonHelper.isNotNull(presenter) && CommonHelper.isNotEmpty(id)) {
            presenter!!.loadTopicDetailInBackground(id)
        }
        dialog.dismiss()
    }

    override fun showProgress() {}
    override fun hideProgress() {}
    /**
     * The model and the id (or "" if the id is null) are stored before binding, because
     * bindQuestionHeader's reload uses commentId as the replies filter.
     */
    override fun showCommentDetail(topicCommentModel: TopicCommentModel) {
        runOnUiThread {
            topicComment = NullChecks.requireNonNull(topicCommentModel)
            commentId = NullChecks.requireNonNull(topicComment?.commentId ?: "")
            bindQuestionHeader(topicComment!!)
        }
    }

    override fun showCommentUpdated(comment: TopicCommentModel?) {}
    override fun hideLoading() {}
    /**
     * true reloads the replies. false returns the position, the model and isDelete=true and
     * haveChange=true to the caller, then finishes.
     */
    override fun showLevelBadge(reload: Boolean) {
        runOnUiThread {
            if (reload) {
                loadQuestionDetail()
            } else {
                val intent = Intent()
                intent.putExtra("healthCommentPosition", commentPosition)
                intent.putExtra("healthComment", topicComment)
                intent.putExtra("isDelete", true)
                intent.putExtra("haveChange", true)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun showEmpty() {}
    /**
     * Resets the composer after a successful post. setEditorFocusable runs before
     * setBottomBarVisible, so hasEditorText is already false when the switcher is recomputed. The
     * header's reply count is raised by one locally, without a refetch.
     */
    override fun onCommentPosted() {
        runOnUiThread {
            CommonHelper.hideKeyboard(this@FenmeViaRecommendPostActivity)
            CommonHelper.setImageUri(ivForumQuestionUploadImage, null)
            CommonHelper.setVisible(flForumQuestionImageMain, java.lang.Boolean.FALSE)
            clearLinkPreviewIfShown()
            loadQuestionDetail()
            setInputButtonsVisible(true)
            setEditorFocusable(true)
            setBottomBarVisible(false)
            if (CommonHelper.isNotNull(topicComment)) {
                topicComment!!.commentSum = topicComment!!.commentSum + 1
                CommonHelper.setText(
                    questionHeader!!.tvForumQuestionComment,
                    activityContext!!.getString(
                        R.string.expertFenmeViaSearch_TextView_Response, topicComment!!.commentSum
                    )
                )
            }
        }
    }

    override fun onPositiveClicked(dialog: GeneralDialogFragment) { dialog.dismiss() }


    fun stopLoading() {
        runOnUiThread { }
    }

    /**
     * On a grant for group 801, both camera and read permission are checked again, because this
     * callback can fire with only some of them granted.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        when (requestCode) {
            801 -> {
                val readPermission = if (Build.VERSION.SDK_INT >= 33) {
                    Manifest.permission.READ_MEDIA_IMAGES
                } else {
                    Manifest.permission.READ_EXTERNAL_STORAGE
                }
                if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA) &&
                    EasyPermissions.hasPermissions(this, readPermission)
                ) {
                    openImagePicker()
                }
            }
        }
    }

    /**
     * Skipped if activityContext was never set. Otherwise the disposable is handed to NetworkUtil
     * on the UI thread, and d must be non-null.
     */
    override fun onSubscribed(d: Disposable?) {
        if (CommonHelper.isNull(activityContext)) {
            return
        }
        runOnUiThread {
            val networkUtil = NetworkUtil()
            networkUtil.showOfflineToastAndDispose(activityContext!!, d!!)
        }
    }

    fun startLoading() {
        runOnUiThread { }
    }

    /**
     * "share" opens a share chooser with the link. Any other type caches the link in dynamicLink
     * and opens it with ACTION_VIEW.
     */
    override fun onStrings(_dynamicLink: String, type: String) {
        if (type == "share") {
            val title = getString(R.string.familyAddfriendInvite_textView_chooseAPP)
            ShareIntentUtil.shareText(this, _dynamicLink, title)
        } else {
            this.dynamicLink = _dynamicLink
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(_dynamicLink)
            startActivity(intent)
        }
    }

    /**
     * An empty result shows a toast and closes the screen.
     */
    override fun showEmptyState() {
        runOnUiThread {
            showMessage(activityContext!!.getString(R.string.fenmeVia_TextView_toastEmpty))
            finish()
        }
    }

    override fun showMessage8(topicId: String) {}
    override fun showTopics(topics: List<TopicViewModel>?) {}
    override fun showExpert(expertModel: ExpertModel?) {}
    override fun showExpertInfo(expertModel: ExpertModel?) {}
    /**
     * Only RESULT_OK results are handled, so a cancelled picker, video share or edit changes
     * nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                102 -> {
                    run {
                        // All picked URIs are kept for upload, but only the first one is shown in
                        // the preview.
                        if (data != null && data.getParcelableArrayListExtra<Uri>(
                                "MEDIA_FILES"
                            ) != null
                        ) {
                            selectedMediaUris = null
                            selectedMediaUris = data.getParcelableArrayListExtra<Uri>(
                                "MEDIA_FILES"
                            )
                            if (CommonHelper.isNotEmptyCollection(selectedMediaUris)) {
                                CommonHelper.setVisible(
                                    flForumQuestionImageMain,
                                    java.lang.Boolean.TRUE
                                )
                                CommonHelper.setImageUri(
                                    ivForumQuestionUploadImage, selectedMediaUris!![0]
                                )
                                updateImageSwitcher()
                            }
                        }
                    }
                }
                shareVideoRequestCode -> {
                    val json = data?.getStringExtra("channelVideoItem")
                    // Gson returns null for a null JSON string, so a missing "channelVideoItem"
                    // extra makes the next line throw.
                    val channelVideoItem = Gson().fromJson(json, ChannelExpertVideoModel::class.java)
                    // The iframe points at waCourseHost's shareCourse page with the video,
                    // category and consult ids as query parameters, at a fixed 90% width and 82px
                    // height.
                    edForumQuestionTypeEditor.insertHtml("<iframe src=\"" + waCareCore.apiPathModel.waCourseHost + "/zh/shareCourse?videoId=" + channelVideoItem.videoId + "&categoryId=" + channelVideoItem.categoryId + "&consultId=" + channelVideoItem.consultId + "\" seamless=\"seamless\" scrolling=\"no\" style=\"width:90%;height: 82px; border: none\"></iframe>")
                }
                // An edit that returns a question id replaces commentId before reloading.
                // Otherwise the current question is reloaded if there is one.
                editRequestCode -> if (CommonHelper.isNotNull(data) && CommonHelper.isNotEmpty(
                        data!!.getStringExtra("healthQuestionId")
                    )
                ) {
                    commentId = data!!.getStringExtra("healthQuestionId")
                    NullChecks.requireNonNull(commentId)
                    presenter!!.loadCommentListInBackground(commentId, 2)
                } else if (CommonHelper.isNotEmpty(commentId)) {
                    presenter!!.loadCommentListInBackground(commentId, 2)
                }
            }
        }
    }


    //-----------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        // The order matters: initHeaderAndViewModel creates the presenter and userInfo that
        // bindUserProfile and readIntentData use, and the click setup needs questionHeader.
        super.onCreate(savedInstanceState)
        // ---------------------------------------  Start data binding
        waCareCore = applicationContext as WaCareCore
        // When the stored isOpenScreenshot preference is true, FLAG_SECURE is set before the
        // content view, which blocks screenshots and screen recording of this window.
        if (getSharedPreferences(
                waCareCore.sharePreferencesModel.allSharePerference,
                MODE_PRIVATE
            ).getBoolean(waCareCore.sharePreferencesModel.isOpenScreenshot, false)
        ) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        setContentView(R.layout.activity_health_forum_recommend)

        // 初始化標頭與 ViewModel
        initHeaderAndViewModel()

        // 設定頭像與暱稱
        bindUserProfile()

        // 從 Intent 取資料並觸發評論列表載入
        readIntentData()

        // 綁定所有點擊事件
        setupClickListeners()

        // 設定編輯器
        setupEditor()

        activityRef = this

    }

    private var activityRef: StringPairCallback? = null

    private var likeClickDisposable: Disposable? = null

    /**
     * Disposes the like-click subscription so the throttled stream stops feeding a destroyed
     * activity.
     */
    override fun onDestroy() {
        CommonHelper.disposeSafely(likeClickDisposable)
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Back first closes an open input bar and clears the editor. Otherwise it runs the
                // back button's handler, which returns haveChange and finishes.
                if (CommonHelper.isNotNull(llForumQuestionBottomLayout) && llForumQuestionBottomLayout.visibility == View.VISIBLE) {
                    setBottomBarVisible(false)
                    setEditorFocusable(true)
                } else {
                    ivForumQuestionBack.performClick()
                }
            }
        }
        // false is returned for every key, so the event is not reported as consumed.
        return false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Set after a reply is submitted or its files are uploaded, and returned to the caller when
     * leaving through the back button.
     */
    private var haveChange = false
    /**
     * Fills the shared report model; the userId argument becomes the reported id. Then it shows
     * the report layout, where the user picks a type and submits.
     */
    override fun showDialog(commentId: String?, userId: String?, jsonContent: String?) {
        reportModel.setContent(jsonContent)
        reportModel.reportedId = userId
        reportModel.setReporterId(waCareCore.clientModel.clientID)
        reportModel.setCommentId(commentId)
        reportLayout.visibility = View.VISIBLE
    }

    /**
     * Exceptions from the null checks or the popup are swallowed, so a bad item simply shows no
     * menu.
     */
    override fun onCommentItemClick(view: View, position: Int, topicCommentModel: TopicCommentModel) {
        try {
            NullChecks.requireNonNull(view)
            NullChecks.requireNonNull(topicCommentModel)
            showCommentPopup(view, position, topicCommentModel)
        } catch (e: Exception) {}
    }

    /**
     * Tells the caller that a ban succeeded and closes this screen.
     */
    override fun refreshCommentList() {
        val intent = Intent()
        intent.putExtra("ReportBanSuccess", true)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Hides the progress bar and shows a toast only for non-empty messages.
     */
    override fun showMessage(msg: String?) {
        runOnUiThread {
            pbForumQuestion.visibility = View.GONE
            if (CommonHelper.isNotEmpty(msg)) Toast.makeText(activityContext, msg, Toast.LENGTH_SHORT).show()
        }
    }
    /**
     * Only permanently denied permissions in group 801 bring up the app settings dialog; a plain
     * denial does nothing.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        when (requestCode) {
            801 -> if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                AppSettingsDialog.Builder(this)
                    .setRationale(R.string.familyMMOGroupMap_Dialog_permissionStorage)
                    .setTitle(Html.fromHtml(resources.getString(R.string.familyMMOGroupMap_Dialog_title)).toString())
                    .setPositiveButton(Html.fromHtml(getString(R.string.familyMMOGroupMap_Dialog_comfirm)).toString())
                    .setNegativeButton(Html.fromHtml(resources.getString(R.string.familyMMOGroupMap_Dialog_canncel)).toString())
                    .build().show()
            }
        }
    }

}
