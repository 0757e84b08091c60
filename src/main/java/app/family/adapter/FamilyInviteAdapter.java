/*
 * Lists family friends with one action button per row, and each friend's own view type decides
 * what a tap does. Type 6 invites the friend into a group, while types 5 and 7 recommend them.
 * addFriends appends friends and records the two target group ids that every row's tap uses;
 * replaceFriends and refreshFriends swap in a whole new list. Each tap creates a FamilyApi and
 * passes this adapter as the ActivityLauncher callback, then greys out and disables that button.
 * openPage handles only result code 359, parsing the JSON as a GroupInviteModel and showing a
 * failure toast if any entry failed, otherwise a success toast.
 */
package app.family.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ActivityLauncher;
import app.family3.FamilyApi;

import com.google.gson.Gson;
import com.selvedex.wacare.Family.Model.GroupInviteModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;

import java.util.ArrayList;
import java.util.List;

public class FamilyInviteAdapter extends RecyclerView.Adapter<FamilyInviteAdapter.InviteHolder> implements ActivityLauncher {


    //inviteGroupId:要邀請的目標。( 值是 groupId )
    private String inviteGroupId = "";
    // recommendGroupId:要推薦的目標。 ( 值是 groupId )
    private String recommendGroupId = "";
    private Context context;
    private List<FamilyFriend> friends = new ArrayList<>();
    private WaCareCore core;
    /**
     * Set to this adapter in the constructor, so API results come back to openPage.
     */
    private ActivityLauncher callback = null;

    public FamilyInviteAdapter(Context context) {
        this.context = context;
        core = (WaCareCore) context.getApplicationContext();
        callback = this;
    }

    @NonNull
    @Override
    public InviteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.add_family_from_item, parent, false);
        return new InviteHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InviteHolder holder, int position) {
        View view = holder.itemView;
        // View types other than 5, 6 and 7 get nothing bound. Such rows keep the layout defaults,
        // or a recycled row's text and click listener. Every row's button starts enabled in its
        // layout colours; a tap greys out only that row.
        holder.inviteButton.setTextColor(holder.defaultButtonColors);
        holder.inviteButton.setBackground(holder.defaultButtonBackground);
        holder.inviteButton.setEnabled(true);
        switch (getItemViewType(position)) {
            case 5:
                bindRecommendAltItem(holder, position);
                break;
            case 6:
                bindInviteItem(holder, position);
                break;
            case 7:
                bindRecommendItem(holder, position);
                break;
        }

    }

    /**
     * Shows the given "done" text in grey and disables the button, so the same row cannot send a
     * second request while this binding lasts.
     */
    private void setButtonState(InviteHolder holder, String text) {
        holder.inviteButton.setText(text);
        holder.inviteButton.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.waCare_898989, null));
        holder.inviteButton.setBackgroundResource(R.drawable.ripple_gray_bg_gray_hover);
        holder.inviteButton.setEnabled(false);
    }

    /**
     * Type 6 row. The tap sends this friend's family id, as a one-element list, to inviteToGroup
     * with inviteGroupId.
     */
    private void bindInviteItem(InviteHolder holder, int position) {
        holder.nameText.setText(friends.get(position).getNickname());
        WaCareCore.loadImageWithGlide(context, friends.get(position).getUserPicUri(), holder.picture, null);
        holder.inviteButton.setText(R.string.familyChatRoomRecommendFamilyList_textView_invite);
        holder.inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> realIds = new ArrayList<>();
                realIds.add(friends.get(position).getFamilyId());
                FamilyApi api = new FamilyApi(context, core);
                api.inviteToGroup(callback, inviteGroupId, realIds);
                setButtonState(holder, context.getString(R.string.familyChatRoomRecommendFamilyList_textView_hasInvited));
            }
        });
    }

    /**
     * Type 7 row. The tap calls recommendFriendToGroup with the friend's family id and
     * inviteGroupId, not recommendGroupId.
     */
    private void bindRecommendItem(InviteHolder holder, int position) {
        holder.nameText.setText(friends.get(position).getNickname());
        WaCareCore.loadImageWithGlide(context, friends.get(position).getUserPicUri(), holder.picture, null);
        holder.inviteButton.setText(R.string.familyChatRoomRecommendFamilyList_textView_recommend);
        holder.inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FamilyApi api = new FamilyApi(context, core);
                api.recommendFriendToGroup(callback, friends.get(position).getFamilyId(), inviteGroupId);
                setButtonState(holder, context.getString(R.string.solreRoRecommend_textView_buttonRecommended));
            }
        });
    }

    /**
     * Type 5 row. The tap calls recommendFriend with the friend's family id and recommendGroupId.
     */
    private void bindRecommendAltItem(InviteHolder holder, int position) {
        holder.nameText.setText(friends.get(position).getNickname());
        WaCareCore.loadImageWithGlide(context, friends.get(position).getUserPicUri(), holder.picture, null);
        holder.inviteButton.setText(R.string.familyChatRoomRecommendFamilyList_textView_recommend);
        holder.inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FamilyApi api = new FamilyApi(context, core);
                api.recommendFriend(callback, friends.get(position).getFamilyId(), recommendGroupId);
                setButtonState(holder, context.getString(R.string.solreRoRecommend_textView_buttonRecommended));
            }
        });
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each FamilyFriend carries its own view type, which chooses the bind method in
        // onBindViewHolder. onCreateViewHolder inflates the same layout for every type.
        return friends.get(position).getViewType();
    }

    /**
     * Both group ids are overwritten on each call and apply to every row, including friends added
     * by earlier calls.
     */
    public void addFriends(List<FamilyFriend> friends, String recommendId, String inviteId) {
        this.friends.addAll(friends);
        this.recommendGroupId = recommendId;
        this.inviteGroupId = inviteId;
        notifyDataSetChanged();
    }

    /**
     * Clears the list and adds the new friends but leaves both group ids as the last addFriends
     * call set them. refreshFriends does exactly the same.
     */
    public void replaceFriends(List<FamilyFriend> friends) {
        this.friends.clear();
        this.friends.addAll(friends);
        notifyDataSetChanged();
    }

    public void refreshFriends(List<FamilyFriend> friends) {
        this.friends.clear();
        this.friends.addAll(friends);
        notifyDataSetChanged();
    }

    public static class InviteHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public ImageView picture;
        public TextView nameText;
        public TextView inviteButton;
        /**
         * Captured from the freshly inflated button before any setButtonState call, so
         * onBindViewHolder can restore the enabled look on a recycled holder.
         */
        private ColorStateList defaultButtonColors;
        private Drawable defaultButtonBackground;

        public InviteHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.addFamilyFromLayout);
            inviteButton = itemView.findViewById(R.id.inviteButton);
            defaultButtonColors = inviteButton.getTextColors();
            defaultButtonBackground = inviteButton.getBackground();
            nameText = itemView.findViewById(R.id.friendName);
            picture = itemView.findViewById(R.id.family_pic);

            // Row height is 3/40 of the static WaCareMainActivity.screenHeight. It is set once per
            // holder, not on every bind.
            container.getLayoutParams().height = WaCareMainActivity.screenHeight * 3 / 40;
        }
    }

    @Override
    public void openPage(Activity activity, String json, int code) {
        switch (code) {
            case 359:
                Gson gson = new Gson();

                // The freshly built model is immediately replaced by the parsed one. Any code
                // other than 359 is ignored.
                GroupInviteModel groupInviteModel = new GroupInviteModel();
                groupInviteModel = gson.fromJson(json, GroupInviteModel.class);
                if (groupInviteModel.getFailed().size() > 0) {
                    Toast.makeText(context, R.string.familyChatRoomRecommendListAdapter_textView_inviteFail, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, R.string.familyChatRoomRecommendListAdapter_textView_inviteSuccess, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
