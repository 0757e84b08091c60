package sitelocation2;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.selvedex.wacare.MainPage.Model.RecordSiteLocationModel;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the RecordSiteLocation table. key is bound without a null check; every other
 * column may hold NULL.
 */
public final class RecordSiteLocationDao_Impl implements RecordSiteLocationDao {
    private final EntityInsertionAdapter insertAdapter;
    private final EntityDeletionOrUpdateAdapter deleteAdapter;
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    private final SharedSQLiteStatement deleteAllQuery;

    private final RoomDatabase database;

    public RecordSiteLocationDao_Impl(RoomDatabase database) {
        this.database = database;

        this.insertAdapter = new EntityInsertionAdapter<RecordSiteLocationModel>(database) {

            @Override
            public String d() {
                // OR REPLACE overwrites a row with the same key instead of failing. Placeholder
                // order must match the bind indexes below: country is 1 and createTime is 9.
                return "INSERT OR REPLACE INTO `RecordSiteLocation`(`country`,`latitude`,`county`,`siteName`,`townShip`,`key`,`longitude`,`language`,`createTime`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void g(SupportSQLiteStatement statement, RecordSiteLocationModel value) {
                // Every nullable field binds NULL when absent. Strings and doubles use different
                // setters, so a type change needs the matching call.
                if (value.getCountry() == null) {
                    statement.W(1);
                } else {
                    statement.E(1, value.getCountry());
                }
                if (value.getLatitude() == null) {
                    statement.W(2);
                } else {
                    statement.j(2, value.getLatitude());
                }
                if (value.getCounty() == null) {
                    statement.W(3);
                } else {
                    statement.E(3, value.getCounty());
                }
                if (value.getSiteName() == null) {
                    statement.W(4);
                } else {
                    statement.E(4, value.getSiteName());
                }
                if (value.getTownShip() == null) {
                    statement.W(5);
                } else {
                    statement.E(5, value.getTownShip());
                }
                // key is bound with no null branch. The delete and update statements match on this
                // same value.
                statement.O(6, value.getKey());
                if (value.getLongitude() == null) {
                    statement.W(7);
                } else {
                    statement.j(7, value.getLongitude());
                }
                if (value.getLanguage() == null) {
                    statement.W(8);
                } else {
                    statement.E(8, value.getLanguage());
                }
                if (value.getCreateTime() == null) {
                    statement.W(9);
                } else {
                    statement.E(9, value.getCreateTime());
                }
            }
        };

        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<RecordSiteLocationModel>(database) {

            @Override
            public String d() {
                // Matches on key only; the other fields of the model are ignored.
                return "DELETE FROM `RecordSiteLocation` WHERE `key` = ?";
            }

            @Override
            public void g(SupportSQLiteStatement statement, RecordSiteLocationModel value) {
                statement.O(1, value.getKey());
            }
        };

        this.updateAdapter = new EntityDeletionOrUpdateAdapter<RecordSiteLocationModel>(database) {

            @Override
            public String d() {
                // UPDATE OR ABORT makes a conflict abort the statement. There are ten
                // placeholders: the nine SET values, then key again for WHERE.
                return "UPDATE OR ABORT `RecordSiteLocation` SET `country` = ?,`latitude` = ?,`county` = ?,`siteName` = ?,`townShip` = ?,`key` = ?,`longitude` = ?,`language` = ?,`createTime` = ? WHERE `key` = ?";
            }

            @Override
            public void g(SupportSQLiteStatement statement, RecordSiteLocationModel value) {
                if (value.getCountry() == null) {
                    statement.W(1);
                } else {
                    statement.E(1, value.getCountry());
                }
                if (value.getLatitude() == null) {
                    statement.W(2);
                } else {
                    statement.j(2, value.getLatitude());
                }
                if (value.getCounty() == null) {
                    statement.W(3);
                } else {
                    statement.E(3, value.getCounty());
                }
                if (value.getSiteName() == null) {
                    statement.W(4);
                } else {
                    statement.E(4, value.getSiteName());
                }
                if (value.getTownShip() == null) {
                    statement.W(5);
                } else {
                    statement.E(5, value.getTownShip());
                }
                statement.O(6, value.getKey());
                if (value.getLongitude() == null) {
                    statement.W(7);
                } else {
                    statement.j(7, value.getLongitude());
                }
                if (value.getLanguage() == null) {
                    statement.W(8);
                } else {
                    statement.E(8, value.getLanguage());
                }
                if (value.getCreateTime() == null) {
                    statement.W(9);
                } else {
                    statement.E(9, value.getCreateTime());
                }
                // Index 10 is the WHERE key. Together with index 6, key is rewritten to its own
                // value.
                statement.O(10, value.getKey());
            }
        };

        this.deleteAllQuery = new SharedSQLiteStatement(database) {
            @Override
            public String d() {
                // No condition, so every row is removed.
                return "DELETE FROM RecordSiteLocation";
            }
        };
    }

    @Override
    public void insertAll(RecordSiteLocationModel... recLocs) {
        // g sits in finally and runs whether or not the insert throws. s is reached only when the
        // insert returns normally.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.j(recLocs);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // The statement is taken before the try and handed back through f in finally, even when
        // execution throws.
        SupportSQLiteStatement stmt = deleteAllQuery.a();
        database.beginTransaction();
        try {
            stmt.i();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllQuery.f(stmt);
        }
    }

    @Override
    public List<RecordSiteLocationModel> getAll() {
        // No bind arguments. createTime is bound and read as text, so it sorts character by
        // character: in this descending order "9" comes above "10".
        final RoomSQLiteQuery lRoomSql = RoomSQLiteQuery.acquire("SELECT * FROM RecordSiteLocation ORDER BY createTime DESC", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor lCursor = androidx.room.util.DBUtil.query(this.database, lRoomSql, false);
        try {
            // Columns are resolved by name once, before the loop.
            int lColumnCountryIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(lCursor, "country");
            int lColumnLatitudeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(lCursor, "latitude");
            int lColumnCountyIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(lCursor, "county");
            int lColumnSiteNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(lCursor, "siteName");
            int lColumnTownShipIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(lCursor, "townShip");
            int lColumnKeyIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(lCursor, "key");
            int lColumnLongitudeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(lCursor, "longitude");
            int lColumnLanguageIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(lCursor, "language");
            int lColumnCreateTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(lCursor, "createTime");
            // Sized from the row count, so the list does not regrow while filling.
            List<RecordSiteLocationModel> lResultList = new ArrayList<>(lCursor.getCount());
            while (lCursor.moveToNext()) {
                RecordSiteLocationModel lItem;
                final String lTmpCountry;
                lTmpCountry = lCursor.getString(lColumnCountryIndex);
                final Double lTmpLatitude;
                // Latitude and longitude keep NULL as null through isNull; getDouble alone cannot
                // return null.
                if (lCursor.isNull(lColumnLatitudeIndex)) {
                    lTmpLatitude = null;
                } else {
                    lTmpLatitude = lCursor.getDouble(lColumnLatitudeIndex);
                }
                final String lTmpCounty;
                lTmpCounty = lCursor.getString(lColumnCountyIndex);
                final String lTmpSiteName;
                lTmpSiteName = lCursor.getString(lColumnSiteNameIndex);
                final String lTmpTownShip;
                lTmpTownShip = lCursor.getString(lColumnTownShipIndex);
                final int lTmpKey;
                // key is read as an int with no null branch, matching how it is bound.
                lTmpKey = lCursor.getInt(lColumnKeyIndex);
                final Double lTmpLongitude;
                if (lCursor.isNull(lColumnLongitudeIndex)) {
                    lTmpLongitude = null;
                } else {
                    lTmpLongitude = lCursor.getDouble(lColumnLongitudeIndex);
                }
                final String lTmpLanguage;
                lTmpLanguage = lCursor.getString(lColumnLanguageIndex);
                final String lTmpCreateTime;
                lTmpCreateTime = lCursor.getString(lColumnCreateTimeIndex);
                lItem = new RecordSiteLocationModel();
                lItem.setCountry(lTmpCountry);
                lItem.setLatitude(lTmpLatitude);
                lItem.setCounty(lTmpCounty);
                lItem.setSiteName(lTmpSiteName);
                lItem.setTownShip(lTmpTownShip);
                lItem.setKey(lTmpKey);
                lItem.setLongitude(lTmpLongitude);
                lItem.setLanguage(lTmpLanguage);
                lItem.setCreateTime(lTmpCreateTime);
                lResultList.add(lItem);
            }
            return lResultList;
        } finally {
            // The cursor and the query are both released even when mapping a row throws.
            lCursor.close();
            lRoomSql.release();
        }
    }
}
