/*
 * Keeps the views of one blood sugar row for a RecyclerView adapter, found once by id in the
 * constructor. The fields are public and Lombok also generates getters, so callers can reach the
 * views either way. The generated equals/hashCode compares all seven views plus the superclass
 * state.
 */
package app.chart.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.R;

import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode(callSuper = true)
public class BloodSugarViewHolder extends RecyclerView.ViewHolder {
    /**
     * Because these fields are public and not final, any caller can replace a view reference after
     * construction, and the holder then points at that view instead of the row's own.
     */
    public LinearLayout itemLayout;
    public TextView dateText;
    public TextView timingText;
    public TextView valueText;
    public TextView levelText;
    public ImageView gotoIcon;
    /**
     * This is the one field here that the constructor does not place with the other level views;
     * it comes from the myBloodSugaravgLeveltx id of the same row.
     */
    public TextView avgLevelText;

    public BloodSugarViewHolder(View view) {
        super(view);
        this.itemLayout = view.findViewById(R.id.my_BloodSugar_item_layout);
        this.dateText = view.findViewById(R.id.myBloodSugardatetx);
        this.timingText = view.findViewById(R.id.BloodSugar_timing);
        this.valueText = view.findViewById(R.id.myBloodSugarValue);
        this.levelText = view.findViewById(R.id.myBloodSugarLeveltx);
        this.gotoIcon = view.findViewById(R.id.my_BloodSugar_goto);
        this.avgLevelText = view.findViewById(R.id.myBloodSugaravgLeveltx);
    }

    @Override
    public String toString() {
        // The labels repeat the layout ids, so the text shows which resource each view came from.
        return "ChartAndShareBloodSugarList(my_BloodSugar_item_layout=" + getItemLayout() + ", myBloodSugardatetx="
                + getDateText() + ", BloodSugar_timing=" + getTimingText() + ", myBloodSugarValue="
                + getValueText() + ", myBloodSugarLeveltx=" + getLevelText() + ", my_BloodSugar_goto="
                + getGotoIcon() + ", myBloodSugaravgLeveltx=" + getAvgLevelText() + ")";
    }
}
