/*
 * Binds mission data from TaskGetInfoModel onto mission list rows and widgets: beginner-task rows,
 * accept-state styling, checkbox clickability, a DecoView ring of finished-task percentage,
 * progress bars and hint texts. Each method works on its own; the only shared state is the log
 * tag. Beginner-task rows and the ring's click also lead to other screens: intentBeginnerTask maps
 * a task key to an Activity or to a location-permission flow, and the ring container opens the
 * block chart. Most public methods wrap their work in try/catch, so any exception is logged
 * through ErrorUtil under TAG instead of reaching the caller.
 */
package app.family3;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Family.Airpollution;
import com.selvedex.wacare.Family.BloodPressure.FamilyBloodPressureMyWeb;
import com.selvedex.wacare.Family.FamilyAddFriendMain;
import com.selvedex.wacare.Family.FamilyInputInfoPersonalInformationEdit;
import com.selvedex.wacare.Family.FamilyMissionBlockChart;
import com.selvedex.wacare.Family.Location.FamilyLocation;
import com.selvedex.wacare.Family.Model.TaskGetInfoModel;
import com.selvedex.wacare.Family.MyEmotion.MyEmotion;
import com.selvedex.wacare.Family.ViewHolder.MissionAcceptHolder;
import com.selvedex.wacare.Family.ViewHolder.MissionBeginnerHolder;
import com.selvedex.wacare.Family.ProgressBarAnimation;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.SettingEmergency;

import java.util.Map;

import util.Optional;

/**
 * 初始化等 view
 */
public class MissionViewUtil {

    /**
     * Log tag passed to ErrorUtil.logExceptionWithTag by every catch block in this class.
     */
    private static final String TAG = "===MissionFunction ViewUtil";

    /**
     * 初始化新手任務的 view
     */
    public static void initBeginnerTask(Context context, TaskGetInfoModel apiTaskName, MissionBeginnerHolder iView, Map<String, String> map) {
        // Any exception from these checks or from the view calls below is caught at the end and
        // logged, so a bad argument leaves the row partly bound rather than crashing the list.
        try {
            NullChecks.requireNonNull(context);
            NullChecks.requireNonNull(apiTaskName);
            NullChecks.requireNonNull(iView);
            NullChecks.requireNonNull(map);

            // A null finish flag counts as unfinished, so the finished styling below is skipped.
            boolean isFinish = Optional.ofNullable(apiTaskName).map(TaskGetInfoModel::getIsFinish).orElse(false);
            // Finished styling: hide the pick-up label, give the row width 0 with weight 20 so the
            // LinearLayout sizes it by weight, and grey, italicise and strike through title and
            // content.
            if (isFinish) {
                iView.getTvMissionItemPickUp().setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                        (0, ViewGroup.LayoutParams.WRAP_CONTENT, 20f);
                iView.getLlMissionBeginnerMain().setLayoutParams(params);
                iView.getLlMissionBeginnerMain().setBackgroundResource(R.color.waCareButtonText);
                iView.getTvMissionItemTitle().setTypeface(null, Typeface.ITALIC);
                iView.getTvMissionItemContent().setTypeface(null, Typeface.ITALIC);
                iView.getTvMissionItemTitle().setTextColor(ContextCompat.getColor(context, R.color.pf_grey_light));
                iView.getTvMissionItemContent().setTextColor(ContextCompat.getColor(context, R.color.pf_grey_light));
                // setPaintFlags replaces the whole flag set, so this turns on strike-through and
                // clears any other paint flags the view had.
                iView.getTvMissionItemTitle().setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                iView.getTvMissionItemContent().setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // These values are set whether or not the task is finished: the fixed avatar, the
            // fixed sender name and the fixed beginner-mission title, with the task content as the
            // body.
            CommonHelper.setImageRes(iView.getCivMissionItemFamilyPic(), R.drawable.wacare_head_icon);
            String wacareTitle = context.getString(R.string.HomeHealthNewsMain_Text_wacarerMissions);
            CommonHelper.setTextAsync(iView.getTvMissionItemFriendName(), wacareTitle);
            String mission = context.getString(R.string.HomeHealthNewsMain_Text_beginnerMissions);
            CommonHelper.setTextAsync(iView.getTvMissionItemTitle(), mission);
            CommonHelper.setTextAsync
                    (iView.getTvMissionItemContent(), Optional.ofNullable(apiTaskName).map(TaskGetInfoModel::getTaskContent).orElse(""));

            // The task content doubles as the lookup key into map. A blank value hides the video
            // label. A non-blank value shows it and stores the value in the view's tag for the
            // click handler to read. A missing content falls back to "", so it only matches an
            // entry keyed by "".
            String searchText = Optional.ofNullable(apiTaskName).map(TaskGetInfoModel::getTaskContent).orElse("");
            if (CommonHelper.isNotEmptyMap(map) && map.containsKey(searchText)) {
                if (CommonHelper.isNotBlank(map.get(searchText))) {
                    iView.getTvVideo().setVisibility(View.VISIBLE);
                    iView.getTvVideo().setTag(map.get(searchText));
                } else {
                    iView.getTvVideo().setVisibility(View.GONE);
                }
            } else {
                // No map entries or no key for this content: the video label is hidden.
                iView.getTvVideo().setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag(TAG, "initBeginnerTask error", e);
        }
    }


    /**
     * 只有 TASK 類型的任務可以點選
     */
    public static void initTaskClickable(TaskGetInfoModel isDuplicate, MissionAcceptHolder iView) {
        // A null task type makes equals throw; the catch logs it and the checkbox keeps its
        // previous clickability.
        try {
            NullChecks.requireNonNull(isDuplicate);
            NullChecks.requireNonNull(iView);
            if (isDuplicate.getTaskType().equals("TASK")) {
                iView.getCbMissionItemCheck().setClickable(true);
            } else {
                // Removing the listener as well as clearing clickable matters because setting a
                // click listener turns clickable back on. A non-TASK row therefore cannot react to
                // taps even if a listener was attached earlier.
                iView.getCbMissionItemCheck().setOnClickListener(null);
                iView.getCbMissionItemCheck().setClickable(false);
            }
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag(TAG, "initDecoProgress error", e);
        }
    }

    /**
     * 設定任務的頭像、寄件者、標題與內容
     */
    public static void initCommonTaskStatus(Context context, TaskGetInfoModel isFinish, CircleImageView iView, String imageBase64,
                                            AppCompatTextView senderTextView, String sender,
                                            AppCompatTextView title,
                                            AppCompatTextView badge) {

        // After these checks, the avatar, sender, title and badge texts are filled in; failures
        // are logged by the catch below.
        try {
            NullChecks.requireNonNull(context);
            NullChecks.requireNonNull(isFinish);
            NullChecks.requireNonNull(iView);
            NullChecks.requireNonNull(senderTextView);
            NullChecks.requireNonNull(title);
            NullChecks.requireNonNull(senderTextView);
            // Status code 3 from MissionUtils selects the Tmp title and content fields instead of
            // the regular ones; any other code uses getTaskTitle and getTaskContent.
            boolean isFail = MissionUtils.getTaskStatusCode(isFinish) == 3;

            // The avatar is decoded from the Base64 string by CommonHelper.loadAvatar; its last
            // argument is passed as null.
            CommonHelper.loadAvatar(context, imageBase64, iView, null);

            String taskTitle = isFail ?
                    Optional.ofNullable(isFinish).map(TaskGetInfoModel::getTaskTitleTmp).orElse("") :
                    Optional.ofNullable(isFinish).map(TaskGetInfoModel::getTaskTitle).orElse("");

            String taskContent = isFail ?
                    Optional.ofNullable(isFinish).map(TaskGetInfoModel::getTaskContentTmp).orElse("") :
                    Optional.ofNullable(isFinish).map(TaskGetInfoModel::getTaskContent).orElse("");

            CommonHelper.setTextAsync(senderTextView, sender);
            CommonHelper.setTextAsync(title, taskTitle);
            // The badge view receives the task content, not a count.
            CommonHelper.setTextAsync(badge, taskContent);
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag(TAG, "initCommonTaskStatus error", e);
        }
    }


    /**
     * 設定env的圓餅圖
     */
    public static void initDecoProgress(Context context, WaCareCore core,
                                        TaskGetInfoModel env, FrameLayout container, AppCompatTextView objTxt,
                                        final DecoView mDecoView) {
        // Draws the finished-percentage ring only for tasks whose duplicate flag is true; a null
        // flag is treated as false.
        try {
            NullChecks.requireNonNull(context);
            NullChecks.requireNonNull(core);
            NullChecks.requireNonNull(env);
            NullChecks.requireNonNull(container);
            NullChecks.requireNonNull(objTxt);
            NullChecks.requireNonNull(mDecoView);
            boolean isDuplicate = Optional.ofNullable(env).map(TaskGetInfoModel::getIsDuplicate).orElse(false);

            if (isDuplicate) {
                CommonHelper.setVisibilitySafe(container, View.VISIBLE);

                // Counts come from the model as ints and are widened to double so the division
                // below is not integer division.
                double total = env.getM_allTaskCount(); // 總數
                double finish = env.getM_allFinishedTaskCount(); // 完成數

                // Guard against a zero total: no tasks gives 0%. Example: total 8, finish 3 gives
                // 0.375, and 37.5 rounds to 38, so the label shows 38 formatted into the
                // percentage string.
                double percent = (total != 0 ? finish / total : 0);
                int result = (int) Math.round(100 * percent);
                String percentDisplay = context.getString(R.string.familyMissionDetail_textView_percentage, result);
                objTxt.setText(percentDisplay);


                // Light grey track colour drawn behind the progress arc.
                int backColor = Color.argb(255, 218, 218, 218);

                // Background series spans 0..100 and starts full at 100, but is initially hidden
                // so the show event below can reveal it.
                SeriesItem seriesItem1 = new SeriesItem.Builder(backColor)
                        .setRange(0, 100, 100).setInitialVisibility(false).setLineWidth(8).build();

                // Clearing existing series first stops a rebind of the same DecoView from stacking
                // extra rings on top of the old ones.
                mDecoView.deleteAll();
                mDecoView.addSeries(seriesItem1);

                // The arc colour resource is chosen by MissionUtils from the rounded percentage.
                int progressColor = ContextCompat.getColor(context, MissionUtils.getProgressColor(result));

                // Progress series starts at 0 so the later event can animate it up to result.
                SeriesItem seriesItem = new SeriesItem.Builder(progressColor)
                        .setRange(0, 100, 0).setLineWidth(8).build();

                // The index returned here is what the move event targets; the background series
                // occupies the earlier slot.
                int seriesIndex = mDecoView.addSeries(seriesItem);

                // First event reveals the ring over 1000 ms starting immediately.
                mDecoView.addEvent(new DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true)
                        .setDelay(0L).setDuration(1000L).build());

                // Second event waits 1000 ms, until the reveal has finished, then animates the
                // progress series to result.
                mDecoView.addEvent(new DecoEvent.Builder(result)
                        .setIndex(seriesIndex).setDelay(1000L).build());

                // Tapping the ring opens the block chart for this same task model, captured by the
                // lambda.
                container.setOnClickListener((view) -> {
                    openBlockChart(core, env, context, view);
                });
            } else {
                // INVISIBLE rather than GONE keeps the container's space in the layout, so rows
                // with and without a ring line up.
                CommonHelper.setVisibilitySafe(container, View.INVISIBLE);
            }
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag(TAG, "initDecoProgress error", e);
        }
    }

    /**
     * 新手任務直接關聯到這些頁面去
     */
    public static void intentBeginnerTask(Context context, WaCareCore core, String task) {
        // Blank task keys do nothing. Otherwise the switch either fills mIntent and leaves
        // isForwardNext true, or hands off to a helper or ignores the key and sets it false so
        // startActivity is skipped.
        try {
            NullChecks.requireNonNull(context);
            NullChecks.requireNonNull(core);
            if (CommonHelper.isNotBlank(task)) {
                Intent mIntent = new Intent();
                boolean isForwardNext = true;
                switch (task) {
                    case "taskAirPollution":
                        // Air pollution and location go through helpers that check permissions and
                        // GPS and start their own Activity, so the shared intent is not used.
                        openAirPollutionOrSettings(context);
                        isForwardNext = false;
                        break;
                    case "taskAddEmergencyContact":
                        mIntent.setClass(context, SettingEmergency.class); // 新增備用緊急連絡人
                        break;
                    case "taskBloodPressure":
                        // The extra's key is the value returned by getUserId() on the extra-tag
                        // model; its value is the client ID.
                        mIntent.putExtra(core.getExtraTagModel().getUserId(),
                                core.getClientModel().getClientID());
                        mIntent.setClass(context, FamilyBloodPressureMyWeb.class); // 新增血壓資訊
                        break;
                    case "taskAddFriend":
                        mIntent.setClass(context, FamilyAddFriendMain.class); // 新增好友
                        break;
                    case "taskLocation":
                        openLocationOrSettings(context);
                        isForwardNext = false;
                        break;
                    case "taskAddPersonalProfile":
                        mIntent.setClass(context, FamilyInputInfoPersonalInformationEdit.class); // 個人資料
                        break;
                    case "taskViewNews":
                        mIntent.setClass(context, WaCareMainActivity.class); // 健康資訊
                        // CLEAR_TOP with SINGLE_TOP returns to an existing main Activity instance,
                        // finishing those above it, instead of pushing a new copy. The extra asks
                        // it to show fragment index 1.
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        mIntent.putExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(), 1);
                        break;
                    case "taskEmotion":
                        mIntent.setClass(context, MyEmotion.class); // 新增每日心情
                        // The mood screen receives the current UTC time from core under the
                        // literal key "utcDataTime".
                        mIntent.putExtra("utcDataTime", core.getUtcNow());
                        break;

                    // The phone-binding task has no destination here and, like unknown keys,
                    // starts nothing.
                    case "taskBindPhoneNumber":
                        isForwardNext = false;
                        break;
                    default:
                        isForwardNext = false;
                        break;
                }
                // Runs only for cases that set a target class; a startActivity failure is logged
                // by the catch below.
                if (isForwardNext) {
                    context.startActivity(mIntent);
                }
            }
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag(TAG, "intentBeginnerTask error", e);
        }
    }

    /**
     * 開啟圖表功能
     */
    private static void openBlockChart(WaCareCore core, TaskGetInfoModel env, Context context, View container) {
        // The task model itself is passed under the task tag key so the chart screen can read the
        // same counts shown on the ring.
        Intent mIntent = new Intent();
        mIntent.putExtra(core.getExtraTagModel().getTaskTag(), env);
        mIntent.setClass(context, FamilyMissionBlockChart.class);
        context.startActivity(mIntent);
    }

    /**
     * 開啟獲取位置服務
     */
    private static void openLocationOrSettings(Context context) {
        // Both WRITE_EXTERNAL_STORAGE and ACCESS_FINE_LOCATION must be granted before anything
        // opens; otherwise both are requested together.
        if (CommonHelper.isNull(context)) {
            return;
        }
        int writePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int locationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);

        Intent mrIntent = new Intent();

        if (writePermission == PackageManager.PERMISSION_GRANTED && locationPermission == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);//gps開關

            // When GPS is off, a toast explains why and the system location settings open instead
            // of the location screen.
            if (!isGpsEnabled) {
                Toast.makeText(context, context.getResources().getString
                                (R.string.familyChartAndShareMain_Toast_noGetLoaction),
                        Toast.LENGTH_SHORT).show();
                mrIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            } else {
                mrIntent.setClass(context, FamilyLocation.class);
            }
            context.startActivity(mrIntent);
        } else {
            // The cast requires an Activity context, or a ClassCastException is thrown. The result
            // arrives in that Activity's permission callback with request code 4, and no screen
            // opens on this tap.
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION}, 4);
        }
    }

    /**
     * 開啟空氣污染資訊
     */
    private static void openAirPollutionOrSettings(Context context) {
        if (CommonHelper.isNull(context)) {
            return;
        }
        // Same flow as the location helper, but only fine location is required and the target is
        // the air-pollution screen.
        int locationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        if (locationPermission == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);//gps開關

            Intent intent;
            if (!isGpsEnabled) {
                Toast.makeText(context, context.getResources().getString(R.string.familyChartAndShareMain_Toast_noGetLoaction),
                        Toast.LENGTH_SHORT).show();

                intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            } else {
                intent = new Intent();
                intent.setClass(context, Airpollution.class);
            }
            context.startActivity(intent);
        } else {
            // Requests only fine location with request code 6; as above, the context must be an
            // Activity.
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 6);
        }
    }


    /**
     * 更新進度條
     */
    public static void animateProgressText(int beginVal, int endVal, AppCompatTextView value, ProgressBar progressBar) {
        // The label jumps straight to the final value while the bar animates. Example: 20 to 75
        // shows "75%" at once and the bar fills from 20 to 75 over 500 ms.
        final String resultStr = endVal + "%";
        CommonHelper.setTextAsync(value, resultStr);
        ProgressBarAnimation anim = new ProgressBarAnimation(progressBar, beginVal, endVal);
        anim.setDuration(500);
        progressBar.startAnimation(anim);
    }


    /**
     * txtCurrentProgress 顯示的文字樣式
     *
     * @param mention 1: 寄件者的頁面, 2: 接收者的頁面
     */
    public static void setMissionHintText(TextView txtCurrentProgress, int process, Integer checkFinished, int taskCountTmp, int mention) {
        // Picks a hint string from the progress percentage, the task counts and the page kind.
        // Values outside the handled ranges return early and leave the current text unchanged.
        int source;
        switch (mention) {
            case 1: // 寄件者的頁面
                // At 0%, a positive taskCountTmp or checkFinished still means tasks exist, so the
                // low-progress hint shows. Only when both are absent or zero does the no-task hint
                // appear; a null checkFinished counts as none.
                if (process == 0) {
                    if (taskCountTmp > 0 || checkFinished != null && checkFinished > 0) { // 0~49
                        source = R.string.familyMissionSenderDetail_textView_missionHintBetween0and49;
                    } else {// 當沒有任何任務
                        source = R.string.familyMissionSenderDetail_textView_missionHintNoAnyTask;
                    }
                } else {
                    // Non-zero values: 1..49 low, 50..99 middle, exactly 100 complete; negatives
                    // or values above 100 hit the return.
                    if (process >= 0 && process < 50) { // 0~49
                        source = R.string.familyMissionSenderDetail_textView_missionHintBetween0and49;
                    } else if (process >= 50 && process < 100) { // 50~99
                        source = R.string.familyMissionSenderDetail_textView_missionHintBetween50and99;
                    } else if (process == 100) { // 100
                        source = R.string.familyMissionSenderDetail_textView_missionHint100;
                    } else {
                        return;
                    }
                }
                txtCurrentProgress.setText(source);
                break;
            case 2: // 接收者的頁面
                if (process == 0) {
                    if (taskCountTmp > 0 || checkFinished != null && checkFinished > 0) { // 0~49
                        source = R.string.familyMissionReceiverDetail_textView_missionHintBetween0and49;
                    } else {// 當沒有任何任務
                        source = R.string.familyMissionReceiverDetail_textView_missionHintNoAnyTask;
                    }
                } else {
                    // The receiver page splits the upper range more finely: 50..84 and 85..99.
                    // Example: 60 selects the Between50and85 string and 90 selects Between85and99.
                    if (process > 0 && process < 50) { // 0~49
                        source = R.string.familyMissionReceiverDetail_textView_missionHintBetween0and49;
                    } else if (process >= 50 && process < 85) {
                        source = R.string.familyMissionReceiverDetail_textView_missionHintBetween50and85;
                    } else if (process >= 85 && process < 100) { // 85~99
                        source = R.string.familyMissionReceiverDetail_textView_missionHintBetween85and99;
                    } else if (process == 100) { // 100
                        source = R.string.familyMissionReceiverDetail_textView_missionHintEqual100;
                    } else {
                        return;
                    }
                }
                txtCurrentProgress.setText(source);
                break;
            // Any page kind other than 1 or 2 leaves the text unchanged.
            default:
                String msg = "setMissionHintText not match mode :" + mention;
                break;
        }
    }

    /**
     * 依接受狀態設定任務的樣式
     */
    public static void applyAcceptState(Context context, boolean isAccepted, MissionAcceptHolder iView) {
        // Restyles the row both ways, so a reused holder loses the look of whichever row it showed
        // before.
        try {
            NullChecks.requireNonNull(context);
            NullChecks.requireNonNull(iView);
            // Accepted rows get a button-text background and grey italic strike-through text, and
            // the checkbox is checked with a grey hint colour.
            if (isAccepted) {
                iView.getLlMissionItem().setBackgroundResource(R.color.waCareButtonText);
                iView.getTvMissionItemTitle().setTypeface(null, Typeface.ITALIC);
                iView.getTvMissionItemTitle().setTextColor(ContextCompat.getColor(context, R.color.pf_grey_light));
                iView.getTvMissionItemTitle().setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // The content view may be absent in some row layouts, so it is styled only when
                // present; the title and checkbox are assumed to exist.
                if (CommonHelper.isNotNull(iView.getTvMissionItemContent())) {
                    iView.getTvMissionItemContent().setTypeface(null, Typeface.ITALIC);
                    iView.getTvMissionItemContent().setTextColor(ContextCompat.getColor(context, R.color.pf_grey_light));
                    iView.getTvMissionItemContent().setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }
                iView.getCbMissionItemCheck().setHintTextColor(ContextCompat.getColor(context, R.color.pf_grey_light));
                iView.getCbMissionItemCheck().setChecked(isAccepted);
            } else {
                // Not accepted: white background, bold black title and normal black content, an
                // orange checkbox hint, and the checkbox unchecked.
                iView.getLlMissionItem().setBackgroundResource(R.color.waCareWhite);
                iView.getTvMissionItemTitle().setTypeface(null, Typeface.BOLD);
                iView.getTvMissionItemTitle().setTextColor(ContextCompat.getColor(context, R.color.waCareBlack));
                // Setting the flags to ANTI_ALIAS_FLAG alone replaces the whole flag set, which
                // also removes any strike-through left from the accepted style.
                iView.getTvMissionItemTitle().setPaintFlags(Paint.ANTI_ALIAS_FLAG);
                if (iView.getTvMissionItemContent() != null) {
                    iView.getTvMissionItemContent().setTypeface(null, Typeface.NORMAL);
                    iView.getTvMissionItemContent().setTextColor(ContextCompat.getColor(context, R.color.waCareBlack));
                    iView.getTvMissionItemContent().setPaintFlags(Paint.ANTI_ALIAS_FLAG);
                }
                iView.getCbMissionItemCheck().setHintTextColor(ContextCompat.getColor(context, R.color.waCareOrange));
                iView.getCbMissionItemCheck().setChecked(isAccepted);
            }
        } catch (Exception e) {
            // Exceptions in the styling calls are logged under TAG and the row keeps whatever
            // styling was applied before the failure.
            ErrorUtil.logExceptionWithTag(TAG, "initDecoProgress error", e);
        }
    }
}
