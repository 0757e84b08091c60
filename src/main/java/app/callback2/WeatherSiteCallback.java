/*
 * Receives weather site models keyed by string on success, or the exception on failure.
 */
package app.callback2;

import com.selvedex.wacare.MainPage.Model.WeatherSiteModel;

import java.util.Map;

public interface WeatherSiteCallback {
    void onSuccess(Map<String, WeatherSiteModel> siteModelMap);

    void onWeatherSiteError(Exception e);
}
