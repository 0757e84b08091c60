package mediapicker;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.FilePicker.model.MediaFile;

import java.util.ArrayList;

/**
 * A paged media list whose items can be selected: one at a time in single-choice mode, else up
 * to maxSelection (no limit when it is not positive). The listener hears of every change.
 */
public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends PagedListAdapter<MediaFile, VH> {

    public interface ItemSelectionListener<T> {
        void onMediaSelected(T item, int selectedCnt);

        void onMediaDeselected(T item, int selectedCnt);
    }

    private static final DiffUtil.ItemCallback<MediaFile> DIFF_CALLBACK = new DiffUtil.ItemCallback<MediaFile>() {
        @Override
        public boolean areItemsTheSame(@NonNull MediaFile oldItem, @NonNull MediaFile newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull MediaFile oldItem, @NonNull MediaFile newItem) {
            return oldItem.equals(newItem) && oldItem.getSize() == newItem.getSize();
        }
    };

    private final ArrayList<MediaFile> selectedItems = new ArrayList<>();
    private ItemSelectionListener<VH> itemSelectionListener;
    private boolean selectionEnabled = false;
    private boolean singleChoiceMode = false;
    private int maxSelection = -1;

    protected SelectableAdapter() {
        super(DIFF_CALLBACK);
    }

    public void setItemSelectionListener(ItemSelectionListener<VH> itemSelectionListener) {
        this.itemSelectionListener = itemSelectionListener;
    }

    public void setSelectionEnabled(boolean selectionEnabled) {
        this.selectionEnabled = selectionEnabled;
    }

    public void setSingleChoiceMode(boolean singleChoiceMode) {
        this.singleChoiceMode = singleChoiceMode;
    }

    public void setMaxSelection(int maxSelection) {
        this.maxSelection = maxSelection;
    }

    public void setSelectedMediaFiles(ArrayList<MediaFile> mediaFiles) {
        selectedItems.clear();
        if (mediaFiles != null) {
            selectedItems.addAll(mediaFiles);
        }
    }

    public ArrayList<MediaFile> getSelectedItems() {
        return new ArrayList<>(selectedItems);
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    protected boolean isSelected(MediaFile mediaFile) {
        return selectedItems.contains(mediaFile);
    }

    /**
     * Selects or deselects the file shown by holder; returns whether it is selected afterwards.
     */
    protected boolean toggleSelection(VH holder, MediaFile mediaFile) {
        if (!selectionEnabled || mediaFile == null) {
            return false;
        }
        if (selectedItems.remove(mediaFile)) {
            if (itemSelectionListener != null) {
                itemSelectionListener.onMediaDeselected(holder, selectedItems.size());
            }
            return false;
        }
        if (singleChoiceMode) {
            selectedItems.clear();
            notifyDataSetChanged();
        } else if (maxSelection > 0 && selectedItems.size() >= maxSelection) {
            return false;
        }
        selectedItems.add(mediaFile);
        if (itemSelectionListener != null) {
            itemSelectionListener.onMediaSelected(holder, selectedItems.size());
        }
        return true;
    }
}
