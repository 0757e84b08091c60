/*
 * Supplies SiteLocationDao instances by taking a WeatherSiteDataBase from its provider and passing
 * it to DatabaseModule.provideWeatherSiteDao, which returns the database's getSiteLocationDao
 * accessor. get() runs the static proxyProvideWeatherSiteDao, which resolves the database and then
 * calls provideWeatherSiteDao. That method invokes the module and fails through checkNotNull on a
 * null DAO.
 */
package app.injection2;

import com.selvedex.wacare.SQLite.Family.WeatherSite.data.WeatherSiteDataBase;
import inject.Factory;
import inject.Preconditions;
import javax.inject.Provider;
import sitelocation.SiteLocationDao;

public final class WeatherSiteDaoFactory implements Factory<SiteLocationDao> {
  private final DatabaseModule module;

  private final Provider<WeatherSiteDataBase> weatherSiteDataBaseProvider;

  public WeatherSiteDaoFactory(DatabaseModule module,
      Provider<WeatherSiteDataBase> weatherSiteDataBaseProvider) {
    this.module = module;
    this.weatherSiteDataBaseProvider = weatherSiteDataBaseProvider;
  }

  @Override
  public SiteLocationDao get() {
    return proxyProvideWeatherSiteDao(module, weatherSiteDataBaseProvider);
  }

  public static WeatherSiteDaoFactory create(
      DatabaseModule module,
      Provider<WeatherSiteDataBase> weatherSiteDataBaseProvider) {
    return new WeatherSiteDaoFactory(module, weatherSiteDataBaseProvider);
  }

  public static SiteLocationDao proxyProvideWeatherSiteDao(
      DatabaseModule instance,
      Provider<WeatherSiteDataBase> weatherSiteDataBase) {
    // The database provider is consulted afresh on each call; the factory keeps no database
    // reference of its own.
    return provideWeatherSiteDao(instance, weatherSiteDataBase.get());
  }

  public static SiteLocationDao provideWeatherSiteDao(
      DatabaseModule instance,
      WeatherSiteDataBase weatherSiteDataBase) {
    return Preconditions.checkNotNull(instance.provideWeatherSiteDao(weatherSiteDataBase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
