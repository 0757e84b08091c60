/*
 * Lists family friends in a paged RecyclerView and filters them by name as the user types.
 * onCreate optionally sets FLAG_SECURE and binds views. initData then builds the presenter and
 * ViewModel, sizes the search toolbar, creates the adapter and observes the unfiltered list. Text
 * changes, debounced by 400 ms, call observeFamilyFriends with the trimmed text or null, which
 * swaps the observed LiveData so only the newest query feeds the adapter. The adapter reports taps
 * back through openUserProfile and showLikes, which pass them to the presenter.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.db.friend.FamilyFriendDao;

import app.rx.bind.TextViewTextChanges;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.paging.PagedList;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Family.FamilyMMOFragment.FamilyHeroListAdapter;
import com.selvedex.wacare.Family.FamilyMMOFragment.FamilyMMOApi;
import com.selvedex.wacare.Family.FamilyMMOFragment.FamilyMMOPresenter;
import com.selvedex.wacare.Family.FamilyMMOFragment.FamilyMMOView;
import com.selvedex.wacare.Family.FamilyMMOFragment.FamilyMMOViewModel;
import com.selvedex.wacare.Family.Model.FamilyLikesModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import rxscheduler.MainThreadScheduler;

import app.family3.ErrorUtil;
import app.family3.FamilyUtil;

public class FamilyMMOFamilySearch extends AppInjectBaseActivity implements FamilyMMOView{

    @BindView(R.id.tv_noFriend)
    AppCompatTextView tvNoFriend;
    @BindView(R.id.rv_family)
    RecyclerView rvFamily;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.et_search_name)
    EditText etSearchName;
    @BindView(R.id.fra_toolbar_search)
    FrameLayout fraToolbarSearch;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    private Context context;
    private FamilyHeroListAdapter adapter;
    private FamilyMMOViewModel viewModel;
    /**
     * The LiveData currently observed, kept so the next search can detach from it before observing
     * a new one.
     */
    private LiveData<PagedList<FamilyFriend>> familyFriendLiveData;

    protected WaCareCore waCareCore;
    protected ViewModelProvider.Factory viewModelFactory;
    private FamilyMMOPresenter presenter;
    protected FamilyFriendDao dataManager;

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void showFriendList(HttpResult<FamilyFriend> httpResult, ArrayList<String> familyIdList) {

    }

    @Override
    public void refreshList() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onRequestError(Throwable e, String sessionId) {

    }

    @Override
    public void onRequestFinished() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waCareCore = (WaCareCore) getApplicationContext();
        SharedPreferences sharedPreferences = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), 0);

        // FLAG_SECURE is set only when the stored preference is true; a missing key counts as
        // false.
        if (sharedPreferences.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.family_main_serch);
        // Must come before initData, which reads fraToolbarSearch and rvFamily.
        ButterKnife.bind(this);
        initData();
        bindSearchInput();
    }

    private void initData() {
        context = this;
        // The presenter receives this activity as its view, so its results come back through the
        // FamilyMMOView callbacks here.
        presenter = new FamilyMMOPresenter(this,new FamilyMMOApi(),dataManager, context, waCareCore);
        // ViewModelProviders keeps the instance scoped to this activity, so it survives
        // configuration changes.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(FamilyMMOViewModel.class);
        // Toolbar height is 3/40 of the screen height: a 1600 px screen gives 1600*3/40 = 120 px.
        fraToolbarSearch.getLayoutParams().height = (waCareCore.loadScreenInfo().getScreenHeight() * 3) / 40;
        initRecyclerView();
        // A blank search also passes null, so the first load and a cleared field request the same
        // list.
        observeFamilyFriends(null);
    }

    /**
     * 【Description】 Family Friends查看用的recycler view
     *
     */
    private void initRecyclerView() {
        // Skipped when the RecyclerView isn't bound, which leaves adapter null.
        if(CommonHelper.isNotNull(rvFamily)) {
            LinearLayoutManager manager = new LinearLayoutManager(context);
            rvFamily.setLayoutManager(manager);
            adapter = null;
            adapter = new FamilyHeroListAdapter(context, waCareCore, new FamilyUtil(context), dataManager,this);
            rvFamily.setAdapter(adapter);
            // Turning off change animations stops the cross-fade when a row is rebound; if the
            // animator is null or not a SimpleItemAnimator, the catch logs it and removes item
            // animation altogether.
            try {
                RecyclerView.ItemAnimator itemAnimator = rvFamily.getItemAnimator();
                Objects.requireNonNull(itemAnimator);
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            } catch (Exception e) {
                ErrorUtil.logExceptionWithTag("FamilyMMOFamilySearch", "initInviteFriendRecyclerView: ", e);
                rvFamily.setItemAnimator(null);
            }
        }
    }

    private void observeFamilyFriends(final String name) {
        try {
            NullChecks.requireNonNull(viewModel);
            // Detaching the previous query's observer first keeps an older search from overwriting
            // the adapter with stale results.
            if (familyFriendLiveData != null) {
                familyFriendLiveData.removeObservers(this);
            }
            familyFriendLiveData = viewModel.getFriendLiveData(name);
            familyFriendLiveData.observe(this, this::onFamilyFriendsChanged);
        } catch (Exception e) {
            e.printStackTrace();
            new CommonHelper().logMessage("FamilyMMOFamilySearch", "initLiveDataFamilyFriendObserve onError: " + e, 4);
        }
    }

    public void onFamilyFriendsChanged(@NotNull PagedList<FamilyFriend> familyFriendResource) {
        // Posts the update to the main thread; runOnUiThread runs it at once when already on that
        // thread.
        runOnUiThread(() -> updateFamilyFriendList(familyFriendResource));
    }

    private void updateFamilyFriendList(PagedList<FamilyFriend> familyFriendResource) {
        // Re-creates the adapter if initRecyclerView did not set one earlier.
        if (CommonHelper.isNull(adapter)) {
            initRecyclerView();
        }
        // A null or empty page list shows the no-friend text, and any rows hide it.
        CommonHelper.setVisibilitySafe(tvNoFriend, CommonHelper.isNotEmptyCollection(familyFriendResource) ? View.GONE : View.VISIBLE);
        adapter.submitList(familyFriendResource);
    }

    private void bindSearchInput() {
        // debounce waits for 400 ms without a new change, so quickly typing "a", "an", "ann"
        // yields one query for "ann".
        TextViewTextChanges.textChanges(etSearchName)
                .debounce(400L, TimeUnit.MILLISECONDS, MainThreadScheduler.mainThread())
                .subscribeOn(MainThreadScheduler.mainThread())
                .subscribe(charSequence -> onSearchTextChanged(charSequence));
    }

    private void onSearchTextChanged(final CharSequence charSequence) {
        String input = null;
        // Reads the field's current text rather than the emitted value. Whitespace-only input
        // counts as blank and becomes null, and the clear icon is hidden with INVISIBLE so the
        // layout keeps its space.
        if (CommonHelper.isNotBlank(etSearchName.getText().toString().trim())){
            ivDelete.setVisibility(View.VISIBLE);
            input = etSearchName.getText().toString().trim();
        } else {
            ivDelete.setVisibility(View.INVISIBLE);
        }
        observeFamilyFriends(input);
    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void showMessage6(@NotNull String emptyMessage) {

    }

    @Override
    public void openUserProfile(@NotNull String userId) {
        // presenter is null only before initData runs.
        if (CommonHelper.isNotNull(presenter)) {
            presenter.loadFamilyMemberData(userId);
        }
    }

    @Override
    public void showLikes(@NotNull FamilyLikesModel familyLikesModel) {
        if (CommonHelper.isNotNull(presenter)) {
            presenter.postFamilyLike(familyLikesModel);
        }
    }

    @Override
    public void removeFriend(String user_id) {

    }

    @OnClick({R.id.iv_back,R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Clearing the text changes the watched field, so after the debounce the list is
            // reloaded with a null name.
            case R.id.iv_delete:
                etSearchName.setText("");
                break;
        }
    }
}
