/*
 * Lets the user choose friends for a new family group whose name arrives in the launching intent
 * under "groupName". onCreate applies the screenshot setting and binds the views, then builds the
 * list adapter and requests the friend list from FamilyService before wiring clicks. A throttled
 * tap on the confirm layout sends a create-group request with the owner id, the name and the
 * adapter's selected ids; a positive status finishes the screen with RESULT_OK. The ViewSwitcher
 * is switched to its second child when loading fails or returns nothing, and hidden when friends
 * arrive.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.net.NetworkUtil;

import app.family.adapter.FamilyGroupAdapter;

import app.api2.FamilyService;

import com.selvedex.wacare.Family.Model.FamilyCreateGroup;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.Security.EncryptModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;
import rxview.ViewClicks;

public class FamilyAddFriendAddGroup extends AppCompatActivity {

    //公用
    private Context hostContext;
    private WaCareCore appCore;
    /**
     * Replaced by the intent extra, which is null when absent; submitting only happens when
     * appCore.isNotEmpty accepts the value.
     */
    private String groupName = "";

    @BindView(R.id.iv_FamilyAddFriendAddGroup_back)
    ImageView ivFamilyAddFriendAddGroupBack;
    @BindView(R.id.FamilyAddFriendAddGroupRecyclerView)
    RecyclerView FamilyAddFriendAddGroupRecyclerView;
    @BindView(R.id.ll_FamilyAddFriendAddGroup)
    LinearLayout llFamilyAddFriendAddGroup;
    @BindView(R.id.vs_loadingORText)
    ViewSwitcher vsLoadingORText;

    private FamilyGroupAdapter friendAdapter;
    private RecyclerView.LayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appCore = (WaCareCore) getApplicationContext();

        SharedPreferences nAppSharedPreferences = getSharedPreferences(appCore.getSharePreferencesModel().getAllSharePerference(),
                Context.MODE_PRIVATE);
        boolean screenshotState = nAppSharedPreferences.getBoolean(
                appCore.getSharePreferencesModel().getIsOpenScreenshot(), false);

        if (screenshotState) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_family_add_friend_add_group);
        ButterKnife.bind(this);

        // Order matters: hostContext must be set before the adapter and observers use it, and the
        // views must be bound before any of these steps.
        initContext();
        readGroupName();
        initAndLoad();
        bindListeners();
    }

    private void initContext() {
        hostContext = FamilyAddFriendAddGroup.this;
    }


    private void readGroupName(){
        groupName = getIntent().getStringExtra("groupName");
    }

    private void initAndLoad() {
        // The adapter is created before the request so that onNext can hand it the friends.
        setupRecyclerView();
        loadFriendList();
    }

    private void loadFriendList() {
        io.reactivex.Observer<HttpResult<PageModel<List<FamilyFriend>>>> familyFriendOnFamilyGroup = new io.reactivex.Observer<HttpResult<PageModel<List<FamilyFriend>>>>() {
            @Override
            public void onNext(HttpResult<PageModel<List<FamilyFriend>>> familyFriendHttpResult) {
                // A non-positive status or an empty data list both count as no result;
                // short-circuiting means the payload is read only when the status is positive.
                if (familyFriendHttpResult.getStatusCode() <= 0 || familyFriendHttpResult.getPayLoad().getData().size() <= 0) {
                    vsLoadingORText.setDisplayedChild(1);
                    return;
                }

                // The confirm layout is made visible here, so the tap that submits only appears
                // after friends have loaded.
                vsLoadingORText.setVisibility(View.GONE);
                llFamilyAddFriendAddGroup.setVisibility(View.VISIBLE);
                friendAdapter.setFriends(familyFriendHttpResult.getPayLoad().getData());

            }

            @Override
            public void onError(Throwable e) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("onError: ").append(e);
                // Errors show the same switcher child as an empty result, plus a short toast.
                vsLoadingORText.setDisplayedChild(1);
                Toast.makeText(hostContext, "Unable to load friend list, please try again later", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                {

                    // Each subscription is handed to NetworkUtil together with the context as soon
                    // as it starts.
                    new NetworkUtil().showOfflineToastAndDispose(hostContext,d);
                }
            }
        };

        // Results come back through the observer above; the client id comes from the app's client
        // model.
        FamilyService.getInstance().setFamilyFriendVisible(familyFriendOnFamilyGroup, appCore.getClientModel().getClientID(), false,appCore,false);


    }


    private void bindListeners() {
        ivFamilyAddFriendAddGroupBack.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) { finish(); }
        });
        // throttleFirst passes the first tap and drops further taps for 3 seconds, so rapid taps
        // send at most one create request per window.
        Disposable d = ViewClicks.clicks(llFamilyAddFriendAddGroup)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        // Taps do nothing while the name is null or empty, as judged by
                        // isNotEmpty.
                        if(appCore.isNotEmpty(groupName)){
                            submitNewGroup();
                        }
                    }
                });
        addDisposable(d);
    }
    public void addDisposable(Disposable dis) {
        io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        compositeDisposable.add(dis);
    }

    public void setupRecyclerView() {
        FamilyAddFriendAddGroupRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        FamilyAddFriendAddGroupRecyclerView.setLayoutManager(layoutManager);
        friendAdapter = new FamilyGroupAdapter(hostContext);
        FamilyAddFriendAddGroupRecyclerView.setAdapter(friendAdapter);
    }

    private void submitNewGroup(){
        FamilyCreateGroup newGroup = new FamilyCreateGroup();
        newGroup.setFamilyGroupOwner(appCore.getClientModel().getClientID());
        newGroup.setFamilyGroupName(groupName);
        // Receivers are whatever ids the adapter reports as selected at the moment of the tap.
        newGroup.getReceiverList().addAll(friendAdapter.getSelectedFamilyIds());
        io.reactivex.Observer<HttpResult<EncryptModel>> postCreateGroup = new io.reactivex.Observer<HttpResult<EncryptModel>>() {
            @Override
            public void onNext(HttpResult<EncryptModel> encryptModelHttpResult) {
                // Only a positive status closes the screen; otherwise it stays open without a
                // message.
                if(encryptModelHttpResult.getStatusCode()>0){
                    Intent intent = new Intent(  );
                    // The intent is empty; the caller learns of success only through RESULT_OK.
                    setResult( RESULT_OK, intent );
                    finish(  );
                }
            }

            @Override
            public void onError(Throwable e) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("postCreateGroup onError: ").append(e);
                Toast.makeText(hostContext, "Unable to create group, please try again later", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                {
                    new NetworkUtil().showOfflineToastAndDispose(hostContext,d);
                }
            }
        };
        FamilyService.getInstance().createFamilyGroup(postCreateGroup,newGroup,appCore,false );
    }


}
