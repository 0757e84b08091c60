/*
 * Reads, counts and updates rows of the beginnerMission SQLite table, turning each row into a
 * HomeBeginnerMissionModel through fromCursor. The counting methods share one date rule: a
 * finished mission whose finished date is before today drops out. Several of them also leave out
 * three special task ids through the isRegularMission predicates. Update methods match rows by
 * missionID and return true only when at least one row changed. The database handle is fetched
 * from WaCareDbHelper in the constructor and used by every method, and each query closes its
 * cursor before returning.
 */
package app.data.mission;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.data.WaCareDbHelper;

import com.selvedex.wacare.Home.Model.HomeBeginnerMissionModel;
import com.selvedex.wacare.MainPage.WaCareCore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import java.util.stream.Collectors;
import stream.ListStream;

public class BeginnerMissionDao {
    private Context context;
    /**
     * Application object, used only for its isEmptyString check in countFinishedToday.
     */
    private WaCareCore app;
    /**
     * Handle fetched once in the constructor and shared by every query and update here.
     */
    private SQLiteDatabase db;

    /**
     * Keeps a mission unless its task id is taskAlbum, taskMMOFamilyList or taskFirstClick, so
     * those rows are left out of the real-task totals; a null task id throws here.
     */
    private static boolean isRegularMission(HomeBeginnerMissionModel m) {
        return !m.getTaskId().equals("taskAlbum")
                && !m.getTaskId().equals("taskMMOFamilyList")
                && !m.getTaskId().equals("taskFirstClick");
    }

    /**
     * Same three-id exclusion, used by countFinishedToday.
     */
    private static boolean isRegularMissionForFinished(HomeBeginnerMissionModel m) {
        return !m.getTaskId().equals("taskAlbum")
                && !m.getTaskId().equals("taskMMOFamilyList")
                && !m.getTaskId().equals("taskFirstClick");
    }

    /**
     * Same three-id exclusion, used by countUnfinished.
     */
    private static boolean isRegularMissionForPending(HomeBeginnerMissionModel m) {
        return !m.getTaskId().equals("taskAlbum")
                && !m.getTaskId().equals("taskMMOFamilyList")
                && !m.getTaskId().equals("taskFirstClick");
    }

    public BeginnerMissionDao(Context context) {
        this.context = context;
        this.app = (WaCareCore) context.getApplicationContext();
        this.db = WaCareDbHelper.getDatabase(context);
    }

    /**
     * 刪除所有
     */
    public boolean deleteAll() {
        // A null where clause makes delete remove every row and return how many it removed, so an
        // already empty table yields false.
        return db.delete("beginnerMission", null, null) > 0;
    }

    /**
     * 回傳當日可見的真實任務數（不含特殊任務）
     */
    public int countVisibleToday() {
        // Rows are collected here before the special-task filter; the catch block below changes
        // what lands here when a date fails to parse.
        List<HomeBeginnerMissionModel> results = new ArrayList<>();

        Cursor cursor = db.query("beginnerMission", null, null, null, null, null, null, null);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Today is formatted and then parsed back, so the comparisons below work at day
            // precision with no time of day.
            Date today_d = sdf.parse(WaCareCore.getFormattedNow("yyyy-MM-dd"));
            while (cursor.moveToNext()) {
                HomeBeginnerMissionModel h = fromCursor(cursor);
                // Rows with a null finished date are skipped entirely, while an empty string
                // counts as not yet dated and is kept by the next branch.
                if (h.getUpdateTime() == null) {
                    continue;
                } else if (!h.getIsFinish() || h.getUpdateTime().equals("")) {
                    // An unfinished mission is always visible, whatever its date.
                    results.add(h);
                } else if (!(sdf.parse(h.getUpdateTime()).compareTo(today_d) < 0)) {
                    // A finished mission stays visible only when its date is today or later: one
                    // finished today compares equal and is kept, one finished the day before
                    // compares below zero and is dropped.
                    results.add(h);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // After a parse failure this loop resumes from the cursor's current row, so the row
            // that failed is passed over and every remaining row is added without the date rule,
            // on top of those already collected.
            while (cursor.moveToNext()) {
                results.add(fromCursor(cursor));
            }
        }
        cursor.close();
        // Only the count of rows that survive the three-id exclusion is returned; the raw List
        // cast lets the collected result be sized.
        return ((List) ListStream.of(results)
                .filter(model -> isRegularMission(model))
                .collect(Collectors.toList())).size();
    }

    /**
     * 回傳全部數（含功能類）
     */
    public int countAll() {
        // Every row is loaded and mapped just to be counted, so special tasks and old finished
        // ones are included; countAllRows gets the same total with SQL COUNT.
        List<HomeBeginnerMissionModel> itemList = new ArrayList<>();
        Cursor c = db.query("beginnerMission", null, null, null, null, null, null, null);
        while (c.moveToNext()) {
            itemList.add(fromCursor(c));
        }
        c.close();
        return itemList.size();
    }

    /**
     * 依任務ID查詢任務
     */
    public HomeBeginnerMissionModel findByMissionId(String missionID) {
        // When no row matches, this empty model is returned, so callers never get null and must
        // check its fields instead.
        HomeBeginnerMissionModel result = new HomeBeginnerMissionModel();

        Cursor cursor = db.query("beginnerMission", null,
                "missionID=?", new String[]{String.valueOf(missionID)}, null, null, null, null);
        // If missionID repeats, only the first matching row is read.
        if (cursor.moveToFirst()) {
            result = fromCursor(cursor);
        }
        cursor.close();
        return result;
    }

    /**
     * 與今日可見相同日期規則的數量
     */
    public int countCurrent() {
        // Uses the same date rule as countVisibleToday but keeps the special tasks, so its total
        // can be larger than that count.
        List<HomeBeginnerMissionModel> results = new ArrayList<>();

        Cursor cursor = db.query("beginnerMission", null, null, null, null, null, null, null);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date today_d = sdf.parse(WaCareCore.getFormattedNow("yyyy-MM-dd"));
            while (cursor.moveToNext()) {
                HomeBeginnerMissionModel h = fromCursor(cursor);
                if (h.getUpdateTime() == null) {
                    continue;
                } else if (!h.getIsFinish() || h.getUpdateTime().equals("")) {
                    results.add(h);
                } else if (!(sdf.parse(h.getUpdateTime()).compareTo(today_d) < 0)) {
                    results.add(h);
                }
            }
        } catch (ParseException e) {
            // A parse failure stops the scan, and only rows accepted before it are counted.
            e.printStackTrace();
        }
        cursor.close();
        return results.size();
    }

    /**
     * 取得資料表 beginnerMission 的總列數。
     *
     * 使用方式：
     * int n = beginnerMissionDao.countAllRows();
     *
     * 備註：
     * 1) Cursor 需用 try-finally 關閉；
     * 2) 檢查 moveToNext() 避免 IndexOutOfBounds。
     *
     * @return 總列數；查詢失敗時回傳 0
     */
    public int countAllRows() {
        int count = 0;
        Cursor c = null;
        try {
            // COUNT(*) always gives one row, whose value is read from column 0.
            c = db.rawQuery("SELECT COUNT(*) FROM beginnerMission", null);
            if (c != null && c.moveToNext()) {
                count = c.getInt(0);
            }
        } catch (Exception ex) {
            // Any query failure is swallowed and the method returns the starting value of zero.
            ex.getMessage();
        } finally {
            // The cursor is closed in finally, so it is released even when the query throws.
            if (c != null) c.close();
        }
        return count;
    }

    /**
     * 計算特定家人在 beginnerMission 的資料筆數
     * @param familyId 家人 ID
     * @return 該家人 beginnerMission 的總筆數
     */
    public int countByFamilyId(String familyId) {
        int count = 0;
        Cursor c = null;
        try {
            // The family id is passed as a bound argument, and a row counts only when its familyId
            // equals it; any failure returns zero as in countAllRows.
            c = db.rawQuery("SELECT COUNT(*) FROM beginnerMission WHERE familyId=?", new String[]{familyId});
            if (c != null && c.moveToNext()) {
                count = c.getInt(0);
            }
        } catch (Exception ex) {
        	ex.getMessage();
        } finally {

            if (c != null) c.close();
        }
        return count;
    }

    /**
     * 取得當日完成且為真實任務的數量（不含特殊任務）
     */
    public int countFinishedToday() {
        List<HomeBeginnerMissionModel> itemList = new ArrayList<>();
        // Only rows already flagged as finished are read.
        Cursor cursor = db.query("beginnerMission", null, "missionIsFinished=" + 1, null, null, null, null, null);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date today_d = sdf.parse(WaCareCore.getFormattedNow("yyyy-MM-dd"));
            while (cursor.moveToNext()) {
                HomeBeginnerMissionModel h = fromCursor(cursor);
                // A finished row counts when its date passes the isEmptyString check and falls on
                // or after today; a row finished on an earlier day is left out.
                if (!app.isEmptyString(h.getUpdateTime()) && sdf.parse(fromCursor(cursor).getUpdateTime()).compareTo(today_d) >= 0) {
                    itemList.add(fromCursor(cursor));
                }
            }
        } catch (ParseException e) {
            // A bad date ends the scan, but rows accepted before it still count.
            e.printStackTrace();
        }
        // Special task ids are removed before sizing, and the cursor is closed only after this
        // step.
        int i = ((List) ListStream.of(itemList)
                .filter(model -> isRegularMissionForFinished(model))
                .collect(Collectors.toList())).size();
        cursor.close();
        return i;
    }

    /**
     * 取得全部任務清單
     */
    public ArrayList<HomeBeginnerMissionModel> listAll() {
        // Returns every row, special tasks and old finished ones included, in the order the
        // unsorted query yields them.
        ArrayList<HomeBeginnerMissionModel> itemList = new ArrayList<HomeBeginnerMissionModel>();

        Cursor c = db.query("beginnerMission", null, null, null, null, null, null, null);
        while (c.moveToNext()) {
            itemList.add(fromCursor(c));
        }

        c.close();
        return itemList;
    }

    /**
     * DB 對應
     */
    public HomeBeginnerMissionModel fromCursor(Cursor cursor) {
        // Columns are read by position 0 to 7, so this relies on the cursor holding all table
        // columns in table order, as the null-projection queries in this class return.
        HomeBeginnerMissionModel result = new HomeBeginnerMissionModel();

        result.setId(cursor.getLong(0));
        result.setDesigneeId(cursor.getString(1));
        result.setTaskId(cursor.getString(2));
        result.setTaskContent(cursor.getString(3));
        // Any stored flag other than 1, including 0, maps to not finished.
        result.setIsFinish(cursor.getInt(4) == 1);
        result.setTaskStatus(cursor.getString(5));
        result.setUpdateTime(cursor.getString(6));
        result.setVideoUrl(cursor.getString(7));

        return result;
    }

    /**
     * 未完成數（不含特殊任務）
     */
    public int countUnfinished() {
        List<HomeBeginnerMissionModel> itemList = new ArrayList<HomeBeginnerMissionModel>();

        // Only rows flagged as unfinished are read; no date rule applies here, unlike
        // countVisibleToday.
        Cursor c = db.query("beginnerMission", null, "missionIsFinished=" + 0, null, null, null, null, null);
        while (c.moveToNext()) {
            fromCursor(c);
            itemList.add(fromCursor(c));
        }
        // Special tasks are excluded before the count is taken.
        int i = ((List) ListStream.of(itemList)
                .filter(model -> isRegularMissionForPending(model))
                .collect(Collectors.toList())).size();
        c.close();
        return i;
    }

    /**
     * 插入任務
     */
    public HomeBeginnerMissionModel insert(HomeBeginnerMissionModel item) {
        ContentValues cv = new ContentValues();
        // The columns written here are the same fields fromCursor reads back; the row id comes
        // from the insert itself.
        cv.put("familyId", item.getDesigneeId());
        cv.put("missionID", item.getTaskId());
        cv.put("missionName", item.getTaskContent());
        cv.put("missionIsFinished", item.getIsFinish() == Boolean.valueOf(false) ? 0 : 1);
        cv.put("missionStatus", item.getTaskStatus());
        cv.put("missionFinishedDate", item.getUpdateTime());
        cv.put("missionVideoUrl", item.getVideoUrl());
        // The same item is returned with its id set to the new row id, or to -1 when the insert
        // fails.
        item.setId(db.insert("beginnerMission", null, cv));
        return item;
    }

    /**
     * 把新完成狀態寫入
     */
    public boolean updateFinished(String mission_content, Boolean mission_is_finished, String mission_update_time) {
        ContentValues cv = new ContentValues();

        // The flag and the date are written together; a false flag keeps the row in
        // countVisibleToday as unfinished, whatever date is stored.
        cv.put("missionIsFinished", mission_is_finished ? 1 : 0);
        cv.put("missionFinishedDate", mission_update_time);
        // mission_content is matched against missionID, and every row with that id is updated.
        return db.update("beginnerMission", cv, "missionID=?", new String[]{String.valueOf(mission_content)}) > 0;
    }

    /**
     * 多筆完成
     */
    public boolean finishMissions(String mission_id, String today_str) {
        ContentValues cv = new ContentValues();

        cv.put("missionIsFinished", 1);
        cv.put("missionFinishedDate", today_str);
        // mission_id is placed into the IN list exactly as given, so it must already be SQL text
        // such as a comma-separated list of quoted ids; every listed row gets the flag and the
        // date.
        return db.update("beginnerMission", cv, "missionID IN (" + mission_id + ") ", null) > 0;
    }

    /**
     * 單筆完成
     */
    public boolean finishMission(String id) {
        ContentValues cv = new ContentValues();

        cv.put("missionIsFinished", 1);
        // Only the flag changes and the stored finished date is kept, so countFinishedToday counts
        // this row only if that date is already today or later.
        return db.update("beginnerMission", cv, "missionID=?", new String[]{String.valueOf(id)}) > 0;
    }

    /**
     * 單筆完成並寫入完成日期
     */
    public boolean markFinished(String missionId, Boolean missionStatus, String todayStr) {
        ContentValues cv = new ContentValues();

        // The flag is always written as 1, and todayStr becomes the finished date that the today
        // checks compare against.
        cv.put("missionIsFinished", 1);
        cv.put("missionFinishedDate", todayStr);
        return db.update("beginnerMission", cv, "missionID=?", new String[]{String.valueOf(missionId)}) > 0;
    }

    /**
     * Alias of countAllRows: the total row count, special tasks included.
     */
    public int getCount() {
        return countAllRows();
    }

    /**
     * Alias of countVisibleToday, not of countAll, so old finished missions and special tasks are
     * left out.
     */
    public int getAllTaskCount() {
        return countVisibleToday();
    }

    /**
     * Alias of countFinishedToday.
     */
    public int getFinishedTaskCount() {
        return countFinishedToday();
    }

    /**
     * Never returns null; an empty model stands for no match.
     */
    public HomeBeginnerMissionModel getMission(String missionId) {
        return findByMissionId(missionId);
    }

    /**
     * Alias of insert: returns the item with its new row id.
     */
    public HomeBeginnerMissionModel saveMission(HomeBeginnerMissionModel item) {
        return insert(item);
    }
}
