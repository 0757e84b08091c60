/*
 * Holds the views for one invitation row, with its name, picture and accept and reject buttons,
 * and sizes them from the screen dimensions reported by WaCareCore. Only the name, picture and the
 * two buttons have getters. The row container and the spacers are sized here and are not used
 * anywhere else.
 */
package com.selvedex.wacare.Family;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;

import lombok.Getter;

public class FamilyInvitationViewHolder extends RecyclerView.ViewHolder {

    private LinearLayout familyItem;
    private FrameLayout spaceTop;
    private FrameLayout spaceBottom;
    @Getter
    private TextView familyName;
    @Getter
    private CircleImageView userPic;
    @Getter
    private Button acceptButton;
    @Getter
    private Button rejectButton;


    public FamilyInvitationViewHolder(@NonNull View itemView, WaCareCore core) {
        super(itemView);
        familyItem = itemView.findViewById(R.id.family_3_item);
        familyName = itemView.findViewById(R.id.family_name);

        userPic = itemView.findViewById(R.id.iv_userPic);
        rejectButton = itemView.findViewById(R.id.bt_reject);
        acceptButton = itemView.findViewById(R.id.bt_accept);
        spaceTop     = itemView.findViewById(R.id.fl_spaceTop);
        spaceBottom  = itemView.findViewById(R.id.fl_spaceBotton);

        //render layout
        familyItem.getLayoutParams().height      = core.loadScreenInfo().getScreenHeight()*3/20;
        // On a 1600 px tall screen the row above is 1600*3/20 = 240 px, and each spacer is 1600/80
        // = 20 px.
        spaceTop.getLayoutParams().height        = core.loadScreenInfo().getScreenHeight()/80;
        spaceBottom.getLayoutParams().height     = core.loadScreenInfo().getScreenHeight()/80;
        // A minimum width, not a fixed one, so the text can still widen the button. For example,
        // 1080*130/480 = 292 px after integer division drops the .5.
        acceptButton.setMinWidth(core.loadScreenInfo().getScreenWidth()*130/480);
        rejectButton.setMinWidth(core.loadScreenInfo().getScreenWidth()*130/480);
        // Same 9/80 height ratio as the friend row's picture, so both lists show pictures at one
        // size.
        userPic.getLayoutParams().height   = core.loadScreenInfo().getScreenHeight() * 9/80;

    }
}
