/*
 * Binds a list of health summary items to the rows of a RecyclerView and turns each row into an
 * entry point for a detail screen. A bind runs bindItemContent, which styles the status ball, then
 * bindShowState for the general show type, then bindLightView for per-type changes. bindLightView
 * may start requests through TaskRepository or EmotionApiClient, whose observers write into the
 * row views when they answer. setItemClickListener maps each item type string to a handler that
 * starts an activity, goes through location permission and GPS checks, or reports to the
 * ShareCallback. The start time, the feature flag and the last task completion percentage are
 * adapter fields shared by all rows and read at bind time or at tap time.
 */
package app.family.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ShareCallback;

import app.family.task.TaskRepository;

import observer.ApiObserver;

import app.data.mission.BeginnerMissionDao;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Airpollution;
import com.selvedex.wacare.Family.BloodPressure.FamilyBloodPressureMyWeb;
import com.selvedex.wacare.Family.BodyWeight.BodyWeightActivity;
import com.selvedex.wacare.Family.Cancer.CancerActivity;
import com.selvedex.wacare.Family.CancerNews.CancerCaseActivity;
import com.selvedex.wacare.Family.CancerNews.CancerNewsActivity;
import com.selvedex.wacare.Family.CaregiverActivity.CaregiverActivity;
import com.selvedex.wacare.Family.FamilyChartAndShareBloodSugar;
import com.selvedex.wacare.Family.FamilyChartAndShareSleep;
import com.selvedex.wacare.Family.FamilyICWebMy;
import com.selvedex.wacare.Family.FamilyMissionMain;
import com.selvedex.wacare.Family.FamilyRevisit.RevisitActivity;
import com.selvedex.wacare.Family.FamilyStrokeMyWeb;
import com.selvedex.wacare.Family.HeartRate.HeartRateActivity;
import com.selvedex.wacare.Family.ManHealth.ManHealth;
import com.selvedex.wacare.Family.MedicalRecord.MedicalRecordActivity;
import com.selvedex.wacare.Family.MedicineList;
import com.selvedex.wacare.Family.Model.EmotionBasicUserInfo;
import com.selvedex.wacare.Family.Model.EmotionModel;
import com.selvedex.wacare.Family.Model.GetTaskPercentageModel;
import com.selvedex.wacare.Family.Model.HealthItem;
import com.selvedex.wacare.Family.Model.LightSummaryModel;
import com.selvedex.wacare.Family.Model.TimeZoneModel;
import com.selvedex.wacare.Family.Model.VisibleStatusModel;
import com.selvedex.wacare.Family.MyEmotion.MyEmotion;
import com.selvedex.wacare.Family.PVTActivity.PVTActivity;
import com.selvedex.wacare.Family.PaceActivity.PaceActivity;
import com.selvedex.wacare.Family.dorteNia.DorteNiaMyWebActivity;
import com.selvedex.wacare.Family.ProgressBarAnimation;
import com.selvedex.wacare.Family.HealthHistoryViewHolder;
import com.selvedex.wacare.Family.weatherList.WeatherListActivity;
import com.selvedex.wacare.Home.Model.HomeBeginnerMissionModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import app.emotion2.EmotionTextParser;

import app.emotion.EmotionApiClient;

import app.db.friend.FamilyFriendDao;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

import app.net.NetworkUtil;

import util.Optional;

import org.jetbrains.annotations.NotNull;

import app.display2.LightSummaryDao;

import app.family.health.HealthItemDiffCallback;

import app.family3.FamilyUtil;
import app.family3.ErrorUtil;
import app.family3.MissionUtil;

import static com.selvedex.wacare.CommonUtility.NullChecks.requireNonNull;

public class MyHealthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Cast from the context's application object, so the context passed in must belong to an
     * application of this class. It supplies the extra tag keys, the client ID and today's time
     * zone.
     */
    private final WaCareCore app;
    private LightSummaryDao summaryRepository;
    /**
     * Decides, in openTungHealth and openTungPersonal, whether the light summary lookup runs or
     * the share-text callback fires. It is set at construction and by setFeatureEnabled.
     */
    private boolean featureEnabled = false;
    /**
     * Taken from the constructor and replaced from the family friend database when it is null as
     * an affect response arrives.
     */
    private FamilyFriendDao friendState;
    /**
     * Read when a row is bound (compared with timeZone's start time and passed to task loading)
     * and again when a row is tapped (put into intent extras). So setStartTime reaches bound rows
     * only after they are rebound, but reaches taps at once.
     */
    private String startTime;
    private final FamilyUtil levelRenderer;
    private final ShareCallback tracker;
    /**
     * Written by each task progress response and read by openFamilyMission. It is one field for
     * the whole adapter, so it holds the value from the most recent response, or 0 before any
     * response has arrived.
     */
    private int completionPercent = 0;
    /**
     * Computed once in the constructor, so the today comparison in bindShowState uses the
     * construction-time value for as long as the adapter lives.
     */
    private final TimeZoneModel timeZone;
    /**
     * Keeps the caller's list reference rather than a copy, so updateItems clears and refills the
     * same list the caller handed in.
     */
    private List<HealthItem> healthItems;
    private Context context;

    /**
     * Stores its arguments and creates the light summary DAO and today's time zone up front.
     * isSelect seeds featureEnabled, and healthView draws the status ball in bindItemContent.
     */
    public MyHealthAdapter(List<HealthItem> healthItems, Context context, String StartTime, ShareCallback callback_, boolean isSelect, FamilyFriendDao userDao, FamilyUtil healthView) {
        this.app = (WaCareCore) context.getApplicationContext();
        this.healthItems = healthItems;
        this.context = context;
        startTime = StartTime;
        tracker = callback_;
        featureEnabled = isSelect;
        summaryRepository = new LightSummaryDao(context);
        this.timeZone = app.getTodayTimeZone("yyyy-MM-dd'T'HH:mm:ss");
        friendState = userDao;
        this.levelRenderer = healthView;
    }

    /**
     * Attaches the tap handler for one row by matching the item type string exactly. Every matched
     * case targets the row's history item layout, so only the handler differs between cases.
     * Handlers that need nothing from the adapter are static and reached through lambdas; the rest
     * are method references bound to this adapter, so they read startTime and completionPercent at
     * tap time.
     */
    private void setItemClickListener(HealthHistoryViewHolder holder, HealthItem sinceResult) {
        try {
            requireNonNull(holder);
            requireNonNull(sinceResult);
            final View target;
            View.OnClickListener action;
            switch (sinceResult.getHealthItemType()) {
                case "Task":
                    target = holder.getHistoryItemLayout();
                    action = this::openFamilyMission;
                    break;
                case "IC":
                    target = holder.getHistoryItemLayout();
                    action = this::openIcWeb;
                    break;
                case "Affect":
                    target = holder.getHistoryItemLayout();
                    action = this::openMyEmotion;
                    break;
                case "ActivitiesSummary":
                    target = holder.getHistoryItemLayout();
                    action = (view) -> openPace(view);
                    break;
                case "SleepSummary":
                    target = holder.getHistoryItemLayout();
                    action = (view) -> openSleep(view);
                    break;
                case "BloodPressure":
                    target = holder.getHistoryItemLayout();
                    action = this::openBloodPressure;
                    break;
                case "BloodSugar":
                    target = holder.getHistoryItemLayout();
                    action = (view) -> openBloodSugar(view);
                    break;
                case "Stroke":
                    target = holder.getHistoryItemLayout();
                    action = (view) -> openStroke(view);
                    break;
                case "Medicine":
                    target = holder.getHistoryItemLayout();
                    action = this::openMedicine;
                    break;
                case "ReturnVisit":
                    target = holder.getHistoryItemLayout();
                    action = this::openRevisit;
                    break;
                case "AQI":
                    target = holder.getHistoryItemLayout();
                    action = this::openAqi;
                    break;
                case "Exam":
                    target = holder.getHistoryItemLayout();
                    action = (view) -> openDorteNia(view);
                    break;
                case "Weather":
                    target = holder.getHistoryItemLayout();
                    action = this::openWeather;
                    break;
                case "Chart":
                    target = holder.getHistoryItemLayout();
                    action = this::openMedicalRecord;
                    break;
                case "Cancer":
                    target = holder.getHistoryItemLayout();
                    action = this::openCancer;
                    break;
                case "TUNGHealth":
                    target = holder.getHistoryItemLayout();
                    action = this::openTungHealth;
                    break;
                case "TUNGPersonal":
                    target = holder.getHistoryItemLayout();
                    action = this::openTungPersonal;
                    break;
                case "Caregiver":
                    target = holder.getHistoryItemLayout();
                    action = this::openCaregiver;
                    break;
                case "PVT":
                    target = holder.getHistoryItemLayout();
                    action = this::openPvt;
                    break;
                case "HeartRate":
                    target = holder.getHistoryItemLayout();
                    action = this::openHeartRate;
                    break;
                case "ManHealth":
                    target = holder.getHistoryItemLayout();
                    action = this::openManHealth;
                    break;
                // Built inline rather than as a named handler. It sends the client ID under the
                // user ID key and startTime under the start time key, the same pair that
                // openHeartRate and openManHealth send.
                case "WeighLight":
                    target = holder.getHistoryItemLayout();
                    action = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent it = new Intent();
                            it.setClass(v.getContext(), BodyWeightActivity.class);
                            it.putExtra(app.getExtraTagModel().getUserId(), app.getClientModel().getClientID());
                            it.putExtra(app.getExtraTagModel().getStartTimeTag(), startTime);
                            v.getContext().startActivity(it);
                        }
                    };
                    break;
                // An unmatched type string leaves before setOnClickListener is reached, so the
                // layout keeps whatever listener it already had.
                default:
                    return;
            }

            target.setOnClickListener(action);
        } catch (Exception ex) {
            ErrorUtil.logExceptionWithTag("===MyHealthAdapter", "setOnClickListener :", ex);
        }
    }

    /**
     * Requests task counts for userId on dataTime. When the response reports status 1 with a
     * payload, it stores the rounded completion percentage. It then either animates the progress
     * bar or shows the beginner-mission prompt, depending on isBeginnerMissionFinished. The views
     * passed in are the row's own views, handed over by bindLightView.
     */
    private void loadTaskProgress(String userId, String dataTime, TextView iconTextView, ProgressBar progressBar, TextView typeTextView, TextView textView) {
        ApiObserver<HttpResult<GetTaskPercentageModel>> observer = new ApiObserver<HttpResult<GetTaskPercentageModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                NetworkUtil network = new NetworkUtil();
                network.showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<GetTaskPercentageModel> value) {
                // Any other status code, or a null payload, leaves the row views and
                // completionPercent unchanged.
                if (value.getStatusCode() == 1 && value.getPayLoad() != null) {

                    double allTaskSum = value.getPayLoad().getAllTaskSum();
                    double finishedTaskSum = value.getPayLoad().getFinishedTaskSum();
                    // The waiting count is optional in the payload; a null counts as 0 in the
                    // visibility test below.
                    Integer waitingTaskSum = 0;
                    if (value.getPayLoad().getWaitingTaskSum() != null) {
                        waitingTaskSum = value.getPayLoad().getWaitingTaskSum();
                    }
                    // Zero total tasks gives 0 instead of a division by zero. For example, 3
                    // finished of 8 gives 0.375.
                    double percentage = allTaskSum == 0.0 ? 0 : finishedTaskSum / allTaskSum;
                    // Scaled to a whole percent with rounding half up: 0.375 becomes 37.5 and then
                    // 38, and 2 of 3 becomes 66.67 and then 67.
                    completionPercent = (int) Math.round((percentage * 100));
                    // Once the beginner mission is done, the value text gets the mission hint and
                    // the bar animates. Otherwise the text shows how many beginner missions are
                    // unfinished, and the bar is hidden.
                    if (isBeginnerMissionFinished()) {
                        MissionUtil missionUtil = new MissionUtil();
                        missionUtil.setMissionHintText(typeTextView, completionPercent, value.getPayLoad().getWaitingTaskSum(), (int) allTaskSum, 2);
                        // The bar appears only if there is any waiting or assigned task. With 0
                        // waiting and 0 total, the bar is hidden.
                        boolean isAnyTaskExist = waitingTaskSum + allTaskSum > 0;
                        new CommonHelper().logMessage("===MyHealthAdapter", "isAnyTaskExist:" + isAnyTaskExist + ",allTaskSum:" + allTaskSum + ",waitingTaskSum:" + waitingTaskSum, 2);
                        progressBar.setVisibility((isAnyTaskExist ? View.VISIBLE : View.GONE));
                        // textView is the row's second value view, hidden here so that only the
                        // hint and the bar show.
                        textView.setVisibility(View.GONE);
                        // 動畫
                        ProgressBarAnimation anim = new ProgressBarAnimation(progressBar, 0, completionPercent);
                        anim.setDuration(1000);
                        progressBar.startAnimation(anim);
                    } else {
                        BeginnerMissionDao homeBeginnerMissionSQLiteDao = new BeginnerMissionDao(context.getApplicationContext());
                        int countUnfinished = homeBeginnerMissionSQLiteDao.countUnfinished();
                        // The format string comes from the beginner mission name array, with the
                        // unfinished count filled in.
                        String formatText = String.format(context.getResources().getStringArray(R.array.familyMissionMain_textView_beginnerMissionName)[10], countUnfinished);
                        typeTextView.setText(formatText);
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                String errorMessage = "apiGetTaskFinishedProportion onError: " + t;
            }

            @Override
            public void onComplete() {
            }
        };

        // The observer above receives the counts for this user and date.
        TaskRepository.getInstance()
                .loadTaskCount(observer, userId, dataTime, false);
    }

    /**
     * Opens a location-based screen chosen by featureCode, but only after two checks. Without fine
     * location permission, it shows the explanation dialog, which can request the permission using
     * featureCode as the request code. With GPS off, it shows a toast and opens the system
     * location settings. Only codes 10 (weather list) and 6 (air pollution) start a screen; any
     * other code does nothing even when both checks pass.
     */
    private void startLocationFeature(int featureCode) {
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // check if the GPS is enabled.
            boolean gpsStateResult = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // while the GPS is not enabled, guide users to open the GPS.
            if (!gpsStateResult) {
                Toast.makeText(context, context.getResources().getString(R.string.familyChartAndShareMain_Toast_noGetLoaction), Toast.LENGTH_SHORT).show();
                // The settings screen opens instead of the feature, so the user must tap the row
                // again after turning GPS on.
                Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(gpsIntent);
            } else {
                switch (featureCode) {
                    case 10:
                        goTo(WeatherListActivity.class);
                        break;
                    case 6:
                        // The air pollution screen gets no user ID or date extras, unlike the
                        // weather list opened through goTo.
                        Intent airIntent = new Intent();
                        airIntent.setClass(context, Airpollution.class);
                        context.startActivity(airIntent);
                        break;
                    default:
                        break;
                }
            }
        } else {
            // Nothing opens now. The dialog's OK button requests the permission, and the
            // permission result goes back to the activity, not to this adapter.
            showLocationPermissionDialog(featureCode);
        }
    }

    /**
     * Starts destination from the adapter's context, with the client ID under the user ID key and
     * startTime under the task date-time key.
     */
    private void goTo(Class<?> destination) {
        Intent intent = new Intent();
        intent.setClass(context, destination);
        intent.putExtra(app.getExtraTagModel().getUserId(), app.getClientModel().getClientID());
        intent.putExtra(app.getExtraTagModel().getTaskDateTimeTag(), startTime);

        context.startActivity(intent);
    }

    /**
     * Shows a full-screen transparent dialog that explains why location access is needed. OK
     * requests fine location with requestCode and closes the dialog; Cancel only closes it.
     */
    private void showLocationPermissionDialog(int requestCode) {
        View cpview = LayoutInflater.from(context).inflate(R.layout.check_permissions_state_alert, null);
        Dialog dialog = new Dialog(context, R.style.Dialog_Fullscreen_Transparent);
        AppCompatTextView cancel = cpview.findViewById(R.id.permissionsStateCancel);
        AppCompatTextView ok = cpview.findViewById(R.id.permissionsStateOk);
        AppCompatTextView content = cpview.findViewById(R.id.permissionsStateContent);
        content.setText("如果您想要透過『WaCare』即時抓取並記錄離您最近的測站氣象資料，請允許開啟位置資訊等各項權限");
        ok.setText("下一步");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's context must be an Activity here because it is cast for
                // requestPermissions. requestCode carries the feature code back to that activity's
                // result callback.
                ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
                dialog.cancel();
            }
        });
        dialog.setContentView(cpview);
        // Not cancelable, so neither the back key nor a touch outside dismisses it; the user has
        // to pick one of the two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Looks up one beginner mission by an ID read from a string array resource and returns its
     * finish flag. A fresh DAO is made on every call, and each task progress response makes this
     * call. A mission missing from the local store counts as not finished.
     */
    private boolean isBeginnerMissionFinished() {
        String missionHealthAiID = context.getResources().getStringArray(R.array.familyMissionMain_textView_beginnerMissionID)[10];
        Boolean isMissionFinished = false;
        BeginnerMissionDao beginnerMissionDao = new BeginnerMissionDao(context.getApplicationContext());
        HomeBeginnerMissionModel mission = beginnerMissionDao.findByMissionId(missionHealthAiID);
        if (mission != null) {
            isMissionFinished = mission.getIsFinish();
        }
        return isMissionFinished;
    }


    /**
     * Full bind for one position: fills the row, then sets its click handler. A null item at that
     * position is skipped, leaving the row's views as they were.
     */
    private void bindItem(HealthHistoryViewHolder holder, int index, Context context) {
        HealthItem data = healthItems.get(index);
        if (CommonHelper.isNotNull(data)) {
            this.bindItemContent(holder, this.healthItems.get(index));
            this.setItemClickListener(holder, data);
        }
    }

    /**
     * Fetches one affect record by ID and writes a nickname and tag-stripped content into the two
     * text views. It writes only when the status code is positive and nickName's tag still equals
     * affectId. bindLightView sets that tag just before this call and clears it on every rebind.
     */
    private void loadAffectContent(String affectId, TextView nickName, TextView content) {
        ApiObserver<HttpResult<EmotionModel>> observer = new ApiObserver<HttpResult<EmotionModel>>() {

            private static EmotionBasicUserInfo setNickName(String userId, Map<String, EmotionBasicUserInfo> basicUserInfoMap) {
                return basicUserInfoMap.get(userId);
            }

            @Override
            public void onSubscribe(Disposable d_) {
            }

            @Override
            public void onNext(HttpResult<EmotionModel> data_) {
                if (data_.getStatusCode() > 0 && affectId.equals(nickName.getTag())) {
                    EmotionModel loadedModel = data_.getPayLoad();
                    if (CommonHelper.isNull(friendState)) {
                        FamilyFriendDataBase friendDatabase = FamilyFriendDataBase.getInstance(context.getApplicationContext());
                        friendState = friendDatabase.getFamilyFriendDao();
                    }
                    // The name is looked up for the creator when the creator ID is non-blank, and
                    // for the owner otherwise.
                    String targetUserId = CommonHelper.isNotBlank(loadedModel.getCreatorId()) ? loadedModel.getCreatorId() : loadedModel.getOwnerId();
                    // Any missing link in the chain (no user info map, no entry for that ID, or no
                    // nickname) ends in an empty name.
                    String name = Optional.ofNullable(loadedModel)
                            .map(EmotionModel::getBasicUserInfo)
                            .map(basicUserInfoMap -> setNickName(targetUserId, basicUserInfoMap))
                            .map(EmotionBasicUserInfo::getNickName)
                            .orElse("");

                    String noTagContent = EmotionTextParser.stripTags(loadedModel.getAffectContent());
                    // With a name, the name goes in the first view and the stripped content in the
                    // second. Without one, the content moves up into the first view, and the
                    // second is cleared and hidden.
                    if (CommonHelper.isNotBlank(name)) {
                        nickName.setText(name);
                        content.setText(noTagContent);
                        nickName.setVisibility(View.VISIBLE);
                        content.setVisibility(View.VISIBLE);
                    } else {
                        nickName.setText(noTagContent);
                        content.setText("");
                        nickName.setVisibility(View.VISIBLE);
                        content.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable t_) {
                String errorMessage = "getAffectContent onError: " + t_;
            }

            @Override
            public void onComplete() {
            }
        };
        EmotionApiClient.getInstance().getAffect(observer, affectId, false);
    }

    /**
     * Applies the layout for the item's show type. Type 0 hides the row, 1 shows a grey no-data
     * state, and 2 shows the item's one or two values in black. Any other value only resets the
     * level text to the grey no-data style.
     */
    private void bindShowState(HealthHistoryViewHolder holder, HealthItem sinceResult) {
        try {
            requireNonNull(holder);
            requireNonNull(sinceResult);
            // Made visible first because holders are reused; a row hidden by type 0 would
            // otherwise stay hidden when it is rebound to another item.
            holder.getHistoryItemLayout().setVisibility(View.VISIBLE);
            switch (sinceResult.getHealthShowType()) {
                case 0:
                    holder.getHistoryItemLayout().setVisibility(View.GONE);
                    break;
                case 1:
                    holder.getHealthLevelText().setBackgroundResource(R.drawable.bg_gray_rounded);
                    // The no-data wording depends on an exact string match between startTime and
                    // today's start time from timeZone. Any difference, including a different
                    // format, picks the second wording.
                    if (startTime.equals(timeZone.getStartTime())) {
                        holder.getValue1Text().setText(R.string.familyMMOFamilyFragement_TextView_newHealthData);
                    } else {
                        holder.getValue1Text().setText(R.string.familyMMOFamilyFragement_TextView_newFamilyHealthData);
                    }
                    // Task rows keep black text for the no-data message; every other type uses the
                    // no-data colour.
                    int valueId1 = sinceResult.getHealthItemType().equals(app.getHealthStatusCateModel().getTaskType()) ? ContextCompat.getColor(context, R.color.waCareBlack) : ContextCompat.getColor(context, R.color.waCareHealthNone);
                    holder.getValue1Text().setTextColor(valueId1);
                    holder.getProgressBar().setVisibility(View.GONE);
                    holder.getValue2Text().setVisibility(View.GONE);
                    holder.getHealthLevelText().setText(context.getResources().getString(R.string.nothing));
                    break;
                case 2:
                    // 數字 ex: 脈搏 123次
                    if (app.isEmptyString(sinceResult.getHelathValue1())) {
                        // Each value view is shown only when its own text is non-empty, so an item
                        // with a single value shows a single line.
                        holder.getValue1Text().setVisibility(View.GONE);
                    } else {
                        holder.getValue1Text().setVisibility(View.VISIBLE);
                    }
                    if (app.isEmptyString(sinceResult.getHelathValue2())) {
                        holder.getValue2Text().setVisibility(View.GONE);
                    } else {
                        holder.getValue2Text().setVisibility(View.VISIBLE);
                    }
                    // Only the task type keeps its progress bar in this state.
                    if (!sinceResult.getHealthItemType().equals(app.getHealthStatusCateModel().getTaskType())) {
                        holder.getProgressBar().setVisibility(View.GONE);
                    } else {
                        holder.getProgressBar().setVisibility(View.VISIBLE);
                    }
                    holder.getValue1Text().setText(sinceResult.getHelathValue1());
                    holder.getValue2Text().setText(sinceResult.getHelathValue2());
                    holder.getValue1Text().setTextColor(ContextCompat.getColor(context, R.color.waCareBlack));
                    holder.getValue2Text().setTextColor(ContextCompat.getColor(context, R.color.waCareBlack));
                    break;
                default:
                    holder.getHealthLevelText().setText(context.getResources().getString(R.string.nothing));
                    holder.getHealthLevelText().setBackgroundResource(R.drawable.bg_gray_rounded);
                    break;
            }
        } catch (Exception ex) {
            ErrorUtil.logExceptionWithTag("===MyHealthAdapter", "initView :", ex);
        }
    }

    /**
     * Fills a row's content without touching its click handler, which is why the payload bind path
     * can call it alone. The status ball is styled first, then bindShowState sets general
     * visibility, then bindLightView applies per-type changes. The order matters because the last
     * writer wins: a task row with two values has its second value shown by bindShowState and
     * hidden again by bindLightView.
     */
    private void bindItemContent(HealthHistoryViewHolder holder, HealthItem sinceResult) {
        try {
            requireNonNull(holder);
            requireNonNull(sinceResult);
            holder.getHealthItemText().setText(sinceResult.getHealthItemDisplayText());
            String type = sinceResult.getHealthPhysiologicalCode();
            // A missing physiological code, or one of INVISIBLE, NON_GRANT and NO_DATA, falls back
            // to the item type as the key for the status ball style.
            if (type == null || type.equals("INVISIBLE") || type.equals("NON_GRANT") || type.equals("NO_DATA")) {
                type = sinceResult.getHealthItemType();
            }
            this.levelRenderer.setStatusBallStyle(context, type, sinceResult.getHealthLevel(), holder.getHealthLevelText(), true);

            bindShowState(holder, sinceResult);
            bindLightView(holder, sinceResult);
        } catch (Exception ex) {
            // A failure at any step is logged and stops the steps after it, so the later
            // visibility changes are not applied.
            ErrorUtil.logExceptionWithTag("===MyHealthAdapter", "initView :", ex);
        }
    }

    /**
     * Calls completeMission10 on the application before each launch. It then opens the mission
     * screen with the stored completion percentage and startTime, both read at tap time.
     */
    private void openFamilyMission(View v_) {
        app.completeMission10();
        Intent taskIntent = new Intent();
        taskIntent.putExtra(app.getExtraTagModel().getMissionFinishedPercentageTag(), completionPercent);
        taskIntent.putExtra(app.getExtraTagModel().getTaskDateTimeTag(), startTime);
        taskIntent.setClass(v_.getContext(), FamilyMissionMain.class);
        v_.getContext().startActivity(taskIntent);
    }

    /**
     * Sends only the client ID, with no date extra.
     */
    private void openIcWeb(View v_) {
        Intent it = new Intent();
        it.setClass(v_.getContext(), FamilyICWebMy.class);
        it.putExtra(app.getExtraTagModel().getUserId(), app.getClientModel().getClientID());
        v_.getContext().startActivity(it);
    }

    /**
     * Goes through startLocationFeature, which opens the air pollution screen for code 6 only once
     * permission and GPS are in place.
     */
    private void openAqi(View v_) {
        startLocationFeature(6);
    }

    /**
     * Static because it needs nothing from the adapter; the screen starts with no extras.
     */
    private static void openDorteNia(View v_) {
        Intent it = new Intent();
        it.setClass(v_.getContext(), DorteNiaMyWebActivity.class);
        v_.getContext().startActivity(it);
    }

    /**
     * Code 10 selects the weather list, which goTo opens with the user ID and task date-time
     * extras after the same checks.
     */
    private void openWeather(View v_) {
        startLocationFeature(10);
    }

    private void openMedicalRecord(View v_) {
        Intent it = new Intent();
        it.setClass(v_.getContext(), MedicalRecordActivity.class);
        it.putExtra(app.getExtraTagModel().getUserId(), app.getClientModel().getClientID());
        v_.getContext().startActivity(it);
    }

    private void openCancer(View v_) {
        Intent it = new Intent();
        it.setClass(v_.getContext(), CancerActivity.class);
        it.putExtra(app.getExtraTagModel().getUserId(), app.getClientModel().getClientID());
        v_.getContext().startActivity(it);
    }

    /**
     * With featureEnabled off, only the share-text callback fires. With it on, the light summary
     * stored for type Cancer decides. If that summary's visible status is picked, the news screen
     * opens with the client ID; otherwise the share-image callback fires. Each callback receives
     * TUNGHealth as its tag.
     */
    private void openTungHealth(View v_) {
        // Recreated when null so that the lookup below always has a DAO.
        if (CommonHelper.isNull(summaryRepository))
            summaryRepository = new LightSummaryDao(context);
        if (featureEnabled) {
            // A missing summary, visible status or pick flag all count as not picked.
            boolean isExpertized = Optional.ofNullable(summaryRepository.findByLightType("Cancer"))
                    .map(LightSummaryModel::getVisibleStatusModel)
                    .map(VisibleStatusModel::getIsPick)
                    .orElse(false);
            if (isExpertized) {
                Intent it = new Intent();
                it.setClass(v_.getContext(), CancerNewsActivity.class);
                it.putExtra(app.getExtraTagModel().getUserId(), app.getClientModel().getClientID());
                v_.getContext().startActivity(it);
            } else {
                tracker.onShareImage("TUNGHealth");
            }
        } else {
            tracker.onShareText("TUNGHealth");
        }
    }

    /**
     * Makes the same decision as openTungHealth, but the light summary of type Chart gates the
     * case screen, and the callbacks receive TUNGPersonal.
     */
    private void openTungPersonal(View v_) {
        if (CommonHelper.isNull(summaryRepository))
            summaryRepository = new LightSummaryDao(context);
        if (featureEnabled) {
            boolean isExpertized = Optional.ofNullable(summaryRepository.findByLightType("Chart"))
                    .map(LightSummaryModel::getVisibleStatusModel)
                    .map(VisibleStatusModel::getIsPick)
                    .orElse(false);
            if (isExpertized) {
                Intent it = new Intent();
                it.setClass(v_.getContext(), CancerCaseActivity.class);
                it.putExtra(app.getExtraTagModel().getUserId(), app.getClientModel().getClientID());
                v_.getContext().startActivity(it);
            } else {
                tracker.onShareImage("TUNGPersonal");
            }
        } else {
            tracker.onShareText("TUNGPersonal");
        }
    }

    private void openCaregiver(View v_) {
        Intent it = new Intent();
        it.setClass(v_.getContext(), CaregiverActivity.class);
        it.putExtra(app.getExtraTagModel().getUserId(), app.getClientModel().getClientID());
        v_.getContext().startActivity(it);
    }

    private void openPvt(View v_) {
        Intent it = new Intent();
        it.setClass(v_.getContext(), PVTActivity.class);
        it.putExtra(app.getExtraTagModel().getUserId(), app.getClientModel().getClientID());
        v_.getContext().startActivity(it);
    }

    private void openHeartRate(View v_) {
        Intent it = new Intent();
        it.setClass(v_.getContext(), HeartRateActivity.class);
        it.putExtra(app.getExtraTagModel().getUserId(), app.getClientModel().getClientID());
        it.putExtra(app.getExtraTagModel().getStartTimeTag(), startTime);
        v_.getContext().startActivity(it);
    }

    /**
     * Unlike the other handlers, it starts from the adapter's context. It sends the current UTC
     * time under a literal key instead of user ID or start time extras.
     */
    private void openMyEmotion(View v_) {
        Intent it = new Intent();
        it.setClass(context, MyEmotion.class);
        it.putExtra("utcDataTime", app.getUtcNow());
        context.startActivity(it);
    }

    private void openManHealth(View v_) {
        Intent it = new Intent();
        it.setClass(v_.getContext(), ManHealth.class);
        it.putExtra(app.getExtraTagModel().getUserId(), app.getClientModel().getClientID());
        it.putExtra(app.getExtraTagModel().getStartTimeTag(), startTime);
        v_.getContext().startActivity(it);
    }

    /**
     * The pace, sleep, blood sugar and stroke screens open with no extras, so these handlers are
     * static.
     */
    private static void openPace(View v_) {
        Intent it = new Intent();
        it.setClass(v_.getContext(), PaceActivity.class);
        v_.getContext().startActivity(it);
    }

    private static void openSleep(View v_) {
        Intent it = new Intent();
        it.setClass(v_.getContext(), FamilyChartAndShareSleep.class);
        v_.getContext().startActivity(it);
    }

    /**
     * Sends only the client ID. Calling putExtra before setClass gives the same intent as the
     * reverse order.
     */
    private void openBloodPressure(View v_) {
        Intent it = new Intent();
        it.putExtra(app.getExtraTagModel().getUserId(), app.getClientModel().getClientID());
        it.setClass(v_.getContext(), FamilyBloodPressureMyWeb.class);
        v_.getContext().startActivity(it);
    }

    private static void openBloodSugar(View v_) {
        Intent it = new Intent();
        it.setClass(v_.getContext(), FamilyChartAndShareBloodSugar.class);
        v_.getContext().startActivity(it);
    }

    private static void openStroke(View v_) {
        Intent it = new Intent();
        it.setClass(v_.getContext(), FamilyStrokeMyWeb.class);
        v_.getContext().startActivity(it);
    }

    /**
     * The medicine and revisit screens take startTime under the task date-time key, but no user
     * ID.
     */
    private void openMedicine(View v_) {
        Intent it = new Intent();
        it.setClass(v_.getContext(), MedicineList.class);
        it.putExtra(app.getExtraTagModel().getTaskDateTimeTag(), startTime);
        v_.getContext().startActivity(it);
    }

    private void openRevisit(View v_) {
        Intent it = new Intent();
        it.setClass(v_.getContext(), RevisitActivity.class);
        it.putExtra(app.getExtraTagModel().getTaskDateTimeTag(), startTime);
        v_.getContext().startActivity(it);
    }

    /**
     * Per-type adjustments applied after bindShowState, so a visibility set here replaces the one
     * set there. Types without a case keep bindShowState's result unchanged.
     */
    private void bindLightView(HealthHistoryViewHolder holder, HealthItem sinceResult) {
        try {
            requireNonNull(holder);
            requireNonNull(sinceResult);
            String type = sinceResult.getHealthItemType();
            // Cleared on every call so that a pending affect response for the previous item shown
            // in this holder no longer matches and is dropped.
            holder.getValue1Text().setTag(null);
            switch (type) {
                // Weigh light always shows its first value, even when bindShowState hid it for
                // being empty. ManHealth always shows a fixed label in the same view.
                case "WeighLight":
                    holder.getValue1Text().setVisibility(View.VISIBLE);
                    holder.getValue1Text().setText(sinceResult.getHelathValue1());
                    break;
                case "ManHealth":
                    holder.getValue1Text().setVisibility(View.VISIBLE);
                    holder.getValue1Text().setText("當週衛教");
                    break;
                case "Affect":
                    // The affect text is fetched only when there is no local first value and there
                    // is an affect ID to fetch. The result is written only if this holder still
                    // shows the same affect ID when the response arrives.
                    if (CommonHelper.isBlank(sinceResult.getHelathValue1()) && CommonHelper.isNotBlank(sinceResult.getAffectId())) {
                        holder.getValue1Text().setTag(sinceResult.getAffectId());
                        loadAffectContent(sinceResult.getAffectId(), holder.getValue1Text(), holder.getValue2Text());
                    }
                    break;
                // Task rows hide the progress bar when the item is a sender's. They then hand the
                // level view, the bar and both value views to loadTaskProgress, which writes into
                // them when the counts arrive.
                case "Task":
                    holder.getValue1Text().setVisibility(View.VISIBLE);
                    holder.getProgressBar().setVisibility((sinceResult.isSender() ? View.GONE : View.VISIBLE));
                    holder.getValue2Text().setVisibility(View.GONE);
                    // Progress is loaded for the signed-in client and the adapter's startTime, not
                    // for any ID stored in the item.
                    loadTaskProgress(this.app.getClientModel().getClientID(), startTime, holder.getHealthLevelText(), holder.getProgressBar(), holder.getValue1Text(), holder.getValue2Text());
                    break;
                case "PVT":
                    // A PVT row with any show type other than 2 shows the not-yet-completed text
                    // in black; with type 2, the values set by bindShowState stay.
                    if (sinceResult.getHealthShowType() != 2) {
                        CommonHelper.setTextWithColor(holder.getValue1Text(), context.getString(R.string.pvtTesting_textView_notYetCompleted), R.color.waCareBlack);
                    }
                    break;
            }
        } catch (Exception ex) {
            ErrorUtil.logExceptionWithTag("===MyHealthAdapter", "lightView :", ex);
        }
    }

    /**
     * Computes the difference between the current list and the new one, dispatches the change
     * notifications, then replaces the contents in place. The diff must run before clear because
     * it reads the old items. mData must be a list other than healthItems, because clearing first
     * would empty it before addAll.
     */
    public void updateItems(List<HealthItem> mData) {
        HealthItemDiffCallback callback = new HealthItemDiffCallback(healthItems, mData);
        DiffUtil.calculateDiff(callback).dispatchUpdatesTo(this);
        healthItems.clear();
        healthItems.addAll(mData);
    }

    /**
     * Returns the backing list itself, the same one updateItems clears and refills.
     */
    public List<HealthItem> getHealthItems() {
        return healthItems;
    }

    @Override
    public int getItemCount() {
        return healthItems.size();
    }

    /**
     * Full bind with no payloads: content and click handler.
     */
    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder_, int position) {
        this.bindItem((HealthHistoryViewHolder) holder_, position, context);
    }

    /**
     * When any payload is present, only the content is rebound, and the row keeps its existing
     * click handler. An empty payload list falls back to the full bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (payloads.isEmpty()) {
            this.onBindViewHolder(holder, position);
        } else {
            this.bindItemContent((HealthHistoryViewHolder) holder, this.healthItems.get(position));
        }
    }

    /**
     * There is a single view type, so every row inflates the same item layout. The layout is not
     * attached to the parent here; RecyclerView attaches it later.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent_, int viewType_) {
        View view_ = LayoutInflater.from(parent_.getContext()).inflate(R.layout.health_history_item, parent_, false);
        return new HealthHistoryViewHolder(view_);
    }


    /**
     * Does not notify the adapter. Bound rows keep their text until they are rebound, while tap
     * handlers use the new value at once.
     */
    public void setStartTime(String dataTime) {
        startTime = dataTime;
    }

    /**
     * Read only when a TUNGHealth or TUNGPersonal row is tapped, so no rebind is needed for the
     * change to take effect.
     */
    public void setFeatureEnabled(boolean isExpertized) {
        featureEnabled = isExpertized;
    }
}
