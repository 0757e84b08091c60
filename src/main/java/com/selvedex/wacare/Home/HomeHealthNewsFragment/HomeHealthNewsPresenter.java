/*
 * Binds one health-news record (a TaiDataResultModel of ICTaiModel values, plus the FamilyFriend
 * it belongs to) onto the widgets of a home-feed item, and reads item text aloud with
 * TextToSpeech. The hosting view passes its widgets to the bind methods, which only read the two
 * records fixed at construction, so they can be called in any order. bindItem derives a category
 * code, a sub-type and a level from the record. It passes them to applyStatusStyle for the title
 * and card colour, to getValueText for the measured value, and on to bindExpert for a randomly
 * picked recommended expert. Exam names and units come from examDao, expert cards from the
 * category and expertise DAOs, and clipboard, image, time and duration formatting from the
 * WaCareCore application object.
 */
package com.selvedex.wacare.Home.HomeHealthNewsFragment;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.net.NetworkUtil;
import app.healthview.HealthArticleRenderer;
import app.emotion2.ViewUtil;
import app.expert4.ExpertDao;
import app.expert6.ExpertCategoryDao;
import app.expertise.dao.ExpertExpertiseDao;

import com.airbnb.lottie.LottieAnimationView;
import com.google.common.base.Preconditions;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.ICTaiModel;
import com.selvedex.wacare.Family.Model.TaiDataResultModel;
import com.selvedex.wacare.Family.Model.TaiListDataModel;
import com.selvedex.wacare.Family.Model.TaiPhysiologicalDataModel;
import com.selvedex.wacare.Home.Model.RuleExplainModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.OverridePalette.ClickCircleImageView;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Family.dorteNia.data.Exam;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;

import dortenia.dao.ExamDao;

import java.util.List;
import java.util.Random;

import java.util.stream.Collectors;
import util.Optional;
import stream.ListStream;

/**
 * Package-private presenter: instances are built and used from inside this package.
 */
public class HomeHealthNewsPresenter {
    private HealthArticleRenderer view;
    private NetworkUtil viewBridge;
    private Context context;
    /**
     * Application object cast from the context; it supplies the clipboard, emptiness check,
     * relative-time, duration and label helpers used below.
     */
    private WaCareCore waCareCore;
    private ExamDao examDao;
    private ExpertCategoryDao expertCategoryDao;
    private ExpertExpertiseDao expertExpertiseDao;
    private ExpertDao expertDao;

    /**
     * The record every bind method reads; it is dereferenced without a null check, so it must be
     * non-null whenever bindRuleExplain, bindFriend or bindItem runs.
     */
    private TaiDataResultModel<ICTaiModel> taiDataResult = null;
    /**
     * Owner of the record; may be null, in which case bindFriend shows no picture and an empty
     * name.
     */
    private FamilyFriend familyFriend = null;


    /**
     * Only the four DAOs are checked here; the view, bridge, record and friend are stored as
     * given.
     */
    HomeHealthNewsPresenter(HealthArticleRenderer view,
                            NetworkUtil viewBridge,
                            Context context,
                            TaiDataResultModel<ICTaiModel> taiDataResult,
                            FamilyFriend familyFriend,
                            ExamDao examDao,
                            ExpertCategoryDao expertCategoryDao,
                            ExpertExpertiseDao expertExpertiseDao,
                            ExpertDao expertDao

                            ) {
        this.view = view;
        this.viewBridge = viewBridge;
        this.context = context;
        // The application context must be a WaCareCore, otherwise this cast throws
        // ClassCastException while the presenter is being built.
        this.waCareCore = (WaCareCore) context.getApplicationContext();
        this.taiDataResult = taiDataResult;
        this.familyFriend = familyFriend;
        // Fails fast with a NullPointerException whose message names the missing DAO, so a wiring
        // error shows up here and not later inside a bind call.
        this.examDao = Preconditions.checkNotNull(examDao, String.format("%1$s cannot be null!", "---HomeHealthNewFragmentPresenter mExamDao"));
        this.expertCategoryDao = Preconditions.checkNotNull(expertCategoryDao, String.format("%1$s cannot be null!", "---HomeHealthNewFragmentPresenter mExpertCategoryDao"));
        this.expertExpertiseDao = Preconditions.checkNotNull(expertExpertiseDao, String.format("%1$s cannot be null!", "---HomeHealthNewFragmentPresenter mExpertExpertiseDao"));
        this.expertDao = Preconditions.checkNotNull(expertDao, String.format("%1$s cannot be null!", "---HomeHealthNewFragmentPresenter mExpertDao"));

    }

    /**
     * Delegates to WaCareCore, passing the localized toast text that is shown once the text has
     * been copied.
     */
    void copyToClipboard(String copy_string) {
        waCareCore.copyToClipboard(copy_string, context.getString(R.string.homeHealthNews_textView_toastCopy), context);
    }

    /**
     * Shows the rule explanation block only when the record carries non-empty explanation content;
     * otherwise the whole block is collapsed.
     */
    void bindRuleExplain(LinearLayout linearLayout_ruleExplain_main, TextView textView_ruleExplain) {
        // A missing RuleExplainModel or missing content both become "", which the emptiness check
        // below treats as nothing to show.
        String ruleExplain = Optional.ofNullable(taiDataResult.getRuleExplain()).map(RuleExplainModel::getContent).orElse("");
        // GONE rather than INVISIBLE in the else branch means the block takes no space in the card
        // when there is no text.
        if(waCareCore.isNotEmpty(ruleExplain)) {
            linearLayout_ruleExplain_main.setVisibility(View.VISIBLE);
            textView_ruleExplain.setText(ruleExplain);
        } else {
            linearLayout_ruleExplain_main.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the item header with the friend's picture, nickname and how long ago the record was
     * created.
     */
    void bindFriend(ClickCircleImageView cricleimageview_homenews_userImage,
                    ProgressBar progressBar_homenews_item,
                    TextView textView_name_homenews_item,
                    TextView textView_date_homenews_item) {

        // The progress bar is handed to the image loader together with the target view; a null
        // friend yields a null picture URI.
        WaCareCore.loadImageWithGlide(context,
                Optional.ofNullable(familyFriend).map(FamilyFriend::getUserPicUri).orElse(null),
                cricleimageview_homenews_userImage,
                progressBar_homenews_item);

        textView_name_homenews_item.setText(Optional.ofNullable(familyFriend)
                .map(FamilyFriend::getNickname)
                .orElse(""));

        // The creation time is parsed with the pattern yyyy-MM-dd'T'HH:mm:ss, so a value such as
        // 2020-01-02T08:30:00 becomes relative text; a missing time is passed as "".
        textView_date_homenews_item.setText(waCareCore.getRelativeTimeSince(context, "yyyy-MM-dd'T'HH:mm:ss", Optional.ofNullable(taiDataResult.getCreateTime()).orElse("")));
    }

    /**
     * The animation JSON is loaded from assets and any images it refers to are looked up under the
     * lsj/ assets folder, so both assets must ship with the app.
     */
    void setupLottieAnimation(LottieAnimationView lottie_bloodpressure_result) {
        lottie_bloodpressure_result.setImageAssetsFolder("lsj/");
        lottie_bloodpressure_result.setAnimation("anm_home_play_50x50.json");
    }

    /**
     * Concatenates the two texts without a separator and speaks them; a null TextView contributes
     * "". QUEUE_FLUSH drops whatever is still being spoken, so a new tap interrupts the previous
     * reading.
     */
    void speakTwoTexts(TextView firstTextView, TextView secondTextView, TextToSpeech textToSpeech) {
        textToSpeech.speak((firstTextView != null ? firstTextView.getText().toString() : "")
                        + (secondTextView != null ? secondTextView.getText().toString() : ""),
                TextToSpeech.QUEUE_FLUSH, null, "UniqueID");
    }

    /**
     * Unlike speakTwoTexts, no TextView may be null here, since each is dereferenced directly.
     */
    void speakThreeTexts(TextView firstTextView, TextView secondTextView, TextView thirdTextView, TextToSpeech textToSpeech) {
        textToSpeech.speak(firstTextView.getText().toString() + secondTextView.getText().toString() + thirdTextView.getText().toString(),
                TextToSpeech.QUEUE_FLUSH, null, "UniqueID");
    }

    /**
     * Entry point for the item body: resolves the record's code, sub-type and level once and
     * drives the title, value and expert bindings from them.
     */
    void bindItem(TextView textView_homenews_title,
                  TextView textView_homenews_item,
                  LinearLayout linearLayout_status_homenews_item,
                  LinearLayout linearLayout_relatedMeal_homenews_item,
                  LinearLayout linearLayout_relatedDoctor_homenews_item
    ) {
        String dataType = Optional.ofNullable(taiDataResult.getDataType()).orElse("");
        // When the record has no physiological code, the data type doubles as the code, so both
        // switch statements below still have a non-null key.
        String physiologicalCode = Optional.ofNullable(taiDataResult.getPhysiologicalCode()).orElse(dataType);
        // The level comes from getLevel when present, else from the physiological level; the
        // fallback argument is evaluated even when getLevel is set.
        int physiologicalLevel = Optional.ofNullable(taiDataResult.getLevel()).orElse(taiDataResult.getPhysiologicaLevel());
        // A missing value object is replaced by an empty ICTaiModel so getValueText can call its
        // getters without a null check of its own.
        ICTaiModel physiologicalValue = Optional.ofNullable(taiDataResult.getPhysiologicaValue()).orElse(new ICTaiModel());
        // applyStatusStyle also recolours the status layout as a side effect; its string is parsed
        // as HTML, so resource texts may carry markup.
        textView_homenews_title.setText(Html.fromHtml(applyStatusStyle(physiologicalCode, dataType,  physiologicalLevel, linearLayout_status_homenews_item)));
        // Note the argument order: getValueText receives the code first and the data type second,
        // matching applyStatusStyle's outer and inner switch keys.
        textView_homenews_item.setText(getValueText(physiologicalCode, dataType, physiologicalLevel, physiologicalValue));

        // The expert section depends on the resolved code, so a record with neither code nor data
        // type never shows an expert.
        bindExpert(taiDataResult.getRecommendExpertModel()
                , linearLayout_relatedMeal_homenews_item
                , linearLayout_relatedDoctor_homenews_item
                , physiologicalCode);
    }

    /**
     * Shows one expert card when the record recommends experts for a known code; otherwise the
     * related section is hidden.
     */
    private void bindExpert(List<Expert> expertList,
                            LinearLayout linearLayout_relatedMeal_homenews_item,
                            LinearLayout linearLayout_relatedDoctor_homenews_item,
                            String physiologicalCode) {
        // Both conditions are required: an empty or null list, or a blank code, hides the section
        // before any random pick, which keeps pickRandomExpert from seeing an empty list.
        boolean isExpertVisible = CommonHelper.isNotEmptyCollection(expertList) && CommonHelper.isNotBlank(physiologicalCode);
        CommonHelper.setVisibleFlag(linearLayout_relatedMeal_homenews_item, isExpertVisible);
        if (isExpertVisible) {
            // The Optional only wraps the list already checked non-empty, so the new Expert
            // fallback is reached only if the pick itself returns null.
            Expert tExpert = Optional.ofNullable(expertList)
                    .map(expertss -> pickRandomExpert(expertList, expertss))
                    .orElse(new Expert());
            // A card is added only for an expert with both a consult id and a category id; the
            // card is appended to the doctor layout while visibility is driven on the meal layout.
            if (CommonHelper.isNotBlank(tExpert.getConsultId()) && CommonHelper.isNotBlank(tExpert.getCategoryId())) {
                //顯示 專家
                ViewUtil.addExpertCard(linearLayout_relatedDoctor_homenews_item,
                        context,
                        waCareCore,
                        expertCategoryDao,
                        expertExpertiseDao,
                        tExpert);
            } else {
                // An expert without the ids needed for a card hides the section rather than
                // showing an empty container.
                CommonHelper.setVisibilitySafe(linearLayout_relatedMeal_homenews_item, View.GONE);
            }
        } else {
            CommonHelper.setVisibilitySafe(linearLayout_relatedMeal_homenews_item, View.GONE);
        }
    }

    /**
     * Returns a uniformly random element; the index is bounded by sourceList's size but read from
     * expertss, which bindExpert passes as the same list.
     */
    private static Expert pickRandomExpert(List<Expert> sourceList, List<Expert> expertss) {

        Random random = new Random();
        // nextInt(n) gives 0..n-1, so a list of 3 yields index 0, 1 or 2; an empty list would
        // throw IllegalArgumentException, which the caller rules out.
        int randomIdx = random.nextInt(sourceList.size());

        return expertss.get(randomIdx);
    }

    /**
     * Builds the value line for the record: type selects the category, code selects the sub-item
     * for Exam, Weather and Caregiver. Any exception inside is caught and turned into "", so a bad
     * record shows an empty value rather than crashing the list.
     */
    private String getValueText(String type,
                                String code,
                                int level,
                                ICTaiModel physiologicalValue) {

        try {
            String valueText = "";

            // A category with no case here, such as Affect, leaves valueText as "".
            switch (type) {
                case "BloodPressure":
                    // Systolic and diastolic values are joined with " / " and the unit follows
                    // without a space, e.g. 120 and 80 give "120 / 80mmHg".
                    valueText = physiologicalValue.getSystolicBloodPressure() + " / " + physiologicalValue.getDiastolicBloodPressure() + "mmHg";
                    break;
                case "BloodSugar":
                    valueText = physiologicalValue.getBloodSugar() + "mg/dl";
                    break;
                case "ActivitiesSummary":
                    // 步數
                    valueText = context.getResources().getString(R.string.HomeHealthNewsMain_Text_step) + physiologicalValue.getActivitiesSummary() + context.getResources().getString(R.string.HomeHealthNewsMain_Text_stepStep)
                    ;
                    break;
                case "SleepSummary":
                    // 睡眠分鐘
                    int minuteAsleep = Optional.ofNullable(physiologicalValue)
                            .map(ICTaiModel::getSleepSummaryDetail)
                            .map(TaiPhysiologicalDataModel.SleepSummaryDetail::getMinutesAsleep)
                            .orElse(0);
                    // Minutes asleep default to 0 when the value or its sleep detail is missing;
                    // WaCareCore formats the minute count into the displayed duration.
                    valueText = context.getResources().getString(R.string.HomeHealthNewsMain_Text_sleepTime) + waCareCore.formatMinutesDuration(minuteAsleep)
                    ;
                    break;
                case "IC":
                    // IC
                    String painValue = physiologicalValue.getPainValue() != null ? String.valueOf(physiologicalValue.getPainValue()) : "0";
                    String urgencyValue = physiologicalValue.getUrgencyValue() != null ? String.valueOf(physiologicalValue.getUrgencyValue()) : "0";
                    valueText = context.getResources().getString(R.string.HomeHealthNewsMain_Text_painValue) + "："
                            + painValue + " "
                            + context.getResources().getString(R.string.HomeHealthNewsMain_Text_urgencyValue) + "："
                            + urgencyValue;
                    break;
                case "AQI":
                    // AQI
                    valueText = Integer.toString((int) physiologicalValue.getAqi());
                    break;
                case "Exam":
                    //檢驗項目
                    String value = "";
                    // The list is scanned only when a code is present; with an empty code or no
                    // list, value stays "" and only the unit (if any) is shown.
                    if(waCareCore.isNotEmpty(code) && physiologicalValue.getListData() != null && physiologicalValue.getListData().size() > 0) {
                        for(TaiListDataModel item : physiologicalValue.getListData()) {
                            // Every match overwrites value, so when an exam id appears twice the
                            // last entry wins; an item with a null exam id throws here and the
                            // method returns "".
                            if(item.getExamId().equals(code)) {
                                value = String.valueOf(item.getExamValue());
                            }
                        }
                    }
                    // The unit is looked up by the same code; an unknown code gives "" and the
                    // result is just the value followed by a space.
                    String examUnit = Optional.ofNullable(examDao.findByExamId(code))
                            .map(Exam::getUnit)
                            .orElse("");
                    // E.g. value 5.6 and unit "%" give "5.6 %"; no match and no unit give " ".
                    valueText = value + " " + examUnit;
                    break;
                case "Weather":
                    //氣象
                    switch (code) {
                        case "UVI":
                            return Double.toString(Optional.ofNullable(physiologicalValue.getUVI()).orElse(0.0));
                        case "TemperatureDifference":
                            return Double.toString(Optional.ofNullable(physiologicalValue.getTemperatureDifference()).orElse(0.0)) + "°C"
                            ;
                        case "TEMP":
                            return Double.toString(Optional.ofNullable(physiologicalValue.getTEMP()).orElse(0.0)) + "°C"
                            ;
                        case "PoP6h":
                            return Double.toString(Optional.ofNullable(physiologicalValue.getPoP6h()).orElse(0.0)) + "%"
                            ;
                        case "HUMD":
                            return Double.toString(Optional.ofNullable(physiologicalValue.getHUMD()).orElse(0.0)) + "%"
                            ;
                        case "AT":
                            return Double.toString(Optional.ofNullable(physiologicalValue.getAT()).orElse(0.0)) + "°C"
                            ;
                    }
                    // other weather codes fall through to the cancer list
                case "Cancer":
                    //癌症
                    if(CommonHelper.isNotNull(physiologicalValue) && CommonHelper.isNotEmptyCollection(physiologicalValue.getListData())) {
                        // Names are joined with the ideographic comma, e.g. entries named A and B
                        // give "A、B"; an empty or missing list leaves valueText as "".
                        valueText = ListStream.of(physiologicalValue.getListData())
                                .map(TaiListDataModel::getTalbeBexName)
                                .collect(Collectors.joining("、"));
                    }

                    break;
                case "TUNGPersonal":
                    // Each entry's symptom id is turned into a display label by getSymptomName and
                    // the labels are joined with "、".
                    if(CommonHelper.isNotNull(physiologicalValue) && CommonHelper.isNotEmptyCollection(physiologicalValue.getListData())) {
                        valueText = ListStream.of(physiologicalValue.getListData())
                                .map(this::getSymptomName)
                                .collect(Collectors.joining("、"));
                    }

                    break;
                case "Caregiver":
                    //家屬代填
                    switch (code) {
                        case "Caregiver_Appetite":
                            valueText = context.getString(R.string.care_TextView_Appetite);
                            break;
                        case "Caregiver_PainB":
                            valueText = context.getString(R.string.care_TextView_PainB);
                            break;
                        case "Caregiver_Tiredness":
                            valueText = context.getString(R.string.care_TextView_Fatigue);
                            break;
                        case "Caregiver_Defecation":
                            valueText = context.getString(R.string.care_TextView_Defecation);
                            break;
                        case "Caregiver_Breath":
                            valueText = context.getString(R.string.care_TextView_Respiration);

                            break;
                    }
                    break;
            }

            return valueText;

        } catch (Exception e) {
            // The stack trace is printed and the item falls back to an empty value line.
            e.printStackTrace();
            return "";
        }
    }

    // 取得體系 對應顯示DB名稱
    private String getSymptomName(TaiListDataModel inputModel) {
        // The label comes from WaCareCore's mapping of symptom ids, so an unknown id yields
        // whatever that helper returns for it.
        return waCareCore.getCancerSideLabel(inputModel.getSymptomId());
    }
    
    /**
     * Returns the localized status title for a code and level and sets the card's background to
     * match, green for good and pink or a lighter shade for poor. Levels are accepted both as
     * single digits and as hundreds (1 or 100, 5 or 500). The code must be non-null, since a
     * switch on a null String throws NullPointerException.
     */
    public String applyStatusStyle(String physiologicalCode,
                            String dataType,
                            int physiologicalLevel,
                            LinearLayout linearLayout_status_homenews_item) {
        // A level without a match in its own case falls through to the checks of the following case
        switch (physiologicalCode) {
            // Trace of the fall-through: code SleepSummary with level 3 matches nothing in its own
            // case, reaches Affect, and returns the okMood text on the fff4d0 background.
            case "BloodPressure":
                //血壓提醒
                if (physiologicalLevel == 5
                        || physiologicalLevel == 6
                        || physiologicalLevel == 500
                        || physiologicalLevel == 600
                        ) {
                    linearLayout_status_homenews_item.setBackground(context.getDrawable(R.drawable.green_retangle_shape));
                    return context.getResources().getString(R.string.HomeHealthNewsMain_Text_bloodPressureNormal)
                            ;
                } else if (physiologicalLevel == 2
                        || physiologicalLevel == 200
                ) {
                    linearLayout_status_homenews_item.setBackground(context.getDrawable(R.drawable.pink_retangle_shape));
                    return context.getResources().getString(R.string.HomeHealthNewsMain_Text_bloodPressureAbnormal)
                            ;
                }else if (physiologicalLevel == 1
                        || physiologicalLevel == 100) {
                    linearLayout_status_homenews_item.setBackground(context.getDrawable(R.drawable.pink_retangle_shape));
                    return context.getResources().getString(R.string.HomeHealthNewsMain_Text_bloodPressureAbnormal1)
                            ;
                }
                // falls through
            case "BloodSugar":
                //血糖提醒
                if (physiologicalLevel == 1
                        || physiologicalLevel == 100
                ) {
                    // Background is set before returning, so the colour always matches the text
                    // chosen by the same branch.
                    linearLayout_status_homenews_item.setBackground(context.getDrawable(R.drawable.pink_retangle_shape));
                    return context.getResources().getString(R.string.HomeHealthNewsMain_Text_bloodSugarAbnormal)
                            ;
                } else if (physiologicalLevel == 4
                        || physiologicalLevel == 400
                ) {
                    linearLayout_status_homenews_item.setBackground(context.getDrawable(R.drawable.green_retangle_shape));
                    return context.getResources().getString(R.string.HomeHealthNewsMain_Text_bloodSugarNormal)
                            ;
                }
                // falls through
            case "ActivitiesSummary":
                //運動時數
                if (physiologicalLevel == 1
                        || physiologicalLevel == 100
                ) {
                    linearLayout_status_homenews_item.setBackground(context.getDrawable(R.drawable.pink_retangle_shape));
                    return context.getResources().getString(R.string.HomeHealthNewsMain_Text_activityShortage)
                            ;
                } else if (physiologicalLevel == 400
                        || physiologicalLevel == 500
                        || physiologicalLevel == 4
                        || physiologicalLevel == 5
                ) {
                    linearLayout_status_homenews_item.setBackground(context.getDrawable(R.drawable.green_retangle_shape));
                    return context.getResources().getString(R.string.HomeHealthNewsMain_Text_activityEnough)
                            ;
                }
                // falls through
            case "SleepSummary":
                //睡眠時間
                if (physiologicalLevel == 1
                        || physiologicalLevel == 100
                ) {
                    linearLayout_status_homenews_item.setBackground(context.getDrawable(R.drawable.pink_retangle_shape));
                    return context.getResources().getString(R.string.HomeHealthNewsMain_Text_sleepShortage)
                            ;
                } else if (physiologicalLevel == 4
                        || physiologicalLevel == 400
                ) {
                    linearLayout_status_homenews_item.setBackground(context.getDrawable(R.drawable.green_retangle_shape));
                    return context.getResources().getString(R.string.HomeHealthNewsMain_Text_sleepEnough)
                            ;
                }
                // falls through
            case "Affect":
                // Mood uses the full 1..5 scale, with 2 and 3 getting their own intermediate
                // shades instead of pink or green.
                if (physiologicalLevel == 1
                        || physiologicalLevel == 100) {
                    linearLayout_status_homenews_item.setBackground(context.getDrawable(R.drawable.pink_retangle_shape));
                    return context.getResources().getString(R.string.HomeHealthNewsMain_Text_badMood)
                            ;
                } else if (physiologicalLevel == 2
                        || physiologicalLevel == 200
                ) {
                    linearLayout_status_homenews_item.setBackground(context.getDrawable(R.drawable.ffe7d9_retangle_shape));
                    return context.getResources().getString(R.string.HomeHealthNewsMain_Text_notGoodMood)
                            ;
                } else if (physiologicalLevel == 3
                        || physiologicalLevel == 300) {
                    linearLayout_status_homenews_item.setBackground(context.getDrawable(R.drawable.fff4d0_retangle_shape));
                    return context.getResources().getString(R.string.HomeHealthNewsMain_Text_okMood)
                            ;
                } else if (physiologicalLevel == 4
                        || physiologicalLevel == 400) {

                    linearLayout_status_homenews_item.setBackground(context.getDrawable(R.drawable.green_retangle_shape));
                    return context.getResources().getString(R.string.HomeHealthNewsMain_Text_notBadMood)
                            ;
                } else if (physiologicalLevel == 5
                        || physiologicalLevel == 500) {
                    linearLayout_status_homenews_item.setBackground(context.getDrawable(R.drawable.green_retangle_shape));
                    return context.getResources().getString(R.string.HomeHealthNewsMain_Text_goodMood)
                            ;
                }
                // falls through
            case "AQI":
                //aqi提醒
                if (physiologicalLevel == 1
                        || physiologicalLevel == 2
                        || physiologicalLevel == 100
                        || physiologicalLevel == 200) {
                    linearLayout_status_homenews_item.setBackground(context.getDrawable(R.drawable.pink_retangle_shape));
                    return context.getResources().getString(R.string.HomeHealthNewsMain_Text_bad2AOI)
                            ;
                } else if (physiologicalLevel == 3
                        || physiologicalLevel == 300) {
                    linearLayout_status_homenews_item.setBackground(context.getDrawable(R.drawable.pink_retangle_shape));
                    return context.getResources().getString(R.string.HomeHealthNewsMain_Text_badAOI)
                            ;
                } else if (physiologicalLevel == 5
                        || physiologicalLevel == 500) {
                    linearLayout_status_homenews_item.setBackground(context.getDrawable(R.drawable.green_retangle_shape));
                    return context.getResources().getString(R.string.HomeHealthNewsMain_Text_goodAOI)
                            ;
                }
                // falls through
            case "IC":
                // This case returns on every path, so no level entering from BloodPressure through
                // AQI ever reaches Exam or the cases below it; any unmatched level there ends as
                // ICBad on pink.
                if (physiologicalLevel == 5 || physiologicalLevel == 500) {
                    linearLayout_status_homenews_item.setBackground(context.getDrawable(R.drawable.green_retangle_shape));
                    return context.getResources().getString(R.string.homeHealthNewsMain_Text_ICGood)
                            ;
                } else {
                    linearLayout_status_homenews_item.setBackground(context.getDrawable(R.drawable.pink_retangle_shape));
                    return context.getResources().getString(R.string.homeHealthNewsMain_Text_ICBad)
                            ;
                }
            // The exam's heading is looked up by the data type and inserted into the format
            // string, so an unknown exam id gives an empty name inside the text.
            case "Exam":
                // 檢驗項目
                String examName = Optional.ofNullable(examDao.findByExamId(dataType))
                        .map(Exam::getHead)
                        .orElse("");
                // Exam levels other than 1/100 and 5/500 fall into the Weather case, which turns
                // the card pink and, for levels other than 100, 101 and 102, ends with "".
                if (physiologicalLevel == 1
                        || physiologicalLevel == 100) {
                    linearLayout_status_homenews_item.setBackground(context.getDrawable(R.drawable.pink_retangle_shape));
                    return context.getResources().getString(R.string.homeHealthNewsMain_Text_ExamBad, examName)
                            ;
                } else if (physiologicalLevel == 5
                        || physiologicalLevel == 500) {
                    linearLayout_status_homenews_item.setBackground(context.getDrawable(R.drawable.green_retangle_shape));
                    return context.getResources().getString(R.string.homeHealthNewsMain_Text_ExamGood, examName)
                            ;
                }
                // falls through
            case "Weather":
                // Every path from here down sets the pink background, even the ones that finally
                // return "".
                linearLayout_status_homenews_item.setBackground(context.getDrawable(R.drawable.pink_retangle_shape));
                // Level 100 picks the text by sub-type, 101 and 102 are the cold and hot warnings,
                // and any other level falls through to Cancer.
                switch (physiologicalLevel) {
                    case 100:
                        // E.g. Weather with level 100 and data type "AT" hits the default branch
                        // and returns the cold temperature-difference text.
                        switch (dataType) {
                            case "UVI":
                                return context.getResources().getString(R.string.HomeHealthNewsMain_Text_weatherItemUV)
                                        ;
                            case "TemperatureDifference":
                                return context.getResources().getString(R.string.HomeHealthNewsMain_Text_weatherItemTemperatureDifference)
                                        ;
                            case "TEMP":
                                return context.getResources().getString(R.string.HomeHealthNewsMain_Text_weatheItemTemperature)
                                        ;
                            case "PoP6h":
                                return context.getResources().getString(R.string.HomeHealthNewsMain_Text_weatherItemRainfallProbability)
                                        ;
                            case "HUMD":
                                return context.getResources().getString(R.string.HomeHealthNewsMain_Text_weatherItemHumidity)
                                        ;
                            // Any weather sub-type without its own text, including AT, gets the
                            // cold temperature-difference text.
                            default:
                                return context.getResources().getString(R.string.HomeHealthNewsMain_Text_weatherItemTemperatureDifferenceCold)
                                        ;
                        }
                    // No code reaches Cancer with level 100 by falling through, since Weather
                    // returns for 100; the Cancer text only appears for records coded Cancer.
                    case 101:
                        return context.getResources().getString(R.string.HomeHealthNewsMain_Text_weatherItemTemperatureDifferenceCold)
                                ;
                    case 102:
                        return context.getResources().getString(R.string.HomeHealthNewsMain_Text_weatherItemTemperatureDifferenceHot)
                                ;
                }
                // falls through
            case "Cancer":
                // Cancer and TUNGPersonal share the same check on level 100 but return different
                // texts, chosen only by the case label entered.
                linearLayout_status_homenews_item.setBackground(context.getDrawable(R.drawable.pink_retangle_shape));
                if (physiologicalLevel == 100) {
                    return context.getResources().getString(R.string.HomeHealthNewsMain_Text_cancerAbnormal)
                            ;
                }
                // falls through
            case "TUNGPersonal":
                linearLayout_status_homenews_item.setBackground(context.getDrawable(R.drawable.pink_retangle_shape));
                if (physiologicalLevel == 100) {
                    return context.getResources().getString(R.string.HomeHealthNewsMain_Text_cancerCase)
                            ;
                }
                // falls through
            case "Caregiver":
                // Caregiver is the last stop of the fall-through chain: level 100 returns the
                // daily caregiver text, everything else ends as "".
                linearLayout_status_homenews_item.setBackground(context.getDrawable(R.drawable.pink_retangle_shape));
                if (physiologicalLevel == 100) {
                    return context.getResources().getString(R.string.careDaily_textview_HomeNews)
                            ;
                }
                // An empty title leaves the card pink, since every case from Weather down has
                // already set that background.
                return "";
            // An unknown code returns "" without touching the background, so the layout keeps
            // whatever background it had before.
            default:
                return "";
        }
    }

}
