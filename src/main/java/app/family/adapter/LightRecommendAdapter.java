/*
 * Shows groups of light summary entries as an expandable list: each group row carries a heading,
 * and each child row a title, a content text and a switcher that shows either an invite control or
 * a status text. All row heights come from the screen height reported by the application object.
 * setItems stores the group list and passes every group to the base adapter, and addMissingGroups
 * later adds only groups it does not yet hold. Tapping invite marks the child as recommended and
 * reports its light type to the listener.
 */
package app.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.Family.Model.SolreRoGroupModel;
import com.selvedex.wacare.Family.Model.LightSummaryModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.ArrayList;
import java.util.List;

import util.Optional;

import app.listener.LightRecommendListener;
import app.expandable.ExpandableRecyclerAdapter;

public class LightRecommendAdapter extends ExpandableRecyclerAdapter<SolreRoGroupModel, LightSummaryModel, LightRecommendAdapter.GroupViewHolder, LightRecommendAdapter.ChildViewHolder> {
    private Context context;
    private WaCareCore waCareCore;
    /**
     * Backs getGroupCount and getGroup; setItems replaces it with the caller's own list, so later
     * changes to that list show up here.
     */
    private List<SolreRoGroupModel> items;
    private LightRecommendListener listener;

    public LightRecommendAdapter(Context context, LightRecommendListener listener) {
        this.context = context;
        this.listener = listener;

        // The application object must be a WaCareCore, otherwise this cast throws
        // ClassCastException and the adapter cannot be built.
        waCareCore = (WaCareCore) context.getApplicationContext();

        items = new ArrayList<>();
    }

    static class GroupViewHolder extends GroupHolder {

        TextView nameView;
        LinearLayout groupLayout;

        GroupViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.group_item_name);
            groupLayout = itemView.findViewById(R.id.ll_groupMain);
        }

        @Override
        protected void bindChildren(RecyclerView.Adapter adapter, boolean grouped) {
        }
    }

    static class ChildViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView contentView;
        TextView inviteView;
        TextView recommendedView;
        ViewSwitcher recommendSwitcher;
        LinearLayout childLayout;

        ChildViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.child_item_title);
            contentView = itemView.findViewById(R.id.child_item_content);
            recommendSwitcher = itemView.findViewById(R.id.vs_recommend);
            inviteView = itemView.findViewById(R.id.child_item_invite);
            childLayout = itemView.findViewById(R.id.ll_childMain);
            recommendedView = itemView.findViewById(R.id.tv_child_recommended);
        }
    }


    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        final View groupView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_group, parent, false);
        return new GroupViewHolder(groupView);
    }


    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        final View childView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_child, parent, false);
        return new ChildViewHolder(childView);
    }


    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, SolreRoGroupModel group, boolean expand) {
        // Group rows are 11/200 of the screen height; multiplying before dividing keeps integer
        // precision, e.g. 2000 px gives 22000 / 200 = 110 px, while 11 / 200 first would give 0.
        holder.groupLayout.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 11 / 200;

        holder.nameView.setText(group.getStatusLightAttribute().getHead());
    }


    @Override
    public void onBindChildViewHolder(ChildViewHolder childHolder, SolreRoGroupModel group, LightSummaryModel child) {
        // Minimum heights are fractions of the screen height: with 2000 px the row gets 300, title
        // and content 150 each (together the full row), and the invite and status texts 100 each.
        childHolder.childLayout.setMinimumHeight(waCareCore.loadScreenInfo().getScreenHeight() * 3 / 20);
        childHolder.titleView.setMinimumHeight(waCareCore.loadScreenInfo().getScreenHeight() * 3 / 40);
        childHolder.contentView.setMinimumHeight(waCareCore.loadScreenInfo().getScreenHeight() * 3 / 40);
        childHolder.inviteView.setMinimumHeight(waCareCore.loadScreenInfo().getScreenHeight() / 20);
        childHolder.recommendedView.setMinimumHeight(waCareCore.loadScreenInfo().getScreenHeight() / 20);

        // Any exception here is only printed. The texts are cleared first and set last, so a
        // missing head or content leaves them empty rather than showing the previous binding.
        childHolder.titleView.setText(null);
        childHolder.contentView.setText(null);
        try {

            // Three cases pick the switcher child: isExist and isRecommend true shows child 1 with
            // the recommended text, isExist true alone shows child 0, and isExist false shows
            // child 1 with the opened text.
            if (child.isExist()) {
                if (child.isRecommend()) {
                    childHolder.recommendSwitcher.setDisplayedChild(1);
                    childHolder.recommendedView.setText(R.string.solreRoRecommend_textView_buttonRecommended);
                } else {
                    childHolder.recommendSwitcher.setDisplayedChild(0);
                }
            } else {
                childHolder.recommendSwitcher.setDisplayedChild(1);
                childHolder.recommendedView.setText(R.string.solreRoRecommend_textView_buttonOpened);
            }

            // The listener is set on every bind, so a recycled holder always acts on the child it
            // currently shows, not on one bound earlier.
            childHolder.inviteView.setOnClickListener(view -> onRecommendClick(child, view));

            childHolder.titleView.setText(Optional.ofNullable(child.getHead()).get());
            childHolder.contentView.setText(Optional.ofNullable(child.getContent()).get());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public SolreRoGroupModel getGroup(int i) {
        return items.get(i);
    }

    /**
     * Passes every group in the new list to addGroup, then redraws the whole list;
     * addMissingGroups is the variant that skips groups hasGroup already reports.
     */
    public void setItems(List<SolreRoGroupModel> items) {
        this.items = items;
        for (SolreRoGroupModel group : items) {
            addGroup(group);
        }
        this.notifyDataSetChanged();
    }

    // Adds only the groups that are not added yet
    public void addMissingGroups() {
        // Walks the list kept by setItems, so groups the caller appended to that list since then
        // are added here while ones already present are skipped.
        for (SolreRoGroupModel item : items) {
            if (!hasGroup(item))
                addGroup(item);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Only the model flag changes here; nothing is rebound, so the switcher shows the recommended
     * state after the next bind of this row.
     */
    private void onRecommendClick(LightSummaryModel model, View v) {
        model.setRecommend(true);

        listener.onLightRecommend(model.getLightType());
    }
}
