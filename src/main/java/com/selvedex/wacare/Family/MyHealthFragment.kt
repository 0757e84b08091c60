package com.selvedex.wacare.Family

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callback.HeartRateView
import app.callback.ShareCallback
import app.family.task.TaskRepository
import observer.ApiObserver
import app.net.NetworkUtil
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Family.BloodPressure.FamilyBloodPressureMyWeb
import com.selvedex.wacare.Family.CancerNews.CancerCaseActivity
import com.selvedex.wacare.Family.CaregiverActivity.CaregiverActivity
import com.selvedex.wacare.Family.HeartRate.HeartRateActivity
import com.selvedex.wacare.Family.ManHealth.ManHealth
import com.selvedex.wacare.Family.Model.GetTaskPercentageModel
import com.selvedex.wacare.Family.PVTActivity.PVTActivity
import com.selvedex.wacare.Family.weatherList.WeatherListActivity
import com.selvedex.wacare.MPAndroidChart.data.PieEntry
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import app.dialog.DatePickerFragment
import app.dialog.GeneralDialogFragment
import io.reactivex.disposables.Disposable
import java.util.Calendar
import org.json.JSONObject
import app.display2.LightSummaryDao
import family.share.FamilyEventListener
import base.BaseFragment

/**
 * Fragment for the user's health items. It opens each item's screen, asks for location access for
 * the location-based ones and offers sharing when identity is not checked.
 */
class MyHealthFragment : BaseFragment(), HeartRateView, GeneralDialogFragment.OnButtonClickListener, ShareCallback, FamilyEventListener, SwipeRefreshLayout.OnRefreshListener {
    private var mContext: Context? = null
    private var waCareCore: WaCareCore? = null
    private var selectedDate: String = ""
    private val calendar: Calendar = Calendar.getInstance()

    private var finishedPercentage: Int = 0

    private var pieEntries: List<PieEntry>? = null

    private var selectedIds: List<Int>? = null

    var viewCache = mutableMapOf<Int, View>()

    private var chartData: MyHealthPresenter? = null

    lateinit var lightSummaryDAO: LightSummaryDao

    private var colors: ArrayList<Int> = ArrayList()

    private var identityChecked: Boolean = false

    private fun loadTaskPercentage(userId: String, date: String) {
        TaskRepository.getInstance().loadTaskCount(object : ApiObserver<HttpResult<GetTaskPercentageModel>> {
            override fun onNext(t: HttpResult<GetTaskPercentageModel>) {
                if (t.statusCode == 1 && t.payLoad != null) {
                    // The three sums come from the same payload. A failed status or a null payload
                    // leaves finishedPercentage at its previous value.
                    val allTask = t.payLoad!!.getAllTaskSum()
                    val finishedTasks = t.payLoad!!.getFinishedTaskSum()
                    val waitingTasks = t.payLoad!!.getWaitingTaskSum()
                    // With no tasks the ratio is forced to 0 instead of dividing 0.0 by 0.0, which
                    // would give NaN.
                    val percentage = if (allTask == 0.0) 0.0 else finishedTasks / allTask
                    // Rounds the ratio to a whole percent, half up. For example, 3 of 8 gives
                    // 0.375, which becomes 38, and 0.125 becomes 13.
                    finishedPercentage = Math.round(percentage * 100).toInt()
                }
            }

            override fun onComplete() {}

            override fun onError(e: Throwable) {}

            override fun onSubscribe(d: Disposable) {
                val networkUtil = NetworkUtil()
                // Needs mContext to be set when the request subscribes, otherwise the !! throws
                // NullPointerException.
                networkUtil.showOfflineToastAndDispose(mContext!!, d)
            }
        }, userId, date, false)
    }

    private fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            android.Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    // 6 opens the air pollution screen, 10 the weather list; both need location access and GPS
    private fun navigateWithLocation(viewId: Int) {
        // The screen opens only when the permission is granted and GPS is on. Every other path
        // returns without opening it, so the user has to tap again.
        if (ContextCompat.checkSelfPermission(
                mContext!!,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val locationManager =
                mContext!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val isGpsProviderEnabled =
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            if (!isGpsProviderEnabled) {
                Toast.makeText(
                    mContext,
                    mContext?.resources?.getString(R.string.familyChartAndShareMain_Toast_noGetLoaction),
                    Toast.LENGTH_SHORT
                ).show()
                // After the toast the user is sent to the system location settings, and the target
                // screen is not opened.
                mContext!!.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                return
            }
        } else {
            showPermissionDialog(viewId)
            return
        }
        // Any viewId other than 6 or 10 does nothing here, even once permission and GPS are in
        // place.
        when (viewId) {
            6 -> {
                val intent = Intent()
                intent.setClass(mContext!!, Airpollution::class.java)
                mContext!!.startActivity(intent)
            }
            10 -> {
                val intent = Intent()
                intent.setClass(mContext!!, WeatherListActivity::class.java)
                intent.putExtra(
                    waCareCore?.getExtraTagModel()?.getUserId(),
                    waCareCore?.getClientModel()?.getClientID()
                )
                intent.putExtra(waCareCore?.getExtraTagModel()?.getTaskDateTimeTag(), selectedDate)
                mContext!!.startActivity(intent)
            }
        }
    }

    private fun showPermissionDialog(viewId: Int) {
        val view = LayoutInflater.from(mContext).inflate(
            R.layout.check_permissions_state_alert,
            null
        )
        val userCodeDialog = Dialog(mContext!!, R.style.Dialog_Fullscreen_Transparent)
        val userCodeCancelBtn = view.findViewById<AppCompatTextView>(R.id.permissionsStateCancel)
        userCodeCancelBtn.setOnClickListener { v -> dismissDialog(userCodeDialog, v) }
        val userCodeOkBtn = view.findViewById<AppCompatTextView>(R.id.permissionsStateOk)
        userCodeOkBtn.setOnClickListener { v -> onPermissionDialogNext(this@MyHealthFragment, userCodeDialog, v) }
        view.findViewById<AppCompatTextView>(R.id.permissionsStateContent).setText("如果您想要透過『WaCare』即時抓取並記錄離您最近的測站氣象資料，請允許開啟位置資訊等各項權限")
        userCodeOkBtn.setText("下一步")
        userCodeDialog.setContentView(view)
        // Back and outside taps cannot close this dialog, so only its two buttons dismiss it.
        userCodeDialog.setCancelable(false)
        userCodeDialog.show()
    }

    private fun requestLocationPermission() {
        // Asks again through the system prompt only when a rationale is due. Otherwise the app's
        // details page in system settings is opened so the user can grant access there.
        if (shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            activity?.let {
                // Request code 6 goes to the activity, so its onRequestPermissionsResult receives
                // the result, not this fragment's.
                ActivityCompat.requestPermissions(
                    it,
                    arrayOf(
                        android.Manifest.permission.ACCESS_FINE_LOCATION
                    ),
                    6
                )
            }
        } else {
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", requireActivity().packageName, null)
            )
            startActivity(intent)
        }
    }

    /**
     * These handlers are private to the companion and receive the fragment explicitly, which lets
     * them reach its private fields.
     */
    companion object {
        private fun openCancerNews(thisFragment: MyHealthFragment, view: View) {
            // The DAO is built on first use from mContext.
            if (CommonHelper.isNull(thisFragment.lightSummaryDAO)){
                thisFragment.lightSummaryDAO = LightSummaryDao(thisFragment.mContext)
            }
            // If identity is not checked, text is shared. If it is checked and the "Chart" entry
            // is picked, the case list opens. Otherwise an image is shared.
            if (thisFragment.identityChecked){
                val visibleStatusModel = thisFragment.lightSummaryDAO.findByLightType("Chart")?.getVisibleStatusModel()
                // A missing "Chart" record or a null status counts as not picked.
                val isPick = visibleStatusModel?.isPick ?: false
                if (isPick){
                    val cancerCaseIntent = Intent()
                    cancerCaseIntent.setClass(view.context, CancerCaseActivity::class.java)
                    cancerCaseIntent.putExtra(thisFragment.waCareCore?.getExtraTagModel()?.getUserId(), thisFragment.waCareCore?.getClientModel()?.getClientID())
                    // Every screen here starts with request code 398 on the activity, so results
                    // reach the activity's onActivityResult and are not told apart by code.
                    thisFragment.activity?.startActivityForResult(cancerCaseIntent, 398)

                }else {
                    thisFragment.onShareImage("TUNGPersonal")
                }
            }
            else{
                thisFragment.onShareText("TUNGPersonal")
            }
        }

        private fun openBloodSugarChart(thisFragment: MyHealthFragment, view: View) {
            val familyChartAndShareBloodSugarIntent = Intent()
            familyChartAndShareBloodSugarIntent.setClass(view.context, FamilyChartAndShareBloodSugar::class.java)
            thisFragment.activity?.startActivityForResult(familyChartAndShareBloodSugarIntent, 398)
        }

        private fun openStroke(thisFragment: MyHealthFragment, view: View) {
            val strokeIntent = Intent()
            strokeIntent.setClass(view.context, FamilyStrokeMyWeb::class.java)
            thisFragment.activity?.startActivityForResult(strokeIntent, 398)
        }

        private fun openMedicineList(thisFragment: MyHealthFragment, view: View) {
            val MedicineListIntent = Intent()
            MedicineListIntent.setClass(view.context, MedicineList::class.java)
            // Sends selectedDate at midnight, reformatted from "yyyy-MM-dd HH:mm:ss" to the
            // "T"-separated form. A null waCareCore turns this extra into the text "null".
            MedicineListIntent.putExtra(thisFragment.waCareCore?.getExtraTagModel()?.getTaskDateTimeTag(), thisFragment.waCareCore?.formatUtcString("${thisFragment.selectedDate} 00:00:00", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss").toString())
            thisFragment.activity?.startActivityForResult(MedicineListIntent, 398)
        }

        private fun openManHealth(thisFragment: MyHealthFragment, view: View) {
            val manWorkOutMyWeb = Intent()
            manWorkOutMyWeb.setClass(view.context, ManHealth::class.java)
            manWorkOutMyWeb.putExtra(thisFragment.waCareCore?.getExtraTagModel()?.getUserId(), thisFragment.waCareCore?.getClientModel()?.getClientID())
            manWorkOutMyWeb.putExtra(
                thisFragment.waCareCore?.getExtraTagModel()?.getStartTimeTag(),
                thisFragment.waCareCore?.formatUtcString("${thisFragment.selectedDate} 00:00:00", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss").toString()
            )
            thisFragment.activity?.startActivityForResult(manWorkOutMyWeb, 398)
        }

        private fun openPvt(thisFragment: MyHealthFragment, view: View) {
            val intent = Intent()
            intent.setClass(view.context, PVTActivity::class.java)
            intent.putExtra(thisFragment.waCareCore?.getExtraTagModel()?.getUserId(), thisFragment.waCareCore?.getClientModel()?.getClientID())
            thisFragment.activity?.startActivityForResult(intent, 398)
        }

        private fun openHeartRate(thisFragment: MyHealthFragment, view: View) {
            val familyTWListForDate = Intent()
            familyTWListForDate.setClass(view.context, HeartRateActivity::class.java)
            familyTWListForDate.putExtra(thisFragment.waCareCore?.getExtraTagModel()?.getUserId(), thisFragment.waCareCore?.getClientModel()?.getClientID())
            familyTWListForDate.putExtra(
                thisFragment.waCareCore?.getExtraTagModel()?.getStartTimeTag(),
                thisFragment.selectedDate
            )
            thisFragment.activity?.startActivityForResult(familyTWListForDate, 398)
        }

        private fun openCaregiver(thisFragment: MyHealthFragment, view: View) {
            val intent = Intent()
            intent.setClass(view.context, CaregiverActivity::class.java)
            intent.putExtra(thisFragment.waCareCore?.getExtraTagModel()?.getUserId(), thisFragment.waCareCore?.getClientModel()?.getClientID())
            thisFragment.activity?.startActivityForResult(intent, 398)
        }

        private fun showFsddDialog(thisFragment: MyHealthFragment, view: View) {
            // The same "fsdd" string is the picker's id and its fragment tag. The picker is seeded
            // with the current time and this fragment's calendar.
            val datePickerDialog = DatePickerFragment.newInstance(
                "fsdd",
                null,
                System.currentTimeMillis(),
                thisFragment.calendar)
            thisFragment.activity?.let { datePickerDialog.show(it.supportFragmentManager, "fsdd") }
        }

        private fun openBloodPressureAdd(thisFragment: MyHealthFragment, view: View) {
            val familyTWListForDate = Intent()
            familyTWListForDate.putExtra(thisFragment.waCareCore?.getExtraTagModel()?.getUserId(), thisFragment.waCareCore?.getClientModel()?.getClientID())
            // "isAdd" set to true is the only difference from a plain blood pressure launch. The
            // blood sugar screen gets the same flag.
            familyTWListForDate.putExtra("isAdd", true)
            familyTWListForDate.setClass(view.context, FamilyBloodPressureMyWeb::class.java)
            thisFragment.activity?.startActivityForResult(familyTWListForDate, 398)
        }

        private fun openBloodSugarChartAdd(thisFragment: MyHealthFragment, view: View) {
            val familyChartAndShareBloodSugarIntent = Intent()
            familyChartAndShareBloodSugarIntent.putExtra("isAdd",true)
            familyChartAndShareBloodSugarIntent.setClass(view.context, FamilyChartAndShareBloodSugar::class.java)
            thisFragment.activity?.startActivityForResult(familyChartAndShareBloodSugarIntent, 398)
        }

        private fun dismissDialog(userCodeDialog: Dialog, v: View) {
            userCodeDialog.cancel()
        }

        private fun onPermissionDialogNext(thisFragment: MyHealthFragment, userCodeDialog: Dialog, v: View) {
            // The permission request runs only if access is still missing. The dialog is closed in
            // both cases.
            if (!thisFragment.hasLocationPermission()){
                thisFragment.requestLocationPermission()
            }
            userCodeDialog.cancel()
        }

        private fun handleStatusBallResult(result: HttpResult<*>, thisFragment: MyHealthFragment) {
            // A null payload becomes an empty object, so the lookup below then throws.
            val jsonObject = JSONObject(Gson().toJson(result.payLoad as JsonObject? ?: JsonObject()))
            val clientModel = thisFragment.waCareCore?.getClientModel()
            // The payload must hold an object keyed by the client ID. A missing key makes org.json
            // throw JSONException.
            val json = jsonObject.getJSONObject(clientModel?.getClientID())
            thisFragment.refreshHealthItems(json)
        }
    }
}
