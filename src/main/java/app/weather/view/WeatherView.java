/*
 * Weather screen contract: weather data, empty state, loading state and the site locations list.
 */
package app.weather.view;

import com.selvedex.wacare.Family.Model.WeatherListModel;
import com.selvedex.wacare.MainPage.Model.RecordSiteLocationModel;

import java.util.List;

import app.base.BaseCallback;
import base.BaseView;

public interface WeatherView extends BaseCallback, BaseView {

    void showWeather(WeatherListModel weather);

    void showEmpty();

    void hideLoading();

    void showLoading();

    void showSiteLocations(List<RecordSiteLocationModel> locations);
}
