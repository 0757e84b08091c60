/*
 * Lists family friends so the user can recommend one or add one to a group. The int start type
 * from the intent chooses the filter. onCreate binds views, parses the intent, wires listeners and
 * loads friends. Friends come from the local DAO when it has rows; otherwise FamilyApi fetches
 * them and hands the JSON back through openPage with tag 360. A search mode swaps the toolbar for
 * a text field. Debounced edits query the DAO and apply the same filter. The shared friends field
 * holds the full filtered list, which is restored when the search is cleared or cancelled.
 */
package com.selvedex.wacare.Family;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ActivityLauncher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import app.db.friend.FamilyFriendDao;
import app.family.adapter.FamilyInviteAdapter;
import app.family3.FamilyApi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import java.util.stream.Collectors;
import stream.ListStream;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import app.rx.bind.TextViewTextChanges;

public class FamilyChatRoomRecommendFamilyListActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, ActivityLauncher {

    private Context context;
    private WaCareCore core;

    private InputMethodManager inputMethodManager;
    private RecyclerView.LayoutManager layoutManager;
    private FamilyInviteAdapter adapter;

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

    private RecyclerView recyclerView;
    private ImageView backButton;
    private TextView toolbarTitle;

    /**
     * The last full filtered list, from either the DAO or the network. It is put back into the
     * adapter when search is emptied or cancelled.
     */
    private List<FamilyFriend> friends;
    private String familyId = "";
    private String groupId = "";
    /**
     * Type 5 drops the user whose id is familyId, 6 drops current group members, and 7 keeps
     * everyone. Any other value, including the default 0, makes both filter paths produce an empty
     * list.
     */
    private int viewType = 0;
    /**
     * Only has() is called on it, so just the keys (family ids) matter. Left empty, it excludes no
     * one under type 6.
     */
    private JSONObject groupMembers = new JSONObject();
    private FamilyFriendDao friendQuery = null;
    /**
     * 0 means the toolbar title is showing and 1 means the search field is showing. The same
     * number is used as the vsSearchType child index.
     */
    private int searchMode = 0;
    private Disposable searchDisposable;
    @BindView(R.id.vs_loadingORText)
    ViewSwitcher vsLoadingORText;

    /**
     * Stamps viewType onto every source item, mutating the caller's objects, before filtering. For
     * example, with familyId "A", type 5 and sources A, B, C, the result is B, C.
     */
    private List<FamilyFriend> filterFriends(List<FamilyFriend> sources) {
        for (FamilyFriend friend : sources) {
            friend.setViewType(viewType);
        }

        List<FamilyFriend> filteredFriends = new ArrayList<>();

        switch (viewType) {
            case 5:
                filteredFriends = ListStream.of(sources)
                    .filter(o -> isNotCurrentUser(o))
                    .collect(Collectors.toList());
                break;
            case 6:
                filteredFriends = ListStream.of(sources)
                    .filter(o -> isNotInGroup(o))
                    .collect(Collectors.toList());
                break;
            case 7:
                // Type 7 returns the very list it was given, not a copy.
                filteredFriends = sources;
                break;
        }

        return filteredFriends;
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        backButton = (ImageView) findViewById(R.id.iv_toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.tv_toolbar);

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    private void parseIntentData() {
        try {
            // Both the user id extra and a non-zero start type are required. Otherwise every field
            // keeps its default and the toolbar keeps its layout text.
            if (getIntent().getStringExtra(core.getExtraTagModel().getUserId()) != null &&
                getIntent().getIntExtra(core.getExtraTagModel().getActivityStartTypeTag(),
                    0) != 0) {
                familyId = getIntent().getStringExtra(core.getExtraTagModel().getUserId());
                groupId = getIntent().getStringExtra(core.getExtraTagModel().getGroupIDTag());
                viewType = getIntent().getIntExtra(core.getExtraTagModel().getActivityStartTypeTag(), 0);

                if (getIntent().getStringExtra(core.getExtraTagModel().getGroupMemberTag()) != null) {
                    // A malformed member string throws here. familyId, groupId and viewType are
                    // already assigned by then, but the title below is skipped.
                    groupMembers = new JSONObject(getIntent().getStringExtra(core.getExtraTagModel().getGroupMemberTag()));
                }

                // Only type 6 gets the group-add title; 5, 7 and every other value show the
                // recommend title.
                if (viewType == 5) {
                    toolbarTitle.setText(getString(
                        R.string.familyChatRoomActivity_textview_recommendFriend));
                } else if (viewType == 7) {
                    toolbarTitle.setText(getString(
                        R.string.familyChatRoomActivity_textview_recommendFriend));
                } else if (viewType == 6) {
                    toolbarTitle.setText(
                        getString(R.string.familyChatRoomActivity_textview_groupAddFriend));
                } else {
                    toolbarTitle.setText(
                        getString(R.string.familyChatRoomActivity_textview_recommendFriend));
                }
            }
        } catch (JSONException jsonE) {
            StringBuilder sb = new StringBuilder();
            sb.append("getIntentData error: ");
            sb.append(jsonE.getMessage().toString());
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("getIntentData error: ");
            sb.append(e.getMessage().toString());
        }
    }

    private void setupRecycler() {
        // The adapter exists before either load path runs, so a network result arriving later in
        // openPage can be added to it.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new FamilyInviteAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    private void loadFriends() {
        setupRecycler();
        // Assigned on both branches, so filterBySearch always has a DAO even when the list came
        // from the network.
        friendQuery = FamilyFriendDataBase.getInstance(context).getFamilyFriendDao();
        // Any cached row makes the DAO the only source. With zero rows the request goes out with
        // this activity as the ActivityLauncher callback.
        if (friendQuery.getCount() > 0) {
            friends = friendQuery.queryAll();
            friends = filterFriends(friends);
            // An empty filtered list shows child 1 of the loading switcher. A non-empty one hides
            // the whole switcher.
            if (friends.size() == 0) {
                vsLoadingORText.setDisplayedChild(1);
            } else {
                vsLoadingORText.setVisibility(View.GONE);
            }
            adapter.addFriends(friends, familyId, groupId);
        } else{
            new FamilyApi(context, core).getFriendList(this);
        }
    }

    private boolean isNotCurrentUser(FamilyFriend o) {
        return !o.getFamilyId().equals(familyId);
    }

    private boolean isNotInGroup(FamilyFriend o) {
        return !groupMembers.has(o.getFamilyId());
    }

    private void filterBySearch(CharSequence charSequence) {
        // Acts only in search mode, so the setText("") during cancel (mode already 0) changes
        // nothing. The trimmed field text is re-read instead of the debounced argument. Non-empty
        // text queries by group and refilters; empty text restores friends.
        if (core.isNotEmpty(etSearchName.getText().toString().trim()) && searchMode == 1) {
            ivDelete.setVisibility(View.VISIBLE);
            List<FamilyFriend> matchFriends = friendQuery.queryByGroup(etSearchName.getText()
                .toString()
                .trim());

            adapter.refreshFriends(filterFriends(matchFriends));
        } else if (core.isEmptyString(etSearchName.getText()
            .toString()
            .trim()) && searchMode == 1) {
            ivDelete.setVisibility(View.INVISIBLE);
            adapter.replaceFriends(friends);
        }
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this toolbar button sets RESULT_OK. The system back key finishes without
                // it.
                setResult(RESULT_OK);
                finish();
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to mode 1 also flips vsSearchType to its search child, since the mode
                // is the child index.
                searchMode = 1;
                toolbarTitle.setVisibility(View.GONE);
                vsSearchType.setDisplayedChild(searchMode);
                etSearchName.requestFocus();
                inputMethodManager.showSoftInput(etSearchName, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        ivCancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode is reset before the text is cleared, so the resulting text change is
                // ignored and the list is restored directly on the next line.
                searchMode = 0;
                toolbarTitle.setVisibility(View.VISIBLE);
                vsSearchType.setDisplayedChild(searchMode);
                adapter.replaceFriends(friends);
                etSearchName.setText("");
                inputMethodManager.hideSoftInputFromWindow(etSearchName.getWindowToken(),0);
            }
        });

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires a text change. After the debounce, filterBySearch sees
                // empty text, hides this icon and restores the full list.
                etSearchName.setText("");
            }
        });
    }

    private void bindSearchInput() {
        // Each text change waits 400 ms of quiet on the main-thread scheduler. filterBySearch,
        // including its DAO query, therefore runs on the main thread.
        searchDisposable = TextViewTextChanges.textChanges(etSearchName)
            .debounce(400L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(o -> filterBySearch(o));
    }

    @Override
    public void openPage(Activity activity, String result, int tag) {
        // Tag 360 carries the friend-list response; any other tag is ignored.
        switch (tag) {
            case 360:
                Gson gson = new Gson();
                HttpResult<PageModel<List<FamilyFriend>>> httpResult = new HttpResult<>();
                List<FamilyFriend> filteredFriends = new ArrayList<>();
                httpResult = gson.fromJson(result, new TypeToken<HttpResult<PageModel<List<FamilyFriend>>>>() {
                }.getType());

                // It needs a positive status code and a non-empty data list. Otherwise
                // filteredFriends stays empty and the empty-state text is shown.
                if (httpResult.getStatusCode() > 0 && httpResult.getPayLoad().getData().size() > 0) {
                    for (FamilyFriend friend : httpResult.getPayLoad().getData()) {
                        // Copies five fields into a fresh object and stamps viewType. It then
                        // applies the same per-type rule as filterFriends inline.
                        FamilyFriend filterFriend = new FamilyFriend();
                        filterFriend.setFamilyId(friend.getFamilyId());
                        filterFriend.setNickname(friend.getNickname());
                        filterFriend.setUserPicUri(friend.getUserPicUri());
                        filterFriend.setIsConcern(friend.getIsConcern());
                        filterFriend.setIsLiked(friend.getIsLiked());
                        filterFriend.setViewType(viewType);

                        switch (viewType) {
                            case 5:
                                if (!filterFriend.getFamilyId().equals(familyId)) {
                                    filteredFriends.add(filterFriend);
                                }
                                break;
                            case 6:
                                if (!groupMembers.has(filterFriend.getFamilyId())) {
                                    filteredFriends.add(filterFriend);
                                }
                                break;
                            case 7:
                                filteredFriends.add(filterFriend);
                                break;
                        }
                    }
                }
                if (filteredFriends.size() == 0) {
                    vsLoadingORText.setDisplayedChild(1);
                } else {
                    vsLoadingORText.setVisibility(View.GONE);
                }
                // The network list becomes the restore source for cancelling or clearing a search.
                friends = filteredFriends;
                adapter.addFriends(filteredFriends, familyId, groupId);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        core = (WaCareCore) getApplicationContext();
        SharedPreferences setting = getSharedPreferences(core.getSharePreferencesModel().getAllSharePerference(), 0);
        Boolean isOpenScreenshot = setting.getBoolean(core.getSharePreferencesModel().getIsOpenScreenshot(), false);
        if (isOpenScreenshot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        context = this;
        setContentView(R.layout.recommend_family);
        ButterKnife.bind(this);
        initViews();
        // It needs core and toolbarTitle, so it comes after initViews. loadFriends needs the
        // viewType, familyId and groupMembers it sets.
        parseIntentData();
        setListeners();
        loadFriends();
        bindSearchInput();
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the debounced stream from calling filterBySearch after the activity is
        // gone.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        // The menu's SearchView callbacks below return false and filter nothing; searching is done
        // through etSearchName.
        menuItem.setTitle("");
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }
}
