/*
 * Screen contract that MissionPresenter drives: it receives task lists, accepted tasks, results by
 * position, percentages, and each request's Disposable through onProgressDialog. onError, which
 * the presenter also calls, comes from one of the two extended interfaces.
 */
package family.mission;

import io.reactivex.disposables.Disposable;

import com.selvedex.wacare.Family.Model.GetTaskPercentageModel;
import com.selvedex.wacare.Family.Model.TaskGetInfoModel;

import java.util.ArrayList;

import app.base.BaseCallback;
import base.BaseView;

public interface MissionView extends BaseCallback, BaseView {

    void showMission(TaskGetInfoModel taskContent, int position);

    void showAcceptResult(int position);

    void showEmpty();

    void showTaskList(ArrayList<TaskGetInfoModel> taskList);

    void showError(String s);

    void showTaskStatus(int position, TaskGetInfoModel taskContent, int status);

    /**
     * Both int arguments are percentages; the presenter passes 0 as the earlier value after a
     * fresh load.
     */
    void showPercentage(GetTaskPercentageModel percentage, int beforeFinishedPercentage, int currentFinishedPercentage);

    void showAcceptedTask(TaskGetInfoModel taskGetInfoModel, int beforeFinishedPercentage, Integer position);

    void showProgress(int status);

    void onProgressDialog(Disposable disposable);

    void onLoadingHidden();
}
