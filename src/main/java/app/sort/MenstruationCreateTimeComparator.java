/*
 * Comparator for sorting MenstruationModel items by create time in ascending natural order; an o1
 * with a null create time throws.
 */
package app.sort;

import com.selvedex.wacare.Family.Model.MenstruationModel;

import java.util.Comparator;

public class MenstruationCreateTimeComparator implements Comparator<MenstruationModel> {
    @Override
    public int compare(MenstruationModel o1, MenstruationModel o2) {

        return o1.getCreateTime().compareTo(o2.getCreateTime());
    }
}
