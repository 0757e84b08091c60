/*
 * Keeps one user profile in the "userInfo" table. Nickname, phone, birthday and email are
 * AES-encrypted to Base64 with a shared static key and IV before writing, and decrypted again on
 * read. readRow maps columns by position and reads the trailing columns only when the cursor has
 * them, so tables with fewer columns still load. update writes only the supplied fields into the
 * row with the largest _id. updatePelvoLix and updateInvitationCode instead match rows by
 * familyId. The short wrapper methods only delegate to other methods here.
 */
package app.display2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.data.WaCareDbHelper;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.Model.WaCareAPIPATHModel;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.Security.AesCipher;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

/*
    @file 和存取user info 的Sqlite相關。
*/
public class UserInfoDao {
    // 加解密個人資料欄位用的AES金鑰與IV (Base64)
    private static final String base64TestKey = new WaCareAPIPATHModel().getAesKey();
    /**
     * The key and IV are read once when the class loads and are shared by every instance.
     * Encryption in insert and update and decryption in readRow use the same pair.
     */
    private static final String base64TestIV = new WaCareAPIPATHModel().getAesIv();

    private SQLiteDatabase database;
    public UserInfoDao(Context activity) {

        database = WaCareDbHelper.getDatabase(activity);
    }

    /*
        @fn delete
        @brief 清空DB
     */
    public boolean clear() {
        // True only when rows were actually deleted; an empty table returns false.
        return database.delete("userInfo", null, null) > 0;
    }

    /*
        @fn find all
        @brief 取得使用者資料
     */
    public UserInfoSQLiteModel getUserInfo() {
        // Starting from a blank model means an empty table yields an empty model rather than null.
        // The loop overwrites the model for each row, so with several rows the last one read is
        // returned.
        UserInfoSQLiteModel note = new UserInfoSQLiteModel();
        Cursor cursor = database.query(
                "userInfo", null, null, null, null, null, null, null);
        while (cursor.moveToNext()){
            note = readRow(cursor);
        }
        cursor.close();
        return note;
    }

    /*
        @fn count
        @brief 計算DB內筆數
     */
    public int count() {
        // Any exception during the query, such as a missing table, is swallowed and the method
        // returns 0.
        int result = 0;
        try {
            Cursor cursor = database.rawQuery(
                    "SELECT COUNT(*) FROM userInfo", null);
            if (cursor.moveToNext()) {
                result = cursor.getInt(0);
            }
            cursor.close();
        }catch (Exception ex){}
        return result;
    }

    /*
        @fn cursor轉相對應的資訊變數
    */
    public UserInfoSQLiteModel readRow(Cursor cursor) {
        // The query selects every column, so indices follow the table's column order. Index 0 is
        // _id, indices 1 to 16 are always read, and indices 17 to 22 are read only when present.
        UserInfoSQLiteModel model = new UserInfoSQLiteModel();

        //第1個欄位是編號
        model.setId(cursor.getLong(0));
        //第2個欄位是familyId
        model.setUid(cursor.getString(1));
        //第3個欄位是userkey
        model.setUserkey(cursor.getString(2));
        //第4個欄位是usertoken
        model.setUsertoken(cursor.getString(3));
        //第5個欄位是頭像Uri
        model.setUserPicUri(cursor.getString(4));
        //第6個欄位是暱稱，解密失敗時使用原值
        String userNickName="";
        try {
            // If decryption throws for any reason, the stored text is used as is. Rows holding
            // plain values therefore still load, and the same fallback applies to phone, birthday
            // and email below.
            userNickName= AesCipher.decryptAesBase64(cursor.getString(5),base64TestKey,base64TestIV);
            model.setUserNickName(userNickName);
        } catch (Exception e) {
            model.setUserNickName(cursor.getString(5));
        }

        //第7個欄位是電話
        String phone="";
        try {
            phone= AesCipher.decryptAesBase64(cursor.getString(6),base64TestKey,base64TestIV);
            model.setPhone(phone);
        } catch (Exception e) {
            model.setPhone(cursor.getString(6));
        }
        //第8個欄位是生日
        String birthday="";
        try {
            birthday=AesCipher.decryptAesBase64(cursor.getString(7),base64TestKey,base64TestIV);
            model.setBirthday(birthday);
        } catch (Exception e) {
            model.setBirthday(cursor.getString(7));
        }
        //第9個欄位是email
        String email="";
        try {
            email=AesCipher.decryptAesBase64(cursor.getString(8),base64TestKey,base64TestIV);
            model.setEmail(email);
        } catch (Exception e) {
            model.setEmail(cursor.getString(8));
        }
        //第10個欄位是是否為機構
        model.setOrganization(cursor.getInt(9) == 1? true: false);
        //第11個欄位是我的RSA公鑰
        model.setMyPublicRsaKey(cursor.getString(10));
        //第12個欄位是我的RSA私鑰
        model.setMyPrivateRsaKey(cursor.getString(11));
        //第13個欄位是我的ECC公鑰
        model.setMyPublicEccKey(cursor.getString(12));
        //第14個欄位是我的ECC私鑰
        model.setMyPrivateEccKey(cursor.getString(13));
        //第15個欄位是伺服器RSA公鑰
        model.setServerPublicRsaKey(cursor.getString(14));
        //第16個欄位是伺服器ECC公鑰
        model.setServerPublicEccKey(cursor.getString(15));
        //第17個欄位是邀請碼
        model.setInvitationCode(cursor.getString(16));


        //第18~20個欄位是同意書、健康銀行資料與建立時間
        if(cursor.getColumnCount() > 17){
            // Example: a cursor with 20 columns fills these three fields, because 20 > 17, but
            // skips userCode, nativeCode and consultId. A 17-column table leaves all six at the
            // model's defaults.
            model.setConsent(cursor.getInt(17) == 1 ? true: false);
            model.setPelvoLixData(cursor.getInt(18) == 1 ? true: false);
            model.setPelvoLixCreateTime(cursor.getString(19));
        }

        //我的個人代碼
        if(cursor.getColumnCount() > 20){
            model.setUserCode(cursor.getString(20));
        }

        // Each later column is checked on its own, so a 22-column cursor sets nativeCode but not
        // consultId.
        if(cursor.getColumnCount() > 21){
            model.setNativeCode(cursor.getString(21));
        }

        if(cursor.getColumnCount() > 22){
            model.setConsultId(cursor.getString(22));
        }


        return model;
    }
    /**
     * The familyId column holds the value the model exposes as uid. Only the first match is read,
     * and the result is null when nothing matches.
     */
    public UserInfoSQLiteModel findByFamilyId(String fId) {
        UserInfoSQLiteModel result = null;
        String where = "familyId=?";

        Cursor cursor = database.query(
                "userInfo", null, where, new String[]{String.valueOf(fId)}, null, null, null, null);
        // 讀取包裝一筆SQLiteModel的資料內容
        if (cursor.moveToFirst()) {
            result = readRow(cursor);
        }
        // 關閉Cursor，釋放記憶體資源
        cursor.close();
        return result;
    }
    /*
        @fn 新增之後回傳加上KEY_ID
    */
    public UserInfoSQLiteModel insert(UserInfoSQLiteModel user) {
        ContentValues cv = new ContentValues();
        // toString is called on these getters, so every one of these fields must be non-null, or
        // insert throws NullPointerException before writing anything.
        cv.put("familyId" , user.getUid().toString());
        cv.put("userkey" , user.getUserkey().toString());
        cv.put("usertoken" , user.getUsertoken().toString());
        cv.put("userPicUri", user.getUserPicUri().toString());
        String encryptedStr = "";
        // All four personal fields share one try block. If encrypting one of them throws, the
        // fields already encrypted stay in cv, and that field and the ones after it are left out
        // of the row.
        try {
            encryptedStr = AesCipher.encryptAesToBase64(user.getUserNickName(),base64TestKey,base64TestIV);
            cv.put("userNickName", encryptedStr);

            encryptedStr = AesCipher.encryptAesToBase64(user.getPhone(),base64TestKey,base64TestIV);
            cv.put("phone", encryptedStr);

            encryptedStr = AesCipher.encryptAesToBase64(user.getBirthday(),base64TestKey,base64TestIV);
            cv.put("birthday", encryptedStr);

            encryptedStr = AesCipher.encryptAesToBase64(user.getEmail(),base64TestKey,base64TestIV);
            cv.put("email", encryptedStr);
        }catch (GeneralSecurityException ex){
            ex.printStackTrace();
        }catch (UnsupportedEncodingException ex){
            ex.printStackTrace();
        }
        // Booleans are written as 1 or 0, matching readRow's == 1 check.
        cv.put("isOrganization" , user.isOrganization() == true? 1: 0);
        cv.put("myPublicStrKey" , user.getMyPublicRsaKey().toString());
        cv.put("myPrivateStrKey" , user.getMyPrivateRsaKey().toString());
        cv.put("myEccPublicStrKey" , user.getMyPublicEccKey().toString());
        cv.put("myEccPrivateStrKey" , user.getMyPrivateEccKey().toString());
        cv.put("serverPublicStrKey" , user.getServerPublicRsaKey().toString());
        cv.put("serverEccPublicStrKey" , user.getServerPublicEccKey().toString());
        cv.put("invitationCode", user.getInvitationCode().toString());
        cv.put("isConsent", user.isConsent() == true?1:0);
        cv.put("isPelvoLixData", user.isPelvoLixData() == true?1:0);
        cv.put("pelvoLixCreateTime", user.getPelvoLixCreateTime().toString());
        cv.put("userCode", user.getUserCode().toString());


        // These two are put without toString, so null values are accepted here and stored as NULL.
        cv.put("nativeCode", user.getNativeCode());
        cv.put("consultID", user.getConsultId());

        // A failed insert returns -1, which then becomes the model's id.
        long id = database.insert("userInfo", null, cv);
        user.setId(id);
        return user;
    }

    /**
     * Fields that are null or empty are left out of cv, so the stored values for them stay
     * unchanged.
     */
    public boolean update(UserInfoSQLiteModel user) {
        ContentValues cv = new ContentValues();
        if(user.getUid() != null &&user.getUid().equals("") == false)
         cv.put("familyId", user.getUid());

        if(user.getUserkey() != null && user.getUserkey().equals("") == false)
         cv.put("userkey", user.getUserkey());

        if(user.getUsertoken() != null && user.getUsertoken().equals("") == false)
         cv.put("usertoken", user.getUsertoken());

        if(user.getUserPicUri() != null && user.getUserPicUri().toString().equals("") == false)
         cv.put("userPicUri", user.getUserPicUri().toString());

        String encryptedStr = "";
        try {
            if(user.getUserNickName() != null && user.getUserNickName().equals("") == false) {
                encryptedStr = AesCipher.encryptAesToBase64(user.getUserNickName(), base64TestKey, base64TestIV);
                cv.put("userNickName", encryptedStr);
            }

            // Phone is checked only for null, so an empty phone is still encrypted and written,
            // unlike the other text fields.
            if(user.getPhone() != null) {
                encryptedStr = AesCipher.encryptAesToBase64(user.getPhone(), base64TestKey, base64TestIV);
                cv.put("phone", encryptedStr);
            }

            if(user.getBirthday() != null && user.getBirthday().equals("") == false) {
                encryptedStr = AesCipher.encryptAesToBase64(user.getBirthday(), base64TestKey, base64TestIV);
                cv.put("birthday", encryptedStr);
            }

            if(user.getEmail() != null && user.getEmail().equals("") == false){
                encryptedStr = AesCipher.encryptAesToBase64(user.getEmail(), base64TestKey, base64TestIV);
                cv.put("email", encryptedStr);
            }
        }catch (GeneralSecurityException ex){
            ex.printStackTrace();
        }catch (UnsupportedEncodingException ex){
            ex.printStackTrace();
        }

        if(user.getMyPublicRsaKey() != null && user.getMyPublicRsaKey().equals("") == false)
        cv.put("myPublicStrKey", user.getMyPublicRsaKey());

        if(user.getMyPrivateRsaKey() != null && user.getMyPrivateRsaKey().equals("") == false)
        cv.put("myPrivateStrKey", user.getMyPrivateRsaKey());

        if(user.getMyPublicEccKey() != null && user.getMyPublicEccKey().equals("") == false)
        cv.put("myEccPublicStrKey", user.getMyPublicEccKey());

        if(user.getMyPrivateEccKey() != null && user.getMyPrivateEccKey().equals("") == false)
        cv.put("myEccPrivateStrKey", user.getMyPrivateEccKey());

        if(user.getServerPublicRsaKey() != null && user.getServerPublicRsaKey().equals("") == false)
        cv.put("serverPublicStrKey", user.getServerPublicRsaKey());

        if(user.getServerPublicEccKey() != null && user.getServerPublicEccKey().equals("") == false)
        cv.put("serverEccPublicStrKey", user.getServerPublicEccKey());

        // isOrganization, userCode, nativeCode and consultID are always written, so a null value
        // here overwrites the stored column with NULL.
        cv.put("isOrganization" , user.isOrganization());
        if(user.getInvitationCode() != null && user.getInvitationCode().equals("") == false)
        cv.put("invitationCode", user.getInvitationCode());

        cv.put("userCode" , user.getUserCode());

        cv.put("nativeCode" , user.getNativeCode());

        cv.put("consultID" , user.getConsultId());

        // Only the newest row, the one with the highest _id, is changed. The result is true when
        // one row was updated and false on an empty table.
        return database.update("userInfo", cv,
                "_id= (SELECT MAX(_id)  FROM userInfo)", null) > 0;
    }

    /* 更新 Consent, PelvoLixData, PelvoLixCreateTime */
    public void updatePelvoLix(UserInfoSQLiteModel user) {
        ContentValues cv = new ContentValues();

        cv.put("isConsent", user.isConsent());

        cv.put("isPelvoLixData", user.isPelvoLixData());

        // The create time is written only when it is not blank; otherwise the stored time is kept
        // while the two flags still change.
        if(CommonHelper.isNotBlank(user.getPelvoLixCreateTime())) {
            cv.put("pelvoLixCreateTime", user.getPelvoLixCreateTime());
        }

        String where = "familyId=?";

        // Every row whose familyId equals the model's uid is updated, and the updated-row count is
        // discarded.
        database.update("userInfo", cv, where, new String[]{String.valueOf(user.getUid())});
    }

    /* 更新 InvitationCode */
    public boolean updateInvitationCode(UserInfoSQLiteModel user) {
        ContentValues cv = new ContentValues();

        if(user.getInvitationCode() != null && user.getInvitationCode().equals("") == false)
            cv.put("invitationCode", user.getInvitationCode());

        // With no invitation code there is nothing to write, so the method returns false without
        // touching the database.
        if (cv.size() == 0) return false;

        String where = "familyId=?";

        // True when at least one row with this familyId was updated.
        return database.update("userInfo", cv, where, new String[]{String.valueOf(user.getUid())}) > 0;
    }

    public int getCount() {
        return count();
    }

    public UserInfoSQLiteModel loadUserInfo() {
        return getUserInfo();
    }

    public boolean deleteAll() {
        return clear();
    }
}
