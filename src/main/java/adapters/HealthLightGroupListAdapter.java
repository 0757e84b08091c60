package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.Family.Model.LightSummaryModel;
import com.selvedex.wacare.Family.Model.SolreRoGroupModel;
import com.selvedex.wacare.Family.ViewHolder.SolreRoListItem;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.ArrayList;
import java.util.List;

import grouplist.GroupListAdapter;
import recommend.HealthLightRecommendView;

/**
 * Health lights by group: a title row per group, then one row per light whose switch tells
 * whether the user has it open. Switching a light reports its type to the view.
 */
public class HealthLightGroupListAdapter extends GroupListAdapter<SolreRoGroupModel, LightSummaryModel> {

    private final Context context;
    private final WaCareCore core;
    private final HealthLightRecommendView listener;
    private final List<SolreRoGroupModel> allGroups = new ArrayList<>();

    public HealthLightGroupListAdapter(Context context, HealthLightRecommendView listener) {
        this.context = context;
        this.core = (WaCareCore) context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    public void setItems(List<SolreRoGroupModel> items) {
        // The first, unfiltered list is kept so groups dropped by a search can be put back.
        if (allGroups.isEmpty() && items != null) allGroups.addAll(items);
        super.setItems(items);
    }

    /** Puts back every known group missing from the shown list, keeping their order. */
    public void addMissingGroups() {
        List<SolreRoGroupModel> shown = new ArrayList<>(groups);
        for (int i = 0; i < allGroups.size(); i++) {
            if (!shown.contains(allGroups.get(i))) shown.add(Math.min(i, shown.size()), allGroups.get(i));
        }
        groups = shown;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SolreRoListItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.health_light_list_item, parent, false));
    }

    @Override
    protected void onBindGroup(RecyclerView.ViewHolder holder, SolreRoGroupModel group) {
        SolreRoListItem item = (SolreRoListItem) holder;
        item.getSwPermission().setOnCheckedChangeListener(null);
        String head = group.getStatusLightAttribute() == null ? "" : group.getStatusLightAttribute().getHead();
        item.getTvStatueBallTitle().setText(core.isNotEmpty(head) ? head : "");
        item.getLlSolreRoContent().setVisibility(View.GONE);
        item.getSwPermission().setVisibility(View.GONE);
        item.getIvPermission().setVisibility(View.GONE);
        item.getIvMoveSpace().setVisibility(View.GONE);
    }

    @Override
    protected void onBindChild(RecyclerView.ViewHolder holder, SolreRoGroupModel group, LightSummaryModel light) {
        SolreRoListItem item = (SolreRoListItem) holder;
        item.getSwPermission().setOnCheckedChangeListener(null);
        item.getLlSolreRoTitle().setMinimumHeight(core.loadScreenInfo().getScreenHeight() * 3 / 40);
        item.getTvStatueBallTitle().setText(core.isNotEmpty(light.getHead()) ? light.getHead() : "");
        item.getTvContent().setText(core.isNotEmpty(light.getContent()) ? light.getContent() : "");
        item.getLlSolreRoContent().setVisibility(View.VISIBLE);
        item.getSwPermission().setVisibility(View.VISIBLE);
        item.getIvPermission().setVisibility(View.GONE);
        item.getIvMoveSpace().setVisibility(View.GONE);
        item.getSwPermission().setChecked(light.isExist());
        item.getSwPermission().setOnCheckedChangeListener((button, checked) -> {
            light.setExist(checked);
            listener.onStatusSelected(light.getLightType());
        });
    }
}
