/*
 * Shows a paged list of experts for the current client, plus a maintenance announcement, inside a
 * pull-to-refresh SpringView. onCreateView inflates the layout once and asks MaintainUtil for
 * maintenance data, which comes back through showMaintainData to showAnnouncement and picks the
 * ViewSwitcher child. onActivityCreated binds the views, builds the presenter and adapter in
 * setupSpringView, and then calls initLiveDataObserve. That method sends a list request through
 * the presenter and observes the ViewModel's PagedList, which feeds the adapter. Callbacks may
 * arrive off the main thread, so each one posts its view work through activity.runOnUiThread and
 * skips it when the activity or the target view is null.
 */
package com.selvedex.wacare.Family.expert;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.expert2.ExpertSearchCallback;
import app.expert2.ExpertSearchInteractor;
import app.expert2.ExpertSearchMainPresenter;

import app.expert4.ExpertDao;
import app.expert6.ExpertCategoryDao;
import app.expertise.dao.ExpertExpertiseDao;
import app.expert.list2.ExpertListAdapter;
import app.expert.list2.ExpertListCallback;
import app.maintain.MaintainUtil;
import app.consult.ExpertUtil;
import app.dialog.ShareDataDialog;
import app.family3.ErrorUtil;

import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Expert.expertDetail.AvailabilityModel;
import com.selvedex.wacare.Expert.model.ExpertFilterModel;
import com.selvedex.wacare.Expert.model.OrganizationModel;
import com.selvedex.wacare.Expert.model.TopicViewModel;
import com.selvedex.wacare.Expert.model.ExpertViewModel;
import com.selvedex.wacare.MainPage.Model.MaintainDataFormModel;
import com.selvedex.wacare.MainPage.Model.MaintainMessageModel;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SpringView.container.AliFooter;
import com.selvedex.wacare.SpringView.container.AliHeader;
import com.selvedex.wacare.SpringView.widget.SpringView;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import androidx.paging.PagedList;

import base.BaseFragment;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FamilyMMOExpertFragment extends BaseFragment implements ExpertListCallback, ExpertSearchCallback, MaintainUtil.MaintainView {

    private static final String TAG = "===FamilyMMOExpertFragment";
    @BindView(R.id.familyRecyclerView)
    RecyclerView rvMain;
    @BindView(R.id.springview)
    SpringView springView;
    @BindView(R.id.pb_MMO_loading)
    ProgressBar pbLoading;
    @BindView(R.id.tv_isEmpty_MMOList)
    TextView tvEmpty;
    @BindView(R.id.tv_ExpertAnnouncement)
    AppCompatTextView tvExpertAnnouncement;
    @BindView(R.id.vs_main)
    ViewSwitcher vsMain;
    /**
     * Set by ButterKnife.bind in onActivityCreated and cleared in onDestroyView, so a null value
     * means the views must be bound again.
     */
    private Unbinder unbinder;
    private Activity activity;
    /**
     * Inflated only on the first onCreateView and reused afterwards, so a recreated view hierarchy
     * gets back the same View instance.
     */
    private View fragmentView = null;
    private Context fragmentContext;
    private ExpertListCallback listener;
    private ExpertViewModel viewModel;
    /**
     * Held so that a refresh can remove this fragment's observers from the previous LiveData
     * before observing a new one; without that, each refresh would add another observer and
     * deliver every list more than once.
     */
    private LiveData<PagedList<Expert>> expertLiveData;
    /**
     * The protected dependencies below are written by FamilyMMOExpertFragmentInjector.
     * viewModelFactory must be set before onCreate, and filterHelper, expertCache and
     * favoriteStore before onActivityCreated, where the presenter and adapter are built from them.
     */
    protected ViewModelProvider.Factory viewModelFactory;
    protected Gson gson;
    protected Context context;
    protected ExpertCategoryDao filterHelper;
    protected ExpertDao expertCache;
    protected ExpertExpertiseDao favoriteStore;
    protected WaCareCore app;
    /**
     * Created only in setupSpringView; while it is null, loadFavoriteConsults returns without
     * sending a request.
     */
    private ExpertSearchMainPresenter presenter;
    /**
     * Created only through setupSpringView, and onExpertListResult requires it to be non-null.
     */
    public ExpertListAdapter adapter;

    protected void onPrepare() {

    }

    protected void onPrepareChanged(boolean prepareNow) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void onRequestFinished() {
        // pbLoading is checked here because hideProgress dereferences it later on the UI thread.
        if (CommonHelper.isNull(activity) || CommonHelper.isNull(pbLoading)) {
            return;
        }
        activity.runOnUiThread(this::hideProgress);
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showExpertResults(List<Expert> expertList) {
        new CommonHelper().logMessage(TAG, "initExpertSearchResultList expertList:" + new Gson().toJson(expertList), 2);
        // The list itself is only logged; the displayed data comes from the LiveData observed in
        // initLiveDataObserve, so this callback just stops the refresh animation.
        if (CommonHelper.isNull(activity) || CommonHelper.isNull(springView)) {
            return;
        }
        activity.runOnUiThread(this::finishRefreshing);
    }

    @Override
    public void showExpertDetail(HttpResult<Expert> responseDetail) {

    }

    @Override
    public void showMaintainData(MaintainDataFormModel maintainDataFormModel) {
        if (CommonHelper.isNull(activity)) {
            return;
        }
        // showMaintainDataForm decides the shut-down state and shows or hides the announcement
        // accordingly.
        activity.runOnUiThread(() -> this.showMaintainDataForm(maintainDataFormModel));
    }

    @Override
    public void showExpertInfo(Expert expertItem) {
        if (CommonHelper.isNull(activity)) {
            return;
        }
        // Only favorite experts open the share dialog; see showFavoriteDialog.
        activity.runOnUiThread(() -> this.showFavoriteDialog(expertItem));
    }

    @Override
    public void showCouponName(int expertAge, String selectedExpertID) {

    }

    @Override
    public void showScheduleTime(AvailabilityModel model) {

    }

    @Override
    public void showTopics(List<TopicViewModel> topicList) {

    }

    @Override
    public void showExpertProfile(Expert expertDetail) {

    }

    @Override
    public void showOrganizationResults(List<Expert> expertList, OrganizationModel organization) {

    }

    public void showError(String response) {
        if (CommonHelper.isNull(activity)) {
            return;
        }
        activity.runOnUiThread(() -> this.showToast(response));
    }

    @Override
    public void onDone() {
        if (CommonHelper.isNull(activity) || CommonHelper.isNull(springView)) {
            return;
        }
        // Ends the SpringView header or footer animation; initLiveDataObserve calls this right
        // after subscribing, not when data arrives.
        activity.runOnUiThread(this::finishSpringLoad);
    }

    @Override
    public void onRequestError(Throwable ex, String expertID) {

    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    public void showEmptyListOnUi() {
        if (CommonHelper.isNull(activity)) {
            return;
        }
        activity.runOnUiThread(this::showExpertList);
    }

    public void onExpertListResult(PagedList<Expert> pagedList) {
        try {
            // Preconditions.checkNotNull throws NullPointerException when rvMain, adapter or
            // activity is missing, which lands in the catch below, so nothing is submitted or
            // toggled.
            Preconditions.checkNotNull(rvMain);
            Preconditions.checkNotNull(adapter);
            Preconditions.checkNotNull(activity);
            // LiveData calls observers on the main thread, where runOnUiThread runs the action at
            // once, so the list is submitted before the visibility change below.
            activity.runOnUiThread(() -> this.updateAdapter(pagedList));

            // A list that passes isNotEmptyCollection reveals the RecyclerView and hides the empty
            // text; otherwise tvEmpty is shown, the RecyclerView is hidden and the progress bar is
            // hidden too.
            if (CommonHelper.isNotEmptyCollection(pagedList)) {
                this.showEmptyListOnUi();
            } else {
                this.showEmptyListMessage();
            }
        } catch (Exception e) {
            ErrorUtil.logError(e);
        }
    }

    public void showEmptyListMessage() {
        if (CommonHelper.isNull(activity)) {
            return;
        }
        activity.runOnUiThread(this::showEmptyView);
    }


    @Override
    public void showFavoriteState(Boolean result) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The null check keeps a repeated onActivityCreated from binding again while a binding is
        // still live; onDestroyView resets unbinder to null so the reused fragmentView is bound
        // afresh.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, fragmentView);
        }
        // Order matters: setupSpringView builds the presenter and adapter that initLiveDataObserve
        // then needs for its request and for onExpertListResult.
        setupSpringView();
        initLiveDataObserve();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A missing factory throws here and is caught, leaving viewModel null, in which case
            // initLiveDataObserve skips observing.
            Preconditions.checkNotNull(viewModelFactory);
            // The ViewModel is scoped to the host activity, so fragments of that activity asking
            // for ExpertViewModel through this provider share one instance.
            viewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(ExpertViewModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            this.showError("error in initial viewModel:" + e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only on the first call, and activity, fragmentContext, app and listener are
        // assigned only here. The assignment of app replaces any injected value with the
        // application context cast to WaCareCore.
        if (CommonHelper.isNull(fragmentView)) {
            new CommonHelper().logMessage(TAG, "fragmentView is Empty", 2);
            activity = getActivity();
            fragmentContext = getContext();
            app = (WaCareCore) getActivity().getApplicationContext();
            listener = this;
            fragmentView = inflater.inflate(R.layout.expert_list, container, false);
        }

        // Runs on every onCreateView, so each view creation fetches the maintenance data again
        // from the host URL of getApiPathModel plus /maintainRequest; the answer arrives in
        // showMaintainData.
        String dbUrl = app.getApiPathModel().getFirebaseHostUrl() + "/maintainRequest";
        new MaintainUtil().getMaintainData(dbUrl, this);

        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, which sets the bound view fields to null; resetting
        // unbinder lets onActivityCreated bind again.
        CommonHelper.unbindSafely(unbinder);
        unbinder = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void showAnnouncement(boolean isShow, @NotNull MaintainMessageModel maintainMessage) {
        try {
            // With isShow true, the message HTML is rendered into tvExpertAnnouncement with
            // clickable links and child 1 is displayed; otherwise child 0 is displayed.
            if (isShow) {
                NullChecks.requireNonNull(maintainMessage);
                NullChecks.requireNonNull(maintainMessage.getMessage());
                NullChecks.requireNonNull(maintainMessage.getMessage());
                CommonHelper.setSpannedText(tvExpertAnnouncement, Html.fromHtml(maintainMessage.getMessage()));
                tvExpertAnnouncement.setMovementMethod(LinkMovementMethod.getInstance());
                vsMain.setDisplayedChild(1);
            } else {
                vsMain.setDisplayedChild(0);
            }
            // Making the switcher visible and hiding the progress bar happen only after the switch
            // succeeds; an exception from the null checks or the rendering skips both and is only
            // logged.
            CommonHelper.setVisibleFlag(vsMain, Boolean.TRUE);
            onRequestFinished();
        } catch (Exception e) {
            e.printStackTrace();
            new CommonHelper().logMessage(TAG, "error e:" + e, 4);
        }
    }

    private void refreshViewData() {
        new CommonHelper().logMessage(TAG, "FamilyMMOExpertFragment refreshViewData", 2);
        // Requests one page of StaticVariable.PAGE_SIZE items for the current client, sorted
        // ascending by "key", in the user's locale, with isFavorite false and online status
        // "Blocked".
        RequestFilterModel<ExpertFilterModel> filterModel = RequestFilterModel.<ExpertFilterModel>builder()
                .withUserConsultId((app.getClientModel().getClientID()))
                .withOrder("ASC").withSort("key").
                        withPrevious(false).withLimit(StaticVariable.PAGE_SIZE)
                .withUserLanguage(app.getLocaleCode())
                .withIsFavorite(false).withOnlineStatus("Blocked")
                .build();
        this.loadFavoriteConsults(filterModel);
    }

    private void loadFavoriteConsults(RequestFilterModel<ExpertFilterModel> filterModel) {
        new CommonHelper().logMessage(TAG, "FamilyMMOExpertFragment getFavoriteConsultList" + new Gson().toJson(filterModel), 2);
        if (CommonHelper.isNull(presenter)) {
            return;
        }
        presenter.fetchConsultListAsync(filterModel, this);
    }

    private void initExpertServiceFlow(Boolean isShutDown, MaintainMessageModel maintainMessage) {
        new CommonHelper().logMessage(TAG, "initExpertServiceFlow", 2);
        // A null shut-down flag falls back to true through booleanOrDefault, so an undecided state
        // shows the announcement.
        this.showAnnouncement(CommonHelper.booleanOrDefault(isShutDown, true), maintainMessage);
    }

    private void initLiveDataObserve() {
        // The request is sent before viewModel is checked for null, so it goes out even when
        // observing is skipped.
        this.refreshViewData();
        String clientId = app.getClientModel().getClientID();
        if (CommonHelper.isNull(viewModel)) {
            return;
        }
        try {
            if (CommonHelper.isNotNull(expertLiveData)) {
                expertLiveData.removeObservers(this);
            }
            // The observer is tied to this fragment's lifecycle, so LiveData stops delivering to
            // it once the fragment is destroyed.
            expertLiveData = viewModel.loadExpert(clientId);
            expertLiveData.observe(this, this::onExpertListResult);
            this.onDone();
        } catch (Exception e) {
            e.printStackTrace();
            new CommonHelper().logMessage(TAG, "initLiveDataObserve onError: " + e, 4);
        }
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragmentContext);
        // The adapter receives the presenter, so setupSpringView must create the presenter before
        // calling this method.
        adapter = new ExpertListAdapter(this.fragmentContext, this.filterHelper,
                this.favoriteStore, this.presenter, this.listener, this);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Any insert starting at position 0, such as the first submitted list, jumps the
                // list to the top; an insert further down, for example at positionStart 20, leaves
                // the scroll position alone.
                if (positionStart == 0) {
                    layoutManager.scrollToPosition(0);
                }

            }
        });
        // rvMain is configured only when bound; otherwise only a log line is written.
        if (CommonHelper.isNotNull(rvMain)) {
            new CommonHelper().logMessage(TAG, "FamilyMMOExpertFragment rvMain is not empty", 2);
            rvMain.setHasFixedSize(true);
            rvMain.setLayoutManager(layoutManager);
            rvMain.setAdapter(adapter);
        } else {
            new CommonHelper().logMessage(TAG, "FamilyMMOExpertFragment rvMain is empty", 2);
        }
    }

    private void setupSpringView() {
        if (CommonHelper.isNull(springView)) {
            return;
        }
        // Rebuilt every time onActivityCreated runs, using the injected DAOs and the app assigned
        // in onCreateView.
        presenter = new ExpertSearchMainPresenter(this.fragmentContext, app, new ExpertSearchInteractor(),
                expertCache, favoriteStore, filterHelper);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down waits 1000 ms on a Handler tied to the calling thread's looper, then
                // reruns initLiveDataObserve, which sends a new request, subscribes again and ends
                // the animation through onDone.
                new Handler().postDelayed(this::refreshData, 1000);
            }

            @Override
            public void onLoadmore() {
                // Pull-up loads no data; after 800 ms it only ends the footer animation.
                new Handler().postDelayed(this::finishFreshAndLoad, 800);
            }

            private void refreshData() {
                new CommonHelper().logMessage(TAG, "onRefresh", 2);
                initLiveDataObserve();
            }

            private void finishFreshAndLoad() {
                springView.onFinishFreshAndLoad();
            }

        });
        springView.setHeader(new AliHeader(fragmentContext, true));
        springView.setFooter(new AliFooter(fragmentContext, false));
        // Called last because the adapter is built with the presenter created above.
        this.setupRecyclerView();
    }

    private void showExpertList() {
        tvEmpty.setVisibility(View.GONE);
        rvMain.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        pbLoading.setVisibility(View.GONE);
    }

    private void finishRefreshing() {
        springView.onFinishFreshAndLoad();
    }

    private void showMaintainDataForm(MaintainDataFormModel model) {
        // The shut-down decision comes from ExpertUtil.isServiceShutDown, and the message comes
        // from the expert part of the maintenance form.
        Boolean isShutDown = ExpertUtil.isServiceShutDown(activity, app, model);
        this.initExpertServiceFlow(isShutDown, MaintainUtil.getExpertMaintainData(model));
    }

    private void showFavoriteDialog(Expert expertItem) {
        if (CommonHelper.isNotNull(expertItem) && expertItem.isFavorite()) {
            ShareDataDialog.newInstance(expertItem, null).show(getFragmentManager(), TAG);
        }
    }

    private void updateAdapter(PagedList<Expert> pagedList) {
        adapter.submitList(pagedList);
    }

    private void showEmptyView() {
        // An empty result also ends loading, so the progress bar is hidden here as well.
        this.onRequestFinished();
        tvEmpty.setVisibility(View.VISIBLE);
        rvMain.setVisibility(View.GONE);
    }

    private void finishSpringLoad() {
        springView.onFinishFreshAndLoad();
    }

    private void showToast(String response) {
        // String.valueOf turns a null response into the text "null".
        CommonHelper.showToast(fragmentContext, String.valueOf(response), Toast.LENGTH_SHORT);
    }
}
