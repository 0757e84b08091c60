/*
 * Shows three pages of chat room lists, each filtered by a type key, under a tab bar whose custom
 * tab labels change color to mark the selected page. onCreateView inflates the root view once and
 * caches it, and onActivityCreated then calls setupTabs. setupTabs builds the pager adapter, binds
 * the TabLayout to the ViewPager and swaps in a custom view for each tab. The titles array,
 * tabTextViews and tabCount are shared state that setupTabView and the page-change listener read,
 * so they must be filled first. onDestroyView removes the page listeners so that the next
 * setupTabs call does not leave two listeners attached.
 */
package chatroom.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.selvedex.wacare.R

import base.BaseFragment

class ChatRoomTabFragment : BaseFragment() {
    private var rootView: View? = null
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null
    private var tabTitles: Array<String>? = null
    private var tabTextViews: kotlin.Array<TextView?>? = null
    private var tabCount: Int = 0
    private var allFragment: ChatRoomsMainFragment? = null
    private var consultFragment: ChatRoomsMainFragment? = null
    private var friendFragment: ChatRoomsMainFragment? = null

    /**
     * Adds the pages in the order all, consult, friend, so page index i lines up with
     * tabTitles[i]. childFragmentManager is used because the pages are nested inside this
     * fragment.
     */
    private fun setupPages(pager: ViewPager?) {
        val pagerAdapter: ChatRoomPagerAdapter = ChatRoomPagerAdapter(childFragmentManager)
        this.allFragment = ChatRoomsMainFragment.newInstance("all")
        this.consultFragment = ChatRoomsMainFragment.newInstance("consult")
        this.friendFragment = ChatRoomsMainFragment.newInstance("friend")

        allFragment?.let { pagerAdapter.addFragment(it) }
        consultFragment?.let { pagerAdapter.addFragment(it) }
        friendFragment?.let { pagerAdapter.addFragment(it) }

        if (pager != null) {
            pager.adapter = pagerAdapter
        }
    }

    /**
     * Inflates a custom tab view for index i and keeps its TextView in tabTextViews[i] so
     * onPageSelected can recolor it later. Tab 0 starts in the selected color because the pager
     * opens on page 0. The tab must already exist, or getTabAt returns null and the !! throws.
     */
    private fun setupTabView(i: Int) {
        val inflater = LayoutInflater.from(activity)
        val v =
            inflater.inflate(R.layout.family_tab_text, null)
        tabTextViews?.set(i, v.findViewById<View>(R.id.familytabtx) as TextView)
        tabTextViews?.get(i)?.text = tabTitles?.get(i)
        if (i == 0) {
            (tabTextViews)?.get(i)
                ?.setTextColor(ContextCompat.getColor(getContext()!!, R.color.waCare_f08509))
        } else {
            (tabTextViews)?.get(i)
                ?.setTextColor(ContextCompat.getColor(getContext()!!, R.color.waCare_898989))
        }
        val familyTab = tabLayout?.getTabAt(i)
        familyTab!!.setCustomView(v)
    }

    /**
     * Order matters here: setupPages must give the pager an adapter before setupWithViewPager,
     * which creates one tab per adapter page, and only after that can setupTabView find tabs to
     * customize. tabCount comes from the three titles and must match the adapter's three pages.
     */
    private fun setupTabs() {
        this.tabLayout = rootView?.findViewById(R.id.tab_category)
        this.viewPager = rootView?.findViewById<View>(R.id.family_ViewPager) as ViewPager
        this.tabTitles = arrayOf("全部", "專家", "好友")
        this.tabCount = tabTitles!!.size
        this.tabTextViews =
            arrayOfNulls<TextView?>(tabCount)
        setupPages(viewPager)
        this.tabLayout?.setupWithViewPager(viewPager)
        for (i in 0 until tabCount) {
            setupTabView(i)
        }
        this.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Recolors every stored label on each page change. For example, selecting position 2
            // gives tab 2 the selected color and sets tabs 0 and 1 back to the other color.
            override fun onPageSelected(position: Int) {
                val count: Int = tabCount
                for (i in 0 until count) {
                    val tv: TextView? = tabTextViews?.get(i)
                    if (i == position) {
                        tv?.setTextColor(
                            ContextCompat.getColor(
                                getContext()!!,
                                R.color.waCare_f08509
                            )
                        )
                    } else {
                        tv?.setTextColor(
                            ContextCompat.getColor(
                                getContext()!!,
                                R.color.waCare_898989
                            )
                        )
                    }
                }
            }
        })
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        setupTabs()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates only on the first call and returns the same view afterwards, so the existing
        // pager and tab views are reused when the view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.chat_room_main_fragment, container, false)
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.viewPager?.clearOnPageChangeListeners()
    }

    companion object Factory {

    }

    /**
     * Keeps pages in the order they were added. getCount is the list size, and getItem returns the
     * exact instance that was added. The manager!! throws if the manager is null.
     */
    inner class ChatRoomPagerAdapter(manager: FragmentManager?) : FragmentPagerAdapter(manager!!) {
        private val fragments: MutableList<Fragment> = mutableListOf()

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            super.destroyItem(container, position, obj)
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(index: Int): Fragment {
            return fragments[index]
        }

        fun addFragment(fragment: Fragment) {
            fragments.add(fragment)
        }
    }
}
