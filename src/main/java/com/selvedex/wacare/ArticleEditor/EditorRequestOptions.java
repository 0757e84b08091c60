/*
 * Subclasses Glide's RequestOptions so chained calls keep this subclass type. Each override calls
 * the parent method and casts the result, which works because the parent returns an object of this
 * runtime type, either this instance or a clone of it. Callers can then chain any of these methods
 * without losing access to the subclass.
 */
package com.selvedex.wacare.ArticleEditor;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

// Request options whose builder methods return this type.
public final class EditorRequestOptions extends RequestOptions {

    /**
     * Sets an exact target size in pixels for the loaded resource.
     */
    @Override
    public EditorRequestOptions override(int width, int height) {
        return (EditorRequestOptions) super.override(width, height);
    }

    @Override
    public EditorRequestOptions placeholder(int value) {
        return (EditorRequestOptions) super.placeholder(value);
    }

    @Override
    public EditorRequestOptions priority(Priority priority) {
        return (EditorRequestOptions) super.priority(priority);
    }

    @Override
    public <Y> EditorRequestOptions set(Option<Y> option, Y value) {
        return (EditorRequestOptions) super.set(option, value);
    }

    @Override
    public EditorRequestOptions signature(Key key) {
        return (EditorRequestOptions) super.signature(key);
    }

    @Override
    public EditorRequestOptions sizeMultiplier(float multiplier) {
        return (EditorRequestOptions) super.sizeMultiplier(multiplier);
    }

    @Override
    public EditorRequestOptions skipMemoryCache(boolean value) {
        return (EditorRequestOptions) super.skipMemoryCache(value);
    }

    /**
     * The given transformation applies to bitmap-based resources.
     */
    @Override
    public EditorRequestOptions transform(Transformation<Bitmap> transformation) {
        return (EditorRequestOptions) super.transform(transformation);
    }

    @Override
    public EditorRequestOptions useAnimationPool(boolean value) {
        return (EditorRequestOptions) super.useAnimationPool(value);
    }

    /**
     * Copies the options set on the argument into this object; options the argument leaves unset
     * keep their current values here.
     */
    @Override
    public EditorRequestOptions apply(BaseRequestOptions<?> options) {
        return (EditorRequestOptions) super.apply(options);
    }

    @Override
    public EditorRequestOptions centerCrop() {
        return (EditorRequestOptions) super.centerCrop();
    }

    /**
     * The copy keeps this runtime class, so the cast succeeds, and later changes to the copy leave
     * the original unchanged.
     */
    @Override
    public EditorRequestOptions clone() {
        return (EditorRequestOptions) super.clone();
    }

    @Override
    public EditorRequestOptions decode(Class<?> resourceClass) {
        return (EditorRequestOptions) super.decode(resourceClass);
    }

    @Override
    public EditorRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (EditorRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public EditorRequestOptions downsample(DownsampleStrategy strategy) {
        return (EditorRequestOptions) super.downsample(strategy);
    }

    @Override
    public EditorRequestOptions error(int value) {
        return (EditorRequestOptions) super.error(value);
    }

    /**
     * Optional variants apply the transform only to resource types that support it and skip the
     * others instead of failing.
     */
    @Override
    public EditorRequestOptions optionalCenterCrop() {
        return (EditorRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public EditorRequestOptions optionalCenterInside() {
        return (EditorRequestOptions) super.optionalCenterInside();
    }

    @Override
    public EditorRequestOptions optionalCircleCrop() {
        return (EditorRequestOptions) super.optionalCircleCrop();
    }

    @Override
    public EditorRequestOptions optionalFitCenter() {
        return (EditorRequestOptions) super.optionalFitCenter();
    }

    /**
     * Uses one value for both width and height, so override(200) acts like override(200, 200).
     */
    @Override
    public EditorRequestOptions override(int value) {
        return (EditorRequestOptions) super.override(value);
    }

}
