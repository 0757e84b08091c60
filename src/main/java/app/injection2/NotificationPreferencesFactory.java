/*
 * Supplies the SharedPreferences file named Notification by passing the Context from its provider
 * to AppModule.provideNotificationPreferences. Unlike the shared preferences factory, it needs no
 * WaCareCore, because the file name is fixed in AppModule. get() and the static provideInstance
 * follow the same path and keep nothing between calls.
 */
package app.injection2;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;
import inject.Factory;
import inject.Preconditions;

public final class NotificationPreferencesFactory implements Factory<SharedPreferences> {
    private final AppModule module;
    private final Provider<Context> provider;

    public NotificationPreferencesFactory(AppModule module, Provider<Context> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static NotificationPreferencesFactory create(AppModule module, Provider<Context> provider) {
        return new NotificationPreferencesFactory(module, provider);
    }

    public static SharedPreferences provideInstance(AppModule module, Provider<Context> provider) {
        return proxyProvideNotificationPreferences(module, provider.get());
    }

    /**
     * This static form is for callers that already hold a Context and the module, so the provider
     * is skipped.
     */
    public static SharedPreferences proxyProvideNotificationPreferences(AppModule instance, Context context) {
        // The preferences from AppModule go through Preconditions.checkNotNull with the non-@Nullable message.
        return Preconditions.checkNotNull(instance.provideNotificationPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SharedPreferences get() {
        return provideInstance(module, provider);
    }
}
