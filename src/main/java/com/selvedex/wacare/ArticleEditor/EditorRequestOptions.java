package com.selvedex.wacare.ArticleEditor;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.Key;
import v1.c_2;
import v1.g_2;

// Request options whose builder methods return this type.
public final class EditorRequestOptions extends RequestOptions {

    /**
     * Each override only narrows the return type, so chained calls keep this class; a builder
     * method not overridden here returns the base type.
     */
    @Override
    public EditorRequestOptions override(int width, int height) {
        // The cast throws ClassCastException if the superclass returns an object of another class.
        return (EditorRequestOptions) super.override(width, height);
    }

    @Override
    public EditorRequestOptions U(int value) {
        return (EditorRequestOptions) super.U(value);
    }

    @Override
    public EditorRequestOptions priority(Priority priority) {
        return (EditorRequestOptions) super.priority(priority);
    }

    /**
     * Y ties the option's type to the value's type, so a mismatch fails at compile time.
     */
    @Override
    public <Y> EditorRequestOptions a0(c_2<Y> option, Y value) {
        return (EditorRequestOptions) super.a0(option, value);
    }

    @Override
    public EditorRequestOptions b0(Key key) {
        return (EditorRequestOptions) super.b0(key);
    }

    @Override
    public EditorRequestOptions sizeMultiplier(float multiplier) {
        return (EditorRequestOptions) super.sizeMultiplier(multiplier);
    }

    @Override
    public EditorRequestOptions d0(boolean value) {
        return (EditorRequestOptions) super.d0(value);
    }

    @Override
    public EditorRequestOptions g0(g_2<Bitmap> transformation) {
        return (EditorRequestOptions) super.g0(transformation);
    }

    @Override
    public EditorRequestOptions i0(boolean value) {
        return (EditorRequestOptions) super.i0(value);
    }

    /**
     * Accepts any BaseRequestOptions but still returns this class.
     */
    @Override
    public EditorRequestOptions apply(BaseRequestOptions<?> options) {
        return (EditorRequestOptions) super.apply(options);
    }

    @Override
    public EditorRequestOptions c() {
        return (EditorRequestOptions) super.c();
    }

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
    public EditorRequestOptions i(int value) {
        return (EditorRequestOptions) super.i(value);
    }

    @Override
    public EditorRequestOptions M() {
        return (EditorRequestOptions) super.M();
    }

    @Override
    public EditorRequestOptions N() {
        return (EditorRequestOptions) super.N();
    }

    @Override
    public EditorRequestOptions O() {
        return (EditorRequestOptions) super.O();
    }

    @Override
    public EditorRequestOptions P() {
        return (EditorRequestOptions) super.P();
    }

    @Override
    public EditorRequestOptions S(int value) {
        return (EditorRequestOptions) super.S(value);
    }

}
