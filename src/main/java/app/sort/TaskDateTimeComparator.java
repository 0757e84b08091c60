/*
 * Comparator for sorting tasks by task date-time in ascending natural order; an o1 with a null
 * task date-time throws.
 */
package app.sort;

import com.selvedex.wacare.Family.Model.TaskGetInfoModel;

import java.util.Comparator;

public class TaskDateTimeComparator implements Comparator<TaskGetInfoModel> {
    @Override
    public int compare(TaskGetInfoModel o1, TaskGetInfoModel o2) {

        return o1.getTaskDateTime().compareTo(o2.getTaskDateTime());
    }
}
