/*
 * Callbacks through which CouponInteractor reports request outcomes to the screen: messages,
 * empty, progress and refresh states, and coupon or expert results. Each request's Disposable is
 * handed over through addDisposable.
 */
package app.coupon;

import android.app.Activity;

import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.Setting.Model.CouponModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import java.util.List;

import app.base.BaseCallback;
import base.BaseView;
import io.reactivex.disposables.Disposable;

public interface CouponView extends BaseCallback, BaseView {

    void showMessage(String message);

    void addDisposable(Disposable disposable);

    void showEmpty();

    void showProgress();

    void hideProgress();

    /**
     * The interactor calls this with "AVAILABLE" after a failed redeem.
     */
    void setCouponStatus(String status);

    void onCouponReceived();

    void onCouponUnavailable();

    void showCouponAvailable(Activity activity, CouponModel couponModel);

    void showExperts(HttpResult<PageModel<List<Expert>>> expertResult, int ptr);

    void hideRefresh();

    void setRefreshing(boolean refresh);

    void setLoadingVisible(boolean visible);
}
