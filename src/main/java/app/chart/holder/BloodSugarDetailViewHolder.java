/*
 * Caches the root layout and the period, value and level text views of one blood-sugar detail row,
 * so binding code can fill them through getters without further lookups. The constructor resolves
 * all four views once. equals and hashCode then combine the inherited ViewHolder result with these
 * four views in the same order, so equal holders share a hash code.
 */
package app.chart.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.R;

public class BloodSugarDetailViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout layout;
    private TextView period;
    private TextView value;
    private TextView levelText;

    public BloodSugarDetailViewHolder(View view) {
        super(view);
        // The explicit cast and the generic findViewById both require the view at this id to be a
        // LinearLayout, otherwise construction throws ClassCastException. A missing id leaves the
        // field null instead.
        this.layout = (LinearLayout) view.findViewById((R.id.my_bloodsugar_item_layout));
        /*
            以下對應各自的 ViewId
         */
        this.period = view.findViewById(R.id.bloodSugarDetail_period);
        this.value =  view.findViewById(R.id.myBloodSugarValue);
        this.levelText = view.findViewById(R.id.myBloodSugarLeveltx);
    }

    protected boolean canEqual(Object other) {
        return other instanceof BloodSugarDetailViewHolder;
    }

    /**
     * Returns the cached view itself, so setting its text changes that row's widget.
     */
    public TextView getPeriod() {
        return this.period;
    }

    public TextView getLevelText() {
        return this.levelText;
    }

    /**
     * After the reference, type, canEqual and inherited-equals checks, each of the four views is
     * compared null-safely: both null match, one null does not, and otherwise the view's own
     * equals decides.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof BloodSugarDetailViewHolder)) {
            return false;
        } else {
            BloodSugarDetailViewHolder other = (BloodSugarDetailViewHolder)o;
            // Asking the other holder's canEqual keeps equals symmetric when a subclass overrides
            // canEqual.
            if (!other.canEqual(this)) {
                return false;
            } else if (!super.equals(o)) {
                return false;
            } else {
                Object this$my_bloodsugar_item_layout = this.getLayout();
                Object other$my_bloodsugar_item_layout = other.getLayout();
                if (this$my_bloodsugar_item_layout == null) {
                    if (other$my_bloodsugar_item_layout != null) {
                        return false;
                    }
                } else if (!this$my_bloodsugar_item_layout.equals(other$my_bloodsugar_item_layout)) {
                    return false;
                }

                Object this$bloodSugarDetail_period = this.getPeriod();
                Object other$bloodSugarDetail_period = other.getPeriod();
                if (this$bloodSugarDetail_period == null) {
                    if (other$bloodSugarDetail_period != null) {
                        return false;
                    }
                } else if (!this$bloodSugarDetail_period.equals(other$bloodSugarDetail_period)) {
                    return false;
                }

                Object this$myBloodSugarValue = this.getValue();
                Object other$myBloodSugarValue = other.getValue();
                if (this$myBloodSugarValue == null) {
                    if (other$myBloodSugarValue != null) {
                        return false;
                    }
                } else if (!this$myBloodSugarValue.equals(other$myBloodSugarValue)) {
                    return false;
                }

                Object this$myBloodSugarLeveltx = this.getLevelText();
                Object other$myBloodSugarLeveltx = other.getLevelText();
                if (this$myBloodSugarLeveltx == null) {
                    if (other$myBloodSugarLeveltx != null) {
                        return false;
                    }
                } else if (!this$myBloodSugarLeveltx.equals(other$myBloodSugarLeveltx)) {
                    return false;
                }

                return true;
            }
        }
    }

    public TextView getValue() {
        return this.value;
    }

    /**
     * Each view adds as result*59 + hash, or 43 if null. With an inherited hash of 2 and all four
     * views null, this gives 161, 9542, 563021, 33218282.
     */
    public int hashCode() {
        int result = super.hashCode();
        Object $my_bloodsugar_item_layout = this.getLayout();
        result = result * 59 + ($my_bloodsugar_item_layout == null ? 43 : $my_bloodsugar_item_layout.hashCode());
        Object $bloodSugarDetail_period = this.getPeriod();
        result = result * 59 + ($bloodSugarDetail_period == null ? 43 : $bloodSugarDetail_period.hashCode());
        Object $myBloodSugarValue = this.getValue();
        result = result * 59 + ($myBloodSugarValue == null ? 43 : $myBloodSugarValue.hashCode());
        Object $myBloodSugarLeveltx = this.getLevelText();
        result = result * 59 + ($myBloodSugarLeveltx == null ? 43 : $myBloodSugarLeveltx.hashCode());
        return result;
    }

    public LinearLayout getLayout() {
        return this.layout;
    }

    /**
     * Keys in the output are fixed strings rather than the field names, so logs read under these
     * labels.
     */
    public String toString() {
        return "BloodSugarDetailHolder(my_bloodsugar_item_layout=" + this.getLayout() + ", bloodSugarDetail_period=" + this.getPeriod() + ", myBloodSugarValue=" + this.getValue() + ", myBloodSugarLeveltx=" + this.getLevelText() + ")";
    }

}
