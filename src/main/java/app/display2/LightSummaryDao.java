/*
 * Keeps one row per light type in the "LightSummary" table, and looks rows up and updates them by
 * the lightType column rather than by _id. fromCursor maps columns by position: it parses
 * attributeTags and VisibleStatusModel from text with Gson and reads boolean flags stored as 1/0
 * integers. insert writes every column directly. update and updateVisibleStatus pass values
 * through WaCareCore.putIfValid and match rows on lightType, and existsByLightType reads a row
 * back to check for a visibility model. The application context must be a WaCareCore.
 */
package app.display2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.data.WaCareDbHelper;
import util.Optional;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.Family.Model.LightSummaryModel;
import com.selvedex.wacare.Family.Model.VisibleStatusModel;
import com.selvedex.wacare.MainPage.WaCareCore;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class LightSummaryDao {
    private SQLiteDatabase database;
    private Context context;
    private WaCareCore app;

    public LightSummaryDao(Context context) {
        database = WaCareDbHelper.getDatabase(context);
        this.context = context;
        app = (WaCareCore) context.getApplicationContext();
    }
    // 清空資料表
    public boolean clear() {
        // Deletes every row and returns true only when at least one row existed.
        return database.delete("LightSummary", null, null) > 0;
    }

    // 讀取所有資料
    public ArrayList<LightSummaryModel> loadAll() {
        // Every row the query returns is mapped and appended in cursor order. An empty table gives
        // an empty list, not null.
        ArrayList<LightSummaryModel> result = new ArrayList<>();
        Cursor cursor = database.query("LightSummary", null, null, null, null, null, null, null);

        while (cursor.moveToNext()) {
            result.add(fromCursor(cursor));
        }

        cursor.close();
        return result;
    }

    // 取得資料筆數
    public int count() {
        try {
            String sql = "SELECT COUNT(*) FROM LightSummary";
            Cursor cursor = database.rawQuery(sql, null);

            // A missing result row counts as 0. Any exception is caught below and also returns 0.
            int result = cursor.moveToNext() ? cursor.getInt(0) : 0;
            cursor.close();
            return result;
        } catch (Exception e) {
            e.getMessage();
        }
        return 0;
    }
    //依 lightType 取得資料
    public LightSummaryModel findByLightType(String lightType) {
        // When no row matches, this blank model is returned. When several rows match, only the
        // first in cursor order is used.
        LightSummaryModel result = new LightSummaryModel();
        String condition = "lightType=?";
        Cursor cursor = database.query(
                "LightSummary",
                null,
                condition,
                new String[]{String.valueOf(lightType)},
                null,
                null,
                null,
                null);

        if (cursor.moveToFirst()) {
            result = fromCursor(cursor);
        }

        cursor.close();
        return result;
    }

    // 把Cursor目前的資料包裝為物件
    public LightSummaryModel fromCursor(Cursor cursor) {
        LightSummaryModel result = new LightSummaryModel();

        result.setId(cursor.getLong(0));
        result.setLightType(cursor.getString(1));
        Gson gson = new Gson();
        // The TypeToken subclass keeps the ArrayList<String> type for Gson when it parses column
        // 2.
        Type listType = new TypeToken<ArrayList<String>>() {
        }.getType();
        ArrayList<String> tagModel = gson.fromJson(cursor.getString(2), listType);
        result.setAttributeTags(tagModel);
        result.setContent(cursor.getString(3));
        result.setCreateTime(cursor.getString(4));
        result.setDefaultOrder(cursor.getInt(5));
        result.setDefaultShareType(cursor.getString(6));
        result.setHead(cursor.getString(7));
        // Flags are true only when the stored integer is exactly 1, so 0 or any other value reads
        // as false.
        result.setIsDefaultOpen(cursor.getInt(8) == 1);
        result.setIsEnable(cursor.getInt(9) == 1);
        result.setIsForceDisplay(cursor.getInt(10)== 1);
        result.setLangVersion(cursor.getInt(11));
        result.setLanguage(cursor.getString(12));
        result.setLogicalDelete(cursor.getInt(13));
        result.setUpdateTime(cursor.getString(14));
        Gson gson1 = new Gson();
        // Unlike column 2, column 15 is parsed as a single VisibleStatusModel object, not a list.
        Type listType1 = new TypeToken<VisibleStatusModel>() {}.getType();
        VisibleStatusModel visibleModel = gson1.fromJson(cursor.getString(15), listType1);
        result.setVisibleStatusModel(visibleModel);
        result.setViewType(cursor.getInt(16));
        result.setAvailableToFamily(cursor.getInt(17) == 1);
        result.setAvailableToExpert(cursor.getInt(18) == 1);
        return result;
    }

    // 新增參數指定的物件
    public void insert(LightSummaryModel lightSummaryModel) {
        ContentValues cv = new ContentValues();
        cv.put("lightType", lightSummaryModel.getLightType());
        // attributeTags is stored as the String.valueOf text of the list, and a null list becomes
        // the text "null".
        cv.put("attributeTags", String.valueOf(lightSummaryModel.getAttributeTags()));
        cv.put("content", lightSummaryModel.getContent());
        cv.put("createTime", lightSummaryModel.getCreateTime());
        cv.put("defaultOrder", lightSummaryModel.getDefaultOrder());
        cv.put("defaultShareType", lightSummaryModel.getDefaultShareType());
        cv.put("head", lightSummaryModel.getHead());
        // The condition is (isNullBoolean || value) ? 1 : 0. When app.isNullBoolean returns true,
        // the short-circuit stores 1 without unboxing the getter's value; otherwise the Boolean
        // itself picks 1 or 0. The same rule applies to isEnable and isForceDisplay.
        cv.put("isDefaultOpen", app.isNullBoolean(lightSummaryModel.getIsDefaultOpen()) || lightSummaryModel.getIsDefaultOpen() ? 1 : 0);
        cv.put("isEnable",  app.isNullBoolean(lightSummaryModel.getIsEnable()) ||lightSummaryModel.getIsEnable() ? 1 : 0);
        cv.put("isForceDisplay", app.isNullBoolean(lightSummaryModel.getIsForceDisplay()) ||lightSummaryModel.getIsForceDisplay() ? 1 : 0);
        // The put on the next line sets langVersion unconditionally, so the stored value is always
        // the getter's value, whatever putIfValid did.
        app.putIfValid(cv, lightSummaryModel.getLangVersion(), "langVersion", true);
        cv.put("langVersion", lightSummaryModel.getLangVersion());
        cv.put("language", lightSummaryModel.getLanguage());
        cv.put("logicalDelete", lightSummaryModel.getLogicalDelete());
        cv.put("updateTime", lightSummaryModel.getUpdateTime());
        // VisibleStatusModel is written only when present, so a new row without one leaves that
        // column to its table default.
        if (com.selvedex.wacare.CommonUtility.CommonHelper.isNotNull(lightSummaryModel.getVisibleStatusModel())) {
            Gson gson = new Gson();
            String visibleModel = gson.toJson(lightSummaryModel.getVisibleStatusModel());
            cv.put("VisibleStatusModel", visibleModel);
        }

        cv.put("viewType", lightSummaryModel.getViewType());
        // Through the orElse(true) fallback, when the map step yields no value the flag is stored
        // as 1. A present false stores 0.
        cv.put("availableToFamily",
                Optional.of(lightSummaryModel).map(LightSummaryModel::getAvailableToFamily).orElse(true) ? 1 : 0);
        cv.put("availableToExpert",
                Optional.of(lightSummaryModel).map(LightSummaryModel::getAvailableToExpert).orElse(true) ? 1 : 0);

        // The new row id is not returned or set on the model, and a failed insert goes unnoticed
        // here.
        database.insert("LightSummary", null, cv);

    }

    // 修改參數指定的物件
    public boolean update(LightSummaryModel lightSummaryModel) {
        ContentValues cv = new ContentValues();
        // Every value, including lightType itself, goes through putIfValid with the flag true, so
        // the columns that change depend on that helper.
        app.putIfValid(cv, lightSummaryModel.getLightType(), "lightType", true);
        app.putIfValid(cv, String.valueOf(lightSummaryModel.getAttributeTags()), "attributeTags", true);
        app.putIfValid(cv, lightSummaryModel.getContent(), "content", true);
        app.putIfValid(cv, lightSummaryModel.getCreateTime(), "createTime", true);
        app.putIfValid(cv, lightSummaryModel.getDefaultOrder(), "defaultOrder", true);
        app.putIfValid(cv, lightSummaryModel.getDefaultShareType(), "defaultShareType", true);
        app.putIfValid(cv, lightSummaryModel.getHead(), "head", true);
        app.putIfValid(cv, app.isNullBoolean(lightSummaryModel.getIsDefaultOpen()) || lightSummaryModel.getIsDefaultOpen() ? 1 : 0, "isDefaultOpen", true);
        app.putIfValid(cv, app.isNullBoolean(lightSummaryModel.getIsEnable()) || lightSummaryModel.getIsEnable() ? 1 : 0, "isEnable", true);
        app.putIfValid(cv, app.isNullBoolean(lightSummaryModel.getIsForceDisplay()) || lightSummaryModel.getIsForceDisplay() ? 1 : 0, "isForceDisplay", true);
        app.putIfValid(cv, lightSummaryModel.getLangVersion(), "langVersion", true);
        app.putIfValid(cv, lightSummaryModel.getLanguage(), "language", true);
        app.putIfValid(cv, lightSummaryModel.getLogicalDelete(), "logicalDelete", true);
        app.putIfValid(cv, lightSummaryModel.getUpdateTime(), "updateTime", true);

        // The visibility JSON is offered only when the model has one, so an update without it
        // keeps the stored VisibleStatusModel.
        if (com.selvedex.wacare.CommonUtility.CommonHelper.isNotNull(lightSummaryModel.getVisibleStatusModel())) {
            Gson gson = new Gson();
            String visibleModel = gson.toJson(lightSummaryModel.getVisibleStatusModel());
            app.putIfValid(cv, visibleModel, "VisibleStatusModel", true);
        }
        app.putIfValid(cv, lightSummaryModel.getViewType(), "viewType", true);
        app.putIfValid(cv,
                Optional.of(lightSummaryModel).map(LightSummaryModel::getAvailableToFamily).orElse(true) ? 1 : 0,
                "availableToFamily", true);
        app.putIfValid(cv,
                Optional.of(lightSummaryModel).map(LightSummaryModel::getAvailableToExpert).orElse(true) ? 1 : 0,
                "availableToExpert", true);
        String condition = "lightType=?";

        // Every row whose lightType equals the model's is rewritten. The result is true if at
        // least one row changed, and false when no row has that lightType.
        return database.update("LightSummary", cv, condition,
                new String[]{String.valueOf(lightSummaryModel.getLightType())}) > 0;
    }
    /**
     * Returns true only when a row with this lightType exists, its stored lightType equals the
     * argument, and its VisibleStatusModel parsed to a non-null object. Any exception while
     * querying, mapping or comparing is printed and gives false.
     */
    public boolean existsByLightType(String lightType)  {
        LightSummaryModel result = new LightSummaryModel();
        try {
            String condition = "lightType=?";
            Cursor cursor = database.query(
                    "LightSummary",
                    null,
                    condition,
                    new String[]{String.valueOf(lightType)},
                    null,
                    null,
                    null,
                    null);
            if (cursor.moveToFirst()) {
                result = fromCursor(cursor);
            }
            cursor.close();
            return result.getLightType().equals(lightType) && result.getVisibleStatusModel() != null;
        }   catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Only the VisibleStatusModel column changes. The target row is the one whose lightType equals
     * the model's getStatusLight value, so that value must match an existing lightType for the
     * method to return true.
     */
    public boolean updateVisibleStatus(VisibleStatusModel visibleStatusModel) {
        ContentValues cv = new ContentValues();
        Gson gson = new Gson();
        String visibleModel = gson.toJson(visibleStatusModel);
        app.putIfValid(cv, visibleModel, "VisibleStatusModel", true);
        String condition = "lightType=?";

        return database.update("LightSummary", cv, condition,
                new String[]{String.valueOf(visibleStatusModel.getStatusLight())}) > 0;
    }

    public int getCount() {
        return count();
    }

    public ArrayList<LightSummaryModel> getLightSummaries() {
        return loadAll();
    }

    public boolean deleteAll() {
        return clear();
    }
}
