/*
 * Holds the views of one coupon row and sizes them to the device screen at construction.
 * ButterKnife fills the annotated fields. The constructor then splits the screen width across a
 * start spacer, the main coupon area and an end spacer; when checkBoxFlag is set, it widens the
 * end spacer and shows the checkbox. Lombok's @Getter supplies the getters that equals, hashCode
 * and toString read, and those three compare, hash and print every bound view except linUsing.
 */
package com.selvedex.wacare.Setting.ViewHolder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;

import org.jetbrains.annotations.NotNull;

import app.display2.DeviceDao;

import lombok.Getter;

/**
 * Generates one getter per field; equals, hashCode and toString below go through these getters
 * rather than the fields.
 */
@Getter
public class SettingCouponItemHolder extends RecyclerView.ViewHolder {

    /**
     * Left spacer; its width is reused for the right spacer when there is no checkbox.
     */
    @BindView(R.id.fl_spaceStart)
    FrameLayout flSpaceStart;
    /**
     * Left out of equals, hashCode and toString.
     */
    @BindView(R.id.lin_using)
    LinearLayout linUsing;
    @BindView(R.id.tv_coupon_name)
    AppCompatTextView tvCouponName;
    @BindView(R.id.tv_discount_value)
    AppCompatTextView tvDiscountValue;
    @BindView(R.id.tv_available_end_time)
    AppCompatTextView tvAvailableEndTime;
    @BindView(R.id.iv_expand_arrow)
    AppCompatImageView ivExpandArrow;
    @BindView(R.id.lin_expand_detail_trigger)
    LinearLayout linExpandDetailTrigger;
    @BindView(R.id.iv_expert_avatar)
    CircleImageView ivExpertAvatar;
    @BindView(R.id.tv_expert_category)
    AppCompatTextView tvExpertCategory;
    @BindView(R.id.tv_expert_name)
    AppCompatTextView tvExpertName;
    @BindView(R.id.lin_coupon_condition)
    LinearLayout linCouponCondition;
    @BindView(R.id.tv_coupon_describe)
    AppCompatTextView tvCouponDescribe;
    @BindView(R.id.lin_expand_detail_content)
    LinearLayout linExpandDetailContent;
    @BindView(R.id.tv_remove_coupon)
    AppCompatTextView tvRemoveCoupon;
    @BindView(R.id.lin_remove_content)
    LinearLayout linRemoveContent;
    @BindView(R.id.linContent)
    LinearLayout linContent;
    /**
     * Its visibility follows checkBoxFlag in the constructor.
     */
    @BindView(R.id.cb_couponCheck)
    CheckBox cbCouponCheck;
    /**
     * Right spacer, three times the left one's width when the checkbox is shown.
     */
    @BindView(R.id.fl_spaceEnd)
    FrameLayout flSpaceEnd;
    @BindView(R.id.fl_couponMain)
    FrameLayout flCouponMain;
    @BindView(R.id.tv_couponNotAvailable)
    AppCompatTextView tvCouponNotAvailable;

    /**
     * checkBoxFlag fixes both the width split and the checkbox visibility for the holder's
     * lifetime.
     */
    public SettingCouponItemHolder(@NotNull View itemView, @NotNull DeviceDao deviceDao, boolean checkBoxFlag, String couponNotUseAble) {
        super(itemView);
        // Binding must come first: every field the constructor sizes is null until then.
        ButterKnife.bind(this, itemView);

        int screenHeight = deviceDao.loadDevice().getScreenHeight();
        int screenWidth = deviceDao.loadDevice().getScreenWidth();

        // Minimum height is 160/800 of the screen height: a 1280 px tall screen gives 1280 * 160 /
        // 800 = 256.
        flCouponMain.setMinimumHeight(screenHeight * 160 / 800);

        // Widths are in 480ths of the screen, and both layouts add up to the whole width: 20 + 400
        // + 60 with the checkbox, 20 + 440 + 20 without. On a 1080 px wide screen that is 45 + 900
        // + 135 or 45 + 990 + 45, each 1080. With other widths, the separate truncations can leave
        // a pixel or two short.
        flSpaceStart.getLayoutParams().width = screenWidth * 20 / 480; //0.04166
        // Reads the flSpaceStart width set just above, so these two lines must keep this order.
        flSpaceEnd.getLayoutParams().width = checkBoxFlag ? screenWidth * 60 / 480 : flSpaceStart.getLayoutParams().width;  //0.125

        flCouponMain.getLayoutParams().width = checkBoxFlag ? screenWidth * 400 / 480 : screenWidth * 440 / 480;   // 0.83 or 0.92, 左右FlSpace的比重

        // Passes checkBoxFlag to CommonHelper.setVisibleFlag with the checkbox, tying the checkbox
        // to the same flag as the widths above.
        CommonHelper.setVisibleFlag(cbCouponCheck, checkBoxFlag);

    }

    /**
     * Lets a subclass refuse equality with this class; equals calls it on the other object, so a
     * subclass that overrides it keeps equals symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof SettingCouponItemHolder;
    }

    public boolean equals(final Object o) {
        // The same instance is equal without checking any fields.
        if (o == this) return true;
        // Also rejects null, since instanceof is false for null.
        if (!(o instanceof SettingCouponItemHolder)) return false;
        final SettingCouponItemHolder other = (SettingCouponItemHolder) o;
        if (!other.canEqual((Object) this)) return false;
        // The superclass's equals must agree before any field is compared.
        if (!super.equals(o)) return false;
        // From here each bound view is compared in turn through its getter. Two nulls count as
        // equal, a null against a non-null does not, and the first mismatch returns false. For
        // views that inherit Object.equals, this is reference identity.
        final Object this$flSpaceStart = this.getFlSpaceStart();
        final Object other$flSpaceStart = other.getFlSpaceStart();
        if (this$flSpaceStart == null ? other$flSpaceStart != null : !this$flSpaceStart.equals(other$flSpaceStart))
            return false;
        final Object this$tvCouponName = this.getTvCouponName();
        final Object other$tvCouponName = other.getTvCouponName();
        if (this$tvCouponName == null ? other$tvCouponName != null : !this$tvCouponName.equals(other$tvCouponName))
            return false;
        final Object this$tvDiscountValue = this.getTvDiscountValue();
        final Object other$tvDiscountValue = other.getTvDiscountValue();
        if (this$tvDiscountValue == null ? other$tvDiscountValue != null : !this$tvDiscountValue.equals(other$tvDiscountValue))
            return false;
        final Object this$tvAvailableEndTime = this.getTvAvailableEndTime();
        final Object other$tvAvailableEndTime = other.getTvAvailableEndTime();
        if (this$tvAvailableEndTime == null ? other$tvAvailableEndTime != null : !this$tvAvailableEndTime.equals(other$tvAvailableEndTime))
            return false;
        final Object this$ivExpandArrow = this.getIvExpandArrow();
        final Object other$ivExpandArrow = other.getIvExpandArrow();
        if (this$ivExpandArrow == null ? other$ivExpandArrow != null : !this$ivExpandArrow.equals(other$ivExpandArrow))
            return false;
        final Object this$linExpandDetailTrigger = this.getLinExpandDetailTrigger();
        final Object other$linExpandDetailTrigger = other.getLinExpandDetailTrigger();
        if (this$linExpandDetailTrigger == null ? other$linExpandDetailTrigger != null : !this$linExpandDetailTrigger.equals(other$linExpandDetailTrigger))
            return false;
        final Object this$ivExpertAvatar = this.getIvExpertAvatar();
        final Object other$ivExpertAvatar = other.getIvExpertAvatar();
        if (this$ivExpertAvatar == null ? other$ivExpertAvatar != null : !this$ivExpertAvatar.equals(other$ivExpertAvatar))
            return false;
        final Object this$tvExpertCategory = this.getTvExpertCategory();
        final Object other$tvExpertCategory = other.getTvExpertCategory();
        if (this$tvExpertCategory == null ? other$tvExpertCategory != null : !this$tvExpertCategory.equals(other$tvExpertCategory))
            return false;
        final Object this$tvExpertName = this.getTvExpertName();
        final Object other$tvExpertName = other.getTvExpertName();
        if (this$tvExpertName == null ? other$tvExpertName != null : !this$tvExpertName.equals(other$tvExpertName))
            return false;
        final Object this$linCouponCondition = this.getLinCouponCondition();
        final Object other$linCouponCondition = other.getLinCouponCondition();
        if (this$linCouponCondition == null ? other$linCouponCondition != null : !this$linCouponCondition.equals(other$linCouponCondition))
            return false;
        final Object this$tvCouponDescribe = this.getTvCouponDescribe();
        final Object other$tvCouponDescribe = other.getTvCouponDescribe();
        if (this$tvCouponDescribe == null ? other$tvCouponDescribe != null : !this$tvCouponDescribe.equals(other$tvCouponDescribe))
            return false;
        final Object this$linExpandDetailContent = this.getLinExpandDetailContent();
        final Object other$linExpandDetailContent = other.getLinExpandDetailContent();
        if (this$linExpandDetailContent == null ? other$linExpandDetailContent != null : !this$linExpandDetailContent.equals(other$linExpandDetailContent))
            return false;
        final Object this$tvRemoveCoupon = this.getTvRemoveCoupon();
        final Object other$tvRemoveCoupon = other.getTvRemoveCoupon();
        if (this$tvRemoveCoupon == null ? other$tvRemoveCoupon != null : !this$tvRemoveCoupon.equals(other$tvRemoveCoupon))
            return false;
        final Object this$linRemoveContent = this.getLinRemoveContent();
        final Object other$linRemoveContent = other.getLinRemoveContent();
        if (this$linRemoveContent == null ? other$linRemoveContent != null : !this$linRemoveContent.equals(other$linRemoveContent))
            return false;
        final Object this$linContent = this.getLinContent();
        final Object other$linContent = other.getLinContent();
        if (this$linContent == null ? other$linContent != null : !this$linContent.equals(other$linContent))
            return false;
        final Object this$cbCouponCheck = this.getCbCouponCheck();
        final Object other$cbCouponCheck = other.getCbCouponCheck();
        if (this$cbCouponCheck == null ? other$cbCouponCheck != null : !this$cbCouponCheck.equals(other$cbCouponCheck))
            return false;
        final Object this$flSpaceEnd = this.getFlSpaceEnd();
        final Object other$flSpaceEnd = other.getFlSpaceEnd();
        if (this$flSpaceEnd == null ? other$flSpaceEnd != null : !this$flSpaceEnd.equals(other$flSpaceEnd))
            return false;
        final Object this$flCouponMain = this.getFlCouponMain();
        final Object other$flCouponMain = other.getFlCouponMain();
        if (this$flCouponMain == null ? other$flCouponMain != null : !this$flCouponMain.equals(other$flCouponMain))
            return false;
        final Object this$tvCouponNotAvailable = this.getTvCouponNotAvailable();
        final Object other$tvCouponNotAvailable = other.getTvCouponNotAvailable();
        if (this$tvCouponNotAvailable == null ? other$tvCouponNotAvailable != null : !this$tvCouponNotAvailable.equals(other$tvCouponNotAvailable))
            return false;
        // Reached only when all nineteen compared views match.
        return true;
    }

    /**
     * Starts from super.hashCode() and, for each of the same nineteen views in the same order as
     * equals, multiplies by 59 and adds the view's hash, or 43 for null. With a super hash of 1
     * and a null first view, the first step gives 1 * 59 + 43 = 102. Overflow wraps in int
     * arithmetic, which still gives a stable hash.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = super.hashCode();
        final Object $flSpaceStart = this.getFlSpaceStart();
        // Hashing the same fields that equals compares keeps equal holders hashing alike.
        result = result * PRIME + ($flSpaceStart == null ? 43 : $flSpaceStart.hashCode());
        final Object $tvCouponName = this.getTvCouponName();
        result = result * PRIME + ($tvCouponName == null ? 43 : $tvCouponName.hashCode());
        final Object $tvDiscountValue = this.getTvDiscountValue();
        result = result * PRIME + ($tvDiscountValue == null ? 43 : $tvDiscountValue.hashCode());
        final Object $tvAvailableEndTime = this.getTvAvailableEndTime();
        result = result * PRIME + ($tvAvailableEndTime == null ? 43 : $tvAvailableEndTime.hashCode());
        final Object $ivExpandArrow = this.getIvExpandArrow();
        result = result * PRIME + ($ivExpandArrow == null ? 43 : $ivExpandArrow.hashCode());
        final Object $linExpandDetailTrigger = this.getLinExpandDetailTrigger();
        result = result * PRIME + ($linExpandDetailTrigger == null ? 43 : $linExpandDetailTrigger.hashCode());
        final Object $ivExpertAvatar = this.getIvExpertAvatar();
        result = result * PRIME + ($ivExpertAvatar == null ? 43 : $ivExpertAvatar.hashCode());
        final Object $tvExpertCategory = this.getTvExpertCategory();
        result = result * PRIME + ($tvExpertCategory == null ? 43 : $tvExpertCategory.hashCode());
        final Object $tvExpertName = this.getTvExpertName();
        result = result * PRIME + ($tvExpertName == null ? 43 : $tvExpertName.hashCode());
        final Object $linCouponCondition = this.getLinCouponCondition();
        result = result * PRIME + ($linCouponCondition == null ? 43 : $linCouponCondition.hashCode());
        final Object $tvCouponDescribe = this.getTvCouponDescribe();
        result = result * PRIME + ($tvCouponDescribe == null ? 43 : $tvCouponDescribe.hashCode());
        final Object $linExpandDetailContent = this.getLinExpandDetailContent();
        result = result * PRIME + ($linExpandDetailContent == null ? 43 : $linExpandDetailContent.hashCode());
        final Object $tvRemoveCoupon = this.getTvRemoveCoupon();
        result = result * PRIME + ($tvRemoveCoupon == null ? 43 : $tvRemoveCoupon.hashCode());
        final Object $linRemoveContent = this.getLinRemoveContent();
        result = result * PRIME + ($linRemoveContent == null ? 43 : $linRemoveContent.hashCode());
        final Object $linContent = this.getLinContent();
        result = result * PRIME + ($linContent == null ? 43 : $linContent.hashCode());
        final Object $cbCouponCheck = this.getCbCouponCheck();
        result = result * PRIME + ($cbCouponCheck == null ? 43 : $cbCouponCheck.hashCode());
        final Object $flSpaceEnd = this.getFlSpaceEnd();
        result = result * PRIME + ($flSpaceEnd == null ? 43 : $flSpaceEnd.hashCode());
        final Object $flCouponMain = this.getFlCouponMain();
        result = result * PRIME + ($flCouponMain == null ? 43 : $flCouponMain.hashCode());
        final Object $tvCouponNotAvailable = this.getTvCouponNotAvailable();
        result = result * PRIME + ($tvCouponNotAvailable == null ? 43 : $tvCouponNotAvailable.hashCode());
        return result;
    }

    /**
     * Lists each of the nineteen views by name and string form, in the same order as equals;
     * linUsing is left out here too.
     */
    public String toString() {
        return "SettingCouponItemHolder(flSpaceStart=" + this.getFlSpaceStart() + ", tvCouponName=" + this.getTvCouponName() + ", tvDiscountValue=" + this.getTvDiscountValue() + ", tvAvailableEndTime=" + this.getTvAvailableEndTime() + ", ivExpandArrow=" + this.getIvExpandArrow() + ", linExpandDetailTrigger=" + this.getLinExpandDetailTrigger() + ", ivExpertAvatar=" + this.getIvExpertAvatar() + ", tvExpertCategory=" + this.getTvExpertCategory() + ", tvExpertName=" + this.getTvExpertName() + ", linCouponCondition=" + this.getLinCouponCondition() + ", tvCouponDescribe=" + this.getTvCouponDescribe() + ", linExpandDetailContent=" + this.getLinExpandDetailContent() + ", tvRemoveCoupon=" + this.getTvRemoveCoupon() + ", linRemoveContent=" + this.getLinRemoveContent() + ", linContent=" + this.getLinContent() + ", cbCouponCheck=" + this.getCbCouponCheck() + ", flSpaceEnd=" + this.getFlSpaceEnd() + ", flCouponMain=" + this.getFlCouponMain() + ", tvCouponNotAvailable=" + this.getTvCouponNotAvailable() + ")";
    }
}
