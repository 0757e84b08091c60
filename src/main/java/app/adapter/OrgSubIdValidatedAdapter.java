/*
 * Shows a header view supplied by the caller above a list of item rows, and each item row can flip
 * into an edit state and back. The row count is the items plus one header. getItemViewType marks
 * position 0 as type 0, so onCreateViewHolder reuses the header view there and inflates the item
 * layout for every other row. Binding sizes each item row from the screen height and wires its
 * edit, cancel and progress buttons.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.CircularProgressButton.CircularProgressButton;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.ArrayList;
import java.util.List;

public class OrgSubIdValidatedAdapter extends RecyclerView.Adapter<OrgSubIdValidatedAdapter.OrgSubIdViewHolder> {

    //Variable
    private Context context;
    private WaCareCore core;
    private View headerView;
    private View placeholderView;
    /**
     * Appended to by addItems. Only its size is read here, to count rows.
     */
    private List<String> items = new ArrayList<>();



    //Constructor
    public OrgSubIdValidatedAdapter(Context context, View headerView) {
        this.headerView = headerView;
        this.placeholderView = placeholderView;
        this.context = context;
        this.core = (WaCareCore) context.getApplicationContext();
    }


    //Override
    @Override
    public int getItemCount() {
        // One extra row for the header: 3 items give 4 rows, with the header at 0 and item rows at
        // 1 to 3.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeaderPosition(position) ? 0 : 1;
    }

    @NonNull
    @Override
    public OrgSubIdViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != 0) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_org_sub_id_validated_item, parent, false);
            return new OrgSubIdViewHolder(itemView);
        } else {
            // The header row wraps the caller's view instead of inflating one.
            return new OrgSubIdViewHolder(headerView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull OrgSubIdViewHolder holder, int position) {
        // Header rows keep whatever the caller set up; only item rows are sized and wired.
        if (!isHeaderPosition(position) && !isFooterPosition(position)) {

            // Heights follow the screen height. On a 1920 px screen the content is 1920*3/16 = 360
            // px and the padding 1920/40 = 48 px, with integer division dropping any remainder.
            holder.contentLayout.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 3 / 16;
            holder.paddingLayout.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 1 / 40;

            // A recycled holder may still show its previous row's edit or progress state.
            holder.emailSwitcher.setDisplayedChild(0);
            holder.cancelLayout.setVisibility(View.GONE);
            holder.progressButton.setIndeterminateProgressMode(false);
            holder.progressButton.setProgress(0);

            // Edit and cancel both call showNext, each moving the switcher on by one child. Edit
            // shows the cancel layout and cancel hides it again.
            holder.editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.emailSwitcher.showNext();
                    holder.cancelLayout.setVisibility(View.VISIBLE);
                }
            });

            holder.progressButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Puts the button into its indeterminate state at progress 50. The next bind
                    // of this holder resets it to 0.
                    holder.progressButton.setIndeterminateProgressMode(true);
                    holder.progressButton.setProgress(50);
                }
            });

            holder.cancelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.emailSwitcher.showNext();
                    holder.cancelLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    public class OrgSubIdViewHolder extends RecyclerView.ViewHolder {

        public ViewSwitcher emailSwitcher;
        public LinearLayout contentLayout;
        public CircularProgressButton progressButton;
        public LinearLayout cancelLayout;
        public FrameLayout paddingLayout;
        public TextView editView;

        public OrgSubIdViewHolder(@NonNull View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.lin_org_sub_id_content);
            emailSwitcher = itemView.findViewById(R.id.vs_email);
            progressButton = itemView.findViewById(R.id.btn_circular_progress);
            cancelLayout = itemView.findViewById(R.id.lin_cancel);
            paddingLayout = itemView.findViewById(R.id.fra_padding);
            editView = itemView.findViewById(R.id.tv_edit);
        }
    }

    //Function
    public void addItems(List<String> items) {
        // Appends the new items and redraws the whole list, header included.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public boolean isFooterPosition(int position) {
        return position == items.size() + 1;
    }

    public boolean isHeaderPosition(int position) {
        return position == 0;
    }

}
