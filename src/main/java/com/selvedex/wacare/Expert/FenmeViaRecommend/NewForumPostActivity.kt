/*
 * Hosts a FenmeViaFragment in the lifeFenmeViaContent container on a new-forum-post screen, with a
 * back button that closes the activity. onCreate stores the application object before it builds
 * the fragment, because the fragment's third argument uses that object for the name of the intent
 * extra it reads. The fragment is added only on first creation. After recreation the copy that the
 * FragmentManager restored is looked up instead.
 */
package com.selvedex.wacare.Expert.FenmeViaRecommend

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import base.AppInjectBaseActivity
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import fenmevia.FenmeViaFragment

class NewForumPostActivity : AppInjectBaseActivity() {

    private var fragmentTransaction: FragmentTransaction? = null
    private var fragmentManager: FragmentManager? = null
    private var app: WaCareCore? = null

    private var postFragment: FenmeViaFragment? = null

    fun setupFragment() {

        // The fragment is created once per activity instance, with the mode string
        // isNewForumPostActivity, an empty second argument and the intent extra named by
        // app.extraTagModel.dataDateTime.
        if (postFragment == null) postFragment =
            FenmeViaFragment.newInstance(
                "isNewForumPostActivity",
                "",
                intent.getStringExtra(this.app?.extraTagModel?.dataDateTime), null
            )

        fragmentManager = supportFragmentManager
        fragmentTransaction = fragmentManager?.beginTransaction()

        fragmentTransaction?.also { tran ->

            tran.add(R.id.lifeFenmeViaContent, postFragment!!)
            tran.commit()


        }
    }

    fun setupBackButton() {

        findViewById<AppCompatImageView>(R.id.newForumPostBack)?.setOnClickListener {

            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.new_forum_post_activity)

        app = application as WaCareCore

        // The FragmentManager restores added fragments itself, so adding again after recreation
        // would stack a second fragment in the same container.
        if (savedInstanceState == null) setupFragment()
        else postFragment = supportFragmentManager.findFragmentById(R.id.lifeFenmeViaContent) as? FenmeViaFragment
        setupBackButton()
    }
}
