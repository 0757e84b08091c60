package grouplist;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of groups, each shown as a header row followed by its children's rows. Subclasses bind
 * the two row kinds; positions are mapped to (group, child) here.
 */
public abstract class GroupListAdapter<G extends GroupListAdapter.EmotionDataSource<C>, C>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** One group of the list: its children by position. */
    public interface EmotionDataSource<T> {
        int getChildCount();

        T getChild(int position);

        boolean hasChildren();
    }

    public static final int TYPE_GROUP = 0;
    public static final int TYPE_CHILD = 1;

    protected List<G> groups = new ArrayList<>();

    public void setItems(List<G> items) {
        groups = items == null ? new ArrayList<>() : new ArrayList<>(items);
        notifyDataSetChanged();
    }

    /** Group index at [0] and child index at [1] (-1 for the group's header row). */
    protected int[] locate(int position) {
        int index = position;
        for (int g = 0; g < groups.size(); g++) {
            int size = 1 + (groups.get(g).hasChildren() ? groups.get(g).getChildCount() : 0);
            if (index < size) return new int[]{g, index - 1};
            index -= size;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (G group : groups) count += 1 + (group.hasChildren() ? group.getChildCount() : 0);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        G group = groups.get(at[0]);
        if (at[1] < 0) {
            onBindGroup(holder, group);
        } else {
            onBindChild(holder, group, group.getChild(at[1]));
        }
    }

    protected abstract void onBindGroup(RecyclerView.ViewHolder holder, G group);

    protected abstract void onBindChild(RecyclerView.ViewHolder holder, G group, C child);
}
