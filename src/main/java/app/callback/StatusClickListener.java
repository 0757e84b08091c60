package app.callback;

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.Family.Model.VisibleStatusModel;

/**
 * Recycler callback for bound view holders and clicks on visible-status items.
 */
public interface StatusClickListener {

    void onViewHolderBound(RecyclerView.ViewHolder holder);

    void onStatusClicked(VisibleStatusModel visibleStatusModel);
}
