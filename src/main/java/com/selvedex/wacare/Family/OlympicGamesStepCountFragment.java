/*
 * Shows a family group's step-count ranking in a three-column grid. Loading is a chain of requests
 * started once from onCreateView. The group detail request comes first and refreshes the stored
 * profile and member list in place. The group's member list comes next, and its accepted members
 * are collected into pendingUserIds. Two getUserGpsList calls follow for those ids: the first
 * fills rankList, and the second is compared against it to give each ranked entry a viewType and a
 * rankChange. Members without an entry are then appended as pending rows, and the result goes to
 * the adapter.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.NetworkUtil;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.selvedex.wacare.Family.Model.GroupListModel;
import com.selvedex.wacare.Family.Model.GroupMemberInfoModal;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.FamilyGroup.data.GroupListProfile;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import app.family.adapter.OlympicGamesStepCountAdapter;

import observer.ApiObserver;

import util.Optional;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.family3.FamilyUtil;

import app.api2.FamilyService;

public class OlympicGamesStepCountFragment extends Fragment {

    private RecyclerView recyclerView;
    // 要用GridLayoutManager
    private GridLayoutManager layoutManager;

    private OlympicGamesStepCountAdapter adapter;
    private Context context;
    private WaCareCore core;
    private String tag = "OlympicGamesStepCountFragment";
    private View rootView = null;

    private GroupListProfile groupProfile;
    private String groupId;
    private String groupType;
    private Gson gson;
    /**
     * Ranking rows as JSON objects; updateRankList adds viewType and rankChange to each row before
     * the adapter gets the array.
     */
    private JSONArray rankList;
    /**
     * Accepted member ids; during updateRankList it shrinks to those with no ranking row, which
     * are then shown as pending entries.
     */
    private ArrayList<String> pendingUserIds;
    /** The group's members that the rows show, from its stored profile, then from its record. */
    private List<GroupMemberInfoModal> members;

    public OlympicGamesStepCountFragment(String groupId, String groupType) {
        this.groupId = groupId;
        this.groupType = groupType;
        this.gson = new Gson();
        this.rankList = new JSONArray();
        this.pendingUserIds = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All setup, including the network chain, runs only on the first view creation; later
        // calls return the cached view.
        if (this.rootView == null) {
            core = (WaCareCore) getActivity().getApplicationContext();
            context = getContext();

            // May be null for a group with no stored profile; the Optional below then falls back
            // to an empty member list.
            groupProfile = new FamilyUtil(context).findGroupProfile(context, groupId);

            this.rootView = inflater.inflate(R.layout.olympic_games_step_count_fragment, container, false);
            this.recyclerView = rootView.findViewById(R.id.olympicGamesStepCountRecyclerView);
            //固定大小，減少不必要的效能開銷
            this.recyclerView.setHasFixedSize(true);
            this.layoutManager = new GridLayoutManager(getContext(), 3);
            // Positions the adapter reports as first take all three columns and sit alone on their
            // row; the rest take one column each. adapter is assigned a few lines later, which
            // works because spans are only asked for during layout.
            this.layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    return adapter.isFirstPosition(i) ? layoutManager.getSpanCount() : 1;
                }
            });
            this.recyclerView.setLayoutManager(layoutManager);

            this.members = Optional.ofNullable(groupProfile).map(GroupListProfile::getUserInfoModelList).orElse(new ArrayList<>());
            this.adapter = new OlympicGamesStepCountAdapter(rankList, members, context);
            this.recyclerView.setAdapter(adapter);

            this.loadGroupProfile();
        }
        return rootView;
    }

    /**
     * The group's record, with its members' names and pictures, is kept as the group's profile and
     * gives the rows their members; the member list and ranking are read after it.
     */
    private void loadGroupProfile() {
        ApiObserver<HttpResult> observer = new ApiObserver<HttpResult>() {
            @Override
            public void onNext(HttpResult result) {
                // The payload is round-tripped through JSON to map it onto GroupListProfile.
                GroupListProfile group = gson.fromJson(gson.toJson(result.getPayLoad()), GroupListProfile.class);
                // A status above zero with a non-null group and member list counts as success. In
                // every case, including onError, the chain continues with loadGroupMembers, so the
                // ranking still loads without fresh details.
                if (result.getStatusCode() > 0 && group != null && group.getUserInfoModelList() != null) {
                    // The id this fragment was opened with is set on the group before it is saved
                    // as the stored profile.
                    group.setFamilyGroupId(groupId);
                    new FamilyUtil(context).updateGroupProfile(context, group);
                    // Cleared and refilled instead of replaced, so the list object handed to the
                    // adapter stays the same.
                    members.clear();
                    members.addAll(group.getUserInfoModelList());
                }
                loadGroupMembers(groupId);
            }

            @Override
            public void onError(Throwable e) {
                loadGroupMembers(groupId);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        };
        FamilyService.getInstance().getGroupDetail(observer, groupId, false);
    }

    /**
     * Does nothing unless the client has both an id and an access token. A successful answer
     * replaces rankList and chains straight into updateRankList; a failure only shows a network
     * toast.
     */
    public void fetchUserRanks(List<String> userIDs) {
        if (core.getClientModel().getClientID() != null && core.getClientModel().getAccess_token() != null) {
            ApiObserver<HttpResult<JsonArray>> observer = new ApiObserver<HttpResult<JsonArray>>() {
                @Override
                public void onNext(HttpResult<JsonArray> arrayHttpResult) {
                    try {
                        rankList = new JSONArray(gson.toJson(arrayHttpResult.getPayLoad()));
                        updateRankList(pendingUserIds);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {
                    String err = tag;
                    Toast.makeText(context, R.string.internet_fail, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSubscribe(Disposable d) {
                    new NetworkUtil().showOfflineToastAndDispose(context, d);
                }
            };
            FamilyService.getInstance().getUserGpsList(observer, userIDs);
        }
    }

    /**
     * Requests the ranking again for the ids still in pendingUserIds and annotates rankList
     * against that answer. For each row, it removes the row's id from pendingUserIds, sets
     * viewType "1" on the first row and "2" on the rest, and sets rankChange.
     */
    public void updateRankList(ArrayList<String> pendingUserId) {
        if (core.getClientModel().getClientID() != null && core.getClientModel().getAccess_token() != null && core.getClientModel().getClientID() != null && core.getClientModel().getAccess_token() != null) {
            ApiObserver<HttpResult<JsonArray>> observer = new ApiObserver<HttpResult<JsonArray>>() {
                @Override
                public void onNext(HttpResult<JsonArray> arrayHttpResult) {
                    try {
                        JSONArray updateRankList = new JSONArray(gson.toJson(arrayHttpResult.getPayLoad()));
                        for (int index = 0; index < rankList.length(); index++) {
                            //如果rankList中有這個人就移除
                            if (pendingUserIds.contains(rankList.getJSONObject(index).getString("userUID"))) {
                                pendingUserIds.remove(rankList.getJSONObject(index).getString("userUID"));
                            }
                            //默認viewType屬性值
                            if (index == 0) {
                                rankList.getJSONObject(index).put("viewType", "1");
                            } else {
                                rankList.getJSONObject(index).put("viewType", "2");
                            }
                            //默認rankChange屬性值
                            rankList.getJSONObject(index).put("rankChange", "0");
                            //如果updateRankList中有這個人就計算排名變化
                            for (int number = 0; number < updateRankList.length(); number++) {
                                if (rankList.getJSONObject(index).getString("userUID").equals(updateRankList.getJSONObject(number).getString("userUID"))) {
                                    // rankChange works out to number minus index. For example, a
                                    // user at index 2 here and at index 0 in updateRankList gets
                                    // (3 - 1) * -1 = -2. Users not found in the new answer keep
                                    // the "0" set above.
                                    rankList.getJSONObject(index).put("rankChange", (index + 1 - (number + 1)) * -1);
                                    break;
                                }
                            }
                        }
                        //沒有任何賽事中人員
                        if (rankList == null || rankList.length() == 0) {
                            //塞入一個展示無成員Object
                            JSONObject object = new JSONObject();
                            object.put("userUID", "");
                            object.put("viewType", "4");
                            rankList.put(object);
                        }

                        // Each id left in pendingUserIds had no ranking row and is appended after
                        // the ranked rows with viewType "3". For example, ranked [A, B] with
                        // members A, B and C gives rows A(1), B(2), C(3).
                        for (String inviteRank : pendingUserIds) {
                            //塞待人員
                            JSONObject object = new JSONObject();
                            object.put("userUID", inviteRank);
                            object.put("viewType", "3");
                            rankList.put(object);
                        }
                        adapter.setData(rankList, groupId, groupType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {
                    String err = tag;
                }

                @Override
                public void onSubscribe(Disposable d) {
                    new NetworkUtil().showOfflineToastAndDispose(context, d);
                }
            };
            FamilyService.getInstance().getUserGpsList(observer, pendingUserId);
        }
    }


    /**
     * Only members whose familyStatus is "ACCEPT" are appended to pendingUserIds, after whatever
     * the list already holds. An empty or failed answer ends the chain here, leaving the adapter
     * with its initial empty ranking.
     */
    public void loadGroupMembers(String groupId) {
        ApiObserver<HttpResult<ArrayList<GroupListModel.PayLoad>>> groupListObserver = new ApiObserver<HttpResult<ArrayList<GroupListModel.PayLoad>>>() {
            @Override
            public void onNext(HttpResult<ArrayList<GroupListModel.PayLoad>> arrayListHttpResult) {
                if (arrayListHttpResult.getStatusCode() > 0) {
                    if (arrayListHttpResult.getPayLoad().size() > 0) {
                        for (int x = 0; x < arrayListHttpResult.getPayLoad().size(); x++) {
                            if (arrayListHttpResult.getPayLoad().get(x).getFamilyStatus().equals("ACCEPT")) {
                                pendingUserIds.add(arrayListHttpResult.getPayLoad().get(x).getUserId());
                            }

                        }
                        fetchUserRanks(pendingUserIds);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                String err = tag;
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        };
        FamilyService.getInstance().getGpsHistory(groupListObserver, groupId, core.getClientModel().getClientID(), false);
    }
}
