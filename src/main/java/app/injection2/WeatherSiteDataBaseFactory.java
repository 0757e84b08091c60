/*
 * Supplies WeatherSiteDataBase instances by passing a Context from its provider to
 * DatabaseModule.provideWeatherSiteDataBase, which calls WeatherSiteDataBase.getInstance. get()
 * delegates to the static proxyProvideWeatherSiteDataBase, which resolves the Context and calls
 * provideWeatherSiteDataBase. That method invokes the module and rejects a null with checkNotNull.
 * WeatherSiteDaoFactory builds its DAOs on this database.
 */
package app.injection2;

import android.content.Context;

import com.selvedex.wacare.SQLite.Family.WeatherSite.data.WeatherSiteDataBase;
import inject.Factory;
import inject.Preconditions;
import javax.inject.Provider;

public final class WeatherSiteDataBaseFactory implements Factory<WeatherSiteDataBase> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  public WeatherSiteDataBaseFactory(DatabaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WeatherSiteDataBase get() {
    return proxyProvideWeatherSiteDataBase(module, contextProvider);
  }

  public static WeatherSiteDataBaseFactory create(
      DatabaseModule module,
      Provider<Context> contextProvider) {
    return new WeatherSiteDataBaseFactory(module, contextProvider);
  }

  public static WeatherSiteDataBase proxyProvideWeatherSiteDataBase(
      DatabaseModule instance, Provider<Context> context) {
    return provideWeatherSiteDataBase(instance, context.get());
  }

  public static WeatherSiteDataBase provideWeatherSiteDataBase(
      DatabaseModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideWeatherSiteDataBase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
