/*
 * Account authenticator that performs no real account work. addAccount, confirmCredentials and
 * getAuthToken return null, and the other four overrides throw UnsupportedOperationException, so
 * every request reaching this class gets either no bundle or a runtime exception.
 */
package app.ui3;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.content.Context;
import android.os.Bundle;

public class AccountAuthenticator extends AbstractAccountAuthenticator {

    public AccountAuthenticator(Context context)
    {
        super(context);
    }

    /**
     * Yields no bundle, so no account, intent or error key goes back to the caller.
     */
    @Override
    public Bundle addAccount(AccountAuthenticatorResponse acc_res, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) {
        return null;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response,
                                     Account account, Bundle options) {
        return null;
    }

    /**
     * Throws on every call, as do getAuthTokenLabel, hasFeatures and updateCredentials, so callers
     * get an exception instead of a bundle.
     */
    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response,
                                 String accountType)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse acc_res,Account account, String authTokenType,
                               Bundle options)
    {
        return null;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle hasFeatures(
            AccountAuthenticatorResponse response, Account account,
            String[] features
    )
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response,

                                    Account account,
                                    String authTokenType,
                                    Bundle options
    )
    {
        throw new UnsupportedOperationException();
    }
}
