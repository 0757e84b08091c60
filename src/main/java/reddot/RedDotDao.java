/*
 * Reads and writes mission "red dot" rows in the SQLite table redDotDAO and maps each row to a
 * RedDotModel. insert writes a model and stores the new row id on it. listAll and findByMissionId
 * build models through fromCursor, which reads columns by position. markFinished, and its alias
 * removeRedDot, set the finished flag. Every query closes its cursor before returning.
 */
package reddot;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Setting.Model.RedDotModel;

import app.data.WaCareDbHelper;

import java.util.ArrayList;

public class RedDotDao {
    private Context context;
    private WaCareCore waCare;
    private SQLiteDatabase database;

    public RedDotDao(Context context) {
        super();
        this.context = context;
        // The application context must be a WaCareCore, or this cast throws ClassCastException.
        waCare = (WaCareCore)context.getApplicationContext();
        database = WaCareDbHelper.getDatabase(context);
    }

    /**
     * Returns true only if at least one row was removed, so an empty table gives false.
     */
    public boolean deleteAll() {
        return database.delete("redDotDAO", null, null) > 0;
    }

    public ArrayList<RedDotModel> listAll() {
        ArrayList<RedDotModel> rms = new ArrayList<>();

        Cursor cursor = database.query("redDotDAO", null, null, null, null, null, null, null);

        while (cursor.moveToNext()) {
            rms.add(fromCursor(cursor));
        }

        cursor.close();
        return rms;
    }

    /**
     * Returns the first matching row, or null if none matches; a null id is bound as the text
     * "null".
     */
    public RedDotModel findByMissionId(String missionId) {
        RedDotModel redDotModel = null;
        String where = "missionID=?";
        Cursor cursor = database.query("redDotDAO", null, where, new String[]{String.valueOf(missionId)}, null, null, null, null);
        if (cursor.moveToFirst()) {
            redDotModel = fromCursor(cursor);
        }
        cursor.close();
        return redDotModel;
    }

    /**
     * COUNT(*) yields exactly one row, so the loop reads it once; c stays 0 only if no row comes
     * back.
     */
    public int count() {
        int c = 0;
        String sql = "SELECT COUNT(*) FROM redDotDAO";
        Cursor cursor = database.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            c = cursor.getInt(0);
        }
        cursor.close();
        return c;
    }

    /**
     * Positions assume the table's column order: row id, then familyId, missionID,
     * missionCategoryID, missionIsFinished, missionFinishedDate; finished is true only for the
     * stored value 1.
     */
    public RedDotModel fromCursor(Cursor cursor) {
        RedDotModel rm = new RedDotModel();
        rm.setId(cursor.getLong(0));
        rm.setUserId(cursor.getString(1));
        rm.setTaskId(cursor.getString(2));
        rm.setTaskCategoryId(cursor.getString(3));//任務種類
        rm.setFinish(cursor.getInt(4) == 1);
        rm.setUpdateTime(cursor.getString(5));//完成時間
        return rm;
    }

    public RedDotModel insert(RedDotModel redDotModel) {
        ContentValues cv = new ContentValues();
        cv.put("familyId",            redDotModel.getUserId());
        cv.put("missionID",           redDotModel.getTaskId());
        cv.put("missionCategoryID",   redDotModel.getTaskCategoryId());
        cv.put("missionIsFinished",   redDotModel.getFinish() == Boolean.FALSE ? 0 : 1);
        cv.put("missionFinishedDate", redDotModel.getUpdateTime());
        // Android returns -1 when the insert fails, and that value is then set as the model's id.
        long id = database.insert("redDotDAO", null, cv);
        redDotModel.setId(id);
        return redDotModel;
    }

    /**
     * Updates every row with this mission id and leaves missionFinishedDate unchanged; returns
     * false if no row matched.
     */
    public boolean markFinished(String missionId) {
        ContentValues cv = new ContentValues();
        cv.put("missionIsFinished", 1);
        String where = "missionID=?";
        return database.update("redDotDAO", cv, where, new String[]{String.valueOf(missionId)}) > 0;
    }

    public int getCount() {
        return count();
    }

    public boolean removeRedDot(String missionId) {
        return markFinished(missionId);
    }
}
