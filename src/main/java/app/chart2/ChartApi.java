/*
 * Declares the Retrofit calls for the paged chart list: one builds its query from a string map,
 * the other follows a full URL.
 */
package app.chart2;

import io.reactivex.Observable;

import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import java.util.List;
import java.util.Map;

public interface ChartApi {

    @retrofit2.http.Headers("Content-Type: application/json")
    @retrofit2.http.GET("Chart/List")
    Observable<HttpResult<PageModel<List<Object>>>> fetchChartList(
            @retrofit2.http.QueryMap Map<String, String> params);

    /**
     * Retrofit uses the given URL in place of a relative path and resolves it against the base URL
     * when it is relative.
     */
    @retrofit2.http.Headers("Content-Type: application/json")
    @retrofit2.http.GET
    Observable<HttpResult<PageModel<List<Object>>>> fetchChartListByUrl(
            @retrofit2.http.Url String url);
}
