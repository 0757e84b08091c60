/*
 * Caches the root layout and five text views of one blood-pressure detail row: two
 * systolic/diastolic pairs and a level text. The constructor finds each view once by id, and
 * nothing here reassigns them, so the getters give binding code the same widget objects for the
 * holder's whole life. equals and hashCode first use the inherited ViewHolder result, then the six
 * views in one fixed order.
 */
package app.chart.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.R;

public class BloodPressureDetailViewHolder extends RecyclerView.ViewHolder {
    /**
     * All six fields are set only in the constructor; a field is null when its id is not inside
     * the given view.
     */
    private LinearLayout layout;
    private TextView detailSystolic;
    private TextView detailDiastolic;
    private TextView systolic;
    private TextView diastolic;
    private TextView levelText;

    public BloodPressureDetailViewHolder(View view) {
        super(view);
        // The extra parentheses around the id do not change the call. The result is cast to
        // LinearLayout on assignment, so a different widget type at this id throws
        // ClassCastException.
        this.layout = view.findViewById((R.id.my_bloodpressure_item_layout));

        /*
            以下對應各自的 ViewId
         */
        detailSystolic =  view.findViewById(R.id.bloodPDetailressure_Systolic);
        // The two detail views and the two plain systolic and diastolic views come from distinct
        // ids, so the layout must contain all four for none of them to be null.
        detailDiastolic =  view.findViewById( R.id.bloodPDetailressure_Diastolic);
        systolic = view.findViewById(R.id.mybloodpressureSystolic);
        diastolic =  view.findViewById(R.id.mybloodpressureDiastolic);
        levelText = view.findViewById(R.id.mybloodpressureLeveltx);
    }

    protected boolean canEqual(Object other) {
        return other instanceof BloodPressureDetailViewHolder;
    }

    public TextView getDetailDiastolic() {
        return this.detailDiastolic;
    }

    public TextView getDetailSystolic() {
        return this.detailSystolic;
    }

    /**
     * The short-circuit order is: reference check, instanceof, the other object's canEqual,
     * inherited equals, then six null-safe view comparisons. It returns false on the first one
     * that differs.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof BloodPressureDetailViewHolder)) {
            return false;
        } else {
            BloodPressureDetailViewHolder other = (BloodPressureDetailViewHolder)o;
            // Delegating to the other object's canEqual means a subclass that narrows equality is
            // asked too, so the two directions of equals never disagree.
            if (!other.canEqual(this)) {
                return false;
            } else if (!super.equals(o)) {
                return false;
            } else {
                Object this$my_bloodpressure_item_layout = this.getLayout();
                Object other$my_bloodpressure_item_layout = other.getLayout();
                // A null view equals only another null view; a non-null view uses its own equals
                // against the other's.
                if (this$my_bloodpressure_item_layout == null) {
                    if (other$my_bloodpressure_item_layout != null) {
                        return false;
                    }
                } else if (!this$my_bloodpressure_item_layout.equals(other$my_bloodpressure_item_layout)) {
                    return false;
                }

                Object this$bloodPDetailressure_Systolic = this.getDetailSystolic();
                Object other$bloodPDetailressure_Systolic = other.getDetailSystolic();
                if (this$bloodPDetailressure_Systolic == null) {
                    if (other$bloodPDetailressure_Systolic != null) {
                        return false;
                    }
                } else if (!this$bloodPDetailressure_Systolic.equals(other$bloodPDetailressure_Systolic)) {
                    return false;
                }

                Object this$bloodPDetailressure_Diastolic = this.getDetailDiastolic();
                Object other$bloodPDetailressure_Diastolic = other.getDetailDiastolic();
                if (this$bloodPDetailressure_Diastolic == null) {
                    if (other$bloodPDetailressure_Diastolic != null) {
                        return false;
                    }
                } else if (!this$bloodPDetailressure_Diastolic.equals(other$bloodPDetailressure_Diastolic)) {
                    return false;
                }

                Object this$mybloodpressureSystolic = this.getSystolic();
                Object other$mybloodpressureSystolic = other.getSystolic();
                if (this$mybloodpressureSystolic == null) {
                    if (other$mybloodpressureSystolic != null) {
                        return false;
                    }
                } else if (!this$mybloodpressureSystolic.equals(other$mybloodpressureSystolic)) {
                    return false;
                }

                Object this$mybloodpressureDiastolic = this.getDiastolic();
                Object other$mybloodpressureDiastolic = other.getDiastolic();
                if (this$mybloodpressureDiastolic == null) {
                    if (other$mybloodpressureDiastolic != null) {
                        return false;
                    }
                } else if (!this$mybloodpressureDiastolic.equals(other$mybloodpressureDiastolic)) {
                    return false;
                }

                Object this$mybloodpressureLeveltx = this.getLevelText();
                Object other$mybloodpressureLeveltx = other.getLevelText();
                if (this$mybloodpressureLeveltx == null) {
                    if (other$mybloodpressureLeveltx != null) {
                        return false;
                    }
                } else if (!this$mybloodpressureLeveltx.equals(other$mybloodpressureLeveltx)) {
                    return false;
                }

                return true;
            }
        }
    }

    public TextView getDiastolic() {
        return this.diastolic;
    }

    public TextView getLevelText() {
        return this.levelText;
    }

    public TextView getSystolic() {
        return this.systolic;
    }

    /**
     * Folds the inherited hash with six views as result*59 + (view hash, or 43 for null). With
     * seed 1 and the first three views null, this gives 102, 6061, 357642; int arithmetic wraps
     * silently once values pass its range.
     */
    public int hashCode() {
        int result = super.hashCode();
        Object $my_bloodpressure_item_layout = this.getLayout();
        result = result * 59 + ($my_bloodpressure_item_layout == null ? 43 : $my_bloodpressure_item_layout.hashCode());
        Object $bloodPDetailressure_Systolic = this.getDetailSystolic();
        result = result * 59 + ($bloodPDetailressure_Systolic == null ? 43 : $bloodPDetailressure_Systolic.hashCode());
        Object $bloodPDetailressure_Diastolic = this.getDetailDiastolic();
        result = result * 59 + ($bloodPDetailressure_Diastolic == null ? 43 : $bloodPDetailressure_Diastolic.hashCode());
        Object $mybloodpressureSystolic = this.getSystolic();
        result = result * 59 + ($mybloodpressureSystolic == null ? 43 : $mybloodpressureSystolic.hashCode());
        Object $mybloodpressureDiastolic = this.getDiastolic();
        result = result * 59 + ($mybloodpressureDiastolic == null ? 43 : $mybloodpressureDiastolic.hashCode());
        Object $mybloodpressureLeveltx = this.getLevelText();
        result = result * 59 + ($mybloodpressureLeveltx == null ? 43 : $mybloodpressureLeveltx.hashCode());
        return result;
    }

    /**
     * This is the same root view that equals and hashCode read first, even though it is declared
     * after them.
     */
    public LinearLayout getLayout() {
        return this.layout;
    }

    /**
     * The printed keys are literal strings that differ from the class and field names, so logs
     * must be read by these keys.
     */
    public String toString() {
        return "BloodPressureDetailHolder(my_bloodpressure_item_layout=" + this.getLayout() + ", bloodPressureDetail_Systolic=" + this.getDetailSystolic() + ", bloodPressureDetail_Diastolic=" + this.getDetailDiastolic() + ", myBloodPressureSystolic=" + this.getSystolic() + ", myBloodPressureDiastolic=" + this.getDiastolic() + ", myBloodPressureLeveltx=" + this.getLevelText() + ")";
    }
}
