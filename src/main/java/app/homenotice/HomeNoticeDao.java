package app.homenotice;

import com.selvedex.wacare.SQLite.Home.HomeNotice.data.HomeNoticeModel;

import java.util.List;

/**
 * Write-only access to the local HomeNotice table: inserts and a full clear.
 */
public interface HomeNoticeDao {

    void insertAll(List<HomeNoticeModel> notices);

    void insert(HomeNoticeModel... notices);

    void deleteAll();

    void delete(HomeNoticeModel notice);

}
