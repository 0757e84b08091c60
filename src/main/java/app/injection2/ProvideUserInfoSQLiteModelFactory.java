/*
 * Builds a UserInfoSQLiteModel around a UserInfoDao: get() resolves the DAO from its Provider and
 * passes it to DatabaseModule.provideUserInfoSQLiteModel, checking that the result is non-null.
 * Unlike the other factories here, it has no provideFromProvider step.
 */
package app.injection2;

import app.display2.UserInfoDao;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;

import javax.inject.Provider;
import inject.Factory;
import inject.Preconditions;

public final class ProvideUserInfoSQLiteModelFactory implements Factory<UserInfoSQLiteModel> {
    private final DatabaseModule module;
    /**
     * Supplies the UserInfoDao; asked once per get().
     */
    private final Provider<UserInfoDao> provider;

    public ProvideUserInfoSQLiteModelFactory(DatabaseModule module, Provider<UserInfoDao> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ProvideUserInfoSQLiteModelFactory create(DatabaseModule module, Provider<UserInfoDao> provider) {
        return new ProvideUserInfoSQLiteModelFactory(module, provider);
    }

    /**
     * Static so callers that already hold a UserInfoDao can skip the Provider.
     */
    public static UserInfoSQLiteModel provideUserInfoSQLiteModel(DatabaseModule databaseModule, UserInfoDao userInfoDao) {
        UserInfoSQLiteModel m = Preconditions.checkNotNull(databaseModule.provideUserInfoSQLiteModel(userInfoDao),
                "Cannot return null from a non-@Nullable @Provides method");
        return m;
    }

    @Override
    public UserInfoSQLiteModel get() {
        return provideUserInfoSQLiteModel(module, provider.get());
    }
}
