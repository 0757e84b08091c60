/*
 * Shows a four-step health-history questionnaire as one activity class and three empty nested
 * subclasses, where the running class's simple name picks the string-array resources that fill a
 * RecyclerView. The selection map arrives as an intent extra. The adapter callbacks add entries to
 * it, and the next button passes it to the next step. On the last step every map value goes to
 * UserInfoRepository.updatePatchHealth. When the result status code is positive, the screen
 * returns to the caller given by intentFrom. onCreate must call findViews, getIntentData and
 * initView in that order, because each step uses fields set by the one before.
 */
package com.selvedex.wacare.Setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import observer.ApiObserver;

import app.net.NetworkUtil;

import api.UserInfoRepository;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.FamilyInputInfoPersonalInformationEdit;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.Model.PatchHealthStatusModel;
import com.selvedex.wacare.Setting.Model.SettingHealthStatusModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import app.adapter.HealthStatusAdapter;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every field is per-instance, so each step class starts from the extras it was given and not from
 * the previous activity's fields.
 */
public class SettingHealthStatus extends AppCompatActivity implements View.OnClickListener {
    //進入來源
    //1. 從 FamilyInputInfoPersonalInformationEdit 進入
    //2. 從 SettingEmergency 進入

    private Context context;
    private WaCareCore careCore;
    private FrameLayout toolbarLayout, nextLayout;
    private FrameLayout scrollBodyLayout;
    private ImageView backButton;
    private TextView nextText;
    private ProgressBar nextProgress;
    private TextView cancelText;
    private RecyclerView recyclerView;
    /**
     * Set from getClass().getSimpleName() in getIntentData. It is compared against the literal
     * names of this class and its three nested subclasses.
     */
    private String pageName = "";
    /**
     * Values 1 to 4 are set per page while rows are built. They are passed to the adapter, and 4
     * turns on the extra view clearing in onItemUnchecked. The value stays 0 if the resource
     * arrays are empty.
     */
    private int sectionType = 0;
    private HealthStatusAdapter adapter;
    private ArrayList<SettingHealthStatusModel> statusModelList;

    /**
     * Keys are a group name joined directly with an item id, for example "myselfSubject" +
     * "cancer" gives "myselfSubjectcancer". Putting a value under an existing key replaces the old
     * one.
     */
    private Map<String, PatchHealthStatusModel> statusSelectedItemMap = new HashMap<>();

    /**
     * 1 and 2 choose the activity that cancel or a successful submit returns to. Any other value
     * makes those paths just finish this screen.
     */
    private int intentFrom = 0;  // 進入此ActivityFrom哪

    /**
     * Called only from the Step4 branch of onClick. Navigation after saving happens here, inside
     * onNext, not in onClick.
     */
    private void submitHealthStatus(ArrayList<PatchHealthStatusModel> list, String clientID) {
        ApiObserver<HttpResult<ArrayList<PatchHealthStatusModel>>> apiObserver = new ApiObserver<HttpResult<ArrayList<PatchHealthStatusModel>>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                new NetworkUtil().showOfflineToastAndDispose(context, disposable);
            }

            @Override
            public void onNext(HttpResult<ArrayList<PatchHealthStatusModel>> result) {
                // The button is reset before the status check, so a non-positive status code
                // leaves the user on this page with the button usable again.
                setLoading(false);
                if (result.getStatusCode() > 0) {
                    new StringBuilder().append("onResponse: 更新健康史成功：").append(new Gson().toJson(result));
                    Intent intent = new Intent();
                    // FLAG_ACTIVITY_CLEAR_TOP brings the caller back to the front and closes the
                    // step activities stacked above it.
                    switch (intentFrom) {
                        case 1:
                            intent.setClass(SettingHealthStatus.this, FamilyInputInfoPersonalInformationEdit.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            break;
                        case 2:
                            intent.setClass(SettingHealthStatus.this, SettingEmergency.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            break;
                        default:
                            finish();
                            break;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("onError: ").append(e);
            }

            @Override
            public void onComplete() {
            }
        };

        // The observer declared above receives the response, so all navigation after the request
        // depends on its onNext.
        UserInfoRepository.getInstance().updatePatchHealth(apiObserver, context, careCore, clientID, list, false);
    }

    private void findViews() {
        toolbarLayout = findViewById(R.id.fra_toolbar);
        scrollBodyLayout = findViewById(R.id.fra_scroll_body);
        backButton = findViewById(R.id.iv_toolbar_back);
        nextLayout = findViewById(R.id.fra_next);

        nextText = findViewById(R.id.tv_next);
        nextProgress = findViewById(R.id.pb_next);
        cancelText = findViewById(R.id.tv_cancel);
        recyclerView = findViewById(R.id.recycler_health_status);
    }

    /**
     * Builds statusModelList and sets pageName and sectionType. initView needs all three, so this
     * must run before it.
     */
    private void getIntentData() {
        new StringBuilder().append("onCreate: ").append(getClass().getSimpleName());

        // careCore must already be assigned, which onCreate does before calling this method.
        // Without the extra, the map keeps its empty initial value.
        if (getIntent().getSerializableExtra(careCore.getExtraTagModel().getStatusSelectedMapTag()) != null) {
            statusSelectedItemMap = (HashMap<String, PatchHealthStatusModel>) getIntent().getSerializableExtra(careCore.getExtraTagModel().getStatusSelectedMapTag());
            new StringBuilder().append("get Intent:\n").append(new Gson().toJson(statusSelectedItemMap));
        }

        // A missing or zero extra leaves intentFrom at 0, so the value is carried forward only
        // when the caller set it.
        if (getIntent().getIntExtra(careCore.getExtraTagModel().getIntentFromTag(), 0) != 0) {
            intentFrom = getIntent().getIntExtra(careCore.getExtraTagModel().getIntentFromTag(), 0);
            new StringBuilder().append("Intern from : ").append(intentFrom);

        }

        pageName = this.getClass().getSimpleName();
        statusModelList = new ArrayList<>();

        String[] stringArray, idStringArray, viewTypeStringArray;
        ArrayList<String> stringArrayList = null, idStringArrayList = null, viewTypeStringArrayList = null;
        //依不同頁面抓取chip相關資訊放入arrayList
        switch (pageName) {
            // Only these four simple names load arrays. Any other name leaves the lists null, and
            // the loop below would then fail. Each trio of arrays must have equal length and line
            // up by index.
            case "SettingHealthStatus":
                stringArray = getResources().getStringArray(R.array.settingHealthStatus_textView_myselfSubjectOptions);
                stringArrayList = new ArrayList<>(Arrays.asList(stringArray));

                idStringArray = getResources().getStringArray(R.array.settingHealthStatus_textView_myselfSubjectID);
                idStringArrayList = new ArrayList<>(Arrays.asList(idStringArray));

                viewTypeStringArray = getResources().getStringArray(R.array.settingHealthStatus_textView_myselfSubjectViewType);
                viewTypeStringArrayList = new ArrayList<>(Arrays.asList(viewTypeStringArray));

                break;
            case "SettingHealthStatusStep2":
                stringArray = getResources().getStringArray(R.array.settingHealthStatus_textView_familySubjectOptions);
                stringArrayList = new ArrayList<>(Arrays.asList(stringArray));

                idStringArray = getResources().getStringArray(R.array.settingHealthStatus_textView_familySubjectID);
                idStringArrayList = new ArrayList<>(Arrays.asList(idStringArray));

                viewTypeStringArray = getResources().getStringArray(R.array.settingHealthStatus_textView_familySubjectViewType);
                viewTypeStringArrayList = new ArrayList<>(Arrays.asList(viewTypeStringArray));
                break;
            case "SettingHealthStatusStep3":
                stringArray = getResources().getStringArray(R.array.settingHealthStatus_textView_healthHabitAndAllergyOptions);
                stringArrayList = new ArrayList<>(Arrays.asList(stringArray));

                idStringArray = getResources().getStringArray(R.array.settingHealthStatus_textView_healthHabitAndAllergyID);
                idStringArrayList = new ArrayList<>(Arrays.asList(idStringArray));

                viewTypeStringArray = getResources().getStringArray(R.array.settingHealthStatus_textView_healthHabitAndAllergyViewType);
                viewTypeStringArrayList = new ArrayList<>(Arrays.asList(viewTypeStringArray));
                break;
            case "SettingHealthStatusStep4":
                stringArray = getResources().getStringArray(R.array.settingHealthStatus_textView_mentalEmotionsOptions);
                stringArrayList = new ArrayList<>(Arrays.asList(stringArray));

                idStringArray = getResources().getStringArray(R.array.settingHealthStatus_textView_mentalEmotionsID);
                idStringArrayList = new ArrayList<>(Arrays.asList(idStringArray));

                viewTypeStringArray = getResources().getStringArray(R.array.settingHealthStatus_textView_mentalEmotionsViewType);
                viewTypeStringArrayList = new ArrayList<>(Arrays.asList(viewTypeStringArray));

                break;
        }

        // One model is built per option index. The label, id and view type for that index come
        // from the three parallel lists.
        for (int i = 0; i < stringArrayList.size(); i++) {
            boolean isShowHintForCancer = idStringArrayList.get(i).equals("cancer");
            boolean isShowHintForOtherSick = idStringArrayList.get(i).equals("majorInjuriesAndOthers");

            //region 初始化值
            //病史 TYPE
            String name = "";
            //輸入提示
            String typeTitle = "";

            switch (pageName) {
                case "SettingHealthStatus":
                    name = "myselfSubject";
                    sectionType = 1;
                    if (isShowHintForCancer || isShowHintForOtherSick)
                        typeTitle = getString(R.string.settingHealthStatus_textView_sickNameHint);
                    break;
                case "SettingHealthStatusStep2":
                    name = "familySubject";
                    sectionType = 2;
                    if (isShowHintForCancer || isShowHintForOtherSick)
                        typeTitle = getString(R.string.settingHealthStatus_textView_sickNameHint);
                    break;
                case "SettingHealthStatusStep3":
                    sectionType = 3;
                    // The group is chosen by position, not by id. Indexes 0 to 3 are healthHabit
                    // and the rest are allergyHistory, so reordering the resource array changes
                    // which group an item is saved under.
                    if (i <= 3) {
                        name = "healthHabit";
                    } else if (i > 3) {
                        name = "allergyHistory";
                        if (idStringArrayList.get(i).equals("drug"))
                            typeTitle = getString(R.string.settingHealthStatus_textView_dragNameHint);
                    }

                    break;
                case "SettingHealthStatusStep4":
                    sectionType = 4;
                    // Indexes 0 to 6 belong to mentalEmotions and later ones to sleepQuality, so
                    // this split also depends on the order of the array.
                    if (i <= 6) {
                        name = "mentalEmotions";
                        if (idStringArrayList.get(i).equals("others"))
                            typeTitle = getString(R.string.settingHealthStatus_textView_mentalOtherHint);
                    } else if (i > 6) {
                        name = "sleepQuality";
                    }
                    break;
            }
            //endregion

            boolean isMatch = statusSelectedItemMap.get(name + idStringArrayList.get(i)) != null && statusSelectedItemMap.get(name + idStringArrayList.get(i)).isEnable();
            boolean isSelected = false;
            String inputContent = "";
            if (isMatch) {
                isSelected = true;
                inputContent = statusSelectedItemMap.get(name + idStringArrayList.get(i)).getContent();
            }
            new StringBuilder().append("對應 key:").append(name + idStringArrayList.get(i)).
                    append(", isMatch:").append(isMatch).
                    append(",statusSelectedItemMap.get(key):").append(statusSelectedItemMap.get(name + idStringArrayList.get(i)));

            // Integer.parseInt throws if a view-type string is not a plain integer, so that
            // resource array must hold only numbers.
            SettingHealthStatusModel healthStatusModel = new SettingHealthStatusModel(
                    name,
                    idStringArrayList.get(i),
                    stringArrayList.get(i),
                    typeTitle,
                    Integer.parseInt(viewTypeStringArrayList.get(i)),
                    isSelected,
                    inputContent,
                    sectionType);
            new StringBuilder().append("getIntentData healthStatusModel item: ").append(new Gson().toJson(healthStatusModel));
            statusModelList.add(healthStatusModel);
        }
        new StringBuilder().append("getIntentData healthStatusModelList: ").append(new Gson().toJson(statusModelList));
    }

    /**
     * The base class is left out on purpose, so indexOf returns -1 for it and getNextIntent treats
     * it as the step before Step2.
     */
    private static final List<Class<?>> stepClasses = Arrays.asList(
            SettingHealthStatusStep2.class,
            SettingHealthStatusStep3.class,
            SettingHealthStatusStep4.class
    );

    /**
     * Adds step to the current index in stepClasses. From the base class, -1 + 1 = 0 gives Step2.
     * From Step3, 1 + 1 = 2 gives Step4. From Step4, 2 + 1 = 3 is out of range and returns null.
     */
    private Intent getNextIntent(int step) {
        int currentIndex = stepClasses.indexOf(this.getClass());
        if (currentIndex == -1) {
            Intent intent = new Intent(this, stepClasses.get(0));
        }
        int nextIndex = currentIndex + step;
        return nextIndex >= 0 && nextIndex <= stepClasses.size() - 1
                ? new Intent(this, stepClasses.get(nextIndex))
                : null;
    }

    private void initView() {
        // context is first set here, and the adapter and the later network call rely on it.
        context = this;

        //region 調整 toolbar 與下一步按鈕高度
        toolbarLayout.getLayoutParams().height = careCore.loadScreenInfo().getScreenHeight() * 3 / 40;

        // The toolbar and the next button both get 3/40 of the screen height. Multiplying before
        // dividing limits the integer rounding, for example 2400 × 3 / 40 = 180 px.
        nextLayout.getLayoutParams().height = careCore.loadScreenInfo().getScreenHeight() * 3 / 40;
        //endregion


        new StringBuilder().append("healthStatusModelList: ").append(new Gson().toJson(statusModelList));

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        adapter = new HealthStatusAdapter(context, statusModelList,sectionType,new HealthStatusAdapter.HealthStatusListener() {
            /**
             * 被勾選時呼叫
             */
            @Override
            public void onItemChecked(PatchHealthStatusModel model,int position, boolean hasFocus) {
                // addItem stores the model under the same joined key format used when the rows
                // were built.
                addItem(model);
            }

            /**
             * 取消勾選時呼叫，精神題組需另外清除畫面上的選取狀態
             */
            @Override
            public void onItemUnchecked(PatchHealthStatusModel model, int position) {
                String key = model.getHistoryGroupId() + model.getHistoryId();

                // Only the mental-emotions page clears the row's own checkbox and disables its
                // text area here. findViewByPosition returns null for rows not currently laid out,
                // so those are skipped.
                if(sectionType == 4){
                    if(manager != null){
                        View viewByPosition = manager.findViewByPosition(position);
                        //清除selected的subject
                        if(viewByPosition != null){
                            CheckBox subjectCheckBox = viewByPosition.findViewById(R.id.cb_subject);
                            if(subjectCheckBox != null) subjectCheckBox.setChecked(false);

                            //經由position判斷是否是edittext
                            boolean isEdittext = (manager.getItemViewType(manager.findViewByPosition(position)) == 3) ;
                            // A view type of 3 marks the row that has a free-text area.
                            if(isEdittext){
                                EditText subjectOtherEdittext = viewByPosition.findViewById(R.id.et_textarea);
                                if(subjectOtherEdittext != null) subjectOtherEdittext.setEnabled(false);
                            }
                        }
                    }
                }
                // Unchecking keeps the entry and replaces it with the updated model. The Step4
                // submit therefore still sends it, and a later rebuild reads its isEnable() flag.
                statusSelectedItemMap.put(key, model);
                new CommonHelper().logMessage("===SettingHealthStatus"
                        , "remove Item, List:\n" + new Gson().toJson(statusSelectedItemMap), 2);
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        //region 特殊化個別頁面功能
        switch (pageName) {
            // Only Step4 relabels the button as the store action. The other pages keep the
            // layout's default text.
            default:
                break;
            case "SettingHealthStatusStep4":
                nextText.setText(getString(R.string.settingHealthStatus_textView_store));
                break;
        }
        //endregion

        nextLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    /**
     * Saves the latest model under its group-and-id key and replaces any earlier entry for that
     * item.
     */
    private void addItem(PatchHealthStatusModel item) {
        String key = item.getHistoryGroupId() + item.getHistoryId();
        if (statusSelectedItemMap.get(key) != null && item.isEnable()) {
        }
        statusSelectedItemMap.put(key, item);

        new CommonHelper().logMessage("===SettingHealthStatus", "add Item, List:\n" + new Gson().toJson(statusSelectedItemMap), 2);
    }

    /**
     * 畫面停滯工程
     *
     * @param loading 是否載入中
     */
    private void setLoading(boolean loading) {
        // While loading, the button is disabled and shows only a spinner. Turning loading off
        // always sets the store label, which matches only Step4, the one page that submits.
        if (loading) {
            nextLayout.setEnabled(false);
            nextText.setText("");
            nextLayout.setBackgroundResource(R.color.waCareGray);
            nextProgress.setVisibility(View.VISIBLE);
        } else {
            nextLayout.setEnabled(true);
            nextText.setText(R.string.settingHealthStatus_textView_store);
            nextLayout.setBackgroundResource(R.drawable.selectable_item_ripple_gray_bg_orange);
            nextProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the next, back and cancel views. Clicks from any other view are ignored.
     */
    @Override
    public void onClick(View view) {
        Intent intent = null;
        if (view.equals(nextLayout)) {
            switch (pageName) {
                case "SettingHealthStatus":
                case "SettingHealthStatusStep2":
                case "SettingHealthStatusStep3":
                default:
                    // Returns with no action when no next step exists, which is the null case from
                    // getNextIntent.
                    intent = getNextIntent(1);
                    if (intent == null) return;
                    // The whole map goes forward as a Serializable, so the next step rebuilds its
                    // rows with earlier answers filled in.
                    intent.putExtra(careCore.getExtraTagModel().getStatusSelectedMapTag(), (Serializable) statusSelectedItemMap);

                    intent.putExtra(careCore.getExtraTagModel().getIntentFromTag(), intentFrom);
                    break;
                case "SettingHealthStatusStep4":
                    //健康問題送出
                    ArrayList<PatchHealthStatusModel> list = new ArrayList<>();
                    // Every entry is copied out. The map keeps its entries so a later retry sends
                    // the same selection.
                    for (Map.Entry<String, PatchHealthStatusModel> entry : statusSelectedItemMap.entrySet()) {
                        // The list contains every map value, including entries that were added and
                        // then unchecked.
                        list.add(entry.getValue());
                        new StringBuilder().append(entry.getKey()).append(" = ").append(entry.getValue());
                    }

                    // Submission happens only from Step4, and the map still holds the selection at
                    // this point.
                    submitHealthStatus(list, careCore.getClientModel().getClientID());
                    // Returns so the shared startActivity at the end does not run with a null
                    // intent.
                    return;
            }

        } else if (view.equals(backButton)) {
            // Back only closes this step. The previous step stays on the back stack with its own
            // state.
            finish();
            return;
        } else if (view.equals(cancelText)) {
            // The class set here is a placeholder value. The switch below always replaces it or
            // finishes first.
            Class c = SettingEmergency.class;
            switch (intentFrom) {
                case 1:
                    c = FamilyInputInfoPersonalInformationEdit.class;
                    break;
                case 2:
                    c = SettingEmergency.class;
                    break;
                default:
                    finish();
                    return;
            }

            // setClass on the next line overrides the class given here, so c decides the target.
            intent = new Intent(SettingHealthStatus.this, SettingEmergency.class);
            intent.setClass(SettingHealthStatus.this, c);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            return;
        }
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Application object is cast to WaCareCore, and screen info, extra tags, preference
        // names and client data are read from it.
        careCore = (WaCareCore) this.getApplicationContext();
        SharedPreferences sharedPreferences = getSharedPreferences(careCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);

        //region 截圖黑屏
        boolean isOpenScreenshot = sharedPreferences.getBoolean(careCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        // When the stored preference is true, FLAG_SECURE stops the window contents from appearing
        // in screenshots or screen recordings.
        if (isOpenScreenshot)
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        //endregion

        setContentView(R.layout.setting_health_status);

        // Order matters: getIntentData needs careCore, and initView needs the views,
        // statusModelList and sectionType set before it.
        findViews();
        getIntentData();
        initView();
    }

    /**
     * Empty subclasses give each step its own activity class. Their simple names drive every
     * pageName switch and their order in stepClasses.
     */
    public static class SettingHealthStatusStep2 extends SettingHealthStatus {
    }

    public static class SettingHealthStatusStep3 extends SettingHealthStatus {
    }

    public static class SettingHealthStatusStep4 extends SettingHealthStatus {
    }
}
