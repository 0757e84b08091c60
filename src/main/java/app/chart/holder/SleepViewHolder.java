/*
 * Caches the nine views of one sleep row, found by id once per holder, so that a RecyclerView
 * adapter can set date, counts, times, length, level and average level when it binds. Lombok
 * generates the getters and an equals/hashCode that takes in every field together with the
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
public class SleepViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout itemLayout;
    private TextView dateText;
    private TextView sleepCountText;
    private TextView sleepTimeText;
    private TextView timeText;
    private TextView lengthText;
    private TextView levelText;
    private ImageView gotoIcon;
    /**
     * This view is distinct from levelText. It is found by the mysleepavgLeveltx id, so the row
     * shows a per-entry level and an average level side by side.
     */
    private TextView avgLevelText;

    /**
     * The row view must contain all nine ids. findViewById returns null for any missing id, and
     * that field stays null until a caller dereferences it.
     */
    public SleepViewHolder(View view) {
        super(view);
        this.itemLayout = view.findViewById(R.id.my_sleep_item_layout);
        this.dateText = view.findViewById(R.id.mysleepdatetx);
        this.sleepCountText = view.findViewById(R.id.sleepCount);
        this.sleepTimeText = view.findViewById(R.id.sleepTime);
        // The lookups run in a different order from the field declarations. Each one is
        // independent, so reordering them changes nothing.
        this.lengthText = view.findViewById(R.id.mysleepLengthtx);
        this.timeText = view.findViewById(R.id.mysleeptimetx);
        this.levelText = view.findViewById(R.id.mysleepLeveltx);
        this.gotoIcon = view.findViewById(R.id.my_sleep_goto);
        this.avgLevelText = view.findViewById(R.id.mysleepavgLeveltx);
    }

    @Override
    public String toString() {
        // The label for each view is a fixed string, so renaming a field does not change this
        // output.
        return "ChartAndShareSleepList(mySleepItemLayout=" + getItemLayout() + ", mySleepDateTx=" + getDateText()
                + ", sleepCount=" + getSleepCountText() + ", sleepTime=" + getSleepTimeText() + ", mySleepTimeTx="
                + getTimeText() + ", mySleepLengthtx=" + getLengthText() + ", mySleepLeveltx=" + getLevelText()
                + ", mySleepGoTo=" + getGotoIcon() + ", mySleepavgLeveltx=" + getAvgLevelText() + ")";
    }
}
