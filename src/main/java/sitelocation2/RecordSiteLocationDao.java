/*
 * Data access contract for stored site locations: read every row, insert any number, or clear the
 * table.
 */
package sitelocation2;

import com.selvedex.wacare.MainPage.Model.RecordSiteLocationModel;

import java.util.List;

public interface RecordSiteLocationDao {
    List<RecordSiteLocationModel> getAll();

    void insertAll(RecordSiteLocationModel... recordSiteLocationModel);

    void deleteAll();
}
