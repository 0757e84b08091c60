/*
 * Supports the family health screens by turning health level numbers into label text and colors,
 * using a per-code, per-level table that the constructor loads once into the shared static
 * statusBallJson. That table drives the status balls, family list rows, history items and friend
 * priority totals. The class also merges server light summaries with their visibility settings and
 * stores them through LightSummaryDao. It keeps family friends, groups, the emergency contact, QR
 * codes and beginner missions in their local stores, and builds CSV, JSON and PDF files for
 * sharing. Network calls report back through ApiObserver callbacks, and weather site lists from
 * the WeatherSiteCallback are saved on a background executor.
 */
package app.family3;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;

import app.callback.TaskListView;
import app.callback2.WeatherSiteCallback;
import app.display2.EmergencyCardDao;
import app.display2.LightSummaryDao;
import app.display2.PhysiologicalLevelDao;
import app.display2.QrCodeDao;
import app.db.friend.FamilyFriendDao;
import app.data.mission.BeginnerMissionDao;
import app.family.task.TaskRepository;
import app.familygroup.GroupProfileStore;
import app.net.NetworkUtil;
import api.UserInfoRepository;
import app.api2.FamilyService;

import com.facebook.FacebookSdk;
import com.google.firebase.storage.FirebaseStorage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.BackgroundExecutor;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Family.Model.CareGiverModel;
import com.selvedex.wacare.Family.Model.CSVDataModel;
import com.selvedex.wacare.Family.Model.FamilyLikesModel;
import com.selvedex.wacare.Family.Model.FamilyStatusBallModel;
import com.selvedex.wacare.Family.Model.FamilyUidListModel;
import com.selvedex.wacare.Family.Model.GetUserInfoResponseModel;
import com.selvedex.wacare.Family.Model.HealthItem;
import com.selvedex.wacare.Family.Model.ICData;
import com.selvedex.wacare.Family.Model.ICTaiModel;
import com.selvedex.wacare.Family.Model.LightSummaryModel;
import com.selvedex.wacare.Family.Model.PvtClickItemModel;
import com.selvedex.wacare.Family.Model.PvtCsvDataModel;
import com.selvedex.wacare.Family.Model.PvtSummaryModel;
import com.selvedex.wacare.Family.Model.QRcodeItem;
import com.selvedex.wacare.Family.Model.TaiDataResultModel;
import com.selvedex.wacare.Family.Model.TaiListDataModel;
import com.selvedex.wacare.Family.Model.TaiStatusModel;
import com.selvedex.wacare.Family.Model.TaskGetInfoModel;
import com.selvedex.wacare.Family.Model.UserInfoListModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.Family.Model.VisibleStatusModel;
import com.selvedex.wacare.Home.Model.HealthArticleModel;
import com.selvedex.wacare.Home.Model.HomeBeginnerMissionModel;
import com.selvedex.wacare.MainPage.Model.SiteLocationModel;
import com.selvedex.wacare.MainPage.Model.WeatherSiteModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.OverridePalette.ClickCircleImageView;
import com.selvedex.wacare.OverridePalette.PersonalInfoTextView;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.FamilyGroup.data.GroupListProfile;
import com.selvedex.wacare.SQLite.Family.FamilyGroup.repository.FamilyGroupDataBase;
import com.selvedex.wacare.SQLite.Family.WeatherSite.data.WeatherSiteDataBase;
import com.selvedex.wacare.SQLite.Family.dorteNia.data.Exam;
import com.selvedex.wacare.SQLite.Family.dorteNia.repository.ExamDataBase;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.selvedex.wacare.Security.EncryptModel;
import com.selvedex.wacare.Setting.Model.GetEmergencyContactResponseModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.opencsv.CSVWriter;

import dortenia.dao.ExamDao;

import io.reactivex.disposables.Disposable;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import observer.ApiObserver;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import util.Optional;
import stream.ListStream;
import java.util.stream.Collectors;
import java.util.Comparator;

/**
 * Implements WeatherSiteCallback so that registerCallback can hand this instance to WaCareCore,
 * which then calls onSuccess or onWeatherSiteError. Every method that reads statusBallJson expects
 * at least one constructor call to have filled it first, because none of them checks it for null.
 */
public class FamilyUtil implements WeatherSiteCallback {
    /**
     * Shared by all instances and filled only while it is still null. A table that saveClientId
     * writes to the database later therefore reaches this field only in a process where no earlier
     * constructor had already filled it. The table is keyed by physiological code; each value is a
     * JSON string whose keys are level numbers as text.
     */
    private static JSONObject statusBallJson;
    private int[] requestCodes = new int[]{200, 201};
    private String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    //create firebaseStorage
    private FirebaseStorage storage = FirebaseStorage.getInstance();

    /**
     * Loads the table through the application context, so a short-lived Activity context is not
     * held. If the stored text does not parse, the field stays null and the next construction
     * tries again.
     */
    public FamilyUtil(Context context) {
        try {
            if (statusBallJson == null) {
                statusBallJson = new JSONObject(new PhysiologicalLevelDao(context.getApplicationContext()).loadLevel());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks FamilyService to push the visible status settings for familyID, passing an empty list,
     * the DAO, the context and false; notifyVisibleStatus decides what is sent and stored. The
     * observer does nothing with a successful result.
     */
    private void updateStatusLight(LightSummaryDao lightSummaryDao, String familyID, Context context) {
        ApiObserver<HttpResult<ArrayList<VisibleStatusModel>>> observer = new ApiObserver<HttpResult<ArrayList<VisibleStatusModel>>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(HttpResult<ArrayList<VisibleStatusModel>> httpResult) {
            }
            @Override
            public void onComplete() {
            }
            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("onError updateStatusLight: ").append(e);
            }
        };
        FamilyService.getInstance().notifyVisibleStatus(observer, new ArrayList<>(), familyID, lightSummaryDao, context, false);

    }

    /**
     * 功能：載入新手任務
     */
    private void loadBeginnerMission(TaskListView taskListView, Context context, WaCareCore waCareCore) {
        ArrayList<String> beginnerMissionIDArray = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.familyMissionMain_textView_beginnerMissionID)));
        // With no view to show the tasks, no request is made at all. Because of this check, the
        // observer below can call taskListView directly in onError.
        if (taskListView == null) {
            return;
        }
        // Forwards the subscription, each result and any error to taskListView, so the view can
        // dispose the request and show either the task list or the failure under the "getTaskTour"
        // tag.
        ApiObserver<HttpResult<ArrayList<TaskGetInfoModel>>> observer = new ApiObserver<HttpResult<ArrayList<TaskGetInfoModel>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                taskListView.onSubscribe(d);
            }

            @Override
            public void onNext(HttpResult<ArrayList<TaskGetInfoModel>> data) {
                if (CommonHelper.isNotNull(taskListView)) {
                    taskListView.showTasks(data);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                taskListView.onApiError(e, "getTaskTour");
            }
        };

        // Requests tasks for the current client id, filtered to the beginner mission ids read from
        // the string array resource.
        TaskRepository.getInstance().loadFriendList(observer, waCareCore.getClientModel().getClientID(), waCareCore, context, beginnerMissionIDArray, true);
    }

    /**
     * Attaches to one light summary the visible status stored under its light type in mapt, which
     * buildLightSummaries keys by statusLight, and then upserts the summary. When no status is
     * stored for that type, a new one is built from the summary's defaults. The fallbacks are
     * "PRIVATE" for share type, false for pick and 999 for order.
     */
    private void applyVisibleStatus(Map mapt, WaCareCore waCareCore, LightSummaryDao lightSummaryDao, LightSummaryModel lightSummaryModel) {
        Object visibleStatusModel = mapt.get(lightSummaryModel.getLightType());
        if (visibleStatusModel != null) {
            //set visible status
            lightSummaryModel.setVisibleStatusModel((VisibleStatusModel) mapt.get(lightSummaryModel.getLightType()));
            if ((lightSummaryModel.getVisibleStatusModel() != null && waCareCore.isEmptyString(lightSummaryModel.getVisibleStatusModel().getShareType()))
                    || waCareCore.isNullBoolean(lightSummaryModel.getVisibleStatusModel().getIsPick())
                    || waCareCore.isNullInteger(lightSummaryModel.getVisibleStatusModel().getOrder())) {
                // All three fields are reset together when any one of them is empty. For example,
                // a status with share type set but a null order also gets its share type replaced
                // by the summary default, or by "PRIVATE" when there is no default.
                lightSummaryModel.getVisibleStatusModel().setShareType(Optional.ofNullable(lightSummaryModel.getDefaultShareType()).orElse("PRIVATE"));
                lightSummaryModel.getVisibleStatusModel().setIsPick(Optional.ofNullable(lightSummaryModel.getIsDefaultOpen()).orElse(false));
                lightSummaryModel.getVisibleStatusModel().setOrder(Optional.ofNullable(lightSummaryModel.getDefaultOrder()).orElse(999));
            }
        } else {
            // Both statusActivated and isPick follow isDefaultOpen, so a type that is open by
            // default starts out activated and picked.
            VisibleStatusModel model = new VisibleStatusModel();
            model.setStatusLight(lightSummaryModel.getLightType());
            model.setStatusActivated(Optional.ofNullable(lightSummaryModel.getIsDefaultOpen()).orElse(false));
            model.setShareType(Optional.ofNullable(lightSummaryModel.getDefaultShareType()).orElse("PRIVATE"));
            model.setOrder(Optional.ofNullable(lightSummaryModel.getDefaultOrder()).orElse(999));
            model.setIsPick(Optional.ofNullable(lightSummaryModel.getIsDefaultOpen()).orElse(false));

            lightSummaryModel.setVisibleStatusModel(model);
        }
        //Sql insert light
        saveLightSummary(lightSummaryDao, lightSummaryModel);
    }

    /**
     * Used on the first run, when the server has no visible status list. Summaries with an empty
     * light type get no status and are not saved.
     */
    private void applyDefaultVisibleStatus(WaCareCore waCareCore, LightSummaryDao lightSummaryDao, LightSummaryModel lightSummaryModel) {
        if (waCareCore.isNotEmpty(lightSummaryModel.getLightType())) {
            VisibleStatusModel model = new VisibleStatusModel();
            model.setStatusLight(lightSummaryModel.getLightType());
            model.setStatusActivated(Optional.ofNullable(lightSummaryModel.getIsDefaultOpen()).orElse(false));
            model.setShareType(Optional.ofNullable(lightSummaryModel.getDefaultShareType()).orElse("PRIVATE"));
            model.setOrder(Optional.ofNullable(lightSummaryModel.getDefaultOrder()).orElse(999));
            model.setIsPick(Optional.ofNullable(lightSummaryModel.getIsDefaultOpen()).orElse(false));
            lightSummaryModel.setVisibleStatusModel(model);
            //Sql insert light
            saveLightSummary(lightSummaryDao, lightSummaryModel);
        }
    }

    /**
     * The flag picks one of two styles: true gives the gray rounded background with white text,
     * and false gives the white background with gray border and the "none" text color.
     * setStatusBallStyle passes its changeTextColor here, so the empty style matches the filled
     * style chosen for the same view.
     */
    private void setEmptyStatusView(Context context, TextView statusView, boolean isBackgroundBlack) {
        NullChecks.requireNonNull(statusView);
        NullChecks.requireNonNull(isBackgroundBlack);
        statusView.setBackgroundResource(isBackgroundBlack ? R.drawable.bg_gray_rounded : R.drawable.bg_fill_white_round_gray);
        statusView.setText(R.string.nothing);
        statusView.setTextColor(ResourcesCompat.getColor(context.getResources(), isBackgroundBlack ? R.color.waCareWhite : R.color.waCareHealthNone, null));
    }

    /**
     * 功能：完成新手任務
     */
    public void finishBeginnerMission(Context context, WaCareCore waCareCore, TaskGetInfoModel model) {
        try {
            NullChecks.requireNonNull(context);
            NullChecks.requireNonNull(waCareCore);
            NullChecks.requireNonNull(model);
            // The id is matched by position in the beginner mission id array; an id that is not in
            // the array gives -1, and nothing is completed.
            String missionID = Optional.ofNullable(model).map(TaskGetInfoModel::getTaskId).orElse("");
            ArrayList<String> beginnerMissionIDArray = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.familyMissionMain_textView_beginnerMissionID)));
            int missionIndex = beginnerMissionIDArray.indexOf(missionID);
            // Only positions 0 to 10 count. For example, an id at position 3 completes mission 3,
            // while an id at position 11 or later is ignored. Any exception, including one from
            // the network post, is logged here and not rethrown.
            if (missionIndex >= 0 && missionIndex <= 10) {
                completeBeginnerMission(context, waCareCore, missionIndex);
            }
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===FamilyUtil", "finishBeginnerMission", e);
        }
    }


    /**
     * Fills the level text, color, local time and display date of one history result, and returns
     * the same object it was given. The level lookup reads statusBallJson[code][level][0] and
     * takes "physiologicaLevelValue" and "colorCode" from it; every step is a JSON string parsed
     * again. For example, code C at level 2 reads the object under key "C", then its key "2", and
     * then the first element of that array.
     */
    public TaiDataResultModel<ICTaiModel> parseStatusBall(Context context, String physiologicalCode, int physiologicaLevel, TaiDataResultModel<ICTaiModel> taiDataResultModel) {
        WaCareCore waCareCore = (WaCareCore) context.getApplicationContext();

        try {
            //Parsing
            JSONObject physiologicalCodeObj = new JSONObject(statusBallJson.getString(physiologicalCode));

            // Level 0 is looked up here too, so the table for this code needs a "0" key.
            // buildTaiStatus and setStatusBallStyle look up only levels above 0.
            if (physiologicaLevel >= 0) {
                JSONArray physiologicaLevelObject = new JSONArray(physiologicalCodeObj.getString(Integer.toString(physiologicaLevel)));
                JSONObject healthSubjectObj = new JSONObject(physiologicaLevelObject.getString(0));

                taiDataResultModel.setDataLevelStr(healthSubjectObj.getString("physiologicaLevelValue"));
                taiDataResultModel.setDataLevelColor(healthSubjectObj.getString("colorCode"));
            }

            //Filter IC
            boolean physiologicaValueIsNull = taiDataResultModel.getPhysiologicaValue() == null;

            // For the IC type the data list is rebuilt with three ICData entries named Pain,
            // Urgency and Output. This branch reads the item levels from the model's own pain and
            // urgency fields, not from physiologicaLevel.
            if (taiDataResultModel.getPhysiologicalCode().equals(waCareCore.getHealthStatusCateModel().getIcType())) {
                if (!physiologicaValueIsNull) {
                    ICTaiModel icTaiModel = taiDataResultModel.getPhysiologicaValue();

                    // The list is replaced rather than appended to, so running the same model
                    // through this method twice still leaves exactly three entries.
                    taiDataResultModel.getPhysiologicaValue().setData(new ArrayList<>());

                    ICData painLevel = new ICData();
                    ICData urgencyLevel = new ICData();
                    ICData urineOutput = new ICData();

                    int painLevelInt = 0;
                    int urgencyLevelInt = 0;
                    // True when either level is null. In that case both table lookups below use
                    // level 0, while each entry still shows its own level. For example, pain 3
                    // with urgency null gives a Pain entry with level 3 but the color and text
                    // stored for level 0.
                    boolean painCompensationSuccess = icTaiModel.getPainLevel() == null || icTaiModel.getUrgencyLevel() == null;
                    if (!painCompensationSuccess) {
                        painLevelInt = icTaiModel.getPainLevel();
                        urgencyLevelInt = icTaiModel.getUrgencyLevel();

                    }

                    JSONArray PainLevelArray = new JSONArray(physiologicalCodeObj.getString(Integer.toString(painLevelInt)));

                    JSONObject PainLevelObj = new JSONObject(PainLevelArray.getString(0));

                    Integer thisPainLevel = icTaiModel.getPainLevel();
                    Integer thisPainValue = icTaiModel.getPainValue();

                    painLevel.setLevel(thisPainLevel == null ? 0 : thisPainLevel);
                    painLevel.setValue(thisPainValue == null ? 0 : thisPainValue);
                    painLevel.setItemLevelColor(PainLevelObj.getString("colorCode"));
                    painLevel.setItemLevelText(PainLevelObj.getString("physiologicaLevelValue"));
                    painLevel.setName("Pain");

                    taiDataResultModel.getPhysiologicaValue().getData().add(painLevel);


                    JSONArray urgencyLevelObj = new JSONArray(physiologicalCodeObj.getString(Integer.toString(urgencyLevelInt)));
                    JSONObject UrgencyLevelObj2 = new JSONObject(urgencyLevelObj.getString(0));

                    Integer thisUrgencyLevel = icTaiModel.getUrgencyLevel();
                    Integer thisUrgencyValue = icTaiModel.getUrgencyValue();

                    urgencyLevel.setLevel(thisUrgencyLevel == null ? 0 : thisUrgencyLevel);
                    urgencyLevel.setValue(thisUrgencyValue == null ? 0 : thisUrgencyValue);
                    urgencyLevel.setItemLevelColor(UrgencyLevelObj2.getString("colorCode"));
                    urgencyLevel.setItemLevelText(UrgencyLevelObj2.getString("physiologicaLevelValue"));
                    urgencyLevel.setName("Urgency");

                    taiDataResultModel.getPhysiologicaValue().getData().add(urgencyLevel);

                    // The Output entry carries only a value and a name; it has no level, color or
                    // text.
                    urineOutput.setValue(icTaiModel.getUrineOutputValue());
                    urineOutput.setName("Output");
                    taiDataResultModel.getPhysiologicaValue().getData().add(urineOutput);
                }

            } else {
                // Other types read the level from the model itself, and only levels above 0 are
                // looked up. The JSON keys come from the language model, so the field names read
                // here can change with the display language. This path needs a non-null
                // physiologica value.
                int item = taiDataResultModel.getPhysiologicaLevel();
                if (item > 0) {
                    JSONArray itemObject = new JSONArray(physiologicalCodeObj.getString(Integer.toString(item)));
                    JSONObject healthSubjectObj = new JSONObject(itemObject.getString(0));

                    taiDataResultModel.getPhysiologicaValue().setTaiLevelColor(
                            healthSubjectObj.getString(waCareCore.getPhysiologicalLevelLangModel().getColorCodeTag()));
                    taiDataResultModel.getPhysiologicaValue().setTaiLevelText(
                            healthSubjectObj.getString(waCareCore.getPhysiologicalLevelLangModel().getPhysiologicaLevelValueTag()));
                    taiDataResultModel.getPhysiologicaValue().setTaiLangCode(
                            healthSubjectObj.getString(waCareCore.getPhysiologicalLevelLangModel().getPhysiologicaLangCode()));
                } else {
                    new StringBuilder().append("setStatusBallTextAndColor item not match level ：").append(item);
                }
            }

            // The input and output patterns are the same, so the stored value keeps the
            // yyyy-MM-dd'T'HH:mm:ss layout. generateCsvFile later splits that layout at 'T'.
            taiDataResultModel.setDataLevelLocalTime(WaCareCore.convertDateFormat
                    (taiDataResultModel.getTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss"));

            String dataLevelDate = WaCareCore.formatDateTime(taiDataResultModel.getTime(), "fullTimeT");
            // Today's results show only a time; older ones show a month-style date.
            taiDataResultModel.setDataLevelDate(waCareCore.isToday(taiDataResultModel.getTime()) ?
                    WaCareCore.formatDateTime(taiDataResultModel.getTime(), "time") : WaCareCore.formatDateTime(taiDataResultModel.getTime(), "month"));
        } catch (JSONException | ParseException e) {
            new StringBuilder().append("setStatusBallTextAndColor error: ").append(e);
            e.printStackTrace();
        }
        return taiDataResultModel;
    }

    /**
     * Generate CSV File Process
     */
    public <T> String generateCsvFile(Context context, CSVDataModel<T> inputCsvData, WaCareCore waCareCore, String nickName) {
        File csvPath = context.getExternalFilesDir("CSV");
        String fileName = buildFileName(inputCsvData.getFileName());
        String filePath = "";
        File file = null;
        try {
            // createTempFile needs a prefix of at least three characters; buildFileName always
            // adds "_" and a 15-character timestamp, so that limit is always met. The random part
            // that createTempFile adds keeps two exports made in the same second from sharing a
            // name.
            file = File.createTempFile(fileName, ".csv", csvPath);
            filePath = file.getAbsolutePath();
            new StringBuilder().append("filePath: ").append(filePath);
        } catch (IOException e) {
            e.printStackTrace();
            return filePath;
        }

        CSVWriter writer = null;
        try {
            // createTempFile has already created the file, so this branch is the one that runs:
            // the file is deleted and then reopened for append, which starts it empty.
            if (file.exists() && !file.isDirectory()) {
                file.delete();
                FileWriter fileWriter = new FileWriter(filePath, true);
                writer = new CSVWriter(fileWriter);
            } else {
                writer = new CSVWriter(new FileWriter(filePath));
            }

            if (inputCsvData.getDataModel() instanceof List<?>) {
                boolean needTitle = false;
                int index = 0;
                for (Object object : (List<?>) inputCsvData.getDataModel()) {
                    if (object instanceof TaskGetInfoModel) {
                        TaskGetInfoModel taskGetInfoModel = (TaskGetInfoModel) object;
                        // Tasks with no answers are skipped before the index is increased, so they
                        // do not use up the header slot.
                        if (taskGetInfoModel.getResultExtendData().getAnswer().size() < 1)
                            continue;

                        List<String> csvTitleList = new ArrayList<>();
                        List<String> csvScoreList = new ArrayList<>();

                        csvTitleList.add(context.getString(R.string.familyMissionQuestionnaireMain_textView_shareCSVDateTime));
                        csvTitleList.add(context.getString(R.string.familyMissionQuestionnaireMain_textView_shareCSVQuestionnaireTitle));
                        csvTitleList.add(context.getString(R.string.familyMissionQuestionnaireMain_textView_shareCSVUserName));
                        csvTitleList.add(context.getString(R.string.familyMissionQuestionnaireMain_textView_shareCSVScore));
                        // These five fixed columns are the base; a header is written only when at
                        // least one answer column follows them.
                        csvTitleList.add(context.getString(R.string.familyMissionQuestionnaireMain_textView_shareCSVQid));

                        int titleListSizeBase = csvTitleList.size();

                        csvScoreList.add(taskGetInfoModel.getTaskDateTime());
                        csvScoreList.add(waCareCore.isEmptyString(taskGetInfoModel.getTaskTitle()) ? "" : taskGetInfoModel.getTaskTitle());
                        csvScoreList.add(waCareCore.isEmptyString(nickName) ? "" : nickName);
                        csvScoreList.add(taskGetInfoModel.getResultExtendData().getScore());
                        csvScoreList.add(taskGetInfoModel.getResultExtendData().getSID());
                        Iterator<Map.Entry<String, Object>> iter = taskGetInfoModel.getResultExtendData().getAnswer().entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry<String, Object> entry = iter.next();
                            csvTitleList.add(entry.getKey());
                            // List answers are written as their JSON text, and every other value
                            // is cast to String. For example, answers {q1:"2", q2:["a","b"]} add
                            // the columns q1 and q2 with the cells 2 and ["a","b"]. A value that
                            // is neither a list nor a String throws ClassCastException, which the
                            // IOException handler below does not catch.
                            csvScoreList.add(entry.getValue() instanceof ArrayList ?
                                    new Gson().toJson(entry.getValue()) : (String) entry.getValue());
                            index++;
                        }

                        new StringBuilder().append("generateCSVFile titleList: ").append(new Gson().toJson(csvTitleList));

                        String[] csvTitleArray = csvTitleList.toArray(new String[csvTitleList.size()]);
                        String[] csvScoreArray = csvScoreList.toArray(new String[csvScoreList.size()]);

                        // The header comes only from the first task that has answers. Later rows
                        // list their answers in their own map order under that header.
                        if (!needTitle && csvTitleArray.length > titleListSizeBase) {
                            writer.writeNext(csvTitleArray);
                            needTitle = true;
                        }

                        writer.writeNext(csvScoreArray);
                    } else if (object instanceof TaiDataResultModel) {
                        TaiDataResultModel<ICTaiModel> taiDataResultModel = (TaiDataResultModel<ICTaiModel>) object;
                        // The IC header is written only when this element is the first one counted
                        // in the list.
                        if (index == 0)
                            writer.writeNext(new String[]{
                                    context.getString(R.string.familyICWeb_textView_shareCSVTitleUserName),
                                    context.getString(R.string.familyICWeb_textView_shareCSVTitleDate),
                                    context.getString(R.string.familyICWeb_textView_shareCSVTitleTime),
                                    context.getString(R.string.familyICWeb_textView_shareCSVTitlePainValue),
                                    context.getString(R.string.familyICWeb_textView_shareCSVTitleUrgencyValue),
                                    context.getString(R.string.familyICWeb_textView_shareCSVTitleUrineOutputValue)
                            });

                        int painValue = 0;
                        int urgencyValue = 0;
                        int urineOutputValue = 0;
                        Collection<ICData> icData = taiDataResultModel.getPhysiologicaValue().getData();
                        Iterator<ICData> iterator = icData.iterator();

                        while (iterator.hasNext()) {
                            ICData data = iterator.next();
                            // Each entry is matched against the column names that waCareCore
                            // reports for pain, urgency and urine output. A missing entry or a
                            // null value leaves 0 in that cell.
                            boolean isPainData = data.getName().equals(waCareCore.getApiResponseColumn().getPain());
                            boolean isUrgencyData = data.getName().equals(waCareCore.getApiResponseColumn().getUrgency());
                            boolean isUrineOutputData = data.getName().equals(waCareCore.getApiResponseColumn().getUrineOutput());

                            if (isPainData && data.getValue() != null)
                                painValue = data.getValue();
                            else if (isUrgencyData && data.getValue() != null)
                                urgencyValue = data.getValue();
                            else if (isUrineOutputData && data.getValue() != null)
                                urineOutputValue = data.getValue();
                        }

                        // The date and time columns are split from dataLevelLocalTime at 'T', so
                        // that value must contain a 'T'. For a value of the form dateTtime, the
                        // second column gets date and the third gets time.
                        writer.writeNext(new String[]{
                                nickName,
                                taiDataResultModel.getDataLevelLocalTime().split("T")[0],
                                taiDataResultModel.getDataLevelLocalTime().split("T")[1],
                                String.valueOf(painValue),
                                String.valueOf(urgencyValue),
                                String.valueOf(urineOutputValue)
                        });
                    } else if (object instanceof PvtCsvDataModel) {
                        PvtCsvDataModel pvtCsvDataModel = (PvtCsvDataModel) object;// PVT
                        if (index == 0)
                            writer.writeNext(new CsvRowBuilder().pvtTitles(context));

                        if (CommonHelper.isNotEmptyCollection(pvtCsvDataModel.getPvtClickItemList())) {
                            // The record time from the summary is used if there is one, otherwise
                            // the current time; every click row of this element shares it. A PVT
                            // element with no click items writes no row.
                            String localDateTime = Optional.ofNullable(pvtCsvDataModel.getPvtSummary()).map(PvtSummaryModel::getRecordTime).orElse(WaCareCore.getFormattedNow("yyyy-MM-dd'T'HH:mm:ss"));
                            int innerIndex = 0;
                            for (PvtClickItemModel model : pvtCsvDataModel.getPvtClickItemList()) {
                                // innerIndex counts the click rows within this element and starts
                                // again at 0 for each element.
                                writer.writeNext(new CsvRowBuilder().pvtRow(waCareCore, innerIndex, nickName, localDateTime, pvtCsvDataModel, model));
                                innerIndex++;
                            }
                        }
                    } else if (object instanceof CareGiverModel) {
                        CareGiverModel careGiverModel = (CareGiverModel) object;
                        if (index == 0)
                            writer.writeNext(new CsvRowBuilder().caregiverTitles(context));

                        // A caregiver row falls back to the current time when it has no local time
                        // of its own.
                        String localDateTime = Optional.ofNullable(careGiverModel).map(CareGiverModel::getUserLocalDateTime).orElse(WaCareCore.getFormattedNow("yyyy-MM-dd'T'HH:mm:ss"));
                        writer.writeNext(new CsvRowBuilder().caregiverRow(nickName, localDateTime, careGiverModel));
                    } else {
                        new StringBuilder().append("obj not match any Model :").append(new Gson().toJson(object));
                    }
                    index++;
                }
            }
        } catch (IOException e) {
            ErrorUtil.logError(e);
        } finally {
            if (CommonHelper.isNotNull(writer)) {
                try {
                    writer.close();
                } catch (IOException e) {
                    ErrorUtil.logError(e);
                }
            }
        }
        return filePath;
    }

    public void shareFile(Context context, String type, String filePath, String dialogTitle, String shareMessage) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        File file = new File(filePath);
        if (file.exists()) {
            intent.setType(type);
            // The FileProvider authority is the package name plus ".fileprovider"; the provider
            // declared in the manifest has to use the same authority, or getUriForFile throws.
            // When the file does not exist, no share sheet is shown.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", file));
            intent.putExtra(Intent.EXTRA_SUBJECT, dialogTitle);
            intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            context.startActivity(Intent.createChooser(intent, "Share File"));
        } else {
            new StringBuilder().append("shareFileWithAndroid can not find following file path :").append(filePath);
        }
    }

    public File generateJsonFile(Context context, String inputJsonData, WaCareCore waCareCore, String nickName) {
        File jsonPath = context.getExternalFilesDir("Json");
        String fileName = buildFileName(inputJsonData);
        File jsonFile = null;
        try {
            // The File is returned only when writing succeeds; a failed write gives null. Its
            // content is only the nickName argument; inputJsonData is used only for the file name.
            jsonFile = new File(jsonPath, fileName + ".json");
            try (Writer writer = new BufferedWriter(new FileWriter(jsonFile))) {
                writer.write(nickName);
            }
        } catch (Exception e) {
            new StringBuilder().append("generateJsonFile: ").append(e);
            jsonFile = null;
        }
        return jsonFile;
    }

    /**
     * 過濾Tai資料
     */
    public List<FamilyStatusBallModel> filterStatusBalls(Context context, List<FamilyStatusBallModel> taiModelList) {
        // Sorts by priority from highest to lowest, then keeps only the visible balls, so the
        // order that updateFamilyItem stores is by priority. A null or empty input gives a new
        // empty list. Each element costs one LightSummaryDao lookup.
        return CommonHelper.isNotEmptyCollection(taiModelList)
                ? ListStream.of(taiModelList)
                .sorted(Comparator.comparing(FamilyStatusBallModel::getPriority).reversed())
                .filter(model -> isStatusBallVisible(context, model))
                .collect(Collectors.toList())
                : new ArrayList<>();
    }

    public GroupListProfile findGroupProfile(Context context, String familyId) {
        // Falls back to a new empty GroupListProfile, not null, when the group database instance
        // is not available.
        return Optional.ofNullable(FamilyGroupDataBase.Companion.getInstance(context))
                .map(FamilyGroupDataBase::getFamilyGroupDao)
                .map(dao -> findFamilyGroup(familyId, dao))
                .orElse(new GroupListProfile());
    }

    public void saveFamilyFriend(Context context, FamilyFriend familyFriend) {
        FamilyFriendDao familyFriendDao = FamilyFriendDataBase.getInstance(context).getFamilyFriendDao();
        WaCareCore waCareCore = (WaCareCore) context.getApplicationContext();
        // Only the record whose familyId is the current client's own id is saved; records for any
        // other id are ignored.
        boolean checkFamily = CommonHelper.isNotNull(familyFriend)
                && waCareCore.getClientModel().getClientID().equals(familyFriend.getFamilyId());

        if (!checkFamily) {
            return;
        }
        if (CommonHelper.isNotNull(familyFriendDao.findByFamilyId(familyFriend.getFamilyId()))) {
            // An existing row gets only the listed profile fields. Any other stored columns, such
            // as keys, keep their stored values; a new record is inserted whole.
            familyFriendDao.updateProfile(familyFriend.getFamilyId(), familyFriend.getNickname(),
                    familyFriend.getIsConcern(), familyFriend.getUserPicUri(),
                    familyFriend.getDevice(), familyFriend.getUpdateTime(),
                    familyFriend.getCreateTime(), familyFriend.getViewType(),
                    familyFriend.getIsFriendShip());
        } else {
            familyFriendDao.insert(familyFriend);
        }
    }

    public void checkIsFamily(FamilyFriend familyFriend, String userId, WaCareCore waCareCore, Context context, ClickCircleImageView civFamilyPic, PersonalInfoTextView civFamilyPicName) {
        if (waCareCore.isEmptyString(userId)) return;

        // The model is built before the request so that both views get the same nickname, picture
        // and id. A null friend gives empty strings.
        UserInfoModel userInfoListModelUserInfoList = new UserInfoModel();
        userInfoListModelUserInfoList.setUserNickName(Optional.ofNullable(familyFriend).map(FamilyFriend::getNickname).orElse(""));
        userInfoListModelUserInfoList.setUserId(userId);
        userInfoListModelUserInfoList.setUserPicUri(Optional.ofNullable(familyFriend).map(FamilyFriend::getUserPicUri).orElse(""));

        ApiObserver<HttpResult<JsonObject>> observer = new ApiObserver<HttpResult<JsonObject>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // showOfflineToastAndDispose receives the Disposable, so it can show the offline
                // notice and dispose the request when there is no network.
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<JsonObject> httpResult) {
                // Views change only when the status is positive and the payload has an "isFamily"
                // field. Either view may be null and is then skipped.
                if (httpResult.getStatus() > 0 && httpResult.getPayload().has("isFamily")) {
                    boolean isFamily = httpResult.getPayload().get("isFamily").getAsBoolean();
                    if (CommonHelper.isNotNull(civFamilyPic)) {
                        civFamilyPic.setIsFamily(isFamily);
                        civFamilyPic.setFamilyUserInfoModel(userInfoListModelUserInfoList);
                    }
                    if (CommonHelper.isNotNull(civFamilyPicName)) {
                        civFamilyPicName.setIsFamily(isFamily);
                        civFamilyPicName.setFamilyUserInfoModel(userInfoListModelUserInfoList);
                    }
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("getIsFamily onError: ").append(e);
            }
        };
        // Sends the current client id and the other user's id with true; the isFamily answer is
        // read from the response payload.
        FamilyService.getInstance().updateFamilyAlias(observer, waCareCore.getClientModel().getClientID(), userInfoListModelUserInfoList.getUserId(), true);
    }

    /**
     * Maps a two-digit hour to a period label: 5 to 10 morning, 11 to 15 noon, 16 to 20 night, and
     * 21 to 23 before sleep. Every other value, including 0 to 4, gets the not-set label. For
     * example, "07" parses to 7 and gives morning. Text that is not a number throws
     * NumberFormatException.
     */
    public String timeOfDayLabel(String date, Context context) {
        int hour = Integer.valueOf(date);
        if (hour >= 5 && hour <= 10) {
            return context.getString(R.string.familyChartAndShare_textView_morning);
        } else if (hour >= 11 && hour <= 15) {
            return context.getString(R.string.familyChartAndShare_textView_noon);
        } else if (hour >= 16 && hour <= 20) {
            return context.getString(R.string.familyChartAndShare_textView_night);
        } else if (hour >= 21 && hour <= 23) {
            return context.getString(R.string.familyChartAndShare_textView_beforeSleep);
        } else {
            return context.getString(R.string.familyChartAndShare_textView_nonSet);
        }
    }

    /**
     * Returns a level label and color for one code and level from statusBallJson. Levels 0 and
     * below get the "no level" string instead, but only when the application context is available;
     * otherwise the model stays empty.
     */
    public TaiStatusModel buildTaiStatus(@NotNull PhysiologicalLevelDao physiologicalLevelDao, @NotNull String physiologicalCode, int physiologicaLevel) {
        TaiStatusModel taiStatusModel = new TaiStatusModel();
        if (physiologicalLevelDao == null) return taiStatusModel;
        Context context = FacebookSdk.getApplicationContext();
        try {
            //Parsing
            JSONObject physiologicalCodeObj = new JSONObject(statusBallJson.getString(physiologicalCode));
            if (physiologicaLevel > 0) {
                JSONArray physiologicaLevelObject = new JSONArray(physiologicalCodeObj.getString(Integer.toString(physiologicaLevel)));
                JSONObject healthSubjectObj = new JSONObject(physiologicaLevelObject.getString(0));
                taiStatusModel.setDataLevelStr(healthSubjectObj.getString("physiologicaLevelValue"));
                taiStatusModel.setDataLevelColor(healthSubjectObj.getString("colorCode"));
                new CommonHelper().logMessage("===FamilyUtil", "healthSubjectObj:" + healthSubjectObj.toString(), 2);
            } else if (CommonHelper.isNotNull(context)) {
                taiStatusModel.setDataLevelStr(context.getString(R.string.familyChartAndShare_textView_levelnothing));
                // In this branch the color is a resolved color int written as decimal text, not
                // the color code text that the table gives in the other branch. Callers reading
                // dataLevelColor have to handle both forms.
                taiStatusModel.setDataLevelColor(String.valueOf(ContextCompat.getColor(context, R.color.waCareHealthNone)));
            }
            return taiStatusModel;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return taiStatusModel;
    }

    /**
     * Steps run in this order: friends whose ids no longer appear in the likes are deleted from
     * the database, each friend in the list is updated in memory from statusObj and the likes, and
     * then the whole list is written back with insertAll. Nothing happens when the friend list is
     * empty or statusObj is null.
     */
    public void updateTaiAndLikeFamily(Context context, JSONObject statusObj, List<String> uidList, List<FamilyLikesModel> familyLikesModelList, List<FamilyFriend> familyFriendList) {
        if (CommonHelper.isEmptyCollection(familyFriendList)) {
            return;
        }

        if (statusObj != null) {
            try {
                FamilyFriendDao familyFriendDao = FamilyFriendDataBase.getInstance(context).getFamilyFriendDao();
                removeStaleFriends(uidList, familyLikesModelList, familyFriendDao);
                ListStream.of(familyFriendList).forEach(item -> updateFamilyItem(familyLikesModelList, statusObj, context, item));
                if (CommonHelper.isNotEmptyCollection(familyFriendList)) {
                    familyFriendDao.insertAll(familyFriendList);
                }
            } catch (Exception e) {
                ErrorUtil.logExceptionWithTag("===FamilyUtil", "updateTaiAndLikeFamilyDaoItem", e);
            }
        }

    }

    /**
     * WaCareCore keeps the callback in a static setter, so the most recently registered instance
     * is the one that receives weather site results.
     */
    public void registerCallback() {
        WaCareCore.setWeatherSiteCallback(this);
    }

    /**
     * Turns each health record object into light summaries, one per key, with the key as light
     * type. For example, one object with keys A and B gives two summaries. Each summary then gets
     * its visible status from the server list, or defaults when the server list is empty, and is
     * saved locally.
     */
    public List<LightSummaryModel> buildLightSummaries(ArrayList<JsonObject> healthRecordDetailList, ArrayList<VisibleStatusModel> visibleStatusModelList, LightSummaryDao lightSummaryDao, Context context, WaCareCore waCareCore) {
        List<LightSummaryModel> lightSummaryModels = new ArrayList<>();
        if (CommonHelper.isNotEmptyCollection(healthRecordDetailList)) {
            for (JsonObject obj : healthRecordDetailList) {
                for (Map.Entry<String, JsonElement> healthType : obj.entrySet()) {
                    String type = healthType.getKey();

                    LightSummaryModel lightSummaryModel = new GsonBuilder().create().fromJson(healthType.getValue(), LightSummaryModel.class);
                    lightSummaryModel.setLightType(type);

                    lightSummaryModels.add(lightSummaryModel);
                }
            }
        }
        if (CommonHelper.isNotEmptyCollection(visibleStatusModelList)) {
            boolean needReset = false;
            Map<String, VisibleStatusModel> statusLightMap = new HashMap<>();
            for (VisibleStatusModel visibleStatusModel : visibleStatusModelList) {
                // The map is keyed by statusLight; if two statuses share a light, the later one
                // wins.
                statusLightMap.put(Optional.ofNullable(visibleStatusModel.getStatusLight()).get(), Optional.ofNullable(visibleStatusModel).get());
                if (waCareCore.isEmptyString(visibleStatusModel.getShareType()) || waCareCore.isNullBoolean(visibleStatusModel.getIsPick())
                        || waCareCore.isNullInteger(visibleStatusModel.getOrder())) {
                    needReset = true;
                }
            }
            // A count mismatch also forces a reset. For example, 5 summaries against 4 statuses
            // sends the visible status update even when every status is complete.
            needReset = lightSummaryModels.size() != visibleStatusModelList.size() ? true : needReset;
            ListStream.of(lightSummaryModels).forEach(healthRecord -> applyVisibleStatus(statusLightMap, waCareCore, lightSummaryDao, healthRecord));
            if (needReset) {
                updateStatusLight(lightSummaryDao, waCareCore.getClientModel().getClientID(), context);
            }
        } else {
            //first execute
            updateStatusLight(lightSummaryDao, waCareCore.getClientModel().getClientID(), context);
            ListStream.of(lightSummaryModels).forEach(healthRecord -> applyDefaultVisibleStatus(waCareCore, lightSummaryDao, healthRecord));
        }
        return lightSummaryModels;
    }

    /**
     * Adds up thirteen symptom fields and cuts the sum down to an int. A null model counts as 0
     * for every field. For example, fields summing to 6.7 give 6.
     */
    public int calcSymptomScore(ICTaiModel icta) {
        double a = Optional.ofNullable(icta).map(ICTaiModel::getPatientNauseaA).orElse(0.0);
        double b = Optional.ofNullable(icta).map(ICTaiModel::getPatientNauseaB).orElse(0.0);
        double c = Optional.ofNullable(icta).map(ICTaiModel::getPatientAppetite).orElse(0.0);
        double d = Optional.ofNullable(icta).map(ICTaiModel::getPatientInsomnia).orElse(0.0);
        double e = Optional.ofNullable(icta).map(ICTaiModel::getPatientPainA).orElse(0.0);
        double f = Optional.ofNullable(icta).map(ICTaiModel::getPatientPainB).orElse(0.0);
        double g = Optional.ofNullable(icta).map(ICTaiModel::getPatientTiredness).orElse(0.0);
        double h = Optional.ofNullable(icta).map(ICTaiModel::getPatientDefecation).orElse(0.0);
        double i = Optional.ofNullable(icta).map(ICTaiModel::getPatientConcentration).orElse(0.0);
        double j = Optional.ofNullable(icta).map(ICTaiModel::getPatientAppearance).orElse(0.0);
        double k = Optional.ofNullable(icta).map(ICTaiModel::getPatientBreath).orElse(0.0);
        double l = Optional.ofNullable(icta).map(ICTaiModel::getPatientCough).orElse(0.0);
        double m = Optional.ofNullable(icta).map(ICTaiModel::getPatientExpectation).orElse(0.0);
        return (int) (a + b + c + d + e + f + g + h + i + j + k + l + m);
    }

    /**
     * Merges each incoming friend with its stored row and returns the ids and merged profiles in
     * input order. Entries with a blank id are left out of both lists. The merged rows are written
     * to the database only when reset is true, so a call with false only builds the lists.
     */
    public FamilyUidListModel buildFamilyUidList(List<FamilyFriend> familyFriendList, int viewType, Context context, boolean reset) {
        List<String> familyUidList = new ArrayList<>();
        List<FamilyFriend> familyProfileList = new ArrayList<>();
        FamilyFriendDao familyFriendDao = FamilyFriendDataBase.getInstance(context).getFamilyFriendDao();
        ListStream.of(familyFriendList).forEach(familyFriend -> collectFamilyFriend(familyFriendDao, viewType, familyUidList, familyProfileList, familyFriend));
        if (CommonHelper.isNotEmptyCollection(familyProfileList) && reset) {
            familyFriendDao.insertAll(familyProfileList);
        }

        FamilyUidListModel familyUidListModel = new FamilyUidListModel();
        familyUidListModel.setFamilyProfileList(familyProfileList);
        familyUidListModel.setFamilyUidList(new ArrayList<>(familyUidList));
        return familyUidListModel;
    }

    /**
     * Stores the payload's JSON text as the physiological level table, updating the row when one
     * exists and inserting it otherwise. It does not refresh statusBallJson, and it returns the
     * input unchanged. Failures are logged and not rethrown.
     */
    public HttpResult<JsonObject> saveClientId(@NotNull Context context, @NotNull String nickname, @NotNull HttpResult<JsonObject> physiologicalResult) {
        try {
            NullChecks.requireNonNull(context);
            NullChecks.requireNonNull(nickname);
            NullChecks.requireNonNull(physiologicalResult);
            if (CommonHelper.isNotNull(physiologicalResult.getPayload())) {
                PhysiologicalLevelDao physiologicalLevelDao = new PhysiologicalLevelDao(context);
                int count = physiologicalLevelDao.count();
                if (count > 0) {
                    physiologicalLevelDao.update(String.valueOf(physiologicalResult.getPayload()));
                } else {
                    physiologicalLevelDao.insert(String.valueOf(physiologicalResult.getPayload()));
                }
            }

        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===FamilyUtil", "finishBeginnerMission", e);
        }
        return physiologicalResult;
    }

    public HttpResult<GetUserInfoResponseModel.PayLoad> buildUserInfoPayload(@NotNull Context context, @NotNull String clientId, @NotNull FamilyFriendDao familyFriendDao, @NotNull HttpResult<EncryptModel> encryptModelHttpResult) {
        HttpResult<GetUserInfoResponseModel.PayLoad> userInfoModel = new HttpResult<>();
        try {
            NullChecks.requireNonNull(context);
            NullChecks.requireNonNull(clientId);
            NullChecks.requireNonNull(familyFriendDao);
            NullChecks.requireNonNull(encryptModelHttpResult);

            WaCareCore waCareCore = (WaCareCore) context.getApplicationContext();
            // The payload is encrypted with the user's own key; after decryption its plain text is
            // parsed as the user info payload.
            GetUserInfoResponseModel.PayLoad payLoad = new Gson().fromJson(waCareCore.decryptWithOwnKey(encryptModelHttpResult.getPayload()).getPlainText(), GetUserInfoResponseModel.PayLoad.class);
            userInfoModel.setStatusCode(encryptModelHttpResult.getStatus());
            userInfoModel.setMessage(encryptModelHttpResult.getMessage());
            userInfoModel.setPayload(payLoad);


            // The stored contact for clientId then takes the decrypted nickname and picture. If
            // decryption or parsing fails, the returned result has no payload and the database is
            // not changed.
            familyFriendDao.updateContact(clientId,
                    userInfoModel.getPayload().getUserNickName(), userInfoModel.getPayload().getUserPicUri());
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===FamilyUtil", "finishBeginnerMission", e);
        }
        return userInfoModel;
    }

    public void bindHealthArticle(@NotNull TextView tvHealthNewsGoodTitle, @NotNull TextView tvHealthNewsGoodContent, @NotNull TextView tvHealthNewsGoodSource, @NotNull TextView ic_following, @NotNull HealthArticleModel model, @NotNull WaCareCore waCareCore, @NotNull Context context, int maxLines) {
        tvHealthNewsGoodTitle.setText((CharSequence) CommonHelper.ofString(model.getName()).orElse(""));
        // Hyperlinked content is rendered as HTML with every "<br>" removed; otherwise the plain
        // content is shown.
        if (waCareCore.isNotEmpty(model.getContentHyperLink()))
            waCareCore.setHtmlText(tvHealthNewsGoodContent, model.getContentHyperLink().replace("<br>", ""), context);
        else
            tvHealthNewsGoodContent.setText((CharSequence) CommonHelper.ofString(model.getContent()).orElse(""));
        // Linkify marks web URLs as links, and LinkMovementMethod makes them respond to taps. The
        // text is then limited to maxLines and ends with an ellipsis.
        Linkify.addLinks(tvHealthNewsGoodContent, Linkify.WEB_URLS);
        tvHealthNewsGoodContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvHealthNewsGoodContent.setMaxLines(maxLines);
        tvHealthNewsGoodContent.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        // The source view is cast to AppCompatTextView, so callers have to pass that type.
        CommonHelper.setHtmlText((AppCompatTextView) tvHealthNewsGoodSource, Optional.ofNullable(model).map(HealthArticleModel::getSource).orElse(""), true);
        CommonHelper.setVisibleFlag(ic_following, true);
        // The follow icon is always made visible, and tapping it opens the article's external URL.
        ic_following.setOnClickListener(view -> openHealthArticle(model, waCareCore, context, view));
    }

    /**
     * Fills one health list item from a result. Show type 3 means not granted, 1 means no data and
     * 2 means a value is shown. The type string picks exactly one formatter, which sets the value
     * texts, and the item passed in is returned. The category types come from waCareCore's
     * category model, and the others are compared with fixed strings.
     */
    public HealthItem buildHealthItem(Context context, HealthItem healthItem, TaiDataResultModel<ICTaiModel> taiDataResultModel, boolean isFromAdapter, String dateTime) {
        String nonActivatedPhysiologicalCode = taiDataResultModel.getPhysiologicalType();
        WaCareCore waCareCore = (WaCareCore) context.getApplicationContext();
        LightSummaryDao lightSummaryDao = new LightSummaryDao(context.getApplicationContext());
        LightSummaryModel lightSummaryModel = lightSummaryDao.findByLightType(nonActivatedPhysiologicalCode);
        healthItem.setHealthItemDisplayText(lightSummaryModel != null

                ? Optional.ofNullable(lightSummaryModel.getHead()).orElse("")
                : "");
        healthItem.setHealthItemType(nonActivatedPhysiologicalCode);
        healthItem.setHealthPhysiologicalCode(Optional.ofNullable(taiDataResultModel.getPhysiologicalCode()).orElse(nonActivatedPhysiologicalCode));
        // The NON_GRANT and NO_DATA markers are carried in the physiological code, while the item
        // type comes from the physiological type.
        boolean isNonGrant = "NON_GRANT".equals(taiDataResultModel.getPhysiologicalCode());
        boolean isNoData = "NO_DATA".equals(taiDataResultModel.getPhysiologicalCode());
        if (isNonGrant) {
            healthItem.setHealthShowType(3);
            return healthItem;
        }
        if (isNoData) {
            healthItem.setHealthShowType(1);
            healthItem.setHelathValue1("");
            healthItem.setHelathValue2("");
            return healthItem;
        }
        healthItem.setHealthShowType(2);
        healthItem.setHealthLevel(taiDataResultModel.getPhysiologicaLevel());
        boolean isTask = nonActivatedPhysiologicalCode.equals(waCareCore.getHealthStatusCateModel().getTaskType());
        boolean isActivitiesSummary = nonActivatedPhysiologicalCode.equals(waCareCore.getHealthStatusCateModel().getActivitiesSummaryType());
        boolean isICS = nonActivatedPhysiologicalCode.equals(waCareCore.getHealthStatusCateModel().getIcType());
        boolean isSleepSummary = nonActivatedPhysiologicalCode.equals(waCareCore.getHealthStatusCateModel().getSleepSummaryType());
        boolean isBloodPressure = nonActivatedPhysiologicalCode.equals(waCareCore.getHealthStatusCateModel().getBloodPressureType());
        boolean isBloodSugar = nonActivatedPhysiologicalCode.equals(waCareCore.getHealthStatusCateModel().getBloodSugarType());
        boolean isEmotion = nonActivatedPhysiologicalCode.equals(waCareCore.getHealthStatusCateModel().getEmotionType());
        boolean isAqi = nonActivatedPhysiologicalCode.equals(waCareCore.getHealthStatusCateModel().getAqiType());
        boolean isMedication = nonActivatedPhysiologicalCode.equals(waCareCore.getHealthStatusCateModel().getMedicineType());
        boolean isStroke = nonActivatedPhysiologicalCode.equals(waCareCore.getHealthStatusCateModel().getStrokeType());
        boolean isDailyReVisit = nonActivatedPhysiologicalCode.equals(waCareCore.getHealthStatusCateModel().getReturnVisitType());
        boolean isExam = nonActivatedPhysiologicalCode.equals("Exam");
        boolean isWeather = nonActivatedPhysiologicalCode.equals("Weather");
        boolean isNinetySixHour = nonActivatedPhysiologicalCode.equals("Chart");
        boolean isCancer = nonActivatedPhysiologicalCode.equals("Cancer");
        boolean isDrugMedicine = nonActivatedPhysiologicalCode.equals("TUNGHealth");
        boolean isDrugTreatment = nonActivatedPhysiologicalCode.equals("TUNGPersonal");
        boolean isCaregiverStatus = nonActivatedPhysiologicalCode.equals("Caregiver");
        boolean isPvt = nonActivatedPhysiologicalCode.equals("PVT");
        boolean isWeightV2 = nonActivatedPhysiologicalCode.equals("WeighLight");

        // Every formatter below runs only when the result has a physiologica value. An item with a
        // null value keeps show type 2 and its level, but no value texts are set.
        if (taiDataResultModel.getPhysiologicaValue() != null) {
            if (isTask) {
                double taskCount = Optional.ofNullable(taiDataResultModel).map(TaiDataResultModel::getPhysiologicaValue).map(ICTaiModel::getTask).orElse(0.0);
                healthItem.setSender(isFromAdapter);
                healthItem.setTask(taskCount);
                healthItem.setHelathValue1(context.getString(R.string.myHealthHistoryFragment_textView_missionHint));
                healthItem.setHelathValue2("");
            } else if (isActivitiesSummary) {
                // The distance uses two fixed decimals; for example, 1.5 becomes "1.50".
                String distance = String.valueOf(new DecimalFormat("0.00").format(taiDataResultModel.getPhysiologicaValue().getDistanceDetail()));
                healthItem.setHelathValue1(context.getString(R.string.familyChartAndShareMain_textView_distance, distance));
                healthItem.setHelathValue2(context.getString(R.string.familyChartAndShareMain_textView_step, taiDataResultModel.getPhysiologicaValue().getActivitiesSummary()));
            } else if (isICS) {
                if (taiDataResultModel.getPhysiologicaValue() != null) {
                    String painLevel = context.getString(R.string.familyChartAndShareMain_textView_icPain, taiDataResultModel.getPhysiologicaValue().getPainValue());
                    healthItem.setHelathValue1(painLevel);
                    String physiologicalLevel = context.getString(R.string.familyChartAndShareMain_textView_urgency, taiDataResultModel.getPhysiologicaValue().getUrgencyValue());
                    healthItem.setHelathValue2(physiologicalLevel);
                }
            } else if (isSleepSummary) {
                String minutesAsleep = waCareCore.formatMinutesDuration(taiDataResultModel.getPhysiologicaValue().getSleepSummaryDetail().getMinutesAsleep());
                healthItem.setHelathValue1(minutesAsleep);
            } else if (isBloodPressure) {
                // For example, 120 and 80 become "120 / 80 mmHg".
                String bloodSbpDbp = Integer.toString(taiDataResultModel.getPhysiologicaValue().getSystolicBloodPressure())
                        + " / "
                        + Integer.toString(taiDataResultModel.getPhysiologicaValue().getDiastolicBloodPressure())
                        + " mmHg";
                healthItem.setHelathValue1(bloodSbpDbp);
            } else if (isBloodSugar) {
                // An HbA1C code shows the exam value through the biochemistry string, with 0 when
                // it is absent; other codes show the blood sugar reading in mg / dL.
                String bloodSugar = (taiDataResultModel.getPhysiologicalCode() != null && taiDataResultModel.getPhysiologicalCode().equals("HbA1C"))
                        ? context.getString(R.string.familyChartAndShareMain_textView_biochemistry, String.valueOf(Optional.ofNullable(taiDataResultModel.getPhysiologicaValue()).map(ICTaiModel::getExamValue).orElse(0)))
                        : Integer.toString(taiDataResultModel.getPhysiologicaValue().getBloodSugar()) + " mg / dL ";
                healthItem.setHelathValue1(bloodSugar);
            } else if (isEmotion) {
                String creatorId = Optional.ofNullable(taiDataResultModel).map(TaiDataResultModel::getPhysiologicaValue).map(ICTaiModel::getCreatorId).orElse("");
                // The creator's nickname is looked up among the stored family friends. A blank id
                // or an id that is not found gives an empty name.
                String creatorName = CommonHelper.isNotBlank(creatorId) ? Optional.ofNullable(FamilyFriendDataBase.getInstance(context).getFamilyFriendDao()).map(dao -> findFamilyFriendById(creatorId, dao)).map(FamilyFriend::getNickname).orElse("") : "";
                healthItem.setDesigneeId(taiDataResultModel.getPhysiologicaValue().getCreatorId());
                healthItem.setAffectId(taiDataResultModel.getPhysiologicaValue().getRowKey());
                healthItem.setHelathValue1(creatorName);
                healthItem.setHelathValue2(taiDataResultModel.getPhysiologicaValue().getAffectContent());
            } else if (isAqi) {
                // The AQI is cut down to an int after a tab; for example, 57.8 shows as "AQI\t57".
                String aqi = "AQI\t" + (int) taiDataResultModel.getPhysiologicaValue().getAqi();
                healthItem.setHelathValue1(aqi);
            } else if (isMedication) {
                // The first value is the time-of-day label for the hour of the record time. The
                // second is the first list entry's medicine names, joined with "、" after stripping
                // the list brackets. For example, [A, B] becomes "A、 B", keeping the space that
                // followed the comma.
                String time = "";
                if (waCareCore.isNotEmpty(taiDataResultModel.getTime())) {
                    time = timeOfDayLabel(WaCareCore.convertDateFormat(taiDataResultModel.getTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH"), context);
                    healthItem.setHelathValue1(time);
                }
                if (taiDataResultModel.getPhysiologicaValue() != null
                        && taiDataResultModel.getPhysiologicaValue().getListData() != null
                        && taiDataResultModel.getPhysiologicaValue().getListData().size() > 0
                        && taiDataResultModel.getPhysiologicaValue().getListData().get(0).getMedicineNameList().size() > 0) {
                    String medicineName = taiDataResultModel.getPhysiologicaValue().getListData().get(0).getMedicineNameList().toString()
                            .replace("[", "")
                            .replace("]", "")
                            .replace(",", "、");
                    healthItem.setHelathValue2(medicineName);
                } else if (!time.equals(context.getString(R.string.familyChartAndShare_textView_nonSet))) {
                    healthItem.setHelathValue2(context.getString(R.string.familyChartAndShare_textView_nonSet));
                }
                // A second value equal to the not-set label forces level 0, so a medication with
                // no names shows no level color.
                if (healthItem.getHelathValue2().equals(context.getString(R.string.familyChartAndShare_textView_nonSet))) {
                    healthItem.setHealthLevel(0);
                } else {
                    healthItem.setHealthLevel(taiDataResultModel.getPhysiologicaLevel());
                }
            } else if (isStroke) {
                String stroke;
                // Level 100 maps to the emergency text, level 200 to the notice text, and every
                // other level to the none text.
                if (taiDataResultModel.getPhysiologicaLevel() == 100) {
                    stroke = context.getString(R.string.familyChartAndShareMain_textView_strokeEmergency);
                } else if (taiDataResultModel.getPhysiologicaLevel() == 200) {
                    stroke = context.getString(R.string.familyChartAndShareMain_textView_strokeNotice);
                } else {
                    stroke = context.getString(R.string.familyChartAndShareMain_textView_strokeNone);
                }
                healthItem.setHelathValue1(stroke);
            } else if (isDailyReVisit) {
                if (taiDataResultModel.getPhysiologicaValue() != null
                        && taiDataResultModel.getPhysiologicaValue().getListData() != null
                        && taiDataResultModel.getPhysiologicaValue().getListData().size() > 0) {
                    List<String> reVisitNameList = new ArrayList<>();
                    ListStream.of(taiDataResultModel.getPhysiologicaValue().getListData()).forEach(data -> addReVisitName(reVisitNameList, data));
                    if (reVisitNameList.size() > 0) {
                        String name = reVisitNameList.toString()
                                .replace("[", "")
                                .replace("]", "")
                                .replace(",", "、");
                        healthItem.setHelathValue2(name);
                    }
                    TaiListDataModel firstReVisit = taiDataResultModel.getPhysiologicaValue().getListData().get(0);
                    // Days are counted from the first list entry's return visit time to dateTime.
                    // Only a positive count sets the first value, so a visit on or before dateTime
                    // leaves it unset.
                    int size = firstReVisit.getReVisitModel() != null
                            ? waCareCore.countDaysBetween(firstReVisit.getReVisitModel().getReVisitTime(), "yyyy-MM-dd'T'HH:mm:ss", dateTime, "yyyy-MM-dd")
                            : 0;
                    if (size > 0) {
                        String nextVisit = context.getString(R.string.familyChartAndShareMain_textView_returnVisitCountDays, size);
                        healthItem.setHelathValue1(nextVisit);
                    }
                } else {
                    // A return visit type with no list data is shown as the no-data type.
                    healthItem.setHealthShowType(1);
                }
            } else if (isExam) {
                if (CommonHelper.isNull(taiDataResultModel.getPhysiologicaValue())
                        || CommonHelper.isEmptyCollection(taiDataResultModel.getPhysiologicaValue().getListData())) {
                    return healthItem;
                }

                ArrayList<TaiListDataModel> examList = taiDataResultModel.getPhysiologicaValue().getListData();
                if (CommonHelper.isEmptyCollection(examList)) {
                    return healthItem;
                }

                ExamDao examDao = ExamDataBase.getInstance(context).examDao();
                // Each exam row is completed from the local exam table and shown as "head value
                // unit"; rows are joined with ", ".
                String examPhysiologicalValue = ListStream.of(ListStream.of(ListStream.of(examList)
                        .map(item -> buildExam(examDao, item))
                        .collect(Collectors.toList()))
                        .map(exam -> formatExamText(exam))
                        .collect(Collectors.toList()))
                        .collect(Collectors.joining(", "));

                healthItem.setHelathValue1(examPhysiologicalValue);

            } else if (isWeather) {
                if (!CommonHelper.isNotNull(taiDataResultModel.getPhysiologicaValue())) {
                    return healthItem;
                }
                // Each weather indicator that is present adds its label in this fixed order, and
                // the labels are joined with "、". With no indicators the item is returned
                // unchanged.
                List<String> healthTextList = new ArrayList<>();
                if (CommonHelper.isNotNull(taiDataResultModel.getPhysiologicaValue().getAT())) {
                    healthTextList.add(context.getString(R.string.familyChartAndShareMain_textView_bodyTemperature));
                }
                if (CommonHelper.isNotNull(taiDataResultModel.getPhysiologicaValue().getPoP6h())) {
                    healthTextList.add(context.getString(R.string.familyChartAndShareMain_textView_rain));
                }
                if (CommonHelper.isNotNull(taiDataResultModel.getPhysiologicaValue().getTemperatureDifference())) {
                    healthTextList.add(context.getString(R.string.familyChartAndShareMain_textView_temperatureDefference));
                }
                if (CommonHelper.isNotNull(taiDataResultModel.getPhysiologicaValue().getUVI())) {
                    healthTextList.add(context.getString(R.string.familyChartAndShareMain_textView_UV));
                }
                if (CommonHelper.isNotNull(taiDataResultModel.getPhysiologicaValue().getHUMD())) {
                    healthTextList.add(context.getString(R.string.familyChartAndShareMain_textView_humidity));
                }
                if (CommonHelper.isNotNull(taiDataResultModel.getPhysiologicaValue().getTEMP())) {
                    healthTextList.add(context.getString(R.string.familyChartAndShareMain_textView_temperature));
                }
                if (!CommonHelper.isNotEmptyCollection(healthTextList)) {
                    return healthItem;
                }

                String abnormalWeather =
                        ListStream.of(healthTextList)
                                .collect(Collectors.joining("、"));

                healthItem.setHelathValue1(abnormalWeather);
            } else if (isNinetySixHour) {
                if (!CommonHelper.isNotNull(taiDataResultModel.getPhysiologicaValue())) {
                    return healthItem;
                }
                // Shows the record date, or today's date when the time is absent, and then
                // "hospital：name" from the value.
                String dateNewsDueTime = WaCareCore.convertDateFormat(Optional.ofNullable(taiDataResultModel).map(TaiDataResultModel::getTime).orElse(WaCareCore.getFormattedNow("yyyy-MM-dd'T'HH:mm:ss")), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
                String newsCounty = Optional.ofNullable(taiDataResultModel.getPhysiologicaValue()).map(ICTaiModel::getHospName).orElse("");
                String newsHeadline = Optional.ofNullable(taiDataResultModel.getPhysiologicaValue()).map(ICTaiModel::getIcdName).orElse("");
                healthItem.setHelathValue1(dateNewsDueTime);
                healthItem.setHelathValue2(newsCounty + "：" + newsHeadline);
            } else if (isCancer) {
                if (!CommonHelper.isNotNull(taiDataResultModel.getPhysiologicaValue())
                        || !CommonHelper.isNotEmptyCollection(taiDataResultModel.getPhysiologicaValue().getListData())) {
                    return healthItem;
                }
                String dateNewsDueTime = WaCareCore.convertDateFormat(Optional.ofNullable(taiDataResultModel).map(TaiDataResultModel::getTime).orElse(WaCareCore.getFormattedNow("yyyy-MM-dd'T'HH:mm:ss")), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");

                // This type and the next one both show the record date and the list's table names
                // joined with "、".
                String newsList = ListStream.of(taiDataResultModel.getPhysiologicaValue().getListData())
                        .map(TaiListDataModel::getTalbeBexName)
                        .collect(Collectors.joining("、"));

                healthItem.setHelathValue1(dateNewsDueTime);
                healthItem.setHelathValue2(newsList);
            } else if (isDrugMedicine) {
                if (!CommonHelper.isNotNull(taiDataResultModel.getPhysiologicaValue())
                        || !CommonHelper.isNotEmptyCollection(taiDataResultModel.getPhysiologicaValue().getListData())) {
                    return healthItem;
                }
                String dateNewsDueTime = WaCareCore.convertDateFormat(Optional.ofNullable(taiDataResultModel).map(TaiDataResultModel::getTime).orElse(WaCareCore.getFormattedNow("yyyy-MM-dd'T'HH:mm:ss")), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");

                String newsList = ListStream.of(taiDataResultModel.getPhysiologicaValue().getListData())
                        .map(TaiListDataModel::getTalbeBexName)
                        .collect(Collectors.joining("、"));

                healthItem.setHelathValue1(dateNewsDueTime);
                healthItem.setHelathValue2(newsList);
            } else if (isDrugTreatment) {
                if (!CommonHelper.isNotNull(taiDataResultModel.getPhysiologicaValue())
                        || !CommonHelper.isNotEmptyCollection(taiDataResultModel.getPhysiologicaValue().getListData())) {
                    return healthItem;
                }

                // Each list entry's symptom id becomes a label through getCancerSideLabel.
                String newsList = ListStream.of(taiDataResultModel.getPhysiologicaValue().getListData())
                        .map(model -> getSymptomName(waCareCore, model))
                        .collect(Collectors.joining("、"));

                healthItem.setHelathValue2(newsList);

            } else if (isCaregiverStatus) {
                if (!CommonHelper.isNotNull(taiDataResultModel.getPhysiologicaValue())) {
                    return healthItem;
                }
                // The score is calcSymptomScore of the value.
                String caregiverScoreText = context.getString(R.string.careDaily_textview_symptomAssessment, calcSymptomScore(taiDataResultModel.getPhysiologicaValue()));
                healthItem.setHelathValue1(caregiverScoreText);
            } else if (isPvt) {
                // Any level above 0 counts as completed for the day.
                boolean isComplete = taiDataResultModel.getPhysiologicaLevel() > 0;
                String uncompleteToast = context.getString(R.string.pvtTesting_textView_notYetCompleted);
                healthItem.setHelathValue1(isComplete ? context.getString(R.string.pvtTesting_textView_completedDaily) : uncompleteToast);
            } else if (isWeightV2) {
                // The labels are fixed text, not resources, so this line does not follow the app's
                // language setting.
                String weightText = "體重：" + taiDataResultModel.getPhysiologicaValue().getWeigh()
                        + "  /  腰圍：" + taiDataResultModel.getPhysiologicaValue().getWaistline();
                healthItem.setHelathValue1(weightText);
            }
        }
        return healthItem;
    }

    public void initBeginnerMissions(TaskListView taskListView, WaCareCore waCareCore, Context context) {
        BeginnerMissionDao beginnerMissionDao = new BeginnerMissionDao(context);
        int isBeginnerMissionExist = beginnerMissionDao.countByFamilyId(waCareCore.getClientModel().getClientID());
        // Missions are prepared only when this client has no mission rows yet; they are loaded
        // whenever a task view is there to show them.
        if (isBeginnerMissionExist == 0) {
            waCareCore.getBeginnerMissionInfo(context);
        }
        loadBeginnerMission(taskListView, context, waCareCore);
    }

    public void saveEmergencyContact(Context context, GetEmergencyContactResponseModel.PayLoad.EmergencyInfo emergencyInfo) {
        EmergencyCardDao emergencyCardDao = new EmergencyCardDao(context);
        int count = emergencyCardDao.count();
        // An existing row is updated only when the count is positive and loadInfo returns
        // something; every other case inserts.
        boolean isExist = count > 0 && emergencyCardDao.loadInfo() != null;
        if (isExist) {
            emergencyCardDao.update(emergencyInfo);
        } else {
            emergencyCardDao.insert(emergencyInfo);
        }
    }

    /**
     * Merges the incoming group profile into the stored one field by field: a blank, null or empty
     * incoming value keeps the stored value. For example, an incoming group name of "" keeps the
     * stored name. When no row exists, the incoming profile is inserted as it is; a blank group id
     * saves nothing.
     */
    public void updateGroupProfile(Context context, GroupListProfile profile) {
        if (CommonHelper.isNotNull(profile) && CommonHelper.isNotBlank(profile.getFamilyGroupId())) {
            FamilyGroupDataBase familyGroupDataBase = FamilyGroupDataBase.Companion.getInstance(context);
            if (familyGroupDataBase != null) {
                GroupProfileStore groupProfileStore = familyGroupDataBase.getFamilyGroupDao();
                if (groupProfileStore != null) {
                    GroupListProfile storedProfile = groupProfileStore.findProfile(profile.getFamilyGroupId());
                    if (CommonHelper.isNotNull(storedProfile)) {
                        storedProfile.setCateBarTitle(CommonHelper.isBlank(profile.getCateBarTitle()) ? storedProfile.getCateBarTitle() : profile.getCateBarTitle());
                        storedProfile.setCheck(CommonHelper.isNull(profile.isCheck()) ? storedProfile.isCheck() : profile.isCheck());
                        storedProfile.setCreateTime(CommonHelper.isBlank(profile.getCreateTime()) ? storedProfile.getCreateTime() : profile.getCreateTime());
                        storedProfile.setFamilyStatus(CommonHelper.isBlank(profile.getFamilyStatus()) ? storedProfile.getFamilyStatus() : profile.getFamilyStatus());
                        storedProfile.setGroupName(CommonHelper.isBlank(profile.getGroupName()) ? storedProfile.getGroupName() : profile.getGroupName());
                        storedProfile.setGroupPrivateEccKey(CommonHelper.isBlank(profile.getGroupPrivateEccKey()) ? storedProfile.getGroupPrivateEccKey() : profile.getGroupPrivateEccKey());
                        storedProfile.setGroupPrivateRsaKey(CommonHelper.isBlank(profile.getGroupPrivateRsaKey()) ? storedProfile.getGroupPrivateRsaKey() : profile.getGroupPrivateRsaKey());
                        storedProfile.setGroupPublicEccKey(CommonHelper.isBlank(profile.getGroupPublicEccKey()) ? storedProfile.getGroupPublicEccKey() : profile.getGroupPublicEccKey());
                        storedProfile.setGroupPublicRsaKey(CommonHelper.isBlank(profile.getGroupPublicRsaKey()) ? storedProfile.getGroupPublicRsaKey() : profile.getGroupPublicRsaKey());
                        storedProfile.setInviterId(CommonHelper.isBlank(profile.getInviterId()) ? storedProfile.getInviterId() : profile.getInviterId());
                        storedProfile.setKey(CommonHelper.isBlank(profile.getKey()) ? storedProfile.getKey() : profile.getKey());
                        storedProfile.setM_memberCounts(CommonHelper.isBlank(profile.getM_memberCounts()) ? storedProfile.getM_memberCounts() : profile.getM_memberCounts());
                        storedProfile.setNotify(CommonHelper.isNull(profile.isNotify()) ? storedProfile.isNotify() : profile.isNotify());
                        storedProfile.setUserId(CommonHelper.isBlank(profile.getUserId()) ? storedProfile.getUserId() : profile.getUserId());
                        storedProfile.setUserInfoModelList(CommonHelper.isEmptyCollection(profile.getUserInfoModelList()) ? storedProfile.getUserInfoModelList() : profile.getUserInfoModelList());
                        storedProfile.setViewType(CommonHelper.isNull(profile.getViewType()) ? storedProfile.getViewType() : profile.getViewType());

                        groupProfileStore.update(storedProfile);
                    } else {
                        groupProfileStore.insert(profile);
                    }
                }
            }

        } else {
            new StringBuilder().append("no Group Id: ").append(profile);
        }
    }

    /**
     * Upserts by light type: update when a row with this type exists, insert otherwise.
     */
    public void saveLightSummary(LightSummaryDao lightSummaryDao, LightSummaryModel lightSummaryModel) {
        if(lightSummaryDao.existsByLightType(lightSummaryModel.getLightType())){
            lightSummaryDao.update(lightSummaryModel);
        }else{
            lightSummaryDao.insert(lightSummaryModel);
        }
    }

    public void saveHomeBeginnerMission(Context context, HomeBeginnerMissionModel model) {
        BeginnerMissionDao beginnerMissionDao = new BeginnerMissionDao(context);
        // Passes the model's own task id, finish flag and update time to markFinished.
        beginnerMissionDao.markFinished(model.getTaskId(),model.getIsFinish(),model.getUpdateTime());
    }

    public void saveQrCodeItem(Context context, QRcodeItem qRcodeItem) {
        QrCodeDao qrCodeDao = new QrCodeDao(context);
        // Upserts by the item's uid, using it as the family id key.
        if(qrCodeDao.existsByFamilyId(qRcodeItem.getUid())){
            qrCodeDao.update(qRcodeItem);
        }else{
            qrCodeDao.insert(qRcodeItem);
        }
    }

    public void saveVisibleStatus(LightSummaryDao lightSummaryDao, VisibleStatusModel visibleStatusModel) {
        lightSummaryDao.updateVisibleStatus(visibleStatusModel);
    }

    /**
     * Builds the current user's own friend record from the client model, including key strings and
     * the device's default time zone id. A null waCareCore falls back to the WaCareCore singleton.
     */
    public FamilyFriend buildMyFamilyFriend(WaCareCore waCareCore) {
        if (CommonHelper.isNull(waCareCore)) {
            waCareCore = WaCareCore.getInstance();
        }
        FamilyFriend friend = new FamilyFriend();
        friend.setViewType(waCareCore.getFamilyTypeModel().getMyInfo());
        friend.setFamilyId(waCareCore.getClientModel().getClientID());
        friend.setNickname(waCareCore.getClientModel().getClientName());
        friend.setUserPicUri(waCareCore.getClientModel().getUserPicUri());
        friend.setDevice(waCareCore.getClientModel().getDevice());
        friend.setFamilyPrivateRsaKey(waCareCore.getClientModel().getMyPrivateStrKey());
        friend.setFamilyPublicRsaKey(waCareCore.getClientModel().getMyPublicStrKey());
        friend.setFamilyPrivateEccKey(waCareCore.getClientModel().getMyEccPrivateStrKey());
        friend.setFamilyPublicEccKey(waCareCore.getClientModel().getMyEccPublicStrKey());
        friend.setTimeZone(TimeZone.getDefault().getID());
        friend.setIsFriendShip(true);
        return friend;
    }

    public HomeBeginnerMissionModel getBeginnerMission(Context context, int missionIndex) {
        // missionIndex is a position in the beginner mission id array and must be within its
        // bounds; the row is then looked up by that id.
        String beginnerMissionId = context.getResources().getStringArray(R.array.familyMissionMain_textView_beginnerMissionID)[missionIndex];
        BeginnerMissionDao beginnerMissionDao = new BeginnerMissionDao(context);
        return beginnerMissionDao.findByMissionId(beginnerMissionId);
    }

    /**
     * Appends "_" and a yyyyMMdd_HHmmss timestamp formatted with Locale.US, so the digits stay
     * ASCII whatever the device locale is. For example, "report" gives "report_" followed by eight
     * digits, "_" and six digits. Two names built for the same input in the same second are equal,
     * which matters for the JSON and PDF files that use the name directly.
     */
    private static String buildFileName(String name) {
        return name + "_" + new java.text.SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.US).format(new java.util.Date());
    }

    /**
     * Only builds the path; no file is created. extension has to include its dot, for example
     * ".pdf".
     */
    public File buildPdfFile(Context context, String clientId, WaCareCore waCareCore, String extension) {
        File path = context.getExternalFilesDir("PDF");
        String fileName = buildFileName(clientId);
        File pdfFile = new File(path, fileName + extension);
        return pdfFile;
    }

    /**
     * Runs the whole update, database write and network post, on a BackgroundExecutor, and a new
     * executor object is made for each call.
     */
    public void startNoviceTaskUpdate(Context context, WaCareCore waCareCore) {
        Runnable runnableTask = () -> updateNoviceTasks(context, waCareCore);
        BackgroundExecutor backgroundExecutor = new BackgroundExecutor();
        backgroundExecutor.getExecutor().execute(runnableTask);
    }

    public void loadUserInfo(Context context, WaCareCore waCareCore, String userId, TextView nameView, ImageView picView) {
        ArrayList<String> userIdList = new ArrayList<>();
        userIdList.add(userId);
        ApiObserver<HttpResult<UserInfoListModel>> observer = new ApiObserver<HttpResult<UserInfoListModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<UserInfoListModel> httpResult) {
                // Only the first user in the response is used; an empty or null list leaves both
                // views unchanged, and errors are ignored.
                if (httpResult.getPayload() != null && httpResult.getPayload().getUserInfoList() != null
                        && httpResult.getPayload().getUserInfoList().size() > 0) {
                    WaCareCore.loadImageWithGlide(context, httpResult.getPayload().getUserInfoList().get(0).getUserPicUri(), picView, null);
                    nameView.setText(httpResult.getPayload().getUserInfoList().get(0).getUserNickName());
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        };
        UserInfoRepository.getInstance().fetchFamilyByList(observer, userIdList, false);
    }

    public void completeBeginnerMission(Context context, WaCareCore waCareCore, int missionIndex) {
        // The local row is written before the server is told, using the model loaded for this
        // mission index.
        HomeBeginnerMissionModel model = getBeginnerMission(context, missionIndex);
        saveHomeBeginnerMission(context, model);
        new FamilyMissionApi(context, waCareCore).postTourMission(model.getTaskId(), waCareCore.getClientModel().getClientID());
    }

    /**
     * Marks every beginner mission as finished, both locally and on the server. For ids A and B,
     * the local update gets "'A','B'" with the current time, and the server gets "A,B". Because
     * commas are turned into quoted separators, ids must not contain commas.
     */
    private void updateNoviceTasks(Context context, WaCareCore waCareCore) {
        ArrayList<String> beginnerMissionIDArray = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.familyMissionMain_textView_beginnerMissionID)));
        BeginnerMissionDao beginnerMissionDao = new BeginnerMissionDao(context);
        String updatedMissionString = ListStream.of(beginnerMissionIDArray).collect(Collectors.joining(","));
        String toBeUpdatedMissionId = "'" + updatedMissionString.replace(",", "','") + "'";
        beginnerMissionDao.finishMissions(toBeUpdatedMissionId, waCareCore.formatNowWithPattern("yyyy-MM-dd'T'HH:mm:ss"));
        new StringBuilder().append("selectAndUpdateAllNoviceTaskSQLite: ").append(updatedMissionString);

        //update novice task
        FamilyMissionApi noviceTaskUpdater = new FamilyMissionApi(context, waCareCore);
        noviceTaskUpdater.postTourMission(updatedMissionString, waCareCore.getClientModel().getClientID());
    }

    private boolean isStatusBallVisible(Context context, FamilyStatusBallModel series) {
        // A ball is shown only when its code is neither INVISIBLE nor NON_GRANT and a light
        // summary exists for its type.
        return !"INVISIBLE".equals(series.getPhysiologicalCode()) && !"NON_GRANT".equals(series.getPhysiologicalCode()) && new LightSummaryDao(context.getApplicationContext()).existsByLightType(series.getPhysiologicalType());
    }

    private static boolean isLikeFromUser(String uid, FamilyLikesModel familyLikesModel) {
        // A null like model or null user id compares as "", which matches only an empty uid.
        return Optional.ofNullable(familyLikesModel).map(FamilyLikesModel::getUserId).orElse("").equals(uid);
    }

    private static GroupListProfile findFamilyGroup(String groupId, GroupProfileStore dao) {
        return dao.findProfile(groupId);
    }

    private void updateFamilyItem(List<FamilyLikesModel> familyLikesModelList, JSONObject jTaiEntryResult, Context context, FamilyFriend item) {
        try {
            String uid = Optional.ofNullable(item).map(FamilyFriend::getFamilyId).orElse("");
            // Takes the first like entry for this friend, or a new empty model when there is none.
            FamilyLikesModel lt = ListStream.of(familyLikesModelList)
                    .filter(likeModel -> isLikeFromUser(uid, likeModel))
                    .findFirst()
                    .orElse(new FamilyLikesModel());
            int like = lt.getLikeSum();
            // Friends with no entry in the status result keep their previous balls, total and like
            // count.
            if (jTaiEntryResult.has(uid)) {
                JSONObject jsonObject = jTaiEntryResult.getJSONObject(uid);
                Iterator<String> keys = jsonObject.keys();
                int familyPhysiologicalTotal = 0;
                List<FamilyStatusBallModel> statusBallModelList = new ArrayList<>();
                while (keys.hasNext()) {
                    String type = keys.next();
                    if (CommonHelper.isNotNull(jsonObject.getJSONObject(type))) {
                        FamilyStatusBallModel model = new FamilyStatusBallModel();
                        model = new Gson().fromJson(jsonObject.getJSONObject(type).toString(), FamilyStatusBallModel.class);

                        model.setPhysiologicalType(type);
                        String code = model.getPhysiologicalCode();
                        int level = model.getPhysiologicaLevel();
                        // Codes that mark no data, no grant or invisible get priority 0. Other
                        // codes take their priority from statusBallJson through getJsonInt with
                        // the code and level. The sum of the priorities is stored as the friend's
                        // total; for example, priorities 3 and 0 give a total of 3.
                        int priority = !CommonHelper.isBlank(code) && !code.equals("NO_DATA") && !code.equals("NON_GRANT") && !code.equals("INVISIBLE")
                                ? CommonHelper.getJsonInt(statusBallJson, code, level)
                                : 0;

                        model.setPriority(priority);
                        familyPhysiologicalTotal += priority;
                        statusBallModelList.add(model);
                    }
                }

                // The stored list is sorted by priority and filtered for visibility, while the raw
                // JSON for this friend is kept in full.
                item.setStatusBallModelList(filterStatusBalls(context, statusBallModelList));
                item.setStatusBallObject(jTaiEntryResult.getJSONObject(uid));
                item.setLikeCount(like);
                item.setTotalTaiPhysiologicalLevel(familyPhysiologicalTotal);
            }
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===FamilyUtil", "updateTaiAndLikeFamilyDaoItem", e);
        }
    }

    private void removeStaleFriends(List<String> uidList, List<FamilyLikesModel> familyLikesModelList, FamilyFriendDao familyFriendDao) {
        if (CommonHelper.isEmptyCollection(uidList) || CommonHelper.isEmptyCollection(familyLikesModelList) || CommonHelper.isNull(familyFriendDao)) {
            return;
        }
        // Deletion runs only when both lists are non-empty and their sizes differ; equal sizes are
        // taken to mean nothing changed.
        if (uidList.size() == familyLikesModelList.size()) {
            return;
        }

        Set<String> currentUserIds = ListStream.of(familyLikesModelList)
                .map(FamilyLikesModel::getUserId)
                .collect(java.util.stream.Collectors.toSet());

        // Each uid that has no like entry is deleted from the friend table. For example, uids u1,
        // u2 and u3 with likes for u1 and u3 delete u2. The collected list is discarded; the
        // deletes happen as each uid passes through map.
        ListStream.of(uidList)
                .filter(f -> notContains(currentUserIds, f))
                .map(f -> removeFriendId(familyFriendDao, f))
                .collect(Collectors.toList());
    }

    private static boolean notContains(Set<String> currentUserIds, String f) {
        return !currentUserIds.contains(f);
    }

    private static String removeFriendId(FamilyFriendDao familyFriendDao, String f) {
        familyFriendDao.deleteByFamilyId(f);
        return f;
    }

    private static FamilyFriend findFamilyFriend(String familyId, FamilyFriendDao familyFriendDao) {
        return familyFriendDao.findByFamilyId(familyId);
    }

    private static void collectFamilyFriend(FamilyFriendDao familyFriendDao, int viewType, List<String> familyUidList, List<FamilyFriend> familyProfileList, FamilyFriend familyFriend) {
        String familyId = Optional.ofNullable(familyFriend).map(FamilyFriend::getFamilyId).orElse("");
        if (!CommonHelper.isNotBlank(familyId)) {
            return;
        }
        // Starts from the stored row when there is one, so fields not copied below, such as keys,
        // keep their stored values.
        FamilyFriend familyFriendEntity = Optional.ofNullable(familyFriendDao)
                .map(familyDao -> findFamilyFriend(familyId, familyDao))
                .orElse(new FamilyFriend());

        familyFriendEntity.setFamilyId(familyId);
        familyFriendEntity.setNickname(familyFriend.getNickname());
        familyFriendEntity.setIsConcern(familyFriend.getIsConcern());
        familyFriendEntity.setIsLiked(familyFriend.getIsLiked());
        familyFriendEntity.setUserPicUri(familyFriend.getUserPicUri());
        familyFriendEntity.setDevice(familyFriend.getDevice());
        familyFriendEntity.setViewType(viewType);
        // Only view type 4 marks the record as a friendship.
        familyFriendEntity.setIsFriendShip(viewType == 4);
        // A null incoming time zone falls back to the device's default time zone id.
        familyFriendEntity.setTimeZone(Optional.ofNullable(familyFriend).map(FamilyFriend::getTimeZone).orElse(TimeZone.getDefault().getID()));

        familyUidList.add(familyFriend.getFamilyId());
        familyProfileList.add(familyFriendEntity);
    }

    private static void openHealthArticle(HealthArticleModel model, WaCareCore waCareCore, Context context, View v) {
        String dataDetailUrlString = Optional.ofNullable(model).map(HealthArticleModel::getExternalUrl).orElse("");
        if (waCareCore.isNotEmpty(dataDetailUrlString)) {
            //report healthNewsArticle
            DataUploader dataUploader = new DataUploader();
            // The URL is reported before the browser opens, so it is reported even when no app can
            // open it.
            dataUploader.uploadVideoState(dataDetailUrlString, null, null, null, waCareCore.getHealthStatusCateModel().getHealthNewsArticle());

            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(dataDetailUrlString));
                context.startActivity(browserIntent);
            } catch (ActivityNotFoundException e) {
                e.getMessage();
            }
        }
    }

    private static FamilyFriend findFamilyFriendById(String creatorId, FamilyFriendDao dao) {
        return dao.findByFamilyId(creatorId);
    }

    private static void addReVisitName(List<String> reVisitNameList, TaiListDataModel data) {
        if (data.getReVisitModel() != null) {
            reVisitNameList.add(data.getReVisitModel().getName());
        }
    }

    private static Exam buildExam(ExamDao examDao, TaiListDataModel item) {
        Exam entity = new Exam();
        // Every field starts from a safe string, so a row with no stored exam still formats
        // without nulls.
        entity.setExamId(CommonHelper.toSafeString(item.getExamId()));
        entity.setExamValue(CommonHelper.toSafeString(item.getExamValue()));
        entity.setExamLevel(CommonHelper.normalizeValue(item.getLevel()));
        entity.setHead("");
        entity.setContent("");
        entity.setUnitType("");

        if (CommonHelper.isNull(item) || CommonHelper.isBlank(entity.getExamId())) {
            return entity;
        }

        Exam exam = examDao.findByExamId(item.getExamId());
        if (CommonHelper.isNull(exam)) {
            return entity;
        }

        // A blank stored head falls back to the exam id. The unit is set only in this path.
        String safeHead = CommonHelper.isBlank(exam.getHead()) ? exam.getExamId() : exam.getHead();
        entity.setHead(CommonHelper.toSafeString(safeHead));
        entity.setContent(CommonHelper.toSafeString(exam.getContent()));
        entity.setUnitType(CommonHelper.toSafeString(exam.getUnitType()));
        entity.setUnit(CommonHelper.toSafeString(exam.getUnit()));
        return entity;
    }

    private static String formatExamText(Exam exam) {
        // Joins head, value and unit with single spaces; for example, head H, value 5 and unit u
        // give "H 5 u".
        return CommonHelper.toSafeString(exam.getHead()) + " " +
                CommonHelper.normalizeValue(exam.getExamValue()) + " " +
                CommonHelper.toSafeString(exam.getUnit());
    }

    private static String getSymptomName(WaCareCore waCareCore, TaiListDataModel model) {
        return waCareCore.getCancerSideLabel(model.getSymptomId());
    }

    private static SiteLocationModel setCountryLanguage(String country, String language, SiteLocationModel site) {
        site.setCountry(country);
        site.setLanguage(language);
        return site;
    }

    private static stream.ListStream buildSiteLocations(String country, Map.Entry languageEntry) {
        String key = (String) languageEntry.getKey();
        // Stamps every site in one language group with that group's country and language key.
        return ListStream.of((Iterable<SiteLocationModel>) languageEntry.getValue()).map(site -> setCountryLanguage(country, key, site));
    }

    private static stream.ListStream buildWeatherSiteLocations(Map.Entry countryEntry) {
        String country = (String) countryEntry.getKey();
        return ListStream.of((((WeatherSiteModel) countryEntry.getValue()).getWeatherSiteList()))
                .flatMap(languageEntry -> buildSiteLocations(country, languageEntry));
    }

    /**
     * The map goes from country to a model holding language-keyed site lists. Flattening it gives
     * one list of sites, each tagged with its country and language, which is inserted in one call.
     * An empty result writes nothing.
     */
    private static void saveWeatherSites(Map<String, WeatherSiteModel> map) {
        List<SiteLocationModel> siteLocationModelList = (List<SiteLocationModel>) ListStream.of(map)
                .flatMap(countryEntry -> buildWeatherSiteLocations(countryEntry))
                .collect(Collectors.toList());

        if (CommonHelper.isNotEmptyCollection(siteLocationModelList)) {
            WeatherSiteDataBase weatherSiteDataBase = WeatherSiteDataBase.getInstance(FacebookSdk.getApplicationContext());
            weatherSiteDataBase.getSiteLocationDao().insertAll(siteLocationModelList);
        }
    }

    @Override
    public void onSuccess(Map<String, WeatherSiteModel> map) {
        // Saving runs on a background executor, so the database insert stays off the thread that
        // delivers the callback.
        Runnable runnableTask = () -> saveWeatherSites(map);
        BackgroundExecutor backgroundExecutor = new BackgroundExecutor();
        backgroundExecutor.getExecutor().execute(runnableTask);
    }

    @Override
    public void onWeatherSiteError(Exception e) {
        new StringBuilder().append("Failed: ").append(e.getMessage());

    }

    public void setNoLevelView(Context context, TextView statusType) {
        statusType.setText(context.getString(R.string.familyChartAndShare_textView_levelnothing));
        statusType.setBackgroundResource(R.drawable.bg_gray_rounded);
    }

    /**
     * Styles one status view from the level table and returns the color used. Blank codes and the
     * NO_DATA, NON_GRANT and INVISIBLE markers, levels of 0 or below, and table parse errors all
     * give the empty style and the fixed "#DCDDDD". The return forms differ: a looked-up color is
     * passed through Gson toJson, so the returned text is wrapped in double quotes, while the
     * fixed value is not.
     */
    public String setStatusBallStyle(Context context, String physiologicalCode, int physiologicaLevel, TextView txtview_familyList_status, boolean changeTextColor) {
        WaCareCore waCareCore = (WaCareCore) context.getApplicationContext();

        try {
            //Attemp no data show
            boolean physiologicaNoData = CommonHelper.isBlank(physiologicalCode)
                    || physiologicalCode.equals("NO_DATA")
                    || physiologicalCode.equals("NON_GRANT")
                    || physiologicalCode.equals("INVISIBLE");

            if (physiologicaNoData) {
                setEmptyStatusView(context, txtview_familyList_status, changeTextColor);
                return "#DCDDDD";
            }
            //Parsing
            JSONObject jsStatusItem = new JSONObject(statusBallJson.getString(physiologicalCode));

            if (physiologicaLevel > 0) {
                JSONArray itemObject = new JSONArray(jsStatusItem.getString(Integer.toString(physiologicaLevel)));
                JSONObject healthSubjectObj = new JSONObject(itemObject.getString(0));

                txtview_familyList_status.setBackgroundResource(R.drawable.bg_gray_rounded);
                txtview_familyList_status.setText(R.string.nothing);
                // mutate gives this view its own drawable state, so changing its fill and stroke
                // does not alter the shared rounded drawable used by other views.
                final Drawable myDrawable = context.getDrawable(R.drawable.default_rounded).mutate();
                GradientDrawable drawable = (GradientDrawable) myDrawable;
                txtview_familyList_status.setText(healthSubjectObj.getString(waCareCore.getPhysiologicalLevelLangModel().getPhysiologicaLevelValueTag()));
                // The density is cut down to an int for the border width; for example, a density
                // of 2.75 gives a 2-pixel stroke.
                int borderWidth = (int) context.getResources().getDisplayMetrics().density;

                // When true, the level color fills the background and the text is white; when
                // false, the background is white and the text takes the level color. The stroke
                // always uses the level color.
                if (changeTextColor) {
                    //Change background
                    drawable.setColor(Color.parseColor(healthSubjectObj.getString(waCareCore.getPhysiologicalLevelLangModel().getColorCodeTag())));
                    txtview_familyList_status.setTextColor(ContextCompat.getColor(context, R.color.waCareWhite));

                } else {
                    drawable.setColor(ContextCompat.getColor(context, R.color.waCareWhite));
                    txtview_familyList_status.setTextColor(Color.parseColor(healthSubjectObj.getString(waCareCore.getPhysiologicalLevelLangModel().getColorCodeTag())));
                }
                drawable.setStroke(borderWidth, Color.parseColor(healthSubjectObj.getString(waCareCore.getPhysiologicalLevelLangModel().getColorCodeTag())));
                txtview_familyList_status.setBackground(myDrawable);
                return new Gson().toJson(healthSubjectObj.getString(waCareCore.getPhysiologicalLevelLangModel().getColorCodeTag()));
            } else {
                setEmptyStatusView(context, txtview_familyList_status, changeTextColor);
                return "#DCDDDD";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            setEmptyStatusView(context, txtview_familyList_status, changeTextColor);
            return "#DCDDDD";
        }
    }

    public ArrayList<TaiDataResultModel<ICTaiModel>> parseHistoryStatusBalls(Context context, WaCareCore waCareCore, JSONObject result) {
        Iterator<String> keys = result.keys();
        ArrayList<TaiDataResultModel<ICTaiModel>> historyStatusBallModelList = new ArrayList<>();
        Gson json = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

        while (keys.hasNext()) {
            String key = keys.next();
            try {
                historyStatusBallModelList = json.fromJson(result.getJSONArray(key).toString(), new TypeToken<ArrayList<TaiDataResultModel<ICTaiModel>>>() {
                }.getType());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        int itemIndex = 0;
        for (TaiDataResultModel series : historyStatusBallModelList) {
            series = parseStatusBall(context, waCareCore.getHealthStatusCateModel().getIcType(), series.getPhysiologicaLevel(), series);

            // The filled item is written back at the same position, keeping the list order.
            historyStatusBallModelList.set(itemIndex, series);
            itemIndex++;
        }

        new StringBuilder().append("onNext 查表後 historyStatusBallModelList: ").append(json.toJson(historyStatusBallModelList));
        return historyStatusBallModelList;
    }

    public void setStatusBallItemView(Context context, int count, FamilyStatusBallModel series, AppCompatTextView statusType, AppCompatTextView statusValue) {
        try {
            if (series != null) {
                String physiologicalCode = series.getPhysiologicalCode();
                String type = series.getPhysiologicalType();
                int level = series.getPhysiologicaLevel();
                String strLevel = Integer.toString(level);
                boolean isNoLevel = physiologicalCode.equals("NON_GRANT") || physiologicalCode.equals("NO_DATA");
                LightSummaryDao lightSummaryDao = new LightSummaryDao(context.getApplicationContext());
                LightSummaryModel lightSummaryModel = lightSummaryDao.findByLightType(type);
                // The type label is the stored light summary head for this type, or empty when
                // there is none.
                CommonHelper.setTextAsync(statusType, lightSummaryModel != null
                        ? Optional.ofNullable(lightSummaryModel.getHead()).orElse("")
                        : "");
                if (isNoLevel) {
                    setNoLevelView(context, statusValue);
                } else {
                    // On the normal paths, setStatusBallStyle replaces this number with the level
                    // label or the empty text. A null code throws at the marker check above, and
                    // the catch below logs it.
                    statusValue.setText(strLevel);
                    setStatusBallStyle(context, physiologicalCode, level, statusValue, true);
                }
            }
        } catch (Exception ex) {
            new CommonHelper().logMessage("===FamilyUtil", "setStatusBallItemView error:" + ex, 2);
            ex.printStackTrace();
        }
    }
}
