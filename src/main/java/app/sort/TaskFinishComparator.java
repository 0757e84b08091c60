/*
 * Orders tasks so titled tasks come first, and among them unfinished tasks come before finished
 * ones. Finished tasks sort by title ignoring case, and unfinished tasks sort by create time from
 * latest to earliest.
 */
package app.sort;

import com.selvedex.wacare.Family.Model.TaskGetInfoModel;

import java.util.Comparator;

public class TaskFinishComparator implements Comparator<TaskGetInfoModel> {
    @Override
    public int compare(TaskGetInfoModel o1, TaskGetInfoModel o2) {

        boolean isFinish1 = o1.getIsFinish();
        boolean isFinish2 = o2.getIsFinish();
        if (o1.getTaskTitle() != null && o2.getTaskTitle() != null)
        {
            if (isFinish1 && isFinish2) // 兩個都完成
            {
                return o1.getTaskTitle().compareToIgnoreCase(o2.getTaskTitle());
            }
            else if (!isFinish1 && !isFinish2) // 兩個都沒完成
            {
                // The arguments are swapped, so a create time that sorts later as text comes
                // first; "B" is placed before "A".
                return o2.getCreateTime().compareToIgnoreCase(o1.getCreateTime());
            }
            // When only one task is finished it returns 1 for o1, so the finished task sorts after
            // the unfinished one.
            return isFinish1 ? 1 : -1;
        }
        // Tasks with a null title are ordered after those with a title.
        if (o1.getTaskTitle() == null && o2.getTaskTitle() == null)
        {
            return 0;
        }
        return o1.getTaskTitle() == null ? 1 : -1;
    }
}
