/*
 * Refreshes the stored API access token when a request's token has gone stale, and lets only one
 * thread refresh at a time. getValidToken compares the caller's token with the one in the local
 * user table. If they match, or the caller's token is shorter than 10 characters, it requests a
 * new token with the stored uid and key as client credentials. It then copies the new token and
 * the user fields into the application's client model and writes the row back through
 * storeUserInfo. If the tokens differ, another thread has already refreshed, and the stored token
 * is returned unchanged. A null return means no stored user, a failed refresh or a failed save.
 */
package app.net;

import android.content.Context;

import com.google.gson.Gson;
import com.selvedex.wacare.Login.Model.AccessTokenModel;
import com.selvedex.wacare.MainPage.Model.WaCareApiAuthHeaderModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;

import app.display2.UserInfoDao;

public class TokenManager {

    /**
     * static synchronized locks on the TokenManager class. Callers holding the same stale token
     * queue here, and after the first refresh the stored token no longer equals theirs, so they
     * skip a second refresh.
     */
    public synchronized static String getValidToken(String token) {

        // get invalid token's thread will come to this point,
        // to acquire the thread lock
        Context instanceContext = WaCareCore.getInstanceContext();
        WaCareCore waCareCore = (
                WaCareCore) instanceContext.getApplicationContext();
        UserInfoDao userInfoDao = new UserInfoDao(instanceContext.getApplicationContext());

        UserInfoSQLiteModel userInfoSQLiteModel = userInfoDao.getUserInfo();
        if (userInfoSQLiteModel == null) {
            return null;
        }
        String localToken = userInfoSQLiteModel.getUsertoken();

        // Example: a caller passing the token currently stored triggers a refresh, and so does a
        // caller with a 5-character token. A caller whose old token was already replaced by
        // another thread gets localToken back with no network call.
        boolean isTokenInvalid = ((localToken != null &&
                localToken.equals(token)) || token.length() < 10) ?
                true : false;

        // check if token refreshed by last thread holding the lock
        if (isTokenInvalid) {

            // get new header from server (refresh token)
            AccessTokenModel accessTokenModel = new AccessTokenModel();
            accessTokenModel.setClient_id(userInfoSQLiteModel.getUid());
            accessTokenModel.setClient_secret(userInfoSQLiteModel.getUserkey());
            accessTokenModel.setGrant_type("client_credentials");


            OAuthClient oAuthClient = new OAuthClient();
            // getApiTokenSync returns the model directly, so the network round trip runs on this
            // thread while the class lock is held.
            WaCareApiAuthHeaderModel newHeaderModel =
                    oAuthClient.getApiTokenSync(accessTokenModel);

            Gson gson = new Gson();
            String headerString = gson.toJson(newHeaderModel);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("newHeaderModel: ").append(headerString);

            if (newHeaderModel == null) {
                // refresh fail
                return null;
            }

            // The new token is kept only while the user table still has a row; otherwise null is
            // returned and nothing is stored.
            if (userInfoDao.count() > 0) {

                // The in-memory client model is updated before the database write, so it holds the
                // new token even when storeUserInfo then reports failure.
                userInfoSQLiteModel.setUsertoken(newHeaderModel.getAccess_token());

                // set token to WaCareCore
                waCareCore.getClientModel().setAccess_token(
                        userInfoSQLiteModel.getUsertoken());
                waCareCore.getClientModel().setClientID(userInfoSQLiteModel.getUid());
                waCareCore.getClientModel().setClientName(userInfoSQLiteModel.getUserNickName());
                waCareCore.getClientModel().setClientSecret(userInfoSQLiteModel.getUserkey());
                waCareCore.getClientModel().setUserPicUri(userInfoSQLiteModel.getUserPicUri());
                waCareCore.getClientModel().setEmail(userInfoSQLiteModel.getEmail());
                waCareCore.getClientModel().setPhone(userInfoSQLiteModel.getPhone());
                waCareCore.getClientModel().setBirthday(userInfoSQLiteModel.getBirthday());
                boolean isStoreToken = storeUserInfo(
                        userInfoDao, userInfoSQLiteModel, instanceContext);
                StringBuilder stringBuilder1 = new StringBuilder();
                stringBuilder1.append("isStoreToken: ").append(isStoreToken);

                if (isStoreToken) {
                    return newHeaderModel.getAccess_token();
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
        return localToken;
    }

    /**
     * With existing rows, forces id 1 and updates, overwriting that row. On an empty table it
     * inserts, and counts success only if the stored token is longer than 10 characters.
     */
    private static boolean storeUserInfo(
            UserInfoDao userInfoDao,
            UserInfoSQLiteModel userInfoSQLiteModel,
            Context context) {

        if (userInfoDao != null && userInfoSQLiteModel != null) {
            if (userInfoDao.count() > 0) {

                // The update targets id 1, so the signed-in user is expected to be stored at that
                // id.
                userInfoSQLiteModel.setId(1L);
                boolean isUpdateSuccess = userInfoDao.update(userInfoSQLiteModel);
                if (isUpdateSuccess) {
                    return true;
                } else {
                    return false;
                }
            } else {

                UserInfoSQLiteModel userInfoSQLiteModel1 =
                        userInfoDao.insert(userInfoSQLiteModel);
                if ((!userInfoSQLiteModel1.getUsertoken().equals("")) &&
                        userInfoSQLiteModel1.getUsertoken().length() > 10) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }
}
