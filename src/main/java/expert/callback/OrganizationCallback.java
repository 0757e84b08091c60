/*
 * BaseView callback through which a non-null HttpResult carrying an OrganizationModel is delivered
 * to loadOrganizations.
 */
package expert.callback;

import com.selvedex.wacare.Expert.model.OrganizationModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import org.jetbrains.annotations.NotNull;

import base.BaseView;

public interface OrganizationCallback extends BaseView {
    void loadOrganizations(@NotNull HttpResult<OrganizationModel> httpResult);
}
