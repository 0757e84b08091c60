package app.injection2;

import android.content.Context;
import android.content.SharedPreferences;

import nf.a_2;
import inject.c_2;
import inject.f_2;

/**
 * Gives the SharedPreferences file named "Notification" that AppModule opens from the Context
 * provider supplies.
 */
public final class NotificationPreferencesFactory implements c_2<SharedPreferences> {
    private final AppModule module;
    private final a_2<Context> provider;

    public NotificationPreferencesFactory(AppModule module, a_2<Context> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static NotificationPreferencesFactory create(AppModule module, a_2<Context> provider) {
        return new NotificationPreferencesFactory(module, provider);
    }

    /**
     * Nothing is kept here, so every call asks provider for the Context and asks AppModule again.
     */
    public static SharedPreferences provideInstance(AppModule module, a_2<Context> provider) {
        return proxyProvideNotificationPreferences(module, provider.get());
    }

    public static SharedPreferences proxyProvideNotificationPreferences(AppModule instance, Context context) {
        // The preferences from AppModule go through f_2.b with the non-@Nullable message.
        return f_2.b(instance.provideNotificationPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SharedPreferences get() {
        return provideInstance(module, provider);
    }
}
