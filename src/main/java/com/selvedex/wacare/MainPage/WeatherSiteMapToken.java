/*
 * Gson TypeToken whose subclass keeps Map<String, WeatherSiteModel> at runtime, so JSON objects
 * can be parsed into that map type.
 */
package com.selvedex.wacare.MainPage;

import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.MainPage.Model.WeatherSiteModel;

import java.util.Map;

class WeatherSiteMapToken extends TypeToken<Map<String, WeatherSiteModel>> {

}
