package app.expandable;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.IdentityHashMap;
import java.util.Map;

import grouplist.GroupListAdapter;

/**
 * Groups that open and close on a tap on their header row; an open group is followed by its
 * children's rows. Subclasses supply the groups and bind the two row kinds.
 */
public abstract class ExpandableRecyclerAdapter<G extends GroupListAdapter.EmotionDataSource<C>, C,
        GVH extends ExpandableRecyclerAdapter.GroupHolder, CVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_CHILD = 1;

    /** Registered groups and whether each is open. */
    private final Map<G, Boolean> expanded = new IdentityHashMap<>();

    public abstract static class GroupHolder extends RecyclerView.ViewHolder {
        public GroupHolder(View itemView) {
            super(itemView);
        }

        /** Called after each bind with whether the group is open. */
        protected void bindChildren(RecyclerView.Adapter adapter, boolean grouped) {
        }
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(GVH holder, G group, boolean expand);

    public abstract void onBindChildViewHolder(CVH holder, G group, C child);

    public abstract int getGroupCount();

    public abstract G getGroup(int index);

    /** Registers a group, closed. */
    public void addGroup(G group) {
        expanded.put(group, Boolean.FALSE);
    }

    public boolean hasGroup(G group) {
        return expanded.containsKey(group);
    }

    public boolean isExpanded(G group) {
        return Boolean.TRUE.equals(expanded.get(group));
    }

    public void toggleGroup(G group) {
        expanded.put(group, !isExpanded(group));
        notifyDataSetChanged();
    }

    private int visibleChildCount(G group) {
        return isExpanded(group) && group.hasChildren() ? group.getChildCount() : 0;
    }

    /** Group index at [0] and child index at [1] (-1 for the header row). */
    private int[] locate(int position) {
        int index = position;
        for (int g = 0; g < getGroupCount(); g++) {
            int size = 1 + visibleChildCount(getGroup(g));
            if (index < size) return new int[]{g, index - 1};
            index -= size;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0; g < getGroupCount(); g++) count += 1 + visibleChildCount(getGroup(g));
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_GROUP ? onCreateGroupViewHolder(parent, viewType) : onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        G group = getGroup(at[0]);
        if (at[1] < 0) {
            GVH groupHolder = (GVH) holder;
            groupHolder.itemView.setOnClickListener(v -> toggleGroup(group));
            onBindGroupViewHolder(groupHolder, group, isExpanded(group));
            groupHolder.bindChildren(this, isExpanded(group));
        } else {
            onBindChildViewHolder((CVH) holder, group, group.getChild(at[1]));
        }
    }
}
