/*
 * Binds a list of family users into selectable rows, each showing a nickname, an avatar loaded
 * through Glide and a radio button, sized from the screen dimensions passed in. Tapping a radio or
 * its row runs onRadioClick and then updateSelection. That keeps one row checked by unchecking the
 * previous radio and mirroring the choice into each user's isSelected flag, then tells the
 * listener whether login may proceed. getSelectedUserId reads the recorded position back.
 */
package com.selvedex.wacare.Login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.login.callback.LoginEnabledView;

import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;

import java.util.ArrayList;

import util.Optional;

class FamilyContactAdapter extends RecyclerView.Adapter<FamilyContactAdapter.ContactViewHolder> {
    /**
     * Static, so the last checked radio and its position are shared by every instance of this
     * adapter rather than kept per list.
     */
    private static RadioButton selectedRadio;
    private static int selectedPosition;
    private WaCareCore core;
    private ArrayList<UserInfoModel> users;
    private Context context;
    private int screenHeight = 0;
    private int screenWidth = 0;
    private LoginEnabledView listener;

    public FamilyContactAdapter(Context context, ArrayList<UserInfoModel> users,int SCREEN_HEIGHT, int SCREEEN_WIDTH, LoginEnabledView listener) {
        this.users = users;
        this.context = context;
        // The application context must be a WaCareCore, or this cast throws ClassCastException.
        this.core = (WaCareCore) this.context.getApplicationContext();
        this.screenHeight = SCREEN_HEIGHT;
        this.screenWidth = SCREEEN_WIDTH;
        this.listener = listener;
    }

    private void onRadioClick(int position, View view) {
        RadioButton radioButton = (RadioButton) view;
        updateSelection(radioButton, position);
        // Login is enabled only while the clicked radio ends up checked.
        listener.setLoginEnabled(radioButton.isChecked());
    }

    private static void clickRadioOnRow(ContactViewHolder holder, View view) {
        // performClick runs the radio's own click listener, so a row tap takes the same path as
        // tapping the radio.
        holder.radioButton.performClick();
    }

    private void updateSelection(RadioButton theRadio, int currentSelectPosition) {
        // The tag holds the adapter position set in onBindViewHolder.
        int tmp = (int) theRadio.getTag();
        if (theRadio.isChecked()) {
            // Example: with row 2 recorded and row 5 now checked, row 2's radio is unchecked,
            // users[2] is cleared, and position 5 becomes the recorded selection.
            if (selectedRadio != null) {
                if (selectedRadio != theRadio) {
                    selectedRadio.setChecked(false);
                }
                this.users.get(selectedPosition).setIsSelected(false);
            }
            selectedRadio = theRadio;
            selectedPosition = tmp;
        } else {
            // selectedPosition is left as it was, so getSelectedUserId still reads the last
            // recorded row.
            selectedRadio = null;
        }
        this.users.get(currentSelectPosition).setIsSelected(theRadio.isChecked());
    }

    public int getItemCount() {
        return users.size();
    }

    public String getSelectedUserId() {

        // selectedPosition starts at 0, so before any tap this returns the first user's id; on an
        // empty list get throws IndexOutOfBoundsException, and "none" comes back only for a null
        // element.
        return this.users.get(selectedPosition) != null ? this.users.get(selectedPosition).getUserId() : "none";
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, final int position) {

        holder.nickname.setText(this.users.get(position).getUserNickName());

        // Integer arithmetic: a 1920-pixel screen gives rows 384 pixels high.
        holder.itemLayout.getLayoutParams().height = screenHeight*4/20;

        // For a 1920 by 1080 screen the avatar is 216 high and 202 wide, since 3240/16 truncates.
        holder.avatar.getLayoutParams().height = screenHeight* 9/80;
        holder.avatar.getLayoutParams().width = screenWidth* 3/16 ;
        WaCareCore.loadImageWithGlide(context, this.users.get(position).getUserPicUri(), holder.avatar, null);

        // Holders are recycled, so the checked state is restored from the model on each bind; a
        // null flag counts as unchecked.
        holder.radioButton.setChecked(Optional.ofNullable(this.users.get(position).getIsSelected()).orElse(false));
        holder.radioButton.setTag(new Integer(position));
        holder.radioButton.setOnClickListener(view -> onRadioClick(position, view));
        holder.itemLayout.setOnClickListener(view -> clickRadioOnRow(holder , view));
    }


    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_forget_pwd_wacare_contact_item, parent, false);

        return new ContactViewHolder(view);
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {
        public TextView nickname;
        private RadioButton radioButton;
        private LinearLayout itemLayout;
        private CircleImageView avatar;

        public ContactViewHolder(View view) {
            super(view);
            nickname = (TextView) view.findViewById(R.id.tv_family_name);
            itemLayout = view.findViewById(R.id.forget_pwd_wacare_contact_item_linearLayout);
            radioButton = (RadioButton) view.findViewById(R.id.rb_fmaily_name);
            avatar = (CircleImageView) view.findViewById(R.id.iv_family_pic);
        }
    }
}
