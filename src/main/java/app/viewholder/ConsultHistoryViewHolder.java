package app.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.R;

import org.jetbrains.annotations.NotNull;

import app.display2.DeviceDao;
import lombok.Getter;

/**
 * One past consult question: expert name, category, time and the question text. The row height
 * scales with the screen against an 800 pixel baseline.
 */
@Getter
public class ConsultHistoryViewHolder extends RecyclerView.ViewHolder {
    private final LinearLayout itemLayout;
    private final AppCompatTextView consultNameView;
    private final AppCompatTextView categoryNameView;
    private final AppCompatTextView createTimeView;
    private final AppCompatTextView contentView;

    public ConsultHistoryViewHolder(@NotNull View itemView, @NotNull DeviceDao deviceDao) {
        super(itemView);
        itemLayout = itemView.findViewById(R.id.ll_consultHistoryItem);
        consultNameView = itemView.findViewById(R.id.tv_consultHistoryName);
        categoryNameView = itemView.findViewById(R.id.tv_consultHistoryCategory);
        createTimeView = itemView.findViewById(R.id.tv_consultHistoryTime);
        contentView = itemView.findViewById(R.id.tv_consultHistoryContent);
        int height = deviceDao.loadDevice().getScreenHeight();
        itemLayout.setMinimumHeight(100 * height / 800);
    }
}
