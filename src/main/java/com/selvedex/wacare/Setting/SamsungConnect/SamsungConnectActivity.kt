/*
 * Connects to the Samsung Health data store when constructed and, once connected, reads step
 * count, sleep summary, sleep stages and heart rate, then uploads each result through DataUploader
 * under its own category name. The connection listener picks the path. With an activity, it either
 * syncs everything or asks the user for the four read permissions and carries on from the answer.
 * Without an activity, it syncs only what is already granted. Each reader reports through a
 * listener that ends in uploadCuiData, and callers should call disconnect when done.
 */
package com.selvedex.wacare.Setting.SamsungConnect

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.MainPage.WaCareCore
import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult
import com.samsung.android.sdk.healthdata.HealthDataPoint
import com.selvedex.wacare.Setting.Model.SamsungDataModel
import com.samsung.android.sdk.healthdata.HealthDataStore
import com.samsung.android.sdk.healthdata.HealthPermissionManager
import com.samsung.android.sdk.healthdata.HealthResultHolder
import cui.CuiDataFactory
import app.family3.DataUploader
import syvoza.HeartRateReader
import syvoza.SleepReader
import syvoza.SleepStageReader
import syvoza.StepCountReader

class SamsungConnectActivity(
  private val activity: AppCompatActivity?,
  private val context: Context,
  private val syncCallback: SyncCallback?
) {

  private val waCareCore: WaCareCore = WaCareCore.getInstance()

  /**
   * onPermissionsGranted fires before any reader starts, whenever at least one data type may be
   * read; onConnectionFailed2 only ever receives a non-null error result.
   */
  interface SyncCallback {
    fun onPermissionsGranted()
    fun onConnectionFailed2(result: HealthConnectionErrorResult?)
  }

  /**
   * The same four read keys are both queried and requested, so a new data type needs adding here,
   * in generatePermissionKeySet and in syncGrantedData.
   */
  companion object {
    private val stepCountPermission = HealthPermissionManager.PermissionKey(
      "com.samsung.health.step_count",
      HealthPermissionManager.PermissionType.READ
    )
    private val sleepPermission = HealthPermissionManager.PermissionKey(
      "com.samsung.health.sleep", HealthPermissionManager.PermissionType.READ
    )
    private val sleepStagePermission = HealthPermissionManager.PermissionKey(
      "com.samsung.health.sleep_stage", HealthPermissionManager.PermissionType.READ
    )
    private val heartRatePermission = HealthPermissionManager.PermissionKey(
      "com.samsung.health.heart_rate", HealthPermissionManager.PermissionType.READ
    )
  }

  /**
   * These are custom getters, so both bounds are recomputed on every access rather than fixed at
   * construction; step count and heart rate use startTime, while both sleep readers use endTime.
   */
  private val startTime get() = StepCountReader.startOfDayUtc(false)
  private val endTime get() = StepCountReader.startOfDayUtc(true)

  private val connectionListener = object : HealthDataStore.ConnectionListener {
    override fun onConnected() {
      // Without an activity no permission dialog can be shown, so only already granted data is synced
      if (activity != null) {
        // All four keys must be granted; a failed query counts as not granted and leads to the
        // permission dialog.
        if (checkAllPermissionsGranted()) {
          syncAll()
        } else {
          requestHealthPermissions()
        }
      } else {
        val map = queryPermissionMap()
        syncGrantedData(map)
      }
    }

    // A null result is dropped, so the callback hears nothing about that failure.
    override fun onConnectionFailed(result: HealthConnectionErrorResult?) {
      result?.let { syncCallback?.onConnectionFailed2(it) }
    }

    override fun onDisconnected() {

    }
  }

  /**
   * All four readers below share this store; connectService in init starts the connection whose
   * outcome arrives in connectionListener.
   */
  private var healthDataStore: HealthDataStore? = HealthDataStore(context, connectionListener)

  init {
    healthDataStore?.connectService()
  }

  private val handlePermissionResult =
    HealthResultHolder.ResultListener<HealthPermissionManager.PermissionResult> { result ->
      handlePermissionResult(result)
    }

  private val handleStepData = StepCountReader.StepCountListener { responses ->
    handleStepData(responses)
  }

  private val handleSleepSummaryData = SleepReader.SleepListener { responses ->
    handleSleepSummaryData(responses)
  }

  private val handleSleepDetailData = SleepStageReader.SleepStageListener { responses ->
    handleSleepDetailData(responses)
  }

  private val handleHeartRateData = HeartRateReader.HeartRateListener { responses ->
    handleHeartRateData(responses)
  }


  private var stepCountSync: StepCountReader? = StepCountReader(healthDataStore, handleStepData)

  private var sleepSummarySync: SleepReader? = SleepReader(healthDataStore, handleSleepSummaryData)

  private var sleepDetailSync: SleepStageReader? = SleepStageReader(healthDataStore, handleSleepDetailData)

  private var heartRateSync: HeartRateReader? = HeartRateReader(healthDataStore, handleHeartRateData)

  /**
   * Reached only when every permission is granted, so there are no per-type checks, although sleep
   * stages still look up the sleep grant in syncSleepDetail.
   */
  private fun syncAll() {
    syncCallback?.onPermissionsGranted()

    stepCountSync?.loadStepCount(startTime)
    sleepSummarySync?.loadSleep(endTime)

    syncSleepDetail()

    heartRateSync?.loadHeartRate(startTime)
  }

  /**
   * Wraps a reader's result in the upload model with the client ID and the current date
   * (yyyy-MM-dd) followed by T00:00:00, logs it as JSON, then uploads it; cate2 is what tells the
   * data types apart.
   */
  private fun <T> uploadCuiData(responses: T, cate2: String) {
    val userId = waCareCore.getClientModel().getClientID()
    val cuiDataModel = CuiDataFactory.createDataModel(
      responses,
      "Samsung",
      "Samsung",
      cate2,
      userId,
      "${WaCareCore.getFormattedNow("yyyy-MM-dd")}T00:00:00"
    )
    CommonHelper().logMessage(
      "SamsungConnectActivity",
      "cuiDataModel ${Gson().toJson(cuiDataModel)}",
      2
    )
    DataUploader().upload(cuiDataModel)
  }

  private fun generatePermissionKeySet(): Set<HealthPermissionManager.PermissionKey> =
    hashSetOf(
      stepCountPermission,
      sleepPermission,
      sleepStagePermission,
      heartRatePermission
    )

  private fun syncSleepDetail() {
    // A missing key or a failed query gives false here.
    val sleepPermissionGranted = readPermissionMap()[sleepPermission] ?: false
    sleepDetailSync?.loadSleepStage(endTime, sleepPermissionGranted)
  }

  /**
   * Any exception from the permission manager becomes an empty map, which every lookup then reads
   * as not granted.
   */
  private fun queryPermissionMap(): Map<HealthPermissionManager.PermissionKey, Boolean> {
    return try {
      HealthPermissionManager(healthDataStore).isPermissionAcquired(generatePermissionKeySet())
    } catch (e: Exception) {
      mutableMapOf()
    }
  }

  /**
   * True only when no queried key maps to false; an exception gives false.
   */
  private fun checkAllPermissionsGranted(): Boolean {
    return try {
      HealthPermissionManager(healthDataStore).isPermissionAcquired(generatePermissionKeySet())
        .containsValue(false).not()
    } catch (e: Exception) {
      false
    }
  }

  private fun handleHeartRateData(responses: List<SamsungDataModel>) {
    uploadCuiData(responses, "HeartRate")
  }

  /**
   * For example, with steps and heart rate allowed but both sleep keys denied, syncGrantedData
   * starts only those two readers; with all four allowed, syncAll runs.
   */
  private fun handlePermissionResult(result: HealthPermissionManager.PermissionResult) {
    val resultMap = result.resultMap

    if (resultMap.values.contains(false)) {
      syncGrantedData(resultMap)
    } else {
      syncAll()
    }
  }

  private fun handleSleepSummaryData(responses: List<SamsungDataModel>) {
    uploadCuiData(responses, "SleepSummary")
  }

  private fun handleSleepDetailData(responses: List<SamsungDataModel>) {
    uploadCuiData(responses, "SleepSummaryDetail")
  }

  private fun handleStepData(responses: List<SamsungDataModel>) {
    uploadCuiData(responses, "ActivitiesIntradaysteps")
  }

  private fun readPermissionMap(): Map<HealthPermissionManager.PermissionKey, Boolean> {
    return try {
      HealthPermissionManager(healthDataStore).isPermissionAcquired(generatePermissionKeySet())
    } catch (e: Exception) {
      mutableMapOf()
    }
  }

  /**
   * The activity hosts the dialog and the answer returns through handlePermissionResult; if the
   * request throws, nothing further runs and no callback fires.
   */
  private fun requestHealthPermissions() {
    try {
      HealthPermissionManager(healthDataStore)
        .requestPermissions(generatePermissionKeySet(), activity).setResultListener(handlePermissionResult)
    } catch (e: Exception) {
    }
  }

  /**
   * Each reader starts only when its own key is granted, and absent keys count as denied. The
   * sleep stage load receives the sleep summary grant as its second argument: with stages granted
   * and summary denied, it calls loadSleepStage(endTime, false).
   */
  private fun syncGrantedData(map: Map<HealthPermissionManager.PermissionKey, Boolean>) {
    val stepPermission = map[stepCountPermission] ?: false
    val sleepPermission = map[sleepPermission] ?: false
    val sleepStagePermission = map[sleepStagePermission] ?: false
    val heartRatePermission = map[heartRatePermission] ?: false

    if (stepPermission || sleepPermission || sleepStagePermission || heartRatePermission) {
      syncCallback?.onPermissionsGranted()
    }

    if (stepPermission) {
      stepCountSync?.loadStepCount(startTime)
    }

    if (sleepPermission) {
      sleepSummarySync?.loadSleep(endTime)
    }

    if (sleepStagePermission) {
      sleepDetailSync?.loadSleepStage(endTime, sleepPermission)
    }

    if (heartRatePermission) {
      heartRateSync?.loadHeartRate(startTime)
    }
  }

  /**
   * Ends the connection opened in init; nothing in this class reconnects it.
   */
  fun disconnect() {
    healthDataStore?.disconnectService()
  }

}
