/*
 * Holds the child views of one video row, looked up by id once in the constructor, so that
 * ExpertLibraryAdapter can bind rows through the Lombok-generated getters. The adapter uses this
 * holder for both its regular and its top layout. An id that is absent from the inflated layout
 * leaves its field null.
 */
package expert.library;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import org.jetbrains.annotations.NotNull;

@Getter
@EqualsAndHashCode(callSuper = true)
@ToString
public class ExpertLibraryItemHolder extends RecyclerView.ViewHolder {
    /**
     * Shown or hidden per row by the adapter, which uses it to mark where a new playlist group
     * begins.
     */
    private FrameLayout expertCategoryTitleLayout;
    private AppCompatTextView expertCategoryTitle;
    private AppCompatImageView thumbnailUrlImg;
    private AppCompatTextView videoTime;
    private AppCompatImageView isBuyIcon;
    private AppCompatTextView videoNameTx;
    private AppCompatTextView pricingTx;
    private FrameLayout isBlockedLayout;

    /**
     * This field and the three declared after it are left out of the generated equals, hashCode
     * and toString.
     */
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private AppCompatTextView consultNameTx;

    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private AppCompatTextView categoryNameTx;

    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private AppCompatTextView liveTimeTx;

    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private TagFlowLayout tagLangGroup;
    public ExpertLibraryItemHolder(@NotNull View view) {

        super(view);
        expertCategoryTitleLayout = view.findViewById(R.id.expertCategoryTitleLayout);
        expertCategoryTitle = view.findViewById(R.id.expertCategoryTitle);
        thumbnailUrlImg = view.findViewById(R.id.thumbnailUrlImg);
        videoTime = view.findViewById(R.id.videoTime);
        isBuyIcon = view.findViewById(R.id.isBuyIcon);
        videoNameTx = view.findViewById(R.id.videoNameTx);
        pricingTx = view.findViewById(R.id.pricingTx);
        isBlockedLayout = view.findViewById(R.id.isBlockedLayout);
        // Three ids differ from their field names: liveTime, CategoryNameTx and ConsultNameTx.
        liveTimeTx = view.findViewById(R.id.liveTime);
        tagLangGroup = view.findViewById(R.id.tag_lang_group);
        categoryNameTx = view.findViewById(R.id.CategoryNameTx);
        consultNameTx = view.findViewById(R.id.ConsultNameTx);
    }

}
