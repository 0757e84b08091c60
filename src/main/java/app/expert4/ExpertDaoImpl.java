/*
 * Stores and reads Expert records in the SQLite table expert through Room, covering
 * insert-or-replace, targeted column updates, deletes, single-row lookups, list lookups and paged
 * lists. Writes bind their arguments into compiled statements and run inside a database
 * transaction. Reads bind a pooled RoomSQLiteQuery, walk the cursor, copy each of the 48 columns
 * into a new Expert, then close the cursor and release the query. JsonHelper converts in both
 * directions: lists and maps become JSON text, nullable booleans become integers, and the read
 * side parses them back. The three paged methods hand a DataSource.Factory to the paging library;
 * its LimitOffsetDataSource pages watch the expert table, so a committed write to that table makes
 * the library ask the factory for a fresh source. Every read except findById drops rows whose
 * OnlineStatus is 'Blocked' and, by SQL NULL rules, rows where that column is NULL.
 */
package app.expert4;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import app.data.JsonHelper;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import androidx.paging.DataSource;

/**
 * Every field is final and built once in the constructor from the same RoomDatabase, so an
 * instance is bound to that database for its whole life. The statements and the adapter are reused
 * by every call rather than rebuilt, which keeps compilation of the fixed SQL to at most once per
 * idle statement.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ExpertDaoImpl implements ExpertDao {
  // Owns transactions and cursors for every method here. The paged factories also pass it to each
  // LimitOffsetDataSource, which registers with this database's invalidation tracker for the
  // expert table.
  private final RoomDatabase database;

  // The one writer for whole rows, shared by replaceAll and insertExperts. Its bind method fixes
  // the order of all 48 placeholders, so a column added to or removed from the INSERT text must be
  // matched by a change to the bind positions.
  private final EntityInsertionAdapter<Expert> insertionAdapter;

  // Backs setFavorite. Placeholder 1 is the new isNotify value and placeholder 2 the ConsultId
  // that selects the rows.
  private final SharedSQLiteStatement updateIsNotifyQuery;

  // Backs updateStatus. It binds three values in order: Favorite, then the ConsultId and
  // CategoryId pair that narrows the update.
  private final SharedSQLiteStatement updateFavoriteQuery;

  // Backs updateProfile, which writes OnlineStatus, TransactionState and SortStatusCode together
  // for one ConsultId.
  private final SharedSQLiteStatement updateStatusSortQuery;

  // Backs updateRank. It differs from updateStatusSortQuery only in leaving TransactionState
  // untouched.
  private final SharedSQLiteStatement updateOnlineStatusQuery;

  // Backs deleteById. The WHERE clause names only ConsultId, so every row carrying that id is
  // removed whatever its CategoryId.
  private final SharedSQLiteStatement deleteByConsultIdQuery;

  // Backs clear, which empties the table in one statement.
  private final SharedSQLiteStatement deleteAllQuery;

  // Only wires up the statement holders here. Room calls each createQuery when a statement is
  // first acquired, so no SQL is compiled until a method runs, and a typo in one query surfaces
  // only when its method is first called.
  public ExpertDaoImpl(RoomDatabase __db) {
    this.database = __db;
    // Room's adapter acquires one compiled INSERT for each insert call, calls bind once per entity
    // and executes it, so all entities in a batch share the same statement text.
    this.insertionAdapter = new EntityInsertionAdapter<Expert>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing row on the primary key or a unique
        // constraint makes SQLite delete the old row and insert the new one, instead of failing.
        // The column list and the VALUES list both have 48 entries, and placeholder n receives the
        // value bound at index n in bind below.
        return "INSERT OR REPLACE INTO `expert`(`UserId`,`ConsultId`,`ConsultName`,`ConsultPic`,`ConsultGender`,`Experience`,`Description`,`CategoryId`,`ExpertiseId`,`ExpertiseDescription`,`IsCertificationExpertiseDescription`,`ExpertiseName`,`IsOnline`,`OnlineStatus`,`Favorite`,`FavoriteCount`,`ConsultPerTimePrice`,`expertIdentity`,`Currency`,`KeyWord`,`Language`,`IsCertification`,`License`,`CertificationTime`,`transactionState`,`ConsultationTimes`,`AvgConsultationOnlineTime`,`updateTime`,`createTime`,`cateBarTitleId`,`CategoryName`,`NativeCode`,`ExpectedOnlineTime`,`Message`,`familyPublicEccKey`,`familyPublicRsaKey`,`isNotify`,`SortStatusCode`,`ServiceLatitude`,`ServiceLongitude`,`ServiceAddress`,`Distance`,`OrganizationId`,`IsReceipt`,`ConsultDefaultMinute`,`webReservation`,`postCount`,`TopicIds`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one Expert into the 48 placeholders in the column order of the INSERT text. Each
      // nullable getter is tested first because the typed bind calls take primitives or non-null
      // values; a null turns into SQL NULL at that index, so a missing field is stored as NULL
      // rather than skipped.
      @Override
      public void bind(SupportSQLiteStatement stmt, Expert value) {
        // Index 1 maps to UserId, the first column of the INSERT list. The same null-or-value
        // pattern repeats for every object-typed getter down to index 48.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getConsultId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getConsultId());
        }
        if (value.getConsultName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getConsultName());
        }
        if (value.getConsultPic() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getConsultPic());
        }
        if (value.getConsultGender() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getConsultGender());
        }
        if (value.getExperience() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getExperience());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDescription());
        }
        if (value.getCategoryId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCategoryId());
        }
        // The ExpertiseId column does not hold a single id: it receives the JSON text that
        // JsonHelper builds from the whole expertise list, and every read path parses it back with
        // jsonToExpertiseList.
        final String _tmp;
        _tmp = JsonHelper.expertiseListToJson(value.getExpertiseList());
        // When the converter returns null, the column is stored as NULL, and the read side then
        // hands that NULL back to jsonToExpertiseList.
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        if (value.getExpertiseDescription() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getExpertiseDescription());
        }
        if (value.getCertificationExpertiseDescription() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCertificationExpertiseDescription());
        }
        if (value.getExpertiseName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getExpertiseName());
        }
        // IsOnline goes through booleanToInteger so that a nullable Boolean can be stored; a null
        // result is kept as NULL instead of being forced to 0, and the readers test isNull before
        // converting back.
        final Integer _tmp_1;
        _tmp_1 = JsonHelper.booleanToInteger(value.isOnline());
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_1);
        }
        if (value.getOnlineStatus() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getOnlineStatus());
        }
        // Favorite comes from a primitive boolean, so it is always 1 or 0 and never NULL. The
        // paged and list queries that filter on Favorite = 1 rely on this: an entity with
        // isFavorite() true is stored as 1 and passes that filter.
        final int _tmp_2;
        _tmp_2 = value.isFavorite() ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        // FavoriteCount is a nullable Integer. bindLong widens it to a 64-bit value, so every int
        // value round-trips unchanged through getInt on the read side.
        if (value.getFavoriteCount() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getFavoriteCount());
        }
        // The price is bound as a double. A negative price such as -1.0 is stored as is, and the
        // WHERE clause ConsultPerTimePrice >= 0 in the favorite and category paged queries then
        // leaves that row out, as it also does for NULL.
        if (value.getConsultPerTimePrice() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getConsultPerTimePrice());
        }
        if (value.getExpertIdentity() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getExpertIdentity());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCurrency());
        }
        // The keyword map is flattened to one JSON string in the KeyWord column. Its contents
        // cannot be searched with plain SQL equality, and all reads restore it whole with
        // jsonToStringListMap.
        final String _tmp_3;
        _tmp_3 = JsonHelper.toJsonStringListMap(value.getKeyWordMap());
        if (_tmp_3 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_3);
        }
        // The Language column holds the JSON form of the language list, built by languagesToJson
        // and read back by jsonToLanguages.
        final String _tmp_4;
        _tmp_4 = JsonHelper.languagesToJson(value.getLangList());
        if (_tmp_4 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_4);
        }
        // IsCertification follows the same nullable-boolean path as IsOnline: booleanToInteger on
        // write and integerToBoolean on read.
        final Integer _tmp_5;
        _tmp_5 = JsonHelper.booleanToInteger(value.isCertification());
        if (_tmp_5 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_5);
        }
        // The License column is filled from the whole license list through licensesToJson; the
        // readers name its cursor index LicenseId but parse it as a list.
        final String _tmp_6;
        _tmp_6 = JsonHelper.licensesToJson(value.getLicenseList());
        if (_tmp_6 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_6);
        }
        if (value.getCertificationTime() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getCertificationTime());
        }
        if (value.getTransactionState() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getTransactionState());
        }
        // ConsultationTimes and AvgConsultationOnlineTime are nullable Integers bound as longs.
        // The readers take them back with getInt only after an isNull check, so NULL stays null
        // instead of becoming 0.
        if (value.getConsultationTimes() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getConsultationTimes());
        }
        if (value.getAvgConsultationOnlineTime() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getAvgConsultationOnlineTime());
        }
        // updateTime and createTime are stored as the strings the entity carries. This adapter
        // does no date parsing or formatting, so their format is whatever the caller put in.
        if (value.getUpdateTime() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getUpdateTime());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getCreateTime());
        }
        // cateBarTitleId is a nullable Integer that findByIds and getAllExperts sort on in
        // descending order. Rows bound with NULL here end up after every numbered row in those
        // lists.
        if (value.getCateBarTitleId() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getCateBarTitleId());
        }
        if (value.getCategoryName() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getCategoryName());
        }
        if (value.getNativeCode() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getNativeCode());
        }
        if (value.getExpectedOnlineTime() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getExpectedOnlineTime());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getMessage());
        }
        // Both key strings are bound verbatim as text; this class neither encodes nor checks them,
        // and the readers copy them straight back with getString.
        if (value.getFamilyPublicEccKey() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getFamilyPublicEccKey());
        }
        if (value.getFamilyPublicRsaKey() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getFamilyPublicRsaKey());
        }
        // isNotify is stored through booleanToInteger. setFavorite later overwrites the same
        // column with a plain 1 or 0 for every row of a ConsultId.
        final Integer _tmp_7;
        _tmp_7 = JsonHelper.booleanToInteger(value.isNotify());
        if (_tmp_7 == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindLong(37, _tmp_7);
        }
        // SortStatusCode is the first sort key of all three paged queries, and updateRank and
        // updateProfile rewrite it in place. A NULL here sorts before every number in those
        // ascending orders.
        if (value.getSortStatusCode() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindLong(38, value.getSortStatusCode());
        }
        // Latitude, longitude and Distance are nullable Doubles bound as REAL values. None of the
        // queries in this class filter or sort on them.
        if (value.getServiceLatitude() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindDouble(39, value.getServiceLatitude());
        }
        if (value.getServiceLongitude() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindDouble(40, value.getServiceLongitude());
        }
        if (value.getServiceAddress() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getServiceAddress());
        }
        if (value.getDistance() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindDouble(42, value.getDistance());
        }
        if (value.getOrganizationId() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getOrganizationId());
        }
        // The receipt flag is read through getIsReceipt and converted like the other nullable
        // booleans. A null result is stored as NULL.
        final Integer _tmp_8;
        _tmp_8 = JsonHelper.booleanToInteger(value.getIsReceipt());
        if (_tmp_8 == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindLong(44, _tmp_8);
        }
        // ConsultDefaultMinute is a primitive int, so it is bound without a null test and is never
        // stored as NULL.
        stmt.bindLong(45, value.getConsultDefaultMinute());
        final int _tmp_9;
        // webReservation is a primitive boolean and is always stored as 1 or 0, mirrored on read
        // by the test getInt != 0.
        _tmp_9 = value.getWebReservation() ? 1 : 0;
        stmt.bindLong(46, _tmp_9);
        // postCount is a primitive int, bound directly as a long.
        stmt.bindLong(47, value.getPostCount());
        final String _tmp_10;
        // The TopicIds list is stored as one JSON string at the last placeholder, index 48. That
        // matches the 48th column in the INSERT text.
        _tmp_10 = JsonHelper.toJsonStringList(value.getTopicIds());
        if (_tmp_10 == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, _tmp_10);
        }
      }
    };
    // The placeholders are bound in text order: isNotify first, ConsultId second. Because
    // CategoryId is not in the WHERE clause, one call changes every row that shares the ConsultId.
    this.updateIsNotifyQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE expert SET isNotify = ? WHERE ConsultId = ?";
        return _query;
      }
    };
    // Unlike the isNotify update, this one also matches CategoryId. With consultId "c1" and
    // categoryId "k2", only the row holding both values changes, and rows for "c1" under other
    // categories keep their Favorite value.
    this.updateFavoriteQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE expert SET Favorite = ? WHERE ConsultId = ? AND CategoryId = ?";
        return _query;
      }
    };
    // The SQL names TransactionState while the table was created with transactionState. SQLite
    // identifiers are case-insensitive, so both refer to the same column; the same holds for
    // sortStatusCode in the paged ORDER BY clauses.
    this.updateStatusSortQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE expert SET OnlineStatus = ? , TransactionState = ? , SortStatusCode = ?  WHERE ConsultId = ? ";
        return _query;
      }
    };
    // Sets OnlineStatus and SortStatusCode only, leaving TransactionState as it was. Its three
    // placeholders are OnlineStatus, SortStatusCode and then ConsultId.
    this.updateOnlineStatusQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE expert SET OnlineStatus = ? , SortStatusCode = ?  WHERE ConsultId = ? ";
        return _query;
      }
    };
    // Removes every row with the bound ConsultId, across all CategoryId values. A NULL id compares
    // as unknown, so it deletes nothing.
    this.deleteByConsultIdQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM expert WHERE ConsultId = ? ";
        return _query;
      }
    };
    // Has no WHERE clause and no placeholders, so acquire needs no binding before
    // executeUpdateDelete.
    this.deleteAllQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM expert";
        return _query;
      }
    };
  }

  // Empties the table. Paged sources created by the factories watch this table, so after the
  // commit they are invalidated and the paging library reloads, finding no rows.
  @Override
  public void clear() {
    // Room's check that the call is not made from a coroutine context that inherited a suspending
    // transaction; it throws IllegalStateException in that case, before any statement is acquired.
    database.assertNotSuspendingTransaction();
    // acquire hands out Room's cached compiled statement when it is free and compiles a fresh one
    // when another thread holds it. The release in the finally block gives it back.
    final SupportSQLiteStatement _stmt = deleteAllQuery.acquire();
    // The statement runs inside one transaction, marked successful only when the update returns
    // normally, while endTransaction() and release(_stmt) sit in finally so they run on failure too. The same order
    // is used by every write in this class.
    database.beginTransaction();
    try {
      // The returned count of deleted rows is discarded, so callers cannot tell an already empty
      // table from a full one.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllQuery.release(_stmt);
    }
  }

  // Only inserts with OR REPLACE and issues no DELETE, so rows whose keys are absent from experts
  // stay in the table. The whole list is written in one transaction: if any element fails,
  // setTransactionSuccessful is never reached and endTransaction rolls back the rows already
  // written in this call.
  @Override
  public void replaceAll(List<Expert> experts) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The adapter acquires its INSERT once for the list, binds and executes it per element in
      // iteration order, then releases it. An empty list executes nothing and commits an empty
      // transaction.
      insertionAdapter.insert(experts);
      database.setTransactionSuccessful();
    } finally {
      // Commits when setTransactionSuccessful ran and otherwise rolls back. Because no statement
      // is held by this method itself, no release is needed here.
      database.endTransaction();
    }
  }

  // Writes the isNotify column, not Favorite, for every row whose ConsultId matches; the parameter
  // named isNotify supplies the value.
  @Override
  public void setFavorite(String consultId, boolean isNotify) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateIsNotifyQuery.acquire();
    int _argIndex = 1;
    final int _tmp;
    // The primitive boolean becomes 1 or 0, so this update never writes NULL into isNotify.
    _tmp = isNotify ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // A null consultId is bound as NULL. Because NULL = NULL is not true in SQL, the update then
    // matches no rows and changes nothing.
    if (consultId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, consultId);
    }
    database.beginTransaction();
    try {
      // The number of changed rows is not returned, so a ConsultId with no rows looks the same to
      // the caller as a successful update.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Runs after endTransaction, so the statement goes back to the holder even when the update
      // threw.
      updateIsNotifyQuery.release(_stmt);
    }
  }

  // Returns a factory, not rows. No query runs until the paging library calls create() and loads a
  // page, which then happens on the paging library's own thread.
  @Override
  public androidx.paging.DataSource.Factory<Integer, Expert> getPagedExperts() {
    // Keeps rows with Favorite = 1 whose ConsultId is not the literal 'favoriteBarConsultId' and
    // whose OnlineStatus is not 'Blocked'. A NULL ConsultId or OnlineStatus makes its != test
    // unknown, so those rows are dropped as well. Rows come in ascending sortStatusCode with NULL
    // first: codes 3, NULL, 1 page out as NULL, 1, 3. Since every kept row has Favorite = 1, the
    // second key does not change the order among equal codes.
    final String _sql = "SELECT * FROM expert WHERE Favorite = 1 AND ConsultId != 'favoriteBarConsultId' AND OnlineStatus != 'Blocked' ORDER BY sortStatusCode ASC ,Favorite DESC ";
    // Zero arguments, matching the absence of placeholders in _sql. This one statement is captured
    // by the factory and shared by every LimitOffsetDataSource it creates.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Each call to create() on the returned factory builds a fresh LimitOffsetDataSource over the same SQL and statement,
    // so every page source sees the same filter and order.
    return new androidx.paging.DataSource.Factory<Integer, Expert>() {
      @Override
      public LimitOffsetDataSource<Expert> create() {
        // The third argument false tells Room not to wrap the count query and the page query in
        // one transaction, and "expert" is the table whose changes invalidate this source. Room
        // pages by wrapping the SQL in an outer LIMIT and OFFSET query and counts rows with
        // COUNT(*) over the same SQL.
        return new LimitOffsetDataSource<Expert>(database, _statement, false, "expert") {
          @Override
          protected List<Expert> convertRows(Cursor cursor) {
            // Column indexes are looked up by name on each page rather than assumed.
            // getColumnIndexOrThrow throws IllegalArgumentException if a named column is missing,
            // so a renamed column fails at the first page load instead of reading the wrong data.
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "UserId");
            final int _cursorIndexOfConsultId = CursorUtil.getColumnIndexOrThrow(cursor, "ConsultId");
            final int _cursorIndexOfConsultName = CursorUtil.getColumnIndexOrThrow(cursor, "ConsultName");
            final int _cursorIndexOfConsultPic = CursorUtil.getColumnIndexOrThrow(cursor, "ConsultPic");
            final int _cursorIndexOfConsultGender = CursorUtil.getColumnIndexOrThrow(cursor, "ConsultGender");
            final int _cursorIndexOfExperience = CursorUtil.getColumnIndexOrThrow(cursor, "Experience");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "Description");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(cursor, "CategoryId");
            // The JSON expertise list lives in the column named ExpertiseId, and its index is kept
            // under the name ExpertiseList to match the Expert field it fills.
            final int _cursorIndexOfExpertiseList = CursorUtil.getColumnIndexOrThrow(cursor, "ExpertiseId");
            final int _cursorIndexOfExpertiseDescription = CursorUtil.getColumnIndexOrThrow(cursor, "ExpertiseDescription");
            // The column IsCertificationExpertiseDescription feeds
            // setCertificationExpertiseDescription; the Is prefix exists only in the column name.
            final int _cursorIndexOfCertificationExpertiseDescription = CursorUtil.getColumnIndexOrThrow(cursor, "IsCertificationExpertiseDescription");
            final int _cursorIndexOfExpertiseName = CursorUtil.getColumnIndexOrThrow(cursor, "ExpertiseName");
            final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(cursor, "IsOnline");
            final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(cursor, "OnlineStatus");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "Favorite");
            final int _cursorIndexOfFavoriteCount = CursorUtil.getColumnIndexOrThrow(cursor, "FavoriteCount");
            final int _cursorIndexOfConsultPerTimePrice = CursorUtil.getColumnIndexOrThrow(cursor, "ConsultPerTimePrice");
            final int _cursorIndexOfExpertIdentity = CursorUtil.getColumnIndexOrThrow(cursor, "expertIdentity");
            final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(cursor, "Currency");
            final int _cursorIndexOfKeyWord = CursorUtil.getColumnIndexOrThrow(cursor, "KeyWord");
            final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(cursor, "Language");
            final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(cursor, "IsCertification");
            final int _cursorIndexOfLicenseId = CursorUtil.getColumnIndexOrThrow(cursor, "License");
            final int _cursorIndexOfCertificationTime = CursorUtil.getColumnIndexOrThrow(cursor, "CertificationTime");
            final int _cursorIndexOfTransactionState = CursorUtil.getColumnIndexOrThrow(cursor, "transactionState");
            final int _cursorIndexOfConsultationTimes = CursorUtil.getColumnIndexOrThrow(cursor, "ConsultationTimes");
            final int _cursorIndexOfAvgConsultationOnlineTime = CursorUtil.getColumnIndexOrThrow(cursor, "AvgConsultationOnlineTime");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            final int _cursorIndexOfCateBarTitleId = CursorUtil.getColumnIndexOrThrow(cursor, "cateBarTitleId");
            final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(cursor, "CategoryName");
            final int _cursorIndexOfNativeCode = CursorUtil.getColumnIndexOrThrow(cursor, "NativeCode");
            final int _cursorIndexOfExpectedOnlineTime = CursorUtil.getColumnIndexOrThrow(cursor, "ExpectedOnlineTime");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(cursor, "Message");
            final int _cursorIndexOfFamilyPublicEccKey = CursorUtil.getColumnIndexOrThrow(cursor, "familyPublicEccKey");
            final int _cursorIndexOfFamilyPublicRsaKey = CursorUtil.getColumnIndexOrThrow(cursor, "familyPublicRsaKey");
            final int _cursorIndexOfIsNotify = CursorUtil.getColumnIndexOrThrow(cursor, "isNotify");
            final int _cursorIndexOfSortStatusCode = CursorUtil.getColumnIndexOrThrow(cursor, "SortStatusCode");
            final int _cursorIndexOfServiceLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "ServiceLatitude");
            final int _cursorIndexOfServiceLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "ServiceLongitude");
            final int _cursorIndexOfServiceAddress = CursorUtil.getColumnIndexOrThrow(cursor, "ServiceAddress");
            final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(cursor, "Distance");
            final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(cursor, "OrganizationId");
            final int _cursorIndexOfIsReceipt = CursorUtil.getColumnIndexOrThrow(cursor, "IsReceipt");
            final int _cursorIndexOfConsultDefaultMinute = CursorUtil.getColumnIndexOrThrow(cursor, "ConsultDefaultMinute");
            final int _cursorIndexOfWebReservation = CursorUtil.getColumnIndexOrThrow(cursor, "webReservation");
            final int _cursorIndexOfPostCount = CursorUtil.getColumnIndexOrThrow(cursor, "postCount");
            final int _cursorIndexOfTopicIds = CursorUtil.getColumnIndexOrThrow(cursor, "TopicIds");
            // ArrayList capacity is the cursor's row count, which for a page is at most the page
            // size asked for, so the list is not regrown while rows are added.
            final List<Expert> _result = new ArrayList<Expert>(cursor.getCount());
            // moveToNext starts from before the first row, so the first call lands on row 0; an
            // empty page skips the loop and returns an empty list.
            while(cursor.moveToNext()) {
              final Expert _item;
              _item = new Expert();
              final String _tmpUserId;
              // getString returns null for a NULL column, so text fields need no isNull test: a
              // NULL UserId becomes a null userId on the entity.
              _tmpUserId = cursor.getString(_cursorIndexOfUserId);
              _item.setUserId(_tmpUserId);
              final String _tmpConsultId;
              _tmpConsultId = cursor.getString(_cursorIndexOfConsultId);
              _item.setConsultId(_tmpConsultId);
              final String _tmpConsultName;
              _tmpConsultName = cursor.getString(_cursorIndexOfConsultName);
              _item.setConsultName(_tmpConsultName);
              final String _tmpConsultPic;
              _tmpConsultPic = cursor.getString(_cursorIndexOfConsultPic);
              _item.setConsultPic(_tmpConsultPic);
              final String _tmpConsultGender;
              _tmpConsultGender = cursor.getString(_cursorIndexOfConsultGender);
              _item.setConsultGender(_tmpConsultGender);
              final String _tmpExperience;
              _tmpExperience = cursor.getString(_cursorIndexOfExperience);
              _item.setExperience(_tmpExperience);
              final String _tmpDescription;
              _tmpDescription = cursor.getString(_cursorIndexOfDescription);
              _item.setDescription(_tmpDescription);
              final String _tmpCategoryId;
              _tmpCategoryId = cursor.getString(_cursorIndexOfCategoryId);
              _item.setCategoryId(_tmpCategoryId);
              final String _tmp;
              // The raw JSON string, possibly null, is handed to jsonToExpertiseList; what a null
              // or malformed string turns into is decided by JsonHelper, not here.
              _tmp = cursor.getString(_cursorIndexOfExpertiseList);
              _item.setExpertiseList(JsonHelper.jsonToExpertiseList(_tmp));
              final String _tmpExpertiseDescription;
              _tmpExpertiseDescription = cursor.getString(_cursorIndexOfExpertiseDescription);
              _item.setExpertiseDescription(_tmpExpertiseDescription);
              final String _tmpCertificationExpertiseDescription;
              _tmpCertificationExpertiseDescription = cursor.getString(_cursorIndexOfCertificationExpertiseDescription);
              _item.setCertificationExpertiseDescription(_tmpCertificationExpertiseDescription);
              final String _tmpExpertiseName;
              _tmpExpertiseName = cursor.getString(_cursorIndexOfExpertiseName);
              _item.setExpertiseName(_tmpExpertiseName);
              final Boolean _tmpOnline;
              final Integer _tmp_1;
              // IsOnline is tested with isNull first so that a stored NULL reaches
              // integerToBoolean as null instead of as 0; a stored 1 arrives as Integer 1.
              if (cursor.isNull(_cursorIndexOfOnline)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getInt(_cursorIndexOfOnline);
              }
              _tmpOnline = JsonHelper.integerToBoolean(_tmp_1);
              _item.setOnline(_tmpOnline);
              final String _tmpOnlineStatus;
              _tmpOnlineStatus = cursor.getString(_cursorIndexOfOnlineStatus);
              _item.setOnlineStatus(_tmpOnlineStatus);
              final boolean _tmpFavorite;
              final int _tmp_2;
              // Favorite is read without an isNull check and turned into a boolean by != 0, so a
              // stored 1 becomes true and a stored 0 becomes false.
              _tmp_2 = cursor.getInt(_cursorIndexOfFavorite);
              _tmpFavorite = _tmp_2 != 0;
              _item.setFavorite(_tmpFavorite);
              final Integer _tmpFavoriteCount;
              // Nullable Integer columns keep NULL as null. Reading them with a bare getInt would
              // lose the difference between NULL and 0.
              if (cursor.isNull(_cursorIndexOfFavoriteCount)) {
                _tmpFavoriteCount = null;
              } else {
                _tmpFavoriteCount = cursor.getInt(_cursorIndexOfFavoriteCount);
              }
              _item.setFavoriteCount(_tmpFavoriteCount);
              final Double _tmpConsultPerTimePrice;
              if (cursor.isNull(_cursorIndexOfConsultPerTimePrice)) {
                _tmpConsultPerTimePrice = null;
              } else {
                _tmpConsultPerTimePrice = cursor.getDouble(_cursorIndexOfConsultPerTimePrice);
              }
              _item.setConsultPerTimePrice(_tmpConsultPerTimePrice);
              final String _tmpExpertIdentity;
              _tmpExpertIdentity = cursor.getString(_cursorIndexOfExpertIdentity);
              _item.setExpertIdentity(_tmpExpertIdentity);
              final String _tmpCurrency;
              _tmpCurrency = cursor.getString(_cursorIndexOfCurrency);
              _item.setCurrency(_tmpCurrency);
              final String _tmp_3;
              // KeyWord holds the JSON that toJsonStringListMap wrote at insert time;
              // jsonToStringListMap turns it back into the entity's map.
              _tmp_3 = cursor.getString(_cursorIndexOfKeyWord);
              _item.setKeyWordMap(JsonHelper.jsonToStringListMap(_tmp_3));
              final String _tmp_4;
              // The Language column's text is parsed back into the language list by
              // jsonToLanguages, mirroring languagesToJson in the adapter.
              _tmp_4 = cursor.getString(_cursorIndexOfLang);
              _item.setLangList(JsonHelper.jsonToLanguages(_tmp_4));
              final Boolean _tmpCertification;
              final Integer _tmp_5;
              if (cursor.isNull(_cursorIndexOfCertification)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = cursor.getInt(_cursorIndexOfCertification);
              }
              _tmpCertification = JsonHelper.integerToBoolean(_tmp_5);
              _item.setCertification(_tmpCertification);
              final String _tmp_6;
              // The License column, looked up as LicenseId, is parsed into the license list by
              // jsonToLicenses.
              _tmp_6 = cursor.getString(_cursorIndexOfLicenseId);
              _item.setLicenseList(JsonHelper.jsonToLicenses(_tmp_6));
              final String _tmpCertificationTime;
              _tmpCertificationTime = cursor.getString(_cursorIndexOfCertificationTime);
              _item.setCertificationTime(_tmpCertificationTime);
              final String _tmpTransactionState;
              _tmpTransactionState = cursor.getString(_cursorIndexOfTransactionState);
              _item.setTransactionState(_tmpTransactionState);
              final Integer _tmpConsultationTimes;
              if (cursor.isNull(_cursorIndexOfConsultationTimes)) {
                _tmpConsultationTimes = null;
              } else {
                _tmpConsultationTimes = cursor.getInt(_cursorIndexOfConsultationTimes);
              }
              _item.setConsultationTimes(_tmpConsultationTimes);
              final Integer _tmpAvgConsultationOnlineTime;
              if (cursor.isNull(_cursorIndexOfAvgConsultationOnlineTime)) {
                _tmpAvgConsultationOnlineTime = null;
              } else {
                _tmpAvgConsultationOnlineTime = cursor.getInt(_cursorIndexOfAvgConsultationOnlineTime);
              }
              _item.setAvgConsultationOnlineTime(_tmpAvgConsultationOnlineTime);
              final String _tmpUpdateTime;
              _tmpUpdateTime = cursor.getString(_cursorIndexOfUpdateTime);
              _item.setUpdateTime(_tmpUpdateTime);
              final String _tmpCreateTime;
              _tmpCreateTime = cursor.getString(_cursorIndexOfCreateTime);
              _item.setCreateTime(_tmpCreateTime);
              final Integer _tmpCateBarTitleId;
              if (cursor.isNull(_cursorIndexOfCateBarTitleId)) {
                _tmpCateBarTitleId = null;
              } else {
                _tmpCateBarTitleId = cursor.getInt(_cursorIndexOfCateBarTitleId);
              }
              _item.setCateBarTitleId(_tmpCateBarTitleId);
              final String _tmpCategoryName;
              _tmpCategoryName = cursor.getString(_cursorIndexOfCategoryName);
              _item.setCategoryName(_tmpCategoryName);
              final String _tmpNativeCode;
              _tmpNativeCode = cursor.getString(_cursorIndexOfNativeCode);
              _item.setNativeCode(_tmpNativeCode);
              final String _tmpExpectedOnlineTime;
              _tmpExpectedOnlineTime = cursor.getString(_cursorIndexOfExpectedOnlineTime);
              _item.setExpectedOnlineTime(_tmpExpectedOnlineTime);
              final String _tmpMessage;
              _tmpMessage = cursor.getString(_cursorIndexOfMessage);
              _item.setMessage(_tmpMessage);
              final String _tmpFamilyPublicEccKey;
              _tmpFamilyPublicEccKey = cursor.getString(_cursorIndexOfFamilyPublicEccKey);
              _item.setFamilyPublicEccKey(_tmpFamilyPublicEccKey);
              final String _tmpFamilyPublicRsaKey;
              _tmpFamilyPublicRsaKey = cursor.getString(_cursorIndexOfFamilyPublicRsaKey);
              _item.setFamilyPublicRsaKey(_tmpFamilyPublicRsaKey);
              final Boolean _tmpIsNotify;
              final Integer _tmp_7;
              // isNotify follows the nullable path, so a row never touched by setFavorite and
              // inserted with a null flag keeps a null value here; after setFavorite it reads back
              // as true or false.
              if (cursor.isNull(_cursorIndexOfIsNotify)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = cursor.getInt(_cursorIndexOfIsNotify);
              }
              _tmpIsNotify = JsonHelper.integerToBoolean(_tmp_7);
              _item.setNotify(_tmpIsNotify);
              final Integer _tmpSortStatusCode;
              // SortStatusCode stays null when NULL, and such rows come first in this query's
              // ascending order.
              if (cursor.isNull(_cursorIndexOfSortStatusCode)) {
                _tmpSortStatusCode = null;
              } else {
                _tmpSortStatusCode = cursor.getInt(_cursorIndexOfSortStatusCode);
              }
              _item.setSortStatusCode(_tmpSortStatusCode);
              final Double _tmpServiceLatitude;
              if (cursor.isNull(_cursorIndexOfServiceLatitude)) {
                _tmpServiceLatitude = null;
              } else {
                _tmpServiceLatitude = cursor.getDouble(_cursorIndexOfServiceLatitude);
              }
              _item.setServiceLatitude(_tmpServiceLatitude);
              final Double _tmpServiceLongitude;
              if (cursor.isNull(_cursorIndexOfServiceLongitude)) {
                _tmpServiceLongitude = null;
              } else {
                _tmpServiceLongitude = cursor.getDouble(_cursorIndexOfServiceLongitude);
              }
              _item.setServiceLongitude(_tmpServiceLongitude);
              final String _tmpServiceAddress;
              _tmpServiceAddress = cursor.getString(_cursorIndexOfServiceAddress);
              _item.setServiceAddress(_tmpServiceAddress);
              final Double _tmpDistance;
              if (cursor.isNull(_cursorIndexOfDistance)) {
                _tmpDistance = null;
              } else {
                _tmpDistance = cursor.getDouble(_cursorIndexOfDistance);
              }
              _item.setDistance(_tmpDistance);
              final String _tmpOrganizationId;
              _tmpOrganizationId = cursor.getString(_cursorIndexOfOrganizationId);
              _item.setOrganizationId(_tmpOrganizationId);
              final Boolean _tmpIsReceipt;
              final Integer _tmp_8;
              if (cursor.isNull(_cursorIndexOfIsReceipt)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = cursor.getInt(_cursorIndexOfIsReceipt);
              }
              _tmpIsReceipt = JsonHelper.integerToBoolean(_tmp_8);
              _item.setIsReceipt(_tmpIsReceipt);
              // ConsultDefaultMinute and postCount are read as primitive ints with no isNull
              // check, matching the adapter, which always binds them as plain numbers.
              final int _tmpConsultDefaultMinute;
              _tmpConsultDefaultMinute = cursor.getInt(_cursorIndexOfConsultDefaultMinute);
              _item.setConsultDefaultMinute(_tmpConsultDefaultMinute);
              final boolean _tmpWebReservation;
              final int _tmp_9;
              // webReservation uses the same != 0 test as Favorite, so any non-zero stored value
              // reads as true.
              _tmp_9 = cursor.getInt(_cursorIndexOfWebReservation);
              _tmpWebReservation = _tmp_9 != 0;
              _item.setWebReservation(_tmpWebReservation);
              final int _tmpPostCount;
              _tmpPostCount = cursor.getInt(_cursorIndexOfPostCount);
              _item.setPostCount(_tmpPostCount);
              final String _tmp_10;
              // TopicIds is the last column copied; jsonToStringList restores the list written by
              // toJsonStringList.
              _tmp_10 = cursor.getString(_cursorIndexOfTopicIds);
              _item.setTopicIds(JsonHelper.jsonToStringList(_tmp_10));
              _result.add(_item);
            }
            // The list is handed to the paging library, which keeps it; the cursor itself is owned
            // and closed by LimitOffsetDataSource, not by this method.
            return _result;
          }
        };
      }
    };
  }

  // Writes the Favorite column for the one ConsultId and CategoryId pair. A favorite flag of true
  // makes that row eligible for the Favorite = 1 filters in getPagedExperts, findByIds and
  // getAllExperts.
  @Override
  public void updateStatus(String consultId, String categoryId, Boolean favorite) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateFavoriteQuery.acquire();
    int _argIndex = 1;
    final Integer _tmp;
    // favorite is a nullable Boolean. Whatever booleanToInteger returns for it is bound, and a
    // null result writes SQL NULL into Favorite; such a row then fails every Favorite = 1 test.
    _tmp = JsonHelper.booleanToInteger(favorite);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    // Either key bound as NULL makes the WHERE clause unknown for every row, so the update changes
    // nothing.
    if (consultId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, consultId);
    }
    _argIndex = 3;
    if (categoryId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, categoryId);
    }
    database.beginTransaction();
    try {
      // The changed-row count is ignored, so a pair with no matching row raises no error.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateFavoriteQuery.release(_stmt);
    }
  }

  // Writes OnlineStatus and SortStatusCode for every row with the ConsultId, leaving
  // TransactionState alone. Setting onlineStatus to 'Blocked' hides those rows from every read
  // except findById.
  @Override
  public void updateRank(String consultId, String onlineStatus, Integer sortStatusCode) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateOnlineStatusQuery.acquire();
    int _argIndex = 1;
    // A null onlineStatus is written as NULL. Because NULL != 'Blocked' is unknown, those rows
    // also vanish from the filtered reads.
    if (onlineStatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, onlineStatus);
    }
    _argIndex = 2;
    // A null sortStatusCode is written as NULL, which moves the rows to the front of the ascending
    // paged orders.
    if (sortStatusCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, sortStatusCode);
    }
    _argIndex = 3;
    if (consultId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, consultId);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // The statement is returned only after endTransaction, on both the success and the failure
      // path.
      updateOnlineStatusQuery.release(_stmt);
    }
  }

  // Returns at most one row for the ConsultId, with no OnlineStatus filter, so unlike
  // findByAccount it also returns rows marked 'Blocked'. It yields null when nothing matches.
  @Override
  public Expert findById(String consultId) {
    // When several rows share the ConsultId, ORDER BY CategoryId with limit 1 picks the smallest
    // CategoryId under SQLite ordering, and a NULL CategoryId sorts first: rows with "k2", NULL
    // and "k1" return the NULL row.
    final String _sql = "SELECT * FROM expert WHERE ConsultId = ? ORDER BY CategoryId limit 1";
    // Room pools queries by argument count. The count of 1 sizes the binding slots, and the query
    // must be released when done, as the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding a null consultId makes the equality unknown, so the query finds no row and the
    // method returns null.
    if (consultId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, consultId);
    }
    // The guard runs after binding but before any database access, so a misuse throws without
    // opening a cursor.
    database.assertNotSuspendingTransaction();
    // The last argument false asks DBUtil for the database's cursor as is, without copying it, so
    // the cursor must be read and closed within this method.
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false);
    try {
      // Column lookups happen once per call, before the cursor moves; they throw if the table
      // lacks any expected column.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "UserId");
      final int _cursorIndexOfConsultId = CursorUtil.getColumnIndexOrThrow(_cursor, "ConsultId");
      final int _cursorIndexOfConsultName = CursorUtil.getColumnIndexOrThrow(_cursor, "ConsultName");
      final int _cursorIndexOfConsultPic = CursorUtil.getColumnIndexOrThrow(_cursor, "ConsultPic");
      final int _cursorIndexOfConsultGender = CursorUtil.getColumnIndexOrThrow(_cursor, "ConsultGender");
      final int _cursorIndexOfExperience = CursorUtil.getColumnIndexOrThrow(_cursor, "Experience");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "Description");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "CategoryId");
      final int _cursorIndexOfExpertiseList = CursorUtil.getColumnIndexOrThrow(_cursor, "ExpertiseId");
      final int _cursorIndexOfExpertiseDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "ExpertiseDescription");
      final int _cursorIndexOfCertificationExpertiseDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "IsCertificationExpertiseDescription");
      final int _cursorIndexOfExpertiseName = CursorUtil.getColumnIndexOrThrow(_cursor, "ExpertiseName");
      final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "IsOnline");
      final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "OnlineStatus");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "Favorite");
      final int _cursorIndexOfFavoriteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "FavoriteCount");
      final int _cursorIndexOfConsultPerTimePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "ConsultPerTimePrice");
      final int _cursorIndexOfExpertIdentity = CursorUtil.getColumnIndexOrThrow(_cursor, "expertIdentity");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "Currency");
      final int _cursorIndexOfKeyWord = CursorUtil.getColumnIndexOrThrow(_cursor, "KeyWord");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "Language");
      final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(_cursor, "IsCertification");
      final int _cursorIndexOfLicenseId = CursorUtil.getColumnIndexOrThrow(_cursor, "License");
      final int _cursorIndexOfCertificationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "CertificationTime");
      final int _cursorIndexOfTransactionState = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionState");
      final int _cursorIndexOfConsultationTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "ConsultationTimes");
      final int _cursorIndexOfAvgConsultationOnlineTime = CursorUtil.getColumnIndexOrThrow(_cursor, "AvgConsultationOnlineTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfCateBarTitleId = CursorUtil.getColumnIndexOrThrow(_cursor, "cateBarTitleId");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "CategoryName");
      final int _cursorIndexOfNativeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "NativeCode");
      final int _cursorIndexOfExpectedOnlineTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ExpectedOnlineTime");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "Message");
      final int _cursorIndexOfFamilyPublicEccKey = CursorUtil.getColumnIndexOrThrow(_cursor, "familyPublicEccKey");
      final int _cursorIndexOfFamilyPublicRsaKey = CursorUtil.getColumnIndexOrThrow(_cursor, "familyPublicRsaKey");
      final int _cursorIndexOfIsNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotify");
      final int _cursorIndexOfSortStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "SortStatusCode");
      final int _cursorIndexOfServiceLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "ServiceLatitude");
      final int _cursorIndexOfServiceLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "ServiceLongitude");
      final int _cursorIndexOfServiceAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ServiceAddress");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "Distance");
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "OrganizationId");
      final int _cursorIndexOfIsReceipt = CursorUtil.getColumnIndexOrThrow(_cursor, "IsReceipt");
      final int _cursorIndexOfConsultDefaultMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "ConsultDefaultMinute");
      final int _cursorIndexOfWebReservation = CursorUtil.getColumnIndexOrThrow(_cursor, "webReservation");
      final int _cursorIndexOfPostCount = CursorUtil.getColumnIndexOrThrow(_cursor, "postCount");
      final int _cursorIndexOfTopicIds = CursorUtil.getColumnIndexOrThrow(_cursor, "TopicIds");
      final Expert _result;
      // moveToFirst returns false on an empty result, which is the only case that leads to null.
      // At most one row is read because of limit 1.
      if (_cursor.moveToFirst()) {
        _result = new Expert();
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpConsultId;
        _tmpConsultId = _cursor.getString(_cursorIndexOfConsultId);
        _result.setConsultId(_tmpConsultId);
        final String _tmpConsultName;
        _tmpConsultName = _cursor.getString(_cursorIndexOfConsultName);
        _result.setConsultName(_tmpConsultName);
        final String _tmpConsultPic;
        _tmpConsultPic = _cursor.getString(_cursorIndexOfConsultPic);
        _result.setConsultPic(_tmpConsultPic);
        final String _tmpConsultGender;
        _tmpConsultGender = _cursor.getString(_cursorIndexOfConsultGender);
        _result.setConsultGender(_tmpConsultGender);
        final String _tmpExperience;
        _tmpExperience = _cursor.getString(_cursorIndexOfExperience);
        _result.setExperience(_tmpExperience);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final String _tmpCategoryId;
        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        _result.setCategoryId(_tmpCategoryId);
        // Every JSON-backed field in this single-row path is parsed the same way as in the paged
        // mapping, so a change to a converter affects all read paths together.
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfExpertiseList);
        _result.setExpertiseList(JsonHelper.jsonToExpertiseList(_tmp));
        final String _tmpExpertiseDescription;
        _tmpExpertiseDescription = _cursor.getString(_cursorIndexOfExpertiseDescription);
        _result.setExpertiseDescription(_tmpExpertiseDescription);
        final String _tmpCertificationExpertiseDescription;
        _tmpCertificationExpertiseDescription = _cursor.getString(_cursorIndexOfCertificationExpertiseDescription);
        _result.setCertificationExpertiseDescription(_tmpCertificationExpertiseDescription);
        final String _tmpExpertiseName;
        _tmpExpertiseName = _cursor.getString(_cursorIndexOfExpertiseName);
        _result.setExpertiseName(_tmpExpertiseName);
        final Boolean _tmpOnline;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfOnline)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfOnline);
        }
        _tmpOnline = JsonHelper.integerToBoolean(_tmp_1);
        _result.setOnline(_tmpOnline);
        final String _tmpOnlineStatus;
        _tmpOnlineStatus = _cursor.getString(_cursorIndexOfOnlineStatus);
        _result.setOnlineStatus(_tmpOnlineStatus);
        // A stored 0 gives false here even though the row was found, since this query does not
        // filter on Favorite.
        final boolean _tmpFavorite;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp_2 != 0;
        _result.setFavorite(_tmpFavorite);
        final Integer _tmpFavoriteCount;
        if (_cursor.isNull(_cursorIndexOfFavoriteCount)) {
          _tmpFavoriteCount = null;
        } else {
          _tmpFavoriteCount = _cursor.getInt(_cursorIndexOfFavoriteCount);
        }
        _result.setFavoriteCount(_tmpFavoriteCount);
        final Double _tmpConsultPerTimePrice;
        if (_cursor.isNull(_cursorIndexOfConsultPerTimePrice)) {
          _tmpConsultPerTimePrice = null;
        } else {
          _tmpConsultPerTimePrice = _cursor.getDouble(_cursorIndexOfConsultPerTimePrice);
        }
        _result.setConsultPerTimePrice(_tmpConsultPerTimePrice);
        final String _tmpExpertIdentity;
        _tmpExpertIdentity = _cursor.getString(_cursorIndexOfExpertIdentity);
        _result.setExpertIdentity(_tmpExpertIdentity);
        final String _tmpCurrency;
        _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        _result.setCurrency(_tmpCurrency);
        // The KeyWord text is parsed only for the row returned, so the cost of the JSON conversion
        // does not grow with how many rows share the ConsultId.
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfKeyWord);
        _result.setKeyWordMap(JsonHelper.jsonToStringListMap(_tmp_3));
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfLang);
        _result.setLangList(JsonHelper.jsonToLanguages(_tmp_4));
        final Boolean _tmpCertification;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfCertification)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfCertification);
        }
        _tmpCertification = JsonHelper.integerToBoolean(_tmp_5);
        _result.setCertification(_tmpCertification);
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfLicenseId);
        _result.setLicenseList(JsonHelper.jsonToLicenses(_tmp_6));
        final String _tmpCertificationTime;
        _tmpCertificationTime = _cursor.getString(_cursorIndexOfCertificationTime);
        _result.setCertificationTime(_tmpCertificationTime);
        final String _tmpTransactionState;
        _tmpTransactionState = _cursor.getString(_cursorIndexOfTransactionState);
        _result.setTransactionState(_tmpTransactionState);
        final Integer _tmpConsultationTimes;
        if (_cursor.isNull(_cursorIndexOfConsultationTimes)) {
          _tmpConsultationTimes = null;
        } else {
          _tmpConsultationTimes = _cursor.getInt(_cursorIndexOfConsultationTimes);
        }
        _result.setConsultationTimes(_tmpConsultationTimes);
        final Integer _tmpAvgConsultationOnlineTime;
        if (_cursor.isNull(_cursorIndexOfAvgConsultationOnlineTime)) {
          _tmpAvgConsultationOnlineTime = null;
        } else {
          _tmpAvgConsultationOnlineTime = _cursor.getInt(_cursorIndexOfAvgConsultationOnlineTime);
        }
        _result.setAvgConsultationOnlineTime(_tmpAvgConsultationOnlineTime);
        final String _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        _result.setUpdateTime(_tmpUpdateTime);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime);
        final Integer _tmpCateBarTitleId;
        if (_cursor.isNull(_cursorIndexOfCateBarTitleId)) {
          _tmpCateBarTitleId = null;
        } else {
          _tmpCateBarTitleId = _cursor.getInt(_cursorIndexOfCateBarTitleId);
        }
        _result.setCateBarTitleId(_tmpCateBarTitleId);
        final String _tmpCategoryName;
        _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        _result.setCategoryName(_tmpCategoryName);
        final String _tmpNativeCode;
        _tmpNativeCode = _cursor.getString(_cursorIndexOfNativeCode);
        _result.setNativeCode(_tmpNativeCode);
        final String _tmpExpectedOnlineTime;
        _tmpExpectedOnlineTime = _cursor.getString(_cursorIndexOfExpectedOnlineTime);
        _result.setExpectedOnlineTime(_tmpExpectedOnlineTime);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _result.setMessage(_tmpMessage);
        final String _tmpFamilyPublicEccKey;
        _tmpFamilyPublicEccKey = _cursor.getString(_cursorIndexOfFamilyPublicEccKey);
        _result.setFamilyPublicEccKey(_tmpFamilyPublicEccKey);
        final String _tmpFamilyPublicRsaKey;
        _tmpFamilyPublicRsaKey = _cursor.getString(_cursorIndexOfFamilyPublicRsaKey);
        _result.setFamilyPublicRsaKey(_tmpFamilyPublicRsaKey);
        final Boolean _tmpIsNotify;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfIsNotify)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsNotify);
        }
        _tmpIsNotify = JsonHelper.integerToBoolean(_tmp_7);
        _result.setNotify(_tmpIsNotify);
        final Integer _tmpSortStatusCode;
        if (_cursor.isNull(_cursorIndexOfSortStatusCode)) {
          _tmpSortStatusCode = null;
        } else {
          _tmpSortStatusCode = _cursor.getInt(_cursorIndexOfSortStatusCode);
        }
        _result.setSortStatusCode(_tmpSortStatusCode);
        final Double _tmpServiceLatitude;
        if (_cursor.isNull(_cursorIndexOfServiceLatitude)) {
          _tmpServiceLatitude = null;
        } else {
          _tmpServiceLatitude = _cursor.getDouble(_cursorIndexOfServiceLatitude);
        }
        _result.setServiceLatitude(_tmpServiceLatitude);
        final Double _tmpServiceLongitude;
        if (_cursor.isNull(_cursorIndexOfServiceLongitude)) {
          _tmpServiceLongitude = null;
        } else {
          _tmpServiceLongitude = _cursor.getDouble(_cursorIndexOfServiceLongitude);
        }
        _result.setServiceLongitude(_tmpServiceLongitude);
        final String _tmpServiceAddress;
        _tmpServiceAddress = _cursor.getString(_cursorIndexOfServiceAddress);
        _result.setServiceAddress(_tmpServiceAddress);
        final Double _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        }
        _result.setDistance(_tmpDistance);
        final String _tmpOrganizationId;
        _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
        _result.setOrganizationId(_tmpOrganizationId);
        final Boolean _tmpIsReceipt;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfIsReceipt)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsReceipt);
        }
        _tmpIsReceipt = JsonHelper.integerToBoolean(_tmp_8);
        _result.setIsReceipt(_tmpIsReceipt);
        // These three primitive fields never receive null on the entity, whatever the row holds.
        final int _tmpConsultDefaultMinute;
        _tmpConsultDefaultMinute = _cursor.getInt(_cursorIndexOfConsultDefaultMinute);
        _result.setConsultDefaultMinute(_tmpConsultDefaultMinute);
        final boolean _tmpWebReservation;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfWebReservation);
        _tmpWebReservation = _tmp_9 != 0;
        _result.setWebReservation(_tmpWebReservation);
        final int _tmpPostCount;
        _tmpPostCount = _cursor.getInt(_cursorIndexOfPostCount);
        _result.setPostCount(_tmpPostCount);
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfTopicIds);
        _result.setTopicIds(JsonHelper.jsonToStringList(_tmp_10));
      } else {
        // An empty cursor gives null rather than an empty Expert, so callers must check before
        // use.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, and both run even when mapping
      // throws, for instance from a JSON converter.
      _cursor.close();
      _statement.release();
    }
  }

  // Sets OnlineStatus, TransactionState and SortStatusCode in one statement for every row with the
  // ConsultId; updateRank is the variant that leaves TransactionState unchanged.
  @Override
  public void updateProfile(String consultId, String onlineStatus, String transactionState,
      Integer sortStatusCode) {
    database.assertNotSuspendingTransaction();
    // The statement's four placeholders are bound in SQL text order: three SET values, then the
    // ConsultId in the WHERE clause.
    final SupportSQLiteStatement _stmt = updateStatusSortQuery.acquire();
    int _argIndex = 1;
    if (onlineStatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, onlineStatus);
    }
    _argIndex = 2;
    // A null transactionState is stored as NULL. The readers then return a null transactionState
    // from getString.
    if (transactionState == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, transactionState);
    }
    _argIndex = 3;
    if (sortStatusCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, sortStatusCode);
    }
    _argIndex = 4;
    // The ConsultId is bound last because its placeholder is last in the SQL; swapping this index
    // with one of the SET indexes would write the id into a status column.
    if (consultId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, consultId);
    }
    database.beginTransaction();
    try {
      // All four columns change together or not at all, since they belong to one UPDATE inside one
      // transaction.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateStatusSortQuery.release(_stmt);
    }
  }

  // Looks up several ConsultIds at once, keeping only rows with Favorite = 1 whose OnlineStatus is
  // not 'Blocked', ordered by cateBarTitleId from high to low. The SQL text is built per call
  // because the number of placeholders depends on the list size.
  @Override
  public List<Expert> findByIds(List<String> consultIds) {
    // Room's helper gives an empty StringBuilder. The query is assembled in three appends: prefix,
    // placeholders and suffix.
    StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM expert WHERE Favorite = 1 AND ConsultId IN (");
    // A null consultIds list throws NullPointerException here, before any SQL or database access.
    final int _inputSize = consultIds.size();
    // Appends one ? per element, separated by commas. For ["c1", "c2", "c3"] the clause reads IN
    // (?,?,?). An empty list yields IN (), which SQLite accepts and which matches no row, so the
    // method returns an empty list.
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // In descending order a NULL cateBarTitleId sorts last: values 5, NULL and 2 come out as 5, 2,
    // NULL.
    _stringBuilder.append(") AND OnlineStatus != 'Blocked' ORDER BY cateBarTitleId DESC");
    final String _sql = _stringBuilder.toString();
    // The only bound values are the ids, so the count equals the list size, 3 for the
    // three-element example. SQLite caps the number of host parameters per statement, so a very
    // long list makes the statement fail to prepare.
    final int _argCount = 0 + _inputSize;
    // The pooled query gets exactly _argCount binding slots, matching the placeholders just built.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Placeholders are filled from index 1 in the list's iteration order. Duplicate ids only
    // repeat an IN value and do not duplicate result rows.
    for (String _item : consultIds) {
      // A null element is bound as NULL; since NULL equals nothing in SQL, that slot matches no
      // row while the other ids still do.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    database.assertNotSuspendingTransaction();
    // The cursor is read fully inside the try block and closed in finally, so the returned list
    // has no tie to the database.
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "UserId");
      final int _cursorIndexOfConsultId = CursorUtil.getColumnIndexOrThrow(_cursor, "ConsultId");
      final int _cursorIndexOfConsultName = CursorUtil.getColumnIndexOrThrow(_cursor, "ConsultName");
      final int _cursorIndexOfConsultPic = CursorUtil.getColumnIndexOrThrow(_cursor, "ConsultPic");
      final int _cursorIndexOfConsultGender = CursorUtil.getColumnIndexOrThrow(_cursor, "ConsultGender");
      final int _cursorIndexOfExperience = CursorUtil.getColumnIndexOrThrow(_cursor, "Experience");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "Description");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "CategoryId");
      final int _cursorIndexOfExpertiseList = CursorUtil.getColumnIndexOrThrow(_cursor, "ExpertiseId");
      final int _cursorIndexOfExpertiseDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "ExpertiseDescription");
      final int _cursorIndexOfCertificationExpertiseDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "IsCertificationExpertiseDescription");
      final int _cursorIndexOfExpertiseName = CursorUtil.getColumnIndexOrThrow(_cursor, "ExpertiseName");
      final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "IsOnline");
      final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "OnlineStatus");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "Favorite");
      final int _cursorIndexOfFavoriteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "FavoriteCount");
      final int _cursorIndexOfConsultPerTimePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "ConsultPerTimePrice");
      final int _cursorIndexOfExpertIdentity = CursorUtil.getColumnIndexOrThrow(_cursor, "expertIdentity");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "Currency");
      final int _cursorIndexOfKeyWord = CursorUtil.getColumnIndexOrThrow(_cursor, "KeyWord");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "Language");
      final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(_cursor, "IsCertification");
      final int _cursorIndexOfLicenseId = CursorUtil.getColumnIndexOrThrow(_cursor, "License");
      final int _cursorIndexOfCertificationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "CertificationTime");
      final int _cursorIndexOfTransactionState = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionState");
      final int _cursorIndexOfConsultationTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "ConsultationTimes");
      final int _cursorIndexOfAvgConsultationOnlineTime = CursorUtil.getColumnIndexOrThrow(_cursor, "AvgConsultationOnlineTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfCateBarTitleId = CursorUtil.getColumnIndexOrThrow(_cursor, "cateBarTitleId");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "CategoryName");
      final int _cursorIndexOfNativeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "NativeCode");
      final int _cursorIndexOfExpectedOnlineTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ExpectedOnlineTime");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "Message");
      final int _cursorIndexOfFamilyPublicEccKey = CursorUtil.getColumnIndexOrThrow(_cursor, "familyPublicEccKey");
      final int _cursorIndexOfFamilyPublicRsaKey = CursorUtil.getColumnIndexOrThrow(_cursor, "familyPublicRsaKey");
      final int _cursorIndexOfIsNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotify");
      final int _cursorIndexOfSortStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "SortStatusCode");
      final int _cursorIndexOfServiceLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "ServiceLatitude");
      final int _cursorIndexOfServiceLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "ServiceLongitude");
      final int _cursorIndexOfServiceAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ServiceAddress");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "Distance");
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "OrganizationId");
      final int _cursorIndexOfIsReceipt = CursorUtil.getColumnIndexOrThrow(_cursor, "IsReceipt");
      final int _cursorIndexOfConsultDefaultMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "ConsultDefaultMinute");
      final int _cursorIndexOfWebReservation = CursorUtil.getColumnIndexOrThrow(_cursor, "webReservation");
      final int _cursorIndexOfPostCount = CursorUtil.getColumnIndexOrThrow(_cursor, "postCount");
      final int _cursorIndexOfTopicIds = CursorUtil.getColumnIndexOrThrow(_cursor, "TopicIds");
      // Capacity comes from getCount, the full number of matching rows, because this path loads
      // every row at once instead of by page.
      final List<Expert> _result = new ArrayList<Expert>(_cursor.getCount());
      // Result order follows the ORDER BY on cateBarTitleId, not the order of consultIds, so
      // callers cannot expect the list to line up with their input.
      while(_cursor.moveToNext()) {
        // A new Expert is built for each row, so no entity is shared between list entries.
        final Expert _item_1;
        _item_1 = new Expert();
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item_1.setUserId(_tmpUserId);
        final String _tmpConsultId;
        _tmpConsultId = _cursor.getString(_cursorIndexOfConsultId);
        _item_1.setConsultId(_tmpConsultId);
        final String _tmpConsultName;
        _tmpConsultName = _cursor.getString(_cursorIndexOfConsultName);
        _item_1.setConsultName(_tmpConsultName);
        final String _tmpConsultPic;
        _tmpConsultPic = _cursor.getString(_cursorIndexOfConsultPic);
        _item_1.setConsultPic(_tmpConsultPic);
        final String _tmpConsultGender;
        _tmpConsultGender = _cursor.getString(_cursorIndexOfConsultGender);
        _item_1.setConsultGender(_tmpConsultGender);
        final String _tmpExperience;
        _tmpExperience = _cursor.getString(_cursorIndexOfExperience);
        _item_1.setExperience(_tmpExperience);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item_1.setDescription(_tmpDescription);
        final String _tmpCategoryId;
        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        _item_1.setCategoryId(_tmpCategoryId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfExpertiseList);
        _item_1.setExpertiseList(JsonHelper.jsonToExpertiseList(_tmp));
        final String _tmpExpertiseDescription;
        _tmpExpertiseDescription = _cursor.getString(_cursorIndexOfExpertiseDescription);
        _item_1.setExpertiseDescription(_tmpExpertiseDescription);
        final String _tmpCertificationExpertiseDescription;
        _tmpCertificationExpertiseDescription = _cursor.getString(_cursorIndexOfCertificationExpertiseDescription);
        _item_1.setCertificationExpertiseDescription(_tmpCertificationExpertiseDescription);
        final String _tmpExpertiseName;
        _tmpExpertiseName = _cursor.getString(_cursorIndexOfExpertiseName);
        _item_1.setExpertiseName(_tmpExpertiseName);
        final Boolean _tmpOnline;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfOnline)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfOnline);
        }
        _tmpOnline = JsonHelper.integerToBoolean(_tmp_1);
        _item_1.setOnline(_tmpOnline);
        final String _tmpOnlineStatus;
        _tmpOnlineStatus = _cursor.getString(_cursorIndexOfOnlineStatus);
        _item_1.setOnlineStatus(_tmpOnlineStatus);
        final boolean _tmpFavorite;
        final int _tmp_2;
        // Every row that reaches this point passed Favorite = 1, so this test yields true for all
        // of them unless the stored value is some other non-zero number.
        _tmp_2 = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp_2 != 0;
        _item_1.setFavorite(_tmpFavorite);
        final Integer _tmpFavoriteCount;
        if (_cursor.isNull(_cursorIndexOfFavoriteCount)) {
          _tmpFavoriteCount = null;
        } else {
          _tmpFavoriteCount = _cursor.getInt(_cursorIndexOfFavoriteCount);
        }
        _item_1.setFavoriteCount(_tmpFavoriteCount);
        final Double _tmpConsultPerTimePrice;
        if (_cursor.isNull(_cursorIndexOfConsultPerTimePrice)) {
          _tmpConsultPerTimePrice = null;
        } else {
          _tmpConsultPerTimePrice = _cursor.getDouble(_cursorIndexOfConsultPerTimePrice);
        }
        _item_1.setConsultPerTimePrice(_tmpConsultPerTimePrice);
        final String _tmpExpertIdentity;
        _tmpExpertIdentity = _cursor.getString(_cursorIndexOfExpertIdentity);
        _item_1.setExpertIdentity(_tmpExpertIdentity);
        final String _tmpCurrency;
        _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        _item_1.setCurrency(_tmpCurrency);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfKeyWord);
        _item_1.setKeyWordMap(JsonHelper.jsonToStringListMap(_tmp_3));
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfLang);
        _item_1.setLangList(JsonHelper.jsonToLanguages(_tmp_4));
        final Boolean _tmpCertification;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfCertification)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfCertification);
        }
        _tmpCertification = JsonHelper.integerToBoolean(_tmp_5);
        _item_1.setCertification(_tmpCertification);
        final String _tmp_6;
        // The license JSON is parsed per row. A malformed value in any row stops the whole call,
        // though the finally block still closes the cursor and releases the query.
        _tmp_6 = _cursor.getString(_cursorIndexOfLicenseId);
        _item_1.setLicenseList(JsonHelper.jsonToLicenses(_tmp_6));
        final String _tmpCertificationTime;
        _tmpCertificationTime = _cursor.getString(_cursorIndexOfCertificationTime);
        _item_1.setCertificationTime(_tmpCertificationTime);
        final String _tmpTransactionState;
        _tmpTransactionState = _cursor.getString(_cursorIndexOfTransactionState);
        _item_1.setTransactionState(_tmpTransactionState);
        final Integer _tmpConsultationTimes;
        if (_cursor.isNull(_cursorIndexOfConsultationTimes)) {
          _tmpConsultationTimes = null;
        } else {
          _tmpConsultationTimes = _cursor.getInt(_cursorIndexOfConsultationTimes);
        }
        _item_1.setConsultationTimes(_tmpConsultationTimes);
        final Integer _tmpAvgConsultationOnlineTime;
        if (_cursor.isNull(_cursorIndexOfAvgConsultationOnlineTime)) {
          _tmpAvgConsultationOnlineTime = null;
        } else {
          _tmpAvgConsultationOnlineTime = _cursor.getInt(_cursorIndexOfAvgConsultationOnlineTime);
        }
        _item_1.setAvgConsultationOnlineTime(_tmpAvgConsultationOnlineTime);
        final String _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        _item_1.setUpdateTime(_tmpUpdateTime);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item_1.setCreateTime(_tmpCreateTime);
        final Integer _tmpCateBarTitleId;
        // cateBarTitleId is read as a nullable Integer, and null values appear at the end of the
        // list because of the DESC order.
        if (_cursor.isNull(_cursorIndexOfCateBarTitleId)) {
          _tmpCateBarTitleId = null;
        } else {
          _tmpCateBarTitleId = _cursor.getInt(_cursorIndexOfCateBarTitleId);
        }
        _item_1.setCateBarTitleId(_tmpCateBarTitleId);
        final String _tmpCategoryName;
        _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        _item_1.setCategoryName(_tmpCategoryName);
        final String _tmpNativeCode;
        _tmpNativeCode = _cursor.getString(_cursorIndexOfNativeCode);
        _item_1.setNativeCode(_tmpNativeCode);
        final String _tmpExpectedOnlineTime;
        _tmpExpectedOnlineTime = _cursor.getString(_cursorIndexOfExpectedOnlineTime);
        _item_1.setExpectedOnlineTime(_tmpExpectedOnlineTime);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item_1.setMessage(_tmpMessage);
        final String _tmpFamilyPublicEccKey;
        _tmpFamilyPublicEccKey = _cursor.getString(_cursorIndexOfFamilyPublicEccKey);
        _item_1.setFamilyPublicEccKey(_tmpFamilyPublicEccKey);
        final String _tmpFamilyPublicRsaKey;
        _tmpFamilyPublicRsaKey = _cursor.getString(_cursorIndexOfFamilyPublicRsaKey);
        _item_1.setFamilyPublicRsaKey(_tmpFamilyPublicRsaKey);
        final Boolean _tmpIsNotify;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfIsNotify)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsNotify);
        }
        _tmpIsNotify = JsonHelper.integerToBoolean(_tmp_7);
        _item_1.setNotify(_tmpIsNotify);
        // SortStatusCode is copied for display only here; this query sorts on cateBarTitleId
        // instead.
        final Integer _tmpSortStatusCode;
        if (_cursor.isNull(_cursorIndexOfSortStatusCode)) {
          _tmpSortStatusCode = null;
        } else {
          _tmpSortStatusCode = _cursor.getInt(_cursorIndexOfSortStatusCode);
        }
        _item_1.setSortStatusCode(_tmpSortStatusCode);
        final Double _tmpServiceLatitude;
        if (_cursor.isNull(_cursorIndexOfServiceLatitude)) {
          _tmpServiceLatitude = null;
        } else {
          _tmpServiceLatitude = _cursor.getDouble(_cursorIndexOfServiceLatitude);
        }
        _item_1.setServiceLatitude(_tmpServiceLatitude);
        final Double _tmpServiceLongitude;
        if (_cursor.isNull(_cursorIndexOfServiceLongitude)) {
          _tmpServiceLongitude = null;
        } else {
          _tmpServiceLongitude = _cursor.getDouble(_cursorIndexOfServiceLongitude);
        }
        _item_1.setServiceLongitude(_tmpServiceLongitude);
        final String _tmpServiceAddress;
        _tmpServiceAddress = _cursor.getString(_cursorIndexOfServiceAddress);
        _item_1.setServiceAddress(_tmpServiceAddress);
        final Double _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        }
        _item_1.setDistance(_tmpDistance);
        final String _tmpOrganizationId;
        _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
        _item_1.setOrganizationId(_tmpOrganizationId);
        final Boolean _tmpIsReceipt;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfIsReceipt)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsReceipt);
        }
        _tmpIsReceipt = JsonHelper.integerToBoolean(_tmp_8);
        _item_1.setIsReceipt(_tmpIsReceipt);
        final int _tmpConsultDefaultMinute;
        _tmpConsultDefaultMinute = _cursor.getInt(_cursorIndexOfConsultDefaultMinute);
        _item_1.setConsultDefaultMinute(_tmpConsultDefaultMinute);
        final boolean _tmpWebReservation;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfWebReservation);
        _tmpWebReservation = _tmp_9 != 0;
        _item_1.setWebReservation(_tmpWebReservation);
        final int _tmpPostCount;
        _tmpPostCount = _cursor.getInt(_cursorIndexOfPostCount);
        _item_1.setPostCount(_tmpPostCount);
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfTopicIds);
        _item_1.setTopicIds(JsonHelper.jsonToStringList(_tmp_10));
        _result.add(_item_1);
      }
      // Returns an empty list rather than null when no row matches, including when consultIds is
      // empty.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Despite its name, this query does not filter on Favorite: it lists every row whose CategoryId
  // is not the literal 'favoriteBarCategoryId', whose price is zero or more and which is not
  // 'Blocked'. Favorite only orders rows that share a sortStatusCode.
  @Override
  public androidx.paging.DataSource.Factory<Integer, Expert> getPagedFavoriteExperts() {
    // Three NULL rules narrow this query: a NULL CategoryId, a NULL ConsultPerTimePrice or a NULL
    // OnlineStatus each make a WHERE test unknown and drop the row. Among rows with equal
    // sortStatusCode, Favorite 1 comes before 0, so codes (1,0), (1,1), (NULL,0) page out as
    // (NULL,0), (1,1), (1,0).
    final String _sql = "SELECT * FROM expert WHERE CategoryId != 'favoriteBarCategoryId' AND ConsultPerTimePrice >= 0 AND OnlineStatus != 'Blocked' ORDER BY sortStatusCode ASC,Favorite DESC";
    // There are no placeholders, so the argument count is 0. This statement is shared by every LimitOffsetDataSource
    // the factory creates.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Each create() builds a new source over the same fixed SQL, so a refreshed list after
    // invalidation applies the same filter and order.
    return new androidx.paging.DataSource.Factory<Integer, Expert>() {
      @Override
      public LimitOffsetDataSource<Expert> create() {
        // The source pages by position: the Integer key is the row offset within the ordered
        // result, and Room adds LIMIT and OFFSET around this SQL for each load.
        return new LimitOffsetDataSource<Expert>(database, _statement, false, "expert") {
          @Override
          protected List<Expert> convertRows(Cursor cursor) {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "UserId");
            final int _cursorIndexOfConsultId = CursorUtil.getColumnIndexOrThrow(cursor, "ConsultId");
            final int _cursorIndexOfConsultName = CursorUtil.getColumnIndexOrThrow(cursor, "ConsultName");
            final int _cursorIndexOfConsultPic = CursorUtil.getColumnIndexOrThrow(cursor, "ConsultPic");
            final int _cursorIndexOfConsultGender = CursorUtil.getColumnIndexOrThrow(cursor, "ConsultGender");
            final int _cursorIndexOfExperience = CursorUtil.getColumnIndexOrThrow(cursor, "Experience");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "Description");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(cursor, "CategoryId");
            final int _cursorIndexOfExpertiseList = CursorUtil.getColumnIndexOrThrow(cursor, "ExpertiseId");
            final int _cursorIndexOfExpertiseDescription = CursorUtil.getColumnIndexOrThrow(cursor, "ExpertiseDescription");
            final int _cursorIndexOfCertificationExpertiseDescription = CursorUtil.getColumnIndexOrThrow(cursor, "IsCertificationExpertiseDescription");
            final int _cursorIndexOfExpertiseName = CursorUtil.getColumnIndexOrThrow(cursor, "ExpertiseName");
            final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(cursor, "IsOnline");
            final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(cursor, "OnlineStatus");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "Favorite");
            final int _cursorIndexOfFavoriteCount = CursorUtil.getColumnIndexOrThrow(cursor, "FavoriteCount");
            final int _cursorIndexOfConsultPerTimePrice = CursorUtil.getColumnIndexOrThrow(cursor, "ConsultPerTimePrice");
            final int _cursorIndexOfExpertIdentity = CursorUtil.getColumnIndexOrThrow(cursor, "expertIdentity");
            final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(cursor, "Currency");
            final int _cursorIndexOfKeyWord = CursorUtil.getColumnIndexOrThrow(cursor, "KeyWord");
            final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(cursor, "Language");
            final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(cursor, "IsCertification");
            final int _cursorIndexOfLicenseId = CursorUtil.getColumnIndexOrThrow(cursor, "License");
            final int _cursorIndexOfCertificationTime = CursorUtil.getColumnIndexOrThrow(cursor, "CertificationTime");
            final int _cursorIndexOfTransactionState = CursorUtil.getColumnIndexOrThrow(cursor, "transactionState");
            final int _cursorIndexOfConsultationTimes = CursorUtil.getColumnIndexOrThrow(cursor, "ConsultationTimes");
            final int _cursorIndexOfAvgConsultationOnlineTime = CursorUtil.getColumnIndexOrThrow(cursor, "AvgConsultationOnlineTime");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            final int _cursorIndexOfCateBarTitleId = CursorUtil.getColumnIndexOrThrow(cursor, "cateBarTitleId");
            final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(cursor, "CategoryName");
            final int _cursorIndexOfNativeCode = CursorUtil.getColumnIndexOrThrow(cursor, "NativeCode");
            final int _cursorIndexOfExpectedOnlineTime = CursorUtil.getColumnIndexOrThrow(cursor, "ExpectedOnlineTime");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(cursor, "Message");
            final int _cursorIndexOfFamilyPublicEccKey = CursorUtil.getColumnIndexOrThrow(cursor, "familyPublicEccKey");
            final int _cursorIndexOfFamilyPublicRsaKey = CursorUtil.getColumnIndexOrThrow(cursor, "familyPublicRsaKey");
            final int _cursorIndexOfIsNotify = CursorUtil.getColumnIndexOrThrow(cursor, "isNotify");
            final int _cursorIndexOfSortStatusCode = CursorUtil.getColumnIndexOrThrow(cursor, "SortStatusCode");
            final int _cursorIndexOfServiceLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "ServiceLatitude");
            final int _cursorIndexOfServiceLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "ServiceLongitude");
            final int _cursorIndexOfServiceAddress = CursorUtil.getColumnIndexOrThrow(cursor, "ServiceAddress");
            final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(cursor, "Distance");
            final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(cursor, "OrganizationId");
            final int _cursorIndexOfIsReceipt = CursorUtil.getColumnIndexOrThrow(cursor, "IsReceipt");
            final int _cursorIndexOfConsultDefaultMinute = CursorUtil.getColumnIndexOrThrow(cursor, "ConsultDefaultMinute");
            final int _cursorIndexOfWebReservation = CursorUtil.getColumnIndexOrThrow(cursor, "webReservation");
            final int _cursorIndexOfPostCount = CursorUtil.getColumnIndexOrThrow(cursor, "postCount");
            final int _cursorIndexOfTopicIds = CursorUtil.getColumnIndexOrThrow(cursor, "TopicIds");
            // Sized to the rows in this page; a short last page gives a smaller list.
            final List<Expert> _result = new ArrayList<Expert>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Expert _item;
              _item = new Expert();
              final String _tmpUserId;
              _tmpUserId = cursor.getString(_cursorIndexOfUserId);
              _item.setUserId(_tmpUserId);
              final String _tmpConsultId;
              _tmpConsultId = cursor.getString(_cursorIndexOfConsultId);
              _item.setConsultId(_tmpConsultId);
              final String _tmpConsultName;
              _tmpConsultName = cursor.getString(_cursorIndexOfConsultName);
              _item.setConsultName(_tmpConsultName);
              final String _tmpConsultPic;
              _tmpConsultPic = cursor.getString(_cursorIndexOfConsultPic);
              _item.setConsultPic(_tmpConsultPic);
              final String _tmpConsultGender;
              _tmpConsultGender = cursor.getString(_cursorIndexOfConsultGender);
              _item.setConsultGender(_tmpConsultGender);
              final String _tmpExperience;
              _tmpExperience = cursor.getString(_cursorIndexOfExperience);
              _item.setExperience(_tmpExperience);
              final String _tmpDescription;
              _tmpDescription = cursor.getString(_cursorIndexOfDescription);
              _item.setDescription(_tmpDescription);
              final String _tmpCategoryId;
              _tmpCategoryId = cursor.getString(_cursorIndexOfCategoryId);
              _item.setCategoryId(_tmpCategoryId);
              final String _tmp;
              _tmp = cursor.getString(_cursorIndexOfExpertiseList);
              _item.setExpertiseList(JsonHelper.jsonToExpertiseList(_tmp));
              final String _tmpExpertiseDescription;
              _tmpExpertiseDescription = cursor.getString(_cursorIndexOfExpertiseDescription);
              _item.setExpertiseDescription(_tmpExpertiseDescription);
              final String _tmpCertificationExpertiseDescription;
              _tmpCertificationExpertiseDescription = cursor.getString(_cursorIndexOfCertificationExpertiseDescription);
              _item.setCertificationExpertiseDescription(_tmpCertificationExpertiseDescription);
              final String _tmpExpertiseName;
              _tmpExpertiseName = cursor.getString(_cursorIndexOfExpertiseName);
              _item.setExpertiseName(_tmpExpertiseName);
              final Boolean _tmpOnline;
              final Integer _tmp_1;
              if (cursor.isNull(_cursorIndexOfOnline)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getInt(_cursorIndexOfOnline);
              }
              _tmpOnline = JsonHelper.integerToBoolean(_tmp_1);
              _item.setOnline(_tmpOnline);
              final String _tmpOnlineStatus;
              _tmpOnlineStatus = cursor.getString(_cursorIndexOfOnlineStatus);
              _item.setOnlineStatus(_tmpOnlineStatus);
              final boolean _tmpFavorite;
              final int _tmp_2;
              // Because this query does not filter on Favorite, both stored values reach this
              // line, and rows with 0 become false.
              _tmp_2 = cursor.getInt(_cursorIndexOfFavorite);
              _tmpFavorite = _tmp_2 != 0;
              _item.setFavorite(_tmpFavorite);
              final Integer _tmpFavoriteCount;
              if (cursor.isNull(_cursorIndexOfFavoriteCount)) {
                _tmpFavoriteCount = null;
              } else {
                _tmpFavoriteCount = cursor.getInt(_cursorIndexOfFavoriteCount);
              }
              _item.setFavoriteCount(_tmpFavoriteCount);
              final Double _tmpConsultPerTimePrice;
              // Price is read after an isNull check, yet the WHERE clause has already removed NULL
              // prices, so this branch yields null only if the SQL changes.
              if (cursor.isNull(_cursorIndexOfConsultPerTimePrice)) {
                _tmpConsultPerTimePrice = null;
              } else {
                _tmpConsultPerTimePrice = cursor.getDouble(_cursorIndexOfConsultPerTimePrice);
              }
              _item.setConsultPerTimePrice(_tmpConsultPerTimePrice);
              final String _tmpExpertIdentity;
              _tmpExpertIdentity = cursor.getString(_cursorIndexOfExpertIdentity);
              _item.setExpertIdentity(_tmpExpertIdentity);
              final String _tmpCurrency;
              _tmpCurrency = cursor.getString(_cursorIndexOfCurrency);
              _item.setCurrency(_tmpCurrency);
              final String _tmp_3;
              _tmp_3 = cursor.getString(_cursorIndexOfKeyWord);
              _item.setKeyWordMap(JsonHelper.jsonToStringListMap(_tmp_3));
              final String _tmp_4;
              _tmp_4 = cursor.getString(_cursorIndexOfLang);
              _item.setLangList(JsonHelper.jsonToLanguages(_tmp_4));
              final Boolean _tmpCertification;
              final Integer _tmp_5;
              if (cursor.isNull(_cursorIndexOfCertification)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = cursor.getInt(_cursorIndexOfCertification);
              }
              _tmpCertification = JsonHelper.integerToBoolean(_tmp_5);
              _item.setCertification(_tmpCertification);
              final String _tmp_6;
              _tmp_6 = cursor.getString(_cursorIndexOfLicenseId);
              _item.setLicenseList(JsonHelper.jsonToLicenses(_tmp_6));
              final String _tmpCertificationTime;
              _tmpCertificationTime = cursor.getString(_cursorIndexOfCertificationTime);
              _item.setCertificationTime(_tmpCertificationTime);
              final String _tmpTransactionState;
              _tmpTransactionState = cursor.getString(_cursorIndexOfTransactionState);
              _item.setTransactionState(_tmpTransactionState);
              final Integer _tmpConsultationTimes;
              if (cursor.isNull(_cursorIndexOfConsultationTimes)) {
                _tmpConsultationTimes = null;
              } else {
                _tmpConsultationTimes = cursor.getInt(_cursorIndexOfConsultationTimes);
              }
              _item.setConsultationTimes(_tmpConsultationTimes);
              final Integer _tmpAvgConsultationOnlineTime;
              if (cursor.isNull(_cursorIndexOfAvgConsultationOnlineTime)) {
                _tmpAvgConsultationOnlineTime = null;
              } else {
                _tmpAvgConsultationOnlineTime = cursor.getInt(_cursorIndexOfAvgConsultationOnlineTime);
              }
              _item.setAvgConsultationOnlineTime(_tmpAvgConsultationOnlineTime);
              final String _tmpUpdateTime;
              _tmpUpdateTime = cursor.getString(_cursorIndexOfUpdateTime);
              _item.setUpdateTime(_tmpUpdateTime);
              final String _tmpCreateTime;
              _tmpCreateTime = cursor.getString(_cursorIndexOfCreateTime);
              _item.setCreateTime(_tmpCreateTime);
              final Integer _tmpCateBarTitleId;
              // cateBarTitleId is copied even though this query does not sort on it, so callers
              // see the same entity shape from every read.
              if (cursor.isNull(_cursorIndexOfCateBarTitleId)) {
                _tmpCateBarTitleId = null;
              } else {
                _tmpCateBarTitleId = cursor.getInt(_cursorIndexOfCateBarTitleId);
              }
              _item.setCateBarTitleId(_tmpCateBarTitleId);
              final String _tmpCategoryName;
              _tmpCategoryName = cursor.getString(_cursorIndexOfCategoryName);
              _item.setCategoryName(_tmpCategoryName);
              final String _tmpNativeCode;
              _tmpNativeCode = cursor.getString(_cursorIndexOfNativeCode);
              _item.setNativeCode(_tmpNativeCode);
              final String _tmpExpectedOnlineTime;
              _tmpExpectedOnlineTime = cursor.getString(_cursorIndexOfExpectedOnlineTime);
              _item.setExpectedOnlineTime(_tmpExpectedOnlineTime);
              final String _tmpMessage;
              _tmpMessage = cursor.getString(_cursorIndexOfMessage);
              _item.setMessage(_tmpMessage);
              final String _tmpFamilyPublicEccKey;
              _tmpFamilyPublicEccKey = cursor.getString(_cursorIndexOfFamilyPublicEccKey);
              _item.setFamilyPublicEccKey(_tmpFamilyPublicEccKey);
              final String _tmpFamilyPublicRsaKey;
              _tmpFamilyPublicRsaKey = cursor.getString(_cursorIndexOfFamilyPublicRsaKey);
              _item.setFamilyPublicRsaKey(_tmpFamilyPublicRsaKey);
              final Boolean _tmpIsNotify;
              final Integer _tmp_7;
              if (cursor.isNull(_cursorIndexOfIsNotify)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = cursor.getInt(_cursorIndexOfIsNotify);
              }
              _tmpIsNotify = JsonHelper.integerToBoolean(_tmp_7);
              _item.setNotify(_tmpIsNotify);
              final Integer _tmpSortStatusCode;
              // The value read here is the primary sort key of this page. A null here marks the
              // rows the ascending order placed first.
              if (cursor.isNull(_cursorIndexOfSortStatusCode)) {
                _tmpSortStatusCode = null;
              } else {
                _tmpSortStatusCode = cursor.getInt(_cursorIndexOfSortStatusCode);
              }
              _item.setSortStatusCode(_tmpSortStatusCode);
              final Double _tmpServiceLatitude;
              if (cursor.isNull(_cursorIndexOfServiceLatitude)) {
                _tmpServiceLatitude = null;
              } else {
                _tmpServiceLatitude = cursor.getDouble(_cursorIndexOfServiceLatitude);
              }
              _item.setServiceLatitude(_tmpServiceLatitude);
              final Double _tmpServiceLongitude;
              if (cursor.isNull(_cursorIndexOfServiceLongitude)) {
                _tmpServiceLongitude = null;
              } else {
                _tmpServiceLongitude = cursor.getDouble(_cursorIndexOfServiceLongitude);
              }
              _item.setServiceLongitude(_tmpServiceLongitude);
              final String _tmpServiceAddress;
              _tmpServiceAddress = cursor.getString(_cursorIndexOfServiceAddress);
              _item.setServiceAddress(_tmpServiceAddress);
              final Double _tmpDistance;
              if (cursor.isNull(_cursorIndexOfDistance)) {
                _tmpDistance = null;
              } else {
                _tmpDistance = cursor.getDouble(_cursorIndexOfDistance);
              }
              _item.setDistance(_tmpDistance);
              final String _tmpOrganizationId;
              _tmpOrganizationId = cursor.getString(_cursorIndexOfOrganizationId);
              _item.setOrganizationId(_tmpOrganizationId);
              final Boolean _tmpIsReceipt;
              final Integer _tmp_8;
              if (cursor.isNull(_cursorIndexOfIsReceipt)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = cursor.getInt(_cursorIndexOfIsReceipt);
              }
              _tmpIsReceipt = JsonHelper.integerToBoolean(_tmp_8);
              _item.setIsReceipt(_tmpIsReceipt);
              final int _tmpConsultDefaultMinute;
              _tmpConsultDefaultMinute = cursor.getInt(_cursorIndexOfConsultDefaultMinute);
              _item.setConsultDefaultMinute(_tmpConsultDefaultMinute);
              final boolean _tmpWebReservation;
              final int _tmp_9;
              _tmp_9 = cursor.getInt(_cursorIndexOfWebReservation);
              _tmpWebReservation = _tmp_9 != 0;
              _item.setWebReservation(_tmpWebReservation);
              final int _tmpPostCount;
              _tmpPostCount = cursor.getInt(_cursorIndexOfPostCount);
              _item.setPostCount(_tmpPostCount);
              final String _tmp_10;
              _tmp_10 = cursor.getString(_cursorIndexOfTopicIds);
              _item.setTopicIds(JsonHelper.jsonToStringList(_tmp_10));
              _result.add(_item);
            }
            // The page is returned in cursor order, which the SQL's ORDER BY decides.
            return _result;
          }
        };
      }
    };
  }

  // Removes all rows with the ConsultId in one transaction. Paged sources watching the table are
  // invalidated once the transaction commits.
  @Override
  public void deleteById(String consultId) {
    database.assertNotSuspendingTransaction();
    // The shared delete statement is acquired before binding because the bind calls act on that
    // compiled statement.
    final SupportSQLiteStatement _stmt = deleteByConsultIdQuery.acquire();
    int _argIndex = 1;
    // A null id is bound as NULL and, through SQL equality rules, deletes nothing.
    if (consultId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, consultId);
    }
    database.beginTransaction();
    try {
      // The count of deleted rows is dropped, so deleting an unknown id looks the same as a real
      // delete.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released only after endTransaction, keeping the cached statement available for the next
      // deleteById.
      deleteByConsultIdQuery.release(_stmt);
    }
  }

  // categoryIds is read only here: its elements are bound before the factory is returned, so later
  // changes to the list are not seen by the pages. A null list throws NullPointerException at
  // size(). Every LimitOffsetDataSource the factory creates shares this one _statement and its bindings.
  @Override
  public androidx.paging.DataSource.Factory<Integer, Expert> getPagedExpertsByIds(List<String> categoryIds) {
    // The SQL text depends on how many category ids are given, so it is assembled per call instead
    // of being a fixed string.
    StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    // Rows are selected by CategoryId here, unlike findByIds, which selects by ConsultId.
    _stringBuilder.append("SELECT * FROM expert WHERE CategoryId IN (");
    final int _inputSize = categoryIds.size();
    // For ["k1", "k2"] this appends ?,?, giving IN (?,?). An empty list gives IN (), which SQLite
    // evaluates as false for every row, so each page source reports zero rows.
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The same price and 'Blocked' filters as getPagedFavoriteExperts apply, so a NULL or negative
    // price, or a NULL OnlineStatus, removes a row even when its CategoryId is in the list.
    _stringBuilder.append(") AND ConsultPerTimePrice >= 0 AND OnlineStatus != 'Blocked' ORDER BY sortStatusCode ASC ,Favorite DESC ");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of ids, 2 in the example above, and must equal the
    // number of ? placeholders or binding goes out of range.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Binding starts at index 1, and each element advances the index by one.
    int _argIndex = 1;
    for (String _item : categoryIds) {
      // A null element becomes a NULL placeholder, which matches no CategoryId; the other elements
      // still select their rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The factory captures _statement with its values already bound, so every page query is run
    // with the ids passed in this call.
    return new androidx.paging.DataSource.Factory<Integer, Expert>() {
      @Override
      public LimitOffsetDataSource<Expert> create() {
        // Again the inTransaction flag is false and the watched table is expert, so writes such as
        // updateRank on a listed row trigger a reload.
        return new LimitOffsetDataSource<Expert>(database, _statement, false, "expert") {
          @Override
          protected List<Expert> convertRows(Cursor cursor) {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "UserId");
            final int _cursorIndexOfConsultId = CursorUtil.getColumnIndexOrThrow(cursor, "ConsultId");
            final int _cursorIndexOfConsultName = CursorUtil.getColumnIndexOrThrow(cursor, "ConsultName");
            final int _cursorIndexOfConsultPic = CursorUtil.getColumnIndexOrThrow(cursor, "ConsultPic");
            final int _cursorIndexOfConsultGender = CursorUtil.getColumnIndexOrThrow(cursor, "ConsultGender");
            final int _cursorIndexOfExperience = CursorUtil.getColumnIndexOrThrow(cursor, "Experience");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "Description");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(cursor, "CategoryId");
            final int _cursorIndexOfExpertiseList = CursorUtil.getColumnIndexOrThrow(cursor, "ExpertiseId");
            final int _cursorIndexOfExpertiseDescription = CursorUtil.getColumnIndexOrThrow(cursor, "ExpertiseDescription");
            final int _cursorIndexOfCertificationExpertiseDescription = CursorUtil.getColumnIndexOrThrow(cursor, "IsCertificationExpertiseDescription");
            final int _cursorIndexOfExpertiseName = CursorUtil.getColumnIndexOrThrow(cursor, "ExpertiseName");
            final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(cursor, "IsOnline");
            final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(cursor, "OnlineStatus");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "Favorite");
            final int _cursorIndexOfFavoriteCount = CursorUtil.getColumnIndexOrThrow(cursor, "FavoriteCount");
            final int _cursorIndexOfConsultPerTimePrice = CursorUtil.getColumnIndexOrThrow(cursor, "ConsultPerTimePrice");
            final int _cursorIndexOfExpertIdentity = CursorUtil.getColumnIndexOrThrow(cursor, "expertIdentity");
            final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(cursor, "Currency");
            final int _cursorIndexOfKeyWord = CursorUtil.getColumnIndexOrThrow(cursor, "KeyWord");
            final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(cursor, "Language");
            final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(cursor, "IsCertification");
            final int _cursorIndexOfLicenseId = CursorUtil.getColumnIndexOrThrow(cursor, "License");
            final int _cursorIndexOfCertificationTime = CursorUtil.getColumnIndexOrThrow(cursor, "CertificationTime");
            final int _cursorIndexOfTransactionState = CursorUtil.getColumnIndexOrThrow(cursor, "transactionState");
            final int _cursorIndexOfConsultationTimes = CursorUtil.getColumnIndexOrThrow(cursor, "ConsultationTimes");
            final int _cursorIndexOfAvgConsultationOnlineTime = CursorUtil.getColumnIndexOrThrow(cursor, "AvgConsultationOnlineTime");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            final int _cursorIndexOfCateBarTitleId = CursorUtil.getColumnIndexOrThrow(cursor, "cateBarTitleId");
            final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(cursor, "CategoryName");
            final int _cursorIndexOfNativeCode = CursorUtil.getColumnIndexOrThrow(cursor, "NativeCode");
            final int _cursorIndexOfExpectedOnlineTime = CursorUtil.getColumnIndexOrThrow(cursor, "ExpectedOnlineTime");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(cursor, "Message");
            final int _cursorIndexOfFamilyPublicEccKey = CursorUtil.getColumnIndexOrThrow(cursor, "familyPublicEccKey");
            final int _cursorIndexOfFamilyPublicRsaKey = CursorUtil.getColumnIndexOrThrow(cursor, "familyPublicRsaKey");
            final int _cursorIndexOfIsNotify = CursorUtil.getColumnIndexOrThrow(cursor, "isNotify");
            final int _cursorIndexOfSortStatusCode = CursorUtil.getColumnIndexOrThrow(cursor, "SortStatusCode");
            final int _cursorIndexOfServiceLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "ServiceLatitude");
            final int _cursorIndexOfServiceLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "ServiceLongitude");
            final int _cursorIndexOfServiceAddress = CursorUtil.getColumnIndexOrThrow(cursor, "ServiceAddress");
            final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(cursor, "Distance");
            final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(cursor, "OrganizationId");
            final int _cursorIndexOfIsReceipt = CursorUtil.getColumnIndexOrThrow(cursor, "IsReceipt");
            final int _cursorIndexOfConsultDefaultMinute = CursorUtil.getColumnIndexOrThrow(cursor, "ConsultDefaultMinute");
            final int _cursorIndexOfWebReservation = CursorUtil.getColumnIndexOrThrow(cursor, "webReservation");
            final int _cursorIndexOfPostCount = CursorUtil.getColumnIndexOrThrow(cursor, "postCount");
            final int _cursorIndexOfTopicIds = CursorUtil.getColumnIndexOrThrow(cursor, "TopicIds");
            final List<Expert> _result = new ArrayList<Expert>(cursor.getCount());
            while(cursor.moveToNext()) {
              // The loop variable is _item_1 because _item is already the name of the for-each
              // variable that bound the ids in the enclosing method.
              final Expert _item_1;
              _item_1 = new Expert();
              final String _tmpUserId;
              _tmpUserId = cursor.getString(_cursorIndexOfUserId);
              _item_1.setUserId(_tmpUserId);
              final String _tmpConsultId;
              _tmpConsultId = cursor.getString(_cursorIndexOfConsultId);
              _item_1.setConsultId(_tmpConsultId);
              final String _tmpConsultName;
              _tmpConsultName = cursor.getString(_cursorIndexOfConsultName);
              _item_1.setConsultName(_tmpConsultName);
              final String _tmpConsultPic;
              _tmpConsultPic = cursor.getString(_cursorIndexOfConsultPic);
              _item_1.setConsultPic(_tmpConsultPic);
              final String _tmpConsultGender;
              _tmpConsultGender = cursor.getString(_cursorIndexOfConsultGender);
              _item_1.setConsultGender(_tmpConsultGender);
              final String _tmpExperience;
              _tmpExperience = cursor.getString(_cursorIndexOfExperience);
              _item_1.setExperience(_tmpExperience);
              final String _tmpDescription;
              _tmpDescription = cursor.getString(_cursorIndexOfDescription);
              _item_1.setDescription(_tmpDescription);
              final String _tmpCategoryId;
              _tmpCategoryId = cursor.getString(_cursorIndexOfCategoryId);
              _item_1.setCategoryId(_tmpCategoryId);
              final String _tmp;
              _tmp = cursor.getString(_cursorIndexOfExpertiseList);
              _item_1.setExpertiseList(JsonHelper.jsonToExpertiseList(_tmp));
              final String _tmpExpertiseDescription;
              _tmpExpertiseDescription = cursor.getString(_cursorIndexOfExpertiseDescription);
              _item_1.setExpertiseDescription(_tmpExpertiseDescription);
              final String _tmpCertificationExpertiseDescription;
              _tmpCertificationExpertiseDescription = cursor.getString(_cursorIndexOfCertificationExpertiseDescription);
              _item_1.setCertificationExpertiseDescription(_tmpCertificationExpertiseDescription);
              final String _tmpExpertiseName;
              _tmpExpertiseName = cursor.getString(_cursorIndexOfExpertiseName);
              _item_1.setExpertiseName(_tmpExpertiseName);
              final Boolean _tmpOnline;
              final Integer _tmp_1;
              if (cursor.isNull(_cursorIndexOfOnline)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getInt(_cursorIndexOfOnline);
              }
              _tmpOnline = JsonHelper.integerToBoolean(_tmp_1);
              _item_1.setOnline(_tmpOnline);
              final String _tmpOnlineStatus;
              _tmpOnlineStatus = cursor.getString(_cursorIndexOfOnlineStatus);
              _item_1.setOnlineStatus(_tmpOnlineStatus);
              final boolean _tmpFavorite;
              final int _tmp_2;
              // Favorite here is only read for display and ordering; this query keeps rows whether
              // or not it is 1.
              _tmp_2 = cursor.getInt(_cursorIndexOfFavorite);
              _tmpFavorite = _tmp_2 != 0;
              _item_1.setFavorite(_tmpFavorite);
              final Integer _tmpFavoriteCount;
              if (cursor.isNull(_cursorIndexOfFavoriteCount)) {
                _tmpFavoriteCount = null;
              } else {
                _tmpFavoriteCount = cursor.getInt(_cursorIndexOfFavoriteCount);
              }
              _item_1.setFavoriteCount(_tmpFavoriteCount);
              final Double _tmpConsultPerTimePrice;
              // NULL prices have been filtered out by the SQL, so this branch sets a non-null
              // price for every row in the page.
              if (cursor.isNull(_cursorIndexOfConsultPerTimePrice)) {
                _tmpConsultPerTimePrice = null;
              } else {
                _tmpConsultPerTimePrice = cursor.getDouble(_cursorIndexOfConsultPerTimePrice);
              }
              _item_1.setConsultPerTimePrice(_tmpConsultPerTimePrice);
              final String _tmpExpertIdentity;
              _tmpExpertIdentity = cursor.getString(_cursorIndexOfExpertIdentity);
              _item_1.setExpertIdentity(_tmpExpertIdentity);
              final String _tmpCurrency;
              _tmpCurrency = cursor.getString(_cursorIndexOfCurrency);
              _item_1.setCurrency(_tmpCurrency);
              final String _tmp_3;
              _tmp_3 = cursor.getString(_cursorIndexOfKeyWord);
              _item_1.setKeyWordMap(JsonHelper.jsonToStringListMap(_tmp_3));
              final String _tmp_4;
              _tmp_4 = cursor.getString(_cursorIndexOfLang);
              _item_1.setLangList(JsonHelper.jsonToLanguages(_tmp_4));
              final Boolean _tmpCertification;
              final Integer _tmp_5;
              if (cursor.isNull(_cursorIndexOfCertification)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = cursor.getInt(_cursorIndexOfCertification);
              }
              _tmpCertification = JsonHelper.integerToBoolean(_tmp_5);
              _item_1.setCertification(_tmpCertification);
              final String _tmp_6;
              _tmp_6 = cursor.getString(_cursorIndexOfLicenseId);
              _item_1.setLicenseList(JsonHelper.jsonToLicenses(_tmp_6));
              final String _tmpCertificationTime;
              _tmpCertificationTime = cursor.getString(_cursorIndexOfCertificationTime);
              _item_1.setCertificationTime(_tmpCertificationTime);
              final String _tmpTransactionState;
              _tmpTransactionState = cursor.getString(_cursorIndexOfTransactionState);
              _item_1.setTransactionState(_tmpTransactionState);
              final Integer _tmpConsultationTimes;
              if (cursor.isNull(_cursorIndexOfConsultationTimes)) {
                _tmpConsultationTimes = null;
              } else {
                _tmpConsultationTimes = cursor.getInt(_cursorIndexOfConsultationTimes);
              }
              _item_1.setConsultationTimes(_tmpConsultationTimes);
              final Integer _tmpAvgConsultationOnlineTime;
              if (cursor.isNull(_cursorIndexOfAvgConsultationOnlineTime)) {
                _tmpAvgConsultationOnlineTime = null;
              } else {
                _tmpAvgConsultationOnlineTime = cursor.getInt(_cursorIndexOfAvgConsultationOnlineTime);
              }
              _item_1.setAvgConsultationOnlineTime(_tmpAvgConsultationOnlineTime);
              final String _tmpUpdateTime;
              _tmpUpdateTime = cursor.getString(_cursorIndexOfUpdateTime);
              _item_1.setUpdateTime(_tmpUpdateTime);
              final String _tmpCreateTime;
              _tmpCreateTime = cursor.getString(_cursorIndexOfCreateTime);
              _item_1.setCreateTime(_tmpCreateTime);
              final Integer _tmpCateBarTitleId;
              // cateBarTitleId is copied but plays no part in this query's filter or order.
              if (cursor.isNull(_cursorIndexOfCateBarTitleId)) {
                _tmpCateBarTitleId = null;
              } else {
                _tmpCateBarTitleId = cursor.getInt(_cursorIndexOfCateBarTitleId);
              }
              _item_1.setCateBarTitleId(_tmpCateBarTitleId);
              final String _tmpCategoryName;
              _tmpCategoryName = cursor.getString(_cursorIndexOfCategoryName);
              _item_1.setCategoryName(_tmpCategoryName);
              final String _tmpNativeCode;
              _tmpNativeCode = cursor.getString(_cursorIndexOfNativeCode);
              _item_1.setNativeCode(_tmpNativeCode);
              final String _tmpExpectedOnlineTime;
              _tmpExpectedOnlineTime = cursor.getString(_cursorIndexOfExpectedOnlineTime);
              _item_1.setExpectedOnlineTime(_tmpExpectedOnlineTime);
              final String _tmpMessage;
              _tmpMessage = cursor.getString(_cursorIndexOfMessage);
              _item_1.setMessage(_tmpMessage);
              final String _tmpFamilyPublicEccKey;
              _tmpFamilyPublicEccKey = cursor.getString(_cursorIndexOfFamilyPublicEccKey);
              _item_1.setFamilyPublicEccKey(_tmpFamilyPublicEccKey);
              final String _tmpFamilyPublicRsaKey;
              _tmpFamilyPublicRsaKey = cursor.getString(_cursorIndexOfFamilyPublicRsaKey);
              _item_1.setFamilyPublicRsaKey(_tmpFamilyPublicRsaKey);
              final Boolean _tmpIsNotify;
              final Integer _tmp_7;
              if (cursor.isNull(_cursorIndexOfIsNotify)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = cursor.getInt(_cursorIndexOfIsNotify);
              }
              _tmpIsNotify = JsonHelper.integerToBoolean(_tmp_7);
              _item_1.setNotify(_tmpIsNotify);
              final Integer _tmpSortStatusCode;
              // Rows whose SortStatusCode is NULL appear at the start of the first page because of
              // the ascending order.
              if (cursor.isNull(_cursorIndexOfSortStatusCode)) {
                _tmpSortStatusCode = null;
              } else {
                _tmpSortStatusCode = cursor.getInt(_cursorIndexOfSortStatusCode);
              }
              _item_1.setSortStatusCode(_tmpSortStatusCode);
              final Double _tmpServiceLatitude;
              if (cursor.isNull(_cursorIndexOfServiceLatitude)) {
                _tmpServiceLatitude = null;
              } else {
                _tmpServiceLatitude = cursor.getDouble(_cursorIndexOfServiceLatitude);
              }
              _item_1.setServiceLatitude(_tmpServiceLatitude);
              final Double _tmpServiceLongitude;
              if (cursor.isNull(_cursorIndexOfServiceLongitude)) {
                _tmpServiceLongitude = null;
              } else {
                _tmpServiceLongitude = cursor.getDouble(_cursorIndexOfServiceLongitude);
              }
              _item_1.setServiceLongitude(_tmpServiceLongitude);
              final String _tmpServiceAddress;
              _tmpServiceAddress = cursor.getString(_cursorIndexOfServiceAddress);
              _item_1.setServiceAddress(_tmpServiceAddress);
              final Double _tmpDistance;
              if (cursor.isNull(_cursorIndexOfDistance)) {
                _tmpDistance = null;
              } else {
                _tmpDistance = cursor.getDouble(_cursorIndexOfDistance);
              }
              _item_1.setDistance(_tmpDistance);
              final String _tmpOrganizationId;
              _tmpOrganizationId = cursor.getString(_cursorIndexOfOrganizationId);
              _item_1.setOrganizationId(_tmpOrganizationId);
              final Boolean _tmpIsReceipt;
              final Integer _tmp_8;
              if (cursor.isNull(_cursorIndexOfIsReceipt)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = cursor.getInt(_cursorIndexOfIsReceipt);
              }
              _tmpIsReceipt = JsonHelper.integerToBoolean(_tmp_8);
              _item_1.setIsReceipt(_tmpIsReceipt);
              final int _tmpConsultDefaultMinute;
              _tmpConsultDefaultMinute = cursor.getInt(_cursorIndexOfConsultDefaultMinute);
              _item_1.setConsultDefaultMinute(_tmpConsultDefaultMinute);
              final boolean _tmpWebReservation;
              final int _tmp_9;
              _tmp_9 = cursor.getInt(_cursorIndexOfWebReservation);
              _tmpWebReservation = _tmp_9 != 0;
              _item_1.setWebReservation(_tmpWebReservation);
              final int _tmpPostCount;
              _tmpPostCount = cursor.getInt(_cursorIndexOfPostCount);
              _item_1.setPostCount(_tmpPostCount);
              final String _tmp_10;
              _tmp_10 = cursor.getString(_cursorIndexOfTopicIds);
              _item_1.setTopicIds(JsonHelper.jsonToStringList(_tmp_10));
              _result.add(_item_1);
            }
            // The returned page holds only rows that passed the category, price and status filters
            // at the moment the page was loaded.
            return _result;
          }
        };
      }
    };
  }

  // Finds the row for one ConsultId and CategoryId pair, skipping it when its OnlineStatus is
  // 'Blocked' or NULL, and returns null when no row remains.
  @Override
  public Expert findByKeyPair(String consultId, String categoryId) {
    // With both keys fixed by equality, ORDER BY CategoryId cannot reorder the candidates, and
    // limit 1 keeps just the first row SQLite returns when several rows share both keys.
    final String _sql = "SELECT * FROM expert WHERE ConsultId = ? AND CategoryId = ? AND OnlineStatus != 'Blocked' ORDER BY CategoryId limit 1";
    // Two binding slots, one for each placeholder in the WHERE clause, in text order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Either argument bound as NULL makes its equality unknown, so the lookup finds nothing and
    // returns null.
    if (consultId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, consultId);
    }
    // The index is set explicitly to 2 for categoryId, matching the second placeholder.
    _argIndex = 2;
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    // The guard comes after binding, which does not touch the database, and before the query that
    // does.
    database.assertNotSuspendingTransaction();
    // The cursor is not copied and is closed in the finally block below after at most one row has
    // been read.
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "UserId");
      final int _cursorIndexOfConsultId = CursorUtil.getColumnIndexOrThrow(_cursor, "ConsultId");
      final int _cursorIndexOfConsultName = CursorUtil.getColumnIndexOrThrow(_cursor, "ConsultName");
      final int _cursorIndexOfConsultPic = CursorUtil.getColumnIndexOrThrow(_cursor, "ConsultPic");
      final int _cursorIndexOfConsultGender = CursorUtil.getColumnIndexOrThrow(_cursor, "ConsultGender");
      final int _cursorIndexOfExperience = CursorUtil.getColumnIndexOrThrow(_cursor, "Experience");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "Description");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "CategoryId");
      final int _cursorIndexOfExpertiseList = CursorUtil.getColumnIndexOrThrow(_cursor, "ExpertiseId");
      final int _cursorIndexOfExpertiseDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "ExpertiseDescription");
      final int _cursorIndexOfCertificationExpertiseDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "IsCertificationExpertiseDescription");
      final int _cursorIndexOfExpertiseName = CursorUtil.getColumnIndexOrThrow(_cursor, "ExpertiseName");
      final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "IsOnline");
      final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "OnlineStatus");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "Favorite");
      final int _cursorIndexOfFavoriteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "FavoriteCount");
      final int _cursorIndexOfConsultPerTimePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "ConsultPerTimePrice");
      final int _cursorIndexOfExpertIdentity = CursorUtil.getColumnIndexOrThrow(_cursor, "expertIdentity");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "Currency");
      final int _cursorIndexOfKeyWord = CursorUtil.getColumnIndexOrThrow(_cursor, "KeyWord");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "Language");
      final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(_cursor, "IsCertification");
      final int _cursorIndexOfLicenseId = CursorUtil.getColumnIndexOrThrow(_cursor, "License");
      final int _cursorIndexOfCertificationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "CertificationTime");
      final int _cursorIndexOfTransactionState = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionState");
      final int _cursorIndexOfConsultationTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "ConsultationTimes");
      final int _cursorIndexOfAvgConsultationOnlineTime = CursorUtil.getColumnIndexOrThrow(_cursor, "AvgConsultationOnlineTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfCateBarTitleId = CursorUtil.getColumnIndexOrThrow(_cursor, "cateBarTitleId");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "CategoryName");
      final int _cursorIndexOfNativeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "NativeCode");
      final int _cursorIndexOfExpectedOnlineTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ExpectedOnlineTime");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "Message");
      final int _cursorIndexOfFamilyPublicEccKey = CursorUtil.getColumnIndexOrThrow(_cursor, "familyPublicEccKey");
      final int _cursorIndexOfFamilyPublicRsaKey = CursorUtil.getColumnIndexOrThrow(_cursor, "familyPublicRsaKey");
      final int _cursorIndexOfIsNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotify");
      final int _cursorIndexOfSortStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "SortStatusCode");
      final int _cursorIndexOfServiceLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "ServiceLatitude");
      final int _cursorIndexOfServiceLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "ServiceLongitude");
      final int _cursorIndexOfServiceAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ServiceAddress");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "Distance");
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "OrganizationId");
      final int _cursorIndexOfIsReceipt = CursorUtil.getColumnIndexOrThrow(_cursor, "IsReceipt");
      final int _cursorIndexOfConsultDefaultMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "ConsultDefaultMinute");
      final int _cursorIndexOfWebReservation = CursorUtil.getColumnIndexOrThrow(_cursor, "webReservation");
      final int _cursorIndexOfPostCount = CursorUtil.getColumnIndexOrThrow(_cursor, "postCount");
      final int _cursorIndexOfTopicIds = CursorUtil.getColumnIndexOrThrow(_cursor, "TopicIds");
      // Declared final and assigned on each branch, so every path returns either a fully filled
      // Expert or null.
      final Expert _result;
      // An empty cursor, which covers a blocked pair or a pair that does not exist, leads to the
      // null branch.
      if (_cursor.moveToFirst()) {
        _result = new Expert();
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpConsultId;
        _tmpConsultId = _cursor.getString(_cursorIndexOfConsultId);
        _result.setConsultId(_tmpConsultId);
        final String _tmpConsultName;
        _tmpConsultName = _cursor.getString(_cursorIndexOfConsultName);
        _result.setConsultName(_tmpConsultName);
        final String _tmpConsultPic;
        _tmpConsultPic = _cursor.getString(_cursorIndexOfConsultPic);
        _result.setConsultPic(_tmpConsultPic);
        final String _tmpConsultGender;
        _tmpConsultGender = _cursor.getString(_cursorIndexOfConsultGender);
        _result.setConsultGender(_tmpConsultGender);
        final String _tmpExperience;
        _tmpExperience = _cursor.getString(_cursorIndexOfExperience);
        _result.setExperience(_tmpExperience);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final String _tmpCategoryId;
        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        _result.setCategoryId(_tmpCategoryId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfExpertiseList);
        _result.setExpertiseList(JsonHelper.jsonToExpertiseList(_tmp));
        final String _tmpExpertiseDescription;
        _tmpExpertiseDescription = _cursor.getString(_cursorIndexOfExpertiseDescription);
        _result.setExpertiseDescription(_tmpExpertiseDescription);
        final String _tmpCertificationExpertiseDescription;
        _tmpCertificationExpertiseDescription = _cursor.getString(_cursorIndexOfCertificationExpertiseDescription);
        _result.setCertificationExpertiseDescription(_tmpCertificationExpertiseDescription);
        final String _tmpExpertiseName;
        _tmpExpertiseName = _cursor.getString(_cursorIndexOfExpertiseName);
        _result.setExpertiseName(_tmpExpertiseName);
        final Boolean _tmpOnline;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfOnline)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfOnline);
        }
        _tmpOnline = JsonHelper.integerToBoolean(_tmp_1);
        _result.setOnline(_tmpOnline);
        final String _tmpOnlineStatus;
        _tmpOnlineStatus = _cursor.getString(_cursorIndexOfOnlineStatus);
        _result.setOnlineStatus(_tmpOnlineStatus);
        final boolean _tmpFavorite;
        final int _tmp_2;
        // Favorite may be 0 or 1 here; the lookup ignores it.
        _tmp_2 = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp_2 != 0;
        _result.setFavorite(_tmpFavorite);
        final Integer _tmpFavoriteCount;
        if (_cursor.isNull(_cursorIndexOfFavoriteCount)) {
          _tmpFavoriteCount = null;
        } else {
          _tmpFavoriteCount = _cursor.getInt(_cursorIndexOfFavoriteCount);
        }
        _result.setFavoriteCount(_tmpFavoriteCount);
        final Double _tmpConsultPerTimePrice;
        if (_cursor.isNull(_cursorIndexOfConsultPerTimePrice)) {
          _tmpConsultPerTimePrice = null;
        } else {
          _tmpConsultPerTimePrice = _cursor.getDouble(_cursorIndexOfConsultPerTimePrice);
        }
        _result.setConsultPerTimePrice(_tmpConsultPerTimePrice);
        final String _tmpExpertIdentity;
        _tmpExpertIdentity = _cursor.getString(_cursorIndexOfExpertIdentity);
        _result.setExpertIdentity(_tmpExpertIdentity);
        final String _tmpCurrency;
        _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        _result.setCurrency(_tmpCurrency);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfKeyWord);
        _result.setKeyWordMap(JsonHelper.jsonToStringListMap(_tmp_3));
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfLang);
        _result.setLangList(JsonHelper.jsonToLanguages(_tmp_4));
        final Boolean _tmpCertification;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfCertification)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfCertification);
        }
        _tmpCertification = JsonHelper.integerToBoolean(_tmp_5);
        _result.setCertification(_tmpCertification);
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfLicenseId);
        _result.setLicenseList(JsonHelper.jsonToLicenses(_tmp_6));
        final String _tmpCertificationTime;
        _tmpCertificationTime = _cursor.getString(_cursorIndexOfCertificationTime);
        _result.setCertificationTime(_tmpCertificationTime);
        final String _tmpTransactionState;
        _tmpTransactionState = _cursor.getString(_cursorIndexOfTransactionState);
        _result.setTransactionState(_tmpTransactionState);
        final Integer _tmpConsultationTimes;
        if (_cursor.isNull(_cursorIndexOfConsultationTimes)) {
          _tmpConsultationTimes = null;
        } else {
          _tmpConsultationTimes = _cursor.getInt(_cursorIndexOfConsultationTimes);
        }
        _result.setConsultationTimes(_tmpConsultationTimes);
        final Integer _tmpAvgConsultationOnlineTime;
        if (_cursor.isNull(_cursorIndexOfAvgConsultationOnlineTime)) {
          _tmpAvgConsultationOnlineTime = null;
        } else {
          _tmpAvgConsultationOnlineTime = _cursor.getInt(_cursorIndexOfAvgConsultationOnlineTime);
        }
        _result.setAvgConsultationOnlineTime(_tmpAvgConsultationOnlineTime);
        final String _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        _result.setUpdateTime(_tmpUpdateTime);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime);
        final Integer _tmpCateBarTitleId;
        if (_cursor.isNull(_cursorIndexOfCateBarTitleId)) {
          _tmpCateBarTitleId = null;
        } else {
          _tmpCateBarTitleId = _cursor.getInt(_cursorIndexOfCateBarTitleId);
        }
        _result.setCateBarTitleId(_tmpCateBarTitleId);
        final String _tmpCategoryName;
        _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        _result.setCategoryName(_tmpCategoryName);
        final String _tmpNativeCode;
        _tmpNativeCode = _cursor.getString(_cursorIndexOfNativeCode);
        _result.setNativeCode(_tmpNativeCode);
        final String _tmpExpectedOnlineTime;
        _tmpExpectedOnlineTime = _cursor.getString(_cursorIndexOfExpectedOnlineTime);
        _result.setExpectedOnlineTime(_tmpExpectedOnlineTime);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _result.setMessage(_tmpMessage);
        final String _tmpFamilyPublicEccKey;
        _tmpFamilyPublicEccKey = _cursor.getString(_cursorIndexOfFamilyPublicEccKey);
        _result.setFamilyPublicEccKey(_tmpFamilyPublicEccKey);
        final String _tmpFamilyPublicRsaKey;
        _tmpFamilyPublicRsaKey = _cursor.getString(_cursorIndexOfFamilyPublicRsaKey);
        _result.setFamilyPublicRsaKey(_tmpFamilyPublicRsaKey);
        final Boolean _tmpIsNotify;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfIsNotify)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsNotify);
        }
        _tmpIsNotify = JsonHelper.integerToBoolean(_tmp_7);
        _result.setNotify(_tmpIsNotify);
        final Integer _tmpSortStatusCode;
        if (_cursor.isNull(_cursorIndexOfSortStatusCode)) {
          _tmpSortStatusCode = null;
        } else {
          _tmpSortStatusCode = _cursor.getInt(_cursorIndexOfSortStatusCode);
        }
        _result.setSortStatusCode(_tmpSortStatusCode);
        final Double _tmpServiceLatitude;
        if (_cursor.isNull(_cursorIndexOfServiceLatitude)) {
          _tmpServiceLatitude = null;
        } else {
          _tmpServiceLatitude = _cursor.getDouble(_cursorIndexOfServiceLatitude);
        }
        _result.setServiceLatitude(_tmpServiceLatitude);
        final Double _tmpServiceLongitude;
        if (_cursor.isNull(_cursorIndexOfServiceLongitude)) {
          _tmpServiceLongitude = null;
        } else {
          _tmpServiceLongitude = _cursor.getDouble(_cursorIndexOfServiceLongitude);
        }
        _result.setServiceLongitude(_tmpServiceLongitude);
        final String _tmpServiceAddress;
        _tmpServiceAddress = _cursor.getString(_cursorIndexOfServiceAddress);
        _result.setServiceAddress(_tmpServiceAddress);
        final Double _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        }
        _result.setDistance(_tmpDistance);
        final String _tmpOrganizationId;
        _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
        _result.setOrganizationId(_tmpOrganizationId);
        final Boolean _tmpIsReceipt;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfIsReceipt)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsReceipt);
        }
        _tmpIsReceipt = JsonHelper.integerToBoolean(_tmp_8);
        _result.setIsReceipt(_tmpIsReceipt);
        final int _tmpConsultDefaultMinute;
        _tmpConsultDefaultMinute = _cursor.getInt(_cursorIndexOfConsultDefaultMinute);
        _result.setConsultDefaultMinute(_tmpConsultDefaultMinute);
        final boolean _tmpWebReservation;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfWebReservation);
        _tmpWebReservation = _tmp_9 != 0;
        _result.setWebReservation(_tmpWebReservation);
        final int _tmpPostCount;
        _tmpPostCount = _cursor.getInt(_cursorIndexOfPostCount);
        _result.setPostCount(_tmpPostCount);
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfTopicIds);
        _result.setTopicIds(JsonHelper.jsonToStringList(_tmp_10));
      } else {
        // Null covers three cases the caller cannot tell apart: no row for the pair, a 'Blocked'
        // status, or a NULL status.
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup order matches the other lookups: close the cursor, then hand the query back to
      // Room's pool.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the same set of rows as getPagedExperts but all at once and in a different order.
  // Being unpaged, it reads every matching row into memory in one call.
  @Override
  public List<Expert> getAllExperts() {
    // Filters as getPagedExperts does, including the NULL-drops on ConsultId and OnlineStatus, but
    // orders by cateBarTitleId from high to low, with NULL values last.
    final String _sql = "SELECT * FROM expert WHERE Favorite = 1 AND ConsultId != 'favoriteBarConsultId' AND OnlineStatus != 'Blocked' ORDER BY cateBarTitleId DESC";
    // There are no placeholders, so the query is taken from the pool with zero slots and nothing
    // is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    // The query runs on the calling thread. Room's own main-thread check, when enabled, rejects a
    // call from the UI thread.
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "UserId");
      final int _cursorIndexOfConsultId = CursorUtil.getColumnIndexOrThrow(_cursor, "ConsultId");
      final int _cursorIndexOfConsultName = CursorUtil.getColumnIndexOrThrow(_cursor, "ConsultName");
      final int _cursorIndexOfConsultPic = CursorUtil.getColumnIndexOrThrow(_cursor, "ConsultPic");
      final int _cursorIndexOfConsultGender = CursorUtil.getColumnIndexOrThrow(_cursor, "ConsultGender");
      final int _cursorIndexOfExperience = CursorUtil.getColumnIndexOrThrow(_cursor, "Experience");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "Description");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "CategoryId");
      final int _cursorIndexOfExpertiseList = CursorUtil.getColumnIndexOrThrow(_cursor, "ExpertiseId");
      final int _cursorIndexOfExpertiseDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "ExpertiseDescription");
      final int _cursorIndexOfCertificationExpertiseDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "IsCertificationExpertiseDescription");
      final int _cursorIndexOfExpertiseName = CursorUtil.getColumnIndexOrThrow(_cursor, "ExpertiseName");
      final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "IsOnline");
      final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "OnlineStatus");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "Favorite");
      final int _cursorIndexOfFavoriteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "FavoriteCount");
      final int _cursorIndexOfConsultPerTimePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "ConsultPerTimePrice");
      final int _cursorIndexOfExpertIdentity = CursorUtil.getColumnIndexOrThrow(_cursor, "expertIdentity");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "Currency");
      final int _cursorIndexOfKeyWord = CursorUtil.getColumnIndexOrThrow(_cursor, "KeyWord");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "Language");
      final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(_cursor, "IsCertification");
      final int _cursorIndexOfLicenseId = CursorUtil.getColumnIndexOrThrow(_cursor, "License");
      final int _cursorIndexOfCertificationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "CertificationTime");
      final int _cursorIndexOfTransactionState = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionState");
      final int _cursorIndexOfConsultationTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "ConsultationTimes");
      final int _cursorIndexOfAvgConsultationOnlineTime = CursorUtil.getColumnIndexOrThrow(_cursor, "AvgConsultationOnlineTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfCateBarTitleId = CursorUtil.getColumnIndexOrThrow(_cursor, "cateBarTitleId");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "CategoryName");
      final int _cursorIndexOfNativeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "NativeCode");
      final int _cursorIndexOfExpectedOnlineTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ExpectedOnlineTime");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "Message");
      final int _cursorIndexOfFamilyPublicEccKey = CursorUtil.getColumnIndexOrThrow(_cursor, "familyPublicEccKey");
      final int _cursorIndexOfFamilyPublicRsaKey = CursorUtil.getColumnIndexOrThrow(_cursor, "familyPublicRsaKey");
      final int _cursorIndexOfIsNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotify");
      final int _cursorIndexOfSortStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "SortStatusCode");
      final int _cursorIndexOfServiceLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "ServiceLatitude");
      final int _cursorIndexOfServiceLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "ServiceLongitude");
      final int _cursorIndexOfServiceAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ServiceAddress");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "Distance");
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "OrganizationId");
      final int _cursorIndexOfIsReceipt = CursorUtil.getColumnIndexOrThrow(_cursor, "IsReceipt");
      final int _cursorIndexOfConsultDefaultMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "ConsultDefaultMinute");
      final int _cursorIndexOfWebReservation = CursorUtil.getColumnIndexOrThrow(_cursor, "webReservation");
      final int _cursorIndexOfPostCount = CursorUtil.getColumnIndexOrThrow(_cursor, "postCount");
      final int _cursorIndexOfTopicIds = CursorUtil.getColumnIndexOrThrow(_cursor, "TopicIds");
      // Sized from the total matching rows, since every row is loaded.
      final List<Expert> _result = new ArrayList<Expert>(_cursor.getCount());
      // The list order is that of the cursor, that is cateBarTitleId descending.
      while(_cursor.moveToNext()) {
        final Expert _item;
        _item = new Expert();
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpConsultId;
        _tmpConsultId = _cursor.getString(_cursorIndexOfConsultId);
        _item.setConsultId(_tmpConsultId);
        final String _tmpConsultName;
        _tmpConsultName = _cursor.getString(_cursorIndexOfConsultName);
        _item.setConsultName(_tmpConsultName);
        final String _tmpConsultPic;
        _tmpConsultPic = _cursor.getString(_cursorIndexOfConsultPic);
        _item.setConsultPic(_tmpConsultPic);
        final String _tmpConsultGender;
        _tmpConsultGender = _cursor.getString(_cursorIndexOfConsultGender);
        _item.setConsultGender(_tmpConsultGender);
        final String _tmpExperience;
        _tmpExperience = _cursor.getString(_cursorIndexOfExperience);
        _item.setExperience(_tmpExperience);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpCategoryId;
        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfExpertiseList);
        _item.setExpertiseList(JsonHelper.jsonToExpertiseList(_tmp));
        final String _tmpExpertiseDescription;
        _tmpExpertiseDescription = _cursor.getString(_cursorIndexOfExpertiseDescription);
        _item.setExpertiseDescription(_tmpExpertiseDescription);
        final String _tmpCertificationExpertiseDescription;
        _tmpCertificationExpertiseDescription = _cursor.getString(_cursorIndexOfCertificationExpertiseDescription);
        _item.setCertificationExpertiseDescription(_tmpCertificationExpertiseDescription);
        final String _tmpExpertiseName;
        _tmpExpertiseName = _cursor.getString(_cursorIndexOfExpertiseName);
        _item.setExpertiseName(_tmpExpertiseName);
        final Boolean _tmpOnline;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfOnline)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfOnline);
        }
        // IsOnline is converted back through integerToBoolean after the null check, so the
        // entity's value is null, true or false as JsonHelper decides.
        _tmpOnline = JsonHelper.integerToBoolean(_tmp_1);
        _item.setOnline(_tmpOnline);
        final String _tmpOnlineStatus;
        _tmpOnlineStatus = _cursor.getString(_cursorIndexOfOnlineStatus);
        _item.setOnlineStatus(_tmpOnlineStatus);
        final boolean _tmpFavorite;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp_2 != 0;
        _item.setFavorite(_tmpFavorite);
        final Integer _tmpFavoriteCount;
        if (_cursor.isNull(_cursorIndexOfFavoriteCount)) {
          _tmpFavoriteCount = null;
        } else {
          _tmpFavoriteCount = _cursor.getInt(_cursorIndexOfFavoriteCount);
        }
        _item.setFavoriteCount(_tmpFavoriteCount);
        final Double _tmpConsultPerTimePrice;
        if (_cursor.isNull(_cursorIndexOfConsultPerTimePrice)) {
          _tmpConsultPerTimePrice = null;
        } else {
          _tmpConsultPerTimePrice = _cursor.getDouble(_cursorIndexOfConsultPerTimePrice);
        }
        _item.setConsultPerTimePrice(_tmpConsultPerTimePrice);
        final String _tmpExpertIdentity;
        _tmpExpertIdentity = _cursor.getString(_cursorIndexOfExpertIdentity);
        _item.setExpertIdentity(_tmpExpertIdentity);
        final String _tmpCurrency;
        _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        _item.setCurrency(_tmpCurrency);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfKeyWord);
        _item.setKeyWordMap(JsonHelper.jsonToStringListMap(_tmp_3));
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfLang);
        _item.setLangList(JsonHelper.jsonToLanguages(_tmp_4));
        final Boolean _tmpCertification;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfCertification)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfCertification);
        }
        _tmpCertification = JsonHelper.integerToBoolean(_tmp_5);
        _item.setCertification(_tmpCertification);
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfLicenseId);
        _item.setLicenseList(JsonHelper.jsonToLicenses(_tmp_6));
        final String _tmpCertificationTime;
        _tmpCertificationTime = _cursor.getString(_cursorIndexOfCertificationTime);
        _item.setCertificationTime(_tmpCertificationTime);
        final String _tmpTransactionState;
        _tmpTransactionState = _cursor.getString(_cursorIndexOfTransactionState);
        _item.setTransactionState(_tmpTransactionState);
        final Integer _tmpConsultationTimes;
        if (_cursor.isNull(_cursorIndexOfConsultationTimes)) {
          _tmpConsultationTimes = null;
        } else {
          _tmpConsultationTimes = _cursor.getInt(_cursorIndexOfConsultationTimes);
        }
        _item.setConsultationTimes(_tmpConsultationTimes);
        final Integer _tmpAvgConsultationOnlineTime;
        if (_cursor.isNull(_cursorIndexOfAvgConsultationOnlineTime)) {
          _tmpAvgConsultationOnlineTime = null;
        } else {
          _tmpAvgConsultationOnlineTime = _cursor.getInt(_cursorIndexOfAvgConsultationOnlineTime);
        }
        _item.setAvgConsultationOnlineTime(_tmpAvgConsultationOnlineTime);
        final String _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final Integer _tmpCateBarTitleId;
        // Rows without a cateBarTitleId get null here and sit at the end of the list.
        if (_cursor.isNull(_cursorIndexOfCateBarTitleId)) {
          _tmpCateBarTitleId = null;
        } else {
          _tmpCateBarTitleId = _cursor.getInt(_cursorIndexOfCateBarTitleId);
        }
        _item.setCateBarTitleId(_tmpCateBarTitleId);
        final String _tmpCategoryName;
        _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        _item.setCategoryName(_tmpCategoryName);
        final String _tmpNativeCode;
        _tmpNativeCode = _cursor.getString(_cursorIndexOfNativeCode);
        _item.setNativeCode(_tmpNativeCode);
        final String _tmpExpectedOnlineTime;
        _tmpExpectedOnlineTime = _cursor.getString(_cursorIndexOfExpectedOnlineTime);
        _item.setExpectedOnlineTime(_tmpExpectedOnlineTime);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        final String _tmpFamilyPublicEccKey;
        _tmpFamilyPublicEccKey = _cursor.getString(_cursorIndexOfFamilyPublicEccKey);
        _item.setFamilyPublicEccKey(_tmpFamilyPublicEccKey);
        final String _tmpFamilyPublicRsaKey;
        _tmpFamilyPublicRsaKey = _cursor.getString(_cursorIndexOfFamilyPublicRsaKey);
        _item.setFamilyPublicRsaKey(_tmpFamilyPublicRsaKey);
        final Boolean _tmpIsNotify;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfIsNotify)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsNotify);
        }
        _tmpIsNotify = JsonHelper.integerToBoolean(_tmp_7);
        _item.setNotify(_tmpIsNotify);
        final Integer _tmpSortStatusCode;
        if (_cursor.isNull(_cursorIndexOfSortStatusCode)) {
          _tmpSortStatusCode = null;
        } else {
          _tmpSortStatusCode = _cursor.getInt(_cursorIndexOfSortStatusCode);
        }
        _item.setSortStatusCode(_tmpSortStatusCode);
        final Double _tmpServiceLatitude;
        if (_cursor.isNull(_cursorIndexOfServiceLatitude)) {
          _tmpServiceLatitude = null;
        } else {
          _tmpServiceLatitude = _cursor.getDouble(_cursorIndexOfServiceLatitude);
        }
        _item.setServiceLatitude(_tmpServiceLatitude);
        final Double _tmpServiceLongitude;
        if (_cursor.isNull(_cursorIndexOfServiceLongitude)) {
          _tmpServiceLongitude = null;
        } else {
          _tmpServiceLongitude = _cursor.getDouble(_cursorIndexOfServiceLongitude);
        }
        _item.setServiceLongitude(_tmpServiceLongitude);
        final String _tmpServiceAddress;
        _tmpServiceAddress = _cursor.getString(_cursorIndexOfServiceAddress);
        _item.setServiceAddress(_tmpServiceAddress);
        final Double _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        }
        _item.setDistance(_tmpDistance);
        final String _tmpOrganizationId;
        _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
        _item.setOrganizationId(_tmpOrganizationId);
        final Boolean _tmpIsReceipt;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfIsReceipt)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsReceipt);
        }
        _tmpIsReceipt = JsonHelper.integerToBoolean(_tmp_8);
        _item.setIsReceipt(_tmpIsReceipt);
        final int _tmpConsultDefaultMinute;
        _tmpConsultDefaultMinute = _cursor.getInt(_cursorIndexOfConsultDefaultMinute);
        _item.setConsultDefaultMinute(_tmpConsultDefaultMinute);
        final boolean _tmpWebReservation;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfWebReservation);
        _tmpWebReservation = _tmp_9 != 0;
        _item.setWebReservation(_tmpWebReservation);
        final int _tmpPostCount;
        _tmpPostCount = _cursor.getInt(_cursorIndexOfPostCount);
        _item.setPostCount(_tmpPostCount);
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfTopicIds);
        _item.setTopicIds(JsonHelper.jsonToStringList(_tmp_10));
        _result.add(_item);
      }
      // An empty table, or one where no row passes the filters, yields an empty list, not null.
      return _result;
    } finally {
      // Both resources are released even if a converter throws while mapping a row.
      _cursor.close();
      _statement.release();
    }
  }

  // Writes the given entities with the shared insert-or-replace adapter in one transaction, so
  // either all of them are stored or, if one fails, none are.
  @Override
  public void insertExperts(Expert... experts) {
    // The guard precedes beginTransaction so a misuse throws before any transaction is opened.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The varargs array is inserted in index order. With no arguments the array is empty and
      // nothing is written, though the transaction still opens and commits.
      insertionAdapter.insert(experts);
      database.setTransactionSuccessful();
    } finally {
      // Commits only when setTransactionSuccessful ran; an exception from the adapter leaves the
      // transaction unmarked, so everything written in this call is rolled back.
      database.endTransaction();
    }
  }

  // Finds one row by ConsultId alone like findById, but excludes rows whose OnlineStatus is
  // 'Blocked' or NULL. Among the remaining rows it returns the one with the smallest CategoryId,
  // or null when none remain.
  @Override
  public Expert findByAccount(String consultId) {
    // If the rows for the id have CategoryId "k1" (blocked) and "k2" (online), the blocked row is
    // filtered out first and the "k2" row is returned, whereas findById would return the "k1" row.
    final String _sql = "SELECT * FROM expert WHERE ConsultId = ? AND OnlineStatus != 'Blocked' ORDER BY CategoryId limit 1";
    // One binding slot, for the ConsultId placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL and, by SQL equality rules, finds no row.
    if (consultId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, consultId);
    }
    database.assertNotSuspendingTransaction();
    // Opened after binding; everything that follows runs inside try so that the finally block
    // closes it.
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "UserId");
      final int _cursorIndexOfConsultId = CursorUtil.getColumnIndexOrThrow(_cursor, "ConsultId");
      final int _cursorIndexOfConsultName = CursorUtil.getColumnIndexOrThrow(_cursor, "ConsultName");
      final int _cursorIndexOfConsultPic = CursorUtil.getColumnIndexOrThrow(_cursor, "ConsultPic");
      final int _cursorIndexOfConsultGender = CursorUtil.getColumnIndexOrThrow(_cursor, "ConsultGender");
      final int _cursorIndexOfExperience = CursorUtil.getColumnIndexOrThrow(_cursor, "Experience");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "Description");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "CategoryId");
      final int _cursorIndexOfExpertiseList = CursorUtil.getColumnIndexOrThrow(_cursor, "ExpertiseId");
      final int _cursorIndexOfExpertiseDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "ExpertiseDescription");
      final int _cursorIndexOfCertificationExpertiseDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "IsCertificationExpertiseDescription");
      final int _cursorIndexOfExpertiseName = CursorUtil.getColumnIndexOrThrow(_cursor, "ExpertiseName");
      final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "IsOnline");
      final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "OnlineStatus");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "Favorite");
      final int _cursorIndexOfFavoriteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "FavoriteCount");
      final int _cursorIndexOfConsultPerTimePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "ConsultPerTimePrice");
      final int _cursorIndexOfExpertIdentity = CursorUtil.getColumnIndexOrThrow(_cursor, "expertIdentity");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "Currency");
      final int _cursorIndexOfKeyWord = CursorUtil.getColumnIndexOrThrow(_cursor, "KeyWord");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "Language");
      final int _cursorIndexOfCertification = CursorUtil.getColumnIndexOrThrow(_cursor, "IsCertification");
      final int _cursorIndexOfLicenseId = CursorUtil.getColumnIndexOrThrow(_cursor, "License");
      final int _cursorIndexOfCertificationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "CertificationTime");
      final int _cursorIndexOfTransactionState = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionState");
      final int _cursorIndexOfConsultationTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "ConsultationTimes");
      final int _cursorIndexOfAvgConsultationOnlineTime = CursorUtil.getColumnIndexOrThrow(_cursor, "AvgConsultationOnlineTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfCateBarTitleId = CursorUtil.getColumnIndexOrThrow(_cursor, "cateBarTitleId");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "CategoryName");
      final int _cursorIndexOfNativeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "NativeCode");
      final int _cursorIndexOfExpectedOnlineTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ExpectedOnlineTime");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "Message");
      final int _cursorIndexOfFamilyPublicEccKey = CursorUtil.getColumnIndexOrThrow(_cursor, "familyPublicEccKey");
      final int _cursorIndexOfFamilyPublicRsaKey = CursorUtil.getColumnIndexOrThrow(_cursor, "familyPublicRsaKey");
      final int _cursorIndexOfIsNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotify");
      final int _cursorIndexOfSortStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "SortStatusCode");
      final int _cursorIndexOfServiceLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "ServiceLatitude");
      final int _cursorIndexOfServiceLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "ServiceLongitude");
      final int _cursorIndexOfServiceAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ServiceAddress");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "Distance");
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "OrganizationId");
      final int _cursorIndexOfIsReceipt = CursorUtil.getColumnIndexOrThrow(_cursor, "IsReceipt");
      final int _cursorIndexOfConsultDefaultMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "ConsultDefaultMinute");
      final int _cursorIndexOfWebReservation = CursorUtil.getColumnIndexOrThrow(_cursor, "webReservation");
      final int _cursorIndexOfPostCount = CursorUtil.getColumnIndexOrThrow(_cursor, "postCount");
      final int _cursorIndexOfTopicIds = CursorUtil.getColumnIndexOrThrow(_cursor, "TopicIds");
      final Expert _result;
      // At most one row is present, because of limit 1; the single moveToFirst both checks for it
      // and positions the cursor on it.
      if (_cursor.moveToFirst()) {
        _result = new Expert();
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpConsultId;
        _tmpConsultId = _cursor.getString(_cursorIndexOfConsultId);
        _result.setConsultId(_tmpConsultId);
        final String _tmpConsultName;
        _tmpConsultName = _cursor.getString(_cursorIndexOfConsultName);
        _result.setConsultName(_tmpConsultName);
        final String _tmpConsultPic;
        _tmpConsultPic = _cursor.getString(_cursorIndexOfConsultPic);
        _result.setConsultPic(_tmpConsultPic);
        final String _tmpConsultGender;
        _tmpConsultGender = _cursor.getString(_cursorIndexOfConsultGender);
        _result.setConsultGender(_tmpConsultGender);
        final String _tmpExperience;
        _tmpExperience = _cursor.getString(_cursorIndexOfExperience);
        _result.setExperience(_tmpExperience);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final String _tmpCategoryId;
        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        _result.setCategoryId(_tmpCategoryId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfExpertiseList);
        _result.setExpertiseList(JsonHelper.jsonToExpertiseList(_tmp));
        final String _tmpExpertiseDescription;
        _tmpExpertiseDescription = _cursor.getString(_cursorIndexOfExpertiseDescription);
        _result.setExpertiseDescription(_tmpExpertiseDescription);
        final String _tmpCertificationExpertiseDescription;
        _tmpCertificationExpertiseDescription = _cursor.getString(_cursorIndexOfCertificationExpertiseDescription);
        _result.setCertificationExpertiseDescription(_tmpCertificationExpertiseDescription);
        final String _tmpExpertiseName;
        _tmpExpertiseName = _cursor.getString(_cursorIndexOfExpertiseName);
        _result.setExpertiseName(_tmpExpertiseName);
        final Boolean _tmpOnline;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfOnline)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfOnline);
        }
        _tmpOnline = JsonHelper.integerToBoolean(_tmp_1);
        _result.setOnline(_tmpOnline);
        final String _tmpOnlineStatus;
        _tmpOnlineStatus = _cursor.getString(_cursorIndexOfOnlineStatus);
        _result.setOnlineStatus(_tmpOnlineStatus);
        final boolean _tmpFavorite;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp_2 != 0;
        _result.setFavorite(_tmpFavorite);
        final Integer _tmpFavoriteCount;
        if (_cursor.isNull(_cursorIndexOfFavoriteCount)) {
          _tmpFavoriteCount = null;
        } else {
          _tmpFavoriteCount = _cursor.getInt(_cursorIndexOfFavoriteCount);
        }
        _result.setFavoriteCount(_tmpFavoriteCount);
        final Double _tmpConsultPerTimePrice;
        if (_cursor.isNull(_cursorIndexOfConsultPerTimePrice)) {
          _tmpConsultPerTimePrice = null;
        } else {
          _tmpConsultPerTimePrice = _cursor.getDouble(_cursorIndexOfConsultPerTimePrice);
        }
        _result.setConsultPerTimePrice(_tmpConsultPerTimePrice);
        final String _tmpExpertIdentity;
        _tmpExpertIdentity = _cursor.getString(_cursorIndexOfExpertIdentity);
        _result.setExpertIdentity(_tmpExpertIdentity);
        final String _tmpCurrency;
        _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        _result.setCurrency(_tmpCurrency);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfKeyWord);
        // The keyword JSON is parsed here for the single returned row only.
        _result.setKeyWordMap(JsonHelper.jsonToStringListMap(_tmp_3));
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfLang);
        _result.setLangList(JsonHelper.jsonToLanguages(_tmp_4));
        final Boolean _tmpCertification;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfCertification)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfCertification);
        }
        _tmpCertification = JsonHelper.integerToBoolean(_tmp_5);
        _result.setCertification(_tmpCertification);
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfLicenseId);
        _result.setLicenseList(JsonHelper.jsonToLicenses(_tmp_6));
        final String _tmpCertificationTime;
        _tmpCertificationTime = _cursor.getString(_cursorIndexOfCertificationTime);
        _result.setCertificationTime(_tmpCertificationTime);
        final String _tmpTransactionState;
        _tmpTransactionState = _cursor.getString(_cursorIndexOfTransactionState);
        _result.setTransactionState(_tmpTransactionState);
        final Integer _tmpConsultationTimes;
        if (_cursor.isNull(_cursorIndexOfConsultationTimes)) {
          _tmpConsultationTimes = null;
        } else {
          _tmpConsultationTimes = _cursor.getInt(_cursorIndexOfConsultationTimes);
        }
        _result.setConsultationTimes(_tmpConsultationTimes);
        final Integer _tmpAvgConsultationOnlineTime;
        if (_cursor.isNull(_cursorIndexOfAvgConsultationOnlineTime)) {
          _tmpAvgConsultationOnlineTime = null;
        } else {
          _tmpAvgConsultationOnlineTime = _cursor.getInt(_cursorIndexOfAvgConsultationOnlineTime);
        }
        _result.setAvgConsultationOnlineTime(_tmpAvgConsultationOnlineTime);
        final String _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        _result.setUpdateTime(_tmpUpdateTime);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime);
        final Integer _tmpCateBarTitleId;
        if (_cursor.isNull(_cursorIndexOfCateBarTitleId)) {
          _tmpCateBarTitleId = null;
        } else {
          _tmpCateBarTitleId = _cursor.getInt(_cursorIndexOfCateBarTitleId);
        }
        _result.setCateBarTitleId(_tmpCateBarTitleId);
        final String _tmpCategoryName;
        _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        _result.setCategoryName(_tmpCategoryName);
        final String _tmpNativeCode;
        _tmpNativeCode = _cursor.getString(_cursorIndexOfNativeCode);
        _result.setNativeCode(_tmpNativeCode);
        final String _tmpExpectedOnlineTime;
        _tmpExpectedOnlineTime = _cursor.getString(_cursorIndexOfExpectedOnlineTime);
        _result.setExpectedOnlineTime(_tmpExpectedOnlineTime);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _result.setMessage(_tmpMessage);
        final String _tmpFamilyPublicEccKey;
        _tmpFamilyPublicEccKey = _cursor.getString(_cursorIndexOfFamilyPublicEccKey);
        _result.setFamilyPublicEccKey(_tmpFamilyPublicEccKey);
        final String _tmpFamilyPublicRsaKey;
        _tmpFamilyPublicRsaKey = _cursor.getString(_cursorIndexOfFamilyPublicRsaKey);
        _result.setFamilyPublicRsaKey(_tmpFamilyPublicRsaKey);
        final Boolean _tmpIsNotify;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfIsNotify)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsNotify);
        }
        _tmpIsNotify = JsonHelper.integerToBoolean(_tmp_7);
        _result.setNotify(_tmpIsNotify);
        final Integer _tmpSortStatusCode;
        if (_cursor.isNull(_cursorIndexOfSortStatusCode)) {
          _tmpSortStatusCode = null;
        } else {
          _tmpSortStatusCode = _cursor.getInt(_cursorIndexOfSortStatusCode);
        }
        _result.setSortStatusCode(_tmpSortStatusCode);
        final Double _tmpServiceLatitude;
        if (_cursor.isNull(_cursorIndexOfServiceLatitude)) {
          _tmpServiceLatitude = null;
        } else {
          _tmpServiceLatitude = _cursor.getDouble(_cursorIndexOfServiceLatitude);
        }
        _result.setServiceLatitude(_tmpServiceLatitude);
        final Double _tmpServiceLongitude;
        if (_cursor.isNull(_cursorIndexOfServiceLongitude)) {
          _tmpServiceLongitude = null;
        } else {
          _tmpServiceLongitude = _cursor.getDouble(_cursorIndexOfServiceLongitude);
        }
        _result.setServiceLongitude(_tmpServiceLongitude);
        final String _tmpServiceAddress;
        _tmpServiceAddress = _cursor.getString(_cursorIndexOfServiceAddress);
        _result.setServiceAddress(_tmpServiceAddress);
        final Double _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        }
        _result.setDistance(_tmpDistance);
        final String _tmpOrganizationId;
        _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
        _result.setOrganizationId(_tmpOrganizationId);
        final Boolean _tmpIsReceipt;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfIsReceipt)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsReceipt);
        }
        _tmpIsReceipt = JsonHelper.integerToBoolean(_tmp_8);
        _result.setIsReceipt(_tmpIsReceipt);
        final int _tmpConsultDefaultMinute;
        _tmpConsultDefaultMinute = _cursor.getInt(_cursorIndexOfConsultDefaultMinute);
        _result.setConsultDefaultMinute(_tmpConsultDefaultMinute);
        final boolean _tmpWebReservation;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfWebReservation);
        _tmpWebReservation = _tmp_9 != 0;
        _result.setWebReservation(_tmpWebReservation);
        final int _tmpPostCount;
        _tmpPostCount = _cursor.getInt(_cursorIndexOfPostCount);
        _result.setPostCount(_tmpPostCount);
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfTopicIds);
        _result.setTopicIds(JsonHelper.jsonToStringList(_tmp_10));
      } else {
        // Null is returned both for an unknown id and for an id whose rows are all blocked or have
        // a NULL status.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query returns to Room's pool only after the cursor over it is closed.
      _statement.release();
    }
  }
}
