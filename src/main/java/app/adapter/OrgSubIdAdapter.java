/*
 * Shows a caller-supplied header at position 0 followed by one row per string in items. Each row
 * has an email area that switches between two children, a cancel area and a progress button.
 * Binding resets the row to its first child with cancel hidden, then wires the edit text to switch
 * children and show cancel, and cancel to switch back and hide itself. The progress button
 * switches itself into indeterminate progress. addItems appends and redraws.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.CircularProgressButton.CircularProgressButton;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.ArrayList;
import java.util.List;

public class OrgSubIdAdapter extends RecyclerView.Adapter<OrgSubIdAdapter.OrgSubIdViewHolder> {
    /**
     * A single view instance, wrapped as the itemView of the holder for type 0.
     */
    private View headerView;
    private View footerView;
    private Context context;
    private WaCareCore core;
    private List<String> items = new ArrayList<>();

    public OrgSubIdAdapter(Context context, View headerView) {
        this.headerView = headerView;
        this.footerView = footerView;
        this.context = context;
        this.core = (WaCareCore) context.getApplicationContext();
    }

    @Override
    public OrgSubIdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 only happens at position 0, so the header view is wrapped for that slot.
        if (viewType == 0)
            return new OrgSubIdViewHolder(headerView);

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_org_sub_id_unvalidated_item, parent, false);
        return new OrgSubIdViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrgSubIdViewHolder holder, final int position) {
        // The header gets no binding, so the holder fields looked up on headerView are never used.
        if (isHeaderPosition(position) || isFooterPosition(position))
            return;

        // Content is three sixteenths and padding one fortieth of the screen height, e.g. 1600 px
        // gives 300 px and 40 px.
        holder.contentLayout.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 3 / 16;
        holder.paddingLayout.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 1 / 40;

        // Holders are reused, so a row left on its second child would otherwise carry that state
        // to another position.
        if (holder.emailSwitcher.getDisplayedChild() != 0)
            holder.emailSwitcher.setDisplayedChild(0);
        holder.cancelLayout.setVisibility(View.GONE);

        //設置未認證信箱状态
        //更改信箱
        holder.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showNext moves the two-child switcher to its other child; cancel calls it again
                // to move back.
                holder.emailSwitcher.showNext();
                holder.cancelLayout.setVisibility(View.VISIBLE);
            }
        });

        //信箱認證
        holder.progressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the button into indeterminate progress before setting its progress
                // value.
                holder.progressButton.setIndeterminateProgressMode(true);
                holder.progressButton.setProgress(50);
            }
        });

        //取消更改信箱
        holder.cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.emailSwitcher.showNext();
                holder.cancelLayout.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public int getItemCount() {
        // One extra slot for the header at position 0.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks the header and type 1 every data row.
        if (isHeaderPosition(position)) {
            return 0;
        }

        return 1;
    }

    /**
     * Appends to the existing rows and redraws the whole list, header included.
     */
    public void addItems(List<String> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public boolean isHeaderPosition(int position) {
        return position == 0;
    }

    public boolean isFooterPosition(int position) {
        return position == items.size() + 1;
    }

    /**
     * The header holder also runs these lookups on headerView; any field whose ID it lacks stays
     * null.
     */
    public class OrgSubIdViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout contentLayout, cancelLayout;
        public FrameLayout paddingLayout;
        public TextView editText;
        public ViewSwitcher emailSwitcher;
        public CircularProgressButton progressButton;

        public OrgSubIdViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.lin_org_sub_id_content);
            emailSwitcher = itemView.findViewById(R.id.vs_email);
            progressButton = itemView.findViewById(R.id.btn_circular_progress);
            cancelLayout = itemView.findViewById(R.id.lin_cancel);
            paddingLayout = itemView.findViewById(R.id.fra_padding);
            editText = itemView.findViewById(R.id.tv_edit);
        }
    }
}
