/*
 * Maintenance helpers: pick a localized maintenance message from a nested language-then-country
 * map, fetch maintenance data for a server version and pass each event to a MaintainView, and send
 * a Firebase token update whose outcome is only logged.
 */
package app.maintain;

import android.content.Context;

import api.UserInfoRepository;

import base.BaseView;
import app.net.NetworkUtil;
import observer.ApiObserver;
import app.server.MaintainApiManager;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Login.Model.FirebaseTokenPatchModel;
import com.selvedex.wacare.MainPage.Model.MaintainDataFormModel;
import com.selvedex.wacare.MainPage.Model.MaintainMessageModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class MaintainUtil {

    /**
     * A null form, a null expert-service block or any other exception is logged and yields an
     * empty MaintainMessageModel instead of throwing.
     */
    public static MaintainMessageModel getExpertMaintainData(MaintainDataFormModel maintainData){
       try {
           NullChecks.requireNonNull(maintainData);
           NullChecks.requireNonNull(maintainData.getShutDownExpertService());
           Map<String, Map<String, MaintainMessageModel>> expertMaintainData = maintainData.getShutDownExpertService().getMaintainMessage();
           return selectMaintainMessage(expertMaintainData);
       }catch (Exception e){
           e.printStackTrace();
           CommonHelper c = new CommonHelper();
           c.logMessage("===MaintainUtil","getExpertMaintainData error:" + e,4);
           return new MaintainMessageModel();
       }


    }

    /**
     * 從全球化清單選擇 MaintainMessageModel
     */
    public static MaintainMessageModel selectMaintainMessage(Map<String, Map<String, MaintainMessageModel>> maintainMessage){
        // Fallback returned whenever no matching entry exists; it has an empty message and a fixed
        // link URL.
        MaintainMessageModel sysObj = new MaintainMessageModel();
        sysObj.setLinkUrl("https://www.facebook.com/example.page/");
        sysObj.setMessage("");

        WaCareCore core = WaCareCore.getInstance();
        // Missing codes default to en and us, so the lookup always has keys.
        String languageCode = null == core.getLanguageCode() ? "en" : core.getLanguageCode();
        String countryCode = null == core.getCountryCode() ? "us" : core.getCountryCode();

        //全球化清單為 null
        if(null == maintainMessage){
            return sysObj;
        }

        //第一層語言
        else if(maintainMessage.containsKey(languageCode)){
            //第二層找 country
            if(maintainMessage.get(languageCode).containsKey(countryCode)){
                return maintainMessage.get(languageCode).get(countryCode);
            }else {
                //第三層找 defult
                if(maintainMessage.get(languageCode).containsKey("default")){
                    return maintainMessage.get(languageCode).get("default");
                }
                else{
                    return sysObj;
                }
            }
        }

        //找不到指定語言
        else{
            //第二層找 default
            if(maintainMessage.containsKey("default")){
                if(maintainMessage.get("default").containsKey("default")){
                    return maintainMessage.get("default").get("default");
                }
                else{
                    return sysObj;
                }

            }
            else{
                return sysObj;
            }
        }

    }


    /**
     * Forwards subscription, each data item and errors from the maintenance request to the view;
     * completion is ignored, so the view gets no separate end signal.
     */
    public void getMaintainData(@NotNull String serverVersion, @NotNull MaintainView view) {
        ApiObserver<MaintainDataFormModel> maintainObs = new ApiObserver<MaintainDataFormModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                view.onSubscribe(d);
            }
            @Override
            public void onNext(MaintainDataFormModel data) {
                view.showMaintainData(data);
            }
            @Override
            public void onError(Throwable e) {
                // The label getMaintainData goes along with the error so the view can tell which
                // call failed.
                view.onApiError(e, "getMaintainData");
            }
            @Override
            public void onComplete() {
            }
        };

        MaintainApiManager.getInstance().fetchMaintainData(maintainObs,  serverVersion, true);
    }

    /**
     * The caller receives no result or error. The subscribe step hands the disposable to
     * showOfflineToastAndDispose, and an error is logged.
     */
    public void patchFirebaseToken(Context context, FirebaseTokenPatchModel patchModel) {
        ApiObserver<HttpResult> observer = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                NetworkUtil networkUtil = new NetworkUtil();
                networkUtil.showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult result) {

            }

            @Override
            public void onError(Throwable e) {
                StringBuilder sb = new StringBuilder();
                sb.append("onError: ");
                sb.append(e);
                CommonHelper c = new CommonHelper();
                c.logMessage("===MaintainUtil","patchFirebaseToken " + sb,4);
            }

            @Override
            public void onComplete() {

            }
        };

        // The token goes through the shared UserInfoRepository instance, with the observer above
        // receiving its events.
        UserInfoRepository userInfoRepository = UserInfoRepository.getInstance();
        userInfoRepository.patchFirebaseToken(observer, patchModel, true);

    }

    /**
     * View contract for getMaintainData: besides the BaseView callbacks, it receives each
     * MaintainDataFormModel.
     */
    public interface MaintainView extends BaseView {
        public void showMaintainData(MaintainDataFormModel data);
    }
}
