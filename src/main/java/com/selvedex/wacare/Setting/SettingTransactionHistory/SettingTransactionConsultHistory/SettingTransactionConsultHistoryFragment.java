/*
 * Fragment that lists expert-consult transactions for the current client in a paged RecyclerView.
 * onAttach stores the context, onCreateView binds the views and takes the application object, and
 * onActivityCreated then builds the view model from the injected factory, creates the adapter and
 * starts a query sorted newest first. Each page list arrives in onTransactionsChanged and reaches
 * the adapter on the UI thread, while the key passed back through onItemClick decides whether the
 * empty message shows.
 */
package com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionConsultHistory;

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
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory.TransactionHistoryVideoModel;
import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory.TransactionHistoryVideoViewModel;
import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory.VideoHistoryCallback;

import app.adapter.TransactionHistoryAdapter;
import app.expert6.ExpertCategoryDao;

import org.jetbrains.annotations.Nullable;

import base.BaseFragment;

public class SettingTransactionConsultHistoryFragment extends BaseFragment implements VideoHistoryCallback {

    /**
     * Set in onAttach; onCreateView and setupRecyclerView both depend on it being non-null.
     */
    private Context context;
    private WaCareCore app;
    private TransactionHistoryVideoViewModel viewModel;
    private TransactionHistoryAdapter adapter;
    @BindView(R.id.rv_transaction_history)
    RecyclerView rvTransactionHistory;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.tv_empty)
    AppCompatTextView tvEmpty;

    /**
     * Protected rather than private so FragmentFieldSetters in the same package can assign it;
     * viewModelFactory and config must be in place before onActivityCreated.
     */
    protected ViewModelProvider.Factory viewModelFactory;
    protected UserInfoSQLiteModel userInfo;
    protected ExpertCategoryDao config;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_transaction_consult_history, container, false);
        unbinder = ButterKnife.bind(this,view);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Relies on context from onAttach, which runs before this; app later supplies the client
        // id for the query.
        app = (WaCareCore) context.getApplicationContext();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so app, the bound views and the view lifecycle owner used by
        // loadTransactions all exist.
        this.initViewModel();
    }

    private void loadTransactions() {
    showLoading();
        try {
            // Asks for the ExpertConsult category with no type filter and an empty keyword, newest
            // transactionTime first; observing through the view lifecycle owner ties the
            // subscription to the view's lifetime.
            viewModel.loadVideoHistory(this, app.getClientModel().getClientID(), "ExpertConsult",
                            null, null, "DESC", "transactionTime", "")
                    .observe(getViewLifecycleOwner(), this::onTransactionsChanged);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure building or observing the query hides the spinner and shows the empty
            // message, since 0 takes the non-positive branch.
            updateEmptyState(0);
        }
    }
    private void initViewModel() {
        try {
        viewModel = ViewModelProviders.of(this, NullChecks.requireNonNull(viewModelFactory))
                    .get(TransactionHistoryVideoViewModel.class);
            this.setupRecyclerView();
            this.loadTransactions();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    private void updateEmptyState(int key) {
        try {
            pbLoading.setVisibility(View.GONE);
            // Example: key 3 hides the empty text, key 0 or -1 shows it; the spinner is hidden in
            // both cases.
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
            // Builds an adapter when results arrive before one exists; if the RecyclerView is
            // unbound the adapter stays null and the page list is dropped.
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
            // pbLoading is null after onDestroyView unbinds, so a late call does nothing.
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
    public void onTransactionsChanged(PagedList<TransactionHistoryVideoModel> res) {
        // With no activity the result is ignored; otherwise the view work moves onto the main
        // thread whatever thread delivered the list.
        if (getActivity() == null) { return; }
        getActivity().runOnUiThread(() -> showTransactions(res));
    }
    @Override
    public void onItemClick(int key) {
        if (getActivity() == null) {
            return;
        }
        // Keys are ignored until setupRecyclerView has created an adapter.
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
            // Each call replaces the adapter with a fresh, empty one built from context and
            // config, so data shows again only after the next submitList.
            adapter = null;
            adapter = new TransactionHistoryAdapter(context, config);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            rvTransactionHistory.setHasFixedSize(true);
            rvTransactionHistory.setLayoutManager(layoutManager);
            rvTransactionHistory.setAdapter(adapter);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check plus reset keeps a second onDestroyView from calling unbind twice, which
        // the binding rejects with an exception.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Below API 23 this overload stores the activity; from API 23 the Context overload alone
        // sets it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.setContext(activity);
        }
    }

    @TargetApi(23)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.setContext(context);
    }

}
