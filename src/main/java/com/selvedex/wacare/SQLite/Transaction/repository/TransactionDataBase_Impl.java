package com.selvedex.wacare.SQLite.Transaction.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import transactions.dao.TransactionDao;
import transactions.dao.TransactionDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TransactionDataBase_Impl extends TransactionDataBase {
  // Volatile, so the unlocked read in transactionDao never sees a partly built DAO.
  private volatile TransactionDao cachedDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 3 is the schema version. It and both hash strings must change together with the CREATE
    // statements and the schema check.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      // Creates the schema and records its identity hash.
      @Override
      public void a(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `transactions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `TransactionId` TEXT, `PaymentSupported` TEXT, `Expert` TEXT, `UserPaidAmount` REAL, `TransactionAmount` REAL, `DiscountValue` REAL, `TransactionTax` REAL, `ConsumptionTaxRate` REAL, `RoomId` TEXT, `CurrencyCode` TEXT, `Url` TEXT)");
        // The schema check below must list this same unique index, or opening fails.
        _db.execSQL("CREATE UNIQUE INDEX `index_transactions_TransactionId` ON `transactions` (`TransactionId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash passed to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c06ea40bcb931db452944b37b1b1e987')");
      }

      // Drops all tables.
      @Override
      public void b(SupportSQLiteDatabase _db) {
        // Only transactions is dropped; room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `transactions`");
      }

      // Notifies the registered callbacks that the database was created.
      @Override
      protected void c(SupportSQLiteDatabase _db) {
        // Skipped when no callbacks are registered. The size is read once before the loop.
        if (TransactionDataBase_Impl.this.h != null) {
          int _size = TransactionDataBase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            TransactionDataBase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      // Stores the opened database, starts invalidation tracking and notifies the callbacks.
      @Override
      public void d(SupportSQLiteDatabase _db) {
        TransactionDataBase_Impl.this.a = _db;
        // Invalidation tracking starts before any callback is notified.
        TransactionDataBase_Impl.this.internalInitInvalidationTracker(_db);
        if (TransactionDataBase_Impl.this.h != null) {
          int _size = TransactionDataBase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            TransactionDataBase_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(SupportSQLiteDatabase _db) {
      }

      @Override
      public void f(SupportSQLiteDatabase _db) {
        // The schema here creates no FTS tables, so only leftover FTS sync triggers would be
        // removed.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks that the table on disk matches the expected schema.
      @Override
      protected void h(SupportSQLiteDatabase _db) {
        // Capacity 12 matches the twelve columns. In each Column, false means nullable and the
        // last argument is the primary-key position: 1 for id, 0 for the rest.
        final HashMap<String, TableInfo.Column> _columnsTransactions = new HashMap<String, TableInfo.Column>(12);
        _columnsTransactions.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsTransactions.put("TransactionId", new TableInfo.Column("TransactionId", "TEXT", false, 0));
        _columnsTransactions.put("PaymentSupported", new TableInfo.Column("PaymentSupported", "TEXT", false, 0));
        _columnsTransactions.put("Expert", new TableInfo.Column("Expert", "TEXT", false, 0));
        _columnsTransactions.put("UserPaidAmount", new TableInfo.Column("UserPaidAmount", "REAL", false, 0));
        _columnsTransactions.put("TransactionAmount", new TableInfo.Column("TransactionAmount", "REAL", false, 0));
        _columnsTransactions.put("DiscountValue", new TableInfo.Column("DiscountValue", "REAL", false, 0));
        _columnsTransactions.put("TransactionTax", new TableInfo.Column("TransactionTax", "REAL", false, 0));
        _columnsTransactions.put("ConsumptionTaxRate", new TableInfo.Column("ConsumptionTaxRate", "REAL", false, 0));
        _columnsTransactions.put("RoomId", new TableInfo.Column("RoomId", "TEXT", false, 0));
        _columnsTransactions.put("CurrencyCode", new TableInfo.Column("CurrencyCode", "TEXT", false, 0));
        _columnsTransactions.put("Url", new TableInfo.Column("Url", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransactions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransactions = new HashSet<TableInfo.Index>(1);
        _indicesTransactions.add(new TableInfo.Index("index_transactions_TransactionId", true, Arrays.asList(new String[]{"TransactionId"})));
        final TableInfo _infoTransactions = new TableInfo("transactions", _columnsTransactions, _foreignKeysTransactions, _indicesTransactions);
        // Any difference from the table on disk throws, such as an extra column, a changed type or
        // a missing index. The CREATE statements and this map must stay identical.
        final TableInfo _existingTransactions = TableInfo.read(_db, "transactions");
        if (! _infoTransactions.equals(_existingTransactions)) {
          throw new IllegalStateException("Migration didn't properly handle transactions(com.selvedex.wacare.SQLite.Transaction.data.Transaction).\n"
                  + " Expected:\n" + _infoTransactions + "\n"
                  + " Found:\n" + _existingTransactions);
        }
      }
    }, "c06ea40bcb931db452944b37b1b1e987", "9068fe276414f28a1faea8ea44a6e0fe");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.b)
        .name(configuration.c)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.a.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only transactions is tracked; there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "transactions");
  }

  @Override
  public TransactionDao transactionDao() {
    // Fast path without the lock once the DAO exists.
    if (cachedDao != null) {
      return cachedDao;
    } else {
      synchronized(this) {
        // Checked again inside the lock so two threads never build two DAOs.
        if(cachedDao == null) {
          cachedDao = new TransactionDaoImpl(this);
        }
        return cachedDao;
      }
    }
  }
}
