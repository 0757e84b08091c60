/*
 * Shows a paged list of transaction records and binds every row the same way, through
 * TransactionViewUtil, with the adapter's context, the ExpertCategoryDao listener and the
 * application core. DIFF_CALLBACK matches rows by key and compares their contents with equals.
 * getItemViewType always yields 1, so onBindViewHolder takes its default branch for each loaded
 * row and skips placeholders.
 */
package app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory.TransactionHistoryVideoModel;

import app.display2.UserInfoDao;
import app.expert6.ExpertCategoryDao;
import app.holder.SettingTransactionHistoryItemHolder;
import transactions.ui.TransactionViewUtil;

import org.jetbrains.annotations.NotNull;
import androidx.paging.PagedListAdapter;

public class TransactionHistoryAdapter extends PagedListAdapter<TransactionHistoryVideoModel, RecyclerView.ViewHolder> {

    private static final DiffUtil.ItemCallback<TransactionHistoryVideoModel> DIFF_CALLBACK = new DiffUtil.ItemCallback<TransactionHistoryVideoModel>() {
        @Override
        public boolean areContentsTheSame(TransactionHistoryVideoModel transactionHistoryVideoModel, TransactionHistoryVideoModel t1) {
            return transactionHistoryVideoModel.equals(t1);
        }

        @Override
        public boolean areItemsTheSame(TransactionHistoryVideoModel transactionHistoryVideoModel, TransactionHistoryVideoModel t1) {
            // Two records are the same row when their keys match; records that are also equal are
            // not redrawn.
            return transactionHistoryVideoModel.getKey().equals(t1.getKey());
        }
    };

    //Variable
    private Context context;
    private WaCareCore core;

    /**
     * Passed through to bindTransactionView for each row.
     */
    private ExpertCategoryDao listener;

    public TransactionHistoryAdapter(@NotNull Context context, ExpertCategoryDao listener) {
        super(DIFF_CALLBACK);
        this.context = context;
        this.core = (WaCareCore) context.getApplicationContext();
        this.listener = listener;
    }


    /**
     * Function
     */
    private void bindDefaultHolder(SettingTransactionHistoryItemHolder holder, int position) {
        TransactionViewUtil.bindTransactionView(context, holder, getItem(position), listener, core);
    }

    private void bindSecondaryHolder(SettingTransactionHistoryItemHolder holder, int position) {
        TransactionViewUtil.bindTransactionView(context, holder, getItem(position), listener, core);
    }

    @Override
    public int getItemViewType(int position) {
        // Always returns 1. The only effect of the user check is a verbose log when the record's
        // user id differs from the stored user's uid, which is read through a new UserInfoDao on
        // each call.
        TransactionHistoryVideoModel model = getItem(position);
        if(model == null)
            return 1;

        String uId = new UserInfoDao(context.getApplicationContext()).getUserInfo().getUid();
        if(!uId.equals(model.getUserId()) )
            new CommonHelper().logMessage("===SettingTransactionHistoryAdapter","no match view type", Log.VERBOSE);

        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Null items are placeholders of the paged list and are left unbound.
        if(CommonHelper.isNull(getItem(position))){
            return;
        }
        int viewType = getItemViewType(position);

        SettingTransactionHistoryItemHolder viewHolder = (SettingTransactionHistoryItemHolder) holder;
        switch (viewType) {
            case 2:
                bindSecondaryHolder(viewHolder, position);
                break;
            default:
                bindDefaultHolder(viewHolder, position);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses one layout and one holder type, and the holder is given the adapter's
        // context.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_transaction_history_item, parent, false);
        return new SettingTransactionHistoryItemHolder(context,itemView);
    }

}
