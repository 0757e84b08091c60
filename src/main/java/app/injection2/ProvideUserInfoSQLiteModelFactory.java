package app.injection2;

import app.display2.UserInfoDao;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;

import inject.c_2;
import inject.f_2;

public final class ProvideUserInfoSQLiteModelFactory implements c_2<UserInfoSQLiteModel> {
    /**
     * Takes a resolved UserInfoDao rather than a holder, and uses no instance state; the message
     * states that the model must not be null.
     */
    public static UserInfoSQLiteModel provideUserInfoSQLiteModel(DatabaseModule databaseModule, UserInfoDao userInfoDao) {
        UserInfoSQLiteModel m = f_2.b(databaseModule.provideUserInfoSQLiteModel(userInfoDao),
                "Cannot return null from a non-@Nullable @Provides method");
        return m;
    }
}
