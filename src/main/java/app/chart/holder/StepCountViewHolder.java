/*
 * Holds the views of one step count row: date, length, distance, counts, level and a navigation
 * icon. They are found once by id when the holder is created. A RecyclerView adapter reuses the
 * holder and only writes values into these references. Lombok adds getters and an equals/hashCode
 * that covers all nine fields plus the ViewHolder state.
 */
package app.chart.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.R;

import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode(callSuper = true)
public class StepCountViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout itemLayout;
    private TextView dateText;
    /**
     * This is the one container here besides itemLayout. It is looked up by the framelayoutLevel
     * id, so the adapter can work with the level area as a whole as well as with levelText.
     */
    private FrameLayout levelLayout;
    private TextView lengthText;
    private TextView distanceText;
    private TextView stepCountText;
    private TextView stepDistanceText;
    private TextView levelText;
    private ImageView gotoIcon;

    /**
     * All lookups search only this row view. Ids that the inflated layout lacks give null fields,
     * and nothing is checked here.
     */
    public StepCountViewHolder(View view) {
        super(view);
        this.itemLayout = view.findViewById(R.id.my_stepcount_item_layout);
        this.dateText = view.findViewById(R.id.mystepcountdatetx);
        this.lengthText = view.findViewById(R.id.mystepcountLengthtx);
        this.distanceText = view.findViewById(R.id.myStepCountDistancetx);
        this.levelText = view.findViewById(R.id.mystepcountLeveltx);
        this.gotoIcon = view.findViewById(R.id.my_stepcount_goto);
        this.stepCountText = view.findViewById(R.id.stepCount);
        this.stepDistanceText = view.findViewById(R.id.stepDistance);
        // The container is fetched last, but no lookup depends on another, so the order has no
        // effect.
        this.levelLayout = view.findViewById(R.id.framelayoutLevel);
    }

    @Override
    public String toString() {
        // The output lists the views under labels based on the ids and in declaration order, which
        // differs from the lookup order in the constructor.
        return "ChartAndShareActivitiesList(myStepCountItemLayout=" + getItemLayout() + ", myStepCountDateTx="
                + getDateText() + ", framelayoutLevel=" + getLevelLayout() + ", myStepCountLengthtx="
                + getLengthText() + ", myStepCountDistancetx=" + getDistanceText() + ", stepCount="
                + getStepCountText() + ", stepDistance=" + getStepDistanceText() + ", myStepCountLeveltx="
                + getLevelText() + ", myStepCountGoTo=" + getGotoIcon() + ")";
    }
}
