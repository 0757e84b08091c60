package app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's plain SQLite file, shared by the DAOs of app.display2, app.data.mission and reddot.
 * Each table's columns are in the order those DAOs read them by position.
 */
public class WaCareDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "WaCare.db";
    private static final int VERSION = 1;
    private static SQLiteDatabase database;

    private static final String[] TABLES = {
            "CREATE TABLE device (_id INTEGER PRIMARY KEY AUTOINCREMENT, deviceID TEXT, screenHeight INTEGER, screenWidth INTEGER)",
            "CREATE TABLE userInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, familyId TEXT, userkey TEXT, usertoken TEXT, userPicUri TEXT, "
                    + "userNickName TEXT, phone TEXT, birthday TEXT, email TEXT, isOrganization INTEGER, myPublicStrKey TEXT, "
                    + "myPrivateStrKey TEXT, myEccPublicStrKey TEXT, myEccPrivateStrKey TEXT, serverPublicStrKey TEXT, "
                    + "serverEccPublicStrKey TEXT, invitationCode TEXT, isConsent INTEGER, isPelvoLixData INTEGER, "
                    + "pelvoLixCreateTime TEXT, userCode TEXT, nativeCode TEXT, consultID TEXT)",
            "CREATE TABLE emergencyCard (_id INTEGER PRIMARY KEY AUTOINCREMENT, userPicUri TEXT, userNickName TEXT, gender TEXT, "
                    + "birthday TEXT, weight INTEGER, height INTEGER, emergencyContactSum INTEGER, emergencyContactList TEXT, "
                    + "bloodType TEXT, healthDescription TEXT)",
            "CREATE TABLE LightSummary (_id INTEGER PRIMARY KEY AUTOINCREMENT, lightType TEXT, attributeTags TEXT, content TEXT, "
                    + "createTime TEXT, defaultOrder INTEGER, defaultShareType TEXT, head TEXT, isDefaultOpen INTEGER, isEnable INTEGER, "
                    + "isForceDisplay INTEGER, langVersion INTEGER, language TEXT, logicalDelete INTEGER, updateTime TEXT, "
                    + "VisibleStatusModel TEXT, viewType INTEGER, availableToFamily INTEGER, availableToExpert INTEGER)",
            "CREATE TABLE physiologicalLevelLang (_id INTEGER PRIMARY KEY AUTOINCREMENT, physiologicalLevel TEXT)",
            "CREATE TABLE QRCodeInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, familyId TEXT, qrpath TEXT)",
            "CREATE TABLE StatusLightTag (_id INTEGER PRIMARY KEY AUTOINCREMENT, attributeTagId TEXT)",
            "CREATE TABLE syncInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, sid TEXT, syncName TEXT, syncIsFinished INTEGER, syncDate TEXT)",
            "CREATE TABLE beginnerMission (_id INTEGER PRIMARY KEY AUTOINCREMENT, familyId TEXT, missionID TEXT, missionName TEXT, "
                    + "missionIsFinished INTEGER, missionStatus TEXT, missionFinishedDate TEXT, missionVideoUrl TEXT)",
            "CREATE TABLE redDotDAO (_id INTEGER PRIMARY KEY AUTOINCREMENT, familyId TEXT, missionID TEXT, missionCategoryID TEXT, "
                    + "missionIsFinished INTEGER, missionFinishedDate TEXT)",
    };
    private static final String[] TABLE_NAMES = {"device", "userInfo", "emergencyCard", "LightSummary",
            "physiologicalLevelLang", "QRCodeInfo", "StatusLightTag", "syncInfo", "beginnerMission", "redDotDAO"};

    private WaCareDbHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    /** One open database for the whole process, opened on first use with the application context. */
    public static synchronized SQLiteDatabase getDatabase(Context context) {
        if (database == null || !database.isOpen()) {
            database = new WaCareDbHelper(context.getApplicationContext()).getWritableDatabase();
        }
        return database;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String sql : TABLES) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : TABLE_NAMES) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }
}
