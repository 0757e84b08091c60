package broadcast;

import io.reactivex.Observable;
import io.reactivex.Observer;

import com.selvedex.wacare.Family.Model.BroadcastRuleModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Broadcast rule and health keyword requests. isIoScheduler as in ForumClient: true observes on
 * Schedulers.io(), false on the main thread.
 */
public class BroadcastRuleApi {
    private static class Holder {
        private static final BroadcastRuleApi instance = new BroadcastRuleApi();
    }

    private final BroadcastRuleService service;

    public BroadcastRuleApi() {
        WaCareCore core = WaCareCore.getInstance();
        service = new RetrofitFactory().buildRetrofit(core.getApiPathModel().getHost() + core.getApiPathModel().getKunApiNew(), true)
                .create(BroadcastRuleService.class);
    }

    public static BroadcastRuleApi getInstance() {
        return Holder.instance;
    }

    public void getBroadcastRule(Observer apiObserver, String userId, String type, boolean isIoScheduler) {
        subscribe(service.getBroadcastRule(userId, type), apiObserver, isIoScheduler);
    }

    public void updateBroadcastRule(Observer apiObserver, String userId, String type, BroadcastRuleModel model, boolean isIoScheduler) {
        subscribe(service.updateBroadcastRule(userId, type, model), apiObserver, isIoScheduler);
    }

    public void getHealthKeywords(Observer apiObserver, String keyword, boolean isIoScheduler) {
        subscribe(service.getHealthKeywords(keyword), apiObserver, isIoScheduler);
    }

    public void getNoticeList(Observer apiObserver, String noticeType, int pageSize, boolean isIoScheduler) {
        subscribe(service.getNoticeList(noticeType, pageSize), apiObserver, isIoScheduler);
    }

    public void getNoticePage(Observer apiObserver, String pageUrl, boolean isIoScheduler) {
        subscribe(service.getNoticePage(pageUrl), apiObserver, isIoScheduler);
    }

    public void patchNotice(Observer apiObserver, String rowKey, boolean isIoScheduler) {
        subscribe(service.patchNotice(rowKey), apiObserver, isIoScheduler);
    }

    public void markNoticeRead(Observer apiObserver, String rowKey, boolean isIoScheduler) {
        subscribe(service.markNoticeRead(rowKey), apiObserver, isIoScheduler);
    }

    private void subscribe(Observable<?> request, Observer apiObserver, boolean isIoScheduler) {
        request.subscribeOn(Schedulers.io())
                .observeOn(isIoScheduler ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }
}
