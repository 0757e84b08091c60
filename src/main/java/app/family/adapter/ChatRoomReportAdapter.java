/*
 * Shows a list of report titles below a fixed header view in a RecyclerView. Position 0 is the
 * header passed in by the caller, and every later position maps to a report shifted back by
 * offset. Each report row only shows its title, and tapping any row opens the one dialog fragment
 * given to the constructor, as long as it is not already added.
 */
package app.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chart.holder.ChatRoomReportHolder;
import app.display2.DeviceDao;
import app.dialog.GeneralDialogFragment;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.ReportModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private View headerView;
    private WaCareCore waCareCore;
    private Context context;
    private List<ReportModel> reports = new ArrayList<>();
    private GeneralDialogFragment dialog;

    /**
     * Number of header rows ahead of the first report; getItemCount adds it and bindReportItem
     * subtracts it, so the two must agree.
     */
    private int offset;
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_ITEM = 2;

    public ChatRoomReportAdapter(Context context, View headerView, GeneralDialogFragment dialog, List<ReportModel> reports) {
        offset = 1;
        this.context = context;
        this.headerView = headerView;
        this.dialog = dialog;
        // The caller's list is kept by reference, not copied, so later changes to it show up once
        // the adapter is notified.
        this.reports = reports;
        waCareCore = (WaCareCore) context.getApplicationContext();
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, e.g. 3 reports give 4 rows.
        return reports.size() + offset;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return TYPE_HEADER;
        }

        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_HEADER:
                // Nothing to bind, because the header view arrives already built from the caller.
                break;
            case TYPE_ITEM:
                bindReportItem((ChatRoomReportHolder) holder, position);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        DeviceDao deviceDao = new DeviceDao(context.getApplicationContext());
        switch (viewType) {
            case TYPE_HEADER:
                return new HeaderViewHolder(headerView);
            case TYPE_ITEM:
            default:
                View reportItemView = inflater.inflate(R.layout.activity_chat_room_report_item, parent, false);
                return new ChatRoomReportHolder(reportItemView, deviceDao);
        }
    }

    public boolean isHeaderPosition(int position){
        return position == 0;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    private void bindReportItem(ChatRoomReportHolder holder, int position) {
        // Converts the adapter position to a report index, e.g. position 1 reads report 0.
        int index = position - offset;
        holder.getTvTitle().setText(CommonHelper.toSafeString(reports.get(index).getReportTitle()));

        // The listener does not depend on which row was tapped; every report row opens the same
        // dialog.
        holder.getLinContent().setOnClickListener(this::onReportClick);
    }

    private void onReportClick(View view) {
        // The isAdded check stops a second show of the same fragment; executePendingTransactions
        // commits the show at once so a quick second tap already sees it as added. The context
        // must be an AppCompatActivity for the cast.
        if (CommonHelper.isNotNull(dialog) && !dialog.isAdded()) {
            FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
            dialog.show(fragmentManager, "dialog");
            fragmentManager.executePendingTransactions();
        }
    }
}
