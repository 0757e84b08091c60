/*
 * Lists the user's family friends to share with, behind a view switcher that shows child 1 while
 * the request runs and child 0 once friends arrive. onCreate binds the views, builds the list,
 * starts the request and sets up the back button; the response is handed to the adapter. A result
 * other than RESULT_OK from a screen started for a result closes this one.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.net.NetworkUtil;

import observer.ApiObserver;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import io.reactivex.disposables.Disposable;

import java.util.List;

import app.family.adapter.ShareFriendAdapter;

import app.api2.FamilyService;

public class FamilyChartAndShareShareWithFriends extends AppCompatActivity {

    @BindView(R.id.shareBack)
    ImageView shareBack;
    @BindView(R.id.FamilyChartAndShareShareWithFriendsRecyclerView)
    RecyclerView FamilyChartAndShareShareWithFriendsRecyclerView;
    @BindView(R.id.tv_noFriend)
    TextView tvNoFriend;
    @BindView(R.id.viewSwitcher)
    ViewSwitcher viewSwitcher;

    /**
     * Set in initContext and used by the adapter and by the network callbacks.
     */
    private Context context;
    private WaCareCore waCareCore;
    //adapter
    private ShareFriendAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * The context must be set before initRecyclerView, because the adapter is built with it.
     */
    private void initContext() {
        context = this;
        initRecyclerView();
    }

    private void loadFriends() {
        ApiObserver apiObserver = new ApiObserver<HttpResult<PageModel<List<FamilyFriend>>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                NetworkUtil networkUtil = new NetworkUtil();
                networkUtil.showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<PageModel<List<FamilyFriend>>> pageModelHttpResult) {
                // The list is shown only for a positive status with at least one friend; an empty
                // list or a non-positive status leaves child 1 on screen.
                if (pageModelHttpResult.getStatusCode() > 0 && pageModelHttpResult.getPayLoad().getData().size() > 0) {
                    viewSwitcher.setDisplayedChild(0);
                    adapter.setFriends(pageModelHttpResult.getPayLoad().getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                // String.valueOf turns a null error message into the text null rather than passing
                // null to the toast.
                Toast.makeText(context, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        };
        // Sends the request with the client ID from WaCareCore; its result arrives in onNext or
        // onError above.
        FamilyService.getInstance().setFamilyFriendVisible(apiObserver, waCareCore.getClientModel().getClientID(), false, waCareCore, false);
    }

    private void showLoadingAndLoadFriends() {
        // Child 1 is shown before the request and stays up until onNext switches to the list.
        viewSwitcher.setDisplayedChild(1);
        loadFriends();
    }

    private void setListeners() {
        shareBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initRecyclerView() {
        FamilyChartAndShareShareWithFriendsRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        FamilyChartAndShareShareWithFriendsRecyclerView.setLayoutManager(layoutManager);
        adapter = new ShareFriendAdapter(context);
        FamilyChartAndShareShareWithFriendsRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancel, finishes this screen as well.
        if (resultCode != RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waCareCore = (WaCareCore) getApplicationContext();
        Boolean isOpenScreenshot = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE).getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        if (isOpenScreenshot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.share);
        // Binding must follow setContentView so the views exist, and precede initContext, which
        // configures the bound RecyclerView.
        ButterKnife.bind(this);
        initContext();
        showLoadingAndLoadFriends();
        setListeners();
    }
}
