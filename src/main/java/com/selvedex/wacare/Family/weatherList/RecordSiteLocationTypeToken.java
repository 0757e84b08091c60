/*
 * Captures the RecordSiteLocationModel type so that Gson can deserialize JSON into it.
 */
package com.selvedex.wacare.Family.weatherList;

import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.MainPage.Model.RecordSiteLocationModel;

class RecordSiteLocationTypeToken extends TypeToken<RecordSiteLocationModel> {
}
