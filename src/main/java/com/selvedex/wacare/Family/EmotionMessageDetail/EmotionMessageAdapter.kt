/*
 * Backs a RecyclerView that shows one fixed header view followed by the comments from commentList
 * in reverse order, so the list's last element sits just below the header. Position 0 always maps
 * to the header holder. Every other position is shifted down by one in onBindViewHolder and then
 * mirrored in bindCommentItem. updateCommentList appends pages and trims the oldest entries from
 * the front once a full page pushes the count past three pages. onEmotionDeleted drops a comment
 * by rowKey. Each bind resets visibility and click listeners, because holders are recycled between
 * comments.
 */
package com.selvedex.wacare.Family.EmotionMessageDetail

import android.content.Context
import android.content.Intent
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Family.FamilyMemoPhotoZoom
import com.selvedex.wacare.Family.Model.Comment
import com.selvedex.wacare.Family.Model.EmotionModel
import com.selvedex.wacare.Family.Model.ShowEmotionViewHolder
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.OverridePalette.ClickCircleImageView
import com.selvedex.wacare.OverridePalette.PersonalInfoTextView
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase

import app.emotion2.EmotionDeleteCallback
import app.emotion2.Refreshable
import app.emotion2.ViewUtil
import app.family3.FamilyUtil

/**
 * commentList must be non-null from construction, since every method dereferences it with !!.
 * canDeleteAll and userId decide which rows show the settings menu.
 */
internal class EmotionMessageAdapter 
/**
 * 分享回應adapter
 * @param mContext     上下文
 * @param commentList  回應資料
 * @param pageSize     每頁筆數
 * @param _header      第一筆
 * @param listener     回應監聽器
 */
(
    private val mContext: Context,
    private var commentList: MutableList<Comment>?,
    private var pageSize: Int,
    private val _header: View,
    private val listener: CommentActionListener,
    private val userId: String,
    private val canDeleteAll: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Refreshable, EmotionDeleteCallback {

    private val tag = "EmotionMessageAdapter"

    //最近一次載入資料的第一筆 rowKey
    private var latestRowKey = ""

    // The application context must be a WaCareCore, otherwise construction fails with a
    // ClassCastException.
    private val waCareApp: WaCareCore = mContext.applicationContext as WaCareCore
    private val familyFriendDao = FamilyFriendDataBase.getInstance(
        mContext.applicationContext
    ).familyFriendDao

    /**
     * 分頁增加顯示筆數時，對應的從上方移除的已讀取資料項目
     */
    private val evictedRowKeys = mutableListOf<String>()

    // position is the adapter position minus one. pos mirrors it: with 5 comments (itemCount 6),
    // adapter position 1 gives position 0 and pos 4, the last comment; adapter position 5 gives
    // pos 0.
    private fun bindCommentItem(holder: MessageViewHolder, position: Int) {
        //重新排序位置
        val pos: Int = itemCount - position - 2
        val comment: Comment = commentList!![pos]
        // A null comment leaves the holder with whatever its previous binding set.
        if (!CommonHelper.isNotNull(comment)) {
            return
        }
        val friendFromDb = familyFriendDao.findById(comment.ownerId)
        FamilyUtil(mContext).checkIsFamily(
                friendFromDb,
                comment.ownerId,
                waCareApp,
            mContext,
                holder.picView,
                holder.nameView
        )
        holder.timeView.text = waCareApp.getRelativeDayLabel(
            mContext, waCareApp
                .formatTimestampUtc(comment.updateTime)
        )
        // Scales with screen height, e.g. a screenHeight of 1600 gives a minimum height of 80.
        holder.contentView.minHeight = waCareApp.loadScreenInfo().screenHeight * 40 / 800
        waCareApp.setHtmlText(holder.contentView, comment.content, mContext)
        // Runs after setHtmlText so web URLs in the rendered text become clickable.
        Linkify.addLinks(holder.contentView, Linkify.WEB_URLS)
        // Only the first photo of a comment is ever shown.
        if (CommonHelper.isEmptyCollection(comment.photoList)) {
            holder.photoLayout!!.visibility = View.GONE
        } else {
            // The URL is kept in the view tag, and the click listener reads it back from the
            // clicked view.
            holder.photoLayout!!.tag = comment.photoList[0]
            holder.photoLayout!!.setOnClickListener { view: View ->
                val intent =
                    Intent(mContext, FamilyMemoPhotoZoom::class.java)
                intent.putExtra("photoUrl", view.tag.toString())
                mContext.startActivity(intent)
            }
            holder.photoLayout!!.visibility = View.VISIBLE
            WaCareCore.loadImageWithGlide(
                mContext, comment.photoList[0],
                holder.photoView, holder.progressBar
            )
            // Frame size comes from screen width: a width of 1080 gives 810 high and 900 wide.
            holder.photoLayout!!.layoutParams.height = waCareApp.loadScreenInfo().screenWidth * 3 / 4
            holder.photoLayout!!.layoutParams.width = waCareApp.loadScreenInfo().screenWidth * 5 / 6
        }
        holder.nameView.text = comment.userNickName
        WaCareCore.loadImageWithGlide(
            mContext, comment.userPicUri,
            holder.picView, null
        )

        //若有超連結預覽
        if (CommonHelper.isNotNull(comment.hyperLinkPreviewModel)) {
            holder.externalLinkView.visibility = View.VISIBLE
            ViewUtil.addLinkCard(
                this, holder.externalLinkView, mContext,
                comment.hyperLinkPreviewModel, false)
        } else {
            holder.externalLinkView.visibility = View.GONE
        }
        // Reassigned on every bind so the reply targets this row's comment after recycling.
        holder.aiReplyThisView.setOnClickListener {
            listener.onReplyComment(comment)
        }
        // The menu appears only for canDeleteAll or the viewer's own comments. The else branch
        // hides it and clears the listener, so a recycled holder keeps no earlier row's menu.
        if (canDeleteAll || comment.ownerId == userId) {
            holder.emotionSettingView.visibility = View.VISIBLE
            holder.emotionSettingView.setOnClickListener { view ->
                val emotionModel = EmotionModel()
                emotionModel.ownerId = comment.ownerId
                emotionModel.rowKey = comment.rowKey
                emotionModel.serviceId = comment.serviceId
                emotionModel.creatorId = comment.ownerId
                // position excludes the header; onEmotionDeleted adds 1 back before
                // notifyItemRemoved.
                ViewUtil.showMemoMenu(
                    mContext, waCareApp, emotionModel,
                    this, position, view, true
                )
            }
        } else {
            holder.emotionSettingView.visibility = View.GONE
            holder.emotionSettingView.setOnClickListener { }
        }
        // The quote shows only when it is non-null and non-empty.
        if (comment.quoteContent != null && comment.quoteContent != "") {
            holder.quoteContentView.visibility = View.VISIBLE
            holder.quoteContentView.setText(comment.quoteContent)
        } else {
            holder.quoteContentView.visibility = View.GONE
        }
    }

    // Throws when commentList is empty.
    val firstRowKey: String
        get() = commentList!![0].rowKey

    override fun onRefresh2() {
        notifyDataSetChanged()
    }

    // itemCount - 2 equals size - 1, the last list element, which is displayed first under the
    // header. Throws when commentList is empty.
    val lastRowKey: String
        get() = commentList!![itemCount - 2].rowKey

    fun isHeaderPosition(position: Int): Boolean {
        // 判斷是否是 Header 的位置，例如第一個位置是 Header
        return position == 0
    }


    override fun getItemCount(): Int {
        // The extra item is the header at position 0.
        return commentList!!.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // 0 is the header type and 1 is a comment row, matching the branch in onCreateViewHolder.
        return if (isHeaderPosition(position)) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        //跳過第一項
        if (isHeaderPosition(position)) {
            return
        }
        // Subtracting one makes bindCommentItem's position count from the first comment row.
        bindCommentItem(holder as MessageViewHolder, position - 1)
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        LayoutInflater.from(viewGroup.context)
        val view: View
        // Every header holder wraps the same _header instance given to the constructor.
        return if (viewType == 0) {
            // 获取Header View
            ShowEmotionViewHolder(_header, waCareApp)
        } else {
            // 获取普通项View
            view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.emotion_message_board_item, viewGroup, false)
            MessageViewHolder(view)
        }

    }

    fun updateCommentList(_commentList: List<Comment>, clear: Boolean) {
        // 如果 clear 是 true，清空現有列表並重新初始化
        if (clear) {
            commentList!!.clear()
            commentList = null
            commentList = ArrayList()
        }
        
        // An empty batch keeps the previous latestRowKey.
        if (_commentList.isNotEmpty()) {
            latestRowKey = _commentList[0].rowKey
        }

        commentList!!.addAll(_commentList)

        // Ensures only the first row removed in this call is recorded in evictedRowKeys.
        var removedFirst = false

        // 檢查新增的大小是否符合每頁顯示的數量，若符合，則繼續移除多餘的已讀資料
        if (_commentList.size == pageSize) {
            // 刪除來自最上面的已讀資料
            while (itemCount > (pageSize * 3)) {
                if (!removedFirst) {
                    evictedRowKeys.add(commentList!![0].rowKey)
                    removedFirst = true
                }
                // Trimming happens only for a full page. With pageSize 10, 25 existing plus 10 new
                // give 35 comments and itemCount 36. Six rows leave the front until itemCount
                // reaches 30 (29 comments).
                commentList!!.removeAt(0)
            }
        }
        // A full refresh covers both the appended and the removed rows.
        notifyDataSetChanged()
    }

    inner class MessageViewHolder(v: View) :
        RecyclerView.ViewHolder(
            v
        ) {
        /**
         * Views are looked up once per inflated row, so binding does no findViewById calls.
         */
        val nameView: PersonalInfoTextView =
            v.findViewById(R.id.messageBoardName)
        val timeView: TextView =
            v.findViewById(R.id.messageBoardTime)
        val contentView: TextView =
            v.findViewById(R.id.messageBoardContent)
        val picView: ClickCircleImageView =
            v.findViewById(R.id.messageBoardPic)
        val photoView: ImageView =
            v.findViewById(R.id.messageBoardPhoto)
        val photoLayout: FrameLayout =
            v.findViewById(R.id.messageBoardPhotoLayout)
        val externalLinkView = v.findViewById<LinearLayout>(R.id.ll_externalLinkView)
        val progressBar: ProgressBar = v.findViewById(R.id.pb_photo)
        val aiReplyThisView = v.findViewById<AppCompatTextView>(R.id.aiReplyThis)
        val quoteContentView = v.findViewById<AppCompatTextView>(R.id.messageBoardQuoteContent)
        val emotionSettingView = v.findViewById<AppCompatImageView>(R.id.emotionSetting)
    }


    override fun onEmotionDeleted(position: Int, emotionRowKeyId: String) {
        // first throws NoSuchElementException when no comment has this rowKey.
        commentList?.let { list ->
            list.remove(list.first { it.rowKey.equals(emotionRowKeyId) })
        }
        // Adds one to convert to the adapter position past the header.
        notifyItemRemoved(position + 1)
        notifyDataSetChanged()
    }

    /**
     * 回應監聽器
     */
    interface CommentActionListener {
        /**
         * 回應這則留言
         */
        fun onReplyComment(comment: Comment?)
    }



    companion object
}
