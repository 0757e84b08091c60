package pelvolix.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.R;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@ToString
@EqualsAndHashCode(callSuper = true)
public class PelvoLixRecordViewHolder extends RecyclerView.ViewHolder {
    @Getter
    private LinearLayout llPelvoLixRecordItem;
    @Getter
    private TextView tvPelvoLixRecordTime;
    @Getter
    private LinearLayout llPelvoLixMenu;
    @Getter
    private AppCompatImageView ivPelvoLixRecordDot;

    public PelvoLixRecordViewHolder(@NonNull View itemView) {
        super(itemView);
        llPelvoLixRecordItem = itemView.findViewById(R.id.ll_bankRecordItem);
        // The time text is looked up by the id ll_bankRecordTime.
        tvPelvoLixRecordTime = itemView.findViewById(R.id.ll_bankRecordTime);
        // This layout is passed to the listener when the row's dot is tapped.
        llPelvoLixMenu = itemView.findViewById(R.id.ll_pelvoLixMenu);
        ivPelvoLixRecordDot = itemView.findViewById(R.id.iv_bankRecordDot);
    }
}
