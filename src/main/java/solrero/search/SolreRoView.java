/*
 * Callbacks through which the presenter shows grouped summaries and messages and ends loading.
 */
package solrero.search;

import com.selvedex.wacare.Family.Model.LightSummaryModel;

import java.util.List;
import java.util.Map;

public interface SolreRoView {

    void showSummary(Map<String, List<LightSummaryModel>> data);

    void showMessage(String message);

    void hideLoading();

}
