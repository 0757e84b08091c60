/*
 * Callback that receives the list of light summaries once they are loaded.
 */
package app.sharing;

import com.selvedex.wacare.Family.Model.LightSummaryModel;

import java.util.List;

import base.BaseView;

public interface LightSummaryView extends BaseView {
	void onLightSummariesLoaded(List<LightSummaryModel> lightSummaries);
}
