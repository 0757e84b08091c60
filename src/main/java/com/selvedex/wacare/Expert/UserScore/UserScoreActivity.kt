/*
 * Shows the ratings for one channel video and lets a paid user add or edit their own rating.
 * onCreate parses the video and the user's existing score from JSON intent extras, fills the
 * summary header, sets up the list and calls loadScores. loadScores asks UserScoreViewModel for a
 * paged LiveData list, and renderScores hands that list to the adapter. The add-score dialog
 * writes the shared userScore fields and sends them through the presenter, which reports back
 * through the ExpertView callbacks; of these, only showUserScores acts, by reloading the list. The
 * app and channelVideo fields must be set before loadScores or the dialog reads them.
 */
package com.selvedex.wacare.Expert.UserScore

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RatingBar
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.expert.ExpertApi as ExpertInteractor
import app.expert.ExpertVideoPresenter
import app.expert.ExpertView
import app.expert.score.UserScoreAdapter
import app.expert.score.UserScoreViewModel
import base.AppInjectBaseActivity
import androidx.paging.PagedList
import com.google.gson.Gson
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPayment.TransactionModel
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.Expert.model.ClickAmountModel
import com.selvedex.wacare.Expert.model.GpsModel
import com.selvedex.wacare.Expert.model.TopicCommentModel
import com.selvedex.wacare.Expert.model.UserScoreModel
import com.selvedex.wacare.Expert.model.VideoRecordModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import io.reactivex.disposables.Disposable

class UserScoreActivity : AppInjectBaseActivity(), ExpertView {

    private var viewModel: UserScoreViewModel? = null

    private var scoreLiveData: LiveData<PagedList<UserScoreModel>>? = null
    private var app: WaCareCore? = null
    private var adapter: UserScoreAdapter? = null
    private var channelVideo: ChannelExpertVideoModel? = null
    /**
     * Holds the score being edited, and the send button mutates this same instance. onCreate
     * replaces it with the score parsed from the intent.
     */
    private var userScore: UserScoreModel? = UserScoreModel()

    /**
     * The activity passes itself as the ExpertView, so presenter results arrive at the overrides
     * below.
     */
    private val presenter = ExpertVideoPresenter(this, ExpertInteractor())

    /**
     * Builds a fullscreen transparent dialog with a rating bar, a text field with a live character
     * count, and close, cancel and send controls. If the user already has a score, the dialog
     * opens prefilled with it.
     */
    fun showAddScoreDialog() {

        val layoutView =
            LayoutInflater.from(this).inflate(R.layout.add_score_alert, null)

        val alert = Dialog(this, R.style.Dialog_Fullscreen_Transparent)
        val scoreClose = layoutView.findViewById<AppCompatImageView>(R.id.addScoreClose)

        val scoreBar = layoutView.findViewById<RatingBar>(R.id.addRatingBar)

        // A rating below one star is raised back to one
        scoreBar.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->

            if (rating < 1.0f) {

                ratingBar.rating = 1.0f
            }

        }

        val content = layoutView.findViewById<AppCompatEditText>(R.id.addScoreContent)

        val contentSize = layoutView.findViewById<AppCompatTextView>(R.id.scoreContentSize)

        val sendScore = layoutView.findViewById<AppCompatTextView>(R.id.scoreAlertSend)

        val scoreAlertCancel =
            layoutView.findViewById<AppCompatTextView>(R.id.scoreAlertClose)


        scoreAlertCancel.setOnClickListener {

            alert.dismiss()
        }


        scoreClose.setOnClickListener {

            alert.dismiss()
        }


        content.addTextChangedListener(CharCountWatcher(contentSize, content))

        // A positive key marks a score that already exists; a null model or key falls back to -1
        // and the dialog opens blank.
        if((userScore?.key ?: -1L) > 0) {

            scoreBar.rating = userScore!!.score.toFloat()
            content.setText(userScore!!.scoreContent)

        }

        sendScore.setOnClickListener {

            val userId = app?.clientModel?.clientID ?: ""
            userScore!!.userId = userId
            // The rating is truncated to a whole number, so 3.5 stars is sent as 3.
            userScore!!.score = scoreBar.rating.toInt()
            userScore!!.scoreContent = content.text.toString().trim()
            // The score is tied to the video through its id and source, with empty strings when
            // the video failed to parse.
            userScore!!.scoreId = channelVideo?.videoId ?: ""
            userScore!!.scoreType = channelVideo?.videoSource ?: ""
            presenter.requestUserScore(userScore!!)

            alert.dismiss()
        }



        alert?.setContentView(layoutView)
        // Back presses and outside touches do not close the dialog; only the two close controls
        // and send do.
        alert?.setCancelable(false)
        alert?.show()
    }

    /**
     * Requests pages of 10 scores for this user and video, ordered by score from highest down.
     * ViewModelProviders returns the same view model for this activity on every call.
     */
    fun loadScores() {

        viewModel = ViewModelProviders.of(this).get(UserScoreViewModel::class.java)

        val orderField = "score"
        val orderBy = "DESC"

        val userId = app?.clientModel?.clientID ?: ""
        val videoId = channelVideo?.videoId ?: ""

        scoreLiveData = viewModel?.loadScores(
            userId,
            videoId,
            10,
            orderField,
            orderBy
        )
        // LiveData.observe must run on the main thread, and loadScores is also reached from the
        // showUserScores callback, so the call is posted there.
        runOnUiThread {
            scoreLiveData?.observe(this@UserScoreActivity) {

                renderScores(it)
            }
        }

    }

    fun renderScores(resource: PagedList<UserScoreModel>?) {

        adapter?.submitList(resource)
    }


    override fun showException(throwable: Throwable?, message: String?) {

    }

    override fun hideLoading() {

    }

    override fun showTransaction(transactionModel: TransactionModel) {
    }

    override fun setFavorite(isFavorite: Boolean?) {
    }

    override fun showVideoPayment(channelExpertVideoItem: ChannelExpertVideoModel) {
    }

    override fun showError(viewType: String) {
    }

    override fun showClickAmount(
        clickAmountItem: ClickAmountModel,
        status: Boolean,
        isNew: Boolean
    ) {
    }

    override fun showVideoRecord(videoRecordModel: VideoRecordModel, isChannel: Boolean) {
    }

    override fun setButtonState(userPaid: Boolean, showPaid: Boolean) {
    }

    override fun showEmpty() {

    }

    override fun showTopicComments(topicCommentList: List<TopicCommentModel>) {
    }

    override fun showChannelVideos(result: ArrayList<ChannelExpertVideoModel>) {
    }

    /**
     * Answers a score result by running loadScores again, which fetches and observes a fresh paged
     * list.
     */
    override fun showUserScores(userScoreList: ArrayList<UserScoreModel>) {

        loadScores()
    }

    override fun showAmountWithGps(
        clickAmountItem: ClickAmountModel,
        status: Boolean,
        gpsModel: GpsModel?,
        isNew: Boolean
    ) {
    }

    override fun addDisposable(disposable: Disposable?) {
    }

    override fun showGps(gpsModel: GpsModel) {
    }

    override fun showStatus(status: Boolean, isNew: Boolean) {
    }

    override fun showPaidVideo(channelExpertVideoItem: ChannelExpertVideoModel) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.user_score)

        // The application context is cast to WaCareCore, so the app must be registered with that
        // class.
        app = applicationContext as WaCareCore

        val gson: Gson = Gson()

        // When an extra is absent, toString turns null into the text "null", which Gson parses as
        // JSON null, leaving the field null.
        channelVideo = gson.fromJson(
            intent?.getStringExtra("channelVideoItem").toString(),
            ChannelVideoTypeToken().type
        )

        val gson2: Gson = Gson()
        userScore = gson2.fromJson(
            intent?.getStringExtra("UserScoreItem").toString(),
            UserScoreTypeToken().type
        )


        // Zero ratings take this branch, so the division in the else branch never has a zero
        // divisor. For example, a score of 14 over 4 ratings shows 3 stars.
        if((channelVideo?.scoreAmount ?: 0) == 0) {

            findViewById<RatingBar>(R.id.ratingBarCenter)?.rating = 0.0f
            findViewById<AppCompatTextView>(R.id.ratingTxCenter)?.visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.ratingNumCenter)?.text = "本課暫無評價"
        } else {

            // Whole-number average: total score divided by the number of ratings
            findViewById<RatingBar>(R.id.ratingBarCenter)?.rating = ((channelVideo?.score ?: 0) / (channelVideo?.scoreAmount ?: 0)).toFloat()
            findViewById<AppCompatTextView>(R.id.ratingTxCenter)?.text = channelVideo?.scoreNum
            findViewById<AppCompatTextView>(R.id.ratingNumCenter)?.text =
                "${channelVideo?.scoreAmount ?: 0} 則評價"

        }


        // Only users who paid for the video see the rating button. The click listener attached
        // later has no effect while the view is gone.
        if(channelVideo?.isUserPaid == true) {
            findViewById<AppCompatTextView>(R.id.addScoreTx)?.visibility = View.VISIBLE

            findViewById<AppCompatTextView>(R.id.addScoreTx)?.also {

                // Matching the passed score's userId against the current client decides between
                // the edit label and the new-rating label.
                if(userScore?.userId == app?.clientModel?.clientID) {

                    it.text = "編輯評價"
                } else {

                    it.text = "我要評價"
                }

            }
        } else {

            findViewById<AppCompatTextView>(R.id.addScoreTx)?.visibility = View.GONE
        }


        // The adapter is attached before loadScores, so the first submitted list has a target.
        adapter = UserScoreAdapter(this)

        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL

        findViewById<RecyclerView>(R.id.userScoreList)?.layoutManager =
            manager
        findViewById<RecyclerView>(R.id.userScoreList)?.adapter = adapter

        loadScores()

        findViewById<AppCompatImageView>(R.id.closeUserScore)?.setOnClickListener {

            finish()
        }

        findViewById<AppCompatTextView>(R.id.addScoreTx)?.setOnClickListener {

            showAddScoreDialog()
        }
    }
}
