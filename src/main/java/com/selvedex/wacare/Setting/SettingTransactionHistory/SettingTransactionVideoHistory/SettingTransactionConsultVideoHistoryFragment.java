/*
 * Fragment that lists expert-video transactions for the current client in a paged RecyclerView,
 * optionally narrowed by a list of types and a keyword given to its constructor. The lifecycle
 * drives the flow: onAttach stores the context, onCreateView binds views and takes the application
 * object, and onActivityCreated builds the view model, the adapter and the query. Paged results
 * reach showTransactions on the UI thread, and the key passed back through onItemClick toggles the
 * empty message.
 */
package com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import androidx.paging.PagedList;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import base.BaseFragment;

public class SettingTransactionConsultVideoHistoryFragment extends BaseFragment implements VideoHistoryCallback {

    private Context context;
    private WaCareCore app;
    private TransactionHistoryVideoViewModel viewModel;
    private TransactionHistoryVideoAdapter adapter;
    /**
     * Both stay null when the fragment is built by the no-arg constructor, so the query and the
     * adapter then receive null for them.
     */
    private List<String> types;
    private String keyword;
    @BindView(R.id.rv_transaction_history)
    RecyclerView rvTransactionHistory;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.tv_empty)
    AppCompatTextView tvEmpty;

    /**
     * Must hold a factory by onActivityCreated; initViewModel passes it through
     * NullChecks.requireNonNull and any failure there is only logged.
     */
    protected ViewModelProvider.Factory viewModelFactory;
    private Unbinder unbinder;
    /**
     * Android restores a fragment through this constructor after a rotation; the activity then
     * removes the restored page and adds its own.
     */
    public SettingTransactionConsultVideoHistoryFragment() {
    }
    public SettingTransactionConsultVideoHistoryFragment(List<String> types, String keyword) {
        this.types = types;
        this.keyword = keyword;
    }

    private void loadTransactions() {
        showLoading();
        try {
            // Requests the ExpertVideo category with this fragment's types and keyword, newest
            // transactionTime first, observed through the view lifecycle owner so updates are tied
            // to the view's lifetime.
            viewModel.loadVideoHistory(this, app.getClientModel().getClientID(), "ExpertVideo",
                           types, null, "DESC", "transactionTime", keyword)
                    .observe(getViewLifecycleOwner(), this::onTransactionsChanged);
        } catch (Exception ex) {
            ex.printStackTrace();
            // A failure hides the spinner and shows the empty message, since 0 takes the
            // non-positive branch.
            updateEmptyState(0);
        }
    }
    private void initViewModel() {
        try {
            viewModel = ViewModelProviders.of(this, NullChecks.requireNonNull(viewModelFactory))
                    .get(TransactionHistoryVideoViewModel.class);
            // setupRecyclerView and loadTransactions both use app, which onCreateView has already
            // set by the time onActivityCreated runs.
            this.setupRecyclerView();
            this.loadTransactions();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    private void updateEmptyState(int key) {
        try {
            pbLoading.setVisibility(View.GONE);
            // For example key 5 hides the empty text while 0 shows it; the spinner goes away
            // either way.
            if (key > 0) {
                tvEmpty.setVisibility(View.GONE);
            } else {
                tvEmpty.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showTransactions(PagedList<TransactionHistoryVideoModel> res) {
        try {
            // Recreates the adapter when results arrive after onDestroyView cleared it but a
            // RecyclerView is bound; with no RecyclerView the list is dropped.
            if (CommonHelper.isNotNull(rvTransactionHistory) && CommonHelper.isNull(adapter)) {
                this.setupRecyclerView();
            }
            if (CommonHelper.isNull(adapter)) {
                return;
            }
            CommonHelper.setVisibleFlag(tvEmpty, false);
            CommonHelper.setVisibleFlag(rvTransactionHistory, true);

            adapter.submitList(res);
        } catch (Exception ex) {
            // do nothing
        }
    }
    private void showProgressBar() {
        try {
            // Skips when the view has been unbound and pbLoading is null.
            if (CommonHelper.isNull(pbLoading)) {
                return;
            }
            pbLoading.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setContext(Context context) {
        this.context = context;
    }
    public void onTransactionsChanged(@NotNull PagedList<TransactionHistoryVideoModel> res) {
        if (getActivity() == null) { return; }
        // Posting to the activity's UI thread keeps adapter and view updates on the main thread;
        // with no activity the page list is discarded.
        getActivity().runOnUiThread(() -> showTransactions(res));
    }
    @Override
    public void onItemClick(int key) {
        if (getActivity() == null) {
            return;
        }
        // Keys arriving while no adapter exists, such as after onDestroyView, are ignored.
        if (adapter != null) {
            getActivity().runOnUiThread(() -> updateEmptyState(key));
        }
    }
    public void showLoading() {
        if (getActivity() == null) { return; }
        getActivity().runOnUiThread(this::showProgressBar);
    }
    public void setupRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        if (CommonHelper.isNotNull(rvTransactionHistory)) {
            adapter = null;
            // The keyword goes to the adapter as well as to the query, and app must already be set
            // by onCreateView.
            adapter = new TransactionHistoryVideoAdapter(context, app,this.keyword);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            rvTransactionHistory.setHasFixedSize(true);
            rvTransactionHistory.setLayoutManager(layoutManager);
            rvTransactionHistory.setAdapter(adapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_transaction_consult_history, container, false);
        unbinder = ButterKnife.bind(this,view);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        app = (WaCareCore) context.getApplicationContext();
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the adapter makes the next view build a new one for its new RecyclerView and
        // makes onItemClick ignore keys meanwhile.
        adapter = null;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.initViewModel();
    }

    @TargetApi(23)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.setContext(context);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only pre-API-23 runs store the activity here; newer ones rely on the Context overload.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.setContext(activity);
        }
    }
}
