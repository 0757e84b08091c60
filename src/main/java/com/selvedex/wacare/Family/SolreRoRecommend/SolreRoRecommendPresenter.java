/*
 * Loads a user's health lights and turns them into tag groups for a recommendation view.
 * loadUserLights asks the repository for the user's status, passing this presenter as listener; a
 * list of open light types received in onOpenLightsLoaded starts the load proper. Light summaries
 * come from the local LightSummaryDao or, if it holds none, from a repository fetch that can
 * arrive in onLightsLoaded. sortAndGroupLights orders, filters and marks the lights and groups
 * them by attribute tag. buildLightGroups then pairs each group with its attribute from stored or
 * fetched JSON and hands the sorted groups to the view, which searchLights can later filter by
 * keyword.
 */
package com.selvedex.wacare.Family.SolreRoRecommend;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.SolreRoGroupModel;
import com.selvedex.wacare.Family.Model.LightSummaryModel;
import com.selvedex.wacare.Family.Model.StatusLightAttribute;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.display2.LightSummaryDao;
import app.display2.StatusLightDao;

import app.net.NetworkUtil;

import io.reactivex.disposables.Disposable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import util.Optional;
import stream.ListStream;

import recommend.HealthLightRecommendView;
import recommend.RecommendListener;

/**
 * Lombok generates a getter for every field, plus equals, hashCode and toString built from the
 * fields.
 */
@Getter
@EqualsAndHashCode
@ToString
public class SolreRoRecommendPresenter implements RecommendListener {
    private HealthLightRecommendView viewListener;
    private RecommendStatusRepository itemsInteractor;
    /**
     * Lights kept after the last sort and filter; each sortAndGroupLights call replaces the whole
     * list.
     */
    private List<LightSummaryModel> lightSummaryModelList = Collections.emptyList();
    /**
     * Maps each attribute tag to the lights that carry it, so one light can sit in several lists.
     */
    private Map<String, List<LightSummaryModel>> lightGroupByTag = Collections.emptyMap();
    /**
     * Holds the attribute JSON as a string: onStatusLightSaved updates it when it has rows and
     * inserts otherwise, and sortAndGroupLights reads it to avoid a fetch.
     */
    private StatusLightDao statusLightTagDAO;
    /**
     * Groups handed to the view, each a light list with its tag's attribute, ordered by
     * compareGroupOrder.
     */
    private List<SolreRoGroupModel> solreRoGroupModel = Collections.emptyList();
    /**
     * Light types the user already has open, taken from the last accepted onOpenLightsLoaded
     * result.
     */
    private List<String> hasOpenLightList = Collections.emptyList();
    private Context mContext;
    private WaCareCore waCareCore;

    /**
     * Replaces the empty collections set at the fields with mutable ones, since later steps add to
     * them. The cast throws ClassCastException if the application object is not a WaCareCore.
     */
    SolreRoRecommendPresenter(HealthLightRecommendView listener, RecommendStatusRepository items, Context context) {
        viewListener = listener;
        itemsInteractor = items;
        mContext = context;
        waCareCore = (WaCareCore) context.getApplicationContext();
        lightSummaryModelList = new ArrayList<>();
        lightGroupByTag = new HashMap<>();
        solreRoGroupModel = new ArrayList<>();
        statusLightTagDAO = new StatusLightDao(mContext);
        hasOpenLightList = new ArrayList<>();
    }


    /**
     * Starts the load for one user by id; the later steps arrive through this presenter's listener
     * methods.
     */
    void loadUserLights(UserInfoModel userInfoModel) {
        itemsInteractor.fetchRecommendStatus(this, userInfoModel.getUserId());
    }


    /**
     * Passes the clicked tag and its new status to the repository, with this presenter as
     * listener.
     */
    void updateLightStatus(String clickTag, String clickStatus) {
        itemsInteractor.updateRecommendStatus(this, clickTag, clickStatus);
    }


    @Override
    public void onOpenLightsLoaded(HttpResult<List<String>> listHttpResult) {
        // A non-positive status code or a null payload keeps the previous open list and stops the
        // load at this point.
        if (listHttpResult.getStatusCode() > 0 && listHttpResult.getPayLoad() != null) {
            hasOpenLightList = listHttpResult.getPayLoad();
            loadRecommendations();
        }
    }

    @Override
    public void onStatusLightSaved(JsonObject jsonObject) {
        // The JSON is stored before grouping so that a later sortAndGroupLights can read it back
        // instead of fetching it.
        if (statusLightTagDAO.getCount() > 0) {
            statusLightTagDAO.update(jsonObject.toString());
        } else {
            statusLightTagDAO.insert(jsonObject.toString());
        }
        buildLightGroups(jsonObject);
    }

    @Override
    public void onLightsLoaded(List<LightSummaryModel> lightSummaryModelList) {
        // An empty list ends the load with only the loading indicator hidden; no groups are shown.
        if (lightSummaryModelList.size() > 0) {
            sortAndGroupLights(lightSummaryModelList);
        } else {
            viewListener.hideLoading();
        }
    }

    /**
     * Prefers the summaries cached by LightSummaryDao; only when it returns null or an empty list
     * does the repository fetch them, and it gets the same DAO.
     */
    private void loadRecommendations() {
        LightSummaryDao lightSummaryDao = new LightSummaryDao(mContext);
        ArrayList<LightSummaryModel> lightSummaryModelArrayList = lightSummaryDao.loadAll();
        if (lightSummaryModelArrayList != null && lightSummaryModelArrayList.size() > 0) {
            sortAndGroupLights(lightSummaryModelArrayList);
        } else {
            itemsInteractor.fetchStatusLightSummary(this, lightSummaryDao, waCareCore, mContext);
        }
    }

    private void sortAndGroupLights(List<LightSummaryModel> lightSummaryModelList) {
        // Sorts by visible-status order first, then keeps only displayable lights; for example,
        // orders 5, 2 and 9 become 2, 5, 9 before any are dropped.
        this.lightSummaryModelList = ListStream.of(lightSummaryModelList)
                .sorted(SolreRoRecommendPresenter::compareVisibleOrder)
                .filter(SolreRoRecommendPresenter::isDisplayable)
                .toList();
        // Mark the lights whose type the user already has open
        if (hasOpenLightList != null && hasOpenLightList.size() > 0) {
            // Marks a light when its type exactly equals any open tag; this loop only ever sets
            // the flag to true.
            for (LightSummaryModel s : this.lightSummaryModelList) {
                for (String tag : hasOpenLightList) {
                    if (s.getLightType().equals(tag)) {
                        s.setExist(true);
                    }
                }
            }
        }
        new StringBuilder().append("sortFilterData: ").append(new Gson().toJson(this.lightSummaryModelList));
        // A light appears in the group of every attribute tag it carries
        for (LightSummaryModel lightSummaryModel : this.lightSummaryModelList) {
            for (String tag : lightSummaryModel.getAttributeTags()) {
                // Creates the list the first time a tag is seen and appends after that, so each
                // group keeps the sorted order.
                if (lightGroupByTag.containsKey(tag)) {
                    List<LightSummaryModel> group = lightGroupByTag.get(tag);
                    group.add(lightSummaryModel);
                } else {
                    List<LightSummaryModel> group = new ArrayList<>();
                    group.add(lightSummaryModel);
                    lightGroupByTag.put(tag, group);
                }
            }
        }
        if (statusLightTagDAO.getCount() > 0) {
            // Parses the stored string back into a JsonObject; getAsJsonObject throws if the
            // stored text is not a JSON object.
            JsonObject jsonObject = new Gson().fromJson(statusLightTagDAO.getStatus(), JsonElement.class).getAsJsonObject();
            buildLightGroups(jsonObject);
        } else {
            // No attributes are stored yet, so they are fetched, and grouping waits for that JSON.
            itemsInteractor.fetchStatusLightTagLanguage(this, waCareCore);
        }
    }

    private void buildLightGroups(JsonObject jsonObject) {
        for (Map.Entry<String, List<LightSummaryModel>> entry : lightGroupByTag.entrySet()) {
            // Looks up each tag's attribute using the tag as the JSON key; a tag missing from the
            // JSON gives a null attribute, which compareGroupOrder places after ordered groups.
            solreRoGroupModel.add(new SolreRoGroupModel(
                    entry.getValue(),
                    new GsonBuilder().create().fromJson(
                            jsonObject.get(entry.getKey()), StatusLightAttribute.class)
            ));
        }
        // The sort builds a new list that replaces the field; only then are the groups shown and
        // the loading indicator hidden.
        solreRoGroupModel = ListStream.of(solreRoGroupModel)
                .sorted(SolreRoRecommendPresenter::compareGroupOrder).toList();
        viewListener.showLights(solreRoGroupModel);
        viewListener.hideLoading();
    }

    @Override
    public void onError(Throwable e, String message) {
        new CommonHelper().logMessage("SolreRoRecommendPresenter","onError " + message + ":" + e, Log.INFO);
        viewListener.hideLoading();
        // Only a failure tagged getRecommendStatusLight also tells the view that its groups
        // changed; any other error just hides loading.
        if (message.equals("getRecommendStatusLight")) {
            viewListener.onGroupsChanged();
        }
    }

    @Override
    public void onLoadFinished() {
        viewListener.onGroupsChanged();
    }

    /**
     * Matches a light when its lower-cased content contains the lower-cased keyword; groups with
     * no match are left out, and matching groups keep their attribute. For example, Sleep matches
     * Deep sleep. An empty keyword matches every light, since every string contains it.
     */
    public List<SolreRoGroupModel> searchLights(String keyword) {
        String lowerCaseKeyword = keyword.toLowerCase();
        List<SolreRoGroupModel> filteredGroups = new ArrayList<>();
        for (SolreRoGroupModel grp : solreRoGroupModel) {
            List<LightSummaryModel> rs = ListStream.of(grp.getMList())
                    .filter(model -> matchesKeyword(lowerCaseKeyword, model))
                    .toList();
            if (rs.size() > 0) {
                SolreRoGroupModel solreRoGroupModel = new SolreRoGroupModel(rs,
                        grp.getStatusLightAttribute());
                filteredGroups.add(solreRoGroupModel);
            }
        }
        return filteredGroups;
    }

    private static boolean matchesKeyword(String keyword, LightSummaryModel light) {
        return light.getContent().toLowerCase()
                .contains(keyword);
    }

    @Override
    public void showRequestError(Disposable disposable) {
        NetworkUtil networkUtil = new NetworkUtil();
        String orfMsg = networkUtil.getOfflineMessage(mContext, disposable);
        // Shows the offline message only when isNotEmpty accepts it; otherwise nothing is shown.
        if (waCareCore.isNotEmpty(orfMsg)) {
            viewListener.showError(orfMsg);
        }
    }

    /**
     * Null flags count as false, so a light is kept only when enabled is true and force display is
     * not true; enabled true with force display null is kept, while enabled null is dropped.
     */
    private static boolean isDisplayable(LightSummaryModel lightSummaryModel) {
        return Optional.ofNullable(lightSummaryModel.getIsEnable()).orElse(false) && !Optional.ofNullable(
                lightSummaryModel.getIsForceDisplay()).orElse(false);
    }

    /**
     * Sorts ascending by subtracting orders: orders 3 and 5 give -2, so the light with order 3
     * comes first.
     */
    private static int compareVisibleOrder(LightSummaryModel first,
                                           LightSummaryModel second) {
        return first.getVisibleStatusModel()
                .getOrder() - second.getVisibleStatusModel()
                .getOrder();
    }

    // Groups without an attribute or order sort last
    private static int compareGroupOrder(SolreRoGroupModel first,
                                         SolreRoGroupModel second) {
        // A missing attribute or order counts as 999; order 2 against a missing one gives 2 - 999
        // = -997, so the ordered group comes first.
        return (int) Optional.ofNullable(first.getStatusLightAttribute())
                .map(StatusLightAttribute::getOrder)
                .orElse(999) - (int) Optional.ofNullable(second.getStatusLightAttribute())
                .map(StatusLightAttribute::getOrder)
                .orElse(999);
    }
}
