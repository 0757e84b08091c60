package app.chart2;

import io.reactivex.Observable;

import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import java.util.List;
import java.util.Map;

public interface ChartApi {

    /**
     * Both methods return items typed as Object, so callers convert each element themselves.
     */
    @http.RoomOpenHelper("Content-Type: application/json")
    @http.EmotionDataSource("Chart/List")
    Observable<HttpResult<PageModel<List<Object>>>> fetchChartList(
            @http.LinkPreviewCallback Map<String, String> params);

    /**
     * No fixed path here; the request goes to the url argument instead.
     */
    @http.RoomOpenHelper("Content-Type: application/json")
    @http.EmotionDataSource
    Observable<HttpResult<PageModel<List<Object>>>> fetchChartListByUrl(
            @http.Url String url);
}
