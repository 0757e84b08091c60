/*
 * Provides a lenient Gson instance that serializes and deserializes only fields marked with
 * @Expose.
 */
package app.injection2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Module;
import dagger.Provides;

@Module
public class GsonModule {
    @Provides
    Gson createGson() {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setLenient().create();
    }
}
