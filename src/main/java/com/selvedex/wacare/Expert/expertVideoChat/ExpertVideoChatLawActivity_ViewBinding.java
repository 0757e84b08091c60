/*
 * Connects an ExpertVideoChatLawActivity to the views of an already inflated layout, and later
 * disconnects it. The constructor looks up each view by resource id under the given root, casts it
 * to the declared widget type and writes it into a field of the activity. For fifteen of those
 * views it also installs a debouncing click listener that forwards to the activity's single
 * onViewClicked method. References to those clickable views are kept here as well, so unbind can
 * first clear the activity's fields and then detach every listener. Construction comes first, and
 * unbind may run only once after it; a second call throws.
 */
package com.selvedex.wacare.Expert.expertVideoChat;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;

/**
 * Implements ButterKnife's Unbinder, so whoever keeps the instance returned at bind time can later
 * call unbind. The instance holds the state needed to reverse the bindings it made.
 */
public class ExpertVideoChatLawActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It becomes null in unbind, and that null is how a
     * repeated unbind is detected.
     */
    private ExpertVideoChatLawActivity target;

    /**
     * Each clickable view is held here as well as in the activity's own field, so unbind can still
     * reach the view to remove its listener after the activity's fields are nulled.
     * helpConsultView is the only reference to its view in this class, because the activity gets
     * no field for it.
     */
    private View ivUserView;
    private View ivCloseView;
    private View tvLawSubmitView;
    private View tvCancelConsultView;
    private View tvClearDemandView;
    private View tvRequestConsultView;
    private View linPaymentMethodContentView;
    private View linChineseNewYearPromotionView;
    private View ivOfflineMessageHistoryView;
    private View tvOfflineMessageSubmitView;
    private View linCouponContentView;
    private View linPaymentShareContentView;
    private View linElectronicInvoiceView;
    private View ivOnlineMessageHistoryView;
    private View helpConsultView;

    /**
     * target is final because every anonymous listener below captures it. source is the root
     * searched for each id. Ids are resolved in order, so if a required view is missing or has the
     * wrong type, the constructor throws partway through. The fields assigned before that point
     * stay set, and no listener is installed after it.
     */
    public ExpertVideoChatLawActivity_ViewBinding(final ExpertVideoChatLawActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each view that gets both a field and a listener. It carries
        // the uncast View from the lookup to the cast, the saved reference and setOnClickListener.
        View view;
        // findRequiredViewAsType does the lookup and the cast in one step. The quoted description
        // is used only in the exception message when sv_main is absent under source or is not a
        // ScrollView.
        target.svMain = Utils.findRequiredViewAsType(source, R.id.sv_main, "field 'svMain'", ScrollView.class);
        // Clickable views are looked up uncast first because the listener goes on the plain View.
        // The description names both the field and the handler, so a failure message points to
        // both bindings.
        view = Utils.findRequiredView(source, R.id.iv_user, "field 'ivUser' and method 'onViewClicked'");
        // castView reports a type mismatch with the id and the description rather than a bare
        // ClassCastException. If the layout turns iv_user into another widget type, binding fails
        // here instead of later at first use.
        target.ivUser = Utils.castView(view, R.id.iv_user, "field 'ivUser'", CircleImageView.class);
        ivUserView = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the previous
        // one has been re-enabled on the main thread, so a quick double tap reaches doClick once.
        // Its enabled flag is shared by all such listeners, so a tap on one bound view briefly
        // blocks taps on the others too.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Every clickable view forwards to this same method and passes only the tapped
                // view. That argument is therefore all onViewClicked has to tell the fifteen
                // sources apart.
                target.onViewClicked(clickedView);
            }
        });
        // Bindings like this one set no listener, so unbind only has to null the matching field on
        // the activity.
        target.linLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'linLeft'", LinearLayout.class);
        target.tvExpertName = Utils.findRequiredViewAsType(source, R.id.tv_expert_name, "field 'tvExpertName'", AppCompatTextView.class);
        target.tvExpertSubject = Utils.findRequiredViewAsType(source, R.id.tv_expert_subject, "field 'tvExpertSubject'", AppCompatTextView.class);
        target.tvConsultFee = Utils.findRequiredViewAsType(source, R.id.tv_consult_fee, "field 'tvConsultFee'", AppCompatTextView.class);
        target.linRight = Utils.findRequiredViewAsType(source, R.id.lin_right, "field 'linRight'", LinearLayout.class);
        // Same steps as for iv_user: look up, cast, remember the view for unbind, and forward
        // clicks to the shared handler.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", AppCompatImageView.class);
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.fraWebContent = Utils.findRequiredViewAsType(source, R.id.fra_web_content, "field 'fraWebContent'", FrameLayout.class);
        // The WebView is bound like any other field. Nothing here configures or destroys it, and
        // unbind only drops the activity's reference to it.
        target.wvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wvContent'", WebView.class);
        view = Utils.findRequiredView(source, R.id.tv_law_submit, "field 'tvLawSubmit' and method 'onViewClicked'");
        target.tvLawSubmit = Utils.castView(view, R.id.tv_law_submit, "field 'tvLawSubmit'", AppCompatTextView.class);
        tvLawSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.cardContent = Utils.findRequiredViewAsType(source, R.id.card_content, "field 'cardContent'", CardView.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel_consult, "field 'tvCancelConsult' and method 'onViewClicked'");
        target.tvCancelConsult = Utils.castView(view, R.id.tv_cancel_consult, "field 'tvCancelConsult'", AppCompatTextView.class);
        tvCancelConsultView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.linPaymentButtons = Utils.findRequiredViewAsType(source, R.id.lin_payment_buttons, "field 'linPaymentButtons'", LinearLayout.class);
        // The animation view and the image view come from separate ids and both are required, so
        // the layout must contain both regardless of which one the activity shows.
        target.lavMainGraph = Utils.findRequiredViewAsType(source, R.id.lav_main_graph, "field 'lavMainGraph'", LottieAnimationView.class);
        target.ivMainGraph = Utils.findRequiredViewAsType(source, R.id.iv_main_graph, "field 'ivMainGraph'", AppCompatImageView.class);
        target.linStatusContent = Utils.findRequiredViewAsType(source, R.id.lin_status_content, "field 'linStatusContent'", LinearLayout.class);
        target.tvMainHint = Utils.findRequiredViewAsType(source, R.id.tv_main_hint, "field 'tvMainHint'", AppCompatTextView.class);
        target.tvConsultFeeTotal = Utils.findRequiredViewAsType(source, R.id.tv_consult_fee_total, "field 'tvConsultFeeTotal'", AppCompatTextView.class);
        target.tvChineseNewYearPromotionPrice = Utils.findRequiredViewAsType(source, R.id.tv_chinese_new_year_promotion_price, "field 'tvChineseNewYearPromotionPrice'", AppCompatTextView.class);
        target.tvChineseNewYearPromotionCount = Utils.findRequiredViewAsType(source, R.id.tv_chinese_new_year_promotion_count, "field 'tvChineseNewYearPromotionCount'", AppCompatTextView.class);
        // The cast target is EditText, so any EditText subclass in the layout passes the type
        // check.
        target.etTextarea = Utils.findRequiredViewAsType(source, R.id.et_textarea, "field 'etTextarea'", EditText.class);
        target.linChooseTimeContent = Utils.findRequiredViewAsType(source, R.id.lin_choose_time_content, "field 'linChooseTimeContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_clear_demand, "field 'tvClearDemand' and method 'onViewClicked'");
        target.tvClearDemand = Utils.castView(view, R.id.tv_clear_demand, "field 'tvClearDemand'", AppCompatTextView.class);
        tvClearDemandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_request_consult, "field 'tvRequestConsult' and method 'onViewClicked'");
        target.tvRequestConsult = Utils.castView(view, R.id.tv_request_consult, "field 'tvRequestConsult'", AppCompatTextView.class);
        tvRequestConsultView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.linOfflineMessageButtons = Utils.findRequiredViewAsType(source, R.id.lin_offline_message_buttons, "field 'linOfflineMessageButtons'", LinearLayout.class);
        target.linRequestConsultButtons = Utils.findRequiredViewAsType(source, R.id.lin_request_consult_buttons, "field 'linRequestConsultButtons'", LinearLayout.class);
        target.tvVideoChatHint = Utils.findRequiredViewAsType(source, R.id.tv_video_chat_hint, "field 'tvVideoChatHint'", AppCompatTextView.class);
        target.linVideoChatStatusHintContent = Utils.findRequiredViewAsType(source, R.id.lin_video_chat_status_hint_content, "field 'linVideoChatStatusHintContent'", LinearLayout.class);
        target.ivCardType = Utils.findRequiredViewAsType(source, R.id.iv_card_type, "field 'ivCardType'", AppCompatImageView.class);
        target.tvCardNum2 = Utils.findRequiredViewAsType(source, R.id.tv_card_num_2, "field 'tvCardNum2'", AppCompatTextView.class);
        // A whole LinearLayout row is the click target here, so onViewClicked receives the row
        // itself, not a child text view inside it.
        view = Utils.findRequiredView(source, R.id.lin_payment_method_content, "field 'linPaymentMethodContent' and method 'onViewClicked'");
        target.linPaymentMethodContent = Utils.castView(view, R.id.lin_payment_method_content, "field 'linPaymentMethodContent'", LinearLayout.class);
        linPaymentMethodContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.linCardNoContent = Utils.findRequiredViewAsType(source, R.id.lin_card_no_content, "field 'linCardNoContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.lin_chinese_new_year_promotion, "field 'linChineseNewYearPromotion' and method 'onViewClicked'");
        target.linChineseNewYearPromotion = Utils.castView(view, R.id.lin_chinese_new_year_promotion, "field 'linChineseNewYearPromotion'", LinearLayout.class);
        linChineseNewYearPromotionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.fraChineseNewYearPromotion = Utils.findRequiredViewAsType(source, R.id.fra_chinese_new_year_promotion, "field 'fraChineseNewYearPromotion'", FrameLayout.class);
        target.tvPaymentMethodTitle = Utils.findRequiredViewAsType(source, R.id.tv_payment_method_title, "field 'tvPaymentMethodTitle'", AppCompatTextView.class);
        target.tvPaymentMethodEmpty = Utils.findRequiredViewAsType(source, R.id.tv_payment_method_empty, "field 'tvPaymentMethodEmpty'", AppCompatTextView.class);
        target.tvCouponTitle = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'tvCouponTitle'", AppCompatTextView.class);
        target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tvCouponName'", AppCompatTextView.class);
        target.fraCardTypeContent = Utils.findRequiredViewAsType(source, R.id.fra_card_type_content, "field 'fraCardTypeContent'", FrameLayout.class);
        target.tvOfflineMessageTitle = Utils.findRequiredViewAsType(source, R.id.tv_offline_message_title, "field 'tvOfflineMessageTitle'", AppCompatTextView.class);
        target.tvOfflineMessageSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_offline_message_sub_title, "field 'tvOfflineMessageSubTitle'", AppCompatTextView.class);
        // passwordHint uses a camelCase id, as consultDefaultMinute and helpConsult do further
        // down. A search for snake_case ids will miss these.
        target.passwordHint = Utils.findRequiredViewAsType(source, R.id.passwordHint, "field 'passwordHint'", AppCompatTextView.class);
        target.ivCommercialBtLeft = Utils.findRequiredViewAsType(source, R.id.iv_commercial_bt_left, "field 'ivCommercialBtLeft'", AppCompatImageView.class);
        target.ivCommercialBtRight = Utils.findRequiredViewAsType(source, R.id.iv_commercial_bt_right, "field 'ivCommercialBtRight'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_offline_message_history, "field 'ivOfflineMessageHistory' and method 'onViewClicked'");
        target.ivOfflineMessageHistory = Utils.castView(view, R.id.iv_offline_message_history, "field 'ivOfflineMessageHistory'", AppCompatImageView.class);
        ivOfflineMessageHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_offline_message_submit, "field 'tvOfflineMessageSubmit' and method 'onViewClicked'");
        target.tvOfflineMessageSubmit = Utils.castView(view, R.id.tv_offline_message_submit, "field 'tvOfflineMessageSubmit'", AppCompatTextView.class);
        tvOfflineMessageSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_coupon_content, "field 'linCouponContent' and method 'onViewClicked'");
        target.linCouponContent = Utils.castView(view, R.id.lin_coupon_content, "field 'linCouponContent'", LinearLayout.class);
        linCouponContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.linAmountContent = Utils.findRequiredViewAsType(source, R.id.lin_amount_content, "field 'linAmountContent'", LinearLayout.class);
        target.linOfflineMessageContent = Utils.findRequiredViewAsType(source, R.id.lin_offline_message_content, "field 'linOfflineMessageContent'", LinearLayout.class);
        target.linOfflineMessageIconContent = Utils.findRequiredViewAsType(source, R.id.lin_offline_message_icon_content, "field 'linOfflineMessageIconContent'", LinearLayout.class);
        target.etOfflineMessage = Utils.findRequiredViewAsType(source, R.id.et_offline_message, "field 'etOfflineMessage'", EditText.class);
        target.tvLeaveMessageTitle = Utils.findRequiredViewAsType(source, R.id.tv_leaveMessageTitle, "field 'tvLeaveMessageTitle'", AppCompatTextView.class);
        target.tvPaymentShareTitle = Utils.findRequiredViewAsType(source, R.id.tv_payment_share_title, "field 'tvPaymentShareTitle'", AppCompatTextView.class);
        target.tvPaymentShareType = Utils.findRequiredViewAsType(source, R.id.tv_payment_share_type, "field 'tvPaymentShareType'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.lin_payment_share_content, "field 'linPaymentShareContent' and method 'onViewClicked'");
        target.linPaymentShareContent = Utils.castView(view, R.id.lin_payment_share_content, "field 'linPaymentShareContent'", LinearLayout.class);
        linPaymentShareContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvEInvoicePerson = Utils.findRequiredViewAsType(source, R.id.tv_eInvoice_person, "field 'tvEInvoicePerson'", AppCompatTextView.class);
        // The field eInvoiceTitle is bound to R.id.tv_eInvoice_title. The two names differ, so
        // searching the layout by the field name will not find the view.
        target.eInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_eInvoice_title, "field 'eInvoiceTitle'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.lin_electronic_invoice, "field 'linElectronicInvoice' and method 'onViewClicked'");
        target.linElectronicInvoice = Utils.castView(view, R.id.lin_electronic_invoice, "field 'linElectronicInvoice'", LinearLayout.class);
        linElectronicInvoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.consultDefaultMinute = Utils.findRequiredViewAsType(source, R.id.consultDefaultMinute, "field 'consultDefaultMinute'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.iv_online_message_history, "field 'ivOnlineMessageHistory' and method 'onViewClicked'");
        target.ivOnlineMessageHistory = Utils.castView(view, R.id.iv_online_message_history, "field 'ivOnlineMessageHistory'", AppCompatImageView.class);
        ivOnlineMessageHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.linOnlineMessageIconContent = Utils.findRequiredViewAsType(source, R.id.lin_online_message_icon_content, "field 'linOnlineMessageIconContent'", LinearLayout.class);
        // helpConsult gets a listener but no field. The description names only the method, and the
        // view is never cast. The activity can recognise these clicks only by inspecting the view
        // passed to onViewClicked.
        view = Utils.findRequiredView(source, R.id.helpConsult, "method 'onViewClicked'");
        // Kept so unbind can remove this listener; without this field nothing in the class could
        // reach the view again.
        helpConsultView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Reverses the constructor in two passes. First it nulls each field the constructor set on the
     * activity, then it removes all fifteen listeners, so neither side keeps the other reachable
     * through this binding.
     */
    @Override
    public void unbind() {
        // Copied to a local before the field is cleared, so the rest of the method can still write
        // through it.
        ExpertVideoChatLawActivity target = this.target;
        // A second call finds null and throws instead of silently repeating the work, so callers
        // must call unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other step, so if a later line throws, a retry is reported as already
        // cleared rather than running half the work again.
        this.target = null;

        // With these fields nulled, the activity no longer holds the old view hierarchy. Any code
        // in the activity that reads these fields after unbind will see null.
        target.svMain = null;
        target.ivUser = null;
        target.linLeft = null;
        target.tvExpertName = null;
        target.tvExpertSubject = null;
        target.tvConsultFee = null;
        target.linRight = null;
        target.ivClose = null;
        target.fraWebContent = null;
        target.wvContent = null;
        target.tvLawSubmit = null;
        target.cardContent = null;
        target.pbLoading = null;
        target.tvCancelConsult = null;
        target.linPaymentButtons = null;
        target.lavMainGraph = null;
        target.ivMainGraph = null;
        target.linStatusContent = null;
        target.tvMainHint = null;
        target.tvConsultFeeTotal = null;
        target.tvChineseNewYearPromotionPrice = null;
        target.tvChineseNewYearPromotionCount = null;
        target.etTextarea = null;
        target.linChooseTimeContent = null;
        target.tvClearDemand = null;
        target.tvRequestConsult = null;
        target.linOfflineMessageButtons = null;
        target.linRequestConsultButtons = null;
        target.tvVideoChatHint = null;
        target.linVideoChatStatusHintContent = null;
        target.ivCardType = null;
        target.tvCardNum2 = null;
        target.linPaymentMethodContent = null;
        target.linCardNoContent = null;
        target.linChineseNewYearPromotion = null;
        target.fraChineseNewYearPromotion = null;
        target.tvPaymentMethodTitle = null;
        target.tvPaymentMethodEmpty = null;
        target.tvCouponTitle = null;
        target.tvCouponName = null;
        target.fraCardTypeContent = null;
        target.tvOfflineMessageTitle = null;
        target.tvOfflineMessageSubTitle = null;
        target.passwordHint = null;
        target.ivCommercialBtLeft = null;
        target.ivCommercialBtRight = null;
        target.ivOfflineMessageHistory = null;
        target.tvOfflineMessageSubmit = null;
        target.linCouponContent = null;
        target.linAmountContent = null;
        target.linOfflineMessageContent = null;
        target.linOfflineMessageIconContent = null;
        target.etOfflineMessage = null;
        target.tvLeaveMessageTitle = null;
        target.tvPaymentShareTitle = null;
        target.tvPaymentShareType = null;
        target.linPaymentShareContent = null;
        target.tvEInvoicePerson = null;
        target.eInvoiceTitle = null;
        target.linElectronicInvoice = null;
        target.consultDefaultMinute = null;
        target.ivOnlineMessageHistory = null;
        target.linOnlineMessageIconContent = null;

        // Removing the listeners is needed in addition to nulling the fields. Each anonymous
        // listener captured the constructor's final target parameter, and setting this.target to
        // null does not release that capture. While a listener stays attached, the view keeps the
        // activity reachable.
        ivUserView.setOnClickListener(null);
        ivUserView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        tvLawSubmitView.setOnClickListener(null);
        tvLawSubmitView = null;
        tvCancelConsultView.setOnClickListener(null);
        tvCancelConsultView = null;
        tvClearDemandView.setOnClickListener(null);
        tvClearDemandView = null;
        tvRequestConsultView.setOnClickListener(null);
        tvRequestConsultView = null;
        linPaymentMethodContentView.setOnClickListener(null);
        linPaymentMethodContentView = null;
        linChineseNewYearPromotionView.setOnClickListener(null);
        linChineseNewYearPromotionView = null;
        ivOfflineMessageHistoryView.setOnClickListener(null);
        ivOfflineMessageHistoryView = null;
        tvOfflineMessageSubmitView.setOnClickListener(null);
        tvOfflineMessageSubmitView = null;
        linCouponContentView.setOnClickListener(null);
        linCouponContentView = null;
        linPaymentShareContentView.setOnClickListener(null);
        linPaymentShareContentView = null;
        linElectronicInvoiceView.setOnClickListener(null);
        linElectronicInvoiceView = null;
        ivOnlineMessageHistoryView.setOnClickListener(null);
        ivOnlineMessageHistoryView = null;
        // helpConsult is the one clickable view whose only reference is in this class. After these
        // lines the binding holds no views and no activity at all.
        helpConsultView.setOnClickListener(null);
        helpConsultView = null;
    }
}
