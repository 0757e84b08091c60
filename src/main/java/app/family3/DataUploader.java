package app.family3;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.LogEventModel;
import com.selvedex.wacare.GoogleFitSDK.Model.CuiDataModel;
import com.selvedex.wacare.MainPage.WaCareCore;

import java.util.List;

import app.cui.CuiService;
import cui.CuiDataFactory;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Sends the signed-in user's view events (e.g. a watched video's link) as one CUI data list of the
 * given type. Failures are only logged.
 */
public class DataUploader {

    public void uploadLogEvents(List<LogEventModel> events, String type) {
        WaCareCore core = WaCareCore.getInstance();
        CuiDataModel<List<LogEventModel>> data = CuiDataFactory.createDataModel(events, "LogEvent", "LogEvent",
                type, core.getClientModel().getClientID(), core.getUtcNow());
        CuiService.getInstance().postCuiDataList(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onError(Throwable e) {
                new CommonHelper().logMessage("DataUploader", "uploadLogEvents onError: " + e, 4);
            }

            @Override
            public void onComplete() {
            }
        }, data, true);
    }

    // One log event for a video's player state, sent under its click type.
    public void uploadVideoState(String linkUrl, String familyId, String articleId, String playerState, String clickType) {
        LogEventModel event = new LogEventModel();
        event.setLinkUrl(linkUrl);
        event.setFamilyId(familyId);
        event.setArticleId(articleId);
        event.setPlayerState(playerState);
        event.setClickType(clickType);
        uploadLogEvents(java.util.Collections.singletonList(event), clickType);
    }

    public void upload(CuiDataModel data) {
        CuiService.getInstance().postCuiData(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onError(Throwable e) {
                new CommonHelper().logMessage("DataUploader", "upload onError: " + e, 4);
            }

            @Override
            public void onComplete() {
            }
        }, data, true);
    }
}
