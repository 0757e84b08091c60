/*
 * Stores one emergency-card record in the "emergencyCard" table: profile fields, a contact list,
 * blood type and a health description. It maps rows back to the nested EmergencyInfo model by
 * column position, and keeps the contact list as one JSON text column that is written and parsed
 * with Gson. loadInfo returns the last row the query yields, and update rewrites only the row with
 * the highest _id. insert puts every column directly, while update routes each value through
 * putIfValid on the WaCareCore application object.
 */
package app.display2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.data.WaCareDbHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.Setting.Model.GetEmergencyContactResponseModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class EmergencyCardDao {
	private SQLiteDatabase database;
	private Context context;
	private WaCareCore app;

	public EmergencyCardDao(Context context) {
		this.context = context;
		// The application context must be a WaCareCore, or this cast throws ClassCastException
		// when the DAO is constructed.
		app = (WaCareCore) context.getApplicationContext();
		database = WaCareDbHelper.getDatabase(context);
	}

	// 清空資料表
	public boolean clear() {
		return database.delete("emergencyCard", null, null) > 0;
	}

	// 讀取最後一筆資料
	public GetEmergencyContactResponseModel.PayLoad.EmergencyInfo loadInfo() {
		// An empty table returns this blank EmergencyInfo rather than null. Otherwise the loop
		// leaves the last row read.
		GetEmergencyContactResponseModel.PayLoad.EmergencyInfo result = new GetEmergencyContactResponseModel.PayLoad.EmergencyInfo();
		Cursor cursor = database.query("emergencyCard", null, null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			result = fromCursor(cursor);
		}
		cursor.close();
		return result;
	}

	// 取得資料筆數
	public int count() {
		// pp stays 0 when the query returns no row or when any exception is thrown, because the
		// catch block below is empty.
		int pp = 0;
		try {
			String sql = "SELECT COUNT(*) FROM emergencyCard";
			Cursor cursor = database.rawQuery(sql, null);
			if (cursor.moveToNext()) {
				pp = cursor.getInt(0);
			}
			cursor.close();
		} catch (Exception e) {
		}
		return pp;

	}

	// 把Cursor目前的資料包裝為物件
	public GetEmergencyContactResponseModel.PayLoad.EmergencyInfo fromCursor(Cursor cursor) {
		GetEmergencyContactResponseModel.PayLoad.EmergencyInfo result = new GetEmergencyContactResponseModel.PayLoad.EmergencyInfo();
		// These columns are read by index 0 to 10 in this fixed order. Index 8 holds the JSON
		// contact list and indexes 9 and 10 hold blood type and health description.
		result.setId(cursor.getLong(0));
		result.setUserPicUri(cursor.getString(1));
		result.setUserNickName(cursor.getString(2));
		result.setGender(cursor.getString(3));
		result.setBirthDay(cursor.getString(4));
		result.setWeight(cursor.getInt(5));
		result.setHeight(cursor.getInt(6));
		result.setSum(cursor.getInt(7));
		Gson gson = new Gson();
		// The anonymous TypeToken subclass captures the full generic type, so Gson builds
		// EmergencyModel objects instead of generic maps.
		Type listType = new TypeToken<ArrayList<GetEmergencyContactResponseModel.PayLoad.EmergencyInfo.EmergencyModel>>() {
		}.getType();
		// Gson returns null for a null JSON string, so a NULL contact-list column gives a null
		// list on the model.
		ArrayList<GetEmergencyContactResponseModel.PayLoad.EmergencyInfo.EmergencyModel> emermodel = gson.fromJson(cursor.getString(8), listType);
		result.setEmergencyList(emermodel);
		result.setBloodType(cursor.getString(9));
		result.setHealthDescription(cursor.getString(10));
		return result;
	}

	// 新增參數指定的物件
	public GetEmergencyContactResponseModel.PayLoad.EmergencyInfo insert(GetEmergencyContactResponseModel.PayLoad.EmergencyInfo emeriesModel) {
		ContentValues cv = new ContentValues();
		// toString is called on userPicUri, userNickName, gender, bloodType and healthDescription,
		// so all of them must be non-null. Birthday is put as is and may be null.
		cv.put("userPicUri", emeriesModel.getUserPicUri().toString());
		cv.put("userNickName", emeriesModel.getUserNickName().toString());
		cv.put("gender", emeriesModel.getGender().toString());
		cv.put("birthday", emeriesModel.getBirthDay());
		cv.put("weight", emeriesModel.getWeight());
		cv.put("height", emeriesModel.getHeight());
		cv.put("emergencyContactSum", emeriesModel.getSum());
		Gson gson = new Gson();
		// Gson writes a null list as the text "null" and an empty list as "[]". Either text is
		// stored as is.
		String listString = gson.toJson(emeriesModel.getEmergencyList());
		cv.put("emergencyContactList", listString);
		cv.put("bloodType", emeriesModel.getBloodType().toString());
		cv.put("healthDescription", emeriesModel.getHealthDescription().toString());

		long id = database.insert("emergencyCard", null, cv);
		emeriesModel.setId(id);
		return emeriesModel;
	}

	// 修改參數指定的物件
	public boolean update(GetEmergencyContactResponseModel.PayLoad.EmergencyInfo emeriesModel) {
		ContentValues cv = new ContentValues();

		// Every field passes through putIfValid, so which columns change depends on that helper.
		// Birthday is skipped when unset.
		app.putIfValid(cv, emeriesModel.getUserPicUri().toString(), "userPicUri", false);
		app.putIfValid(cv, emeriesModel.getUserNickName().toString(), "userNickName", false);
		app.putIfValid(cv, emeriesModel.getGender().toString(), "gender", false);
		if (emeriesModel.getBirthDay() != null) {
			app.putIfValid(cv, emeriesModel.getBirthDay(), "birthday", false);
		}
		app.putIfValid(cv, emeriesModel.getWeight(), "weight", true);
		app.putIfValid(cv, emeriesModel.getHeight(), "height", true);
		app.putIfValid(cv, emeriesModel.getSum(), "emergencyContactSum", true);
		// The contact list is always serialized and offered to putIfValid, so a null list reaches
		// it as the text "null".
		Gson gson = new Gson();
		String listString = gson.toJson(emeriesModel.getEmergencyList());
		app.putIfValid(cv, listString, "emergencyContactList", false);
		app.putIfValid(cv, emeriesModel.getBloodType().toString(), "bloodType", false);
		app.putIfValid(cv, emeriesModel.getHealthDescription().toString(), "healthDescription", false);

		// The update targets only the newest row by _id. It returns false when the table is empty
		// or no row changed.
		String updateSOSCard = "_id= (SELECT MAX(_id)  FROM emergencyCard)";
		return database.update("emergencyCard", cv, updateSOSCard, null) > 0;
	}

	public int getCount() {
		return count();
	}

	public boolean deleteAll() {
		return clear();
	}
}
