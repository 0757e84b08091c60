/*
 * Connects the activity's view fields to the inflated layout and later releases them. The
 * constructor looks up each view by ID and casts it to the field's type, and unbind clears the
 * same fields. A binding instance can be unbound only once, after which it no longer refers to the
 * activity.
 */
package com.selvedex.wacare.Setting.SettingTransactionHistory;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class SettingTransactionVideoHistoryDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the same activity's fields can be cleared; null afterwards marks this
   * binding as already released.
   */
  private SettingTransactionVideoHistoryDetailActivity target;

  /**
   * Must be called with a source view whose layout contains every ID below, since each lookup is
   * required.
   */
  public SettingTransactionVideoHistoryDetailActivity_ViewBinding(
      SettingTransactionVideoHistoryDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is missing or the view is not of the given class,
    // naming the field in the message, so a layout change that drops or retypes a view fails here
    // rather than in later use.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.videoFirstPhoto = Utils.findRequiredViewAsType(source, R.id.video_first_photo, "field 'videoFirstPhoto'", AppCompatImageView.class);
    target.videoName = Utils.findRequiredViewAsType(source, R.id.video_name, "field 'videoName'", AppCompatTextView.class);
    target.tv_trans_id = Utils.findRequiredViewAsType(source, R.id.tv_trans_id, "field 'tv_trans_id'", AppCompatTextView.class);
    target.tv_subtotal_amount = Utils.findRequiredViewAsType(source, R.id.tv_subtotal_amount, "field 'tv_subtotal_amount'", AppCompatTextView.class);
    target.tv_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tv_total_amount'", AppCompatTextView.class);
    target.couponAmountLayout = Utils.findRequiredViewAsType(source, R.id.couponAmountLayout, "field 'couponAmountLayout'", FrameLayout.class);
    target.couponAmountTx = Utils.findRequiredViewAsType(source, R.id.couponAmountTx, "field 'couponAmountTx'", AppCompatTextView.class);
    target.trLoading = Utils.findRequiredViewAsType(source, R.id.trLoading, "field 'trLoading'", FrameLayout.class);
    // This is the layout that shareReceiptImage renders to the JPEG, so its contents decide what
    // the shared receipt shows.
    target.outImageLayout = Utils.findRequiredViewAsType(source, R.id.outImageLayout, "field 'outImageLayout'", LinearLayout.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", AppCompatImageView.class);
    target.transDateTime = Utils.findRequiredViewAsType(source, R.id.transDateTime, "field 'transDateTime'", AppCompatTextView.class);
    target.transactionSource = Utils.findRequiredViewAsType(source, R.id.transactionSource, "field 'transactionSource'", AppCompatTextView.class);
    target.rceiptConsultTitle = Utils.findRequiredViewAsType(source, R.id.rceiptConsultTitle, "field 'rceiptConsultTitle'", AppCompatTextView.class);
    target.payName = Utils.findRequiredViewAsType(source, R.id.payName, "field 'payName'", AppCompatTextView.class);
    target.receiptTitleTx = Utils.findRequiredViewAsType(source, R.id.receiptTitleTx, "field 'receiptTitleTx'", AppCompatTextView.class);
    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tvCategoryName'", AppCompatTextView.class);
    target.rceiptConsultLayout = Utils.findRequiredViewAsType(source, R.id.rceiptConsultLayout, "field 'rceiptConsultLayout'", FrameLayout.class);
    target.videoFirstPhoto2 = Utils.findRequiredViewAsType(source, R.id.videoFirstPhoto2, "field 'videoFirstPhoto2'", AppCompatImageView.class);
    target.videoName2 = Utils.findRequiredViewAsType(source, R.id.videoName2, "field 'videoName2'", AppCompatTextView.class);
    target.classPointLayout = Utils.findRequiredViewAsType(source, R.id.classPointLayout, "field 'classPointLayout'", LinearLayout.class);
    target.eMail = Utils.findRequiredViewAsType(source, R.id.eMail, "field 'eMail'", AppCompatTextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", AppCompatTextView.class);
    target.idCareNumber = Utils.findRequiredViewAsType(source, R.id.idCareNumber, "field 'idCareNumber'", AppCompatTextView.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", AppCompatTextView.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", AppCompatTextView.class);
    target.className = Utils.findRequiredViewAsType(source, R.id.className, "field 'className'", AppCompatTextView.class);
    target.memo = Utils.findRequiredViewAsType(source, R.id.memo, "field 'memo'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    // Copies the reference to a local first, so the field can be cleared before the activity's
    // view fields are nulled.
    SettingTransactionVideoHistoryDetailActivity target = this.target;
    // A second unbind call finds the field already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor set, so any activity code that runs after unbind and
    // reads a view will get null.
    target.ivBack = null;
    target.videoFirstPhoto = null;
    target.videoName = null;
    target.tv_trans_id = null;
    target.tv_subtotal_amount = null;
    target.tv_total_amount = null;
    target.couponAmountLayout = null;
    target.couponAmountTx = null;
    target.trLoading = null;
    target.outImageLayout = null;
    target.share = null;
    target.transDateTime = null;
    target.transactionSource = null;
    target.rceiptConsultTitle = null;
    target.payName = null;
    target.receiptTitleTx = null;
    target.tvCategoryName = null;
    target.rceiptConsultLayout = null;
    target.videoFirstPhoto2 = null;
    target.videoName2 = null;
    target.classPointLayout = null;
    target.eMail = null;
    target.name = null;
    target.idCareNumber = null;
    target.gender = null;
    target.birthday = null;
    target.className = null;
    target.memo = null;
  }
}
