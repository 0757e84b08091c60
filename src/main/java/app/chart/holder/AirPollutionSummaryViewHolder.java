/*
 * Caches the root layout and two text views of one air-pollution summary row, so an adapter can
 * fill them without repeated lookups. The constructor resolves all three once. equals and hashCode
 * combine the inherited ViewHolder result with these three views in one fixed order.
 */
package app.chart.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.R;

public class AirPollutionSummaryViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout layout;
    private TextView summaryValue;
    private TextView level;

    public AirPollutionSummaryViewHolder(View view) {
        super(view);
        // Root of the row, fetched by the summary layout id; it takes part in equality like the
        // text views.
        this.layout =  view.findViewById(R.id.my_airpollution_summary_layout);
        /*
            以下對應各自的 ViewId
         */
        summaryValue = view.findViewById(R.id.AQISummaryValue);
        // If any id is missing from the inflated row, findViewById gives null and the getter
        // returns null, which equals and hashCode tolerate.
        level =  view.findViewById(R.id.tv_AirPollutionLevel);
    }

    protected boolean canEqual(Object other) {
        return other instanceof AirPollutionSummaryViewHolder;
    }

    public LinearLayout getLayout() {
        return this.layout;
    }

    public TextView getLevel() {
        return this.level;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof AirPollutionSummaryViewHolder)) {
            return false;
        } else {
            AirPollutionSummaryViewHolder other = (AirPollutionSummaryViewHolder)o;
            // Asking the other object's canEqual lets a subclass decline equality with this class,
            // so a.equals(b) and b.equals(a) agree.
            if (!other.canEqual(this)) {
                return false;
            } else if (!super.equals(o)) {
                return false;
            } else {
                Object this$airpollutionItemLayout = this.getLayout();
                Object other$airpollutionItemLayout = other.getLayout();
                if (this$airpollutionItemLayout == null) {
                    if (other$airpollutionItemLayout != null) {
                        return false;
                    }
                } else if (!this$airpollutionItemLayout.equals(other$airpollutionItemLayout)) {
                    return false;
                }

                Object this$value = this.getSummaryValue();
                Object other$value = other.getSummaryValue();
                if (this$value == null) {
                    if (other$value != null) {
                        return false;
                    }
                } else if (!this$value.equals(other$value)) {
                    return false;
                }

                Object this$level = this.getLevel();
                Object other$level = other.getLevel();
                if (this$level == null) {
                    if (other$level != null) {
                        return false;
                    }
                } else if (!this$level.equals(other$level)) {
                    return false;
                }

                return true;
            }
        }
    }

    public TextView getSummaryValue() {
        return this.summaryValue;
    }

    /**
     * Each view folds in as result*59 plus its hash, or 43 if null. With an inherited hash of 1
     * and all three views null, this gives 102, then 6061, then 357642.
     */
    public int hashCode() {
        int result = super.hashCode();
        Object $airpollutionItemLayout = this.getLayout();
        result = result * 59 + ($airpollutionItemLayout == null ? 43 : $airpollutionItemLayout.hashCode());
        Object $value = this.getSummaryValue();
        result = result * 59 + ($value == null ? 43 : $value.hashCode());
        Object $level = this.getLevel();
        result = result * 59 + ($level == null ? 43 : $level.hashCode());
        return result;
    }

    /**
     * Labels here are fixed strings rather than this class's name or its field names, so log
     * output reads under these keys.
     */
    public String toString() {
        return "AirPollutionSummaryList(airpollutionItemLayout=" + this.getLayout() + ", tvAirPollutionValue=" + this.getSummaryValue() + ", tvAirPollutionLevel=" + this.getLevel() + ")";
    }
}
