/*
 * Room-style data access for the banner2 table. The constructor prepares two reusable statements,
 * an INSERT OR REPLACE adapter and a DELETE, which insertAll and clear each run inside a
 * transaction. The two finders bind their arguments, run a query, and map each cursor row into a
 * new Banner. picUri crosses the database as text, written with JsonHelper.jsonArrayToString and
 * read back with jsonToJsonArray. All four methods call assertNotMainThread first, so they must be
 * driven from a background thread.
 */
package app.banner;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selvedex.wacare.SQLite.Family.Banner.data.Banner;

import app.data.JsonHelper;

import java.util.ArrayList;
import java.util.List;

public final class BannerDaoImpl implements BannerDao {
    /**
     * Database that owns every statement, cursor and transaction used below.
     */
    private final RoomDatabase __db;

    /**
     * Built once; each insert binds one Banner into the twelve placeholders of the INSERT below.
     */
    private final EntityInsertionAdapter<Banner> __insertionAdapterOfBanner;

    /**
     * Pooled DELETE statement; clear must pair acquire with release so the next call can reuse the
     * compiled statement.
     */
    private final SharedSQLiteStatement __preparedStmtOfClear;

    public BannerDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBanner = new EntityInsertionAdapter<Banner>(__db) {
            @Override
            public String createQuery() {
                // On a uniqueness conflict SQLite replaces the existing row instead of failing, so
                // inserting a list that overlaps stored rows overwrites them rather than throwing.
                return "INSERT OR REPLACE INTO `banner2`(`id`,`key`,`picUri`,`target`,`content`,`source`,`sort`,`languageCode`,`countryCode`,`locate`,`groupId`,`adBannerType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Placeholder indexes start at 1 and follow the column list of the INSERT, so adding a
            // column means shifting both the query and these numbers together.
            @Override
            public void bind(SupportSQLiteStatement stmt, Banner value) {
                // id is a boxed Integer; a null id is bound as SQL NULL rather than 0.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                // key is a primitive int, so it is always bound and never NULL.
                stmt.bindLong(2, value.getKey());
                // picUri is stored as its JSON text; when the helper returns null the column gets
                // NULL, and reads turn the text back with jsonToJsonArray.
                String _tmp = JsonHelper.jsonArrayToString(value.getPicUri());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
                // Each remaining string column follows the same rule: null binds NULL, and any
                // other value, including an empty string, is stored as is. That matters for
                // groupId, because the finders treat '' and NULL differently.
                if (value.getTarget() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTarget());
                }
                if (value.getContent() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getContent());
                }
                if (value.getSource() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSource());
                }
                if (value.getSort() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getSort());
                }
                if (value.getLanguageCode() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getLanguageCode());
                }
                if (value.getCountryCode() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getCountryCode());
                }
                if (value.getLocate() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getLocate());
                }
                if (value.getGroupId() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getGroupId());
                }
                if (value.getAdBannerType() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getAdBannerType());
                }
            }
        };
        // Has no WHERE clause, so executing it removes every row of banner2.
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM banner2";
                return _query;
            }
        };
    }

    @Override
    public void clear() {
        // Room throws here when called on the main thread, unless the database was built to allow
        // main-thread queries.
        __db.assertNotMainThread();
        // Acquired before the transaction and released in the finally block, so the statement
        // returns to the pool even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // Marked successful only after the delete returns; if the delete throws,
            // endTransaction rolls it back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public void insertAll(ArrayList<Banner> data) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            __insertionAdapterOfBanner.insert(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public  List<Banner> findByTypeAndGroup(String type, String groupId) {
        // A row qualifies when adBannerType equals the first argument, or when groupId is
        // non-empty and adBannerType equals the second argument. Example: with type "main" and
        // groupId "pop", a row (groupId '', adBannerType "main") matches the first clause, a row
        // (groupId "g", adBannerType "pop") matches the second, and a row (groupId '',
        // adBannerType "pop") matches neither. RANDOM() with limit 1 then picks one qualifying
        // row, so the list holds zero or one element and repeated calls may differ.
        final String _sql = "SELECT * FROM banner2 WHERE adBannerType=? or (groupId!='' and adBannerType=?) ORDER BY RANDOM() limit 1";
        // Pooled query sized for two arguments; it is released in the finally block and must not
        // be touched afterwards.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null argument is bound as NULL, and in SQL a comparison with NULL is never true, so
        // that clause then matches no row.
        if (type == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, type);
        }
        _argIndex = 2;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow
            // throws if any of the twelve columns is absent, before a single row is read.
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfPicUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "picUri");
            final int _cursorIndexOfTarget = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "target");
            final int _cursorIndexOfContent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfSource = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _cursorIndexOfSort = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
            final int _cursorIndexOfLanguageCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "languageCode");
            final int _cursorIndexOfCountryCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
            final int _cursorIndexOfLocate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "locate");
            final int _cursorIndexOfGroupId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfAdBannerType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "adBannerType");
            // getCount presizes the list; with limit 1 it holds at most one Banner.
            final List<Banner> _result = new ArrayList<Banner>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Banner _item;
                _item = new Banner();
                final Integer _tmpId;
                // id is checked for NULL first, because getInt cannot return null and the Banner
                // field is a boxed Integer.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final int _tmpKey;
                // key has no NULL check, matching the primitive int it is stored into.
                _tmpKey = _cursor.getInt(_cursorIndexOfKey);
                _item.setKey(_tmpKey);
                final com.google.gson.JsonArray _tmpPicUri;
                _tmpPicUri = JsonHelper.jsonToJsonArray(_cursor.getString(_cursorIndexOfPicUri));
                _item.setPicUri(_tmpPicUri);
                final String _tmpTarget;
                // SQLite cursors return null from getString for a NULL column, so the Banner gets
                // null there, while '' stays ''.
                _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
                _item.setTarget(_tmpTarget);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _item.setContent(_tmpContent);
                final String _tmpSource;
                _tmpSource = _cursor.getString(_cursorIndexOfSource);
                _item.setSource(_tmpSource);
                final String _tmpSort;
                _tmpSort = _cursor.getString(_cursorIndexOfSort);
                _item.setSort(_tmpSort);
                final String _tmpLanguageCode;
                _tmpLanguageCode = _cursor.getString(_cursorIndexOfLanguageCode);
                _item.setLanguageCode(_tmpLanguageCode);
                final String _tmpCountryCode;
                _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                _item.setCountryCode(_tmpCountryCode);
                final String _tmpLocate;
                _tmpLocate = _cursor.getString(_cursorIndexOfLocate);
                _item.setLocate(_tmpLocate);
                final String _tmpGroupId;
                _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                _item.setGroupId(_tmpGroupId);
                final String _tmpAdBannerType;
                _tmpAdBannerType = _cursor.getString(_cursorIndexOfAdBannerType);
                _item.setAdBannerType(_tmpAdBannerType);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released on every exit, including when a column
            // lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Banner> findByType(String type) {
        // Returns every row whose groupId is exactly '' and whose adBannerType equals the
        // argument, ordered by sort descending. Rows with a NULL groupId are left out, since
        // NULL='' is not true in SQL. Example: for rows A (groupId '', type "main"), B (groupId
        // "g", type "main") and C (groupId NULL, type "main"), the argument "main" returns only A.
        // No match gives an empty list.
        final String _sql = "SELECT * FROM banner2 WHERE groupId='' and adBannerType=? ORDER BY sort DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (type == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, type);
        }
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfPicUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "picUri");
            final int _cursorIndexOfTarget = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "target");
            final int _cursorIndexOfContent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfSource = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _cursorIndexOfSort = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
            final int _cursorIndexOfLanguageCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "languageCode");
            final int _cursorIndexOfCountryCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
            final int _cursorIndexOfLocate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "locate");
            final int _cursorIndexOfGroupId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfAdBannerType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "adBannerType");
            // Rows are mapped exactly as in findByTypeAndGroup; keep the two loops in step when
            // the Banner columns change.
            final List<Banner> _result = new ArrayList<Banner>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Banner _item;
                _item = new Banner();
                final Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final int _tmpKey;
                _tmpKey = _cursor.getInt(_cursorIndexOfKey);
                _item.setKey(_tmpKey);
                final com.google.gson.JsonArray _tmpPicUri;
                _tmpPicUri = JsonHelper.jsonToJsonArray(_cursor.getString(_cursorIndexOfPicUri));
                _item.setPicUri(_tmpPicUri);
                final String _tmpTarget;
                _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
                _item.setTarget(_tmpTarget);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _item.setContent(_tmpContent);
                final String _tmpSource;
                _tmpSource = _cursor.getString(_cursorIndexOfSource);
                _item.setSource(_tmpSource);
                final String _tmpSort;
                _tmpSort = _cursor.getString(_cursorIndexOfSort);
                _item.setSort(_tmpSort);
                final String _tmpLanguageCode;
                _tmpLanguageCode = _cursor.getString(_cursorIndexOfLanguageCode);
                _item.setLanguageCode(_tmpLanguageCode);
                final String _tmpCountryCode;
                _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                _item.setCountryCode(_tmpCountryCode);
                final String _tmpLocate;
                _tmpLocate = _cursor.getString(_cursorIndexOfLocate);
                _item.setLocate(_tmpLocate);
                final String _tmpGroupId;
                _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                _item.setGroupId(_tmpGroupId);
                final String _tmpAdBannerType;
                _tmpAdBannerType = _cursor.getString(_cursorIndexOfAdBannerType);
                _item.setAdBannerType(_tmpAdBannerType);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

}
