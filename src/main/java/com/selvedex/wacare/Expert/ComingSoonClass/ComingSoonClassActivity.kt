/*
 * Hosts four list fragments in one container and switches between them with four tabs.
 * setupFragments creates each fragment once, clears whatever fragments already sit in the
 * container, adds all four and hides all but oldLiveFragment. Each show*Tab method then shows one
 * fragment and hides the other three. It marks its tab by making that tab's indicator bar visible
 * with waCareOrange text, while the other bars go GONE and their text turns waCare_898989. The
 * indicator bar's visibility doubles as the record of which tab is selected.
 */
package com.selvedex.wacare.Expert.ComingSoonClass

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import base.AppInjectBaseActivity

import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R

import app.comingsoon.ComingSoonClassFragment

import java.util.Calendar

class ComingSoonClassActivity : AppInjectBaseActivity() {

    /**
     * Assigned in setupFragments. Until then it is null, and the safe calls in the show methods
     * skip every fragment change.
     */
    private var fragmentManager: FragmentManager? = null
    /**
     * Holds only the latest transaction; each method begins and commits its own, so nothing
     * carries over between calls.
     */
    private var fragmentTransaction: FragmentTransaction? = null
    /**
     * Each of these fragments is set only in setupFragments, so the show methods' !! assertions
     * hold only after that call.
     */
    private var unPayFragment: ComingSoonClassFragment? = null
    private var comingFragment: ComingSoonClassFragment? = null
    private var liveFragment: ComingSoonClassFragment? = null
    private var oldLiveFragment: ComingSoonClassFragment? = null

    lateinit var waCare: WaCareCore

    /**
     * Shows comingFragment and selects the library tab. The GONE check makes a tap on the already
     * selected tab a no-op. For example, after showLiveTab, libraryBar is GONE, so a library tap
     * switches tabs, while a second library tap finds it VISIBLE and does nothing.
     */
    fun showLibraryTab() {
        if (findViewById<FrameLayout>(R.id.libraryBar).visibility == View.GONE) {
            fragmentTransaction = fragmentManager?.beginTransaction()
            fragmentTransaction?.hide(oldLiveFragment!!)
            fragmentTransaction?.hide(liveFragment!!)
            fragmentTransaction?.show(comingFragment!!)
            fragmentTransaction?.hide(unPayFragment!!)
            fragmentTransaction?.commit()
            findViewById<FrameLayout>(R.id.oldLiveBar)?.visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.oldLiveTx).setTextColor(resources.getColor(R.color.waCare_898989))
            findViewById<FrameLayout>(R.id.libraryBar).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.libraryTx).setTextColor(resources.getColor(R.color.waCareOrange))
            findViewById<FrameLayout>(R.id.liveBar).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.liveTx).setTextColor(resources.getColor(R.color.waCare_898989))
            findViewById<FrameLayout>(R.id.unPayBar).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.unPayTx).setTextColor(resources.getColor(R.color.waCare_898989))
        }
    }

    /**
     * Same pattern for liveFragment and the live tab. The four tab methods must keep their hide
     * and show sets in step, or two fragments could be visible at once.
     */
    fun showLiveTab(){
        if (findViewById<FrameLayout>(R.id.liveBar).visibility == View.GONE) {
            fragmentTransaction = fragmentManager?.beginTransaction()
            fragmentTransaction?.hide(oldLiveFragment!!)
            fragmentTransaction?.show(liveFragment!!)
            fragmentTransaction?.hide(comingFragment!!)
            fragmentTransaction?.hide(unPayFragment!!)
            fragmentTransaction?.commit()
            findViewById<FrameLayout>(R.id.oldLiveBar)?.visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.oldLiveTx).setTextColor(resources.getColor(R.color.waCare_898989))
            findViewById<FrameLayout>(R.id.liveBar).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.liveTx).setTextColor(resources.getColor(R.color.waCareOrange))
            findViewById<FrameLayout>(R.id.libraryBar).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.libraryTx).setTextColor(resources.getColor(R.color.waCare_898989))
            findViewById<FrameLayout>(R.id.unPayBar).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.unPayTx).setTextColor(resources.getColor(R.color.waCare_898989))
        }
    }

    /**
     * Same pattern for oldLiveFragment, the fragment that setupFragments leaves visible at start.
     */
    fun showOldLiveTab(){
        if (findViewById<FrameLayout>(R.id.oldLiveBar).visibility == View.GONE) {
            fragmentTransaction = fragmentManager?.beginTransaction()
            fragmentTransaction?.show(oldLiveFragment!!)
            fragmentTransaction?.hide(liveFragment!!)
            fragmentTransaction?.hide(comingFragment!!)
            fragmentTransaction?.hide(unPayFragment!!)
            fragmentTransaction?.commit()
            findViewById<AppCompatTextView>(R.id.oldLiveTx).setTextColor(resources.getColor(R.color.waCareOrange))
            findViewById<FrameLayout>(R.id.oldLiveBar)?.visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.liveBar).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.liveTx).setTextColor(resources.getColor(R.color.waCare_898989))
            findViewById<FrameLayout>(R.id.libraryBar).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.libraryTx).setTextColor(resources.getColor(R.color.waCare_898989))
            findViewById<FrameLayout>(R.id.unPayBar).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.unPayTx).setTextColor(resources.getColor(R.color.waCare_898989))
        }
    }

    /**
     * Same pattern for unPayFragment and the unPay tab.
     */
    fun showUnPayTab() {
        if (findViewById<FrameLayout>(R.id.unPayBar).visibility == View.GONE) {
            fragmentTransaction = fragmentManager?.beginTransaction()
            fragmentTransaction?.hide(oldLiveFragment!!)
            fragmentTransaction?.hide(comingFragment!!)
            fragmentTransaction?.hide(liveFragment!!)
            fragmentTransaction?.show(unPayFragment!!)
            fragmentTransaction?.commit()
            findViewById<FrameLayout>(R.id.oldLiveBar)?.visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.oldLiveTx).setTextColor(resources.getColor(R.color.waCare_898989))
            findViewById<FrameLayout>(R.id.libraryBar).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.libraryTx).setTextColor(resources.getColor(R.color.waCare_898989))
            findViewById<FrameLayout>(R.id.liveBar).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.liveTx).setTextColor(resources.getColor(R.color.waCare_898989))
            findViewById<FrameLayout>(R.id.unPayBar).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.unPayTx).setTextColor(resources.getColor(R.color.waCareOrange))
        }
    }


    /**
     * Each fragment is only built when its field is null, so a repeated call reuses the same four
     * instances.
     */
    fun setupFragments() {
        if (unPayFragment == null) {
            // unPayFragment and comingFragment differ in their type lists, direction text, order
            // string and label, all passed straight to the fragment.
            this.unPayFragment = ComingSoonClassFragment(
                listOf("LiveStreaming", "LivePackage", "Vimeo", "PointVideo"),
                null,
                "ASC",
                "paymentDeadline desc,VVPH.vCreateTime",
                "UnPay"
            )
        }
        if (comingFragment == null) {
            this.comingFragment = ComingSoonClassFragment(
                listOf("Vimeo", "Package", "PointVideo"),
                null,
                "DESC",
                "transactionTime",
                "Coming"
            )
        }
        // liveFragment and oldLiveFragment take the same single LiveStreaming type and order
        // string. They differ only in the direction text ("ASC" versus "desc") and the label.
        if (liveFragment == null) {
            Calendar.getInstance().add(Calendar.HOUR_OF_DAY, -12)
            this.liveFragment = ComingSoonClassFragment(
                listOf( "LiveStreaming"),
                null,
                "ASC",
                "paymentDeadline",
                "Coming"
            )
        }
        if (oldLiveFragment == null) {
            this.oldLiveFragment = ComingSoonClassFragment(
                listOf("LiveStreaming"),
                null,
                "desc",
                "paymentDeadline",
                "oldLive"
            )
        }
        fragmentManager = supportFragmentManager
        fragmentTransaction = fragmentManager?.beginTransaction()
        // Removes fragments the FragmentManager already holds in this container, such as those it
        // restores after the activity is recreated, so the container never ends up with two copies
        // of a tab.
        fragmentManager?.fragments?.filter { it.id == R.id.fragment_container }?.forEach { fragmentTransaction?.remove(it) }
        // Adding oldLiveFragment first and never hiding it makes it the initial page. The other
        // three are added and then hidden in the same transaction.
        fragmentTransaction?.add(R.id.fragment_container, oldLiveFragment!!)
        fragmentTransaction?.add(R.id.fragment_container, unPayFragment!!)
        fragmentTransaction?.add(R.id.fragment_container, liveFragment!!)
        fragmentTransaction?.add(R.id.fragment_container, comingFragment!!)
        fragmentTransaction?.hide(unPayFragment!!)
        fragmentTransaction?.hide(liveFragment!!)
        fragmentTransaction?.hide(comingFragment!!)
        fragmentTransaction?.commit()
    }

    /**
     * Uses safe calls, so a layout without one of these views just leaves that tab without a
     * listener instead of crashing.
     */
    fun setupClickListeners() {
        findViewById<FrameLayout>(R.id.liveLayout)?.setOnClickListener { showLiveTab() }
        findViewById<FrameLayout>(R.id.libraryLayout)?.setOnClickListener { showLibraryTab() }
        findViewById<FrameLayout>(R.id.unPayLayout)?.setOnClickListener { showUnPayTab() }
        findViewById<FrameLayout>(R.id.oldLiveLayout)?.setOnClickListener { showOldLiveTab() }
        findViewById<AppCompatImageView>(R.id.closeComingSoonClass)?.setOnClickListener { finish() }
    }




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView must come first, because setupFragments needs R.id.fragment_container and
        // setupClickListeners looks up the tab views.
        setContentView(R.layout.coming_soon_class)
        setupFragments()
        setupClickListeners()
    }
}
