/*
 * Reads and writes the "device" table from the database that WaCareDbHelper returns, and maps each
 * row to a DeviceDAOModel by column position. The read and write methods treat the table as
 * holding one current record: loadDevice keeps the last row the cursor yields, and update rewrites
 * only the row with the largest _id. The get* and deleteAll methods forward to loadDevice, count
 * and clear.
 */
package app.display2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.data.WaCareDbHelper;
import com.selvedex.wacare.SQLite.Family.model.DeviceDAOModel;

public class DeviceDao {
	private SQLiteDatabase database;

	public DeviceDao(Context context) {
		database = WaCareDbHelper.getDatabase(context);
	}

	// 清空資料表
	public boolean clear() {
		// Passing a null where clause deletes every row, and the result is true only if at least
		// one row was removed, so clearing an already empty table returns false.
		return database.delete("device", null, null) > 0;
	}

	// 讀取最後一筆資料
	public DeviceDAOModel loadDevice() {
		// Starting from a new model means an empty table yields a blank DeviceDAOModel, not null.
		DeviceDAOModel result = new DeviceDAOModel();
		Cursor cursor = database.query("device", null, null, null, null, null, null, null);
		// Each pass overwrites result, so the row that survives is the last one in the query's
		// order. No ORDER BY is given, so that order is whatever SQLite returns.
		while (cursor.moveToNext()) {
			result = fromCursor(cursor);
		}
		cursor.close();
		return result;
	}

	// 取得資料筆數
	public int count() {
		try {
			String sql = "SELECT COUNT(*) FROM device";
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
			// Any query failure is swallowed here, so callers get 0 both for an empty table and
			// for an error.
			e.getMessage();
		}
		return 0;
	}

	// 把Cursor目前的資料包裝為物件
	public DeviceDAOModel fromCursor(Cursor cursor) {
		DeviceDAOModel result = new DeviceDAOModel();
		// This reads columns by index, so the table's columns must be in the order _id, deviceID,
		// screenHeight, screenWidth.
		result.setId(cursor.getLong(0));
		result.setDeviceID(cursor.getString(1));
		result.setScreenHeight(cursor.getInt(2));
		result.setScreenWidth(cursor.getInt(3));
		return result;
	}

	// 新增參數指定的物件
	public DeviceDAOModel insert(DeviceDAOModel deviceModel) {
		ContentValues cv = new ContentValues();
		// deviceID must be non-null, because toString is called on it.
		cv.put("deviceID", deviceModel.getDeviceID().toString());
		cv.put("screenHeight", deviceModel.getScreenHeight());
		cv.put("screenWidth", deviceModel.getScreenWidth());

		// SQLiteDatabase.insert returns -1 on failure, and that value is stored as the model's id
		// unchanged.
		long id = database.insert("device", null, cv);
		deviceModel.setId(id);
		return deviceModel;
	}

	// 修改參數指定的物件
	public boolean update(DeviceDAOModel deviceModel) {
		ContentValues cv = new ContentValues();
		cv.put("deviceID", deviceModel.getDeviceID());
		cv.put("screenHeight", deviceModel.getScreenHeight());
		cv.put("screenWidth", deviceModel.getScreenWidth());

		// The subquery limits the update to the single row with the highest _id. On an empty table
		// nothing matches and the method returns false.
		String updateDevice = "_id= (SELECT MAX(_id)  FROM device)";
		return database.update("device", cv, updateDevice, null) > 0;
	}

	public int getCount() {
		return count();
	}

	public DeviceDAOModel getDevice() {
		return loadDevice();
	}

	public DeviceDAOModel getDeviceInfo() {
		return loadDevice();
	}

	public DeviceDAOModel getDeviceDetail() {
		return loadDevice();
	}

	public DeviceDAOModel getScreenInfo() {
		return loadDevice();
	}

	public boolean deleteAll() {
		return clear();
	}
}
