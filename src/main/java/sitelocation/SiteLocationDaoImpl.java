package sitelocation;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.selvedex.wacare.MainPage.Model.SiteLocationModel;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room access for the SiteLocation table. The key column is the only column used to find a row to
 * delete or update.
 */
public final class SiteLocationDaoImpl implements SiteLocationDao {

    private final RoomDatabase database;

    private final EntityInsertionAdapter<SiteLocationModel> insertAdapter;

    private final EntityDeletionOrUpdateAdapter<SiteLocationModel> deleteAdapter;

    private final EntityDeletionOrUpdateAdapter<SiteLocationModel> updateAdapter;

    private final SharedSQLiteStatement clearAdapter;

    @SuppressWarnings(value = {"unchecked"})
    public SiteLocationDaoImpl(RoomDatabase database_) {
        database = database_;
        insertAdapter = new EntityInsertionAdapter<SiteLocationModel>(database_) {
            @Override
            public String d() {
                // INSERT OR REPLACE means a row whose key already exists is replaced instead of
                // failing. The placeholder order must match the index numbers bound in g below.
                return "INSERT OR REPLACE INTO `SiteLocation`(`country`,`latitude`,`county`,`siteName`,`townShip`,`key`,`longitude`,`language`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void g(SupportSQLiteStatement statement,
                    SiteLocationModel value) {
                // Every nullable field goes through its own null branch. Key at index 6 is bound
                // unconditionally because it is read back as an int.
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
            }
        };
        deleteAdapter = new EntityDeletionOrUpdateAdapter<SiteLocationModel>(database_) {
            @Override
            public String d() {
                // Only the key is used. All other fields of the passed model are ignored.
                return "DELETE FROM `SiteLocation` WHERE `key` = ?";
            }

            @Override
            public void g(SupportSQLiteStatement statement,
                    SiteLocationModel value) {
                statement.O(1, value.getKey());
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter<SiteLocationModel>(database_) {
            @Override
            public String d() {
                // Key appears twice. Index 6 sets it and index 9 selects the row, both from the
                // same value, so the key itself never changes. OR ABORT makes a constraint
                // violation fail this statement.
                return "UPDATE OR ABORT `SiteLocation` SET `country` = ?,`latitude` = ?,`county` = ?,`siteName` = ?,`townShip` = ?,`key` = ?,`longitude` = ?,`language` = ? WHERE `key` = ?";
            }

            @Override
            public void g(SupportSQLiteStatement statement,
                    SiteLocationModel value) {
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
                // This is the WHERE key. It must stay at index 9 to match the last placeholder.
                statement.O(9, value.getKey());
            }
        };
        clearAdapter = new SharedSQLiteStatement(database_) {
            @Override
            public String d() {
                // There is no WHERE clause, so every row is removed.
                final String query = "DELETE FROM SiteLocation";
                return query;
            }
        };
    }

    @Override
    public void clear() {
        // database.s() is reached only if execution does not throw. The finally block runs
        // database.g() and clearAdapter.f(stmt) either way, so the statement is always handed
        // back.
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = clearAdapter.a();
        database.beginTransaction();
        try {
            stmt.i();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            clearAdapter.f(stmt);
        }
    }

    @Override
    public void insertAll(List<SiteLocationModel> siteLocationListModels) {
        // The whole list goes through one try. database.s() is reached only if insertAdapter.h
        // returns without throwing, and database.g() runs in every case.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.h(siteLocationListModels);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<SiteLocationModel> searchSites(String siteName) {
        // The same text is bound three times, once per LIKE, so it can match in any of the three
        // columns. The text is not escaped, so % or _ inside it act as wildcards. For example,
        // "an" matches siteName "Daan" and county "Taoyuan". SQLite LIKE ignores case only for
        // ASCII letters by default.
        final String _sql = "SELECT * FROM SiteLocation WHERE siteName LIKE  '%' || ? || '%' OR county LIKE  '%' || ? || '%' OR townShip LIKE  '%' || ? || '%' ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        if (siteName == null) {
            _statement.W(1);
        } else {
            _statement.E(1, siteName);
        }
        if (siteName == null) {
            _statement.W(2);
        } else {
            _statement.E(2, siteName);
        }
        if (siteName == null) {
            _statement.W(3);
        } else {
            _statement.E(3, siteName);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false);
        try {
            final int _cursorIndexOfCountry = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfLatitude = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfCounty = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "county");
            final int _cursorIndexOfSiteName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "siteName");
            final int _cursorIndexOfTownShip = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "townShip");
            final int _cursorIndexOfKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfLongitude = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            // Initial capacity equals the row count, so the list does not grow while filling.
            final List<SiteLocationModel> _result = new ArrayList<SiteLocationModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SiteLocationModel _item;
                _item = new SiteLocationModel();
                final String _tmpCountry;
                _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                _item.setCountry(_tmpCountry);
                final Double _tmpLatitude;
                // getDouble returns a primitive and cannot express NULL. Checking first keeps a
                // missing coordinate as null instead of a number like 0.0.
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _tmpLatitude = null;
                } else {
                    _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                }
                _item.setLatitude(_tmpLatitude);
                final String _tmpCounty;
                _tmpCounty = _cursor.getString(_cursorIndexOfCounty);
                _item.setCounty(_tmpCounty);
                final String _tmpSiteName;
                _tmpSiteName = _cursor.getString(_cursorIndexOfSiteName);
                _item.setSiteName(_tmpSiteName);
                final String _tmpTownShip;
                _tmpTownShip = _cursor.getString(_cursorIndexOfTownShip);
                _item.setTownShip(_tmpTownShip);
                final int _tmpKey;
                // Key is an int in the model, so there is no null check here.
                _tmpKey = _cursor.getInt(_cursorIndexOfKey);
                _item.setKey(_tmpKey);
                final Double _tmpLongitude;
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _tmpLongitude = null;
                } else {
                    _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                }
                _item.setLongitude(_tmpLongitude);
                final String _tmpLanguage;
                _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                _item.setLanguage(_tmpLanguage);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The finally block closes the cursor and releases the statement even if mapping a row
            // throws.
            _cursor.close();
            _statement.release();
        }
    }
}
