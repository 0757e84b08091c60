/*
 * Shows one paged list of chat rooms whose type comes from the "type" argument set by newInstance.
 * onCreate fetches a ChatRoomViewModel scoped to the host activity through the injected factory,
 * so every instance on the same activity gets the same view model. onCreateView caches the views,
 * and onActivityCreated sets up the RecyclerView and then starts observing. Each emitted PagedList
 * goes through setChatRoomList, which toggles the empty-state text, submits the list to the
 * adapter and hides the progress bar. The lateinit fields must be assigned before those lifecycle
 * calls, or reading them throws.
 */
package chatroom.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider.Factory as ViewModelFactory
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selvedex.wacare.ChatRooms.Model.ChatRoomViewModel
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.ChatRoom.chatroom.data.source.local.ChatRoom

import chatroom.dao.ChatRoomDao
import app.db.friend.FamilyFriendDao
import app.familygroup.GroupProfileStore
import base.BaseFragment
import adapters.ChatRoomAdapter

class ChatRoomsMainFragment() : BaseFragment(),
    ChatRoomsView {
    private val tag = "===ChatRoomsMainFragment"
    private var view: ChatRoomsView? = null
    private var context: Context? = null
    private var rootView: View? = null
    private var recyclerView: RecyclerView? = null
    private var progressBar: ProgressBar? = null
    private var noMessageText: AppCompatTextView? = null
    private var adapter: ChatRoomAdapter? = null
    private var activity: Activity? = null
    lateinit var waCareCore: WaCareCore
    lateinit var factory: ViewModelFactory
    lateinit var chatRoomDao: ChatRoomDao
    lateinit var messageDao: FamilyFriendDao
    lateinit var mFamilyGroupDao: GroupProfileStore

    private var viewModel: ChatRoomViewModel? = null

    private fun postChatRoomList(chatRoomList: PagedList<ChatRoom>) {
        adapter?.submitList(chatRoomList)
    }

    private fun hideProgressBar() {
        progressBar!!.visibility = View.GONE
    }

    /**
     *  observe the chat room list of this fragment's type
     */
    private fun observeChatRooms() {
        // If arguments are missing, the nullable get(...).toString() yields the text "null" as the
        // type.
        val clientID = waCareCore.getClientModel().getClientID()
        val model: LiveData<PagedList<ChatRoom>>? = this.viewModel?.observeRoom(
            clientID,
            this.arguments?.get("type").toString()
        )
        model?.run {
            // Observing with viewLifecycleOwner ties each subscription to the current view, so
            // emissions stop once that view is destroyed.
            this.observe(viewLifecycleOwner,
                Observer {
                    setChatRoomList(it)
                }
            )
        }

    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(getContext()).apply {
            orientation = LinearLayoutManager.VERTICAL
        }

        // The adapter is created before it is attached below, and setChatRoomList submits lists to
        // it.
        adapter = ChatRoomAdapter(context, chatRoomDao, mFamilyGroupDao)

        // Throws IllegalStateException if the layout has no view with the rv_chat_room id.
        checkNotNull(recyclerView)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.setHasFixedSize(true)


        // Turning off change animations stops rows that are updated in place from cross-fading. If
        // the animator is not a DefaultItemAnimator, the cast throws, and the catch removes item
        // animation altogether.
        try{
            (recyclerView?.itemAnimator as DefaultItemAnimator).setSupportsChangeAnimations(false)
        }catch (e: Exception){
            recyclerView?.itemAnimator = null
        }

        recyclerView?.adapter = adapter
    }

    /**
     * An empty list shows the no-message text, and a non-empty one hides it. The submit goes
     * through runOnUiThread, and the progress bar is hidden after the first emission whether or
     * not the list is empty.
     */
    override fun setChatRoomList(chatRoomList: PagedList<ChatRoom>) {
        this.noMessageText?.visibility = if (CommonHelper.isNotEmptyCollection(chatRoomList)) {
            View.GONE
        } else {
            View.VISIBLE
        }
        activity?.runOnUiThread {
            this.postChatRoomList(chatRoomList)
        }
        this.updateLoadingState()
    }

    override fun updateLoadingState() {
        // Does nothing until onCreateView has stored the activity and the progress bar has been
        // found in the layout.
        if (!CommonHelper.isNull(this.activity) && !CommonHelper.isNull(progressBar)) {
            activity!!.runOnUiThread {
                hideProgressBar()
            }
        }

    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        this.setupRecyclerView()
        this.observeChatRooms()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping to the activity instead of this fragment is what lets the tab pages share one
        // view model. getActivity()!! throws if the fragment is not attached.
        this.viewModel = ViewModelProviders.of(getActivity()!!, factory)
            .get(ChatRoomViewModel::class.java)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.activity = getActivity()
        this.context = getContext()
        this.view = this
        // The view lookups run only on first inflation, and later calls reuse the cached views.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.message_fragment, container, false)
            recyclerView = rootView?.findViewById(R.id.rv_chat_room)
            progressBar = rootView?.findViewById(R.id.pb_chatRoom)
            noMessageText = rootView?.findViewById(R.id.tv_chatRoomMainNoMessage)
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object Factory {
        /**
         * Stores the type under "type", which observeChatRooms reads back. A null type is stored
         * as null.
         */
        fun newInstance(type: String?): ChatRoomsMainFragment? {
            val bundle = Bundle()
            bundle.putString("type", type)
            val fragment = ChatRoomsMainFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
