/*
 * Shows the authorization consent menu with three tappable groups that open the IRB consent
 * screen, the PelvoLix choice screen and the IRB history. onCreate sets the layout and then wires
 * the listeners. The back icon gets its listener at once. Each group's listener is queued on the
 * root view, so it is attached once that view is attached and can run posted work. Each target
 * screen is started on top of this one, and this screen stays in the back stack until the back
 * icon finishes it.
 */
package com.selvedex.wacare.Setting.AuthConsent

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.selvedex.wacare.Family.IrbLight.IrbHistory.IrbHistoryActivity
import com.selvedex.wacare.Family.IrbLight.Irb.IrbActivity
import com.selvedex.wacare.R
import com.selvedex.wacare.Setting.PelvoLixChose.PelvoLixChoseActivity
import extension.setAllOnClickListener

/**
 * 授權同意書頁面
 * 功能：提供 IRB、健康銀行、歷程三個選項入口
 * 互動：點擊群組區域跳轉至對應頁面
 */
class AuthConsentActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before setupClickListeners, because every findViewById there
        // looks up ids from activity_auth_consent.
        setContentView(R.layout.activity_auth_consent)

        // 初始化數據
        initData()

        // 設置點擊監聽器
        setupClickListeners()
    }

    /**
     * 初始化數據
     */
    private fun initData() {
    }

    /**
     * 設置點擊監聽器
     */
    private fun setupClickListeners() {
        // 返回鍵點擊事件
        findViewById<AppCompatImageView>(R.id.ivAuthConsentBack).setOnClickListener {
            // Finishing returns the user to whichever screen started this one.
            closeActivity()
        }

        // 透過 post 延後設置各群組的點擊事件
        findViewById<ConstraintLayout>(R.id.clAuthConsentRootView).post {
            // Runnables posted to the same view run in posting order, so the consent group is
            // wired first, then PelvoLix, then history.
            setupConsentClick()
        }

        findViewById<ConstraintLayout>(R.id.clAuthConsentRootView).post {
            setupPelvoLixClick()
        }

        findViewById<ConstraintLayout>(R.id.clAuthConsentRootView).post {
            setupHistoryClick()
        }
    }

    /**
     * 關閉 Activity
     */
    private fun closeActivity() {
        finish()
    }

    /**
     * 設置授權同意 IRB 的點擊事件
     */
    private fun setupConsentClick() {
        // A Group has no area of its own, so the click is attached through the group to the views
        // it references.
        val gpConsent = findViewById<Group>(R.id.gpConsent)
        gpConsent.setAllOnClickListener { view ->
            // 跳轉至 IRB 頁面
            val intent = Intent()
            // An explicit target class is set on the clicked view's context, and no extras are
            // passed.
            intent.setClass(view.context, IrbActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * 設置健康銀行的點擊事件
     */
    private fun setupPelvoLixClick() {
        val gpPelvoLix = findViewById<Group>(R.id.gpPelvoLix)
        // Same pattern as the consent group: any tap opens a new PelvoLixChoseActivity.
        gpPelvoLix.setAllOnClickListener { view ->
            // 跳轉至健康銀行選擇頁面
            val intent = Intent()
            // No extras are passed, so PelvoLixChoseActivity starts with an empty intent apart
            // from its class.
            intent.setClass(view.context, PelvoLixChoseActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * 設置授權歷程的點擊事件
     */
    private fun setupHistoryClick() {
        val gpHistory = findViewById<Group>(R.id.gpHistory)
        gpHistory.setAllOnClickListener { view ->
            // 跳轉至授權歷程頁面
            val intent = Intent()
            // Repeated taps are not guarded here, so each tap starts another history screen.
            intent.setClass(view.context, IrbHistoryActivity::class.java)
            startActivity(intent)
        }
    }
}
