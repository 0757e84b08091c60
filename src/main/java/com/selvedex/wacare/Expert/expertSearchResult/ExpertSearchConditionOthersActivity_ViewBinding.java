package com.selvedex.wacare.Expert.expertSearchResult;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.selvedex.wacare.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Connects the condition screen's layout to the activity's fields and sends taps on cancel, submit
 * and the two select-all texts to the activity's single click handler. The constructor resolves
 * each view by id within the given root, fails at once if one is missing or has another type, and
 * keeps the four clickable views for later. unbind must be called once: it nulls each field it set
 * on the activity and detaches the four listeners, and a second call throws.
 */
public class ExpertSearchConditionOthersActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is what the repeat-call check tests.
     */
    private ExpertSearchConditionOthersActivity target;

    /**
     * Held here because unbind nulls the activity's own field for this view before the listener is
     * removed.
     */
    private View cancelClickView;

    private View submitClickView;

    private View sexSelectAllClickView;

    private View languageSelectAllClickView;

    public ExpertSearchConditionOthersActivity_ViewBinding(final ExpertSearchConditionOthersActivity target, View source) {
        this.target = target;

        // One local is reused for each clickable view: found untyped, cast into the activity's
        // field, stored for unbind, then given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        cancelClickView = view;
        // The debouncing listener ignores a tap that arrives before the main thread's next
        // message, so a fast double tap on cancel or submit reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickItem) {
                target.onViewClicked(clickItem);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        submitClickView = view;
        // Submit shares the same handler; onViewClicked tells the controls apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickItem) {
                target.onViewClicked(clickItem);
            }
        });
        // Plain lookups for views without click handling; the description string names the field
        // in the error if the id is absent or the type differs.
        target.fraToolbar = Utils.findRequiredViewAsType(source, R.id.fra_toolbar, "field 'fraToolbar'", FrameLayout.class);
        target.fraSeekbarContent = Utils.findRequiredViewAsType(source, R.id.fra_seekbar_content, "field 'fraSeekbarContent'", FrameLayout.class);
        target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
        target.pbNext = Utils.findRequiredViewAsType(source, R.id.pb_next, "field 'pbNext'", ProgressBar.class);
        target.fraNext = Utils.findRequiredViewAsType(source, R.id.fra_next, "field 'fraNext'", FrameLayout.class);
        target.tvRowTitle = Utils.findRequiredViewAsType(source, R.id.tv_row_title, "field 'tvRowTitle'", TextView.class);
        target.tagGenderGroup = Utils.findRequiredViewAsType(source, R.id.tag_gender_group, "field 'tagGenderGroup'", TagFlowLayout.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_sex_select_all, "field 'tvSexSelectAll' and method 'onViewClicked'");
        target.tvSexSelectAll = Utils.castView(view, R.id.tv_sex_select_all, "field 'tvSexSelectAll'", TextView.class);
        sexSelectAllClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickItem) {
                target.onViewClicked(clickItem);
            }
        });
        target.linSexContent = Utils.findRequiredViewAsType(source, R.id.lin_sex_content, "field 'linSexContent'", LinearLayout.class);
        target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_language_select_all, "field 'tvLanguageSelectAll' and method 'onViewClicked'");
        target.tvLanguageSelectAll = Utils.castView(view, R.id.tv_language_select_all, "field 'tvLanguageSelectAll'", TextView.class);
        languageSelectAllClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickItem) {
                target.onViewClicked(clickItem);
            }
        });
        target.linLanguageContent = Utils.findRequiredViewAsType(source, R.id.lin_language_content, "field 'linLanguageContent'", LinearLayout.class);
        target.tvSubjectCategory = Utils.findRequiredViewAsType(source, R.id.tv_subject_category, "field 'tvSubjectCategory'", TextView.class);
        target.linPriceContent = Utils.findRequiredViewAsType(source, R.id.lin_price_content, "field 'linPriceContent'", LinearLayout.class);
        target.seekPriceRange = Utils.findRequiredViewAsType(source, R.id.seek_price_range, "field 'seekPriceRange'", CrystalRangeSeekbar.class);
        target.fraScrollBody = Utils.findRequiredViewAsType(source, R.id.fra_scroll_body, "field 'fraScrollBody'", FrameLayout.class);
        target.tvPriceLower = Utils.findRequiredViewAsType(source, R.id.tv_price_lower, "field 'tvPriceLower'", TextView.class);
        target.tvPriceUpper = Utils.findRequiredViewAsType(source, R.id.tv_price_upper, "field 'tvPriceUpper'", TextView.class);
        target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.tv_currency, "field 'tvCurrency'", TextView.class);
        // tagLangGroup is bound here but only gets its adapter later, when the language list
        // arrives.
        target.tagLangGroup = Utils.findRequiredViewAsType(source, R.id.tag_lang_group, "field 'tagLangGroup'", TagFlowLayout.class);
        target.linCurrencyContent = Utils.findRequiredViewAsType(source, R.id.lin_currency_content, "field 'linCurrencyContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is captured and cleared first, so any later call fails the null check rather
        // than clearing views twice.
        ExpertSearchConditionOthersActivity currentTarget = target;
        if (currentTarget == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // After these assignments the activity's view fields are null, so the activity must not
        // touch them once unbound.
        currentTarget.tvCancel = null;
        currentTarget.tvSubmit = null;
        currentTarget.fraToolbar = null;
        currentTarget.fraSeekbarContent = null;
        currentTarget.scroll = null;
        currentTarget.pbNext = null;
        currentTarget.fraNext = null;
        currentTarget.tvRowTitle = null;
        currentTarget.tagGenderGroup = null;
        currentTarget.tvSex = null;
        currentTarget.tvSexSelectAll = null;
        currentTarget.linSexContent = null;
        currentTarget.tvLanguage = null;
        currentTarget.tvLanguageSelectAll = null;
        currentTarget.linLanguageContent = null;
        currentTarget.tvSubjectCategory = null;
        currentTarget.linPriceContent = null;
        currentTarget.seekPriceRange = null;
        currentTarget.fraScrollBody = null;
        currentTarget.tvPriceLower = null;
        currentTarget.tvPriceUpper = null;
        currentTarget.tvCurrency = null;
        currentTarget.tagLangGroup = null;
        currentTarget.linCurrencyContent = null;

        // Removing the listeners breaks the views' reference back to the activity through the
        // anonymous listener classes.
        cancelClickView.setOnClickListener(null);
        cancelClickView = null;
        submitClickView.setOnClickListener(null);
        submitClickView = null;
        sexSelectAllClickView.setOnClickListener(null);
        sexSelectAllClickView = null;
        languageSelectAllClickView.setOnClickListener(null);
        languageSelectAllClickView = null;
    }
}
