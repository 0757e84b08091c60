package app.ui2;

import com.selvedex.wacare.Expert.model.OrganizationModel;

import org.jetbrains.annotations.NotNull;

import app.base.BaseCallback;

public interface ExpertOrganizationCallback extends BaseCallback {

    /**
     * organizationData is never null by contract; onRetry passes no data back.
     */
    void onOrganizationSelected(@NotNull OrganizationModel organizationData);

    void onRetry();

    void showLoading();

    void hideLoading();

    void showMessage(String message);
}
