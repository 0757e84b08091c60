/*
 * View callback with one method that receives an HTTP result wrapping a single Expert.
 */
package app.consult;

import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import base.BaseView;

public interface ExpertDetailLoader extends BaseView {
    void loadExpertDetail(HttpResult<Expert> response);
}
