/*
 * Screen callback for notice actions: onNetworkError receives the Disposable of a failed request,
 * and onNoticeClick receives the server result with the clicked notice and its list position.
 */
package app.notification3;

import com.selvedex.wacare.SQLite.Home.HomeNotice.data.HomeNoticeModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import org.jetbrains.annotations.NotNull;

import io.reactivex.disposables.Disposable;

import base.BaseView;
import io.reactivex.disposables.Disposable;

public interface HomeNoticeCallback extends BaseView {
    void onNetworkError(Disposable disposable);

    void onNoticeClick(@NotNull HttpResult result,
                       @NotNull HomeNoticeModel item,
                       int position);
}
