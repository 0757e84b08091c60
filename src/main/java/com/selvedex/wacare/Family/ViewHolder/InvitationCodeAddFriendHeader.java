/*
 * Holds the views of the invitation-code add-friend header row: the title, the friend and user
 * avatars and names, and two text views that serve as actions. The constructor only binds the
 * fields to views in itemView. Callers reach the views either through the getters Lombok generates
 * from @Getter or through the role-named accessors below. Both routes return the same field
 * objects.
 */
package com.selvedex.wacare.Family.ViewHolder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;

import lombok.Getter;

@Getter
public class InvitationCodeAddFriendHeader extends RecyclerView.ViewHolder {
    @BindView(R.id.ll_header)
    LinearLayout llHeader;
    @BindView(R.id.tv_addFriendHeaderTitle)
    AppCompatTextView tvAddFriendHeaderTitle;
    @BindView(R.id.tv_addFriendHeaderContent)
    AppCompatTextView tvAddFriendHeaderContent;
    @BindView(R.id.tv_addFriendHeaderSubscribe)
    AppCompatTextView tvAddFriendHeaderSubscribe;
    @BindView(R.id.ll_addFriendHeaderTop)
    LinearLayout llAddFriendHeaderTop;
    @BindView(R.id.iv_familyPic)
    CircleImageView ivFamilyPic;
    @BindView(R.id.tv_myNickName)
    AppCompatTextView myNickName;
    @BindView(R.id.tv_nickName)
    AppCompatTextView tvNickName;
    @BindView(R.id.iv_myPic)
    CircleImageView myPic;

    public InvitationCodeAddFriendHeader(View itemView, WaCareCore core) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Each accessor below returns a bound field unchanged, so one view can have two names; for
     * example, getAddFriendButton and getTvAddFriendHeaderContent return the same view.
     */
    public LinearLayout getFriendInfoLayout() { return llAddFriendHeaderTop; }

    public AppCompatTextView getAddFriendButton() { return tvAddFriendHeaderContent; }

    public AppCompatTextView getAgreeButton() { return tvAddFriendHeaderSubscribe; }

    public AppCompatTextView getTitleText() { return tvAddFriendHeaderTitle; }

    public AppCompatTextView getFriendNameText() { return tvNickName; }

    public CircleImageView getFriendAvatar() { return ivFamilyPic; }

    public CircleImageView getUserAvatar() { return myPic; }

    public AppCompatTextView getUserNameText() { return myNickName; }
}
