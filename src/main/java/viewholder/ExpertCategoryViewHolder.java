package viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.jetbrains.annotations.NotNull;

import app.display2.DeviceDao;
import lombok.Getter;

/**
 * One subject category row of the expert filter: its name, its expertise tags and the select-all
 * button. The row height scales with the screen against an 800 pixel baseline.
 */
@Getter
public class ExpertCategoryViewHolder extends RecyclerView.ViewHolder {
    private final AppCompatTextView tvCategoryName;
    private final TagFlowLayout tagFlowLayout;
    private final AppCompatTextView btnSelectAll;

    public ExpertCategoryViewHolder(@NotNull View itemView, @NotNull DeviceDao deviceDao) {
        super(itemView);
        tvCategoryName = itemView.findViewById(R.id.tv_categoryName);
        tagFlowLayout = itemView.findViewById(R.id.tag_expertiseGroup);
        btnSelectAll = itemView.findViewById(R.id.btn_selectAll);
        int height = deviceDao.loadDevice().getScreenHeight();
        tvCategoryName.setMinHeight(50 * height / 800);
    }
}
