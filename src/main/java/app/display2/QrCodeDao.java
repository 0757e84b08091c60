/*
 * Persists QR code entries in the "QRCodeInfo" table, each holding a family id and a QR image
 * path. The model's uid maps to the familyId column and qrcodepath maps to qrpath. loadItem
 * returns the last row the query yields or a blank item, existsByFamilyId looks entries up by
 * familyId, and update targets a single row by the item's _id.
 */
package app.display2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.data.WaCareDbHelper;
import com.selvedex.wacare.Family.Model.QRcodeItem;

public class QrCodeDao {
    private SQLiteDatabase database;

    public QrCodeDao(Context context) {
        database = WaCareDbHelper.getDatabase(context);
    }

    // 清空資料表
    public boolean clear() {
        return database.delete("QRCodeInfo", null, null) > 0;
    }

    // 讀取最後一筆資料
    public QRcodeItem loadItem() {
        // An empty table returns this blank QRcodeItem. Otherwise each loop pass overwrites it and
        // the last row read survives.
        QRcodeItem result = new QRcodeItem();
        Cursor cursor = database.query("QRCodeInfo", null, null, null, null, null, null, null);

        while (cursor.moveToNext()) {
            result = fromCursor(cursor);
        }

        cursor.close();
        return result;
    }


    // 取得資料筆數
    public int count() {
        // Unlike the other count methods here, this one catches nothing, so a failing query throws
        // to the caller. The finally block still closes the cursor on both return paths.
        String sql = "SELECT COUNT(*) FROM QRCodeInfo";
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
    }
    // 把Cursor目前的資料包裝為物件
    public QRcodeItem fromCursor(Cursor cursor) {
        QRcodeItem result = new QRcodeItem();
        // This reads columns by position, so the table order must be _id, familyId, qrpath.
        result.setId(cursor.getLong(0));
        result.setUid(cursor.getString(1));
        result.setQrcodepath(cursor.getString(2));

        return result;
    }


    // 新增參數指定的物件
    public QRcodeItem insert(QRcodeItem qrcode) {
        ContentValues cv = new ContentValues();

        cv.put("familyId", qrcode.getUid());
        cv.put("qrpath", qrcode.getQrcodepath());
        long id = database.insert("QRCodeInfo", null, cv);

        // The id SQLite assigned, or -1 on failure, is written back onto the caller's object,
        // which is then returned.
        qrcode.setId(id);
        return qrcode;
    }

    public boolean existsByFamilyId(String familyId)   {
        QRcodeItem result = new QRcodeItem();
        try {
            String condition = "familyId=?";
            Cursor cursor = database.query(
                    "QRCodeInfo",
                    null,
                    condition,
                    new String[]{String.valueOf(familyId)},
                    null,
                    null,
                    null,
                    null);


            if (cursor.moveToFirst()) {
                result = fromCursor(cursor);
            }
            cursor.close();

            // True only when a matching row was found and its familyId equals the argument. Any
            // exception while querying or comparing is printed and yields false.
            return result.getUid().equals(familyId);
        }   catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    public boolean update(QRcodeItem item) {
        ContentValues cv = new ContentValues();
        cv.put("familyId", item.getUid());
        cv.put("qrpath", item.getQrcodepath());

        // The row is chosen by the item's id, so the item must carry an id set by insert or read
        // from a row. The clause is built by string concatenation rather than a bound argument.
        String condition = "_id=" + item.getId();
        return database.update("QRCodeInfo", cv, condition,null) > 0;
    }

    public int getCount() {
        return count();
    }

    public boolean deleteAll() {
        return clear();
    }
}
