package app.injection2;

import app.display2.UserInfoDao;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;

import inject.Factory;
import inject.Preconditions2;

public final class ProvideUserInfoSQLiteModelFactory implements Factory<UserInfoSQLiteModel> {
    /**
     * Takes a resolved UserInfoDao rather than a holder, and uses no instance state; the message
     * states that the model must not be null.
     */
    public static UserInfoSQLiteModel provideUserInfoSQLiteModel(DatabaseModule databaseModule, UserInfoDao userInfoDao) {
        UserInfoSQLiteModel m = Preconditions2.checkNotNull(databaseModule.provideUserInfoSQLiteModel(userInfoDao),
                "Cannot return null from a non-@Nullable @Provides method");
        return m;
    }
}
