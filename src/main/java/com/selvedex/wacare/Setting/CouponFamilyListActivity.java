/*
 * Lets the user choose one family member to receive coupons that the launching intent passes in as
 * JSON. onCreate binds views, reads the coupons and sizes the toolbar and footer from the stored
 * screen height. It then fills the list from the local store, or, when that store is empty, from a
 * server request whose reply arrives in openPage. Search text filters the local store after a
 * pause, and clearing or cancelling the search restores familyFriends. Choosing a member enables
 * the confirm button, which sends the coupon ids and the receiver id, and a successful transfer
 * returns RESULT_OK.
 */
package com.selvedex.wacare.Setting;

import app.adapter.FamilyCouponAdapter;
import app.callback.ActivityLauncher;
import app.coupon.CouponInteractor;
import app.db.friend.FamilyFriendDao;
import app.display2.DeviceDao;
import app.family3.ErrorUtil;
import app.family3.FamilyApi;
import app.family3.FamilyUtil;
import app.family3.SpaceItemDecoration;
import app.net.NetworkUtil;
import app.rx.bind.TextViewTextChanges;
import rxscheduler.MainThreadScheduler;
import stream.ListStream;
import listener.FamilySelectionListener;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.Setting.Model.CouponModel;
import com.selvedex.wacare.Setting.Model.CouponTransferModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * This activity is passed as the callback object to both FamilyApi.getFriendList and
 * CouponInteractor.transferCoupon.
 */
public class CouponFamilyListActivity extends AppInjectBaseActivity
        implements ActivityLauncher, FamilySelectionListener, CouponInteractor.TransferView {
    /**
     * Neither store is assigned in this class, yet loadFamilyFriends dereferences both, so they
     * must be set before onCreate reaches that call.
     */
    protected FamilyFriendDao familyFriendStore;
    protected DeviceDao screenHelper;
    private Context context;
    protected WaCareCore waCareCore;
    private InputMethodManager inputMethodManager;
    private FamilyCouponAdapter friendListAdapter;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_cancelSearch)
    ImageView ivCancelSearch;
    @BindView(R.id.et_search_name)
    EditText etSearchName;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.vs_searchType)
    ViewSwitcher vsSearchType;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.fra_toolbar)
    FrameLayout fraToolbar;
    @BindView(R.id.fl_couponFamilyMain)
    FrameLayout flCouponFamilyMain;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_noFriend)
    TextView tvNoFriend;
    @BindView(R.id.vs_loadingORText)
    ViewSwitcher vsLoadingORText;
    /**
     * Holds the full, unfiltered list; it stays empty until loadFamilyFriends or openPage fills
     * it.
     */
    private List<FamilyFriend> familyFriends = new ArrayList<>();
    /**
     * Used directly as the child index of vsSearchType: 0 while browsing, 1 while searching.
     */
    private int searchType = 0;
    private CouponInteractor couponTransferService;
    @BindView(R.id.tv_couponFamilyConfirm)
    AppCompatTextView tvCouponFamilyConfirm;
    @BindView(R.id.ll_couponFamilyFooter)
    LinearLayout llCouponFamilyFooter;
    /**
     * Stays null until getIntentData parses the intent extra.
     */
    private List<CouponModel> couponModels;


    private void initFields() {
        context = this;
        couponTransferService = new CouponInteractor();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void getIntentData(){
        try{
            // The extra is checked as a Serializable but read as a String and parsed by Gson, so
            // the launcher must put a JSON array of coupons under "couponListTag". A parse failure
            // is only logged and leaves couponModels null.
            if(CommonHelper.isNotNull(getIntent().getSerializableExtra("couponListTag"))){
                Type type = new TypeToken<List<CouponModel>>() {}.getType();
                couponModels = new Gson().fromJson(getIntent().getStringExtra("couponListTag"), type);
                String msg = "getIntentData: " + new Gson().toJson(couponModels);
            }else {
                // finish only schedules the close, so onCreate still runs the remaining setup
                // steps after this.
                finish();
            }
        }catch (Exception e){
            ErrorUtil.logExceptionWithTag("===CouponFamilyListActivity", "getIntentData error:", e);
        }
    }

    private void loadFamilyFriends(){
        int screenHeight = screenHelper.loadDevice().getScreenHeight();
        screenHelper.loadDevice().getScreenWidth();
        // Sizes are scaled against an 800-unit reference height, and multiplying before dividing
        // keeps precision; a 1600 px screen gives a 120 px toolbar and a 160 px footer.
        int toolbarHeight = screenHeight * 60 / 800;
        int footerHeight = screenHeight * 80 / 800;

        fraToolbar.getLayoutParams().height = toolbarHeight;

        llCouponFamilyFooter.getLayoutParams().height = footerHeight;

        // The confirm button takes the toolbar height, so on that 1600 px screen it is 120 px tall
        // inside a 160 px footer.
        tvCouponFamilyConfirm.getLayoutParams().height = toolbarHeight;

        // The adapter must exist before either branch below, because both the local branch and
        // openPage call friendListAdapter.addFriends.
        setupRecyclerView();
        //顯示所有好友 update UI here
        int count = familyFriendStore.getCount();
        // Uses the local store when it has rows, otherwise requests the list from the server. This
        // branch or the server response fills familyFriends, and that field is what cancel-search
        // and empty search restore.
        if (count > 0) {
            familyFriends = familyFriendStore.queryAll();
            // The count can be positive while queryAll still returns nothing, so emptiness is
            // checked again: child 1 is shown for an empty list, and otherwise the switcher is
            // hidden.
            if (familyFriends.size()==0)
                vsLoadingORText.setDisplayedChild(1);
            else
                vsLoadingORText.setVisibility(View.GONE);
            friendListAdapter.addFriends(familyFriends);
        } else {
            // openPage acts on the reply only when the request code is 360.
            FamilyApi friendListApi = new FamilyApi(context, waCareCore);
            friendListApi.getFriendList(this);
        }
    }

    private void setupRecyclerView(){

        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);

        friendListAdapter = new FamilyCouponAdapter(context, waCareCore, layoutManager, this);
        mRecyclerView.setAdapter(friendListAdapter);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(
                3, getResources().getColor(R.color.waCare_efefef), 0));
    }

    @Override
    public void onApiError(Throwable throwable, String apiName) {
        ErrorUtil.logThrowableWithTag("===CouponFamilyListActivity", apiName, throwable);
    }
    // family list api onSuccess
    @Override
    public void openPage(Activity activity, String result, int requestCode) {
        if (requestCode == 360) {
            Gson gson = new Gson();
            HttpResult<PageModel<List<FamilyFriend>>> base = new HttpResult<>();
            List<FamilyFriend> friends = new ArrayList<>();

            Type collectionType = new TypeToken<HttpResult<PageModel<List<FamilyFriend>>>>() {}.getType();
            base = gson.fromJson(result, collectionType);

            // A status code above zero with non-empty data is treated as success. Any other reply
            // leaves friends empty, which shows child 1 of the switcher.
            if (base.getStatusCode() > 0) {
                if (CommonHelper.isNotEmptyCollection(base.getPayLoad().getData())) {
                    FamilyUtil util = new FamilyUtil(context);
                    friends = util.buildFamilyUidList(base.getPayLoad().getData(), 4,
                            context, true).getFamilyProfileList();
                }
            }
            if (friends.size() == 0) {
                vsLoadingORText.setDisplayedChild(1);
            } else {
                vsLoadingORText.setVisibility(View.GONE);
            }
            // Server results go to the adapter and familyFriends, not to the local store.
            familyFriends = friends;
            friendListAdapter.addFriends(friends);
        }
    }

    @Override
    public void onRequestComplete() {
        // View changes must run on the main thread, and this class does not fix which thread the
        // callback arrives on.
        runOnUiThread(this::hideLoading);
    }

    private void hideLoading(){
        CommonHelper.setVisibleFlag(vsLoadingORText, false);
    }

    @Override
    public void onSubscribed(Disposable disposable) {
        runOnUiThread(() -> addDisposable(disposable));
    }

    private void addDisposable(Disposable disposable){
        NetworkUtil networkUtil = new NetworkUtil();
        networkUtil.showOfflineToastAndDispose(context, disposable);
    }


    @Override
    public void onFamilySelected(int position, FamilyFriend familyFriend) {
        // The adapter keeps track of the selection, which onConfirmClick reads through
        // getSelectedFamilyId. This class never disables the button again.
        runOnUiThread(this::enableConfirmButton);
    }

    private void enableConfirmButton(){
        tvCouponFamilyConfirm.setEnabled(true);
        tvCouponFamilyConfirm.setBackgroundResource(R.drawable.ripple_gray_bg_orange_radius_all);
    }

    private void onBackClick(View v){
        finish();
    }

    private void onSearchClick(View v){
        searchType = 1;
        tvToolbar.setVisibility(View.GONE);
        vsSearchType.setDisplayedChild(searchType);
        etSearchName.requestFocus();
        inputMethodManager.showSoftInput(etSearchName, InputMethodManager.SHOW_IMPLICIT);
    }

    private void onCancelSearchClick(View v){
        searchType = 0;
        tvToolbar.setVisibility(View.VISIBLE);
        vsSearchType.setDisplayedChild(searchType);
        // The adapter is created only in setupRecyclerView, so the null check guards a cancel that
        // happens before the list is set up.
        if (CommonHelper.isNotNull(friendListAdapter))
            friendListAdapter.setFriends(familyFriends);
        etSearchName.setText("");
        inputMethodManager.hideSoftInputFromWindow(etSearchName.getWindowToken(), 0);
    }

    private void onClearSearchClick(View v){
        etSearchName.setText("");
    }

    private void onConfirmClick(View v){
        // Maps each coupon to its user coupon id. The transfer is sent only when there is at least
        // one id, an adapter and a non-blank selected family id; otherwise the click does nothing.
        List<String> couponIds = ListStream.of(couponModels)
                .map(CouponModel::getUserCouponId).toList();
        //確認優惠券
        if(CommonHelper.isNotEmptyCollection(couponIds) && CommonHelper.isNotNull(friendListAdapter) && CommonHelper.isNotBlank(friendListAdapter.getSelectedFamilyId())){
            CouponTransferModel couponTransferModel = new CouponTransferModel();
            couponTransferModel.setReceiverId(friendListAdapter.getSelectedFamilyId());
            couponTransferModel.setUserConsultIds(couponIds);
            // The reply comes back through onTransferred.
            couponTransferService.transferCoupon(this, waCareCore.getClientModel().getClientID(), couponTransferModel);
        }
    }

    @Override
    public void onTransferred(HttpResult result){
        // A status code of 1 or more closes the screen with RESULT_OK. A lower code leaves the
        // screen open with no message.
        if(result.getStatusCode()>=1){
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    private void onSearchTextChanged(CharSequence charSequence){
        // The text is trimmed before testing and querying, so "  Ann " searches for "Ann". Search
        // always reads the local store, even when the shown list came from the server.
        if (waCareCore.isNotEmpty(etSearchName.getText().toString().trim())) {
            ivDelete.setVisibility(View.VISIBLE);
            // This local variable shadows the field, so the full list in the field is kept for
            // later restores.
            List<FamilyFriend> familyFriends = familyFriendStore.queryByGroup(etSearchName.getText().toString().trim());
            friendListAdapter.setFriends(familyFriends);
        } else if (waCareCore.isEmptyString(etSearchName.getText().toString().trim())) {
            ivDelete.setVisibility(View.INVISIBLE);
            friendListAdapter.setFriends(familyFriends);
        }
    }

    private void bindClickListeners(){
        ivBack.setOnClickListener(this::onBackClick);
        ivSearch.setOnClickListener(this::onSearchClick);
        ivCancelSearch.setOnClickListener(this::onCancelSearchClick);
        ivDelete.setOnClickListener(this::onClearSearchClick);
        tvCouponFamilyConfirm.setOnClickListener(this::onConfirmClick);
    }

    // 輸入停頓400毫秒後才過濾好友清單
    private void bindSearchTextWatcher(){
        // Each keystroke restarts the timer, so fast typing such as "abc" runs one query rather
        // than three. The debounce emits on the main thread, which lets onSearchTextChanged touch
        // views directly.
        TextViewTextChanges .textChanges(etSearchName)
                .debounce(400,TimeUnit.MILLISECONDS, MainThreadScheduler.mainThread())
                .subscribeOn(MainThreadScheduler.mainThread())
                .subscribe(this::onSearchTextChanged);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shared app state, used for client id, preferences and string checks, comes from the
        // application object cast to WaCareCore.
        waCareCore = (WaCareCore)getApplicationContext();
        //隱藏螢幕截圖
        SharedPreferences prefs = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        // When the preference is true (default false), FLAG_SECURE is set before the content is
        // shown; this blocks screenshots of the window.
        if (prefs.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_coupon_family_list);
        // The order matters. Views must be bound before anything uses them, and initFields must
        // set context and the services before loading. loadFamilyFriends creates the adapter that
        // the search watcher and the click handlers later use.
        ButterKnife.bind(this);
        initFields();
        getIntentData();
        loadFamilyFriends();
        bindSearchTextWatcher();
        bindClickListeners();
    }
}
