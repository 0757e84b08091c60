package api;

import com.selvedex.wacare.Expert.model.CommentReportModel;
import com.selvedex.wacare.Expert.model.SpecialPriceModel;
import com.selvedex.wacare.Expert.model.TargetStatusRequest;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.VideoWebRtc.Model.ClientConsultInfoModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;
import com.selvedex.wacare.WebSocket.Model.WsWebAuthorizeResult;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The consult client: a consult's details, experts, reports and the organisation's web-socket
 * session. Each call subscribes on io; observeOnIo picks io or the main thread for the answer.
 */
public class ConsultApi {
    private final ConsultServiceApi api;

    private ConsultApi() {
        WaCareCore core = WaCareCore.getInstance();
        api = new RetrofitFactory()
                .buildRetrofit(core.getApiPathModel().getHost() + core.getApiPathModel().getKunProApi(), true)
                .create(ConsultServiceApi.class);
    }

    private static class Holder {
        private static final ConsultApi INSTANCE = new ConsultApi();
    }

    public static ConsultApi getInstance() {
        return Holder.INSTANCE;
    }

    private static <T> void run(Observable<T> request, Observer<? super T> observer, boolean observeOnIo) {
        request.subscribeOn(Schedulers.io())
                .observeOn(observeOnIo ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    public void getConsultInfo(Observer<? super HttpResult<ClientConsultInfoModel>> observer, String consultId,
                               String clientId, String roomId, boolean observeOnIo) {
        run(api.getConsultInfo(clientId, roomId, consultId), observer, observeOnIo);
    }

    public void getExpertByClientId(Observer<? super HttpResult<Expert>> observer, String clientId,
                                    boolean observeOnIo) {
        run(api.getExpertByClientId(clientId), observer, observeOnIo);
    }

    public void reportComment(Observer<? super HttpResult<PageModel<List<Expert>>>> observer,
                              CommentReportModel report, boolean observeOnIo) {
        run(api.reportComment(report), observer, observeOnIo);
    }

    public void updateTargetStatus(Observer<? super HttpResult<PageModel<List<Expert>>>> observer,
                                   TargetStatusRequest status, boolean observeOnIo) {
        run(api.updateTargetStatus(status), observer, observeOnIo);
    }

    public void getSpecialPrice(Observer<? super HttpResult<PageModel<List<SpecialPriceModel>>>> observer,
                                boolean observeOnIo) {
        run(api.getSpecialPrice(), observer, observeOnIo);
    }

    public void authorizeWeb(Observer<? super String> observer, String organizationId, WsWebAuthorizeResult info,
                             boolean observeOnIo) {
        run(api.authorizeWeb(organizationId, info), observer, observeOnIo);
    }

    public void closeSession(Observer<? super String> observer, String organizationId, String sessionId,
                             boolean observeOnIo) {
        run(api.closeSession(organizationId, sessionId), observer, observeOnIo);
    }
}
