/*
 * BaseView callback for paged organization data: loadOrganizationPage receives HttpResult-wrapped
 * PageModel lists of OrganizationModel, while refreshOrganizations is a separate hook that takes
 * no arguments.
 */
package expert.callback;

import com.selvedex.wacare.Expert.model.OrganizationModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import base.BaseView;

public interface OrganizationPageCallback extends BaseView {
    void loadOrganizationPage(@NotNull HttpResult<PageModel<List<OrganizationModel>>> httpResult);

    void refreshOrganizations();
}
