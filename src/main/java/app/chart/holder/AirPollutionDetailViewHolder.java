/*
 * Holds direct references to the seven child views of one air-pollution detail row in a
 * RecyclerView, so an adapter binding that row reads them through getters instead of searching the
 * view tree again. The constructor does every lookup once, and no other code here writes the
 * fields. equals, hashCode and toString each start from the inherited ViewHolder result or the
 * fields, then walk the same seven views in the same order, so holders that are equal also have
 * equal hash codes.
 */
package app.chart.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.R;

/**
 * Getters return the cached view objects themselves, so text or visibility set through them
 * changes that row's own widgets.
 */
public class AirPollutionDetailViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout layout;
    private TextView moveAvgValue;
    private TextView standardValue;
    private TextView detailType;
    private LinearLayout levelLayout;
    private TextView averageText;
    private TextView concentrationText;

    /**
     * view must be the inflated detail row; findViewById returns null for an id that is not in its
     * hierarchy, and that null is then what the matching getter hands back.
     */
    public AirPollutionDetailViewHolder(View view) {
        super(view);
        this.layout =  view.findViewById(R.id.airPollutionDetail_item_layout);
        moveAvgValue =  view.findViewById(R.id.tv_moveAvgValue);
        standardValue = view.findViewById(R.id.tv_standardValue);
        detailType =  view.findViewById(R.id.tv_myAirPollutionDetailType);
        // levelLayout is typed LinearLayout, so the generic findViewById result is cast on
        // assignment, and construction throws ClassCastException if the view with this id is
        // another widget type.
        levelLayout = view.findViewById(R.id.tv_myAirPollutionDetailLevel);
        averageText = view.findViewById(R.id.tv_avgerageText);
        concentrationText = view.findViewById(R.id.tv_concentrationText);
    }


    /**
     * equals calls this on the other object, so a subclass that overrides it can refuse to equal a
     * plain holder, and equality stays symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof AirPollutionDetailViewHolder;
    }

    public LinearLayout getLayout() {
        return this.layout;
    }

    public TextView getAverageText() {
        return this.averageText;
    }

    /**
     * Checks run cheapest first: same reference, then type, then canEqual and the inherited
     * equals, then each cached view null-safely in field order. The first mismatch returns false,
     * and true needs every step to pass.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof AirPollutionDetailViewHolder)) {
            return false;
        } else {
            AirPollutionDetailViewHolder other = (AirPollutionDetailViewHolder)o;
            if (!other.canEqual(this)) {
                return false;
            } else if (!super.equals(o)) {
                return false;
            } else {
                Object this$airPollutionDetailItemLayout = this.getLayout();
                Object other$airPollutionDetailItemLayout = other.getLayout();
                // Two null views count as equal, and one null against a non-null view does not;
                // the same pattern repeats for each field below.
                if (this$airPollutionDetailItemLayout == null) {
                    if (other$airPollutionDetailItemLayout != null) {
                        return false;
                    }
                } else if (!this$airPollutionDetailItemLayout.equals(other$airPollutionDetailItemLayout)) {
                    return false;
                }

                Object this$tv_moveAvgValue = this.getMoveAvgValue();
                Object other$tv_moveAvgValue = other.getMoveAvgValue();
                if (this$tv_moveAvgValue == null) {
                    if (other$tv_moveAvgValue != null) {
                        return false;
                    }
                } else if (!this$tv_moveAvgValue.equals(other$tv_moveAvgValue)) {
                    return false;
                }

                Object this$tv_standardValue = this.getStandardValue();
                Object other$tv_standardValue = other.getStandardValue();
                if (this$tv_standardValue == null) {
                    if (other$tv_standardValue != null) {
                        return false;
                    }
                } else if (!this$tv_standardValue.equals(other$tv_standardValue)) {
                    return false;
                }

                Object this$tv_myAirPollutionDetailType = this.getDetailType();
                Object other$tv_myAirPollutionDetailType = other.getDetailType();
                if (this$tv_myAirPollutionDetailType == null) {
                    if (other$tv_myAirPollutionDetailType != null) {
                        return false;
                    }
                } else if (!this$tv_myAirPollutionDetailType.equals(other$tv_myAirPollutionDetailType)) {
                    return false;
                }

                Object this$tv_myAirPollutionDetailLevel = this.getLevelLayout();
                Object other$tv_myAirPollutionDetailLevel = other.getLevelLayout();
                if (this$tv_myAirPollutionDetailLevel == null) {
                    if (other$tv_myAirPollutionDetailLevel != null) {
                        return false;
                    }
                } else if (!this$tv_myAirPollutionDetailLevel.equals(other$tv_myAirPollutionDetailLevel)) {
                    return false;
                }

                Object this$tv_averageText = this.getAverageText();
                Object other$tv_averageText = other.getAverageText();
                if (this$tv_averageText == null) {
                    if (other$tv_averageText != null) {
                        return false;
                    }
                } else if (!this$tv_averageText.equals(other$tv_averageText)) {
                    return false;
                }

                Object this$tv_concentrationText = this.getConcentrationText();
                Object other$tv_concentrationText = other.getConcentrationText();
                if (this$tv_concentrationText == null) {
                    if (other$tv_concentrationText != null) {
                        return false;
                    }
                } else if (!this$tv_concentrationText.equals(other$tv_concentrationText)) {
                    return false;
                }

                return true;
            }
        }
    }

    public TextView getConcentrationText() {
        return this.concentrationText;
    }

    public TextView getMoveAvgValue() {
        return this.moveAvgValue;
    }

    public LinearLayout getLevelLayout() {
        return this.levelLayout;
    }

    /**
     * Seeds with the inherited hash, then for each view multiplies by 59 and adds that view's
     * hash, or 43 when it is null. With seed 1 and the first two views null this gives
     * 1*59+43=102, then 102*59+43=6061; int overflow simply wraps.
     */
    public int hashCode() {
        int result = super.hashCode();
        Object $airPollutionDetailItemLayout = this.getLayout();
        result = result * 59 + ($airPollutionDetailItemLayout == null ? 43 : $airPollutionDetailItemLayout.hashCode());
        Object $tv_moveAvgValue = this.getMoveAvgValue();
        result = result * 59 + ($tv_moveAvgValue == null ? 43 : $tv_moveAvgValue.hashCode());
        Object $tv_standardValue = this.getStandardValue();
        result = result * 59 + ($tv_standardValue == null ? 43 : $tv_standardValue.hashCode());
        Object $tv_myAirPollutionDetailType = this.getDetailType();
        result = result * 59 + ($tv_myAirPollutionDetailType == null ? 43 : $tv_myAirPollutionDetailType.hashCode());
        Object $tv_myAirPollutionDetailLevel = this.getLevelLayout();
        result = result * 59 + ($tv_myAirPollutionDetailLevel == null ? 43 : $tv_myAirPollutionDetailLevel.hashCode());
        Object $tv_averageText = this.getAverageText();
        result = result * 59 + ($tv_averageText == null ? 43 : $tv_averageText.hashCode());
        Object $tv_concentrationText = this.getConcentrationText();
        result = result * 59 + ($tv_concentrationText == null ? 43 : $tv_concentrationText.hashCode());
        return result;
    }

    public TextView getDetailType() {
        return this.detailType;
    }

    public TextView getStandardValue() {
        return this.standardValue;
    }

    /**
     * The label and keys are the literal strings written here and differ from the class and field
     * names, so searches in logs must use these strings.
     */
    public String toString() {
        return "AirPollutionListDetailHolder(airPollutionDetailItemLayout=" + this.getLayout() + ", tv_moveAvgValue=" + this.getMoveAvgValue() + ", tv_standardValue=" + this.getStandardValue() + ", tv_myAirPollutionDetailType=" + this.getDetailType() + ", tv_myAirPollutionDetailLevel=" + this.getLevelLayout() + ", tv_averageText=" + this.getAverageText() + ", tv_concentrationText=" + this.getConcentrationText() + ")";
    }
}
