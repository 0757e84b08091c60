/*
 * Hosts a web page in a WebView and, when the shown user is the signed-in client, takes one
 * location fix to upload as a GPS record. onCreate resolves the user, starts location work if that
 * applies, builds the WebView and wires the background-location banner. Each finished page load
 * pushes the token, nickname and user id into page variables, then asks the presenter to click
 * updateAirUserInformation. The first fused-location fix with non-zero coordinates is reverse
 * geocoded, and a result with area, district and country is uploaded. Updates stop in onPause and
 * restart in onResume while no fix has arrived; the page closes the screen by alerting JSON with
 * eventType airGoIndicatorHome.
 */
package com.selvedex.wacare.Family

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import app.api2.FamilyService
import app.display2.UserInfoDao
import app.webview.FontWebViewClient

import base.AppInjectBaseActivity

import observer.ApiObserver

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnSuccessListener
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Family.Model.UserGpsHistoryModel
import com.selvedex.wacare.Family.Model.UserInfoModel
import com.selvedex.wacare.MainPage.Model.OnJsAlertVariable.BloodSugarWeb
import com.selvedex.wacare.MainPage.Model.WaCareApiAuthHeaderModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.Setting.GTechScanningDevice.WebViewResultModel

import io.reactivex.disposables.Disposable

import family.share.AuthListener
import family.share.FamilySharePresenter
import family.share.Interactor

import org.json.JSONException
import org.json.JSONObject

import pub.devrel.easypermissions.EasyPermissions

import java.io.IOException

class Airpollution: AppInjectBaseActivity(), EasyPermissions.PermissionCallbacks, AuthListener{
    /**
     * Left empty, so auth header changes reported by the presenter do not change anything on this
     * screen.
     */
    override fun onAuthHeaderUpdated(waCareApiAuthHeaderModel: WaCareApiAuthHeaderModel) {

    }

    // This screen never asks the presenter for storage access, so no request comes back here.
    override fun onAuthRequired() {
    }

    /**
     * Must already be set when super.onCreate returns, because onCreate reads it right after that
     * call.
     */
    lateinit var waCareCore: WaCareCore
    private var webView: WebView? = null
    private var userInfo: UserInfoModel? = UserInfoModel()
    private lateinit var presenter: FamilySharePresenter

    fun onSubscribed(disposable: Disposable?) {

    }

    override fun onApiError(error: Throwable?, message: String?) {

    }

    override fun onRequestFinished() {

    }

    /**
     * Request code for the foreground location request; its result reaches onPermissionsGranted or
     * onPermissionsDenied through EasyPermissions.
     */
    private val permissionRequestCode = 4
    /**
     * Stays true until the first fix arrives; onResume restarts updates only while it is still
     * true.
     */
    private var awaitingLocation = true
    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var locationCallback: LocationCallback? = null
    /**
     * Filled asynchronously from the provider's last known location; a later call to
     * startLocationUpdates uses it to pick high accuracy.
     */
    private var lastLocation: Location? = null

    /**
     * Starts updates at once when fine location is granted, otherwise requests it; separately, on
     * Android 10 and later, shows the banner while background location is missing.
     */
    private fun checkLocationPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                permissionRequestCode
            )
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            != PackageManager.PERMISSION_GRANTED) {
            findViewById<FrameLayout>(R.id.backGroundLocationLayout)!!.visibility = View.VISIBLE
        }
    }

    /**
     * Creates the fused client, asks for the last known fix, then requests updates every 5 s (at
     * most every 1 s) on the main looper, since the looper argument is null.
     */
    private fun startLocationUpdates() {
        try {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
            fusedLocationClient?.lastLocation?.addOnSuccessListener(
                this,
                OnSuccessListener<Location> { location ->
                    location?.let { lastLocation = it }
                })?.addOnFailureListener { e ->
            }
            val locationRequest = LocationRequest.create()
                .setInterval(5000)
                .setFastestInterval(1000)
            // Because the last-location listener runs later, this check sees a value stored by an
            // earlier call, such as the restart in onResume.
            if (lastLocation != null) {
                locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            } else {
                locationRequest.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            }
            locationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    for (location in locationResult.locations) {
                        // Only the first received fix is reported.
                        if (awaitingLocation) {
                            awaitingLocation = false
                            // A fix with either coordinate exactly 0.0 is dropped; for example
                            // (25.03, 0.0) is skipped, yet awaitingLocation is already false, so
                            // nothing is reported until the flag resets.
                            if (location.latitude != 0.0 && location.longitude != 0.0) {
                                reportLocation(location.latitude, location.longitude)
                            }
                        }
                    }
                }
            }
            fusedLocationClient?.requestLocationUpdates(
                locationRequest,
                locationCallback!!,
                null
            )
        } catch (e: SecurityException) {
            // Thrown when permission was revoked between the check and the request; updates then
            // simply never start.
            e.printStackTrace()
        }
    }

    /**
     * Runs for any request code that EasyPermissions reports as granted, including the 999 and 99
     * requests from the dialog.
     */
    override fun onPermissionsGranted(requestCode: Int, list: MutableList<String>) {
        startLocationUpdates()
    }

    override fun onPermissionsDenied(requestCode: Int, list: MutableList<String>) {
        // Only after a "don't ask again" denial does it open this app's system settings page,
        // because the runtime prompt can no longer appear.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName"))
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /*設置禁止截圖部分*/
        val sharedPreferences_ = getSharedPreferences(waCareCore.sharePreferencesModel.allSharePerference,
            MODE_PRIVATE
        )
        val openScreenshot = sharedPreferences_.getBoolean(waCareCore.sharePreferencesModel.isOpenScreenshot, false)
        // FLAG_SECURE is set only when the stored flag is true; a missing key reads as false.
        if(openScreenshot){ window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE) }

        setContentView(R.layout.activity_airpollution)
        initUserInfo()
        // Location is collected only when the shown user is the client, so opening another family
        // member's page never starts GPS work.
        if(userInfo?.userId == waCareCore.clientModel.clientID){ checkLocationPermissions() }
        setupWebView()
        setupBackgroundLocationLayout()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key does not finish the activity; it clicks the page's element, and the
            // screen closes when the page answers through onJsAlert.
            presenter.clickWebElement(webView!!, "airGoIndicatorHome")
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // A screen that already got its fix is not restarted; one that has not yet got a fix
        // re-registers with fresh settings.
        if (awaitingLocation && fusedLocationClient != null) {
            stopLocationUpdates()
            startLocationUpdates()
        }
        // Hides the banner once background location has been granted, for example after the user
        // returns from the settings dialog.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            findViewById<FrameLayout>(R.id.backGroundLocationLayout)!!.visibility = View.GONE
        }
    }

    override fun onPause() {
        super.onPause()
        // Removes the callback whenever the screen leaves the foreground; stopLocationUpdates is a
        // no-op if updates never started.
        stopLocationUpdates()
    }

    private fun setupBackgroundLocationLayout() {
        val backGroundLocationLayout = findViewById<FrameLayout>(R.id.backGroundLocationLayout)
        backGroundLocationLayout!!.setOnClickListener { showPermissionDialog() }
    }

    /**
     * Non-cancelable dialog, so only its two buttons close it; OK requests background location on
     * Android 10 and later, or fine location on older versions.
     */
    private fun showPermissionDialog() {
        val dialog = Dialog(this, R.style.Dialog_Fullscreen_Transparent)
        val dialogView = LayoutInflater.from(this).inflate(R.layout.check_permissions_state_alert, null)

        val permissionsStateCancel = dialogView.findViewById<AppCompatTextView>(R.id.permissionsStateCancel)
        val permissionsStateOk = dialogView.findViewById<AppCompatTextView>(R.id.permissionsStateOk)
        val permissionsStateContent = dialogView.findViewById<AppCompatTextView>(R.id.permissionsStateContent)

        permissionsStateContent.text = "如果您想透過『WaCare』為您紀錄個人的空污暴露資訊，您須在「位置權限」設定成「一律允許」的選項，應用程式關閉或未使用的狀態下也會於背景持續收集定位資訊"
        permissionsStateOk.text = "前往設定開啟"

        permissionsStateCancel.setOnClickListener {
            dialog.cancel()
        }

        permissionsStateOk.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                999
            ) }else { ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                99) }
            dialog.cancel()
        }

        dialog.setContentView(dialogView)
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun setupWebView() {
        // The presenter has to exist before the page loads, because onPageFinished and onKeyDown
        // call it.
        presenter = FamilySharePresenter(this, waCareCore, null, this, Interactor())
        loadWebView("${waCareCore.apiPathModel?.newWebViewUrl}${waCareCore.languageCode}${waCareCore.apiPathModel?.apiWeb}")
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadWebView(url: String) {
        // Clearing the container first keeps one WebView in it even if this method runs again.
        findViewById<FrameLayout>(R.id.flWebivewMain).removeAllViews()
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        webView = WebView(this)
        webView?.layoutParams = params
        findViewById<FrameLayout>(R.id.flWebivewMain).addView(webView)
        webView?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.databaseEnabled = false
        webView?.requestFocus()
        webView?.settings?.userAgentString = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.84 Safari/537.36/ON_WEBVIEW"
        webView?.webViewClient = object : FontWebViewClient(this@Airpollution) {
            // Empty override, so the base client's onPageStarted is not invoked.
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) { }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Runs on every finished load, so the variables and the update click are re-sent
                // after each navigation or reload.
                pushUserInfoToWeb()
            }
        }
        webView?.loadUrl(url)
        webView?.webChromeClient = object : WebChromeClient() {
            // Treats each alert as a JSON message; a non-JSON text throws JSONException and is
            // only logged. For example {"eventType":"airGoIndicatorHome"} finishes the activity.
            override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                if (CommonHelper.isNotBlank(message)) {
                    try {
                        val msgObj = JSONObject(message)
                        val gson = Gson()
                        val jsonString = msgObj.toString()
                        val webViewResultModel = gson.fromJson<WebViewResultModel<*>>(jsonString, WebViewResultTypeToken().type)
                        if(CommonHelper.isNotBlank(webViewResultModel.eventType) &&
                            webViewResultModel.eventType == "airGoIndicatorHome"){
                            this@Airpollution.finish()
                        }
                    } catch (e: JSONException) { e.printStackTrace() }
                }
                // Confirming and returning true means no native dialog is shown and the page's
                // alert() call returns.
                result.confirm()
                return true
            }
        }
    }

    /**
     * The three variables are set before the click, so the page element finds them already in
     * place.
     */
    private fun pushUserInfoToWeb() {
        presenter.runJsVariable(webView!!, BloodSugarWeb.BlOODSUGAR_TOKEN.alertName, jsStringLiteral(waCareCore.clientModel.access_token))
        presenter.runJsVariable(webView!!, BloodSugarWeb.BlOODSUGAR_NAME.alertName, jsStringLiteral(userInfo?.userNickName))
        presenter.runJsVariable(webView!!, "familyId", jsStringLiteral(userInfo?.userId))
        presenter.clickWebElement(webView!!, "updateAirUserInformation")
    }

    /**
     * Quotes the text as a JSON string, which is also a valid JavaScript literal; a null value
     * becomes the string "null".
     */
    private fun jsStringLiteral(value: Any?): String {
        return JSONObject.quote(value.toString())
    }

    private fun reportLocation(latitude: Double, longitude: Double) {
        try {
            lookupAddress(latitude, longitude)
        } catch (e1: IOException) {
            e1.printStackTrace()
        }
    }

    private fun initUserInfo() {
        if (intent.getSerializableExtra(waCareCore.extraTagModel.userInfoTag) != null) {
            userInfo = intent.getSerializableExtra(waCareCore.extraTagModel.userInfoTag) as UserInfoModel?
        } else {
            userInfo?.userId = waCareCore.clientModel?.clientID
            userInfo?.userNickName = waCareCore.clientModel?.clientName
        }
    }

    /**
     * Area comes from city, else county; district from suburb, else city_district, else state. For
     * example county X, state Y, country Z gives X, Y, Z and is saved, but any empty part skips
     * the upload.
     */
    private fun lookupAddress(latitude: Double, longitude: Double) {
        FamilyService.getInstance().reverseGeocode(object : ApiObserver<JsonObject> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(t: JsonObject) {
                val address = t.getAsJsonObject("address")
                val area = when {
                    address.has("city") -> address.get("city").asString
                    address.has("county") -> address.get("county").asString
                    else -> ""
                }
                val district = when {
                    address.has("suburb") -> address.get("suburb").asString
                    address.has("city_district") -> address.get("city_district").asString
                    address.has("state") -> address.get("state").asString
                    else -> ""
                }
                val country = if (address.has("country")) address.get("country").asString else ""
                if (area.isNotEmpty() && district.isNotEmpty() && country.isNotEmpty()) {
                    saveGpsRecord(latitude, longitude, area, district, country)
                }
            }

            // Geocoding errors are ignored, and since awaitingLocation is already false, this
            // screen makes no further attempt.
            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }, latitude, longitude, false)
    }

    public override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    private fun saveGpsRecord(latitude: Double, longitude: Double, area: String, district: String, country: String) {
        /*uploadUserGps*/
        val userInfo = UserInfoDao(this).userInfo
        val userGps = UserGpsHistoryModel()
        userGps.latitude = latitude
        userGps.longitude = longitude
        // The id comes from the client rather than from the shown user; the two are equal whenever
        // location updates run, because of the check in onCreate.
        userGps.userId = waCareCore.clientModel.clientID
        userGps.area=area
        userGps.district=district
        userGps.country=country
        // The local userInfo from the DAO shadows the field and only supplies the server RSA key
        // and the private ECC key for the upload.
        FamilyService.getInstance().uploadUserGps(GpsHistoryObserver(), userGps, waCareCore, userInfo.serverPublicRsaKey, userInfo.myPrivateEccKey, false)
    }

    private fun stopLocationUpdates() {
        // Does nothing until both the client and the callback have been created.
        fusedLocationClient?.let { locationCallback?.let { it1 -> it.removeLocationUpdates(it1) } }
    }
}
