/*
 * Binds a paged list of transaction-history video records into rows for one of three layouts,
 * chosen per adapter by listType and per item by videoSource. getItemViewType picks the row kind,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder sends it to one of three
 * bind methods that fill text, status labels and click handlers. Clicks serialize a
 * ChannelExpertVideoModel with Gson and start either the player or the package activity. For past
 * live rows, showScoreDialog collects a rating, hands it to ExpertVideoPresenter and marks the row
 * as rated in place.
 */
package app.comingsoon

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RatingBar
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.paging.PagedListAdapter
import com.google.gson.Gson
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.ExpertDetailVideoPackageActivity
import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.VimeoPlayerActivity2
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.Expert.model.UserScoreModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.OverridePalette.CircleImageView
import com.selvedex.wacare.R
import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory.TransactionHistoryVideoModel
import app.expert.ExpertVideoPresenter
import app.expert6.ExpertCategoryDao
import app.filepath.DurationFormatter
import app.sharing.ShareIntentUtil

class TransactionHistoryVideoAdapter(private val mContext: Context, private val waCareCore: WaCareCore, private val categoryDao: ExpertCategoryDao, private val listType: String?, private val mPresenter: ExpertVideoPresenter) : PagedListAdapter<TransactionHistoryVideoModel, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        /**
         * Rows are matched by key, and a matched row is redrawn only when equals reports a change,
         * so edits to other fields of the same key refresh that row in place.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<TransactionHistoryVideoModel>() {
            override fun areContentsTheSame(oldItem: TransactionHistoryVideoModel, newItem: TransactionHistoryVideoModel): Boolean = oldItem == newItem

            override fun areItemsTheSame(oldItem: TransactionHistoryVideoModel, newItem: TransactionHistoryVideoModel): Boolean = oldItem.key == newItem.key
        }
    }

    class VideoViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        val videoName: AppCompatTextView = v.findViewById(R.id.videoNameTx)
        val dateTime: AppCompatTextView = v.findViewById(R.id.dateTimeTx)
        val timeMin: AppCompatTextView = v.findViewById(R.id.timeMinTx)
        val categoryName: AppCompatTextView = v.findViewById(R.id.categoryNameTx)
        val consultName: AppCompatTextView = v.findViewById(R.id.consultNameTx)
        val consultPic: CircleImageView = v.findViewById(R.id.consultPic)
        val statusButton: AppCompatTextView = v.findViewById(R.id.pay_course_txtV)
        val shareButton: AppCompatTextView = v.findViewById(R.id.shareCourse)
        /**
         * Height is read once from the inflated layout params, so bindVideoItem can restore it
         * after an "End" row collapsed this recycled holder to zero height.
         */
        val itemHeight: Int? = v.layoutParams?.height
    }

    // 單獨的 ViewHolder 類別
    class ExpertVideoViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val thumbnailImg: AppCompatImageView = v.findViewById(R.id.thumbnailUrlImg)
        val buyIcon: AppCompatImageView = v.findViewById(R.id.isBuyIcon)
        val videoName: AppCompatTextView = v.findViewById(R.id.videoNameTx)
        val liveTime: AppCompatTextView = v.findViewById(R.id.liveTime)
        val categoryName: AppCompatTextView = v.findViewById(R.id.categoryName)
        val consultName: AppCompatTextView = v.findViewById(R.id.consultName)
        val videoTime: AppCompatTextView = v.findViewById(R.id.videoTime)
        val categoryTitleLayout: FrameLayout = v.findViewById(R.id.expertCategoryTitleLayout)
        val scoreText: AppCompatTextView = v.findViewById(R.id.scoreTx)
        val yearMonth: AppCompatTextView = v.findViewById(R.id.yearMonth)
    }

    /**
     * Shows the current character count of the comment box in the given label after every edit;
     * the other two callbacks are required by TextWatcher and do nothing.
     */
    private class ScoreTextWatcher(
        private val textView: AppCompatTextView?,
        private val editText: AppCompatEditText
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            textView?.text = editText.text?.length.toString()
        }
    }
    /**
     * Fills a row for upcoming LiveStreaming items in the "Coming" list; every visibility and
     * height is set again here because holders are reused across positions.
     */
    private fun bindVideoItem(
        holder: VideoViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        
        holder.videoName?.text = item?.videoName
        holder.dateTime?.text = item?.getComingSoonClassDateTime()
        // Duration is divided by 60 with integer division, so 150 becomes 2 and anything under 60
        // shows 0.
        holder.timeMin?.text = "時程：約${(item?.videoDuration ?: 0L) / 60}分鐘"
        holder.consultName?.text = item?.consultName
        holder.categoryName?.text = categoryDao.getCategory(item?.categoryId)?.dataName
        WaCareCore.loadImageWithGlide(mContext, item?.consultPic ?: "", holder.consultPic, null)

        holder.statusButton?.visibility = View.VISIBLE
        holder.itemView?.visibility = View.VISIBLE
        // Restores the original height in case this holder last showed an "End" item, which sets
        // height to 0 below.
        holder.itemHeight?.let { holder.itemView.layoutParams?.height = it }

        // The label depends on the status string from WaCareCore.getLiveStatus; any value other
        // than the four listed hides the button but keeps its space.
        when (WaCareCore.getLiveStatus(item?.paymentDeadline, item?.videoDuration ?: 0L)) {
            "Live" -> {
                holder.statusButton?.text = "開啟"
                holder.statusButton?.setBackgroundResource(R.drawable.bg_f08327_rounded)
            }
            "Waiting", "ComingSoon" -> {
                holder.statusButton?.text = "查看"
                holder.statusButton?.setBackgroundResource(R.drawable.bg_f08327_rounded)
            }
            "End" -> {
                holder.statusButton?.text = "已結束"
                holder.statusButton?.setBackgroundResource(R.drawable.button_rounded_gray)
                // A zero height collapses the finished item so it takes no space while still
                // staying in the paged list.
                holder.itemView.layoutParams?.height = 0
            }
            else -> {
                holder.statusButton?.visibility = View.INVISIBLE
            }
        }

        val status = holder.statusButton?.text

        // Row taps always open the player activity with product, consult and category ids,
        // whatever the live status is.
        holder.itemView?.setOnClickListener {
            val data = ChannelExpertVideoModel().apply {
                videoId = item?.productId
                consultId = item?.consultId
                categoryId = item?.categoryId
            }
            val intent = Intent(mContext, VimeoPlayerActivity2::class.java)
            intent.putExtra("channelVideoItem", Gson().toJson(data))
            mContext?.startActivity(intent)
        }

        holder.shareButton?.setOnClickListener {
            val title = mContext.getString(R.string.familyAddfriendInvite_textView_chooseAPP)
            // Builds a course link from the API host, language code, product id, consult id and
            // category id, then hands it to the share sheet.
            val courseUrl = "${waCareCore.apiPathModel.waCourseHost}/${waCareCore.languageCode}/course/${item?.productId}/main?associationId=${item?.consultId}&categoryId=${item?.categoryId}"
            ShareIntentUtil.shareText(it.context, courseUrl, title)
        }
    }

    /**
     * Fills a library-style row, used for every list except "UnPay" and except LiveStreaming items
     * in "Coming".
     */
    private fun bindExpertItem(
        holder: ExpertVideoViewHolder,
        position: Int
    ) {
        val videoItem = getItem(position)

        // 預設設置隱藏的元素
        holder.buyIcon?.visibility = View.GONE
        holder.liveTime?.visibility = View.GONE
        holder.categoryTitleLayout?.visibility = View.GONE

        // 設置縮略圖
        if (videoItem?.thumbnailUrl.isNullOrEmpty()) {
            holder.thumbnailImg?.setImageResource(R.drawable.live_temp_cover)
        } else {
            WaCareCore.loadImageWithGlide(mContext, videoItem?.thumbnailUrl, holder.thumbnailImg, null)
        }

        // 設置文字內容
        holder.videoName?.text = videoItem?.videoName
        // The leading space is part of the shown text, placed before the consultant name.
        holder.consultName?.text = " ${videoItem?.consultName}"
        holder.categoryName?.text = categoryDao.getCategory(videoItem?.categoryId)?.dataName

        // 設置影片時長
        holder.videoTime.text = if (videoItem?.videoSource == "Package") {
            "合輯"
        } else {
            // Duration is multiplied by 1000 before formatting, so 90 becomes 90000.
            DurationFormatter.format((videoItem?.videoDuration ?: 0L) * 1000)
        }
        holder.videoTime.visibility = View.VISIBLE

        // 設置點擊事件
        holder.itemView.setOnClickListener { view ->
            val channelVideoMode = ChannelExpertVideoModel().apply {
                consultId = videoItem?.consultId
                categoryId = videoItem?.categoryId
                videoId = videoItem?.productId
            }

            // Package items open the package activity and all others open the player; both get
            // isFromDetail set to true and the same serialized ids.
            val intent = if (videoItem?.videoSource == "Package") {
                Intent(view.context, ExpertDetailVideoPackageActivity::class.java).apply {
                    putExtra("isFromDetail", true)
                }
            } else {
                Intent(view.context, VimeoPlayerActivity2::class.java).apply {
                    putExtra("isFromDetail", true)
                }
            }
            intent.putExtra("channelVideoItem", Gson().toJson(channelVideoMode))
            view.context.startActivity(intent)
        }

        // 處理評分功能
        if (listType == "oldLive") {
            holder.scoreText?.visibility = View.VISIBLE
            if (videoItem?.score == null) {
                holder.scoreText?.text ="我要評價"
                holder.scoreText?.setTextColor(mContext.resources.getColor(R.color.waCare_ffffff))
                holder.scoreText?.setBackgroundResource(R.drawable.bg_f08327_rounded)
                holder.scoreText?.setOnClickListener {
                    showScoreDialog(videoItem?.productId?:"", videoItem?.videoSource?:"", holder.scoreText, videoItem)
                }
            } else {
                holder.scoreText?.text = "你已完成課程評價"
                holder.scoreText?.setTextColor(mContext.resources.getColor(R.color.waCare_f08509))
                holder.scoreText?.setBackgroundResource(0)
                // The empty listener replaces any dialog opener left from the previous item bound
                // to this holder.
                holder.scoreText?.setOnClickListener { }
            }
        } else {
            holder.scoreText?.visibility = View.GONE
        }

        // 處理標題顯示
        if (position == 0 || videoItem?.getComingSoonClassDateTime("yyyy 年 MM 月") !=
            getItem(position - 1)?.getComingSoonClassDateTime("yyyy 年 MM 月")
        ) {
            holder.yearMonth?.text = videoItem?.getComingSoonClassDateTime("yyyy 年 MM 月")
            holder.yearMonth?.visibility = View.VISIBLE
        } else {
            holder.yearMonth?.visibility = View.GONE
        }
    }

    /**
     * Fills a row for the "UnPay" list; the label comes from transactionSource and
     * transactionState, and the share button is hidden.
     */
    fun bindPaymentItem(
        vh: VideoViewHolder,
        position: Int
    ) {
        val item = getItem(position)

        vh.videoName?.text = item?.videoName
        vh.dateTime?.text = item?.getComingSoonClassDateTime()
        vh.timeMin?.text = "時程：約${(item?.videoDuration ?: 0L) / 60}分鐘"
        vh.consultName?.text = item?.consultName
        vh.categoryName?.text = categoryDao.getCategory(item?.categoryId)?.dataName
        WaCareCore.loadImageWithGlide(mContext, item?.consultPic ?: "", vh.consultPic, null)

        vh.statusButton?.visibility = View.VISIBLE
        vh.itemView?.visibility = View.VISIBLE
        vh.shareButton?.visibility = View.INVISIBLE


        vh.statusButton?.setBackgroundResource(R.drawable.bg_f08327_rounded)
        // The label is cleared first, so pairs the checks below do not match stay blank instead of
        // keeping a recycled row's text. For example, "Transfer" with "Authorizing" shows the
        // review label, while "CTBC" with "AuthorizeError" stays empty.
        vh.statusButton?.text = ""
        // "SignUp" always shows the pay label; "CTBC" shows it only for "Authorizing" or
        // "Created".
        when (item?.transactionSource){
            "SignUp" ->{
                vh.statusButton?.text = "立即付款"
            }

            "CTBC" ->
            {
                when(item?.transactionState){
                    "Authorizing","Created" ->{
                        vh.statusButton?.text = "立即付款"
                    }
                }
            }

            "Transfer" ->{
                // For bank transfers, "Authorizing" means the payment is being checked, while
                // "AuthorizeError" and "Created" invite payment again.
                when(item?.transactionState){
                    "Authorizing" ->{
                        vh.statusButton?.text = "查帳中"
                    }
                    "AuthorizeError","Created" ->{
                        vh.statusButton?.text = "立即付款"
                    }
                }
            }

            "ConsultAudit" ->{
                when(item?.transactionState){
                    "ConsultAuditing" ->{
                        vh.statusButton?.text = "審核中"
                    }
                    "ConsultAuditError" ->{
                        vh.statusButton?.text = "審核未通過"
                    }
                }
            }
        }

        val status = vh.statusButton?.text

        vh.itemView?.setOnClickListener {
            val data = ChannelExpertVideoModel().apply {
                videoId = item?.productId
                consultId = item?.consultId
                categoryId = item?.categoryId
            }
            // Both "LivePackage" and "Package" open the package activity; every other source opens
            // the player.
            if(item?.videoSource == "LivePackage" || item?.videoSource == "Package"){
                val intent = Intent(mContext, ExpertDetailVideoPackageActivity::class.java)
                intent.putExtra("channelVideoItem", Gson().toJson(data))
                mContext?.startActivity(intent)
            }else{
                val intent = Intent(mContext, VimeoPlayerActivity2::class.java)
                intent.putExtra("channelVideoItem", Gson().toJson(data))
                mContext?.startActivity(intent)
            }
        }
    }

    // "UnPay" 列表一律為 3；LiveStreaming 項目且 listType 為 "Coming" 時為 1，其它情況為 2
    override fun getItemViewType(position: Int): Int {
        return when {
            listType == "UnPay" -> 3
            getItem(position)?.videoSource == "LiveStreaming" && listType == "Coming" -> 1
            else -> 2
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Null holders are skipped before any binding takes place.
        if(CommonHelper.isNull(holder)){
            return
        }
        // Each cast depends on onCreateViewHolder building the holder class that matches the same
        // view type number.
        when (getItemViewType(position)) {
            1 -> bindVideoItem(holder as VideoViewHolder, position)
            2 -> bindExpertItem(holder as ExpertVideoViewHolder, position)
            3 -> bindPaymentItem(holder as VideoViewHolder, position)
        }
    }

    /**
     * Types 1 and 3 share both layout and holder class and differ only in how they are bound; type
     * 2 uses the library item layout.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.setting_transaction_consult_video_history_item2, parent, false)
        return when (viewType) {
            1 -> {
                val v = inflater.inflate(R.layout.setting_transaction_consult_video_history_item2, parent, false)
                VideoViewHolder(v)
            }
            2 -> {
                val v = inflater.inflate(R.layout.expert_library_item, parent, false)
                ExpertVideoViewHolder(v)
            }
            3 -> {
                val v = inflater.inflate(R.layout.setting_transaction_consult_video_history_item2, parent, false)
                VideoViewHolder(v)
            }
            else -> {
                // Unknown view types fall back to the video row inflated at the start of the
                // method.
                VideoViewHolder(view)
            }
        }
    }

    /**
     * Opens a full-screen rating dialog for one video; videoId and videoSource become the score
     * target, tx is the row label changed on submit, and model receives the new score.
     */
    fun showScoreDialog(videoId: String, videoSource:String, tx:AppCompatTextView, model: TransactionHistoryVideoModel?) {
        // 1. 載入 Dialog 的 XML 布局
        val dialogView = LayoutInflater.from(mContext).inflate(R.layout.add_score_alert, null)
        // The dialog uses a transparent full-screen style and gets its content view only at the
        // end, once every listener is wired.
        val dialog = Dialog(mContext, R.style.Dialog_Fullscreen_Transparent)

        // 2. 找到 Dialog 中的控件 (關閉按鈕、評分條、內容輸入框、送出按鈕等)
        val addScoreClose = dialogView.findViewById<AppCompatImageView>(R.id.addScoreClose)
        val ratingBar = dialogView.findViewById<RatingBar>(R.id.addRatingBar)
        val scoreContent = dialogView.findViewById<AppCompatEditText>(R.id.addScoreContent)
        val scoreContentSize = dialogView.findViewById<AppCompatTextView>(R.id.scoreContentSize)
        val alertSend = dialogView.findViewById<AppCompatTextView>(R.id.scoreAlertSend)
        val alertClose = dialogView.findViewById<AppCompatTextView>(R.id.scoreAlertClose)

        // 3. 設置「關閉」按鈕點擊事件，直接取消對話框
        alertClose.setOnClickListener {
            dialog.dismiss()
        }
        addScoreClose.setOnClickListener {
            dialog.dismiss()
        }

        // 4. 評分條變動時自動維持最低 1 分
        ratingBar.setOnRatingBarChangeListener { bar, rating, _ ->
            if (rating < 1) {
                bar.rating = 1f
            }
        }

        // 5. 當評論輸入框內容有變動時，更新字數
        scoreContent.addTextChangedListener(ScoreTextWatcher(scoreContentSize, scoreContent))

        // 6. 準備 userScoreModel 作為送給 presenter 的資料
        var userScoreModel = UserScoreModel()

        // 如果有舊分數，就先讀出來
        if ((userScoreModel.key ?: -1) > 0) {
            // Loads a stored score and comment into the dialog when the model's key is positive.
            ratingBar.rating = userScoreModel.score.toFloat()
            scoreContent.setText(userScoreModel.scoreContent)
        }

        // 7. 設置「送出」按鈕點擊事件，將使用者輸入的資料打包後交給 presenter 處理
        alertSend.setOnClickListener {
            // 設定這次送出的資料
            userScoreModel.userId = waCareCore.clientModel.clientID
            // The float rating is truncated to an int, so 3.5 becomes 3.
            userScoreModel.score = ratingBar.rating.toInt()
            userScoreModel.scoreContent = scoreContent.text.toString().trim()
            userScoreModel.scoreId = videoId
            userScoreModel.scoreType = videoSource
            model?.score = ratingBar.rating.toInt()
            tx.text = "你已完成課程評價"
            tx.setTextColor(mContext.resources.getColor(R.color.waCare_f08509))
            tx.setBackgroundResource(0)
            tx.setOnClickListener {  }
            // The request goes to the presenter and the dialog closes right away, without waiting
            // for any result.
            mPresenter.requestUserScore(userScoreModel)

            // 處理完畢後關閉 dialog
            dialog.dismiss()
        }

        // 8. 將布局設定到 dialog 上並顯示
        dialog.setContentView(dialogView)
        // The dialog cannot be cancelled by back press or an outside tap, so only the two close
        // controls or send can dismiss it.
        dialog.setCancelable(false)
        dialog.show()
    }

}
