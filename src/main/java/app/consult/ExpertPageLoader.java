/*
 * View callback with one method receiving an HTTP result whose page model wraps a list of Expert
 * records.
 */
package app.consult;

import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import java.util.List;

import base.BaseView;

/**
 * 用于加載專家列表
 */
public interface ExpertPageLoader extends BaseView {
    void loadExpertPage(HttpResult<PageModel<List<Expert>>> response);
}
