/*
 * Narrows the return type of Glide's request option methods so a chain of calls keeps the
 * GlideOptions type and its app-specific methods. Every override delegates to RequestOptions and
 * casts the result; the cast relies on the superclass returning this object or a copy of it, whose
 * runtime class stays GlideOptions. GlideRequests wraps any plain RequestOptions in this class, so
 * default options stored on a request manager stay typed too.
 */
package com.meltetor.sports.common.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * A {@link com.bumptech.glide.request.RequestOptions} subclass whose option methods return {@link GlideOptions}.
 */
public final class GlideOptions extends RequestOptions {
  @Override
  @CheckResult
  @NonNull
  public GlideOptions placeholder(@Nullable Drawable drawable) {
    return (GlideOptions) super.placeholder(drawable);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions disallowHardwareConfig() {
    // Stops Glide from decoding into hardware bitmaps, whose pixels can't be read or drawn by
    // software.
    return (GlideOptions) super.disallowHardwareConfig();
  }

  @Override
  @NonNull
  public GlideOptions optionalCenterCrop() {
    // Optional form: applied only to resource types that have a matching transformation and
    // skipped for others, while centerCrop below is the required form.
    return (GlideOptions) super.optionalCenterCrop();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions centerCrop() {
    return (GlideOptions) super.centerCrop();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions optionalFitCenter() {
    return (GlideOptions) super.optionalFitCenter();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions fitCenter() {
    return (GlideOptions) super.fitCenter();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions override(int width, int height) {
    // Fixed target size in pixels, e.g. override(200, 100) decodes to fit 200x100 instead of the
    // view's measured size.
    return (GlideOptions) super.override(width, height);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions placeholder(@DrawableRes int resourceId) {
    return (GlideOptions) super.placeholder(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions fallback(@Nullable Drawable drawable) {
    // Drawable shown when the model is null.
    return (GlideOptions) super.fallback(drawable);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions priority(@NonNull Priority priority) {
    // Orders this load against other queued loads.
    return (GlideOptions) super.priority(priority);
  }

  @Override
  @CheckResult
  @NonNull
  public <Y> GlideOptions set(@NonNull Option<Y> option, @NonNull Y value) {
    // Stores a typed option value; value must match the option's type parameter Y.
    return (GlideOptions) super.set(option, value);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions signature(@NonNull Key key) {
    // The key is mixed into the cache key, so a new signature for the same model misses entries
    // cached under the old one.
    return (GlideOptions) super.signature(key);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions sizeMultiplier(@FloatRange(
      from = 0,
      to = 1
  ) float value) {
    // Scales the target size, e.g. 0.5 on a 400x300 target decodes at 200x150; the annotation
    // limits value to the range 0 to 1.
    return (GlideOptions) super.sizeMultiplier(value);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions useUnlimitedSourceGeneratorsPool(boolean enabled) {
    return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(enabled);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
    // Single bitmap transformation applied after decoding.
    return (GlideOptions) super.transform(transformation);
  }

  @Override
  @SafeVarargs
  @CheckResult
  @NonNull
  public final GlideOptions transform(@NonNull Transformation<Bitmap>... transformations) {
    // Applies the transformations in the given order as one combined transformation; @SafeVarargs
    // is only allowed here because the method is final.
    return (GlideOptions) super.transform(transformations);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions useAnimationPool(boolean enabled) {
    return (GlideOptions) super.useAnimationPool(enabled);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
    // Merges another options object into this one, the values set on options winning over current
    // ones.
    return (GlideOptions) super.apply(options);
  }

  @Override
  @NonNull
  public GlideOptions optionalCenterInside() {
    return (GlideOptions) super.optionalCenterInside();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions centerInside() {
    return (GlideOptions) super.centerInside();
  }

  @Override
  @CheckResult
  public GlideOptions clone() {
    // Copy whose later changes don't touch this object; the cast holds because cloning keeps the
    // runtime class.
    return (GlideOptions) super.clone();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions decode(@NonNull Class<?> resourceClass) {
    // Restricts the resource class the load decodes to.
    return (GlideOptions) super.decode(resourceClass);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    // Controls what is written to and read from the disk cache set up in OkHttpAppGlideModule.
    return (GlideOptions) super.diskCacheStrategy(strategy);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions optionalCircleCrop() {
    return (GlideOptions) super.optionalCircleCrop();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
    // Decides how the source is scaled down to the target size when decoding.
    return (GlideOptions) super.downsample(strategy);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions fallback(@DrawableRes int resourceId) {
    // Resource-id form of the fallback shown for a null model.
    return (GlideOptions) super.fallback(resourceId);
  }
}
