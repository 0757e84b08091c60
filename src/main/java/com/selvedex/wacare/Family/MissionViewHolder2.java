/*
 * Caches the views of one mission row and sizes the row from the screen height reported by the
 * application's WaCareCore. Fields are public and most also have getters; the checkbox and the
 * core do not.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

public class MissionViewHolder2 extends RecyclerView.ViewHolder {

    public LinearLayout itemContent;
    public LinearLayout missionContent;
    public TextView actionText;
    public TextView missionTitle;
    public TextView videoText;
    public CheckBox missionCheckBox;
    public WaCareCore waCareCore;

    /**
     * The context is used only to reach the application object. Unlike the other holders here,
     * this constructor takes the context before the view.
     */
    public MissionViewHolder2( Context context, View itemView){
        super(itemView);
        waCareCore = (WaCareCore) context.getApplicationContext();
        missionTitle= itemView.findViewById(R.id.tv_mission);
        actionText = itemView.findViewById(R.id.tv_action);
        videoText = itemView.findViewById(R.id.tv_video);
        missionCheckBox = itemView.findViewById(R.id.cb_mission);
        itemContent = itemView.findViewById(R.id.lin_item_content);
        missionContent = itemView.findViewById(R.id.lin_mission_content);
        // Row and checkbox height: 3/40 of the screen height
        itemContent.setMinimumHeight(waCareCore.loadScreenInfo().getScreenHeight() * 3 / 40);
        // Multiplying before dividing keeps the fraction. A 1920 px height gives 1920 * 3 = 5760,
        // then / 40 = 144. Computing 3 / 40 first would truncate to 0.
        missionCheckBox.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() *3 / 40;}

    public LinearLayout getItemContent() {
        return itemContent;
    }

    public LinearLayout getMissionContent() {
        return missionContent;
    }

    public TextView getActionText() {
        return actionText;
    }

    public TextView getMissionTitle() {
        return missionTitle;
    }

    public TextView getVideoText() {
        return videoText;
    }
}
