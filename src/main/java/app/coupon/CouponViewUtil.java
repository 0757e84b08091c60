/*
 * Binds a CouponModel onto a SettingCouponItemHolder for three list styles. bindCouponBasicView
 * fills the shared parts: name, discount, deadline, expert, gift checkbox, expand state and
 * description. Each of the other three methods calls it first, then sets background, text colour,
 * row visibility and click listeners. Listeners come from the caller's map under fixed event-name
 * keys.
 */
package app.coupon;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.Model.CouponModel;
import com.selvedex.wacare.Setting.ViewHolder.SettingCouponItemHolder;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class CouponViewUtil {
    /**
     * Expects the discount text, client end time and consult and category ids to have been filled
     * by CouponModelUtil.convertCoupon beforehand.
     */
    public static void bindCouponBasicView(
            @NotNull Context context, @NotNull SettingCouponItemHolder holder, @NotNull Map<String, View.OnClickListener> clickListenerMap,
            @NotNull CouponModel couponModel, boolean isGiftView) {
        NullChecks.requireNonNull(holder);
        NullChecks.requireNonNull(couponModel);
        new StringBuilder()
                .append("initCouponBasicView: ")
                .append(new Gson().toJson(couponModel));
        //couponName
        CommonHelper.setTextAsync(holder.getTvCouponName(), couponModel.getCouponName());

        //discount
        CommonHelper.setTextAsync(holder.getTvDiscountValue(), couponModel.getDiscountAmountStr());

        //deadline
        CommonHelper.setTextAsync(holder.getTvAvailableEndTime(), CouponModelUtil.formatExpiredDate(couponModel.getAvailableEndClientTime()));

        //expert
        CommonHelper.setTextAndShow(holder.getTvExpertName(), couponModel.getConsultName());
        CommonHelper.setTextAndShow(holder.getTvExpertCategory(), couponModel.getCategoryName());
        CommonHelper.loadAvatar(context, couponModel.getConsultPicUrl(), holder.getIvExpertAvatar(), null);

        if (isGiftView && !couponModel.getIsTransferable()) {
        }
        new StringBuilder()
                .append("initExpertCouponView isGiftView: ")
                .append(isGiftView);
        new StringBuilder()
                .append("initExpertCouponView getIsTransferable: ")
                .append(couponModel.getIsTransferable());
        // In gift view, a transferable coupon shows its checkbox and an untransferable one shows
        // the not-available label instead. Outside gift view both are hidden.
        if (isGiftView) {
            CommonHelper.setVisibleFlag(holder.getCbCouponCheck(), couponModel.getIsTransferable());
            CommonHelper.setVisibleFlag(holder.getTvCouponNotAvailable(), !couponModel.getIsTransferable());
        } else {
            CommonHelper.setVisibilitySafe(holder.getCbCouponCheck(), View.GONE);
            CommonHelper.setVisibilitySafe(holder.getTvCouponNotAvailable(), View.GONE);
        }
        // Each branch sets the description line limit, the condition row and the arrow rotation,
        // so the result does not depend on how the holder was last bound. The condition row shows
        // only when the coupon is expanded and both consultId and categoryId are non-blank.
        // convertCoupon fills those ids from a code owner with two dot-separated parts.
        if (couponModel.getIsExpand()) {
            CommonHelper.setMaxLineCount(holder.getTvCouponDescribe(), StaticVariable.TEN_ALT);
            boolean isConditionVisible = CommonHelper.isNotBlank(couponModel.getConsultId()) && CommonHelper.isNotBlank(couponModel.getCategoryId());
            CommonHelper.setVisibleFlag(holder.getLinCouponCondition(), isConditionVisible);
            holder.getIvExpandArrow().setRotation(90F);
        } else {
            CommonHelper.setMaxLineCount(holder.getTvCouponDescribe(), StaticVariable.ONE);
            CommonHelper.setVisibilitySafe(holder.getLinCouponCondition(), View.GONE);
            holder.getIvExpandArrow().setRotation(-90F);
        }
        // couponDescription
        CommonHelper.setTextAndShow(holder.getTvCouponDescribe(), couponModel.getCouponDescription());

        // Map.get returns null for an absent key, so an event the caller leaves out of the map
        // reaches setClickListenerSafe as null.
        CommonHelper.setClickListenerSafe(holder.getLinExpandDetailTrigger(), clickListenerMap.get("CLICK_EVENT_SHOW_COUPON_DETAIL"));
        CommonHelper.setClickListenerSafe(holder.getLinCouponCondition(), clickListenerMap.get("CLICK_EVENT_INTENT_EXPERT_DETAIL"));
    }

    /**
     * Style for a coupon that can be picked: orange name and discount on a hover ripple, remove
     * row hidden, detail area shown, and the select listener on both the content row and the
     * avatar.
     */
    public static void bindSelectableCouponView(
            @NotNull Context context, @NotNull SettingCouponItemHolder holder, @NotNull Map<String, View.OnClickListener> clickListenerMap,
            @NotNull CouponModel couponModel, boolean isGiftView, String selectCouponCode) {
        NullChecks.requireNonNull(holder);
        NullChecks.requireNonNull(couponModel);
        bindCouponBasicView(context, holder, clickListenerMap, couponModel, isGiftView);

        CommonHelper.setBackgroundRes(holder.getLinContent(), R.drawable.ripple_gray_bg_efefef_hover);
        CommonHelper.applyTextColor(holder.getTvCouponName(), R.color.waCareOrange, context);
        CommonHelper.applyTextColor(holder.getTvDiscountValue(), R.color.waCareOrange, context);

        CommonHelper.setVisibilitySafe(holder.getLinRemoveContent(), View.GONE);
        CommonHelper.setVisibilitySafe(holder.getLinExpandDetailContent(), View.VISIBLE);
        CommonHelper.setClickListenerSafe(holder.getLinContent(), clickListenerMap.get("CLICK_EVENT_SELECT_COUPON"));
        CommonHelper.setClickListenerSafe(holder.getIvExpertAvatar(), clickListenerMap.get("CLICK_EVENT_SELECT_COUPON"));
        // The in-use badge shows whenever a non-null, non-empty selectCouponCode is passed, and is
        // hidden otherwise.
        if (selectCouponCode == null || selectCouponCode.equals("") || selectCouponCode.equals("")) {
            CommonHelper.setVisibilitySafe(holder.getLinUsing(), View.GONE);
        } else {
            CommonHelper.setVisibilitySafe(holder.getLinUsing(), View.VISIBLE);
        }
    }

    /**
     * Style for an expired coupon: grey text on a filled background, remove row shown, in-use
     * badge and detail area hidden, remove listener attached.
     */
    public static void bindRemovableCouponView(
            @NotNull Context context, @NotNull SettingCouponItemHolder holder, @NotNull Map<String, View.OnClickListener> clickListenerMap,
            @NotNull CouponModel couponModel, boolean isGiftView) {
        NullChecks.requireNonNull(holder);
        NullChecks.requireNonNull(couponModel);
        bindCouponBasicView(context, holder, clickListenerMap, couponModel, isGiftView);

        CommonHelper.setBackgroundRes(holder.getLinContent(), R.drawable.ripple_gray_bg_efefef_fill);
        CommonHelper.applyTextColor(holder.getTvCouponName(), R.color.waCare_898989, context);
        CommonHelper.applyTextColor(holder.getTvDiscountValue(), R.color.waCare_898989, context);

        CommonHelper.setVisibilitySafe(holder.getLinRemoveContent(), View.VISIBLE);
        CommonHelper.setVisibilitySafe(holder.getLinUsing(), View.GONE);
        CommonHelper.setVisibilitySafe(holder.getLinExpandDetailContent(), View.GONE);

        // Overwrites the deadline that bindCouponBasicView set with the expired message built from
        // the raw client end time. It must therefore stay after that call, and formatExpiredDate
        // is not applied.
        CommonHelper.setHtmlText(holder.getTvAvailableEndTime(), context.getString(R.string.couponReceive_TextView_expired, couponModel.getAvailableEndClientTime()), false);

        // Passes a null listener for the content row, so among the listeners set here only the
        // remove row gets one.
        CommonHelper.setClickListenerSafe(holder.getLinContent(), null);
        CommonHelper.setClickListenerSafe(holder.getLinRemoveContent(), clickListenerMap.get("CLICK_EVENT_REMOVE_COUPON"));
    }

    /**
     * Same as bindSelectableCouponView except that the avatar is not given the select listener.
     */
    public static void bindSimpleSelectableCouponView(
            @NotNull Context context, @NotNull SettingCouponItemHolder holder, @NotNull Map<String, View.OnClickListener> clickListenerMap,
            @NotNull CouponModel couponModel, boolean isGiftView, String selectCouponCode) {
        NullChecks.requireNonNull(holder);
        NullChecks.requireNonNull(couponModel);
        bindCouponBasicView(context, holder, clickListenerMap, couponModel, isGiftView);

        CommonHelper.setBackgroundRes(holder.getLinContent(), R.drawable.ripple_gray_bg_efefef_hover);
        CommonHelper.applyTextColor(holder.getTvCouponName(), R.color.waCareOrange, context);
        CommonHelper.applyTextColor(holder.getTvDiscountValue(), R.color.waCareOrange, context);

        CommonHelper.setVisibilitySafe(holder.getLinRemoveContent(), View.GONE);
        CommonHelper.setVisibilitySafe(holder.getLinExpandDetailContent(), View.VISIBLE);
        CommonHelper.setClickListenerSafe(holder.getLinContent(), clickListenerMap.get("CLICK_EVENT_SELECT_COUPON"));
        if (selectCouponCode == null || selectCouponCode.equals("") || selectCouponCode.equals("")) {
            CommonHelper.setVisibilitySafe(holder.getLinUsing(), View.GONE);
        } else {
            CommonHelper.setVisibilitySafe(holder.getLinUsing(), View.VISIBLE);
        }
    }
}
