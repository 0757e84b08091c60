/*
 * Caches the three views of one average row, looked up once by resource id, so that a RecyclerView
 * adapter can bind values to them without repeated searches. Lombok generates a getter for each
 * field and an equals/hashCode that also includes the RecyclerView.ViewHolder state.
 */
package app.chart.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.R;

import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode(callSuper = true)
public class AverageViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout itemLayout;
    private TextView valueText;
    private TextView levelText;

    /**
     * The passed view must be the inflated average row. Any id missing from it makes findViewById
     * return null, and that field stays null.
     */
    public AverageViewHolder(View view) {
        super(view);
        this.itemLayout = view.findViewById(R.id.average_item_layout);
        this.valueText = view.findViewById(R.id.average_item_value);
        this.levelText = view.findViewById(R.id.average_item_level);
    }

    @Override
    public String toString() {
        // The labels in the printed text are fixed strings and do not match the field names.
        return "ChartAndShareAverageList(averageItemLayout=" + getItemLayout() + ", averageItemValue="
                + getValueText() + ", averageItemLevel=" + getLevelText() + ")";
    }
}
