/*
 * Caches the root layout plus the date, value, level and location text views of one air-pollution
 * list row, so binding code reaches each through a getter after a single lookup in the
 * constructor. equals compares the inherited ViewHolder result and then these five views
 * null-safely. hashCode mixes the same five in the same order, so holders that compare equal also
 * hash alike.
 */
package app.chart.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.R;

public class AirPollutionViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout layout;
    private TextView date;
    private TextView value;
    private TextView level;
    private TextView location;

    public AirPollutionViewHolder(View view) {
        super(view);
        // Lookups return null when an id is absent from the inflated view, and the fields simply
        // keep that null.
        this.layout =  view.findViewById(R.id.my_airpollution_item_layout);
        /*
            以下對應各自的 ViewId
         */
        date = view.findViewById(R.id.tv_myAirPollutionDate);
        value = view.findViewById(R.id.tv_AirPollutionValue);
        // The level view's id name is also used by the summary row holder; each holder searches
        // only within the view it was given, so the two do not clash.
        level =  view.findViewById(R.id.tv_AirPollutionLevel);
        location = view.findViewById(R.id.tv_AirPollutionLoaction);
    }

    protected boolean canEqual(Object other) {
        return other instanceof AirPollutionViewHolder;
    }

    public LinearLayout getLayout() {
        return this.layout;
    }

    public TextView getDate() {
        return this.date;
    }

    /**
     * Returns true at once for the same reference. Otherwise the argument must be this type, agree
     * through canEqual, pass the inherited equals and then match on all five views; the first
     * difference ends the check.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof AirPollutionViewHolder)) {
            return false;
        } else {
            AirPollutionViewHolder other = (AirPollutionViewHolder)o;
            // canEqual is called on the other object rather than this one, so a subclass that
            // overrides it keeps equality symmetric.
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

                Object this$date = this.getDate();
                Object other$date = other.getDate();
                if (this$date == null) {
                    if (other$date != null) {
                        return false;
                    }
                } else if (!this$date.equals(other$date)) {
                    return false;
                }

                Object this$value = this.getValue();
                Object other$value = other.getValue();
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

                Object this$location = this.getLocation();
                Object other$location = other.getLocation();
                if (this$location == null) {
                    if (other$location != null) {
                        return false;
                    }
                } else if (!this$location.equals(other$location)) {
                    return false;
                }

                return true;
            }
        }
    }

    public TextView getLevel() {
        return this.level;
    }

    public TextView getValue() {
        return this.value;
    }

    public TextView getLocation() {
        return this.location;
    }

    /**
     * Starts from the inherited hash and, for each of the five views, computes result*59 + hash,
     * using 43 for a null view. For seed 0 and all views null, the steps give 43, 2580, 152263,
     * 8983560, 530030083.
     */
    public int hashCode() {
        int result = super.hashCode();
        Object $airpollutionItemLayout = this.getLayout();
        result = result * 59 + ($airpollutionItemLayout == null ? 43 : $airpollutionItemLayout.hashCode());
        Object $date = this.getDate();
        result = result * 59 + ($date == null ? 43 : $date.hashCode());
        Object $value = this.getValue();
        result = result * 59 + ($value == null ? 43 : $value.hashCode());
        Object $level = this.getLevel();
        result = result * 59 + ($level == null ? 43 : $level.hashCode());
        Object $location = this.getLocation();
        result = result * 59 + ($location == null ? 43 : $location.hashCode());
        return result;
    }

    /**
     * Printed keys are fixed strings that do not match the class or field names, so logs show
     * these labels.
     */
    public String toString() {
        return "AirPollutionList(airpollutionItemLayout=" + this.getLayout() + ", tvAirPollutionDate=" + this.getDate() + ", tvAirPollutionValue=" + this.getValue() + ", tvAirPollutionLevel=" + this.getLevel() + ", tv_AirPollutionLoaction=" + this.getLocation() + ")";
    }
}
