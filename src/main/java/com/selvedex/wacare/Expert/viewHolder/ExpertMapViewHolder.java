/*
 * Row holder for an expert list in a RecyclerView. It binds the avatar, name, subject, fee, major,
 * consult count, status and distance views, plus a cancel icon and layout containers, from the row
 * view. It then sets the left column's height from the device's stored screen height. Most bound
 * views have getters for the adapter to fill; the two column layouts do not.
 */
package com.selvedex.wacare.Expert.viewHolder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;

import org.jetbrains.annotations.NotNull;

import app.display2.DeviceDao;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@ToString
public class ExpertMapViewHolder extends RecyclerView.ViewHolder {

    @Getter
    @BindView(R.id.iv_user)
    CircleImageView ivUser;

    @BindView(R.id.lin_left)
    LinearLayout linLeft;

    @Getter
    @BindView(R.id.tv_expert_name)
    AppCompatTextView tvExpertName;

    @Getter
    @BindView(R.id.tv_expert_subject)
    AppCompatTextView tvExpertSubject;

    @Getter
    @BindView(R.id.tv_consult_fee)
    AppCompatTextView tvConsultFee;

    @Getter
    @BindView(R.id.tv_expert_major)
    AppCompatTextView tvExpertMajor;

    @Getter
    @BindView(R.id.tv_consult_times)
    AppCompatTextView tvConsultTimes;

    @Getter
    @BindView(R.id.tv_expert_status)
    AppCompatTextView tvExpertStatus;

    @Getter
    @BindView(R.id.tv_consult_distance)
    AppCompatTextView tvConsultDistance;

    @BindView(R.id.lin_right)
    LinearLayout linRight;

    @Getter
    @BindView(R.id.ll_expertView)
    LinearLayout llExpertView;

    @Getter
    @BindView(R.id.cancel_button)
    AppCompatImageView cancelButton;

    @Getter
    @BindView(R.id.ll_distance)
    LinearLayout llDistance;

    /**
     * deviceDao must return a device record that has a screen size. loadDevice is called once for
     * each dimension.
     */
    public ExpertMapViewHolder(View view, @NotNull DeviceDao deviceDao) {
        super(view);
        // Binding must run first: linLeft is null until then, and it is resized below.
        ButterKnife.bind(this, view);
        int m = deviceDao.loadDevice().getScreenHeight();
        int w = deviceDao.loadDevice().getScreenWidth();
        // The left column height is 90/800 of the screen height. Multiplying before the integer
        // division keeps precision; for example, a height of 1600 gives 1600*90/800 = 180.
        linLeft.getLayoutParams().height = m * 90/800;
    }
}
