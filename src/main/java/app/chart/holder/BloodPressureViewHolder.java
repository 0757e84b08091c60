/*
 * Holds the views of one blood pressure row: date, timing, value, level and a navigation icon. The
 * constructor finds them once by id so that a RecyclerView adapter can fill them on each bind.
 * Lombok supplies the getters and an equals/hashCode that combines these fields with the
 * superclass state.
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
public class BloodPressureViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout itemLayout;
    private TextView dateText;
    private TextView timingText;
    private TextView valueText;
    private TextView levelText;
    private ImageView gotoIcon;

    /**
     * Each lookup searches the given row view, so it must be inflated from the layout that defines
     * these ids. A missing id leaves the matching field null, and callers would only fail when
     * they use it.
     */
    public BloodPressureViewHolder(View view) {
        super(view);
        this.itemLayout = view.findViewById(R.id.my_bloodpressure_item_layout);
        this.dateText = view.findViewById(R.id.mybloodpressuredatetx);
        this.timingText = view.findViewById(R.id.bloodpressure_timing);
        this.valueText = view.findViewById(R.id.mybloodpressureValue);
        this.levelText = view.findViewById(R.id.mybloodpressureLeveltx);
        this.gotoIcon = view.findViewById(R.id.my_bloodpressure_goto);
    }

    @Override
    public String toString() {
        // Each label names the layout id that the view was looked up by, not the Java field.
        return "ChartAndShareBloodPressureList(my_bloodpressure_item_layout=" + getItemLayout()
                + ", mybloodpressuredatetx=" + getDateText() + ", bloodpressure_timing=" + getTimingText()
                + ", mybloodpressureValue=" + getValueText() + ", mybloodpressureLeveltx=" + getLevelText()
                + ", my_bloodpressure_goto=" + getGotoIcon() + ")";
    }
}
