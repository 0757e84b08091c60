package app.notification3;

import base.BaseView;

import c0.f_2;

import com.selvedex.wacare.SQLite.Home.HomeNotice.data.HomeNoticeModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import java.util.List;

/**
 * Receiver for NoticeRequests results. params and callback arrive exactly as the paging request
 * passed them.
 */
public interface NoticeView extends BaseView {
    void hideLoading();

    void showNextPageList(HttpResult<PageModel<List<HomeNoticeModel>>> result,
                          final f_2.f_3<String> params,
                          final f_2.a_2<String, HomeNoticeModel> callback);

    void showPreviousPageList(HttpResult<PageModel<List<HomeNoticeModel>>> result,
                              final f_2.f_3<String> params,
                              final f_2.a_2<String, HomeNoticeModel> callback);

    /**
     * Called for every first-page response, including empty ones. The implementation decides
     * whether to call the callback.
     */
    void showFirstPageList(HttpResult<PageModel<List<HomeNoticeModel>>> result,
                           f_2.e_2<String> params,
                           f_2.c_2<String, HomeNoticeModel> callback);

}
