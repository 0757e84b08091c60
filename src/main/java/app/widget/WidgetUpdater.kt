/*
 * Rebuilds one home screen widget from blood pressure readings stored in the PhysiologicalValue
 * shared preferences. Readings are shown only when the stored Time starts with today's date in
 * yyyy-MM-dd form; otherwise the text fields show the placeholder. Tapping the widget launches
 * WaCareInitActivity in a cleared new task with a fixed data URI.
 */
package app.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews
import com.selvedex.wacare.MainPage.WaCareInitActivity
import com.selvedex.wacare.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object WidgetUpdater {

fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
    // 創建一個 RemoteViews 物件來更新 Widget 的 UI
    val views = RemoteViews(context.packageName, R.layout.b_p_widget)
    // 讀取 SharedPreferences 中的血壓數值數據
    val sharedPreferences = context.getSharedPreferences("PhysiologicalValue", Context.MODE_PRIVATE)
    // A missing key reads as an empty string, which the checks below treat as absent data.
    val SystolicBloodPressure = sharedPreferences?.getString("SystolicBloodPressure", "")
    val DiastolicBloodPressure = sharedPreferences?.getString("DiastolicBloodPressure", "")
    val Heart = sharedPreferences?.getString("Heart", "")
    val MeasureTime = sharedPreferences?.getString("MeasureTime", "")
    val Time = sharedPreferences?.getString("Time", "")
    // 取得現在時間
    val currentDateTime = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
    // 預設顯示未填
    var displayBP = "未填"
    var displayHeart = "未填"
    var displayMeasureTime = "未填"

    //日期有資料才判斷是否為今日
    if (Time != null && Time.isNotEmpty() && Time.length > 10) {
        val timePart = Time.substring(0, 10) // 取出前 10 個字元

        if (timePart == currentDateTime) {
            // 判斷資料是否可顯示，不是 null 也不是空字串
            displayBP = if (!SystolicBloodPressure.isNullOrEmpty() && SystolicBloodPressure != "null") {
                "$SystolicBloodPressure / $DiastolicBloodPressure mmHg"
            } else {
                "未填"
            }
            displayHeart = if (!Heart.isNullOrEmpty() && Heart != "null") {
                "$Heart bpm"
            } else {
                "未填"
            }
            // Any measure time other than the three known keys, including an empty one, shows the
            // placeholder.
            displayMeasureTime = when (MeasureTime) {
                "morning" -> "早上"
                "noon" -> "中午"
                "afternoon" -> "晚上"
                else -> "未填" // 處理其他未定義的情況
            }

            views.setTextViewText(R.id.bloodPressure, displayBP)
            views.setTextViewText(R.id.heart, displayHeart)
        } else {
            views.setTextViewText(R.id.bloodPressure, "未填")
            views.setTextViewText(R.id.heart, "未填")
        }


    } else {
        views.setTextViewText(R.id.bloodPressure, "未填")
        views.setTextViewText(R.id.heart, "未填")
    }

    // Measure time is set on every path, but it keeps the placeholder unless the reading is from
    // today.
    views.setTextViewText(R.id.measureTime, displayMeasureTime)

    // 構建點擊事件
    val unUseLoginIntent = Intent(context, WaCareInitActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // 特殊連結
        data = Uri.parse("https://portal.example/zh/course/101621246644190/main?ParameterBase=Y291cG9uVHlwZT1BZGRCbG9vZFByZXNzdXJl")
    }

    // 從 Android S 版本開始，PendingIntent 需要標註 FLAG_IMMUTABLE 標誌
    val pendingIntentFlags =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE
        } else {
            0
        }

    // 創建 PendingIntent，這允許我們在用戶點擊 Widget 時回應
    val pendingIntent = PendingIntent.getActivity(context, 0, unUseLoginIntent, pendingIntentFlags)
    // 為 Widget 添加點擊事件
    views.setOnClickPendingIntent(R.id.bpWidgetLayout, pendingIntent)

    // 使用 appWidgetManager 更新 Widget 的 UI
    appWidgetManager.updateAppWidget(appWidgetId, views)
}
}
