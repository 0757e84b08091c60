/*
 * Shows a header row followed by one row per subject category, each holding a flow of expertise
 * tags the user can select. Selection is stored on the ExpertExpertise objects themselves: the tag
 * callbacks flip each item's isSelected flag and restyle the tag, and each row's select-all button
 * sets every flag in that row to true. getSelectedExpertiseIds reads those flags across all
 * categories, so the caller gets the user's picks without the adapter keeping separate state.
 * Screen size is read once in the constructor and used to size every tag.
 */
package app.expert.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.display2.DeviceDao;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Expert.model.ExpertSubjectCategoryModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertExpertise.data.ExpertExpertise;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import subject.ExpertSubjectPresenter;

import viewholder.ExpertCategoryViewHolder;

import java.util.ArrayList;
import java.util.List;

import java.util.stream.Collectors;
import stream.IntRange;
import stream.ListStream;

import org.jetbrains.annotations.NotNull;

public class ExpertSearchSubjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this default with the caller's list, and the adapter changes
     * isSelected on its elements, so the caller sees selection changes in its own objects.
     */
    private List<ExpertSubjectCategoryModel> subjectCategories = new ArrayList<>();
    private ExpertSubjectPresenter presenter;
    private Context context;
    private WaCareCore app;
    private int screenHeight = 0;
    private int screenWidth = 0;
    /**
     * Fixed at one: row 0 is the header, and every category row is shifted down by one.
     */
    private int headerCount = 1;
    private DeviceDao screenUtil;

    private View headerView;

    public ExpertSearchSubjectAdapter(Context context, View headerView, ExpertSubjectPresenter presenter, List<ExpertSubjectCategoryModel> subjectCategories) {
        this.context = context;
        this.headerView = headerView;
        this.presenter = NullChecks.requireNonNull(presenter);
        this.subjectCategories = subjectCategories;
        this.app = (WaCareCore) context.getApplicationContext();
        this.screenUtil = new DeviceDao(context.getApplicationContext());
        // The screen dimensions are loaded once, so tag sizes do not follow later changes.
        this.screenHeight = screenUtil.loadDevice().getScreenHeight();
        this.screenWidth = screenUtil.loadDevice().getScreenWidth();
    }

    public boolean isHeaderPosition(int position) {
        return position == 0;
    }

    @Override
    public int getItemCount() {
        // With four categories the list shows five rows: the header plus one per category.
        return subjectCategories.size() + headerCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the header; every other position is type 2, a category row.
        if (isHeaderPosition(position)) {
            return 1;
        } else return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            // The header view arrives already built, so it needs no binding.
            case 1:
                break;
            default:
                bindCategory((ExpertCategoryViewHolder) holder, position);
        }
    }

    private void bindCategory(ExpertCategoryViewHolder holder, int position) {
        // Removes the header offset: position 3 maps to category index 2.
        final int categoryIndex = position - headerCount;
        holder.getTvCategoryName().setText(CommonHelper.toSafeString(subjectCategories.get(categoryIndex).getMainCategoryName()));
        final List<ExpertExpertise> expertiseList = subjectCategories.get(categoryIndex).getExpertiseList();
        // A new TagAdapter is made on each bind, so the row's tags reflect the current isSelected
        // flags of its expertise list.
        holder.getTagFlowLayout().setAdapter(new TagAdapter<ExpertExpertise>(expertiseList) {
            @Override
            public View getView(FlowLayout parent, int position, ExpertExpertise dataName) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_expert_tag_item, holder.getTagFlowLayout(), false);//設置用於包含網格的佈局
                tv.setText(dataName.getDataName());
                // Integer scaling against an 800 by 480 reference: on a screen 1600 pixels tall
                // and 1080 wide, a tag is at least 80 by 225 pixels.
                tv.setMinHeight((screenHeight * 40) / 800);
                tv.setMinWidth((screenWidth * 100) / 480);

                // A null flag is treated as unselected.
                boolean isSelected = CommonHelper.isNotNull(dataName.getIsSelected()) && dataName.getIsSelected();
                tv.setBackgroundResource(isSelected ? R.drawable.button_rounded_orange : R.drawable.button_rounded_898989);
                tv.setTextColor(Color.parseColor(isSelected ? "#ffffff" : "#898989"));
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // onSelected and unSelected both call toggleExpertise, so each callback flips the
                // stored flag once and restyles the tag view.
                toggleExpertise(categoryIndex, position, view);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                toggleExpertise(categoryIndex, position, view);
            }
        });
        holder.getTagFlowLayout().setOnTagClickListener((view, position1, parent) -> onTagClick(view, position1, parent));
        // The listener captures this row's expertise list and holder.
        holder.getBtnSelectAll().setOnClickListener(view -> onSelectAllClick(expertiseList, holder, view));
    }

    private static void onSelectAllClick(List<ExpertExpertise> expertiseList, ExpertCategoryViewHolder holder, View view) {
        // Marks every tag selected in both the model and the flow layout's adapter, then redraws
        // so getView applies the selected style; a category with 3 tags calls selectExpertise for
        // indices 0, 1 and 2.
        IntRange.range(0, expertiseList.size()).forEach(expertiseIndex -> selectExpertise(expertiseList, holder, expertiseIndex));
        holder.getTagFlowLayout().getAdapter().notifyDataChanged();
    }

    private static void selectExpertise(List<ExpertExpertise> expertiseList, ExpertCategoryViewHolder holder, int expertiseIndex) {
        final ExpertExpertise expertExpertise = expertiseList.get(expertiseIndex);
        expertExpertise.setIsSelected(true);
        holder.getTagFlowLayout().getAdapter().setSelected(expertiseIndex, expertExpertise);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 1:
                // The header holder wraps the same view instance that was passed to the
                // constructor.
                return new HeaderViewHolder(headerView);
            default:
                View view = inflater.inflate(R.layout.activity_expert_search_subject_condition_row, parent, false);
                return new ExpertCategoryViewHolder(view, screenUtil);
        }
    }

    private static boolean isExpertiseSelected(ExpertExpertise expertExpertise) {
        // A null flag counts as not selected.
        return CommonHelper.booleanOrDefault(expertExpertise.getIsSelected(), false);
    }

    private static ListStream<String> getSelectedIdsOfCategory(ExpertSubjectCategoryModel category) {
        return ListStream.of(category.getExpertiseList())
                .filter(expertExpertise -> isExpertiseSelected(expertExpertise))
                .map(ExpertExpertise::getExpertiseId);
    }

    /**
     * Collects selected ids across all categories in list order; when nothing is selected the
     * result is an empty list.
     */
    public List<String> getSelectedExpertiseIds() {
        return ListStream.of(subjectCategories)
                .flatMap(category -> getSelectedIdsOfCategory(category))
                .collect(Collectors.toList());
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Returns true and has no other effect; selection changes reach the model through the
     * TagAdapter callbacks.
     */
    private static boolean onTagClick(View view, int position, FlowLayout parent) {
        return true;
    }

    private void toggleExpertise(@NotNull int groupPosition, @NotNull int childPosition, @NotNull View view) {
        if (!CommonHelper.isNull(groupPosition) && !CommonHelper.isNull(childPosition) && !CommonHelper.isNull(CommonHelper.isNull(view))) {
            // Reads the current flag, with null read as false, then applies the opposite value to
            // both the tag's style and the model, so the view and getSelectedExpertiseIds agree.
            Boolean isSelected = CommonHelper.optionalBoolean(subjectCategories.get(groupPosition).getExpertiseList().get(childPosition).getIsSelected()).orElse(false);
            updateTagStyle((TextView) view, !isSelected);
            subjectCategories.get(groupPosition).getExpertiseList().get(childPosition).setIsSelected(!isSelected);
        }
    }

    /**
     * 更新標籤樣式
     *
     * @param tv         {@link TextView} 被選擇或是取消選取的標籤
     * @param isSelected 是否需要被選取
     */
    private void updateTagStyle(TextView tv, Boolean isSelected) {
        if (CommonHelper.isNotNull(isSelected) && isSelected) {
            tv.setBackgroundResource(R.drawable.button_rounded_orange);
            tv.setTextColor(Color.parseColor("#ffffff"));
        } else {
            tv.setBackgroundResource(R.drawable.button_rounded_898989);
            tv.setTextColor(Color.parseColor("#898989"));
        }
    }
}
