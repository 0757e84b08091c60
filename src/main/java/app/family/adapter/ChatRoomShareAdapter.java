/*
 * Lists shared light summaries in a RecyclerView below a fixed header view. Adapter position 0 is
 * the header supplied by the caller, and every later position maps to summaries[position - 1].
 * View type 1 wraps the given header view as it is, and view type 2 inflates a share item whose
 * holder receives its own DeviceDao. Binding fills only the share name.
 */
package app.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.chart.holder.ChatRoomShareLightItemHolder;
import app.display2.DeviceDao;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.LightSummaryModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View view) {
            super(view);
        }
    }
    private View headerView;
    private List<LightSummaryModel> summaries = new ArrayList<>();
    private Context context;
    private WaCareCore app;
    /**
     * Number of slots before the first summary: getItemCount adds it and bindShareItem subtracts
     * it, e.g. 3 summaries give 4 items and position 1 reads summaries[0].
     */
    private int headerCount = 1;
    public ChatRoomShareAdapter(Context context, View headerView, List<LightSummaryModel> summaries) {

        this.context = context;
        this.headerView = headerView;
        this.summaries = summaries;
        app = (WaCareCore) this.context.getApplicationContext();
    }

    public boolean isHeaderPosition(int position) {
        return position == 0;
    }

    @Override
    public int getItemViewType(int position) {
        if(isHeaderPosition(position)) {
            return 1;   // header
        } else {
            return 2;   // content
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 1:

                // The header is the caller's own view, so nothing is bound into it here.
                break;
            case 2:
                bindShareItem((ChatRoomShareLightItemHolder) holder, position);
                break;
        }
    }
    private void bindShareItem(ChatRoomShareLightItemHolder holder, int position) {
        final int index = position - headerCount;
        holder.getTvShareName().setText(CommonHelper.toSafeString(this.summaries.get(index).getHead()));
        holder.getLinContent().setOnClickListener(v -> {});
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Built before the type switch, so a DeviceDao is created on every call, header requests
        // included, and each content holder gets its own instance.
        DeviceDao deviceDao = new DeviceDao(context.getApplicationContext());
        switch (viewType) {
            case 1:
                return new ChatRoomShareAdapter.HeaderViewHolder(headerView);
            default:
                View PlusView = inflater.inflate(R.layout.activity_chat_room_share_item, parent, false);
                return new ChatRoomShareLightItemHolder(PlusView,deviceDao);
        }
    }

    @Override
    public int getItemCount() {
        return summaries.size() + headerCount;
    }
}
