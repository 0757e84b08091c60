/*
 * Lists family friends or family groups, chosen by the chat type given at creation, for a health
 * article passed in the arguments. newInstance packs the article and type into arguments.
 * onCreateView builds the view once, creates the presenter from those arguments, has it load keys
 * and build a notification, then fills the list. The adapters receive this fragment as their
 * ShareListener and pass picks on to the presenter, while search swaps the adapter's data between
 * filtered and full lists. Progress and messages are posted to the main thread through the hosting
 * activity.
 */
package com.selvedex.wacare.Home.HomeShareChatRoom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.Home.Model.HealthArticleModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.FamilyGroup.data.GroupListProfile;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;

import home.share.FamilyFriendAdapter;
import home.share.GroupListAdapter;
import home.share.ShareListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import util.Optional;

public class HomeShareChatRoomFragment extends Fragment implements ShareListener {
    /**
     * Cached root view; once inflated it is returned by later onCreateView calls instead of
     * building a new one.
     */
    private View rootView = null;
    @BindView(R.id.rv_homeShareList)
    RecyclerView rvHomeShareList;
    @BindView(R.id.pb_homeShareloading)
    ProgressBar pbHomeShareloading;
    private Context context;
    private WaCareCore waCareCore;

    private HomeShareChatRoomPresenter presenter;
    private FamilyFriendAdapter personalAdapter;
    private GroupListAdapter groupAdapter;

    /**
     * Both keys must be present for either to be used; otherwise the presenter gets an empty
     * HealthArticleModel and an empty userType.
     */
    private void initPresenter() {
        String userType = "";
        HealthArticleModel healthModel = new HealthArticleModel();
        if (getArguments() != null) {
            if (getArguments().containsKey("healthArticleModel") && getArguments().containsKey("userType")) {
                Gson gson = new Gson();
                Type type = new TypeToken<HealthArticleModel>() {
                }.getType();
                // The JSON round trip gives the presenter a separate HealthArticleModel built from
                // the argument's fields rather than the Bundle's own instance.
                String json = gson.toJson(getArguments().getSerializable("healthArticleModel"));
                healthModel = gson.fromJson(json, type);
                userType = getArguments().getString("userType");
            }
        }
        // context must already be set, which onCreate does before onCreateView reaches here.
        presenter = new HomeShareChatRoomPresenter(this, new KeyRequester(), context, healthModel, userType);
    }

    public static HomeShareChatRoomFragment newInstance(HealthArticleModel model, String userType) {
        HomeShareChatRoomFragment fragment = new HomeShareChatRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("healthArticleModel", model);
        bundle.putString("userType", userType);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    /**
     * Non-empty text shows the presenter's filtered list, and empty text, as sent when the host
     * leaves a tab, restores the full list; only the adapter matching the chat type is touched.
     */
    public void search(String text) {
        if (waCareCore.isNotEmpty(text)) {
            if (presenter.getChatType().equals("Personal_Family")) {
                personalAdapter.setFriends(presenter.filterFriends(text));
            } else if (presenter.getChatType().equals("Group_Family")) {
                groupAdapter.setGroups(presenter.filterGroups(text));
            }
        } else {
            if (presenter.getChatType().equals("Personal_Family")) {
                personalAdapter.setFriends(presenter.getFriends());
            } else if (presenter.getChatType().equals("Group_Family")) {
                groupAdapter.setGroups(presenter.getGroups());
            }
        }
    }

    @Override
    public void onGroupShared(GroupListProfile model) {
        // Uses the notification built in onCreateView, so this callback depends on
        // buildNotification having run first.
        presenter.getNotification().getContent().setGroupName(model.getGroupName());
        presenter.checkGroupKey(model);
    }

    public void setupRecycler() {
        // Re-reads the list from rootView by the same id ButterKnife used for the bound field.
        rvHomeShareList = (RecyclerView) rootView.findViewById(R.id.rv_homeShareList);
        rvHomeShareList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvHomeShareList.setLayoutManager(layoutManager);
        if (presenter.getChatType().equals("Personal_Family")) {
            // A null list from the presenter becomes an empty ArrayList, so the adapter always
            // gets a list; a chat type matching neither value leaves both adapters unset.
            personalAdapter = new FamilyFriendAdapter(this, context, (List) Optional.ofNullable(presenter.getFriends()).orElse(new ArrayList<>()));
            rvHomeShareList.setAdapter(personalAdapter);
        } else if (presenter.getChatType().equals("Group_Family")) {
            groupAdapter = new GroupListAdapter(this, context, (List) Optional.ofNullable(presenter.getGroups()).orElse(new ArrayList<>()));
            rvHomeShareList.setAdapter(groupAdapter);
        }
        hideProgress();
    }

    @Override
    public void onFamilyIdSelected(String familyId) {
        // The background thread only posts back to the main thread, where the progress bar is
        // hidden and the family id is shown as a toast if isNotEmpty accepts it.
        Thread t = new Thread() {
            @Override
            public void run() {
                ((Activity) context).runOnUiThread(() -> showMessage(familyId));
            }

            private void showMessage(String message) {
                pbHomeShareloading.setVisibility(View.GONE);
                if (waCareCore.isNotEmpty(message)) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }
        };
        t.start();
    }

    public void hideProgress() {
        // Same pattern as onFamilyIdSelected; context must be an Activity for the cast to work.
        Thread t = new Thread() {
            @Override
            public void run() {
                ((Activity) context).runOnUiThread(() -> hideProgressBar());
            }

            private void hideProgressBar() {
                pbHomeShareloading.setVisibility(View.GONE);
            }
        };
        t.start();
    }

    @Override
    public void onFriendShared(FamilyFriend model) {
        presenter.checkFamilyKey(model);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Takes the app core from the Facebook SDK's application context, so the SDK must be
        // initialised and that context must be the WaCareCore application.
        waCareCore = (WaCareCore) com.facebook.FacebookSdk.getApplicationContext();
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.home_share_list, container, false);
            ButterKnife.bind(this, rootView);
            // The presenter exists before its keys are loaded and its notification is built, and
            // setupRecycler runs last so it reads the friend or group lists after those calls.
            initPresenter();
            presenter.loadMyKeys();
            presenter.buildNotification();
            setupRecycler();
        }
        return rootView;
    }
}
