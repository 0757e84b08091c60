/*
 * Finds every view of one family mission row when the holder is built, and sizes several parts of
 * the row in proportion to the screen height. The fields are public and Lombok also generates
 * getters, so an adapter can reach each view either way. The screen size comes from the WaCareCore
 * application object, which the constructor takes from the passed Context, so the holder can only
 * be built while that application is running.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hookedonplay.decoviewlib.DecoView;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 *  家人任務項目的 ViewHolder
 */
@Getter
@EqualsAndHashCode(callSuper = true)
@ToString
public class FamilyMissionReceiveViewHolder extends RecyclerView.ViewHolder {

    public TextView tvMission;
    public TextView tvSharePermissionItemTitle;
    public TextView tvPercentage;
    public TextView tvPercentageSymbol;
    public TextView tvMissionReject;
    public TextView tvMissionAccept;
    public TextView tvFriendName;
    public CheckBox cbMission;
    public LinearLayout linItemContent;
    public LinearLayout linTaskContent;
    public LinearLayout linMissionResponse;
    public LinearLayout linGraphContent;
    public LinearLayout linMissionStatus;
    public LinearLayout linNameTitle;
    public LinearLayout linCheckArea;
    public FrameLayout fraDecoContent;
    public DecoView decoHistoryProgress;
    public CircleImageView ivFamilyPic;
    public ImageView ivSender;
    public ImageView ivMissionWait;
    public ImageView ivCalendar;
    public ImageView ivPhoto;
    public ImageView ivFollow;
    /**
     * The application core is kept here so it can be reached later as well as used for sizing in
     * the constructor.
     */
    public WaCareCore waCareCore;
    /**
     * The creation-time text gets no generated getter and is left out of equals, hashCode and
     * toString, so code must read the public field directly.
     */
    @Getter(AccessLevel.NONE)
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    public TextView createTimeText;

    /**
     * The Context must belong to an application whose Application class is WaCareCore. Otherwise
     * the cast below throws a ClassCastException before any view is looked up.
     */
    public FamilyMissionReceiveViewHolder(Context context,View itemView) {
        super(itemView);
        waCareCore = (WaCareCore)context.getApplicationContext();
        tvMission = itemView.findViewById(R.id.tv_mission);
        tvSharePermissionItemTitle = itemView.findViewById(R.id.tv_title);
        tvPercentage = itemView.findViewById(R.id.tv_percentage);
        tvPercentageSymbol = itemView.findViewById(R.id.tv_percentage_symbol);
        tvMissionReject = itemView.findViewById(R.id.tv_mission_reject);
        tvMissionAccept = itemView.findViewById(R.id.tv_mission_accept);
        tvFriendName = itemView.findViewById(R.id.tvFriendName);
        cbMission = itemView.findViewById(R.id.cb_mission);
        linItemContent = itemView.findViewById(R.id.lin_item_content);
        linTaskContent = itemView.findViewById(R.id.linTaskContent);
        linMissionResponse = itemView.findViewById(R.id.lin_mission_response);
        linGraphContent = itemView.findViewById(R.id.lin_graph_content);
        linMissionStatus = itemView.findViewById(R.id.linMissionStatus);
        linNameTitle = itemView.findViewById(R.id.linNameTitle);
        linCheckArea = itemView.findViewById(R.id.lin_check_area);
        fraDecoContent = itemView.findViewById(R.id.fra_deco_content);
        decoHistoryProgress = itemView.findViewById(R.id.deco_history_progress);
        ivFamilyPic = itemView.findViewById(R.id.ivFamilyPic);
        ivSender = itemView.findViewById(R.id.iv_sender);
        ivCalendar = itemView.findViewById(R.id.ivCalendar);
        ivPhoto = itemView.findViewById(R.id.ivPhoto);
        ivFollow = itemView.findViewById(R.id.ivFollow);
        ivMissionWait = itemView.findViewById(R.id.iv_mission_wait);

        // The row and three of its parts all get the same height, 3/40 of the screen height; for a
        // 1600 px screen this is 1600 * 3 / 40 = 120 px.
        linItemContent.setMinimumHeight(waCareCore.loadScreenInfo().getScreenHeight() * 3 / 40);
        // These lines write to the existing LayoutParams objects in place, so the new heights take
        // effect on the next layout pass without calling setLayoutParams.
        cbMission.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 3 / 40;
        linMissionStatus.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 3 / 40;
        linNameTitle.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 3 / 40;

        // This lookup runs after the sizing, and nothing above depends on it.
        createTimeText = itemView.findViewById(R.id.tv_createTime);
    }
}
