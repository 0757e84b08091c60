/*
 * Stores a single text value in the physiologicalLevel column of the "physiologicalLevelLang"
 * table and reads it back. loadLevel returns the second column of the last row the query yields,
 * or an empty string when the table is empty. update rewrites only the row with the largest _id,
 * so a value must be inserted before update can change anything.
 */
package app.display2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.data.WaCareDbHelper;

public class PhysiologicalLevelDao {
    private SQLiteDatabase database;

    public PhysiologicalLevelDao(Context context) {
        database = WaCareDbHelper.getDatabase(context);
    }

    // 清空資料表
    public boolean clear() {
        return database.delete("physiologicalLevelLang", null, null) > 0;
    }

    // 讀取最後一筆資料
    public String loadLevel() {
        // The empty string is what callers get when the table has no rows, which they cannot tell
        // apart from a stored empty value.
        String result = "";
        Cursor cursor = database.query("physiologicalLevelLang", null, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            result = fromCursor(cursor);
        }
        cursor.close();
        return result;
    }

    // 取得資料筆數
    public int count() {
        try {
            String sql = "SELECT COUNT(*) FROM physiologicalLevelLang";
            Cursor cursor = database.rawQuery(sql, null);
            try {
                if (cursor.moveToNext()) {
                    return cursor.getInt(0);
                } else {
                    return 0;
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            // Query errors are swallowed, so the count reads 0 on failure as well as on an empty
            // table.
            e.getMessage();
        }
        return 0;
    }

    // 把Cursor目前的資料包裝為物件
    public String fromCursor(Cursor cursor) {
        String result = "";
        // The _id column is read but not kept, because only the text in column 1 is returned.
        cursor.getLong(0);
        result = cursor.getString(1);
        return result;
    }

    // 新增參數指定的物件
    public long insert(String physiological) {
        ContentValues cv = new ContentValues();
        cv.put("physiologicalLevel", physiological);
        // This returns the new row id, or -1 if SQLite rejected the insert.
        long id = database.insert("physiologicalLevelLang", null, cv);
        return id;
    }

    // 修改參數指定的物件
    public boolean update(String physiological) {
        ContentValues cv = new ContentValues();
        cv.put("physiologicalLevel", physiological);
        // The subquery picks the newest row. When the table is empty, nothing matches and the
        // result is false.
        String updatePsLev = "_id= (SELECT MAX(_id)  FROM physiologicalLevelLang)";
        return database.update("physiologicalLevelLang", cv, updatePsLev, null) > 0;
    }

    public int getCount() {
        return count();
    }

    public boolean deleteAll() {
        return clear();
    }
}
