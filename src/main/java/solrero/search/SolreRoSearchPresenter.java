/*
 * Both load paths end in groupAndApply. load first reads the local LightSummaryDao and only asks
 * the interactor when that is empty, with the result coming back through onSummaryLoaded.
 * groupAndApply sorts and filters the summaries, files them under "Activated", keeps the list in a
 * field, hands the map to the view, then ends loading. Saves send status models through the
 * interactor with the DAO that load created, so load should run first, since lightSummaryDAO is
 * null before it. Failures only end loading and write a log line.
 */
package solrero.search;

import android.content.Context;
import android.util.Log;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.LightSummaryModel;
import com.selvedex.wacare.Family.Model.VisibleStatusModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.display2.LightSummaryDao;
import app.display2.StatusLightDao;

import app.net.NetworkUtil;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import util.Optional;
import stream.ListStream;

/**
 * Loads and groups health-light summaries for a SolreRoView, filters them by title, and sends
 * pick-state changes to the server.
 */
@Getter
@EqualsAndHashCode
@ToString
public class SolreRoSearchPresenter implements StatusLightInteractor.StatusLightCallback {
    private SolreRoView viewListener;
    private StatusLightInteractor itemsInteractor;
    private Context mContext;
    private WaCareCore waCareCore;
    private StatusLightDao statusLightTagDAO;
    /**
     * Null until load creates it; the server load and every save receive this instance.
     */
    private LightSummaryDao lightSummaryDAO;

    /**
     * Replaced by applySummaries only when the grouped map holds the matching key; otherwise it
     * keeps its previous list, which is empty at start.
     */
    private List<LightSummaryModel> activatedLight;
    private List<LightSummaryModel> inActivatedLight;


    public SolreRoSearchPresenter(SolreRoView viewListener, StatusLightInteractor interactor,Context mContext) {
        this.viewListener = viewListener;
        this.itemsInteractor = interactor;
        this.mContext = mContext;
        // The application object must be a WaCareCore or this cast throws.
        waCareCore = (WaCareCore) mContext.getApplicationContext();
        statusLightTagDAO = new StatusLightDao(this.mContext);
        activatedLight=new ArrayList<>();
        inActivatedLight = new ArrayList<>();
    }

    /**
     * Sends the status model of each summary that has one. Summaries without one are skipped, and
     * an empty list is still sent.
     */
    public void updateLightSummaries(List<LightSummaryModel> newResults) {
        ArrayList<VisibleStatusModel> vsModels = new ArrayList<>();
        ListStream.of(newResults).forEach(item->{
            if(item.getVisibleStatusModel()!=null) {
                vsModels.add(item.getVisibleStatusModel());
            }
        });
        itemsInteractor.saveStatusLight(this, vsModels, waCareCore, mContext,lightSummaryDAO);
    }

    @Override
    public void onStatusLightSaved(HttpResult<ArrayList<VisibleStatusModel>> result) { }

    /**
     * Handles errors from both calls; the api name tells load and save failures apart in the log.
     */
    @Override
    public void onFailure(Throwable t, String api) {
        viewListener.hideLoading();
        new CommonHelper().logMessage("===SolreRoSearchPresenter", "onError " + api + ":" + t, Log.INFO);
    }

    public void saveVisibleStatus(VisibleStatusModel item) {
        ArrayList<VisibleStatusModel> items = new ArrayList<>();
        items.add(item);
        itemsInteractor.saveStatusLight(this, items, waCareCore, mContext,lightSummaryDAO);
    }

    @Override
    public void onSubscribe22(Disposable d) {
        // Runs when either call subscribes; a message appears only when NetworkUtil returns
        // non-empty text.
        String offlineMessage = new NetworkUtil().getOfflineMessage(mContext, d);
        if (waCareCore.isNotEmpty(offlineMessage))
            viewListener.showMessage(offlineMessage);
    }

    // Uses the locally stored summaries when present, otherwise asks the server
    public void load() {
        lightSummaryDAO= new LightSummaryDao(mContext);
        ArrayList<LightSummaryModel> summaryModels = lightSummaryDAO.loadAll();
        if (CommonHelper.isNotEmptyCollection(summaryModels))
            groupAndApply(summaryModels);
        else itemsInteractor.loadStatusLightSummary(this, waCareCore, mContext,lightSummaryDAO);
    }

    @Override
    public void onSummaryLoaded(List<LightSummaryModel> summaryModels) {
        if (CommonHelper.isNotEmptyCollection(summaryModels)) {
               groupAndApply(summaryModels);
        } else
            viewListener.hideLoading();
    }

    private void groupAndApply(List<LightSummaryModel> summaryModels) {
        if (CommonHelper.isEmptyCollection(summaryModels))
            return;
        // Sorts by order, counting a missing status model as 999, then keeps only summaries that
        // are enabled and not force-displayed, where a null flag counts as false. Orders 3, none,
        // 1 come out as 1, 3, none.
        List<LightSummaryModel> temp = ListStream.of(summaryModels)
                .sorted((l, r) -> Optional.ofNullable(l.getVisibleStatusModel()).map(VisibleStatusModel::getOrder).orElse(999) -
                        Optional.ofNullable(r.getVisibleStatusModel()).map(VisibleStatusModel::getOrder).orElse(999))
                .filter(s -> Optional.ofNullable(s)
                        .map(LightSummaryModel::getIsEnable)
                        .orElse(false) && !Optional.ofNullable(s)
                        .map(LightSummaryModel::getIsForceDisplay)
                        .orElse(false))
                .toList();

        // All enabled lights are grouped as "Activated", whatever their pick state
        Map<String, List<LightSummaryModel>> result = new HashMap<>();
        for (LightSummaryModel model : temp) {
            boolean isPick = Optional.ofNullable(model)
                    .map(LightSummaryModel::getVisibleStatusModel)
                    .map(VisibleStatusModel::getIsPick)
                    .orElse(false);
            // The first model creates the list and later ones append to it; with nothing left
            // after filtering, the view gets an empty map.
            if (result.containsKey("Activated")) {
                result.get("Activated").add(model);
            } else {
                List<LightSummaryModel> list = new ArrayList<>();
                list.add(model);
                result.put("Activated", list);
            }
        }

        applySummaries(result);
    }

    private void applySummaries(Map<String, List<LightSummaryModel>> result) {
        if (result.containsKey("Activated")) {
            activatedLight = result.get("Activated");
        }

        if (result.containsKey("Inactivated")) {
            inActivatedLight = result.get("Inactivated");
        }

        // showSummary runs before hideLoading, so the data is in place when the loading state is
        // cleared.
        viewListener.showSummary(result);

        viewListener.hideLoading();
    }


    public List<LightSummaryModel> searchLightSummaries(List<LightSummaryModel> source, String criteria) {
        // Matching is a case-insensitive substring test on the head, lowered with the default
        // locale. An empty criteria matches every item, and a null criteria or head throws.
        String lowerCriteria = criteria.toLowerCase();
        List<LightSummaryModel> result = new ArrayList<>();
        if (CommonHelper.isNotEmptyCollection(source)) {
            for (LightSummaryModel lightSummaryModel : source) {
                // Each source item is wrapped in a one-item stream, so matches are added one by
                // one and keep the source order.
                List<LightSummaryModel> list = ListStream.of(lightSummaryModel)
                        .filter(child -> child.getHead().toLowerCase().contains(lowerCriteria))
                        .toList();
                if (CommonHelper.isNotEmptyCollection(list))
                    result.addAll(list);
            }
        }
        return result;
    }

}
