/*
 * Holds the views for one friend row in a RecyclerView and sizes them in proportion to the screen
 * dimensions reported by WaCareCore. The constructor finds each child view, applies the size
 * ratios and then attaches a horizontal list of status balls, each built with its own
 * FamilyStatusBallAdapter. Lombok generates getters for every field, along with equals and
 * hashCode that include the superclass.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.family.adapter.FamilyStatusBallAdapter;
import app.family3.FamilyUtil;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * Adapters reach the views and the status adapter through the generated getters; there are no
 * setters.
 */
@Getter
@EqualsAndHashCode(callSuper = true)
public class FamilyFriendViewHolder extends RecyclerView.ViewHolder {


    private LinearLayout familyItem;
    private TextView familyName;

    private ImageView userPic;
    private AppCompatImageView giveFiveImage;
    private TextView likeCount;
    private RecyclerView statusLightsView;
    private FamilyStatusBallAdapter statusLightsAdapter;

    public FamilyFriendViewHolder(@NonNull View itemView, WaCareCore core, Context context, FamilyUtil familyUtil) {
        super(itemView);

        familyItem = itemView.findViewById(R.id.family_2_item);
        familyName = itemView.findViewById(R.id.family_name);

        userPic = itemView.findViewById(R.id.iv_userPic);
        likeCount = itemView.findViewById(R.id.tv_like);
        statusLightsView = itemView.findViewById(R.id.rv_health_lights);
        giveFiveImage = itemView.findViewById(R.id.iv_giveFive);

        //render size
        userPic.getLayoutParams().height= core.loadScreenInfo().getScreenHeight() * 9/80;
        // Multiplying before dividing keeps integer precision. On a 1600 px tall screen the row is
        // 1600*185/800 = 370 px, the picture above is 1600*9/80 = 180 px, and the high-five icon
        // below is 1600*45/800 = 90 px.
        familyItem.getLayoutParams().height = core.loadScreenInfo().getScreenHeight()*185/800;
        giveFiveImage.getLayoutParams().height = core.loadScreenInfo().getScreenHeight()*45/800;
        // The width follows screen width. For example, 1080*45/480
        // = 101 px, with integer division dropping the .25.
        giveFiveImage.getLayoutParams().width= core.loadScreenInfo().getScreenWidth()*45/480;

        setupStatusLights(context,familyUtil);
    }

    /**
     * Each holder creates its own adapter and horizontal LinearLayoutManager, so status lights are
     * never shared between rows.
     */
    private void setupStatusLights(Context context, FamilyUtil familyUtil){
        this.statusLightsAdapter = new FamilyStatusBallAdapter(context, familyUtil);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        this.statusLightsView.setLayoutManager(layoutManager);
        this.statusLightsView.setAdapter(this.statusLightsAdapter);
    }

    @Override
    public String toString() {
        // Built from the getters. The labels keep names that differ from the field names.
        return "FamilyViewHolder2(family2Item=" + getFamilyItem() + ", family2Name=" + getFamilyName()
                + ", ivUserPic=" + getUserPic() + ", ivGiveFive=" + getGiveFiveImage()
                + ", familyLikeCount=" + getLikeCount() + ", rvStatusLights=" + getStatusLightsView()
                + ", familyStatusLightsAdapter=" + getStatusLightsAdapter() + ")";
    }
}
