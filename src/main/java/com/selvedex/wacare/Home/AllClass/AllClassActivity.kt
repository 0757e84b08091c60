/*
 * Shows two fragments that share one container, switched by tapping a "live" or "class" label. The
 * label's colour and a bar under it mark which tab is selected. onCreate inflates the layout, then
 * setupFragments adds both fragments and highlights the starting tab, then setupClickListeners
 * wires the taps. currentFragment, selectedTabView and selectedIndicator record what is shown, so
 * the next switch can hide and un-highlight it. Tab handlers dereference these with !!, so
 * setupFragments must run before any tap.
 */
package com.selvedex.wacare.Home.AllClass

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.expert.search2.HomeSearchLiveFragment
import app.expert.search2.HomeSearchLiveFragment2
import base.AppInjectBaseActivity
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R

class AllClassActivity : AppInjectBaseActivity()
{
    lateinit var waCareCore: WaCareCore
    private var liveFragment : HomeSearchLiveFragment2? = null
    private var classFragment : HomeSearchLiveFragment? = null
    private var fragmentManager: FragmentManager? = null
    private var fragmentTransaction: FragmentTransaction? = null
    private var currentFragment: Fragment? = null
    private var selectedTabView: AppCompatTextView? = null
    private var selectedIndicator: FrameLayout? = null
    /**
     * 1 selects the live tab and 2 the class tab. The default of 1 makes setupFragments highlight
     * the live tab.
     */
    private var selectedTab: Int = 1

    /**
     * Swaps which fragment is visible with hide/show, keeping both fragments alive, then moves the
     * highlight from the previously selected label to the live label.
     */
    private fun showLiveTab(activity :  AllClassActivity, view: View) {

        activity.fragmentTransaction = activity.fragmentManager?.beginTransaction()
        // Throws if setupFragments has not yet set currentFragment and liveFragment.
        activity.fragmentTransaction?.hide(activity.currentFragment!!)
        activity.fragmentTransaction?.show(activity.liveFragment!!)
        activity.fragmentTransaction?.commit()

        // The old tab is reset before the new one is highlighted, so tapping the tab already
        // selected ends with it still highlighted.
        activity.selectedTabView?.setTextColor(activity.resources.getColor(R.color.waCare_000000))
        activity.selectedIndicator?.visibility = View.GONE

        activity.findViewById<AppCompatTextView>(R.id.liveTx)?.setTextColor(activity.resources.getColor(R.color.waCare_f08327))
        activity.findViewById<FrameLayout>(R.id.liveBar)?.visibility = View.VISIBLE


        // Kept so the next switch knows which label and bar to reset.
        activity.selectedTabView = activity.findViewById(R.id.liveTx)
        activity.selectedIndicator = activity.findViewById(R.id.liveBar)

        activity.currentFragment = activity.liveFragment
        activity.selectedTab = 1
    }

    /**
     * Mirrors showLiveTab for the class fragment and the classTx/classBar views, recording
     * selectedTab as 2.
     */
    private fun showClassTab(activity : AllClassActivity, view: View) {

        activity.fragmentTransaction = activity.fragmentManager?.beginTransaction()
        activity.fragmentTransaction?.hide(activity.currentFragment!!)
        activity.fragmentTransaction?.show(activity.classFragment!!)
        activity.fragmentTransaction?.commit()

        activity.selectedTabView?.setTextColor(activity.resources.getColor(R.color.waCare_000000))
        activity.selectedIndicator?.visibility = View.GONE

        activity.findViewById<AppCompatTextView>(R.id.classTx)?.setTextColor(activity.resources.getColor(R.color.waCare_f08327))
        activity.findViewById<FrameLayout>(R.id.classBar)?.visibility = View.VISIBLE


        activity.selectedTabView = activity.findViewById(R.id.classTx)
        activity.selectedIndicator = activity.findViewById(R.id.classBar)


        activity.currentFragment = activity.classFragment
        activity.selectedTab = 2
    }

    /**
     * Closes the screen from the close icon.
     */
    private fun onCloseClick(activity : AllClassActivity, view: View){
        activity.finish()
    }

    /**
     * Builds new instances of both fragments on each call and adds them to R.id.container in a
     * single transaction.
     */
    fun setupFragments(){
        liveFragment = null
        liveFragment = HomeSearchLiveFragment2("",true)
        classFragment = null
        classFragment = HomeSearchLiveFragment("" , true)
        fragmentTransaction = null
        fragmentManager = null
        fragmentManager = supportFragmentManager
        fragmentTransaction = fragmentManager?.beginTransaction()
        // Fragments already attached to the container are removed in the same transaction before
        // the adds, so repeated setup does not stack duplicates.
        fragmentManager?.fragments?.filter { it.id == R.id.container }?.forEach { fragmentTransaction?.remove(it) }
        fragmentTransaction?.add(R.id.container, liveFragment!!)
        fragmentTransaction?.add(R.id.container, classFragment!!)
        // Only liveFragment is left visible after this commit.
        fragmentTransaction?.hide(classFragment!!)
        fragmentTransaction?.commit()

        // Example: with selectedTab 1, liveTx turns the highlight colour, liveBar shows, and
        // liveFragment becomes currentFragment.
        if (selectedTab == 2) {
            findViewById<AppCompatTextView>(R.id.classTx)?.setTextColor(resources.getColor(R.color.waCare_f08327))
            findViewById<FrameLayout>(R.id.classBar)?.visibility = View.VISIBLE
            currentFragment = classFragment
            selectedTabView = findViewById(R.id.classTx)
            selectedIndicator = findViewById(R.id.classBar)
        }
        else {
            findViewById<AppCompatTextView>(R.id.liveTx)?.setTextColor(resources.getColor(R.color.waCare_f08327))
            findViewById<FrameLayout>(R.id.liveBar)?.visibility = View.VISIBLE
            currentFragment = liveFragment
            selectedTabView = findViewById(R.id.liveTx)
            selectedIndicator = findViewById(R.id.liveBar)
        }
    }

    /**
     * The layout must be set first because setupFragments and setupClickListeners look up views
     * and the container by id.
     */
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView( R.layout.all_class)

        setupFragments()
        setupClickListeners()
    }

    /**
     * Each view that exists gets a listener that passes this activity and the tapped view to its
     * handler.
     */
    fun setupClickListeners()
    {
        findViewById<AppCompatTextView>(R.id.liveTx)?.setOnClickListener {
            showLiveTab(
                this,
                it
            )
        }

        findViewById<AppCompatTextView>(R.id.classTx)?.setOnClickListener {
            showClassTab(
                this,
                it
            )
        }

        findViewById<AppCompatImageView>(R.id.closeAllClass)?.setOnClickListener {
            onCloseClick(
                this,
                it
            )
        }
    }

}
