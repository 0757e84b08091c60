/*
 * Listener for an organization request that reports a WaCareApiToken alongside its outcome.
 * Failures reach onTokenError with the Throwable, and successes reach loadOrganizationWithToken
 * with the HttpResult; in both cases the token may be null.
 */
package expert.callback;

import com.selvedex.wacare.Expert.model.OrganizationModel;
import com.selvedex.wacare.Login.Model.WaCareApiToken;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface OrganizationTokenListener {
    //錯誤
    void onTokenError(@NotNull Throwable httpThrowable, @Nullable WaCareApiToken token);
    //成功
    void loadOrganizationWithToken(@NotNull HttpResult<OrganizationModel> httpResult, @Nullable WaCareApiToken token);
}
