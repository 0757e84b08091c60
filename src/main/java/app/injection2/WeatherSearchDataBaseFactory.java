/*
 * Supplies WeatherSearchDataBase instances by passing a Context from its provider to
 * DatabaseModule.provideWeatherSearchDataBase, which calls WeatherSearchDataBase.getInstance.
 * get() delegates to the static proxyProvideWeatherSearchDataBase, which resolves the Context and
 * calls provideWeatherSearchDataBase. That method invokes the module and rejects a null with
 * checkNotNull. WeatherSearchDaoFactory builds on the database this factory yields.
 */
package app.injection2;

import android.content.Context;

import com.selvedex.wacare.SQLite.Family.WeatherSearch.data.WeatherSearchDataBase;
import inject.Factory;
import inject.Preconditions;
import javax.inject.Provider;

public final class WeatherSearchDataBaseFactory implements Factory<WeatherSearchDataBase> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  public WeatherSearchDataBaseFactory(DatabaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WeatherSearchDataBase get() {
    return proxyProvideWeatherSearchDataBase(module, contextProvider);
  }

  public static WeatherSearchDataBaseFactory create(
      DatabaseModule module,
      Provider<Context> contextProvider) {
    return new WeatherSearchDataBaseFactory(module, contextProvider);
  }

  public static WeatherSearchDataBase proxyProvideWeatherSearchDataBase(
      DatabaseModule instance, Provider<Context> context) {
    return provideWeatherSearchDataBase(instance, context.get());
  }

  public static WeatherSearchDataBase provideWeatherSearchDataBase(
      DatabaseModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideWeatherSearchDataBase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
