/*
 * Stores and reads sync records in the "syncInfo" table through the database handle from
 * WaCareDbHelper. insert writes a SyncInfoModel and stamps it with its new row id, while findBySid
 * and exists look rows up by sid. readRow maps columns by position, so the table's column order
 * must match it. deleteAll and getCount only delegate to clear and count.
 */
package app.display2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.data.WaCareDbHelper;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.model.SyncInfoModel;

/**
 * @file 處理SyncInfoModel的SQL相關操作
 */
public class SyncInfoDao {
    private Context context;
    private WaCareCore wacareCore;
    private SQLiteDatabase database;

    public SyncInfoDao(Context activiy) {
        this.context = activiy;
        // The application context must be a WaCareCore, otherwise this cast throws
        // ClassCastException while the DAO is being built.
        wacareCore = (WaCareCore) activiy.getApplicationContext();
        database = WaCareDbHelper.getDatabase(activiy);
    }

    /*
        @fn delete
        @brief 清空DB
     */
    public boolean clear() {
        // Returns true only when at least one row was removed, so clearing an empty table gives
        // false.
        return database.delete("syncInfo", null, null) > 0;
    }

    /*
        @fn find by sid
        @brief 處理查詢資料庫得到的資訊
     */
    public SyncInfoModel findBySid(String sid) {
        SyncInfoModel result = null;
        String where = "sid=?";

        // String.valueOf turns a null sid into the text "null", so a null argument matches only
        // rows whose sid is that text.
        Cursor cursor = database.query(
                "syncInfo", null, where, new String[]{String.valueOf(sid)}, null, null, null, null);
        // 讀取包裝一筆SQLiteModel的資料內容
        if (cursor.moveToFirst()) {
            // Only the first matching row is read; further rows with the same sid are ignored, and
            // no match leaves the result null.
            result = readRow(cursor);
        }
        // 關閉Cursor，釋放記憶體資源
        cursor.close();
        return result;
    }

    /*
        @fn count
        @brief 計算DB內筆數
     */
    public int count() {
        int result = 0;
        Cursor cursor = database.rawQuery(
                "SELECT COUNT(*) FROM syncInfo", null);
        // COUNT(*) always yields exactly one row, so this branch runs even when the table is empty
        // and reads 0.
        if (cursor.moveToNext()) {
            result = cursor.getInt(0);
        }
        cursor.close();
        return result;
    }

    /*
        @fn 是不是存在？
     */
    public boolean exists(String sid) {
        boolean isCreated = false;
        String where = "sid=?";
        Cursor cursor = database.query(
                "syncInfo", null, where, new String[]{String.valueOf(sid)}, null, null, null, null);
        // Any number of matching rows counts as existing; the rows themselves are never read.
        if (cursor.getCount() > 0) {
            isCreated = true;
        }
        cursor.close();
        return isCreated;
    }

    /*
        @fn cursor轉相對應的資訊變數
    */
    public SyncInfoModel readRow(Cursor cursor) {
        // Columns are read by index: 0 is the row id, then sid, name, finished flag and date, in
        // the order insert writes them.
        SyncInfoModel model = new SyncInfoModel();

        //第1個欄位是編號
        model.setRecordId(cursor.getLong(0));
        //第2個欄位是sid
        model.setSyncId(cursor.getString(1));
        //第3個欄位是同步名稱
        model.setSyncName(cursor.getString(2));
        //第4個欄位是是否完成同步
        model.setSyncFinished(cursor.getInt(3) == 1);
        //第5個欄位是同步日期
        model.setSyncDateTime(cursor.getString(4));
        return model;
    }

    /*
        @fn 新增之後回傳加上KEY_ID
    */
    public SyncInfoModel insert(SyncInfoModel sync) {
        SyncInfoModel result = null;
        ContentValues cv = new ContentValues();
        cv.put("sid", sync.getSyncId());
        cv.put("syncName", sync.getSyncName());
        // The flag is written as 0 when it equals Boolean.FALSE and as 1 otherwise, and readRow
        // maps 1 back to true.
        cv.put("syncIsFinished",
                sync.getSyncFinished() == Boolean.FALSE ? 0 : 1);
        cv.put("syncDate", sync.getSyncDateTime());


        // SQLiteDatabase.insert returns -1 when the row could not be written, and that -1 is then
        // stored as the model's record id.
        long id = database.insert("syncInfo", null, cv);
        sync.setRecordId(id);
        // The caller's own object is returned, now carrying the new id.
        result = sync;

        return result;
    }

    public int getCount() {
        return count();
    }

    public boolean deleteAll() {
        return clear();
    }
}
