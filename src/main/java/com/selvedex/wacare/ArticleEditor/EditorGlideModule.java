/*
 * Configures Glide for the app: the memory cache is an LRU cache sized from the device, and
 * registrations let Glide load images from Firebase Storage references and decode streams that may
 * hold SVG or another image. Glide finds this module through its annotation, so Glide itself calls
 * applyOptions and registerComponents at startup, not app code.
 */
package com.selvedex.wacare.ArticleEditor;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.google.firebase.storage.StorageReference;

import java.io.InputStream;

import app.firebase.loader.FirebaseStorageLoader;
import app.svg.SvgDrawableTranscoder;
import app.svg.SvgOrImageDecodedResource;
import app.svg.SvgStreamDecoder;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class EditorGlideModule extends AppGlideModule {

    // Disable manifest parsing to avoid adding similar modules twice.
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    /**
     * The memory cache size is derived from the memory available on the device.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        // Customize options.
        builder.setMemoryCache(new LruResourceCache(
                new MemorySizeCalculator.Builder(context).build().getMemoryCacheSize())); // Sized to the device's memory.

    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {

        // The decoder turns an InputStream into the combined SVG-or-image resource, and the
        // transcoder registered before it turns that resource into a PictureDrawable; append adds
        // the decoder after Glide's built-in ones.
        registry.register(SvgOrImageDecodedResource.class, PictureDrawable.class, new SvgDrawableTranscoder())
                .append(InputStream.class, SvgOrImageDecodedResource.class, new SvgStreamDecoder());

        // With this loader a StorageReference can be passed to Glide as a model, and the stream it
        // opens flows into the decoders registered above.
        registry.append(StorageReference.class, InputStream.class, new FirebaseStorageLoader.StorageLoaderFactory());

    }

}
