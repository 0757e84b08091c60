/*
 * Wraps ChatApi calls in RxJava chains that make the request on the io scheduler and deliver
 * results to the given observer on io or on the Android main thread, as isBackgroundThread
 * chooses. One shared instance is built lazily by the holder class on the first getInstance call.
 * Its Retrofit client is created once, from the host plus the KunPro API path held by WaCareCore.
 * Contact results are also stored through ChatRoomUtil before the observer sees them.
 */
package app.chat2;

import io.reactivex.Observer;

import com.selvedex.wacare.ChatRooms.Model.ChatRoomInfo;
import com.selvedex.wacare.ChatRooms.Model.SendMessageModel;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import org.jetbrains.annotations.NotNull;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;

import app.family3.ChatRoomUtil;

public class ChatService {
    /**
     * The JVM initialises this holder only on first access, so the instance is created lazily and
     * once, without locking.
     */
    private static class SingletonHolder {
        private static final ChatService instance = new ChatService();
    }

    private ChatApi api;
    private Retrofit retrofit;

    public static ChatService getInstance() {
        return ChatService.SingletonHolder.instance;
    }

    /**
     * Public, so callers can still build separate instances, each with its own Retrofit client.
     */
    public ChatService() {
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        WaCareCore core = WaCareCore.getInstance();
        retrofit = retrofitFactory.buildRetrofit(core.getApiPathModel().getHost() + core.getApiPathModel().getKunProApi(), false);
        api = retrofit.create(ChatApi.class);

    }

    /**
     * Stores the payload only when the status code is positive and the payload is not null, then
     * passes the result on unchanged so the observer still receives failures.
     */
    private static HttpResult<ChatRoomInfo> cacheChatRoomInfo(HttpResult<ChatRoomInfo> httpResult) {
        if (httpResult.getStatusCode() > 0) {
            ChatRoomInfo chatRoomInfo = httpResult.getPayLoad();
            if (CommonHelper.isNotNull(chatRoomInfo)) {
                ChatRoomUtil.ChatMessageHelper.storeChatRoomInfo(chatRoomInfo);
            }
        }
        return httpResult;
    }

    public void fetchChatRooms(@NotNull Observer<HttpResult<ChatRoomInfo>> observer,
                               @NotNull String senderId,
                               @NotNull String familyId,
                               @NotNull String userType,
                               @NotNull Boolean withInfo,
                               @NotNull Boolean withKeys,
                               @NotNull Boolean isBackgroundThread) {
        // The map runs on the io thread that delivers the response, before observeOn switches
        // threads, so storing never happens on the main thread.
        api.getContacts(senderId, familyId, userType, withInfo, withKeys)
                .map(res -> cacheChatRoomInfo(res))
                .subscribeOn(Schedulers.io())
                .observeOn(isBackgroundThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    public void markMessagesRead(@NotNull Observer<HttpResult> observer,
                                 @NotNull String senderId,
                                 @NotNull String receiverId,
                                 @NotNull Boolean isBackgroundThread) {
        api.markMessagesRead(senderId, receiverId)
                .subscribeOn(Schedulers.io())
                .observeOn(isBackgroundThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    public void sendMessage(Observer observer, String senderId, String receiverId, SendMessageModel msgModel, boolean isBackgroundThread) {

        api.sendMessage(senderId, receiverId, msgModel)
                .subscribeOn(Schedulers.io())
                .observeOn(isBackgroundThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

}
