package viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;

import org.jetbrains.annotations.NotNull;

import app.display2.DeviceDao;
import lombok.Getter;

/**
 * One expert row of the expert lists: avatar, favorite heart, name, fee, category, specialty,
 * consult count, status button and distance. The avatar scales with the screen against an 800
 * pixel baseline.
 */
@Getter
public class ExpertViewHolder extends RecyclerView.ViewHolder {
    private final LinearLayout containerView;
    private final CircleImageView avatarView;
    private final LottieAnimationView favoriteView;
    private final AppCompatTextView nameView;
    private final AppCompatTextView feeView;
    private final AppCompatTextView categoryView;
    private final AppCompatTextView specialtyView;
    private final AppCompatTextView consultTimesView;
    private final AppCompatTextView statusButton;
    private final LinearLayout distanceLayout;
    private final AppCompatTextView distanceView;

    public ExpertViewHolder(@NotNull View itemView, @NotNull DeviceDao deviceDao) {
        super(itemView);
        containerView = itemView.findViewById(R.id.ll_expertView);
        avatarView = itemView.findViewById(R.id.iv_user);
        favoriteView = itemView.findViewById(R.id.lav_favorite);
        nameView = itemView.findViewById(R.id.tv_expert_name);
        feeView = itemView.findViewById(R.id.tv_consult_fee);
        categoryView = itemView.findViewById(R.id.tv_expert_subject);
        specialtyView = itemView.findViewById(R.id.tv_expert_major);
        consultTimesView = itemView.findViewById(R.id.tv_consult_times);
        statusButton = itemView.findViewById(R.id.tv_expert_status);
        distanceLayout = itemView.findViewById(R.id.ll_distance);
        distanceView = itemView.findViewById(R.id.tv_consult_distance);
        int height = deviceDao.loadDevice().getScreenHeight();
        avatarView.getLayoutParams().height = 100 * height / 800;
        avatarView.getLayoutParams().width = 100 * height / 800;
    }
}
