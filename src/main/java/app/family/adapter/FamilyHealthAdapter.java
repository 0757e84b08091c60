/*
 * Fills RecyclerView rows with HealthItem entries for one viewed user, and sends a tap on each row
 * to a screen picked by the item's type string. Each bind runs onBindViewHolder → onBindItem →
 * bindHealthItem, which sets the title and status-ball style, lays out views by show type in
 * initView, then applies per-type overrides in lightView; afterwards setItemClickListener attaches
 * the tap target. Task and Affect rows fetch data asynchronously and tag the target TextView with
 * a fresh token, so a reply for a row that has since been recycled is dropped. Click handlers read
 * userId, userNickName, userInfo, startTime and isFriend only when tapped, so the setters affect
 * later clicks. The Task reply also writes the adapter-wide mission counters that the mission
 * screen receives.
 */
package app.family.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ShareCallback;

import app.family.task.TaskRepository;

import observer.ApiObserver;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Family.Airpollution;
import com.selvedex.wacare.Family.BodyWeight.BodyWeightActivity;
import com.selvedex.wacare.Family.Cancer.CancerActivity;
import com.selvedex.wacare.Family.CancerNews.CancerCaseActivity;
import com.selvedex.wacare.Family.CancerNews.CancerNewsActivity;
import com.selvedex.wacare.Family.CaregiverActivity.CaregiverActivity;
import com.selvedex.wacare.Family.FamilyBloodPressureFamilyWeb;
import com.selvedex.wacare.Family.FamilyChartFriendBloodSugar;
import com.selvedex.wacare.Family.FamilyChartFriendSleep;
import com.selvedex.wacare.Family.FamilyICWebOther;
import com.selvedex.wacare.Family.FamilyMissionSenderList;
import com.selvedex.wacare.Family.FamilyRevisit.RevisitFriend;
import com.selvedex.wacare.Family.FamilyStrokeFamilyWeb;
import com.selvedex.wacare.Family.ManHealth.ManHealth;
import com.selvedex.wacare.Family.MedicalRecord.MedicalRecordActivity;
import com.selvedex.wacare.Family.MedicineListFriend;
import com.selvedex.wacare.Family.Model.EmotionBasicUserInfo;
import com.selvedex.wacare.Family.Model.EmotionModel;
import com.selvedex.wacare.Family.Model.GetTaskPercentageModel;
import com.selvedex.wacare.Family.Model.HealthItem;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.Family.MyEmotion.FamilyEmotion;
import com.selvedex.wacare.Family.PVTActivity.PVTActivity;
import com.selvedex.wacare.Family.PaceActivity.PaceActivity;
import com.selvedex.wacare.Family.MissionViewHolder;
import com.selvedex.wacare.Family.dorteNia.DorteNiaFamilyWebActivity;
import com.selvedex.wacare.Family.weatherList.WeatherListActivity;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import app.db.friend.FamilyFriendDao;

import app.family.health.HealthItemDiffCallback;

import app.emotion.EmotionApiClient;

import io.reactivex.disposables.Disposable;

import app.net.NetworkUtil;

import util.Optional;

import app.api2.FamilyService;

import app.emotion2.EmotionTextParser;

import app.family3.ErrorUtil;

import app.family3.FamilyUtil;

import app.family3.MissionUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FamilyHealthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for colors, strings, dialogs, toasts and the database fallback; the constructor casts
     * its application context to WaCareCore, so any other Application type throws
     * ClassCastException.
     */
    private Context context;
    /**
     * Mutated in place by updateList (cleared then refilled), so the list object the caller passed
     * in changes along with the adapter.
     */
    private List<HealthItem> healthItems;
    private WaCareCore waCareCore;
    /**
     * May start null; the affect callback fetches it from FamilyFriendDataBase when it is missing.
     */
    private FamilyFriendDao familyFriendDao;

    /**
     * Copied from userInfo in the constructor and setUserInfo, which keeps it in step with
     * userInfo.
     */
    private String userId;
    private String startTime;
    private String userNickName;
    /**
     * Written by the loadTaskPercentage callback as a rounded 0–100 value and read by
     * openMissionSenderList; before any reply arrives, a tap sends 0.
     */
    private int missionFinishedPercentage = 0; //達成比率
    private int missionAllTaskSum = 0; //總共有幾個任務
    private UserInfoModel userInfo;
    //Integer 才可以設定值為 null
    private Integer missionWaitingTaskSum = null;
    /**
     * Decides whether the TUNGHealth and TUNGPersonal rows open their activities or go to
     * featureGate.
     */
    private boolean isFriend;
    //取得 icon
    private FamilyUtil healthIconLoader;
    /**
     * Receives the item type string when a non-friend taps a TUNGHealth or TUNGPersonal row.
     */
    private ShareCallback featureGate;

    /**
     * userInfo must be non-null, because its id and nickname are read right away.
     */
    public FamilyHealthAdapter(List<HealthItem> healthItems, Context context, String startTime, ShareCallback featureGate, boolean isFriend, FamilyFriendDao familyFriendDao, UserInfoModel userInfo, FamilyUtil healthIconLoader) {

        this.healthItems = healthItems;
        this.context = context;
        waCareCore = (WaCareCore) context.getApplicationContext();
        userId = userInfo.getUserId();
        userNickName = userInfo.getUserNickName();
        this.startTime = startTime;
        this.isFriend = isFriend;
        this.featureGate = featureGate;
        this.familyFriendDao = familyFriendDao;
        this.userInfo = userInfo;
        this.healthIconLoader = healthIconLoader;
    }

    @Override
    public int getItemCount() {
        // Counts null entries as well; onBindItem leaves those rows unbound.
        return healthItems.size();
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MissionViewHolder instances.
        onBindItem((MissionViewHolder) holder, position, context);
    }

    /**
     * An empty payload list gives a full bind that also rebuilds the click listener. A non-empty
     * list refreshes only the visuals and keeps the holder's current listener.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // The payload contents are never read; any non-empty list triggers the same visual
        // refresh.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // partial update
            bindHealthItem((MissionViewHolder) holder, healthItems.get(position), healthIconLoader);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row view itself; the parent is
        // passed only so layout params resolve.
        View view = inflater.inflate(R.layout.health_history_item, parent, false);
        // There is a single row layout, so the view type argument is ignored.
        MissionViewHolder holder = new MissionViewHolder(view);
        return holder;
    }

    private void onBindItem(MissionViewHolder holder, int position, Context context) {
        HealthItem item = healthItems.get(position);

        // For a null entry nothing is bound, so the recycled holder keeps the text and listener
        // from its previous row.
        if (CommonHelper.isNotNull(item)) {
            bindHealthItem(holder, healthItems.get(position), healthIconLoader);
            this.setItemClickListener(holder, item);
        }
    }

    /**
     * 設定 item 的 click 事件
     */
    private void setItemClickListener(MissionViewHolder holder, HealthItem item) {
        // Any exception, including a null type string in the String switch, is logged and
        // swallowed, and the holder keeps whatever listener it had before.
        try {
            NullChecks.requireNonNull(holder);
            NullChecks.requireNonNull(item);

            // -1 is left for any type string not listed, for example "Foo", and routes to the
            // default case, which shows the permission-request dialog.
            int clickType = -1;
            String itemStr = item.getHealthItemType();
            // 未分授權，隱藏點擊事件
            int healthShowType = item.getHealthShowType();
            // Show type 3 removes the listener instead of keeping one. This matters because a
            // recycled holder would otherwise still carry its previous row's listener. The early
            // return also skips both switches.
            if (healthShowType == 3) {
                holder.getLayoutContainer().setOnClickListener(null);
                return;
            }

            // The numbers only link this switch to the next one and do not follow case order (AQI
            // is 4, ActivitiesSummary is 3), so a new type needs a matching case in both.
            switch (itemStr) {
                case "Task":
                    clickType = 0;
                    break;
                case "IC":
                    clickType = 1;
                    break;
                case "Affect":
                    clickType = 2;
                    break;
                case "AQI":
                    clickType = 4;
                    break;
                case "ActivitiesSummary":
                    clickType = 3;
                    break;
                case "BloodPressure":
                    clickType = 6;
                    break;
                case "SleepSummary":
                    clickType = 5;
                    break;
                case "BloodSugar":
                    clickType = 7;
                    break;
                case "Medicine":
                    clickType = 8;
                    break;
                case "Stroke":
                    clickType = 9;
                    break;
                case "ReturnVisit":
                    clickType = 10;
                    break;
                case "Exam":
                    clickType = 11;
                    break;
                case "Weather":
                    clickType = 12;
                    break;
                case "Chart":
                    clickType = 13;
                    break;
                case "Cancer":
                    clickType = 14;
                    break;
                case "TUNGHealth":
                    clickType = 15;
                    break;
                case "TUNGPersonal":
                    clickType = 16;
                    break;
                case "Caregiver":
                    clickType = 17;
                    break;
                case "PVT":
                    clickType = 18;
                    break;
                case "ManHealth":
                    clickType = 19;
                    break;
                case "WeighLight":
                    clickType = 20;
            }

            // Each case replaces the holder's listener. The lambdas capture the adapter and read
            // its fields when tapped, not when bound.
            switch (clickType) {
                case 0:
                    holder.getLayoutContainer().setOnClickListener(v -> this.openMissionSenderList(v));
                    break;
                case 1:
                    holder.getLayoutContainer().setOnClickListener(v -> this.openIcWebOther(v));
                    break;
                case 2:
                    holder.getLayoutContainer().setOnClickListener(v -> this.openEmotion(v));
                    break;
                case 3:
                    holder.getLayoutContainer().setOnClickListener(v -> this.openPace(v));
                    break;
                case 4:
                    holder.getLayoutContainer().setOnClickListener(v -> this.openAirPollution(v));
                    break;
                case 5:
                    holder.getLayoutContainer().setOnClickListener(v -> this.openSleepChart(v));
                    break;
                case 6:
                    holder.getLayoutContainer().setOnClickListener(v -> this.openBloodPressure(v));
                    break;
                case 7:
                    holder.getLayoutContainer().setOnClickListener(v -> this.openBloodSugarChart(v));
                    break;
                case 8:
                    holder.getLayoutContainer().setOnClickListener(v -> this.openMedicineList(v));
                    break;
                case 9:
                    holder.getLayoutContainer().setOnClickListener(v -> this.openStrokeWeb(v));
                    break;
                case 10:
                    holder.getLayoutContainer().setOnClickListener(v -> this.openRevisit(v));
                    break;
                case 11:
                    holder.getLayoutContainer().setOnClickListener(v -> this.openDorteNia(v));
                    break;
                case 12:
                    holder.getLayoutContainer().setOnClickListener(v -> this.openWeatherList(v));
                    break;
                case 13:
                    holder.getLayoutContainer().setOnClickListener(v -> this.openMedicalRecord(v));
                    break;
                case 14:
                    holder.getLayoutContainer().setOnClickListener(v -> this.openCancer(v));
                    break;
                case 15:
                    holder.getLayoutContainer().setOnClickListener(v -> this.openCancerNews(v));
                    break;
                case 16:
                    holder.getLayoutContainer().setOnClickListener(v -> this.openCancerCase(v));
                    break;
                case 17:
                    holder.getLayoutContainer().setOnClickListener(v -> this.openCaregiver(v));
                    break;
                case 18:
                    holder.getLayoutContainer().setOnClickListener(v -> this.openPvt(v));
                    break;
                case 19:
                    holder.getLayoutContainer().setOnClickListener(v -> this.openManHealth(v));
                    break;
                case 20:
                    // The weight row builds its intent inline, sending the user info and startTime
                    // under the start-time tag.
                    holder.getLayoutContainer().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(v.getContext(), BodyWeightActivity.class);
                            intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), userInfo);
                            intent.putExtra(waCareCore.getExtraTagModel().getStartTimeTag(), startTime);
                            v.getContext().startActivity(intent);
                        }
                    });
                    break;
                default:
                    // Reached for unknown types and for -1; the tap asks the user whether to send
                    // a view request.
                    holder.getLayoutContainer().setOnClickListener(v -> this.showItemDialog(item,v));
            }

        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===FamilyHealthAdapter", "setOnClickListener :", e);
        }
    }

    /**
     * The mission counters come from whichever Task reply arrived last, because they are adapter
     * fields and not per row.
     */
    private void openMissionSenderList(View v) {
        Intent intent = new Intent();
        intent.putExtra(waCareCore.getExtraTagModel().getUserId(), userId);
        intent.putExtra(waCareCore.getExtraTagModel().getUserName(), userNickName);
        intent.putExtra(waCareCore.getExtraTagModel().getMissionFinishedPercentageTag(), missionFinishedPercentage);
        intent.putExtra(waCareCore.getExtraTagModel().getMissionUnAcceptedTaskSumTag(), missionWaitingTaskSum);
        intent.putExtra(waCareCore.getExtraTagModel().getMissionAllTaskSumTag(), missionAllTaskSum);
        intent.putExtra(waCareCore.getExtraTagModel().getTaskDateTimeTag(), startTime);
        intent.setClass(v.getContext(), FamilyMissionSenderList.class);
        v.getContext().startActivity(intent);
    }

    private void openIcWebOther(View v) {

        Intent intent = new Intent();
        intent.setClass(v.getContext(), FamilyICWebOther.class);
        intent.putExtra(waCareCore.getExtraTagModel().getUserId(), userId);
        intent.putExtra(waCareCore.getExtraTagModel().getDataDateTag(), startTime);
        v.getContext().startActivity(intent);
    }

    private void openRevisit(View v) {

        Intent intent = new Intent();
        intent.setClass(v.getContext(), RevisitFriend.class);
        intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), userInfo);
        intent.putExtra(waCareCore.getExtraTagModel().getTaskDateTimeTag(), startTime);
        v.getContext().startActivity(intent);
    }

    private void openDorteNia(View v) {
        Intent intent = new Intent();
        intent.setClass(v.getContext(), DorteNiaFamilyWebActivity.class);
        intent.putExtra(waCareCore.getExtraTagModel().getUserId(), userId);
        v.getContext().startActivity(intent);
    }

    /**
     * Unlike the other openers, this one starts from the adapter's stored context rather than the
     * tapped view's context.
     */
    private void openWeatherList(View v) {
        Intent in = new Intent();
        in.setClass(context, WeatherListActivity.class);
        in.putExtra(waCareCore.getExtraTagModel().getUserId(), userId);
        in.putExtra(waCareCore.getExtraTagModel().getTaskDateTimeTag(), startTime);
        context.startActivity(in);
    }

    private void openMedicalRecord(View view) {
        Intent in = new Intent();
        in.setClass(view.getContext(), MedicalRecordActivity.class);
        in.putExtra(waCareCore.getExtraTagModel().getUserId(), userId);
        view.getContext().startActivity(in);
    }

    private void openCancer(View view) {
        Intent in = new Intent();
        in.setClass(view.getContext(), CancerActivity.class);
        in.putExtra(waCareCore.getExtraTagModel().getUserId(), userId);
        view.getContext().startActivity(in);
    }

    /**
     * Friends open the news activity; otherwise the feature gate receives the same "TUNGHealth"
     * string that selected this handler.
     */
    private void openCancerNews(View view) {
        if (isFriend) {
            Intent in = new Intent();
            in.setClass(view.getContext(), CancerNewsActivity.class);
            in.putExtra(waCareCore.getExtraTagModel().getUserId(), userId);
            view.getContext().startActivity(in);
        } else {
            featureGate.onShareText("TUNGHealth");
        }
    }

    /**
     * Same gate as openCancerNews, reporting "TUNGPersonal" to featureGate for non-friends.
     */
    private void openCancerCase(View view) {
        if (isFriend) {
            Intent in = new Intent();
            in.setClass(view.getContext(), CancerCaseActivity.class);
            in.putExtra(waCareCore.getExtraTagModel().getUserId(), userId);
            view.getContext().startActivity(in);
        } else {
            featureGate.onShareText("TUNGPersonal");
        }
    }

    private void openCaregiver(View view) {

        Intent intent = new Intent();
        intent.setClass(view.getContext(), CaregiverActivity.class);
        intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), userInfo);
        view.getContext().startActivity(intent);
    }

    private void openPvt(View view) {

        Intent intent = new Intent();
        intent.setClass(view.getContext(), PVTActivity.class);
        intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), userInfo);
        view.getContext().startActivity(intent);
    }

    private void openManHealth(View v) {
        Intent intent = new Intent();
        intent.setClass(v.getContext(), ManHealth.class);
        intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), userInfo);
        intent.putExtra(waCareCore.getExtraTagModel().getStartTimeTag(), startTime);
        v.getContext().startActivity(intent);
    }

    private void openEmotion(View v) {
        Intent intent = new Intent();
        intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), userInfo);
        intent.setClass(v.getContext(), FamilyEmotion.class);
        v.getContext().startActivity(intent);
    }

    /**
     * Sets which views show, and their default text, from the item's show type; lightView runs
     * afterwards and may override the result.
     */
    private void initView(MissionViewHolder holder, HealthItem item) {
        try {
            NullChecks.requireNonNull(holder);
            NullChecks.requireNonNull(item);

            // Reset to visible first, because show type 0 hides the container and a recycled
            // holder would otherwise stay hidden.
            holder.getLayoutContainer().setVisibility(View.VISIBLE);
            switch (item.getHealthShowType()) {
                case 1:
                    holder.getTvSendMission().setVisibility(View.GONE);
                    holder.getTvStatus().setVisibility(View.VISIBLE);
                    holder.getTvStatus().setText(R.string.familyMMOFamilyFragement_TextView_newFamilyHealthData);
                    // Only the task type gets the black status color; every other type in show
                    // type 1 uses the health-none color.
                    holder.getTvStatus().setTextColor(
                            item.getHealthItemType().equals(waCareCore.getHealthStatusCateModel().getTaskType()) ?
                                    ContextCompat.getColor(context, R.color.waCareBlack) :
                                    ContextCompat.getColor(context, R.color.waCareHealthNone));
                    holder.getTvDate().setVisibility(View.GONE);
                    holder.getTvSubtitle().setBackgroundResource(R.drawable.bg_gray_rounded);
                    holder.getTvSubtitle().setText(context.getResources().getString(R.string.nothing));
                    break;
                // Show type 3 shows the gray "nothing" subtitle; setItemClickListener removes its
                // tap handler separately.
                case 3:
                    holder.getTvSendMission().setVisibility(View.GONE);
                    holder.getTvStatus().setVisibility(View.GONE);
                    holder.getTvSubtitle().setBackgroundResource(R.drawable.bg_gray_rounded);
                    holder.getTvSubtitle().setText(context.getResources().getString(R.string.nothing));
                    break;
                case 2:
                    // The status and date views appear only when their values are non-empty, so a
                    // row with value1 but an empty value2 shows the status only.
                    if (waCareCore.isEmptyString(item.getHelathValue1())) {
                        holder.getTvStatus().setVisibility(View.GONE);
                    } else {
                        holder.getTvStatus().setVisibility(View.VISIBLE);
                    }

                    if (waCareCore.isEmptyString(item.getHelathValue2())) {
                        holder.getTvDate().setVisibility(View.GONE);
                    } else {
                        holder.getTvDate().setVisibility(View.VISIBLE);
                    }

                    // The progress bar shows only for the task type here, but lightView hides it
                    // again for "Task", so it never ends up visible.
                    if (!item.getHealthItemType().equals(waCareCore.getHealthStatusCateModel().getTaskType())) {
                        holder.getProgressBar().setVisibility(View.GONE);
                    } else {
                        holder.getProgressBar().setVisibility(View.VISIBLE);
                    }
                    holder.getTvSendMission().setVisibility(View.GONE);
                    holder.getTvStatus().setText(item.getHelathValue1());
                    holder.getTvDate().setText(item.getHelathValue2());
                    holder.getTvStatus().setTextColor(ContextCompat.getColor(context, R.color.waCareBlack));
                    holder.getTvDate().setTextColor(ContextCompat.getColor(context, R.color.waCareBlack));
                    break;
                case 0:
                    // Show type 0 hides the whole row content but keeps its slot in the list.
                    holder.getLayoutContainer().setVisibility(View.GONE);
                    break;
                default:
                    holder.getTvSubtitle().setText(context.getResources().getString(R.string.nothing));
                    holder.getTvSubtitle().setBackgroundResource(R.drawable.bg_gray_rounded);
            }
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===FamilyHealthAdapter", "initView :", e);
        }
    }

    /**
     * 查詢心情資料。有暱稱時 tvSubtitle 顯示暱稱、tvDate 顯示內容；否則 tvSubtitle 顯示內容
     *
     * @param affectId client 端用來 query API 的 id
     * @param tvSubtitle 心情文字
     */
    private void loadAffectContent(String affectId, TextView tvSubtitle, TextView tvDate) {
        // A blank id sends no request, so the row keeps the text initView gave it.
        if (CommonHelper.isBlank(affectId)) {
            return;
        }
        // A new object per call works as an identity token. A rebind either resets the tag in
        // lightView or installs a newer token, so a late reply for an old row fails the check in
        // onNext.
        final Object requestToken = new Object();
        tvSubtitle.setTag(requestToken);

        ApiObserver<HttpResult<EmotionModel>> observer = new ApiObserver<HttpResult<EmotionModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<EmotionModel> result) {

                // A positive status code means success, and the tag check ensures the view still
                // belongs to the row that made the request.
                if (result.getStatusCode() > 0 && tvSubtitle.getTag() == requestToken) {

                    EmotionModel model = result.getPayLoad();
                    if (CommonHelper.isNull(familyFriendDao)) {
                        FamilyFriendDataBase db = FamilyFriendDataBase.getInstance(context.getApplicationContext());
                        familyFriendDao = db.getFamilyFriendDao();
                    }

                    // 取 creatorId，沒有則用 ownerId，再從 basicUserInfo 取暱稱
                    String affectCreatorId = CommonHelper.isNotBlank(model.getCreatorId()) ? model.getCreatorId() : model.getOwnerId();
                    // A missing user-info map, no entry for the id, or a null nickname all yield
                    // "". For example, with creator "A" absent from the map, the row shows only
                    // the content.
                    String name = Optional.ofNullable(model)
                            .map(EmotionModel::getBasicUserInfo)
                            .map(o -> o.get(affectCreatorId))
                            .map(EmotionBasicUserInfo::getNickName)
                            .orElse("");
                    // Markup tags are stripped from the affect text before it is shown.
                    String content = EmotionTextParser.stripTags(model.getAffectContent());

                    if (CommonHelper.isNotBlank(name)) {
                        tvSubtitle.setText(name);
                        tvDate.setText(content);
                        tvSubtitle.setVisibility(View.VISIBLE);
                        tvDate.setVisibility(View.VISIBLE);
                    } else {
                        tvSubtitle.setText(content);
                        // The date view is cleared as well as hidden, so text from a recycled row
                        // does not come back when it is shown again.
                        tvDate.setText("");
                        tvSubtitle.setVisibility(View.VISIBLE);
                        tvDate.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        // The call is asynchronous and replies arrive through the observer; errors are ignored, so
        // the row keeps its earlier text on failure.
        EmotionApiClient.getInstance().getAffect(observer, affectId,false);
    }

    /**
     * Order matters: lightView runs after initView so that its per-type overrides win over the
     * show-type defaults.
     */
    private void bindHealthItem(MissionViewHolder holder, HealthItem item, FamilyUtil healthIconLoader) {
        try {
            NullChecks.requireNonNull(holder);
            NullChecks.requireNonNull(item);

            holder.getTvTitle().setText(item.getHealthItemDisplayText());

            String physiologicalCode = item.getHealthPhysiologicalCode();
            String healthItemTypeByServer;

            // A null code or one of the three listed status codes falls back to the item type for
            // the icon. For example, "NO_DATA" on a BloodPressure item styles it as
            // "BloodPressure"; any other code is used directly.
            if (physiologicalCode == null || physiologicalCode.equals("INVISIBLE")
                    || physiologicalCode.equals("NON_GRANT") || physiologicalCode.equals("NO_DATA")) {
                healthItemTypeByServer = item.getHealthItemType();
            } else {
                healthItemTypeByServer = physiologicalCode;
            }

            healthIconLoader.setStatusBallStyle(context, healthItemTypeByServer, item.getHealthLevel(), holder.getTvSubtitle(), true);

            // 準備資料
            this.initView(holder, item);
            this.lightView(holder, item);
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===FamilyHealthAdapter", "initView :", e);
        }
    }

    /**
     * The item's display text becomes the dialog title, and the request targets the adapter's
     * current userId.
     */
    private void showItemDialog(HealthItem item, View view){
        String familyHealthAdapter_textView_title = item.getHealthItemDisplayText();
        showPermissionDialog(familyHealthAdapter_textView_title, userId);
    }

    /**
     * The friend's name and id go in under the literal keys "friendUserName" and "friendUserId",
     * alongside the user-info extra.
     */
    private void openPace(View view) {
        Intent intent = new Intent();
        intent.putExtra("friendUserName", userNickName);
        intent.putExtra("friendUserId", userId);
        intent.setClass(view.getContext(), PaceActivity.class);
        intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), userInfo);
        view.getContext().startActivity(intent);
    }

    private void openAirPollution(View view) {
        Intent in = new Intent();
        in.setClass(view.getContext(), Airpollution.class);
        in.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), userInfo);
        view.getContext().startActivity(in);

    }

    private void openSleepChart(View v) {

        Intent intent = new Intent();
        intent.putExtra("friendUserName", userNickName);
        intent.putExtra("friendUserId", userId);
        intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), userInfo);
        intent.setClass(v.getContext(), FamilyChartFriendSleep.class);

        v.getContext().startActivity(intent);
    }

    private void openBloodPressure(View view) {

        Intent intent = new Intent();
        intent.putExtra("friendUserName", userNickName);
        intent.putExtra("friendUserId", userId);
        intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), userInfo);
        // The user id goes in twice: under the literal "friendUserId" key and under the shared
        // user-id tag.
        intent.putExtra(waCareCore.getExtraTagModel().getUserId(), userId);
        intent.setClass(view.getContext(), FamilyBloodPressureFamilyWeb.class);
        view.getContext().startActivity(intent);
    }

    private void openBloodSugarChart(View view) {

        Intent intent = new Intent();
        intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), userInfo);
        intent.setClass(view.getContext(), FamilyChartFriendBloodSugar.class);
        view.getContext().startActivity(intent);
    }

    private void openMedicineList(View view) {

        Intent in = new Intent();
        in.setClass(view.getContext(), MedicineListFriend.class);
        in.putExtra(waCareCore.getExtraTagModel().getTaskDateTimeTag(), startTime);
        in.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), userInfo);
        view.getContext().startActivity(in);
    }

    private void openStrokeWeb(View view) {
        Intent intent = new Intent();
        intent.setClass(view.getContext(), FamilyStrokeFamilyWeb.class);
        intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), userInfo);
        view.getContext().startActivity(intent);
    }

    /**
     * Used as the negative-button handler; cancel closes the dialog without sending anything.
     */
    private static void cancelDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }

    /**
     * Applies per-type overrides after initView and starts the asynchronous loads for Task and
     * Affect rows.
     */
    private void lightView(MissionViewHolder holder, HealthItem item) {

        try {

            NullChecks.requireNonNull(holder);
            NullChecks.requireNonNull(item);

            String physiologicalCode = item.getHealthItemType();

            // Clearing the tag invalidates any pending token from this view's previous row, so
            // that row's late reply is ignored; Task then installs a fresh token.
            holder.getTvStatus().setTag(null);
            switch (physiologicalCode) {

                case "Task":
                    // The status view is passed as the tvDate argument, so the mission hint is
                    // written into the status view and its token is stored there.
                    this.loadTaskPercentage(holder.getTvSubtitle(), holder.getTvStatus(), userId, startTime);
                    // The send-mission view shows only when startTime falls on today; other dates
                    // hide it.
                    boolean shouldHide = waCareCore.isTodayDate(startTime);
                    holder.getTvSendMission().setVisibility(shouldHide ? View.VISIBLE : View.GONE);
                    holder.getTvStatus().setVisibility(View.VISIBLE);
                    holder.getProgressBar().setVisibility(View.GONE);
                    holder.getTvDate().setVisibility(View.GONE);
                    break;
                case "Affect":
                    // Affect text is fetched only when value1 is blank and an id exists. The
                    // callback writes the nickname into the status view and the content into the
                    // date view.
                    if (CommonHelper.isBlank(item.getHelathValue1()) && CommonHelper.isNotBlank(item.getAffectId())) {
                        this.loadAffectContent(item.getAffectId(), holder.getTvStatus(), holder.getTvDate());
                    }
                    break;
                case "PVT":
                    // Show types other than 2 replace the status text with the not-yet-completed
                    // string in black.
                    if (item.getHealthShowType() != 2) {
                        CommonHelper.setTextWithColor(holder.getTvStatus(),context.getString(R.string.pvtTesting_textView_notYetCompleted), R.color.waCareBlack);
                    }
                    break;
                case "ManHealth":
                    holder.getTvStatus().setVisibility(View.VISIBLE);
                    holder.getTvStatus().setText("當週衛教");
                    break;
                case "WeighLight":
                    holder.getTvStatus().setVisibility(View.VISIBLE);
                    // The weight row shows value1 in the status view whatever its show type.
                    holder.getTvStatus().setText(item.getHelathValue1());
                    break;
                default:
            }
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===FamilyHealthAdapter", "lightView :", e);
        }
    }

    /**
     * The positive button sends a view request for the given id; the negative button only cancels.
     */
    private void showPermissionDialog(String title, final String userIdDatas) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.familyHealthAdapter_textView_permissionRequestDialogMessage))
                .setPositiveButton(context.getString(R.string.familyHealthAdapter_textView_permissionRequestDialogSend), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        sendViewRequest(userIdDatas);
                    }
                })
                .setNegativeButton(context.getString(R.string.familyHealthAdapter_textView_permissionRequestDialogCancel), (dialogInterface, i) -> cancelDialog(dialogInterface, i));

        // The two-argument fromHtml exists from API 24 (N), so older devices use the one-argument
        // form; either way the title is wrapped in a font-color tag.
        builder.setTitle(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml("<font color='#F08327'>" + title + "</font>", Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml("<font color='#F08327'>" + title + "</font>"));

        final AlertDialog alertDialog = builder.create();
        // Button colors are set in the show listener, because AlertDialog.getButton returns null
        // until the dialog has been shown.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.waCareOrange, null));
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.waCareBlack, null));
            }
        });
        alertDialog.show();
    }

    /**
     * The parameter shadows the userId field, so the request targets whatever id the dialog
     * captured.
     */
    private void sendViewRequest(String userId) {

        ApiObserver<HttpResult> observer = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult result) {

                // A toast appears only when the status code is positive; errors and failed
                // statuses pass silently.
                if (result.getStatusCode() > 0) {
                    Toast.makeText(context, "已傳送瀏覽要求", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        FamilyService.getInstance().setFamilyVisible(observer, waCareCore.getClientModel().getClientID(), userId, false);
    }

    /**
     * The cached id and nickname are updated together with userInfo. Click handlers pick up the
     * new values on the next tap, but the row text changes only after a rebind.
     */
    public void setUserInfo(UserInfoModel userInfo) {
        this.userInfo = userInfo;
        userId = userInfo.getUserId();
        userNickName = userInfo.getUserNickName();
    }

    /**
     * Click handlers read the new value on the next tap; the Task percentage uses startTime as it
     * was at bind time.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    /**
     * The diff runs against the current contents. Then the same list object is cleared and
     * refilled, so newHealthItems must be a different list, or clear() would also empty it.
     */
    public void updateList(List<HealthItem> newHealthItems) {
        HealthItemDiffCallback diffUtilsCallback = new HealthItemDiffCallback(healthItems, newHealthItems);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffUtilsCallback);
        diffResult.dispatchUpdatesTo(this);
        healthItems.clear();
        healthItems.addAll(newHealthItems);
    }

    /**
     * The token on tvDate limits the UI write to the view's current row, while the mission
     * counters are updated on every successful reply.
     */
    public void loadTaskPercentage(TextView tvSubtitle, TextView tvDate, String userId, String startDate) {
        final Object requestToken = new Object();
        tvDate.setTag(requestToken);
        ApiObserver<HttpResult<GetTaskPercentageModel>> observer = new ApiObserver<HttpResult<GetTaskPercentageModel>>() {
            @Override
            public void onNext(HttpResult<GetTaskPercentageModel> result) {

                if (result.getStatusCode() > 0 && result.getPayLoad() != null) {
                    Gson gson = new Gson();
                    GetTaskPercentageModel model = result.getPayLoad();
                    double allTaskSum = model.getAllTaskSum();
                    double finishedTaskSum = model.getFinishedTaskSum();
                    missionWaitingTaskSum = model.getWaitingTaskSum();
                    missionAllTaskSum = (int) allTaskSum;
                    // Guarding against a zero total avoids a double division that would give NaN.
                    // For example, total 3 and finished 2 give 0.667, which Math.round(66.67)
                    // turns into 67; total 0 gives 0.
                    double finishedPercentage = allTaskSum != 0 ? finishedTaskSum / allTaskSum : 0.0;
                    missionFinishedPercentage = (int) Math.round(100 * finishedPercentage);

                    if (tvDate.getTag() == requestToken) {
                        MissionUtil missionUtil = new MissionUtil();
                        // Writes the hint only when the view's tag is still this request's token,
                        // so rows that have since been recycled are left alone.
                        missionUtil.setMissionHintText(tvDate, missionFinishedPercentage, result.getPayLoad().getWaitingTaskSum(), missionAllTaskSum, 1);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is handed to NetworkUtil.showOfflineToastAndDispose with the
                // adapter's context.
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }
        };
        // Requests the task data for the given user and date with the app's client id; the reply
        // comes back through the observer above.
        TaskRepository.getInstance().loadFamilyMembers(observer, waCareCore.getClientModel().getClientID(), userId, startDate,false);
    }
}
