/*
 * Wires SettingMain's ButterKnife fields to views in an inflated layout and clears them again. The
 * constructor finds each field's view by id and casts it to the field's type; unbind sets every
 * one of those fields back to null. Each id here must match the id on the field's BindView
 * annotation in SettingMain, and the field names must match the fields there, since they are
 * assigned directly.
 */
package com.selvedex.wacare.Setting;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;

public class SettingMain_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; set to null by unbind, which marks the binding as cleared.
     */
    private SettingMain target;

    /**
     * Runs against the inflated root view; each lookup throws if the id is missing from that
     * layout or the view is not of the requested type, so every field listed here must exist in
     * the layout.
     */
    public SettingMain_ViewBinding(SettingMain target, View source) {
        this.target = target;

        target.linCouponContent = Utils.findRequiredViewAsType(source, R.id.lin_coupon_content, "field 'linCouponContent'", AppCompatTextView.class);
        target.linShareFriend = Utils.findRequiredViewAsType(source, R.id.lin_share_friend, "field 'linShareFriend'", AppCompatTextView.class);
        target.linPaymentSetting = Utils.findRequiredViewAsType(source, R.id.lin_paymentSetting, "field 'linPaymentSetting'", AppCompatTextView.class);
        target.linTransactionHistory = Utils.findRequiredViewAsType(source, R.id.lin_transactionHistory, "field 'linTransactionHistory'", AppCompatTextView.class);
        target.linElectronicInvoice = Utils.findRequiredViewAsType(source, R.id.lin_ElectronicInvoice, "field 'linElectronicInvoice'", AppCompatTextView.class);
        target.ivHealthRedDot = Utils.findRequiredViewAsType(source, R.id.ivHealthRedDot, "field 'ivHealthRedDot'", AppCompatImageView.class);
        target.linHealthDevice = Utils.findRequiredViewAsType(source, R.id.lin_health_device, "field 'linHealthDevice'", LinearLayout.class);
        // The lin_health_bank id fills linPelvoLix and, below, the help id fills linHelp; ids and
        // field names differ, so both sides must change together.
        target.linPelvoLix = Utils.findRequiredViewAsType(source, R.id.lin_health_bank, "field 'linPelvoLix'", AppCompatTextView.class);
        target.accountLink = Utils.findRequiredViewAsType(source, R.id.accountLink, "field 'accountLink'", AppCompatTextView.class);
        target.gps = Utils.findRequiredViewAsType(source, R.id.gps, "field 'gps'", LinearLayout.class);
        target.notify = Utils.findRequiredViewAsType(source, R.id.notify, "field 'notify'", AppCompatTextView.class);
        target.ivEmergencyRedDot = Utils.findRequiredViewAsType(source, R.id.ivEmergencyRedDot, "field 'ivEmergencyRedDot'", AppCompatImageView.class);
        target.linEmergencyContact = Utils.findRequiredViewAsType(source, R.id.lin_emergency_contact, "field 'linEmergencyContact'", LinearLayout.class);
        target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", AppCompatTextView.class);
        target.ivSettingQuestion = Utils.findRequiredViewAsType(source, R.id.iv_settingQuestion, "field 'ivSettingQuestion'", AppCompatImageView.class);
        target.llBulletinBoard = Utils.findRequiredViewAsType(source, R.id.ll_bulletinBoard, "field 'llBulletinBoard'", LinearLayout.class);
        target.orgText = Utils.findRequiredViewAsType(source, R.id.orgText, "field 'orgText'", AppCompatTextView.class);
        target.linOrgService = Utils.findRequiredViewAsType(source, R.id.lin_org_service, "field 'linOrgService'", LinearLayout.class);
        target.linTermOfService = Utils.findRequiredViewAsType(source, R.id.lin_term_of_service, "field 'linTermOfService'", AppCompatTextView.class);
        target.linPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.linPrivacyPolicy, "field 'linPrivacyPolicy'", AppCompatTextView.class);
        target.linHelp = Utils.findRequiredViewAsType(source, R.id.help, "field 'linHelp'", AppCompatTextView.class);
        target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'tvVersionCode'", AppCompatTextView.class);
        target.linLogOut = Utils.findRequiredViewAsType(source, R.id.lin_logout, "field 'linLogOut'", LinearLayout.class);
        target.linAgreement = Utils.findRequiredViewAsType(source, R.id.lin_agreement, "field 'linAgreement'", AppCompatTextView.class);
        target.userCode = Utils.findRequiredViewAsType(source, R.id.userCode, "field 'userCode'", AppCompatTextView.class);
        target.copyUserCode = Utils.findRequiredViewAsType(source, R.id.copy_user_code, "field 'copyUserCode'", AppCompatImageView.class);
        target.giftTransactionHistory = Utils.findRequiredViewAsType(source, R.id.giftTransactionHistory, "field 'giftTransactionHistory'", AppCompatTextView.class);
        target.userPic = Utils.findRequiredViewAsType(source, R.id.userPic, "field 'userPic'", CircleImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        SettingMain target = this.target;
        // A second call throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linCouponContent = null;
        target.linShareFriend = null;
        target.linPaymentSetting = null;
        target.linTransactionHistory = null;
        target.linElectronicInvoice = null;
        target.ivHealthRedDot = null;
        target.linHealthDevice = null;
        target.linPelvoLix = null;
        target.accountLink = null;
        target.gps = null;
        target.notify = null;
        target.ivEmergencyRedDot = null;
        target.linEmergencyContact = null;
        target.account = null;
        target.ivSettingQuestion = null;
        target.llBulletinBoard = null;
        target.orgText = null;
        target.linOrgService = null;
        target.linTermOfService = null;
        target.linPrivacyPolicy = null;
        target.linHelp = null;
        target.tvVersionCode = null;
        target.linLogOut = null;
        target.linAgreement = null;
        target.userCode = null;
        target.copyUserCode = null;
        target.giftTransactionHistory = null;
        target.userPic = null;
        target.userName = null;
    }
}
