/*
 * Caches the views of one transaction history row so a RecyclerView adapter can fill them without
 * repeated lookups. The constructor binds them once by id from the inflated item view.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok generates a getter and setter for each field, which is how callers reach these views. It
 * also generates equals and hashCode that include the superclass's.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SettingTransactionHistoryItemHolder extends RecyclerView.ViewHolder {

  private LinearLayout linContent;

  /**
   * Not bound in the constructor, so this field and linResponseButtonGroup stay null unless they
   * are set through their setters.
   */
  private LinearLayout linResponseHint;

  private LinearLayout linResponseButtonGroup;

  private CircleImageView ivUser;

  private AppCompatTextView tvUserName;

  private AppCompatTextView tvTransState;

  private AppCompatTextView tvTransId;

  private AppCompatTextView tvExpertName;

  private AppCompatTextView tvExpertSubject;

  private AppCompatTextView tvTransDateTime;

  private LinearLayout linMaskNumGroup;

  private AppCompatTextView tvCardNum4;

  private AppCompatTextView tvPayment;

  public SettingTransactionHistoryItemHolder(Context inContext, View inView) {
    // findViewById returns null for any id missing from the inflated layout, so the item layout
    // must define every id used below.
    super(inView);
    linContent = inView.findViewById(R.id.linContent);
    ivUser = inView.findViewById(R.id.iv_user);
    tvUserName = inView.findViewById(R.id.tv_user_name);
    tvTransState = inView.findViewById(R.id.tv_trans_state);
    tvTransId = inView.findViewById(R.id.tv_trans_id);
    tvExpertName = inView.findViewById(R.id.tv_expert_name);
    tvExpertSubject = inView.findViewById(R.id.tv_expert_subject);
    tvTransDateTime = inView.findViewById(R.id.tv_trans_date_time);
    linMaskNumGroup = inView.findViewById(R.id.lin_mask_num_group);
    tvCardNum4 = inView.findViewById(R.id.tv_card_num_4);
    tvPayment = inView.findViewById(R.id.tv_payment);
  }
}
