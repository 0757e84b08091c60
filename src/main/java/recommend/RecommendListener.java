package recommend;

import com.google.gson.JsonObject;
import com.selvedex.wacare.Family.Model.LightSummaryModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Results of RecommendStatusRepository's requests for the recommended health lights screen.
 */
public interface RecommendListener {

    void onOpenLightsLoaded(HttpResult<List<String>> openLights);

    void onStatusLightSaved(JsonObject statusLightTags);

    void onLightsLoaded(List<LightSummaryModel> lights);

    void onError(Throwable e, String message);

    void onLoadFinished();

    void showRequestError(Disposable disposable);
}
