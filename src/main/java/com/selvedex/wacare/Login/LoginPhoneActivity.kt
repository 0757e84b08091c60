/*
 * Runs the password step of phone or email login. Phone credentials are hybrid-encrypted with the
 * stored server key before the auth-header request, while email credentials go to a separate login
 * call. Error codes decide whether to show a toast or a captcha dialog whose image arrives
 * Base64-encoded in the error message. On success the Firebase account is signed in, or created
 * and then signed in through user-info calls. After that, handleAuthHeader saves the token and
 * keys locally and patches the Firebase token, and that call's observer opens the init screen.
 * Fields carry state across these asynchronous callbacks.
 */
package com.selvedex.wacare.Login

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.Base64
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat

import observer.ApiObserver

import app.net.NetworkUtil

import api.UserInfoRepository

import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Family.Model.GetUserInfoResponseModel
import com.selvedex.wacare.Family.Model.UserInfoModel
import com.selvedex.wacare.Login.Model.FirebaseTokenPatchModel
import com.selvedex.wacare.Login.Model.FirebaseUserModel
import com.selvedex.wacare.Login.Model.LoginEmailModel
import com.selvedex.wacare.Login.Model.LoginPhoneModel
import com.selvedex.wacare.Login.Model.WaCareApiToken
import com.selvedex.wacare.MainPage.Model.WaCareApiAuthHeaderModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.PhoneCountry.CountryCodePicker
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel
import com.selvedex.wacare.Security.EncryptModel
import com.selvedex.wacare.Security.EncryptionModel
import com.selvedex.wacare.Security.HybridCipher
import com.selvedex.wacare.Security.RsaKeyPair
import com.selvedex.wacare.WaCareAPI.KunAuth.KunAuthService
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult

import io.reactivex.disposables.Disposable

import login.LoginUtil

import app.ui3.FirebaseAuthManager

import app.firebase.rx.RxFirebaseAuth

import rxscheduler.MainThreadScheduler

import app.family3.ErrorUtil

import app.display2.UserInfoDao

import app.text.mask.PasswordMaskTransformation

import java.util.regex.Pattern

/**
 * onCreate runs its setup steps in a fixed order, and every later flow expects core, the key pair,
 * the captcha views and the dialog to exist already.
 */
class LoginPhoneActivity : AppCompatActivity() {
    private var core: WaCareCore? = null
    private var rsaKeyPair: RsaKeyPair? = null
    private var context: Context? = null
    private var captchaView: View? = null
    private var captchaImageLayout: LinearLayout? = null
    private var captchaInputLayout: LinearLayout? = null
    private var verificationCodeEdit: EditText? = null
    private var captchaImageView: ImageView? = null
    private var captchaDialog: AlertDialog? = null
    /**
     * Counts -222 failures that came back without a captcha image. Once it is at least 1, a later
     * -17 captcha response also shows the captcha alert toast.
     */
    private var failTimes = 0
    /**
     * Rebuilt on each successful auth-header response with status code 1 and the returned payload.
     * It is public so WaCareInitObserver can pass it to the init screen.
     */
    var apiToken: WaCareApiToken? = null
    private var firebaseAuth: FirebaseAuth? = null
    private var userInfoSQLiteModel: UserInfoSQLiteModel? = null
    private var sqliteHelper: UserInfoDao? = null
    val tag = "LoginPhoneActivity"
    private var passwordText = ""
    /**
     * Holds a single entry. The email check and the password check both overwrite index 0, so
     * whichever field changed last decides the login button's background.
     */
    private val validationStates = ArrayList<Boolean>()
    private var captchaCode = ""
    private var isPhoneLogin = true
    /**
     * Keeps the captcha image from a -222 error that arrived while the dialog was open. The
     * rebound login button reads it at tap time, and showCaptchaDialog clears it.
     */
    private var pendingStatusMessage = ""
    /**
     * The client_id from the latest auth-header response. It becomes the local user row's uid and
     * goes into the Firebase token patch.
     */
    private var clientId = ""
    private val userKey = ""
    /**
     * Copies the stored key strings from the local user record into a fresh RsaKeyPair.
     * loginWithPhone encrypts with its server public key and own ECC private key, and
     * handleAuthHeader copies its server keys into the saved user row.
     */
    private fun loadKeyPairs() {
        val userInfoDao = UserInfoDao(core!!.applicationContext)
        val userInfoModel = userInfoDao.userInfo

        rsaKeyPair = RsaKeyPair()
        rsaKeyPair!!.setMyPrivateKeyStr(userInfoModel.myPrivateRsaKey)
        rsaKeyPair!!.setMyPublicKeyStr(userInfoModel.myPublicRsaKey)
        rsaKeyPair!!.setMyEccPrivateKeyStr(userInfoModel.myPrivateEccKey)
        rsaKeyPair!!.setMyEccPublicKeyStr(userInfoModel.myPublicEccKey)
        rsaKeyPair!!.serverPublicKeyStr = userInfoModel.serverPublicRsaKey
        rsaKeyPair!!.serverEccPublicKeyStr = userInfoModel.serverPublicEccKey
    }
    /** 執行 Email 登入流程 */
    private fun loginWithEmail(authCode: String) {
        // Unlike the phone path, this model is not passed through HybridCipher here. authCode is
        // the typed captcha text, or empty on the first tap.
        val email    = findViewById<AppCompatEditText>(R.id.etEmail).text.toString()
        val password = findViewById<AppCompatEditText>(R.id.loginPassWord).text.toString()

        val loginEmailModel = LoginEmailModel().apply {
            this.email = email
            this.password = password
            this.authCode = authCode
        }

        val societyAuthObserver = object : ApiObserver<WaCareApiAuthHeaderModel> {
            override fun onSubscribe(disposable: Disposable) {}

            override fun onNext(responseModel: WaCareApiAuthHeaderModel) {
                // A successful answer to a captcha submission closes the dialog that is still
                // open.
                if (captchaDialog!!.isShowing) {
                    captchaDialog!!.cancel()
                }
                // Saved on the activity for handleAuthHeader and the Firebase token patch.
                clientId = responseModel.accessTokenModel.client_id

                val firebaseAccount: String = responseModel.accessTokenModel.firebaseAccount

                val payLoad = WaCareApiToken.PayLoad().apply {
                    clientId = responseModel.accessTokenModel.client_id
                    clientSecret = responseModel.accessTokenModel.client_secret
                    this.firebaseAccount = responseModel.accessTokenModel.firebaseAccount
                    captchaImageBase64 = responseModel.accessTokenModel.captchaImageBase64
                    failTimes = responseModel.accessTokenModel.failTimes
                }

                // This token is what WaCareInitObserver later forwards as the request token.
                apiToken = WaCareApiToken().apply {
                    statusCode = 1
                    this.payLoad = payLoad
                }/** 有 firebaseAccount 就登入 Firebase，沒有就直接向 Firebase 創帳號 */
                signInFirebaseAccount(firebaseAccount, responseModel)
            }

            override fun onError(e: Throwable) {
                findViewById<ProgressBar>(R.id.loadingBar)?.visibility = View.GONE
                ErrorUtil.logThrowableWithTag(tag, "loginWithEmailAndPassword onError:", e)
                // Only ApiException errors get user feedback beyond hiding the spinner; any other
                // throwable is just logged.
                if (e is ApiException) {
                    val code = e.statusCode
                    val msg: String? = e.statusMessage
                    when (code) {
                        -14 -> Toast.makeText(context, getString(R.string.loginPhone_textView_passAlert), Toast.LENGTH_SHORT).show()
                        -17 -> {
                            // The message doubles as payload. Under 20 characters it is treated as
                            // text and the noneRegisteredAlert toast shows. At 20 or more, such as
                            // a long Base64 string, it goes to showCaptchaDialog to be decoded as
                            // the captcha image.
                            if (msg!!.length < 20) {
                                Toast.makeText(context, R.string.loginPhone_textView_noneRegisteredAlert, Toast.LENGTH_SHORT).show()
                            } else {
                                if (failTimes >= 1) {
                                    Toast.makeText(context, R.string.loginPhone_textView_captchaAlert, Toast.LENGTH_SHORT).show()
                                }
                                showCaptchaDialog(msg)
                                // Rebinding the login button makes later taps reopen the captcha
                                // dialog with the same image instead of sending a login without a
                                // captcha code.
                                findViewById<AppCompatTextView>(R.id.tvPhoneLogin)?.setOnClickListener { showCaptchaDialog(msg) }
                            }
                        }

                        -222 -> {
                            // A -222 answer to a captcha submission (dialog open) shows a toast,
                            // keeps msg for the next tap and closes the dialog.
                            if (captchaDialog!!.isShowing) {
                                // Toast 並關閉目前 Dialog
                                Toast.makeText(context,
                                    R.string.loginPhone_textView_passAlert,
                                    Toast.LENGTH_SHORT).show()

                                pendingStatusMessage = msg!!
                                findViewById<AppCompatTextView>(R.id.tvPhoneLogin)?.setOnClickListener { showCaptchaDialog(pendingStatusMessage) }
                                captchaDialog!!.cancel()
                            } else {
                                // With no dialog open, a non-empty msg opens the captcha at once.
                                // An empty one only counts a failure and shows a toast.
                                if (msg != "") {
                                    findViewById<AppCompatTextView>(R.id.tvPhoneLogin)?.setOnClickListener { showCaptchaDialog(msg!!) }
                                    showCaptchaDialog(msg!!)
                                } else {
                                    failTimes++
                                    Toast.makeText(context, R.string.loginPhone_textView_passAlert, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                        else -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            override fun onComplete() {}
        }

        // The request is sent only once onCreate has set context.
        if (context != null) {
            KunAuthService.instance.loginWithEmail(societyAuthObserver, context!!, core!!, loginEmailModel, false)
        }
    }
    /**
     * Phone login checks the number, encrypts the credentials and requests an auth header. Its
     * response and error handling match loginWithEmail code for code, using null-safe calls on the
     * dialog.
     */
    private fun loginWithPhone(authCode: String) {
        // A missing or whitespace-only number hides the spinner and stops before any request.
        if (CommonHelper.isNull(findViewById<AppCompatEditText>(R.id.phoneNumber).text)
            || CommonHelper.isBlank(findViewById<AppCompatEditText>(R.id.phoneNumber).text.toString().trim { it <= ' ' })) {
            findViewById<ProgressBar>(R.id.loadingBar)?.visibility = View.GONE
            return
        }

        val phone    = CommonHelper.stripLeadingZero(findViewById<AppCompatEditText>(R.id.phoneNumber).text.toString())
        val password = findViewById<AppCompatEditText>(R.id.loginPassWord).text.toString()
        // nativeCode carries the picker's code with a plus sign, for example +44, while phone goes
        // through stripLeadingZero first.
        val region   = findViewById<CountryCodePicker>(R.id.btCountryCode).selectedCountryCodeWithPlus

        val loginPhoneModel = LoginPhoneModel().apply {
            this.phone      = phone
            this.password   = password
            this.nativeCode = region
            this.authCode   = authCode
        }

        // The JSON of loginPhoneModel is encrypted with the server RSA public key and this
        // device's ECC private key. This device's own RSA and ECC public keys are sent alongside
        // as the ephemeral keys.
        val encryptionModel = EncryptionModel().apply {
            var encryptModel: EncryptModel? = null
            try {
                encryptModel = HybridCipher.encrypt(
                    Gson().toJson(loginPhoneModel),
                    rsaKeyPair!!.serverPublicKeyStr,
                    rsaKeyPair!!.myEccPrivateKeyStr
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                findViewById<ProgressBar>(R.id.loadingBar)?.visibility = View.GONE
                Toast.makeText(context, R.string.loginOther_toast_loginError, Toast.LENGTH_SHORT).show()
                // apply is inline, so this return leaves loginWithPhone itself, and no request is
                // sent after a failed encryption.
                return
            }
            this.encryptModel        = encryptModel
            this.ephemeralPublicKey  = rsaKeyPair?.myPublicKeyStr
            this.ephemeralSignaturePublicKey = rsaKeyPair?.myEccPublicKeyStr
        }

        KunAuthService.instance.requestAuthHeader(object : ApiObserver<WaCareApiAuthHeaderModel> {
            override fun onSubscribe(disposable: Disposable) {
                context?.let {
                    NetworkUtil().showOfflineToastAndDispose(it, disposable)
                }
            }

            override fun onNext(responseModel: WaCareApiAuthHeaderModel) {
                if (captchaDialog?.isShowing == true) {
                    captchaDialog?.cancel()
                }
                clientId = responseModel.accessTokenModel.client_id

                val firebaseAccount: String = responseModel.accessTokenModel.firebaseAccount

                val payLoad = WaCareApiToken.PayLoad().apply {
                    clientId = responseModel.accessTokenModel.client_id
                    clientSecret = responseModel.accessTokenModel.client_secret
                    this.firebaseAccount = responseModel.accessTokenModel.firebaseAccount
                    captchaImageBase64 = responseModel.accessTokenModel.captchaImageBase64
                    failTimes = responseModel.accessTokenModel.failTimes
                }

                apiToken = WaCareApiToken().apply {
                    statusCode = 1
                    this.payLoad = payLoad
                }/** 有 firebaseAccount 就登入 Firebase，沒有就直接向 Firebase 創帳號 */
                signInFirebaseAccount(firebaseAccount, responseModel)
            }

            override fun onError(e: Throwable) {
                findViewById<ProgressBar>(R.id.loadingBar)?.visibility = View.GONE
                ErrorUtil.logThrowableWithTag(tag, "loginWithPhoneAndPassword onError:", e)
                if (e is ApiException) {
                    val code = e.statusCode
                    val msg: String? = e.statusMessage
                    when (code) {
                        -14 -> Toast.makeText(context, getString(R.string.loginPhone_textView_passAlert), Toast.LENGTH_SHORT).show()
                        -17 -> {
                            if (msg!!.length < 20) {
                                Toast.makeText(context, R.string.loginPhone_textView_noneRegisteredAlert, Toast.LENGTH_SHORT).show()
                            } else {
                                if (failTimes >= 1) {
                                    Toast.makeText(context, R.string.loginPhone_textView_captchaAlert, Toast.LENGTH_SHORT).show()
                                }
                                showCaptchaDialog(msg)
                                findViewById<AppCompatTextView>(R.id.tvPhoneLogin)?.setOnClickListener { showCaptchaDialog(msg) }
                            }
                        }

                        -222 -> {
                            if (captchaDialog?.isShowing == true) {
                                // Toast 並關閉目前 Dialog
                                Toast.makeText(context,
                                    R.string.loginPhone_textView_passAlert,
                                    Toast.LENGTH_SHORT).show()

                                pendingStatusMessage = msg.toString()
                                findViewById<AppCompatTextView>(R.id.tvPhoneLogin)?.setOnClickListener { showCaptchaDialog(pendingStatusMessage) }
                                captchaDialog?.cancel()
                            } else{
                                // An empty message counts a failure; any other non-null message
                                // opens the dialog and is bound to the login button.
                                if (msg != "") {
                                    findViewById<AppCompatTextView>(R.id.tvPhoneLogin)?.setOnClickListener { msg?.let { it1 -> showCaptchaDialog(it1) } }
                                    if (msg != null) {
                                        showCaptchaDialog(msg)
                                    }
                                } else {
                                    failTimes++
                                    Toast.makeText(context, R.string.loginPhone_textView_passAlert, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                        else -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            override fun onComplete() {}
        }, encryptionModel)
    }
    /**
     * Sends the newly created user's data through updateUserInfo. The response body is ignored; on
     * success the flow goes back to signInFirebaseAccount with the new account, which this time
     * takes the sign-in branch.
     */
    private fun fetchUserInfo(userInfoModel: UserInfoModel, authHeaderModel: WaCareApiAuthHeaderModel) {
        val userInfoObserver: ApiObserver<HttpResult<GetUserInfoResponseModel.PayLoad?>> =
            object : ApiObserver<HttpResult<GetUserInfoResponseModel.PayLoad?>> {
                override fun onSubscribe(disposable: Disposable) {}
                override fun onError(e: Throwable) {
                    findViewById<ProgressBar>(R.id.loadingBar)?.visibility = View.GONE
                    ErrorUtil.logThrowableWithTag(tag, "fetchUserInfo onError:", e)
                    Toast.makeText(context, R.string.loginOther_toast_loginError, Toast.LENGTH_SHORT).show()
                }
                override fun onNext(userInfoResult: HttpResult<GetUserInfoResponseModel.PayLoad?>) {
                    signInFirebaseAccount(
                        userInfoModel.firebaseAccount,
                        authHeaderModel
                    )
                }

                override fun onComplete() {}
            }

        if (context != null) {
            UserInfoRepository.getInstance().updateUserInfo(
                userInfoObserver, context, core!!,
                userInfoModel, true
            )
        }
    }
    /**
     * Binds the Firebase user to the client id using an observer that ignores both results and
     * errors, so this call does not hold up the login flow.
     */
    private fun uploadFirebaseUser(model: FirebaseUserModel, uid: String) {
        val observer = SilentJsonObserver()

        UserInfoRepository.getInstance().bindFirebase(observer, uid, model, core!!, true)
    }

    /**
     * Final step after Firebase sign-in. A missing token or an invalid_client error sends the user
     * back to LoginMainActivity. Otherwise the token goes into core, the local user row is filled
     * from the response keys plus the server keys loaded at start, and the Firebase token is
     * patched.
     */
    private fun handleAuthHeader(
        authHeader: WaCareApiAuthHeaderModel,
        patchModel: FirebaseTokenPatchModel
    ) {
        val authToken = authHeader.access_token
        val error = authHeader.error
        if (authToken == "" || authToken == null || error == "invalid_client") {
            val loginIntent = Intent()
            loginIntent.setClass(this@LoginPhoneActivity, LoginMainActivity::class.java)
            startActivity(loginIntent)
            finish()
        } else {
            core!!.clientModel.access_token = authToken
            CommonHelper().logMessage(tag, "get authHeader success", 2)

            // Without a key pair loaded in onCreate, the flow stops here with no message.
            if (rsaKeyPair == null) return
            userInfoSQLiteModel = UserInfoSQLiteModel().apply { uid = clientId }
            userInfoSQLiteModel!!.userkey = authHeader.accessTokenModel.client_secret

            // If the response has no RSA pair, the flow ends with a login error toast before
            // anything is written.
            if (CommonHelper.isNull(authHeader.accessTokenModel.userRsaKeyPair)) {
                Toast.makeText(context, R.string.loginOther_toast_loginError, Toast.LENGTH_SHORT)
                    .show()
                return
            }

            userInfoSQLiteModel!!.myPublicRsaKey =
                authHeader.accessTokenModel.userRsaKeyPair.myPublicKeyStr
            userInfoSQLiteModel!!.myPrivateRsaKey =
                authHeader.accessTokenModel.userRsaKeyPair.myPrivateKeyStr
            userInfoSQLiteModel!!.myPublicEccKey =
                authHeader.accessTokenModel.userEccKeyPair.myPublicKeyStr
            userInfoSQLiteModel!!.myPrivateEccKey =
                authHeader.accessTokenModel.userEccKeyPair.myPrivateKeyStr
            userInfoSQLiteModel!!.serverPublicRsaKey = rsaKeyPair!!.serverPublicKeyStr
            userInfoSQLiteModel!!.serverPublicEccKey = rsaKeyPair!!.serverEccPublicKeyStr
            userInfoSQLiteModel!!.usertoken = authToken

            // The table holds one user. When any row exists, row id 1 is overwritten; otherwise a
            // new row is inserted and the returned model is kept.
            if ((sqliteHelper?.count() ?: 0) > 0) {
                userInfoSQLiteModel?.id = 1.toLong()
                sqliteHelper?.update(userInfoSQLiteModel)
            } else {
                userInfoSQLiteModel = sqliteHelper?.insert(userInfoSQLiteModel)
            }
            // The observer in navigateToInit opens the init screen only after the patch succeeds.
            navigateToInit(context!!, patchModel)
        }
    }
    /**
     * Installs a watcher on the email and password fields. The password watcher checks only
     * length. For example, with a minimum of 6 and a maximum of 20, "abc" shows the hint and sets
     * false, while "abcdefg" sets true.
     */
    private fun setupTextWatchers() {
        // This must come before any watcher fires, because they all write index 0.
        validationStates.add(false)
        (findViewById<AppCompatEditText>(R.id.etEmail))?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // Only the email field is wired to validateInput; the phone field gets no watcher
                // here.
                validateInput(findViewById<AppCompatEditText>(R.id.etEmail))
            }
        })

        findViewById<AppCompatEditText>(R.id.loginPassWord).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                passwordText = findViewById<AppCompatEditText>(R.id.loginPassWord).text.toString()
                if (passwordText.length > core!!.verificationFormatModel.passwordMaxLength || passwordText.length < core!!.verificationFormatModel.passwordMinLength) {
                    validationStates[0] = false
                    findViewById<AppCompatEditText>(R.id.loginPassWord)?.error =
                        getString(
                            R.string.registerPhoneInfo_editText_detailErrorPwdHint,
                            core!!.verificationFormatModel.passwordMinLength
                        )
                } else {
                    validationStates[0] = true
                    findViewById<AppCompatEditText>(R.id.loginPassWord)?.error = null
                }
                // After each edit, passes the button, the state list and both drawables to
                // setBackgroundIfAllTrue.
                CommonHelper.setBackgroundIfAllTrue(
                    findViewById<AppCompatTextView>(R.id.tvPhoneLogin), validationStates,
                    R.drawable.bg_b5b5b6_rounded, R.drawable.button_rounded_orange
                )
            }
        })
    }
    /**
     * The parameter holds the Firebase account string, not the user's password. A blank value
     * means no account exists yet, so one is created. Otherwise the string is used as the sign-in
     * email, with its SHA3 hash as the password, which is the same hash createFirebaseUser used.
     */
    private fun signInFirebaseAccount(password: String, model: WaCareApiAuthHeaderModel) {
        val encryptedPwd = WaCareCore.sha3Hash(password)
        /** 如果沒有firebaseAccount -> 向Firebase創帳號 */
        if (CommonHelper.isBlank(password)) {
            createFirebaseUser(model)
        } else {
            /**如果有firebaseAccount -> 執行登入Firebase Account */
            try {
                // Runs only when firebaseAuth was obtained in onCreate.
                firebaseAuth?.let { auth ->
                    RxFirebaseAuth.signInWithEmail(auth, password, encryptedPwd)
                        .observeOn(MainThreadScheduler.mainThread())
                        .subscribe({ _ ->
                            /**Firebase 登入成功*/
                            val patchModel: FirebaseTokenPatchModel = LoginUtil.buildFirebaseTokenModel(context, clientId)
                            // handleAuthHeader receives the original auth-header response, not the
                            // Firebase result.
                            handleAuthHeader(model, patchModel)
                        }) { _: Throwable ->
                            showErrorOnUiThread("Authentication failed.")
                        }
                }
            } catch (e: Exception) {
                ErrorUtil.logExceptionWithTag(tag, "signInFirebaseAccount error:", e)
                showErrorOnUiThread("Login Firebase Account Fail")
            }
        }
    }

    private fun createFirebaseUser(responseModel: WaCareApiAuthHeaderModel) {
        val phoneNumber = if (isPhoneLogin) CommonHelper.stripLeadingZero(findViewById<AppCompatEditText>(R.id.phoneNumber).text.toString())
            else findViewById<AppCompatEditText>(R.id.etEmail).text.toString().substringBefore("@")
        // Epoch seconds make the address differ between attempts made in different seconds for the
        // same phone number or mailbox name.
        val epochTime = System.currentTimeMillis() / 1000
        val email = phoneNumber + "@" + epochTime + "." + core!!.verificationFormatModel.firebaseEmailDomain
        val encryptedPwd = WaCareCore.sha3Hash(email)
        // The listener is registered with this activity, so the Task API detaches it when the
        // activity stops.
        firebaseAuth?.createUserWithEmailAndPassword(email, encryptedPwd)
            ?.addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    val userInfoModel = UserInfoModel().apply {
                        userId = responseModel.accessTokenModel.client_id
                        this.firebaseAccount = email
                    }
                    try {
                        // A failure here is only printed, yet the index-0 read further down uses
                        // this list.
                        userInfoModel.firebaseUserIds = CommonHelper.toUserModels(firebaseAuth!!.currentUser!!)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    val userInfoDao = UserInfoDao(context)
                    // Updates the cached user record with the new uid, token and both key pairs
                    // from the response, so the stored record matches this client's server-issued
                    // keys.
                    val userInfoModelForAppCache = userInfoDao.userInfo.apply {
                        uid = responseModel.accessTokenModel.client_id
                        usertoken = responseModel.access_token
                        myPrivateEccKey = responseModel.accessTokenModel.userEccKeyPair.myPrivateKeyStr
                        myPublicEccKey = responseModel.accessTokenModel.userEccKeyPair.myPublicKeyStr
                        myPrivateRsaKey = responseModel.accessTokenModel.userRsaKeyPair.myPrivateKeyStr
                        myPublicRsaKey = responseModel.accessTokenModel.userRsaKeyPair.myPublicKeyStr
                    }
                    userInfoDao.update(userInfoModelForAppCache)

                    // The first Firebase user entry is bound to the client id, and fetchUserInfo
                    // then leads back into signInFirebaseAccount.
                    val firebaseUserModel = userInfoModel.firebaseUserIds[0] as FirebaseUserModel
                    uploadFirebaseUser(firebaseUserModel, responseModel.accessTokenModel.client_id)
                    fetchUserInfo(userInfoModel, responseModel)
                } else {
                    findViewById<ProgressBar>(R.id.loadingBar)?.visibility = View.GONE
                    showErrorOnUiThread("Authentication failed.")
                }
            }
    }

    /**
     * Sends the Firebase token patch. WaCareInitObserver moves on to the init screen on success
     * and shows a toast with the error otherwise.
     */
    private fun navigateToInit(context: Context, patchModel: FirebaseTokenPatchModel) {
        val observer = WaCareInitObserver(context, this@LoginPhoneActivity)
        UserInfoRepository.getInstance().patchFirebaseToken(observer, patchModel, true)
    }

    /**
     * Called by the email watcher. It picks the email or phone pattern by view id. When the text
     * matches, it enables the password field and applies the same length rule as the password
     * watcher. A mismatch sets the state false and shows the hint.
     */
    private fun validateInput(input: EditText) {
        /** email/phone validation */
        if (validationStates == null) {
            validationStates.add(false)
            if (validationStates.size > 0) {
                validationStates.add(false)
            }
        }
        val value: String?
        val pattern: Pattern
        if (input.id == R.id.etEmail) {
            pattern = Pattern.compile(core!!.verificationFormatModel.patternEmailFormat)
            value = getString(R.string.registerPhoneInfo_editText_emailErrorHint)
        } else {  // phone
            pattern = Pattern.compile(core!!.verificationFormatModel.patternPhoneFormat)
            value = getString(R.string.registerPhoneInfo_editText_phoneErrorHint)
            when (input.id) {
                R.id.phoneNumber -> {
                }
            }
        }
        if (pattern.matcher(input.text.toString()).matches()) {
            /** password validation */
            findViewById<AppCompatEditText>(R.id.loginPassWord)?.isEnabled = true
            //  protect null exception
            passwordText = findViewById<AppCompatEditText>(R.id.loginPassWord).text.toString()
            // When core is null both bounds fall back to 0, so only an empty password passes.
            if (passwordText.length > (core?.verificationFormatModel?.passwordMaxLength
                    ?: 0) || passwordText.length < (core?.verificationFormatModel?.passwordMinLength ?: 0)
            ) {
                validationStates[0] = false
                findViewById<AppCompatEditText>(R.id.loginPassWord)?.error =
                    getString(
                        R.string.registerPhoneInfo_editText_detailErrorPwdHint,
                        core?.verificationFormatModel?.passwordMinLength
                    )
            } else {
                validationStates[0] = true
                findViewById<AppCompatEditText>(R.id.loginPassWord)?.error = null
            }
        } else {
            validationStates[0] = false
            // An empty field gets no error text, although its state is still false.
            if (input.text.toString() != "") {
                input.error = value
            }
        }
        CommonHelper.setBackgroundIfAllTrue(
            findViewById<AppCompatTextView>(R.id.tvPhoneLogin), validationStates,
            R.drawable.bg_b5b5b6_rounded, R.drawable.button_rounded_orange
        )
    }

    /**
     * authCode is empty when sent from the login button and holds the typed captcha when sent from
     * the dialog's positive button.
     */
    private fun submitLogin(captchaCode: String) {
        if (isPhoneLogin) loginWithPhone(captchaCode) else loginWithEmail(captchaCode)
    }
    /**
     * Wraps the view from inflateCaptchaDialog, so that method must run first. The image area gets
     * a fifth of the screen height and the input a tenth; for example, 2000 px gives 400 and 200.
     */
    private fun setupCaptchaDialog() {
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        val height = metrics.heightPixels
        captchaImageLayout?.layoutParams?.height = height * 1 / 5
        captchaInputLayout?.layoutParams?.height = height * 1 / 10
        captchaDialog = AlertDialog.Builder(this)
            .setTitle(
                Html.fromHtml(
                    "<font color='#F08327'><b>"
                            + this.resources.getString(R.string.loginPhone_textView_alertDialogTitle) + "</b></font>"
                )
            )
            .setView(captchaView)
            .setPositiveButton(R.string.loginPhone_textView_captchaDialogFinish) { dialog, which -> }
            .setNegativeButton(R.string.myHealthHistoryFragment_textView_cancel) { dialog, which ->
                dialog.cancel()
                // Cancelling the captcha also hides the spinner that showCaptchaDialog turned on.
                findViewById<ProgressBar>(R.id.loadingBar)?.visibility = View.GONE
            }.create()

        // 設置按鈕添加事件點擊
        captchaDialog?.setOnShowListener { d: DialogInterface? ->
            val button = (captchaDialog as AlertDialog).getButton(
                AlertDialog.BUTTON_POSITIVE
            )
            // Setting the listener on the shown dialog's button replaces AlertDialog's default
            // dismiss-on-click, so the dialog stays open while the code is checked. The success
            // handler or the -222 branch closes it.
            button.setOnClickListener { v: View? ->
                captchaCode = verificationCodeEdit?.text.toString()
                submitLogin(captchaCode)
            }
        }
    }

    /**
     * Login taps start with an empty captcha, and error handlers may later rebind this button to
     * reopen the captcha dialog.
     */
    fun bindClickListeners() {
        findViewById<AppCompatTextView>(R.id.tvPhoneLogin)?.setOnClickListener {
            findViewById<ProgressBar>(R.id.loadingBar)?.visibility = View.VISIBLE
            submitLogin("")
        }

        findViewById<AppCompatTextView>(R.id.forgetPassword)?.setOnClickListener {
            // The address is forgotPassWordUrl, the language code and a fixed path joined by
            // slashes; for example, base B with language en gives B/en/forgot-pwd.
            val webAddress = core?.apiPathModel?.forgotPassWordUrl.toString() +
                    "/" +
                    core?.languageCode +
                    "/forgot-pwd"
            val intent2 = Intent(Intent.ACTION_VIEW)
            intent2.data = Uri.parse(webAddress)
            startActivity(intent2)
        }

        findViewById<AppCompatTextView>(R.id.customerservice)?.setOnClickListener { v ->
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("https://lin.ee/example")
            }
            v.context.startActivity(intent)
        }

        // An empty listener makes the loading bar clickable, so taps on it are consumed instead of
        // reaching the views underneath.
        findViewById<ProgressBar>(R.id.loadingBar)?.setOnClickListener {}

        findViewById<AppCompatImageView>(R.id.backImg)?.setOnClickListener {
            finish()
        }
    }

    /**
     * Base64 flag 0 is the default alphabet. Invalid Base64 makes decode throw, which returns null
     * here, and bytes that are not an image make BitmapFactory return null.
     */
    fun decodeBase64Image(encoded: String?): Bitmap? {
        return try {
            val bytes = Base64.decode(encoded, 0)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: Exception) {
            e.message
            null
        }
    }

    /**
     * Clears the saved message and swaps in the new image unless msg is empty, in which case the
     * previous image stays. It then turns the spinner on, shows the dialog and empties the code
     * field. The buttons are colored after show because AlertDialog creates them then.
     */
    private fun showCaptchaDialog(msg: String) {
        pendingStatusMessage = ""
        if (msg != "") {
            captchaImageView!!.setImageBitmap(decodeBase64Image(msg))
        }

        findViewById<ProgressBar>(R.id.loadingBar)?.visibility = View.VISIBLE
        captchaDialog!!.show()
        captchaDialog?.getButton(AlertDialog.BUTTON_NEGATIVE)
            ?.setTextColor(ResourcesCompat.getColor(resources, R.color.waCareOrange, null))
        captchaDialog?.getButton(AlertDialog.BUTTON_POSITIVE)
            ?.setTextColor(ResourcesCompat.getColor(resources, R.color.waCareOrange, null))
        verificationCodeEdit?.setText("")
    }
    /**
     * runOnUiThread lets callbacks on any thread use this; a toast that fails is only logged.
     */
    private fun showErrorOnUiThread(errorMsg: String) {
        runOnUiThread {
            try {
                CommonHelper.showToastAsync(context, errorMsg)
            } catch (e: java.lang.Exception) {
                ErrorUtil.logExceptionWithTag(tag, "showErrorFlow error:", e)
            }
        }
    }

    /**
     * Inflates the captcha layout without a parent and keeps its image, input and code views for
     * setupCaptchaDialog and showCaptchaDialog. Each cast throws if its id is absent from the
     * layout. It also puts PasswordMaskTransformation on the phone number field.
     */
    fun inflateCaptchaDialog() {
        val inflater = LayoutInflater.from(this)
        captchaView =
            inflater.inflate(R.layout.activity_login_main_captcha_dialog, null)

        captchaImageLayout = captchaView?.findViewById<View>(R.id.lin_captcha_image) as LinearLayout
        captchaInputLayout = captchaView?.findViewById<View>(R.id.lin_captcha_input) as LinearLayout
        verificationCodeEdit = captchaView?.findViewById<View>(R.id.et_verification_code) as EditText
        captchaImageView = captchaView?.findViewById<View>(R.id.iv_captcha) as ImageView
        findViewById<AppCompatEditText>(R.id.phoneNumber).transformationMethod = PasswordMaskTransformation()
    }

    /**
     * Keys load before any login can run, captcha views exist before setupCaptchaDialog wraps
     * them, and all setup finishes before bindClickListeners lets a login start.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_phone)
        //initial variable
        core = applicationContext as WaCareCore
        context = this
        firebaseAuth = FirebaseAuthManager.getAuth(this, "10")
        sqliteHelper = UserInfoDao(core!!.applicationContext)

        loadKeyPairs()
        inflateCaptchaDialog()
        setupTextWatchers()
        applyLoginMode()
        setupCaptchaDialog()
        bindClickListeners()
    }

    /**
     * Reads isPhoneLogin, which defaults to true. Phone mode fills the number and country code
     * from the LoginPhoneModel JSON extra and shows the phone layout. Email mode shows the mail
     * layout and retitles the screen.
     */
    fun applyLoginMode() {
        isPhoneLogin = intent.getBooleanExtra("isPhoneLogin", true)
        if (isPhoneLogin) {
            val json = intent.getStringExtra("LoginPhoneModel")
            val params = Gson().fromJson(json, LoginPhoneModel::class.java)
            findViewById<AppCompatEditText>(R.id.phoneNumber)
                ?.setText(params?.getPhone())
            CommonHelper.setCountryCode(findViewById<CountryCodePicker>(R.id.btCountryCode), params.getCountryCode())
            findViewById<FrameLayout>(R.id.mailLayout)?.visibility = View.GONE
            findViewById<FrameLayout>(R.id.phoneLayout)?.visibility = View.VISIBLE
        } else {
            findViewById<FrameLayout>(R.id.mailLayout)?.visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.phoneLayout)?.visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.loginTitle)
                ?.setText("電子信箱登入")
        }
    }
}
