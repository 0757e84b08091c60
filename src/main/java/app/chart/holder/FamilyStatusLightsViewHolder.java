/*
 * Binds one status-light row: a title, a level text, a content layout and a right border frame,
 * each looked up by id once at construction. Unlike the report and share rows it takes no
 * DeviceDao and sets no size, leaving dimensions to the layout. equals, hashCode and toString
 * cover all four views in the order title, level, content, border, after the base holder's own
 * equality and hash.
 */
package app.chart.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.R;

public class FamilyStatusLightsViewHolder extends RecyclerView.ViewHolder {
    private FrameLayout fraBorderRight;
    private LinearLayout linStatusLightContent;
    private AppCompatTextView tvStatusLevel;
    private AppCompatTextView tvStatusTitle;

    /**
     * No view is dereferenced here, so an id missing from the inflated layout simply leaves that
     * field null.
     */
    public FamilyStatusLightsViewHolder(View view) {
        super(view);
        tvStatusTitle = (AppCompatTextView) view.findViewById(R.id.tv_status_title);
        tvStatusLevel = (AppCompatTextView) view.findViewById(R.id.tv_status_level);
        linStatusLightContent = (LinearLayout) view.findViewById(R.id.lin_status_light_content);
        fraBorderRight = (FrameLayout) view.findViewById(R.id.fra_border_right);
    }

    /**
     * equals asks the other object, so a subclass overriding this can decline equality with a base
     * holder and keep the relation symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof FamilyStatusLightsViewHolder;
    }

    public FrameLayout getFraBorderRight() {
        return this.fraBorderRight;
    }

    public LinearLayout getLinStatusLightContent() {
        return this.linStatusLightContent;
    }

    @Override
    public boolean equals(Object obj) {
        // The same instance short-circuits; otherwise the type, the other side's canEqual and the
        // base equality must all pass before any view is compared.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FamilyStatusLightsViewHolder)) {
            return false;
        }
        FamilyStatusLightsViewHolder familyStatusLightsViewHolder = (FamilyStatusLightsViewHolder) obj;
        if (!familyStatusLightsViewHolder.canEqual(this)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        AppCompatTextView tvStatusTitle = getTvStatusTitle();
        AppCompatTextView otherTvStatusTitle = familyStatusLightsViewHolder.getTvStatusTitle();
        if (tvStatusTitle == null ? otherTvStatusTitle != null : !tvStatusTitle.equals(otherTvStatusTitle)) {
            return false;
        }
        AppCompatTextView tvStatusLevel = getTvStatusLevel();
        AppCompatTextView otherTvStatusLevel = familyStatusLightsViewHolder.getTvStatusLevel();
        if (tvStatusLevel == null ? otherTvStatusLevel != null : !tvStatusLevel.equals(otherTvStatusLevel)) {
            return false;
        }
        LinearLayout linStatusLightContent = getLinStatusLightContent();
        LinearLayout otherLinStatusLightContent = familyStatusLightsViewHolder.getLinStatusLightContent();
        if (linStatusLightContent == null ? otherLinStatusLightContent != null : !linStatusLightContent.equals(otherLinStatusLightContent)) {
            return false;
        }
        FrameLayout fraBorderRight = getFraBorderRight();
        FrameLayout otherFraBorderRight = familyStatusLightsViewHolder.getFraBorderRight();
        // This expanded null check is the same test as the ternaries above.
        if (fraBorderRight == null) {
            if (otherFraBorderRight != null) {
                return false;
            }
        } else if (!fraBorderRight.equals(otherFraBorderRight)) {
            return false;
        }
        return true;
    }

    public AppCompatTextView getTvStatusLevel() {
        return this.tvStatusLevel;
    }

    public AppCompatTextView getTvStatusTitle() {
        return this.tvStatusTitle;
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        AppCompatTextView tvStatusTitle = getTvStatusTitle();
        // Folding runs title, level, content, border with multiplier 59 and 43 for null; with all
        // four null and a base hash h, the result is (((h*59+43)*59+43)*59+43)*59+43, wrapping on
        // int overflow.
        int hashCode2 = (hashCode * 59) + (tvStatusTitle == null ? 43 : tvStatusTitle.hashCode());
        AppCompatTextView tvStatusLevel = getTvStatusLevel();
        int hashCode3 = (hashCode2 * 59) + (tvStatusLevel == null ? 43 : tvStatusLevel.hashCode());
        LinearLayout linStatusLightContent = getLinStatusLightContent();
        int hashCode4 = (hashCode3 * 59) + (linStatusLightContent == null ? 43 : linStatusLightContent.hashCode());
        FrameLayout fraBorderRight = getFraBorderRight();
        return (hashCode4 * 59) + (fraBorderRight != null ? fraBorderRight.hashCode() : 43);
    }

    @Override
    public String toString() {
        return "FamilyStatusLightsViewHolder(tvStatusTitle=" + getTvStatusTitle() + ", tvStatusLevel=" + getTvStatusLevel() + ", linStatusLightContent=" + getLinStatusLightContent() + ", fraBorderRight=" + getFraBorderRight() + ")";
    }
}
