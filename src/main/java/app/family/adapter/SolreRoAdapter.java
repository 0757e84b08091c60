/*
 * Shows a reorderable list of LightSummaryModel rows, each with a title, content, a permission
 * icon for its share type and a visibility switch. Touching a row's move handle hands its holder
 * to the StatusClickListener. canScrollTo, from PagerListener, then swaps rows in items and sets
 * changed. getChangedItems renumbers the orders from 2 and returns the list, or returns null if no
 * swap happened. Tapping a row opens SolreRoEdit with the matching model, and flipping the switch
 * updates that model's visible status and reports it to the callback; rows are matched to models
 * by the light type stored in view tags.
 */
package app.family.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.PagerListener;
import app.callback.StatusClickListener;

import com.selvedex.wacare.Family.SolreRoEdit;
import com.selvedex.wacare.Family.Model.LightSummaryModel;
import com.selvedex.wacare.Family.Model.VisibleStatusModel;
import com.selvedex.wacare.Family.ViewHolder.SolreRoListItem;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import stream.ListStream;

public class SolreRoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PagerListener {

    private final StatusClickListener callback;

    private List<LightSummaryModel> items;
    private WaCareCore core;
    private Context context;
    /**
     * Set by canScrollTo and never cleared here. It decides whether getChangedItems returns the
     * list or null.
     */
    private boolean changed = false;

    public SolreRoAdapter(Context context, StatusClickListener listener) {
        this.core = (WaCareCore) context.getApplicationContext();
        this.context = context;
        this.items = new ArrayList<>();
        this.callback = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Left empty; item changes need no handling here.
     */
    @Override
    public void onItemChanged(int position) {

    }

    @Override
    public int getItemViewType(int position) {
        // Model view type 1 maps to 2 and every other type maps to 1. onCreateViewHolder ignores
        // the type, so both get the same row.
        return items.get(position).getViewType() == 1 ? 2 : 1;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SolreRoListItem normalViewHolder = null;
        // Every model view type is bound, since onCreateViewHolder always creates the same row.
        switch (items.get(position).getViewType()) {
            default:
                normalViewHolder = (SolreRoListItem) holder;
                bindItem(normalViewHolder, position);
                break;
        }
        Objects.requireNonNull(normalViewHolder);
        // The listener returns false, so the handle still receives the touch after the callback
        // sees it.
        normalViewHolder.getIvMoveSpace().setOnTouchListener((view, motionEvent) -> onDragTouch(holder, view, motionEvent));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.health_light_list_item, parent, false);
        return new SolreRoListItem(v);
    }

    @Override
    public boolean canScrollTo(int sourcePosition, int targetPosition) {
        // Swaps the two items rather than moving one, e.g. source 1 and target 3 exchange items 1
        // and 3. The range change then rebinds positions 1 to 3 (start 1, count 3), which
        // refreshes their tags and listeners.
        Collections.swap(this.items, sourcePosition, targetPosition);
        notifyItemMoved(sourcePosition, targetPosition);
        notifyItemRangeChanged(Math.min(sourcePosition, targetPosition), Math.abs(sourcePosition - targetPosition) + 1);
        changed = true;
        return true;
    }

    public void setItems(List<LightSummaryModel> list) {
        // Keeps the caller's list itself, so swaps and order numbers are written into it.
        this.items = list;
        notifyDataSetChanged();
    }

    public List<LightSummaryModel> getChangedItems() {
        // Returns null when canScrollTo has never run on this adapter.
        if (changed) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getVisibleStatusModel() != null) {
                    // Orders start at 2: index 0 gets 2 and index 3 gets 5. Rows without a visible
                    // status are skipped, but they still use up their index.
                    items.get(i).getVisibleStatusModel().setOrder(2 + i);
                }
            }
            return items;
        }
        return null;
    }

    private boolean onDragTouch(RecyclerView.ViewHolder holder, View view, MotionEvent motionEvent) {
        // A press hands the holder to the callback. A release calls performClick, which the
        // suppressed accessibility lint expects from touch listeners.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            callback.onViewHolderBound(holder);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            view.performClick();
        }
        return false;
    }

    private static boolean isSameItemView(View view, LightSummaryModel x) {
        // The view's tag holds the row's light type. If two models share a light type, the first
        // match wins.
        return x.getLightType().equals(view.getTag().toString());
    }

    private void openEditor(View view) {
        Intent launchInput = new Intent();
        // Sends the first model whose light type matches the tapped row as a Serializable extra,
        // and request code 2 tags the result. get() requires a match to exist.
        launchInput.putExtra(core.getExtraTagModel().getSolreRoDataTag(), (Serializable) ListStream.of(items).filter(x -> isSameItemView(view, x)).findFirst().get());
        launchInput.setClass(context, SolreRoEdit.class);
        ((Activity) context).startActivityForResult(launchInput, 2);
    }

    private static boolean isSameItemButton(CompoundButton x, LightSummaryModel y) {
        return y.getLightType().equals(x.getTag().toString());
    }

    private void onVisibleChanged(CompoundButton x, boolean isChecked) {
        // Uses the same lookup by light type. Only a model with a visible status is updated and
        // reported.
        LightSummaryModel item = ListStream.of(items).filter(y -> isSameItemButton(x, y)).findFirst().get();
        if (item.getVisibleStatusModel() != null) {
            item.getVisibleStatusModel().setStatusActivated(isChecked);
            item.getVisibleStatusModel().setIsPick(isChecked);
            callback.onStatusClicked(item.getVisibleStatusModel());
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void bindItem(SolreRoListItem holder, int position) {
        // Minimum height is 3/40 of the screen height, e.g. 1600 px gives 120.
        holder.getLlSolreRoTitle().setMinimumHeight((core.loadScreenInfo().getScreenHeight() * 3) / 40);
        holder.getLlSolreRoContent().setMinimumHeight((core.loadScreenInfo().getScreenHeight() * 3) / 40);
        // Listeners are cleared before setChecked, so rebinding a recycled row does not fire
        // onVisibleChanged for the old row.
        holder.getSwPermission().setOnCheckedChangeListener(null);
        holder.getLlitemList().setOnClickListener(null);
        holder.getTvStatueBallTitle().setText(core.isNotEmpty(items.get(position).getHead()) ? items.get(position).getHead() : "");
        holder.getTvContent().setText(core.isNotEmpty(items.get(position).getContent()) ? items.get(position).getContent() : "");
        if (items.get(position).getVisibleStatusModel() != null && core.isNotEmpty(items.get(position).getVisibleStatusModel().getShareType())) {
            // "PRIVATE" and any unknown type get the self icon; "SHARE" and "PUBLIC" get the
            // special icon.
            switch (items.get(position).getVisibleStatusModel().getShareType()) {
                case "PRIVATE":
                default:
                    holder.getIvPermission().setImageResource(R.drawable.ic_selfpermissions);
                    break;
                case "SHARE":
                case "PUBLIC":
                    holder.getIvPermission().setImageResource(R.drawable.ic_specialpermission);
                    break;
            }
        } else {
            // With no model or an empty share type, the self-permission drawable is set as the
            // image.
            holder.getIvPermission().setImageResource(R.drawable.ic_selfpermissions);
        }
        if (items.get(position).getVisibleStatusModel() != null) {
            // The switch mirrors the stored status, and a row without a model is shown off.
            holder.getSwPermission().setChecked(items.get(position).getVisibleStatusModel().getStatusActivated());
        } else {
            holder.getSwPermission().setChecked(false);
        }
        // Both views are tagged with the light type, which the click and switch handlers use to
        // find the model.
        holder.getLlitemList().setTag(items.get(position).getLightType());
        holder.getSwPermission().setTag(items.get(position).getLightType());
        holder.getSwPermission().setOnCheckedChangeListener((compoundButton, isChecked) -> onVisibleChanged(compoundButton, isChecked));
        holder.getLlitemList().setOnClickListener((view) -> openEditor(view));
    }
}
