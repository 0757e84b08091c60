/*
 * Task list screen contract: receives the HTTP result holding the task info list.
 */
package app.callback;

import com.selvedex.wacare.Family.Model.TaskGetInfoModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import java.util.ArrayList;

import base.BaseView;

public interface TaskListView extends BaseView {

    void showTasks(HttpResult<ArrayList<TaskGetInfoModel>> httpResult);
}
