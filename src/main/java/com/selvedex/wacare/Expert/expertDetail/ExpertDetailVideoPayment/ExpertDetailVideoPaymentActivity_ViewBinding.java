/*
 * Connects an ExpertDetailVideoPaymentActivity to its layout's views for a payment screen and
 * disconnects it again, following the Butterknife Unbinder pattern. The constructor finds each
 * view by id in the given root and stores it in an activity field, and unbind() nulls the same
 * fields and forgets the activity. The stored activity reference is the binding's only state, and
 * a binding can be unbound only once. The bound views cover billing and cancel actions, video
 * details and price, the payment method, coupons, an electronic invoice, a user code, gift text,
 * credit info and an editable memo.
 */
package com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPayment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class ExpertDetailVideoPaymentActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), and null afterwards to mark the binding as cleared.
   */
  private ExpertDetailVideoPaymentActivity target;

  /**
   * Every lookup is required: a missing id or a view of another class makes findRequiredViewAsType
   * throw, naming the field in the message, while fields bound before that line keep their values.
   */
  public ExpertDetailVideoPaymentActivity_ViewBinding(ExpertDetailVideoPaymentActivity target,
      View source) {
    this.target = target;

    target.paymentLayout = Utils.findRequiredViewAsType(source, R.id.paymentLayout, "field 'paymentLayout'", LinearLayout.class);
    target.tvBillingSubmit = Utils.findRequiredViewAsType(source, R.id.tv_billing_submit, "field 'tvBillingSubmit'", AppCompatTextView.class);
    target.tvCancelConsult = Utils.findRequiredViewAsType(source, R.id.tv_cancel_consult, "field 'tvCancelConsult'", AppCompatTextView.class);
    target.fraContent = Utils.findRequiredViewAsType(source, R.id.fra_content, "field 'fraContent'", FrameLayout.class);
    // progressBar is bound as a FrameLayout, so the view with this id in the layout must be a
    // FrameLayout or a subclass of it.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayout.class);
    target.videoContentTx = Utils.findRequiredViewAsType(source, R.id.videoContentTx, "field 'videoContentTx'", AppCompatTextView.class);
    target.videoTitleTx = Utils.findRequiredViewAsType(source, R.id.videoTitleTx, "field 'videoTitleTx'", AppCompatTextView.class);
    target.pricingTx = Utils.findRequiredViewAsType(source, R.id.pricingTx, "field 'pricingTx'", AppCompatTextView.class);
    target.buyTimeTx = Utils.findRequiredViewAsType(source, R.id.buyTimeTx, "field 'buyTimeTx'", AppCompatTextView.class);
    target.ivCardType = Utils.findRequiredViewAsType(source, R.id.iv_card_type, "field 'ivCardType'", AppCompatImageView.class);
    target.payNameTx = Utils.findRequiredViewAsType(source, R.id.payNameTx, "field 'payNameTx'", AppCompatTextView.class);
    target.userPaidAmount = Utils.findRequiredViewAsType(source, R.id.userPaidAmount, "field 'userPaidAmount'", AppCompatTextView.class);
    target.usingCouponTx = Utils.findRequiredViewAsType(source, R.id.usingCouponTx, "field 'usingCouponTx'", AppCompatTextView.class);
    target.usingCouponLayout = Utils.findRequiredViewAsType(source, R.id.usingCouponLayout, "field 'usingCouponLayout'", LinearLayout.class);
    target.couponAmountLayout = Utils.findRequiredViewAsType(source, R.id.couponAmountLayout, "field 'couponAmountLayout'", FrameLayout.class);
    target.couponAmountTx = Utils.findRequiredViewAsType(source, R.id.couponAmountTx, "field 'couponAmountTx'", AppCompatTextView.class);
    target.linElectronicInvoice = Utils.findRequiredViewAsType(source, R.id.lin_electronic_invoice, "field 'linElectronicInvoice'", FrameLayout.class);
    target.tvEInvoicePerson = Utils.findRequiredViewAsType(source, R.id.tv_eInvoice_person, "field 'tvEInvoicePerson'", AppCompatTextView.class);
    // The error text names the field eInvoiceTitle while the id is tv_eInvoice_title, so a lookup
    // failure here reports the field name rather than the id.
    target.eInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_eInvoice_title, "field 'eInvoiceTitle'", AppCompatTextView.class);
    target.userCodeLayout = Utils.findRequiredViewAsType(source, R.id.userCodeLayout, "field 'userCodeLayout'", LinearLayout.class);
    target.userCodeTx = Utils.findRequiredViewAsType(source, R.id.userCodeTx, "field 'userCodeTx'", AppCompatTextView.class);
    target.paymentTitle = Utils.findRequiredViewAsType(source, R.id.paymentTitle, "field 'paymentTitle'", AppCompatTextView.class);
    target.giftContent = Utils.findRequiredViewAsType(source, R.id.giftContent, "field 'giftContent'", AppCompatTextView.class);
    target.creditInfoLayout = Utils.findRequiredViewAsType(source, R.id.creditInfoLayout, "field 'creditInfoLayout'", FrameLayout.class);
    target.creditInfoPerson = Utils.findRequiredViewAsType(source, R.id.creditInfoPerson, "field 'creditInfoPerson'", AppCompatTextView.class);
    target.usingCouponMainLayout = Utils.findRequiredViewAsType(source, R.id.usingCouponMainLayout, "field 'usingCouponMainLayout'", FrameLayout.class);
    // memo is the only editable view, an AppCompatEditText, from which the activity can read typed
    // text.
    target.memo = Utils.findRequiredViewAsType(source, R.id.memo, "field 'memo'", AppCompatEditText.class);
  }

  /**
   * Nulls all twenty-seven fields the constructor set, and a second call on the same binding
   * throws IllegalStateException.
   */
  @Override
  public void unbind() {
    // Copying to a local and clearing this.target first makes the binding spent before any field
    // is touched, so a repeat call is caught by the null check.
    ExpertDetailVideoPaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, activity code that reads these fields gets null, and the views are no longer
    // held through them.
    target.paymentLayout = null;
    target.tvBillingSubmit = null;
    target.tvCancelConsult = null;
    target.fraContent = null;
    target.progressBar = null;
    target.videoContentTx = null;
    target.videoTitleTx = null;
    target.pricingTx = null;
    target.buyTimeTx = null;
    target.ivCardType = null;
    target.payNameTx = null;
    target.userPaidAmount = null;
    target.usingCouponTx = null;
    target.usingCouponLayout = null;
    target.couponAmountLayout = null;
    target.couponAmountTx = null;
    target.linElectronicInvoice = null;
    target.tvEInvoicePerson = null;
    target.eInvoiceTitle = null;
    target.userCodeLayout = null;
    target.userCodeTx = null;
    target.paymentTitle = null;
    target.giftContent = null;
    target.creditInfoLayout = null;
    target.creditInfoPerson = null;
    target.usingCouponMainLayout = null;
    target.memo = null;
  }
}
