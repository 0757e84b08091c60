/*
 * TaiData screen contract: an empty state, or a list of TaiData analysis models.
 */
package app.callback;

import com.selvedex.wacare.Family.Model.AddTaiDataModel;
import com.selvedex.wacare.Family.Model.TaiDataAnalysisModel;

import java.util.List;

public interface TaiDataView {

    void showTaiDataEmpty();

    void showTaiData(List<AddTaiDataModel<TaiDataAnalysisModel>> models);

}
