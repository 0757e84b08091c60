/*
 * Starts asynchronous key fetches through SecurityRepository and forwards each observer event to a
 * KeyCallback. Every result is tagged with the family or group id it was requested for, so the
 * callback knows where to send. Errors are reported with the fetch's name, subscriptions are
 * passed on unchanged, and completion is ignored.
 */
package com.selvedex.wacare.Home.HomeShareChatRoom;

import android.content.Context;

import observer.ApiObserver;

import com.selvedex.wacare.Family.Model.GetRsaKeyModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import security.SecurityRepository;

public class KeyRequester {
    /**
     * Implemented by the presenter; onSubscribe14 and onError14 are shared by both kinds of fetch,
     * and the methodName argument tells them apart.
     */
    public interface KeyCallback {
        void onFamilyPublicKeys(HttpResult<ArrayList<GetRsaKeyModel>> response, String otherFamilyId);

        void onError14(Throwable e, String methodName);

        void onSubscribe14(Disposable d);

        void onGroupKeyPairs(HttpResult<GetRsaKeyModel> response, String groupChatId);
    }

    void fetchFamilyPublicKey(KeyCallback callback, String familyId, Context cxt,
                              WaCareCore appCore) {
        // The observer captures familyId so that each response can be matched to the friend it was
        // requested for.
        ApiObserver<HttpResult<ArrayList<GetRsaKeyModel>>> familyPublicKeysObserver = new ApiObserver<HttpResult<ArrayList<GetRsaKeyModel>>>() {
            @Override
            public void onNext(HttpResult<ArrayList<GetRsaKeyModel>> httpResult) {
                callback.onFamilyPublicKeys(httpResult, familyId);
            }

            // Completion does nothing; all of the work happens in onNext.
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                callback.onError14(e, "getFamilyPublicKey");
            }

            @Override
            public void onSubscribe(Disposable d) {
                callback.onSubscribe14(d);
            }
        };

        SecurityRepository.getInstance()
            .syncUserKeys(familyPublicKeysObserver, cxt, appCore, familyId, true);
    }

    /**
     * Follows the same flow as fetchFamilyPublicKey, but requests one key pair for a group chat
     * and tags the result with groupChatId.
     */
    void fetchGroupKeyPair(KeyCallback callback, String groupChatId, Context cxt,
                                   WaCareCore appCore) {
        ApiObserver<HttpResult<GetRsaKeyModel>> groupKeyPairsObserver = new ApiObserver<HttpResult<GetRsaKeyModel>>() {
            @Override
            public void onNext(HttpResult<GetRsaKeyModel> httpResult) {
                callback.onGroupKeyPairs(httpResult, groupChatId);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                callback.onError14(e, "getGroupKeyPairs");
            }

            @Override
            public void onSubscribe(Disposable d) {
                callback.onSubscribe14(d);
            }
        };

        SecurityRepository.getInstance()
            .syncGroupKeys(groupKeyPairsObserver, cxt, appCore, groupChatId, true);
    }
}
