/*
 * Concrete Room implementation of the exam database. createOpenHelper gives SQLite a
 * RoomOpenHelper whose delegate builds the exam table and its unique index in a new file, passes
 * create and open events to the registered callbacks, and checks a migrated schema against the
 * expected columns. The invalidation tracker watches the single exam table. examDao hands out one
 * lazily built DAO, and clearAllTables empties the table and then compacts the file.
 */
package com.selvedex.wacare.SQLite.Family.dorteNia.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import dortenia.dao.ExamDao;
import dortenia.dao.ExamDao_Impl;

import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ExamDataBase_Impl extends ExamDataBase {
    // Volatile so a DAO published by one thread is fully visible to others on the unlocked fast
    // path of examDao.
    private volatile ExamDao examDaoInstance;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 7. The helper compares it with the version stored in the file and, on a
        // mismatch, migrates or, with destructive fallback, calls dropAllTables and then
        // createAllTables. The two hash arguments are checked against the value stored in
        // room_master_table to detect a changed schema.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Every column is nullable and only id is a key. AUTOINCREMENT keeps SQLite from
                // reusing the ids of deleted rows.
                db.execSQL("CREATE TABLE IF NOT EXISTS `exam` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "`language` TEXT, `version` INTEGER, `examId` TEXT, `examTag` TEXT, "
                        + "`examSubTag` TEXT, `unit` TEXT, `unitType` TEXT, "
                        + "`head` TEXT, `content` TEXT, "
                        + "`examUpperLimit` REAL, `examLowerLimit` REAL, `memo` TEXT, "
                        + "`visitDate` TEXT, `hospitalName` TEXT, `referenceValue` TEXT, "
                        + "`pelvoLixExamName` TEXT, `isFromPelvoLix` INTEGER, `pelvoLixCode` TEXT, "
                        + "`optionalValue` TEXT)");
                // Unique over language, examId, examTag and examSubTag, so a second row with the
                // same four values conflicts on insert. SQLite treats NULLs as distinct here, so
                // rows with a null in any of these columns never collide.
                db.execSQL("CREATE UNIQUE INDEX `index_exam_language_examId_examTag_examSubTag` ON `exam` (`language`, `examId`, `examTag`, `examSubTag`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Records the schema identity hash, which later opens compare with the hash passed
                // to RoomOpenHelper.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '25227d9876ba52f389eb2154bb378393')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Only exam is dropped. room_master_table stays, and its row is replaced when
                // createAllTables runs again.
                db.execSQL("DROP TABLE IF EXISTS `exam`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                // Runs after createAllTables, so PopulateCallback's onCreate sees an empty exam
                // table. Callbacks fire in the order they were added.
                if (ExamDataBase_Impl.this.mCallbacks != null) {
                    final int _size = ExamDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ExamDataBase_Impl.this.mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Stores the open handle before invalidation tracking starts and before the onOpen
                // callbacks run, since both may use it.
                ExamDataBase_Impl.this.mDatabase = db;
                ExamDataBase_Impl.this.internalInitInvalidationTracker(db);
                if (ExamDataBase_Impl.this.mCallbacks != null) {
                    final int _size = ExamDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ExamDataBase_Impl.this.mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {}

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Drops Room's full-text-search sync triggers before any migration step runs.
                androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase db) {
                // Expected shape of exam after a migration: twenty columns, all nullable, id at
                // primary-key position 1, no foreign keys and the one unique index.
                final HashMap<String, TableInfo.Column> _columnsExam = new HashMap<String, TableInfo.Column>(20);
                _columnsExam.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
                _columnsExam.put("language", new TableInfo.Column("language", "TEXT", false, 0));
                _columnsExam.put("version", new TableInfo.Column("version", "INTEGER", false, 0));
                _columnsExam.put("examId", new TableInfo.Column("examId", "TEXT", false, 0));
                _columnsExam.put("examTag", new TableInfo.Column("examTag", "TEXT", false, 0));
                _columnsExam.put("examSubTag", new TableInfo.Column("examSubTag", "TEXT", false, 0));
                _columnsExam.put("unit", new TableInfo.Column("unit", "TEXT", false, 0));
                _columnsExam.put("unitType", new TableInfo.Column("unitType", "TEXT", false, 0));
                _columnsExam.put("head", new TableInfo.Column("head", "TEXT", false, 0));
                _columnsExam.put("content", new TableInfo.Column("content", "TEXT", false, 0));
                _columnsExam.put("examUpperLimit", new TableInfo.Column("examUpperLimit", "REAL", false, 0));
                _columnsExam.put("examLowerLimit", new TableInfo.Column("examLowerLimit", "REAL", false, 0));
                _columnsExam.put("memo", new TableInfo.Column("memo", "TEXT", false, 0));
                _columnsExam.put("visitDate", new TableInfo.Column("visitDate", "TEXT", false, 0));
                _columnsExam.put("hospitalName", new TableInfo.Column("hospitalName", "TEXT", false, 0));
                _columnsExam.put("referenceValue", new TableInfo.Column("referenceValue", "TEXT", false, 0));
                _columnsExam.put("pelvoLixExamName", new TableInfo.Column("pelvoLixExamName", "TEXT", false, 0));
                _columnsExam.put("isFromPelvoLix", new TableInfo.Column("isFromPelvoLix", "INTEGER", false, 0));
                _columnsExam.put("pelvoLixCode", new TableInfo.Column("pelvoLixCode", "TEXT", false, 0));
                _columnsExam.put("optionalValue", new TableInfo.Column("optionalValue", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysExam = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesExam = new HashSet<TableInfo.Index>(1);
                _indicesExam.add(new TableInfo.Index("index_exam_language_examId_examTag_examSubTag", true, Arrays.asList("language", "examId", "examTag", "examSubTag")));
                final TableInfo _infoExam = new TableInfo("exam", _columnsExam, _foreignKeysExam, _indicesExam);
                final TableInfo _existingExam = TableInfo.read(db, "exam");
                // TableInfo equality compares the declared columns, foreign keys and indices with
                // what SQLite reports. Any difference, such as a column of another type, stops the
                // open with both descriptions in the message.
                if (!_infoExam.equals(_existingExam)) {
                    throw new IllegalStateException("Migration didn't properly handle exam(com.selvedex.wacare.SQLite.Family.dorteNia.data.Exam).\n"
                            + " Expected:\n" + _infoExam + "\n"
                            + " Found:\n" + _existingExam);
                }
            }
        }, "25227d9876ba52f389eb2154bb378393", "24afb998ca198d2467ef2ada14527861");
        // Makes the RoomOpenHelper the callback of the factory's helper, so SQLite's create,
        // upgrade and open events reach the delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openHelper)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only exam is observed, and no shadow tables or views map onto it, so observers are told
        // of writes to exam itself.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "exam");
    }

    @Override
    public ExamDao examDao() {
        // Double-checked creation. The volatile read skips locking once the DAO exists, and the
        // second check inside the lock stops two threads from each building one.
        if (examDaoInstance != null) {
            return examDaoInstance;
        } else {
            synchronized(this) {
                if(examDaoInstance == null) {
                    examDaoInstance = new ExamDao_Impl(this);
                }
                return examDaoInstance;
            }
        }
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // The delete runs in one transaction. If it throws, endTransaction rolls it back and the
        // rows stay.
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `exam`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint and VACUUM run in finally, after the transaction ends, to reclaim
            // freed pages. VACUUM is skipped while an outer transaction is still open, because
            // SQLite cannot vacuum inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }
}
