package recommend;

import com.selvedex.wacare.Family.Model.SolreRoGroupModel;

import java.util.List;

/**
 * The recommended health lights screen as its presenter drives it.
 */
public interface HealthLightRecommendView {

    void showLights(List<SolreRoGroupModel> groups);

    void onGroupsChanged();

    void showError(String errorText);

    void hideLoading();

    void onStatusSelected(String status);
}
