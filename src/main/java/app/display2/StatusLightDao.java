package app.display2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.data.WaCareDbHelper;

/**
 * @file StatusLightDao.java
 * @brief 選取status model
 */
public class StatusLightDao {
    private SQLiteDatabase database;

    public StatusLightDao(Context activiy) {
        database = WaCareDbHelper.getDatabase(activiy);
    }

    /**
     * @fn delete the status record
     */
    public boolean clear() {
        return database.delete("StatusLightTag", null, null) > 0;
    }

    /**
     * @fn get status light information
     * @prip read status light from SQL
     */
    public String getStatus() {
        Cursor cursor = database.query(
                "StatusLightTag", null, null, null, null, null, null, null);
        String note = "";
        // 讀取包裝一筆data row的record結構
        while (cursor.moveToNext()) {
            note = readRow(cursor);
        }

        // 關閉Cursor，釋放記憶體資源
        cursor.close();
        return note;
    }

    /**
     * @fn count the totals record
     */
    public int getCount() {
        int result = 0;
        try {
            Cursor cursor = database.rawQuery(
                    "SELECT COUNT(*) FROM StatusLightTag", null);
            if (cursor.moveToNext()) {
                result = cursor.getInt(0);
            }
            cursor.close();
        } catch (Exception e) {
            e.getMessage();
        }
        return result;
    }

    /**
     * @param cursor
     * @fn read Row
     */
    public String readRow(Cursor cursor) {
        cursor.getLong(0);
        String note = cursor.getString(1);
        return note;
    }

    /**
     * @param attributeTagId
     * @fn insert into status light table
     */
    public long insert(String attributeTagId) {
        // create object of name/value pair
        ContentValues cv = new ContentValues();
        // add column information
        cv.put("attributeTagId", attributeTagId);
        return database.insert("StatusLightTag", null, cv);
    }

    /**
     * @param attributeTagId
     * @fn update status light table
     */
    public boolean update(String attributeTagId) {
        // 建立準備修改資料的ContentValues物件
        ContentValues cv = new ContentValues();

        // 加入attributeTagId欄位資料
        cv.put("attributeTagId", attributeTagId);

        // 設定修改資料的條件為最大的流水編號

        // 執行修改資料並回傳修改的資料數量是否成功
        return database.update("StatusLightTag", cv,
                "_id= (SELECT MAX(_id)  FROM StatusLightTag)", null) > 0;
    }

    public boolean deleteAll() {
        return clear();
    }

    public int count() {
        return getCount();
    }
}
