/*
 * Lets the user refine an expert search by gender, spoken language and a price range, then sends
 * the combined filter back to the result screen that opened it. onCreate reads the previous
 * filter, the chosen category ids and the caller's name from the intent. It then builds the gender
 * tags right away and requests the language list asynchronously. The price seekbar and gender tags
 * start from the previous filter's values, while the language adapter exists only once the request
 * delivers data. On submit, buildFilterModel reads the controls into a new ExpertFilterModel,
 * which is sent in an intent to the calling result activity before this screen finishes.
 */
package com.selvedex.wacare.Expert.expertSearchResult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import app.expert.adapter.GenderTagAdapter;
import app.expert.adapter.LanguageTagAdapter;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Expert.model.ExpertFilterModel;
import com.selvedex.wacare.Expert.model.ExpertGenderTagModel;
import com.selvedex.wacare.Expert.model.ExpertSubjectCategoryModel;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Language.data.Language;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.display2.DeviceDao;

import helper.AutoDisposeHelper;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import app.language.dao.LanguageDao;

import observer.ApiObserver;
import stream.ListStream;
import stream.IntRange;
import java.util.stream.Collectors;

public class ExpertSearchConditionOthersActivity extends AppInjectBaseActivity {

    /**
     * Injected, but onCreate replaces it with the application object cast to this type.
     */
    @Inject
    protected WaCareCore waCareCore;
    /**
     * Supplies the screen height used to scale row heights in initView.
     */
    @Inject
    protected DeviceDao screenUtil;
    @Inject
    protected Gson gson;
    /**
     * Passed to the language request in loadLanguages.
     */
    @Inject
    protected LanguageDao requestHelper;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.fra_toolbar)
    FrameLayout fraToolbar;
    @BindView(R.id.fra_seekbar_content)
    FrameLayout fraSeekbarContent;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.pb_next)
    ProgressBar pbNext;
    @BindView(R.id.fra_next)
    FrameLayout fraNext;
    @BindView(R.id.tv_row_title)
    TextView tvRowTitle;
    @BindView(R.id.tag_gender_group)
    TagFlowLayout tagGenderGroup;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_sex_select_all)
    TextView tvSexSelectAll;
    @BindView(R.id.lin_sex_content)
    LinearLayout linSexContent;
    @BindView(R.id.tv_language)
    TextView tvLanguage;
    @BindView(R.id.tv_language_select_all)
    TextView tvLanguageSelectAll;
    @BindView(R.id.lin_language_content)
    LinearLayout linLanguageContent;
    @BindView(R.id.tv_subject_category)
    TextView tvSubjectCategory;
    @BindView(R.id.lin_price_content)
    LinearLayout linPriceContent;
    @BindView(R.id.seek_price_range)
    CrystalRangeSeekbar seekPriceRange;
    @BindView(R.id.fra_scroll_body)
    FrameLayout fraScrollBody;
    @BindView(R.id.tv_price_lower)
    TextView tvPriceLower;
    @BindView(R.id.tv_price_upper)
    TextView tvPriceUpper;
    @BindView(R.id.tv_currency)
    TextView tvCurrency;
    @BindView(R.id.tag_lang_group)
    TagFlowLayout tagLangGroup;
    @BindView(R.id.lin_currency_content)
    LinearLayout linCurrencyContent;
    private Context context;
    private int screenHeight = 0;
    private int screenWidth = 0;
    /**
     * Built in initView during onCreate, so it is set before any click arrives.
     */
    private GenderTagAdapter genderAdapter;
    /**
     * Filter from the calling screen; stays null if the intent lacks one. buildFilterModel,
     * initView and createGenderTag check for that, while loadLanguages passes it on as is.
     */
    private ExpertFilterModel filterModel;
    /**
     * Null until the language request delivers and stays null if it fails, which is why submit and
     * language select-all return early while it is null.
     */
    private LanguageTagAdapter languageAdapter;
    private List<ExpertSubjectCategoryModel> subjectCategories = Collections.emptyList();
    /**
     * Starts as the same empty list viewed as strings. getIntentData replaces it with the intent's
     * category ids, or with null when none were sent, and buildFilterModel copies it into the
     * filter unchanged.
     */
    private List<String> categoryIdList = (List<String>) (List) subjectCategories;
    /**
     * Name of the calling activity; submit picks the target screen from it.
     */
    private String intentSource = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waCareCore = (WaCareCore) getApplicationContext();
        var sharePreferences = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        var openScreenshot = sharePreferences.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        // When the stored preference is true, FLAG_SECURE keeps this window out of screenshots and
        // off non-secure displays.
        if (openScreenshot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_expert_search_others_condition);
        // Binding must follow setContentView, since the lookups need the inflated layout, and must
        // come before initView, which uses the bound fields.
        ButterKnife.bind(this);
        context = this;
        //取得螢幕高度與寬度
        screenHeight = screenUtil.getScreenInfo().getScreenHeight();
        screenWidth = screenUtil.getScreenInfo().getScreenWidth();
        //當跳回搜尋條件時，前頁的查詢條件(ExpertFilterModel)
        getIntentData();
        // initView runs after getIntentData because the price start values, the gender
        // preselection and the language request all read filterModel.
        initView();
    }

    private void getIntentData() {
        // Any failure, such as missing extras, is caught and logged, and fields not yet assigned
        // keep their previous values.
        try {
            Bundle bundle = this.getIntent().getExtras();
            intentSource = bundle.getString("intentSource");
            Serializable expertFilterModel = bundle.getSerializable("filterCondition");
            Serializable categoryId = bundle.getSerializable("categoryId");
            this.categoryIdList = CommonHelper.isNull(categoryId) ? null : (List<String>) categoryId;
            if (CommonHelper.isNotNull(expertFilterModel)) {
                filterModel = (ExpertFilterModel) expertFilterModel;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            new CommonHelper().logMessage("===ExpertSearchConditionOthersActivity", "Other getIntentData error:" + ex, 2);
        }
    }

    /**
     * Reads each control in turn into a fresh filter. An exception stops the reads, so fields
     * after the failing one stay unset, and only a NumberFormatException restores the default
     * price bounds.
     */
    private ExpertFilterModel buildFilterModel() {
        var output = new ExpertFilterModel();
        try {
            // The search words typed on the result screen go back with the chosen filter.
            if (CommonHelper.isNotNull(filterModel)) output.setKeywordList(filterModel.getKeywordList());
            var gender = genderAdapter.getSingleSelection();
            output.setConsultGender(gender);
            // languageAdapter exists only after the languages arrive. Submit is ignored until
            // then, so this is not reached earlier.
            var languageCodes = languageAdapter.getSelectedDialectCodes();
            output.setLanguageIdList(languageCodes);
            output.setExpertiseIdList(categoryIdList);
            // intValue truncates the seekbar's Number values, so 150.7 would become 150.
            output.setMinPrice(seekPriceRange.getSelectedMinValue().intValue());
            output.setMaxPrice(seekPriceRange.getSelectedMaxValue().intValue());

        } catch (Exception ex) {
            ex.printStackTrace();
            if (ex instanceof NumberFormatException) {
                output.setMinPrice(StaticVariable.DEFAULT_MIN_PRICE);
                output.setMaxPrice(StaticVariable.DEFAULT_MAX_PRICE);
            }
        }
        return output;
    }

    /**
     * Requests the language list and, on each delivery, builds a fresh adapter for the language
     * tags. Errors and completion are ignored, so a failed request leaves languageAdapter null.
     */
    private void loadLanguages() {
        final var observer = new ApiObserver<List<Language>>() {
            private void updateLanguageAdapter(List<Language> languages) {
                languageAdapter = new LanguageTagAdapter(context, languages);
                tagLangGroup.setAdapter(languageAdapter);
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<Language> languages) {
                // Adapter and view updates must happen on the main thread; runOnUiThread runs the
                // update at once if already there and otherwise posts it.
                runOnUiThread(() -> updateLanguageAdapter(languages));
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        AutoDisposeHelper.getInstance().requestLanguages(observer, requestHelper, filterModel, Boolean.TRUE);
    }

    private void initView() {
        // Each row's minimum height is 60/800 of the screen height. Multiplying first keeps
        // integer division precise: a 1600 px screen gives 1600*60/800 = 120 px.
        linSexContent.setMinimumHeight(screenHeight * 60 / 800);
        linLanguageContent.setMinimumHeight(screenHeight * 60 / 800);
        fraSeekbarContent.setMinimumHeight(screenHeight * 60 / 800);
        linPriceContent.setMinimumHeight(screenHeight * 60 / 800);
        linCurrencyContent.setMinimumHeight(screenHeight * 60 / 800);
        fraSeekbarContent.setMinimumHeight(screenHeight * 60 / 800);
        // The change listener mirrors the live thumb positions into the two price labels; the
        // final-value listener only logs.
        seekPriceRange.setOnRangeSeekbarChangeListener((minValue, maxValue) -> updatePriceText(minValue, maxValue));

        seekPriceRange.setOnRangeSeekbarFinalValueListener((minValue, maxValue) -> logFinalPrice(minValue, maxValue));

        // restore the price range of the previous filter
        if (CommonHelper.isNotNull(filterModel) && CommonHelper.isNotNull(filterModel.getMinPrice())) {
            seekPriceRange.setMinStartValue(filterModel.getMinPrice().intValue());
        }
        if (CommonHelper.isNotNull(filterModel) && CommonHelper.isNotNull(filterModel.getMaxPrice())) {
            seekPriceRange.setMaxStartValue(filterModel.getMaxPrice().intValue());
        }
        // apply() commits any start values set above; without a previous filter the seekbar keeps
        // its own defaults.
        seekPriceRange.apply();

        var genderNames = new String[]{
                context.getString(R.string.expertSearch_textView_listItemMale),
                context.getString(R.string.expertSearch_textView_listItemFemale)
        };
        // The ids are read by index alongside genderNames, so the resource array needs at least
        // two entries, listed in the same order as the names.
        var genderIds = getResources().getStringArray(R.array.registerPhoneInfo_options_detailSexValue);
        // Produces one tag per index of genderNames. The adapter is set before loadLanguages, so
        // gender controls work even if languages never arrive.
        var genderArr = IntRange.range(0, genderNames.length).map(index -> createGenderTag(genderIds, genderNames, index)).collect(Collectors.toList());
        genderAdapter = new GenderTagAdapter(context, genderArr);
        tagGenderGroup.setAdapter(genderAdapter);

        loadLanguages();
    }

    private void updatePriceText(Number minValue, Number maxValue) {
        tvPriceLower.setText(String.valueOf(minValue));
        tvPriceUpper.setText(String.valueOf(maxValue));
    }

    private static void logFinalPrice(Number minValue, Number maxValue) {
        new CommonHelper().logMessage("===ExpertSearchConditionOthersActivity", minValue + " : " + maxValue, 2);
    }

    /**
     * Compares against the id at the given index, so a tag matches only when the previous filter's
     * gender equals that tag's id.
     */
    private static boolean isGenderMatch(String[] genderIds, int index, String genderId) {
        return genderId.equals(genderIds[index]);
    }

    private ExpertGenderTagModel createGenderTag(String[] genderIds, String[] genderNames, int index) {
        var entity = new ExpertGenderTagModel();
        entity.setGenderId(genderIds[index]);
        entity.setTagName(genderNames[index]);
        // Preselection applies only when a previous filter with a non-blank gender exists;
        // otherwise the tag's selection keeps the model's default. For example, if consultGender
        // equals genderIds[1], only the second tag starts selected.
        if (CommonHelper.isNotNull(filterModel) && CommonHelper.isNotBlank(filterModel.getConsultGender())) {
            entity.setIsSelected(ListStream.of(new String[]{filterModel.getConsultGender()}).anyMatch(genderId -> isGenderMatch(genderIds, index, genderId)));
        }
        return entity;
    }

    /**
     * One handler serves the four bound controls and chooses the action by view id.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_submit, R.id.tv_sex_select_all, R.id.tv_language_select_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                //取消
                finish();
                break;
            case R.id.tv_submit:
                //送出(帶回查詢結果)
                if (CommonHelper.isNull(languageAdapter)) return;
                try {
                    var intent = new Intent();
                    var model = NullChecks.requireNonNull(buildFilterModel());
                    if (CommonHelper.isBlank(intentSource))
                        finish();
                    // The caller's name selects which result activity receives the filter.
                    switch (intentSource) {
                        case "ExpertSearchResultActivity":
                            //從一般搜尋來的
                            intent.setClass(this, ExpertSearchResultActivity.class);
                            break;
                        case "ExpertQuickSearchResultActivity":
                            //從快速搜尋來的
                            intent.setClass(this, ExpertQuickSearchResultActivity.class);
                            break;
                        default:
                            finish();
                            break;
                    }
                    // REORDER_TO_FRONT brings an existing instance of the target activity forward
                    // instead of stacking a new one, so the user returns to the same result screen
                    // with the new filter.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // The filter goes back under the same key that getIntentData reads,
                    // "filterCondition".
                    intent.putExtra("filterCondition", model);
                    startActivity(intent);
                    finish();
                } catch (Exception ex) {
                    new CommonHelper().logMessage("===ExpertSearchConditionOthersActivity", "tv_submit error:" + ex, 4);
                    ex.printStackTrace();
                }
                break;
            case R.id.tv_sex_select_all:
                //全選性別
                if (CommonHelper.isNull(genderAdapter)) return;
                genderAdapter.selectAll();
                break;
            case R.id.tv_language_select_all:
                //全選語言
                if (CommonHelper.isNull(languageAdapter)) return;
                languageAdapter.selectAll();
                break;
        }
    }
}
