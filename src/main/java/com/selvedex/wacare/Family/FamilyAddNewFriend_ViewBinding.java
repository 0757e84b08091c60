package com.selvedex.wacare.Family;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

/**
 * Copies the bound views into the activity's fields, routes the four buttons to onViewClicked, and
 * clears both again on unbind.
 */
public class FamilyAddNewFriend_ViewBinding implements Unbinder {
  private FamilyAddNewFriend target;

  private View tvConnectContactView;
  private View tvFamilyAddNewFriendSkipView;
  private View tvConnectSendSmsView;
  private View tvNextStepView;

  public FamilyAddNewFriend_ViewBinding(final FamilyAddNewFriend target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_connect_contact, "field 'tvConnectContact' and method 'onViewClicked'");
    target.tvConnectContact = Utils.castView(view, R.id.tv_connect_contact, "field 'tvConnectContact'", AppCompatTextView.class);
    tvConnectContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_FamilyAddNewFriendSkip, "field 'tvFamilyAddNewFriendSkip' and method 'onViewClicked'");
    target.tvFamilyAddNewFriendSkip = Utils.castView(view, R.id.tv_FamilyAddNewFriendSkip, "field 'tvFamilyAddNewFriendSkip'", AppCompatTextView.class);
    tvFamilyAddNewFriendSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", AppCompatTextView.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.tvEmptyHint = Utils.findRequiredViewAsType(source, R.id.tv_empty_hint, "field 'tvEmptyHint'", AppCompatTextView.class);
    target.linHintContent = Utils.findRequiredViewAsType(source, R.id.lin_hint_content, "field 'linHintContent'", LinearLayout.class);
    target.linPotentialInviteHint = Utils.findRequiredViewAsType(source, R.id.lin_potential_invite_hint, "field 'linPotentialInviteHint'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_connect_send_sms, "field 'tvConnectSendSms' and method 'onViewClicked'");
    target.tvConnectSendSms = Utils.castView(view, R.id.tv_connect_send_sms, "field 'tvConnectSendSms'", AppCompatTextView.class);
    tvConnectSendSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'onViewClicked'");
    target.tvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'tvNextStep'", AppCompatTextView.class);
    tvNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rvContact = Utils.findRequiredViewAsType(source, R.id.rv_contact, "field 'rvContact'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FamilyAddNewFriend target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConnectContact = null;
    target.tvFamilyAddNewFriendSkip = null;
    target.tvToolbar = null;
    target.pbProgress = null;
    target.tvEmptyHint = null;
    target.linHintContent = null;
    target.linPotentialInviteHint = null;
    target.tvConnectSendSms = null;
    target.tvNextStep = null;
    target.rvContact = null;

    tvConnectContactView.setOnClickListener(null);
    tvConnectContactView = null;
    tvFamilyAddNewFriendSkipView.setOnClickListener(null);
    tvFamilyAddNewFriendSkipView = null;
    tvConnectSendSmsView.setOnClickListener(null);
    tvConnectSendSmsView = null;
    tvNextStepView.setOnClickListener(null);
    tvNextStepView = null;
  }
}
