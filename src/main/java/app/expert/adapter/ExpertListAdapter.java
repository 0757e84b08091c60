/*
 * Shows a list of experts in a RecyclerView with a single row type, binding each row through
 * ExpertViewUtil with the category and expertise DAOs, presenter and search callback given at
 * construction. updateExperts replaces the contents by diffing them against the current list, so
 * only changed rows are rebound, and clearExperts empties it. A full bind draws the expert card,
 * its favorite control and a click that opens the detail screen; a bind that carries payloads
 * redraws only the expert card. The expandable flag is read at bind time, so a change affects only
 * rows bound afterwards.
 */
package app.expert.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.consult.ExpertViewUtil;
import app.expert6.ExpertCategoryDao;
import app.display2.DeviceDao;
import app.family.health.ExpertDiffCallback;
import app.expertise.dao.ExpertExpertiseDao;
import app.expert2.ExpertSearchMainPresenter;
import app.expert2.ExpertSearchCallback;
import app.family3.ErrorUtil;
import viewholder.ExpertViewHolder;

import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivity;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ExpertListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ExpertExpertiseDao expertExpertiseDao;
    private final ExpertCategoryDao expertCategoryDao;
    /**
     * Owned by this adapter: updateExperts clears and refills this same list object, and
     * clearExperts swaps in a new empty one.
     */
    private List<Expert> experts = new ArrayList<>();
    private Context context;
    private WaCareCore app;
    private final ExpertSearchCallback viewListener;
    private final ExpertSearchMainPresenter presenter;
    /**
     * Passed to bindExpertItem on every bind; setExpandable sends no notification, so visible rows
     * keep their current layout until they are rebound.
     */
    private boolean expandable = false;

    /**
     * Every collaborator except the context goes through Preconditions, so a null DAO, presenter
     * or callback throws NullPointerException here, with its name in the message, instead of
     * failing later during a bind.
     */
    public ExpertListAdapter(Context context, ExpertCategoryDao mExpertCategoryDao, ExpertExpertiseDao mExpertExpertiseDao, ExpertSearchMainPresenter mPresenter, ExpertSearchCallback callback) {
        this.context = context;
        this.app = (WaCareCore) context.getApplicationContext();
        this.expertCategoryDao = Preconditions.checkNotNull(mExpertCategoryDao,
                String.format("%1$s cannot be null!", "---ExpertListAdapter mExpertCategoryDao"));
        this.expertExpertiseDao = Preconditions.checkNotNull(mExpertExpertiseDao,
                String.format("%1$s cannot be null!", "---ExpertListAdapter mExpertExpertiseDao"));
        this.presenter = Preconditions.checkNotNull(mPresenter,
                String.format("%1$s cannot be null!", "---ExpertListAdapter mPresenter"));
        this.viewListener = Preconditions.checkNotNull(callback,
                String.format("%1$s cannot be null!", "---ExpertListAdapter viewListener"));
    }

    private void configureExpertViewHolder(ExpertViewHolder expertViewHolder, int position) {
        Expert expertDetail = experts.get(position);
        // A null entry leaves the recycled holder showing whatever it displayed last.
        if (CommonHelper.isNull(expertDetail)) {
            return;
        }
        // Binding errors are logged and swallowed, so one bad expert does not stop the rest of the
        // list from drawing.
        try {
            ExpertViewUtil.bindExpertItem(expertViewHolder, expertDetail, context.getApplicationContext(), app, expertCategoryDao, expertExpertiseDao, this.expandable);
            ExpertViewUtil.bindFavoriteItem(expertViewHolder, expertDetail, context.getApplicationContext(), app, presenter, viewListener);
            // The listener captures the Expert bound at this moment, and that object is what the
            // detail screen receives.
            expertViewHolder.getContainerView().setOnClickListener(view -> openExpertDetail(expertDetail,view));
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===ExpertListAdapter", "ExpertListAdapter configureExpertViewHolder:", e);
        }
    }

    private void openExpertDetail(@NotNull Expert tag, View view) {

        Intent _intent = new Intent(context, ExpertDetailActivity.class);//前往專家明細頁面
        // The Expert is sent as an Intent extra under the key "expertInfo".
        _intent.putExtra("expertInfo", tag);
        context.startActivity(_intent);
    }

    @Override
    public int getItemCount() {
        return experts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With only one row type, every holder this adapter receives can be cast to
        // ExpertViewHolder.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        configureExpertViewHolder((ExpertViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position, @NotNull List<Object> payloads) {
        Gson gson = new Gson();
        String payloadJson = "onBindViewHolder: " + gson.toJson(payloads);
        // Payloads come from partial change notifications such as the diff dispatched in
        // updateExperts. With none, a full bind runs; otherwise only the expert card is redrawn,
        // and the favorite binding and click listener from the earlier full bind are kept.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            try {
                ExpertViewUtil.bindExpertItem((ExpertViewHolder) holder, experts.get(position), context.getApplicationContext(), app, expertCategoryDao, expertExpertiseDao, expandable);
            } catch (Exception e) {
                ErrorUtil.logExceptionWithTag("===ExpertListAdapter", "ExpertListAdapter onBindViewHolder:", e);
            }
        }

    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        DeviceDao screenUtil = new DeviceDao(context.getApplicationContext());
        // 設置 item
        View itemView = inflater.inflate(R.layout.activity_expert_list_item, parent, false);

        // 呼叫 holder
        return new ExpertViewHolder(itemView, screenUtil);
    }

    public void clearExperts() {
        this.experts = null;
        this.experts = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void updateExperts(List<Expert> newExperts) {
        // The diff compares the current contents with newExperts before anything is changed; the
        // updates are dispatched first, and then the backing list is cleared and refilled in place
        // from newExperts.
        final DiffUtil.DiffResult _diffResult = DiffUtil.calculateDiff(new ExpertDiffCallback(experts, newExperts));
        _diffResult.dispatchUpdatesTo(this);
        experts.clear();
        experts.addAll(newExperts);
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }
}
