/*
 * Row holder for a recommended-expert card: it binds the card's title, avatar, text fields and
 * layout containers, then gives the title a minimum height proportional to the screen height read
 * from the device object passed in. Callers must supply a non-null device object, as the
 * constructor reads its screen info immediately.
 */
package com.selvedex.wacare.Home.HomeViewHolder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;

import org.jetbrains.annotations.NotNull;

import app.display2.DeviceDao;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok supplies getters, setters, toString and an equals/hashCode that include the superclass.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class RecommendExpertViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_expertRecommendTitle)
    AppCompatTextView tvExpertRecommendTitle;
    @BindView(R.id.iv_user)
    CircleImageView ivUser;
    @BindView(R.id.lin_identity_content)
    LinearLayout linIdentityContent;
    @BindView(R.id.lin_left)
    LinearLayout linLeft;
    @BindView(R.id.tv_expert_name)
    AppCompatTextView tvExpertName;
    @BindView(R.id.tv_expert_subject)
    AppCompatTextView tvExpertSubject;
    @BindView(R.id.tv_consult_fee)
    AppCompatTextView tvConsultFee;
    @BindView(R.id.tv_expert_major)
    AppCompatTextView tvExpertMajor;
    @BindView(R.id.tv_consult_times)
    AppCompatTextView tvConsultTimes;
    @BindView(R.id.tv_expert_status)
    AppCompatTextView tvExpertStatus;
    @BindView(R.id.lin_right)
    LinearLayout linRight;
    @BindView(R.id.cv_expertRecommendView)
    CardView cvExpertRecommendView;

    public RecommendExpertViewHolder(View itemView, @NotNull DeviceDao core) {
        super(itemView);
        ButterKnife.bind(this,itemView);
        int height = core.getScreenInfo().getScreenHeight();
        core.getScreenInfo().getScreenWidth();
        // With an 800-unit baseline the title minimum is height*40/800; a 1600-pixel screen gives
        // 80 pixels and a 1000-pixel screen gives 50. Binding must already have run because the
        // title field is read here.
        tvExpertRecommendTitle.setMinHeight(height * 40 / 800);
    }
}
