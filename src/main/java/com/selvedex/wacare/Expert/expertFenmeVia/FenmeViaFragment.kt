/*
 * Shows a three-tab forum screen whose ViewPager pages are separate post-list fragments, with
 * custom tab title views recolored as pages change. onCreateView inflates the layout only once and
 * reuses it, but runs initViews on every view creation. initViews fills the titles, sets the
 * adapter, links the TabLayout, replaces each tab's view and swaps in a fresh page listener, in
 * that order. Tapping the post card opens FenmeViaPostActivity. Tapping share disables the icon
 * and asks Firebase for a short dynamic link; the result comes back through onStrings, which
 * shares it as text or opens it in a browser.
 */
package com.selvedex.wacare.Expert.expertFenmeVia

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Expert.fenmeViaPost.FenmeViaPostActivity
import com.selvedex.wacare.MainPage.Model.DeepLinkModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R


import base.BaseFragment
import callback.SearchRequester
import callback.StringPairCallback
import fenmevia.FenmeViaFragment as ForumPostListFragment
import app.family3.ErrorUtil
import app.sharing.ShareIntentUtil

class FenmeViaFragment : BaseFragment(),StringPairCallback {

    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null
    private var postForumCard: CardView? = null
    private var shareImageView: AppCompatImageView? = null


    private var rootView: View? = null
    /**
     * Set from tabTitles.size, so it bounds the loops that index tabTextViews and the tabs.
     */
    private var tabCount: Int = 0
    private var mainActivity: WaCareCore? = null
    private var allPostsFragment: ForumPostListFragment? = null
    private var subscribedFragment: ForumPostListFragment? = null
    private var myPostFragment: ForumPostListFragment? = null
    /**
     * Emptied whenever the fragment's view is destroyed.
     */
    val viewCache = mutableMapOf<Int, View>()

    private val tabTitles = ArrayList<String>()
    /**
     * Index i holds the title TextView of tab i; the placeholders added in initViews are
     * overwritten by setupTabView.
     */
    private val tabTextViews = ArrayList<TextView>()
    /**
     * Kept so a later initViews call can detach the old listener before attaching a new one, which
     * stops listeners piling up on a reused pager.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    /**
     * The `!!` throws if the manager is null; page order is the order fragments are added.
     */
    inner class ForumPagerAdapter(manager: FragmentManager?) : FragmentPagerAdapter(manager!!) {
        private val fragments: MutableList<Fragment> = ArrayList()

        fun addFragment(fragment: Fragment?) {
            // Null fragments are skipped, so getCount only counts pages that exist.
            if (fragment != null)
                fragments.add(fragment)
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            super.destroyItem(container, position, obj)
        }

        override fun getCount(): Int {
            return fragments.size
        }

        /**
         * Position must be below getCount, or the list lookup throws.
         */
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
    }

    /**
     * Creates three new list fragments on each call; positions 0, 1 and 2 line up with the three
     * entries in tabTitles.
     */
    private fun setupViewPager(pager: ViewPager?) {
        val adapter = ForumPagerAdapter(childFragmentManager)

        allPostsFragment = ForumPostListFragment.newInstance("all", "", "",null)
        subscribedFragment = ForumPostListFragment.newInstance("Subscribed", "", "",null)
        myPostFragment = ForumPostListFragment.newInstance("MyPost", "", "",null)

        adapter.addFragment(allPostsFragment)
        adapter.addFragment(subscribedFragment)
        adapter.addFragment(myPostFragment)

        pager?.adapter = adapter
    }

    /**
     * Inflates the tab layout, puts in tab i's title, and colors tab 0 with waCare_f08509 and all
     * others with waCare_898989, because page 0 is the one selected at first. It stores the inner
     * TextView, not the inflated root, so the page listener can recolor it later. Must run after
     * setupWithViewPager, which creates the tabs; if it runs before, getTabAt returns null and the
     * view is never attached.
     */
    private fun setupTabView(i: Int) {
        tabTextViews[i] = LayoutInflater.from(activity).inflate(R.layout.family_tab_text, null).let {
            val tv = it.findViewById<TextView>(R.id.familytabtx)
            tv.text = tabTitles[i]
            activity?.let { activity ->
                tv.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        when (i) {
                            0 -> R.color.waCare_f08509
                            else -> R.color.waCare_898989
                        }
                    )
                )
            }
            tabLayout?.getTabAt(i)?.customView = it
            tv
        }

    }

    /**
     * Runs again each time the view is created on the reused rootView, which is why both lists are
     * cleared and the old listener is removed. The `as` casts throw if rootView is null.
     */
    private fun initViews() {
        tabLayout = rootView?.findViewById(R.id.mTabLayout)
        viewPager = rootView?.findViewById<View>(R.id.fenmeViaViewPager) as ViewPager
        postForumCard = rootView?.findViewById<View>(R.id.postForumLayout) as CardView
        shareImageView = rootView?.findViewById<View>(R.id.shareForumImg) as AppCompatImageView

        tabTitles.apply {
            clear()
            // Each title falls back to a literal when there is no context.
            add(context?.getString(R.string.all) ?: "全部")
            add(context?.getString(R.string.recommended) ?: "推薦")
            add(context?.getString(R.string.personal) ?: "我的")
        }
        //生成tabView
        tabTextViews.apply {
            clear()
            add(TextView(context))
            add(TextView(context))
            add(TextView(context))
        }
        tabCount = tabTitles.size

        setupViewPager(viewPager)
        // Creates one tab per adapter page, so the adapter must be set first; the adapter gives no
        // page titles, so the custom views carry them.
        tabLayout?.setupWithViewPager(viewPager)

        for (i in 0 until tabCount) {
            setupTabView(i)
        }

        // Highlight the title of the selected tab
        pageChangeListener?.let { viewPager?.removeOnPageChangeListener(it) }
        pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageSelected(position: Int) {

                // Example: selecting position 2 colors tab 2 with waCare_f08509 and tabs 0 and 1
                // with waCare_898989; nothing changes while the activity is null.
                for (i in 0 until tabCount) {
                    activity?.let {
                        tabTextViews[i].setTextColor(
                            ContextCompat.getColor(
                                it,
                                when (i == position) {
                                    true -> R.color.waCare_f08509
                                    false -> R.color.waCare_898989

                                }
                            )
                        )
                    }
                }
            }
        }
        // Not null here, since it was assigned just above.
        viewPager?.addOnPageChangeListener(pageChangeListener!!)

        postForumCard?.setOnClickListener {
            openPostActivity(it)
        }

        shareImageView?.setOnClickListener {
            // The companion functions have no instance, so the fragment is passed in explicitly.
            onShareClicked(this, it)
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Requires the application object to be a WaCareCore; the cast throws if it is not, or if
        // the fragment has no activity.
        mainActivity = activity?.applicationContext as WaCareCore
        // Gives CommonHelper a newly built, argument-less DeepLinkModel each time the view is
        // created.
        CommonHelper.saveDeepLink(DeepLinkModel<Any>())

        // Keeps the first inflated view across later view creations instead of inflating again.
        rootView = rootView ?: inflater.inflate(R.layout.health_forum_main_fragment, container, false)
        initViews()
        return rootView

    }

    /**
     * Asynchronous: the method returns at once, and the short link arrives later through
     * listener.onStrings, with type passed through unchanged so the callback can choose what to
     * do.
     */
    fun shareDynamicLink(
        webLink: String,
        listener: StringPairCallback, parameterMap: Map<String, String>, type: String,
        mContext: Context
    ) {
        // Builds the long link from the web link and the query parameters; Firebase then shortens
        // it under the configured domain prefix.
        val shortLink = SearchRequester.buildLinkWithParameters(parameterMap, mContext, webLink)
        val dynamicLinkDomain = mContext.getString(R.string.dynamicLinkDomain)

        //shortLink 為真正分享的網址
        FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLink(Uri.parse(shortLink))
            .setDomainUriPrefix(dynamicLinkDomain)
            // Set parameters
            .setAndroidParameters(
                DynamicLink.AndroidParameters.Builder(mContext.packageName)
                    .setFallbackUrl(Uri.parse(shortLink))
                    .build()
            )
            .setIosParameters(
                DynamicLink.IosParameters.Builder(mContext.packageName)
                    .setAppStoreId("YOUR_APP_STORE_ID")
                    .build()
            )
            .buildShortDynamicLink()
            .addOnSuccessListener { // Short link created
                listener.onStrings(it.shortLink.toString(), type)
            }
            .addOnFailureListener { // Error
                // On failure nothing is sent to the listener; the error is logged and the share
                // icon is enabled again.
                shareImageView?.isEnabled = true
                ErrorUtil.logExceptionWithTag("buildDynamicLink", "buildDynamicLink", it)

                it.printStackTrace()
            }
    }

    private val shareLink: String = ""
    /**
     * Holds the most recent link opened in a browser; shared links are not stored.
     */
    private var lastLink = ""

    //分享連結Callback
    override fun onStrings(_dynamicLink: String, type: String) {
        // For "share", the icon is re-enabled and a chooser is shown; for any other type, the link
        // is opened with an ACTION_VIEW intent.
        when (type) {
            "share" -> {
                shareImageView?.isEnabled = true
                val mChooser =
                    context?.getString(R.string.familyAddfriendInvite_textView_chooseAPP) ?: return
                ShareIntentUtil.shareText(
                    context, _dynamicLink, mChooser
                )

            }
            else -> {
                lastLink = _dynamicLink
                val launchBrowser = Intent(Intent.ACTION_VIEW)
                launchBrowser.data = Uri.parse(_dynamicLink)
                startActivity(launchBrowser)
            }

        }

    }

    /**
     * Helpers that take the view or fragment as an argument instead of reading fragment state
     * directly.
     */
    companion object {
        //init post form page
        private fun openPostActivity(view: View) {
            // An explicit intent started from the clicked view's context.
            val intent = Intent()
            intent.setClass(view.context, FenmeViaPostActivity::class.java)
            view.context.startActivity(intent)
        }

        //構造分享網址
        private fun onShareClicked(fragment: FenmeViaFragment, view: View) {
            // Blocks repeated taps while a link is being built; it is enabled again in onStrings
            // on success or in the failure listener.
            fragment.shareImageView?.isEnabled = false


            if (fragment.shareLink != "") {
                fragment.onStrings(fragment.shareLink, "share")
            } else {
                // Falls back to an empty language code when mainActivity is null.
                val langcode = fragment.mainActivity?.getLanguageCode() ?: ""
                val linkParameters =
                    mapOf(
                        Pair("openExternalBrowser", "1"),
                        Pair("lang", langcode),
                        Pair("couponType", "ForumTopicList")
                    )

                fragment.shareDynamicLink(
                    fragment.mainActivity?.getApiPathModel()?.getShortHost() +
                            "/health-forum/home", fragment, linkParameters, "share", view.context
                )
            }
        }
    }
}
