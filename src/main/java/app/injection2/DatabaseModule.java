/*
 * Dagger module that binds the local SQLite databases and their data-access objects for injection.
 * Each database provider takes only a Context and calls that database's getInstance (through its
 * Companion for FamilyGroupDataBase). Each DAO provider takes the matching database and returns
 * one of its accessors, so bindings resolve from Context to database to DAO. The device and
 * user-info DAOs are built straight from a Context instead, and two more bindings read a stored
 * model out of those DAOs. No provider carries a scope annotation, so each request calls the
 * method again.
 */
package app.injection2;

import android.content.Context;

import com.selvedex.wacare.SQLite.ChatRoom.chatroom.repository.ChatDataBase;
import com.selvedex.wacare.SQLite.Expert.expertCategory.repository.ExpertDataBase;
import com.selvedex.wacare.SQLite.Family.TalbeBex.repository.TalbeBexDataBase;
import com.selvedex.wacare.SQLite.Family.FamilyGroup.repository.FamilyGroupDataBase;
import com.selvedex.wacare.SQLite.Family.WeatherSearch.data.WeatherSearchDataBase;
import com.selvedex.wacare.SQLite.Family.WeatherSite.data.WeatherSiteDataBase;
import com.selvedex.wacare.SQLite.Family.dorteNia.repository.ExamDataBase;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.selvedex.wacare.SQLite.Family.model.DeviceDAOModel;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.SQLite.Home.HomeNotice.repository.HomeNoticeDataBase;
import com.selvedex.wacare.SQLite.Language.repository.LanguageDataBase;
import com.selvedex.wacare.SQLite.Transaction.repository.TransactionDataBase;
import app.talbebex.dao.TalbeBexDao;
import chatroom.dao.ChatRoomDao;
import dagger.Module;
import dagger.Provides;
import dortenia.dao.ExamDao;
import app.expert4.ExpertDao;
import app.expert6.ExpertCategoryDao;
import app.expertise.dao.ExpertExpertiseDao;
import app.familygroup.GroupProfileStore;
import app.db.friend.FamilyFriendDao;
import app.homenotice.HomeNoticeDao;
import app.language.dao.LanguageDao;
import app.message.dao.MessageDao;
import app.display2.DeviceDao;
import app.display2.LightSummaryDao;
import app.display2.UserInfoDao;
import sitelocation.SiteLocationDao;
import sitelocation2.RecordSiteLocationDao;
import transactions.dao.TransactionDao;

/**
 * [功能]：SQLite 資料庫注入
 */
@Module
public class DatabaseModule {
    // [ChatRoom] 聊天室
    // 創建Dao (資料訪問對象)
    @Provides
    ChatRoomDao provideChatDao(ChatDataBase chatDataBase) {
        // Returns the chat-room accessor of the injected database; the MessageDao binding further
        // down reads from the same ChatDataBase type.
        return chatDataBase.getChatRoomDao();
    }

    // 創建Database (資料庫)
    @Provides
    ChatDataBase provideChatDataBase(Context context) {
        // Context is the only input, and ChatDataBase.getInstance decides which database object is
        // returned.
        return ChatDataBase.getInstance(context);
    }

    // [Home] 首頁未讀通知
    // 創建Dao (資料訪問對象)
    @Provides
    HomeNoticeDao provideHomeNoticeDao(HomeNoticeDataBase homeNoticeDataBase) {
        return homeNoticeDataBase.noticeDao();
    }

    // 創建Database (資料庫)
    @Provides
    HomeNoticeDataBase provideHomeNoticeDataBase(Context context) {
        return HomeNoticeDataBase.getInstance(context);
    }

    // [Language] 語言管理
    // 創建Dao (資料訪問對象)
    @Provides
    LanguageDao provideLanguageDao(LanguageDataBase languageDataBase) {
        return languageDataBase.languageDao();
    }

    // 創建Database (資料庫)
    @Provides
    LanguageDataBase provideLanguageDataBase(Context context) {
        return LanguageDataBase.getInstance(context);
    }

    // [Transaction] 交易記錄
    // 創建Dao (資料訪問對象)
    @Provides
    TransactionDao provideTransactionDao(TransactionDataBase transactionDataBase) {
        return transactionDataBase.transactionDao();
    }

    // 創建Database (資料庫)
    @Provides
    TransactionDataBase provideTransactionDataBase(Context context) {
        return TransactionDataBase.getInstance(context);
    }

    // [Expert] 專家
    // 創建Dao (資料訪問對象)
    @Provides
    ExpertDao provideExpertDao(ExpertDataBase expertDataBase) {
        // ExpertDao, ExpertCategoryDao and ExpertExpertiseDao all come from an ExpertDataBase
        // parameter, so they share whatever object that provider yields.
        return expertDataBase.expertDao();
    }

    @Provides
    ExpertCategoryDao provideExpertCategoryDao(ExpertDataBase expertDataBase) {
        return expertDataBase.expertCategoryDao();
    }

    @Provides
    ExpertExpertiseDao provideExpertDetailDao(ExpertDataBase expertDataBase) {
        // The binding type is ExpertExpertiseDao while the accessor called is getExpertConsultDao;
        // changing either side alters what gets injected for that type.
        return expertDataBase.getExpertConsultDao();
    }

    // 創建Database (資料庫)
    @Provides
    ExpertDataBase provideExpertDataBase(Context context) {
        return ExpertDataBase.getInstance(context);
    }

    // [Family] 家人
    // 創建Dao (資料訪問對象)
    @Provides
    FamilyFriendDao provideFamilyFriendDao(FamilyFriendDataBase familyFriendDataBase) {
        return familyFriendDataBase.getFamilyFriendDao();
    }

    // 創建Database (資料庫)
    @Provides
    FamilyFriendDataBase provideFamilyFriendDataBase(Context context) {
        return FamilyFriendDataBase.getInstance(context);
    }


    // 創建Dao (資料訪問對象)
    @Provides
    MessageDao provideChatRoomDao(ChatDataBase chatRoomDB) {
        // MessageDao also comes from ChatDataBase, through getMessageDao; ChatRoomDaoFactory calls
        // this method.
        return chatRoomDB.getMessageDao();
    }

    // 創建Dao (資料訪問對象)
    @Provides
    LightSummaryDao provideDeviceInfoModel(Context context) {
        // Unlike the entries above, this DAO and the next two are created with new on every
        // request rather than taken from a database class.
        return new LightSummaryDao(context);
    }

    @Provides
    DeviceDao provideDeviceModel(Context context) {
        return new DeviceDao(context);
    }

    @Provides
    UserInfoDao provideUserInfoModel(Context context) {
        return new UserInfoDao(context);
    }

    @Provides
    DeviceDAOModel provideDeviceDAOModel(DeviceDao deviceDao) {
        return deviceDao.loadDevice();
    }

    @Provides
    UserInfoSQLiteModel provideUserInfoSQLiteModel(UserInfoDao userInfoDao) {
        // Reads the user record through UserInfoDao.getUserInfo at injection time; the same null
        // rule applies as for the device model.
        return userInfoDao.getUserInfo();
    }

    // [Family] FamilyGroup 家庭群組
    // 創建Dao (資料訪問對象)
    @Provides
    GroupProfileStore provideFamilyGroupDao(FamilyGroupDataBase familyGroupDataBase) {
        return familyGroupDataBase.getFamilyGroupDao();
    }

    // 創建Database (資料庫)
    @Provides
    FamilyGroupDataBase provideFamilyGroupDataBase(Context context) {
        // FamilyGroupDataBase exposes getInstance through its Companion object, unlike the other
        // databases in this module.
        return FamilyGroupDataBase.Companion.getInstance(context);
    }

    // 創建Dao (資料訪問對象)
    @Provides
    ExamDao provideExamDao(ExamDataBase examDataBase) {
        return examDataBase.examDao();
    }

    // 創建Database (資料庫)
    @Provides
    ExamDataBase provideExamDataBase(Context context) {
        return ExamDataBase.getInstance(context);
    }

    // [Family] 自動定位
    // 創建Dao (資料訪問對象)
    @Provides
    SiteLocationDao provideWeatherSiteDao(WeatherSiteDataBase weatherSiteDataBase) {
        // Site data uses two separate databases: WeatherSiteDataBase backs SiteLocationDao here,
        // and WeatherSearchDataBase backs RecordSiteLocationDao below.
        return weatherSiteDataBase.getSiteLocationDao();
    }

    // 創建Database (資料庫)
    @Provides
    WeatherSiteDataBase provideWeatherSiteDataBase(Context context) {
        return WeatherSiteDataBase.getInstance(context);
    }

    // [Family] 地點搜索
    // 創建Dao (資料訪問對象)
    @Provides
    RecordSiteLocationDao provideWeatherSearchDao(WeatherSearchDataBase weatherSearchDataBase) {
        return weatherSearchDataBase.getRecordSiteLocationDao();
    }

    // 創建Database (資料庫)
    @Provides
    WeatherSearchDataBase provideWeatherSearchDataBase(Context context) {
        return WeatherSearchDataBase.getInstance(context);
    }

    // [Family] 癌症檢查
    // 創建Dao (資料訪問對象)
    @Provides
    TalbeBexDao provideTalbeBexDao(TalbeBexDataBase talbeBexDataBase) {
        // Returns the TalbeBexDao accessor of the injected database, following the same pattern as
        // the other DAO providers.
        return talbeBexDataBase.getTalbeBexDao();
    }

    // 創建Database (資料庫)
    @Provides
    TalbeBexDataBase provideTalbeBexDataBase(Context context) {
        return TalbeBexDataBase.getInstance(context);
    }


}
