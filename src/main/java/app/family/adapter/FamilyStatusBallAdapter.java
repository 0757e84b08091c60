/*
 * Shows a horizontal row of health status items, one per FamilyStatusBallModel, and opens a detail
 * screen when one is tapped. setData supplies the list, the id of the client whose items are shown
 * and the FamilyFriend record, then redraws. bindItem lays out each cell through FamilyUtil and
 * attaches a click handler that calls openDetail. openDetail compares the given client id with the
 * signed-in client's id to choose between the user's own screens and a family member's screens,
 * picking the target from the model's physiological type string. For the user's own data, air
 * quality and weather first go through openLocationPage, which checks the fine location permission
 * and whether GPS is on.
 */
package app.family.adapter;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Airpollution;
import com.selvedex.wacare.Family.BloodPressure.FamilyBloodPressureMyWeb;
import com.selvedex.wacare.Family.Cancer.CancerActivity;
import com.selvedex.wacare.Family.CaregiverActivity.CaregiverActivity;
import com.selvedex.wacare.Family.FamilyBloodPressureFamilyWeb;
import com.selvedex.wacare.Family.FamilyChartAndShareBloodSugar;
import com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyChartAndShareMain;
import com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyInformationHealthActivity;
import com.selvedex.wacare.Family.FamilyChartAndShareSleep;
import com.selvedex.wacare.Family.FamilyChartFriendBloodSugar;
import com.selvedex.wacare.Family.FamilyChartFriendSleep;
import com.selvedex.wacare.Family.FamilyICWebMy;
import com.selvedex.wacare.Family.FamilyICWebOther;
import com.selvedex.wacare.Family.FamilyMissionMain;
import com.selvedex.wacare.Family.FamilyMissionSenderList;
import com.selvedex.wacare.Family.FamilyRevisit.RevisitActivity;
import com.selvedex.wacare.Family.FamilyRevisit.RevisitFriend;
import com.selvedex.wacare.Family.FamilyStrokeFamilyWeb;
import com.selvedex.wacare.Family.FamilyStrokeMyWeb;
import com.selvedex.wacare.Family.HeartRate.HeartRateActivity;
import com.selvedex.wacare.Family.MedicalRecord.MedicalRecordActivity;
import com.selvedex.wacare.Family.MedicineList;
import com.selvedex.wacare.Family.MedicineListFriend;
import com.selvedex.wacare.Family.Model.FamilyStatusBallModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.Family.MyEmotion.FamilyEmotion;
import com.selvedex.wacare.Family.MyEmotion.MyEmotion;
import com.selvedex.wacare.Family.PVTActivity.PVTActivity;
import com.selvedex.wacare.Family.PaceActivity.PaceActivity;
import com.selvedex.wacare.Family.dorteNia.DorteNiaFamilyWebActivity;
import com.selvedex.wacare.Family.dorteNia.DorteNiaMyWebActivity;
import com.selvedex.wacare.Family.weatherList.WeatherListActivity;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.chart.holder.FamilyStatusLightsViewHolder;

import app.family3.FamilyUtil;

public class FamilyStatusBallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private Context context;
  /**
   * Set only through setData, and read by bindItem and getItemCount, so the list must be supplied
   * before rows are bound.
   */
  private List<FamilyStatusBallModel> statusBalls;
  private FamilyUtil clickListener;
  private WaCareCore app;
  /**
   * Family member record from setData; openDetail starts nothing unless CommonHelper.isNotNull
   * accepts it, and the friend branch reads its id, nickname and picture.
   */
  private FamilyFriend friend;
  /**
   * Id of the person whose items are shown; openDetail calls equals on it, so setData must have
   * set it before any tap.
   */
  private String clientId;

  public FamilyStatusBallAdapter(Context context, FamilyUtil listener) {
    this.context = context;
    this.clickListener = listener;
    // Application object cast to WaCareCore, used for extra-tag names, the signed-in client,
    // formatted time strings and screen size.
    app = (WaCareCore) context.getApplicationContext();
  }

  //打開定位權限
  private void openLocationPage(int versionCode) {
    // versionCode is 6 for air quality or 10 for weather; it selects the screen to open and is
    // also used as the permission request code.
    int hasPermission = ContextCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION);

    if (hasPermission == PackageManager.PERMISSION_GRANTED) { //確認APP是否有權限
      LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
      boolean gpsEnable = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
      // With permission granted but GPS off, a toast is shown and the system location settings
      // open instead of the target screen, so the user has to tap again afterwards.
      if (!gpsEnable) {
        Toast.makeText(context, context.getResources().getString(R.string.familyChartAndShareMain_Toast_noGetLoaction), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(intent);
      } else {
        Intent intent;
        // Codes other than 6 and 10 match no case and start nothing.
        switch (versionCode) {
          case 6:  //空氣品質
            intent = new Intent();
            intent.setClass(context, Airpollution.class);
            context.startActivity(intent);
            break;
          case 10: //天氣
            intent = new Intent();
            intent.setClass(context, WeatherListActivity.class);
            // The weather screen gets the signed-in client's id under the user-id tag and the
            // current time formatted as yyyy-MM-dd'T'HH:mm:ss.
            intent.putExtra(app.getExtraTagModel().getUserId(), app.getClientModel().getClientID());
            intent.putExtra(app.getExtraTagModel().getTaskDateTimeTag(), app.getTodayTimeZone("yyyy-MM-dd'T'HH:mm:ss"));
            context.startActivity(intent);
            break;
        }
      }
    } else {
      // Without permission, asks for it using versionCode as the request code, so the context must
      // be an Activity and receives the result under 6 or 10; the target screen is not opened
      // here.
      ActivityCompat.requestPermissions((Activity) context,
        new String[]{ACCESS_FINE_LOCATION},
        versionCode);
    }
  }

  private void bindItem(FamilyStatusLightsViewHolder holder, int position) {
    // Minimum cell width is screen height times 80 divided by 800 in integer math, one tenth of
    // the height: a 1600 px screen gives 160, and 1601 also gives 160.
    holder.getLinStatusLightContent().setMinimumWidth((app.loadScreenInfo().getScreenHeight() * 80) / 800);
    FamilyStatusBallModel model = statusBalls.get(position);
    if (null != model) {
      // FamilyUtil fills the title and level views from the model; a null entry is left unfilled
      // and its tap does nothing.
      clickListener.setStatusBallItemView(context, 0, model, holder.getTvStatusTitle(), holder.getTvStatusLevel());
    }
    // Only the last cell hides its right border, so separators appear between items but not after
    // the final one; the VISIBLE branch restores the border on recycled holders.
    if (position == getItemCount() - 1) {//最後一個不要線條
      holder.getFraBorderRight().setVisibility(View.GONE);
    } else {
      holder.getFraBorderRight().setVisibility(View.VISIBLE);
    }
    holder.itemView.setOnClickListener(v -> {
      if (null != model) {
        // The lambda captures the model from this bind, so a tap opens the item that was bound to
        // this holder.
        openDetail(model, v);
      }
    });
  }

  private void openDetail(FamilyStatusBallModel model, View v) {
    Intent intent = new Intent();
    // True when the shown client id matches the signed-in client, which selects the own-data
    // screens over the family member screens.
    boolean isMy = clientId.equals(app.getClientModel().getClientID());

    // Nothing is started unless the friend record passes this check, even for the user's own
    // items.
    if (CommonHelper.isNotNull(friend)) {
      if (isMy) {//我自己
        // Routing depends on the exact type string. Many own screens receive the signed-in
        // client's id under the user-id tag, while others get no extras.
        switch (model.getPhysiologicalType()) {
          case "BloodPressure"://血壓
            intent.setClass(context, FamilyBloodPressureMyWeb.class);
            intent.putExtra(app.getExtraTagModel().getUserId(), app.getClientModel().getClientID());
            break;
          case "ActivitiesSummary"://步速
            intent.setClass(context, PaceActivity.class);
            break;
          case "SleepSummary":     //睡眠評估
            intent.setClass(context, FamilyChartAndShareSleep.class);
            break;
          // Air quality and weather return early because openLocationPage starts the screen
          // itself, or asks for location access first.
          case "AQI":              //空氣品質
            openLocationPage(6);
            return;
          case "Task"://任務
            intent.setClass(context, FamilyMissionMain.class);
            intent.putExtra(app.getExtraTagModel().getMissionFinishedPercentageTag(), 0);
            intent.putExtra(app.getExtraTagModel().getTaskDateTimeTag(), app.getTodayTimeZone("yyyy-MM-dd'T'HH:mm:ss"));
            break;
          case "Medicine"://用藥提醒
            intent.setClass(context, MedicineList.class);
            intent.putExtra(app.getExtraTagModel().getTaskDateTimeTag(), app.getTodayTimeZone("yyyy-MM-dd'T'HH:mm:ss"));
            break;
          case "Weather"://天氣
            openLocationPage(10);
            return;
          case "IC":
            intent.setClass(context, FamilyICWebMy.class);
            intent.putExtra(app.getExtraTagModel().getUserId(), app.getClientModel().getClientID());
            break;
          case "PVT": //PVT
            intent.setClass(context, PVTActivity.class);
            intent.putExtra(app.getExtraTagModel().getUserId(), app.getClientModel().getClientID());
            break;
          case "HeartRate": //心律
            intent.setClass(context, HeartRateActivity.class);
            intent.putExtra(app.getExtraTagModel().getUserId(), app.getClientModel().getClientID());
            intent.putExtra(app.getExtraTagModel().getStartTimeTag(), app.getTodayTimeZone("yyyy-MM-dd'T'HH:mm:ss"));
            break;
          case "Caregiver":
            intent.setClass(context, CaregiverActivity.class);
            intent.putExtra(app.getExtraTagModel().getUserId(), app.getClientModel().getClientID());
            break;
          case "BloodSugar": //血糖
            intent.setClass(context, FamilyChartAndShareBloodSugar.class);
            break;
          case "Affect": //情緒
            intent.setClass(context, MyEmotion.class);
            intent.putExtra("utcDataTime", app.getUtcNow());
            break;
          case "Cancer": //癌症篩檢
            intent.setClass(context, CancerActivity.class);
            intent.putExtra(app.getExtraTagModel().getUserId(), app.getClientModel().getClientID());
            break;
          case "Chart"://醫療紀錄
            intent.setClass(context, MedicalRecordActivity.class);
            intent.putExtra(app.getExtraTagModel().getUserId(), app.getClientModel().getClientID());
            break;
          case "Stroke"://中風模型
            intent.setClass(context, FamilyStrokeMyWeb.class);
            break;
          case "Exam": //考試燈號
            intent.setClass(context, DorteNiaMyWebActivity.class);
            break;
          case "ReturnVisit": //回診
            intent.setClass(context, RevisitActivity.class);
            intent.putExtra(app.getExtraTagModel().getTaskDateTimeTag(), app.getTodayTimeZone("yyyy-MM-dd'T'HH:mm:ss"));
            break;
          // Unknown types open the general chart screen with the friend's status-ball object as a
          // string, started for a result under request code 13; the return skips the plain start
          // at the end.
          default:
            intent.setClass(context, FamilyChartAndShareMain.class);
            intent.putExtra(app.getExtraTagModel().getTaiHealthDataTag(), friend.getStatusBallObject().toString());
            ((Activity) context).startActivityForResult(intent, 13);
            return;
        }
      } else {
        // Family member's id, nickname and picture, passed to most friend screens under the
        // user-info tag.
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setUserId(friend.getFamilyId());
        userInfoModel.setUserNickName(friend.getNickname());
        userInfoModel.setUserPicUri(friend.getUserPicUri());
        // Friend screens mostly take userInfoModel or the family id. Blood pressure, pace and
        // sleep also get the nickname and id under the literal keys friendUserName and
        // friendUserId. HeartRate has no friend case and falls to the default.
        switch (model.getPhysiologicalType()) {
          case "BloodPressure"://血壓
            intent.putExtra("friendUserName", friend.getNickname());
            intent.putExtra("friendUserId", friend.getFamilyId());
            intent.setClass(context, FamilyBloodPressureFamilyWeb.class);
            intent.putExtra(app.getExtraTagModel().getUserInfoTag(), userInfoModel);
            intent.putExtra(app.getExtraTagModel().getUserId(), friend.getFamilyId());
            break;
          case "ActivitiesSummary"://步速
            intent.putExtra("friendUserName", friend.getNickname());
            intent.putExtra("friendUserId", friend.getFamilyId());
            intent.setClass(context, PaceActivity.class);
            intent.putExtra(app.getExtraTagModel().getUserInfoTag(), userInfoModel);
            break;
          case "SleepSummary":     //睡眠評估
            intent.putExtra("friendUserName", friend.getNickname());
            intent.putExtra("friendUserId", friend.getFamilyId());
            intent.putExtra(app.getExtraTagModel().getUserInfoTag(), userInfoModel);
            intent.setClass(context, FamilyChartFriendSleep.class);
            break;
          // Unlike the user's own branch, friend air quality and weather open directly with no
          // permission or GPS check, and weather gets the family member's id.
          case "AQI":              //空氣品質
            intent.setClass(context, Airpollution.class);
            intent.putExtra(app.getExtraTagModel().getUserInfoTag(), userInfoModel);
            break;
          case "Task"://任務
            intent.setClass(context, FamilyMissionSenderList.class);
            intent.putExtra(app.getExtraTagModel().getUserId(), friend.getFamilyId());
            intent.putExtra(app.getExtraTagModel().getUserName(), friend.getNickname());
            intent.putExtra(app.getExtraTagModel().getMissionFinishedPercentageTag(), 0);
            intent.putExtra(app.getExtraTagModel().getMissionUnAcceptedTaskSumTag(), 0);
            intent.putExtra(app.getExtraTagModel().getTaskDateTimeTag(), app.getTodayTimeZone("yyyy-MM-dd'T'HH:mm:ss"));
            break;
          case "Medicine"://用藥提醒
            intent.setClass(context, MedicineListFriend.class);
            intent.putExtra(app.getExtraTagModel().getTaskDateTimeTag(), app.getTodayTimeZone("yyyy-MM-dd'T'HH:mm:ss"));
            intent.putExtra(app.getExtraTagModel().getUserInfoTag(), userInfoModel);
            break;
          case "Weather"://天氣
            intent.setClass(context, WeatherListActivity.class);
            intent.putExtra(app.getExtraTagModel().getUserId(), friend.getFamilyId());
            intent.putExtra(app.getExtraTagModel().getTaskDateTimeTag(), app.getTodayTimeZone("yyyy-MM-dd'T'HH:mm:ss"));
            break;
          case "IC":
            intent.setClass(context, FamilyICWebOther.class);
            intent.putExtra(app.getExtraTagModel().getUserId(), friend.getFamilyId());
            intent.putExtra(app.getExtraTagModel().getDataDateTag(), app.getTodayTimeZone("yyyy-MM-dd'T'HH:mm:ss"));
            break;
          case "PVT": //PVT
            intent.setClass(context, PVTActivity.class);
            intent.putExtra(app.getExtraTagModel().getUserInfoTag(), userInfoModel);
            break;
          case "Caregiver":
            intent.setClass(context, CaregiverActivity.class);
            intent.putExtra(app.getExtraTagModel().getUserInfoTag(), userInfoModel);
            break;
          case "BloodSugar": //血糖
            intent.setClass(context, FamilyChartFriendBloodSugar.class);
            intent.putExtra(app.getExtraTagModel().getUserInfoTag(), userInfoModel);
            break;
          case "Affect": //情緒
            intent.setClass(context, FamilyEmotion.class);
            intent.putExtra(app.getExtraTagModel().getUserInfoTag(), userInfoModel);
            break;
          case "Cancer": //癌症篩檢
            intent.setClass(context, CancerActivity.class);
            intent.putExtra(app.getExtraTagModel().getUserId(), friend.getFamilyId());
            break;
          case "Chart"://醫療紀錄
            intent.setClass(context, MedicalRecordActivity.class);
            intent.putExtra(app.getExtraTagModel().getUserId(), friend.getFamilyId());
            break;
          case "Stroke"://中風模型
            intent.setClass(context, FamilyStrokeFamilyWeb.class);
            intent.putExtra(app.getExtraTagModel().getUserInfoTag(), userInfoModel);
            break;
          case "Exam": //考試燈號
            intent.setClass(context, DorteNiaFamilyWebActivity.class);
            intent.putExtra(app.getExtraTagModel().getUserId(), friend.getFamilyId());
            break;
          case "ReturnVisit": //回診
            intent.setClass(context, RevisitFriend.class);
            intent.putExtra(app.getExtraTagModel().getUserInfoTag(), userInfoModel);
            intent.putExtra(app.getExtraTagModel().getTaskDateTimeTag(), app.getTodayTimeZone("yyyy-MM-dd'T'HH:mm:ss"));
            break;
          // Unrecognised types open the general health information screen for this family member.
          default:
            intent.putExtra(app.getExtraTagModel().getUserInfoTag(), userInfoModel);
            intent.setClass(context, FamilyInformationHealthActivity.class);
            break;
        }
      }
      // Shared start for both branches; every case that reaches this line has set a target class.
      context.startActivity(intent);
    }
  }

  @Override
  public int getItemCount() {
    // The row count comes from the list given to setData; when CommonHelper.isEmptyCollection
    // reports it empty, no rows are shown.
    return CommonHelper.isEmptyCollection(statusBalls) ? 0 : statusBalls.size();
  }

  @NotNull
  @Override
  public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
    // The cast relies on onCreateViewHolder, which only ever builds FamilyStatusLightsViewHolder
    // for this single view type.
    FamilyStatusLightsViewHolder viewHolder = (FamilyStatusLightsViewHolder) holder;
    bindItem(viewHolder, position);
  }

  @NotNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
    // Inflates with attachToRoot false so that the RecyclerView attaches the cell itself.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.family_status_light_item, parent, false);
    FamilyStatusLightsViewHolder familyStatusLightsViewHolder = new FamilyStatusLightsViewHolder(view);
    return familyStatusLightsViewHolder;
  }

  /**
   * Replaces the list, client id and friend together and redraws every row; the list is kept by
   * reference, so later changes the caller makes to it show on the next bind.
   */
  public void setData(List<FamilyStatusBallModel> statusBalls, String clientId, FamilyFriend friend) {
    this.statusBalls = statusBalls;
    this.clientId = clientId;
    this.friend = friend;
    notifyDataSetChanged();
  }
}
