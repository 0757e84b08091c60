/*
 * Shows light summaries as rows inflated from listitem_child. Each row has its head and content
 * text and a two-child switcher that reflects the pick state. Tapping a row goes through
 * openEditor, which opens SolreRoEdit with the item only when its pick flag is non-null and false.
 * The list starts empty, and setItems swaps in the caller's list and redraws every row.
 */
package solrero.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.Family.SolreRoEdit;
import com.selvedex.wacare.Family.Model.LightSummaryModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.ArrayList;
import java.util.List;

public class LightSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * After setItems this holds the caller's list itself, so outside changes to that list show
     * only after the next notify.
     */
    private List<LightSummaryModel> items;

    /**
     * Must be an Activity, because openEditor casts it to start the editor.
     */
    private Context context;
    private WaCareCore core;

    public LightSummaryAdapter(Context context, WaCareCore core) {
        this.context = context;
        this.core = core;
        this.items = new ArrayList<>();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView content;
        private TextView title;
        private ViewSwitcher switcher;
        private LinearLayout mainLayout;

        ItemViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.child_item_title);
            content = v.findViewById(R.id.child_item_content);
            switcher = v.findViewById(R.id.child_item_image);
            mainLayout = v.findViewById(R.id.ll_childMain);
        }
    }

    private void bindItem(final ItemViewHolder holder, final LightSummaryModel item) {
        // Both text views get a minimum height of 3/40 of the screen height, multiplied before
        // dividing so the integer division loses less; a 1600 px screen gives 120 px.
        holder.title.setMinHeight((core.loadScreenInfo().getScreenHeight() * 3) / 40);
        holder.content.setMinHeight((core.loadScreenInfo().getScreenHeight() * 3) / 40);
        try {
            holder.title.setText(item.getHead());
            holder.content.setText(item.getContent());
            // A null status model or pick flag counts as not picked and shows child 0.
            if (item.getVisibleStatusModel() != null && core.isNotNull(item.getVisibleStatusModel().getIsPick()) && item.getVisibleStatusModel().getIsPick())
                holder.switcher.setDisplayedChild(1);
            else
                holder.switcher.setDisplayedChild(0);
        } catch (Exception ex) {
            // Any failure above is only printed. The switcher then
            // keeps the child it last showed, and the click listener below is still set.
            ex.printStackTrace();
        }
        // Set on every bind, so a recycled row's listener always refers to the item now bound to
        // it.
        holder.mainLayout.setOnClickListener(view -> openEditor(item, view));
    }

    // Only lights that are not picked yet can be opened for editing
    private void openEditor(LightSummaryModel item, View view) {
        if (item.getVisibleStatusModel() != null) {
            if (core.isNotNull(item.getVisibleStatusModel().getIsPick())) {
                if(!item.getVisibleStatusModel().getIsPick()){
                    Intent intent = new Intent();
                    // The whole item travels as an extra under the tag from the core's extra tag
                    // model.
                    intent.putExtra(core.getExtraTagModel().getSolreRoDataTag(), item);
                    intent.putExtra(core.getExtraTagModel().getActivityType(), "SolreRoSearch");
                    // After the target class is set, the launch uses request code 2, which the
                    // host Activity receives in onActivityResult.
                    intent.setClass(context, SolreRoEdit.class);
                    ((Activity) context).startActivityForResult(intent, 2);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder builds only ItemViewHolder, whatever the view
        // type.
        bindItem((ItemViewHolder) holder, items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_child, parent, false));
    }

    public void setItems(List<LightSummaryModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
