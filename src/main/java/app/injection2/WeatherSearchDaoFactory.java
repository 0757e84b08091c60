/*
 * Supplies RecordSiteLocationDao instances by taking a WeatherSearchDataBase from its provider and
 * passing it to DatabaseModule.provideWeatherSearchDao, which returns the database's
 * getRecordSiteLocationDao accessor. get() calls the static proxyProvideWeatherSearchDao, which
 * resolves the database and then calls provideWeatherSearchDao. That method invokes the module and
 * fails through checkNotNull if the DAO comes back null.
 */
package app.injection2;

import com.selvedex.wacare.SQLite.Family.WeatherSearch.data.WeatherSearchDataBase;
import inject.Factory;
import inject.Preconditions;
import javax.inject.Provider;
import sitelocation2.RecordSiteLocationDao;

public final class WeatherSearchDaoFactory implements Factory<RecordSiteLocationDao> {
  private final DatabaseModule module;

  private final Provider<WeatherSearchDataBase> weatherSearchDataBaseProvider;

  public WeatherSearchDaoFactory(DatabaseModule module,
      Provider<WeatherSearchDataBase> weatherSearchDataBaseProvider) {
    this.module = module;
    this.weatherSearchDataBaseProvider = weatherSearchDataBaseProvider;
  }

  @Override
  public RecordSiteLocationDao get() {
    return proxyProvideWeatherSearchDao(module, weatherSearchDataBaseProvider);
  }

  public static WeatherSearchDaoFactory create(
      DatabaseModule module,
      Provider<WeatherSearchDataBase> weatherSearchDataBaseProvider) {
    return new WeatherSearchDaoFactory(module, weatherSearchDataBaseProvider);
  }

  public static RecordSiteLocationDao proxyProvideWeatherSearchDao(
      DatabaseModule instance,
      Provider<WeatherSearchDataBase> weatherSearchDataBase) {
    // The database is resolved here on each request, so this factory always depends on whatever
    // object the WeatherSearchDataBase provider hands back at that moment.
    return provideWeatherSearchDao(instance, weatherSearchDataBase.get());
  }

  public static RecordSiteLocationDao provideWeatherSearchDao(
      DatabaseModule instance,
      WeatherSearchDataBase weatherSearchDataBase) {
    return Preconditions.checkNotNull(instance.provideWeatherSearchDao(weatherSearchDataBase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
