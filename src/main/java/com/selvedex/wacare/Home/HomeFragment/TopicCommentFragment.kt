/*
 * Shows one topic comment as a fragment. newInstance packs a TopicCommentModel's fields into the
 * arguments Bundle, onCreate copies them into a TopicViewModel, and onCreateView binds that
 * model's LiveData to the views of R.layout.topic_fragment. The byline (picture and name) is
 * chosen from the consult and anonymous flags. Two taps open either the question screen for the
 * comment or the theme screen for the topic. The view model must be filled in onCreate before
 * onCreateView observes it.
 */
package com.selvedex.wacare.Home.HomeFragment

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeActivity
import com.selvedex.wacare.Expert.fenmeViaQuestion.FenmeViaQuestionActivity
import com.selvedex.wacare.Expert.model.TopicCommentModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.OverridePalette.CircleImageView
import com.selvedex.wacare.R

class TopicCommentFragment : Fragment()
{
    companion object {
        /**
         * Passes the data through arguments rather than constructor parameters, so the values
         * survive when the framework recreates the fragment; every key written here is one that
         * onCreate reads back.
         */
        fun newInstance(item: TopicCommentModel): TopicCommentFragment {
            val fragment = TopicCommentFragment()
            val args: Bundle = Bundle()
            args.putString("Content", item.content)
            args.putString("TopicTitle", item.topicTitle)
            args.putString("ConsultName", item.consultName)
            args.putString("ConsultPicUri", item.consultPicUri)
            args.putString("Title", item.title)
            args.putString("UserNickName", item.userNickName)
            args.putString("UserPicUri", item.userPicUri)
            args.putBoolean("IsConsultComment", item.isConsultComment)
            args.putBoolean("IsAnonymous", item.isAnonymous)
            args.putString("TopicId", item.topicId)
            args.putString("CommentId", item.commentId)
            args.putString("TopicId", item.objectId)

            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * Filled by attachCore and stays null until the fragment is attached.
     */
    private var waCareCore: WaCareCore? = null
    private var context: Context? = null
    private lateinit var topicViewModel: TopicViewModel

    val views = mutableMapOf<Int, View>()

    private var contentText:String = ""
    private var titleText:String = ""
    private var nickNameText:String = ""
    /**
     * Runs from either onAttach overload; the cast expects the application object to be a
     * WaCareCore and throws ClassCastException otherwise.
     */
    private fun attachCore(context: Context?) {
        this.context = context
        waCareCore = this.context?.applicationContext as WaCareCore
    }

    /**
     * Below API 23 this overload also calls attachCore, so the fields can be set twice; the second
     * call only reassigns the same two fields.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.attachCore(activity)
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.attachCore(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model is scoped to this fragment, so it is kept across configuration changes
        // and shared by every observer set in onCreateView.
        topicViewModel = ViewModelProviders.of(this).get(TopicViewModel::class.java)
        // Each string setter runs only when its key is present; otherwise the model keeps its
        // current value, and with no arguments at all nothing is set.
        val context = this.getArguments()
        context?.getString("Content")?.let { topicViewModel.setContent(it) }
        context?.getString("ConsultName")?.let { topicViewModel.setConsultName(it) }
        context?.getString("ConsultPicUri")?.let { topicViewModel.setConsultPicUri(it) }
        context?.getString("TopicTitle")?.let { topicViewModel.setTopicTitle(it) }
        context?.getString("Title")?.let { topicViewModel.setTitle(it) }
        context?.getString("UserNickName")?.let { topicViewModel.setUserNickName(it) }
        context?.getString("UserPicUri")?.let { topicViewModel.setUserPicUri(it) }
        context?.getString("CommentId")?.let { topicViewModel.setCommentId(it) }
        // getBoolean yields false for a missing key, so a Bundle without these flags is treated as
        // a comment that is neither a consult comment nor anonymous.
        context?.let { topicViewModel.setIsConsultComment(it.getBoolean("IsConsultComment")) }
        context?.let { topicViewModel.setIsAnonymous(it.getBoolean("IsAnonymous")) }
        context?.getString("TopicId")?.let { topicViewModel.setTopicId(it) }

    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.topic_fragment, container, false)

        // Each cast throws if the layout lacks that id or uses a different view class for it.
        val title = view.findViewById(R.id.title) as AppCompatTextView
        val content = view.findViewById(R.id.content) as AppCompatTextView
        val topicTitle = view.findViewById(R.id.topicTitle) as AppCompatTextView
        val consultPic = view.findViewById(R.id.consultPic) as CircleImageView
        val consultName = view.findViewById(R.id.consultName) as AppCompatTextView
        val topicItemLayout = view.findViewById(R.id.topicItemLayout) as LinearLayout

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again on the next onCreateView.
        topicViewModel.getTitle().observe(viewLifecycleOwner) { title.setText(it) }
        topicViewModel.getTopicTitle().observe(viewLifecycleOwner) { topicTitle.setText(it) }

        // This block and the isAnonymous block below both write consultPic and consultName. An
        // anonymous comment shows the anonymous label; a consult comment that is not anonymous
        // keeps the consultant's name and picture.
        topicViewModel.getIsConsultComment().observe(viewLifecycleOwner) {
            if(it)
            {
                // These inner observers are registered only after the flag arrives as true, so a
                // comment never flagged as a consult comment never loads the consultant's picture
                // or name.
                topicViewModel.getConsultPicUri().observe(viewLifecycleOwner)
                {
                    WaCareCore.loadImageWithGlide(
                        getContext(),
                        it,
                        consultPic,
                        null
                    )
                }
                topicViewModel.getConsultName().observe(viewLifecycleOwner) {
                    consultName.setText(it)
                }
            }
        }

        topicViewModel.getIsAnonymous().observe(viewLifecycleOwner)
        {
            if(it)
            {
                consultName.setText(this@TopicCommentFragment.context?.getString(R.string.anonymous))
                consultPic.setImageResource(R.drawable.ic_defaultman)


            }
            else if (topicViewModel.getIsConsultComment().value != true)
            {
                topicViewModel.getUserPicUri().observe(viewLifecycleOwner) {
                    WaCareCore.loadImageWithGlide(
                        getContext(),
                        it,
                        consultPic,
                        null
                    )
                }
                topicViewModel.getUserNickName().observe(viewLifecycleOwner) {
                    consultName.setText(it)
                }
            }
        }

        // The mapped ids hold their values only while observed, so the taps below can read them.
        topicViewModel.getCommentId().observe(viewLifecycleOwner) {}
        topicViewModel.getTopicId().observe(viewLifecycleOwner) {}
        // Opens the question screen with the comment id as healthQuestionId and position 0;
        // getContext()!! throws if the fragment is detached when the tap arrives.
        topicItemLayout.setOnClickListener {

            topicViewModel.getCommentId().value.let {
                val intent = Intent()
                intent.setClass(getContext()!!, FenmeViaQuestionActivity::class.java)
                intent.putExtra("healthQuestionId", it)
                intent.putExtra("healthCommentPosition", 0)
                startActivity(intent)
            }
        }

        // Opens the theme screen for this comment's topic and passes the topic id under
        // healthTopicId.
        topicTitle.setOnClickListener {
            val intent = Intent(getContext(), FenmeViaThemeActivity::class.java)
            topicViewModel.getTopicId().value.let {
                intent.putExtra("healthTopicId",it)
            }
            startActivity(intent)
        }
        topicViewModel.getContent().observe(viewLifecycleOwner) { content.setText(it) }

        return view
    }

    fun clearViews() {
        views.clear()
    }

    /**
     * The views map is emptied whenever the view is destroyed, so it never holds views from a
     * layout that is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
