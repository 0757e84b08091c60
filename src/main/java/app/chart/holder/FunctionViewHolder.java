/*
 * Holds the name, icon, content, top-space and alpha-text views of one function tile. While the
 * holder is built, it also gives the tile a minimum size based on the device screen. The screen
 * size comes from the passed DeviceDao, which must therefore already report valid screen
 * information when the adapter creates holders.
 */
package app.chart.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.display2.DeviceDao;

import com.selvedex.wacare.R;

import lombok.EqualsAndHashCode;
import lombok.Getter;

import org.jetbrains.annotations.NotNull;

@Getter
@EqualsAndHashCode(callSuper = true)
public class FunctionViewHolder extends RecyclerView.ViewHolder {
    private TextView nameText;
    private ImageView iconImage;
    private LinearLayout contentLayout;
    private FrameLayout topSpaceLayout;
    private AppCompatTextView alphaText;

    /**
     * Both arguments are needed: the view for the lookups and deviceDao for the sizing. Only
     * contentLayout is resized, so the other found views keep their layout sizes.
     */
    public FunctionViewHolder(@NotNull View view, @NotNull DeviceDao deviceDao) {
        super(view);
       nameText =view.findViewById(R.id.tv_fun_name);
       iconImage = view.findViewById(R.id.iv_fun_icon);
       contentLayout = view.findViewById(R.id.lin_content);
       topSpaceLayout = view.findViewById(R.id.fl_topSpace);
       alphaText = view.findViewById(R.id.tv_fun_alpha);
        // getScreenInfo() is called once for the height and once for the width, so the two values
        // come from separate calls.
        int screenHeight = deviceDao.getScreenInfo().getScreenHeight();
        int screenWidth = deviceDao.getScreenInfo().getScreenWidth();
        // Minimum size scaled from a 480x800 reference screen
        contentLayout.setMinimumHeight( (screenHeight * 100)/800);
        contentLayout.setMinimumWidth( (screenWidth * 120)/480);
    }

    @Override
    public String toString() {
        // The labels use layout-style names rather than the field names.
        return "ChatRoomFunctionHolder(tvFunName=" + getNameText() + ", ivFunIcon=" + getIconImage()
                + ", linContent=" + getContentLayout() + ", flTopSpace=" + getTopSpaceLayout() + ", tvFunAlpha="
                + getAlphaText() + ")";
    }
}
