/*
 * Typed request builder handed out by GlideRequests, overriding RequestBuilder's chain methods so
 * each returns GlideRequest<TranscodeType> instead of the base type. Each override calls the
 * superclass and casts; the superclass returns this builder or a clone of it, so the runtime class
 * stays GlideRequest. TranscodeType is the resource finally delivered to the target, such as
 * Bitmap, Drawable or File. GlideRequests.as creates fresh requests through the second
 * constructor, while the first copies an existing builder when the output type changes.
 */
package com.meltetor.sports.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * A {@link com.bumptech.glide.RequestBuilder} whose builder methods return {@link GlideRequest}.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {
  /**
   * Copies the model and options of other while switching the output class; getDownloadOnlyRequest
   * uses it to turn this request into a File download.
   */
  GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
    super(transcodeClass, other);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> listener) {
    // Replaces any listeners set so far with this one, while addListener below appends to the list
    // instead.
    return (GlideRequest<TranscodeType>) super.listener(listener);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> options) {
    // Merges the given options into this request, later values winning.
    return (GlideRequest<TranscodeType>) super.apply(options);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> disallowHardwareConfig() {
    return (GlideRequest<TranscodeType>) super.disallowHardwareConfig();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> optionalCenterCrop() {
    return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> clone() {
    // Independent copy, so one configured base can start several requests without sharing later
    // changes.
    return (GlideRequest<TranscodeType>) super.clone();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> decode(@NonNull Class<?> resourceClass) {
    return (GlideRequest<TranscodeType>) super.decode(resourceClass);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
    return (GlideRequest<TranscodeType>) super.downsample(strategy);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
    return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.placeholder(drawable);
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> centerCrop() {
    return (GlideRequest<TranscodeType>) super.centerCrop();
  }

  @Override
  @CheckResult
  @NonNull
  protected GlideRequest<File> getDownloadOnlyRequest() {
    // Builds a File-typed copy of this request and applies Glide's download-only options, which
    // cache the source data on disk at low priority and skip the memory cache.
    return new GlideRequest<File>(File.class, this).apply(RequestBuilder.DOWNLOAD_ONLY_OPTIONS);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> listener) {
    // Adds a listener next to those already set; all of them are notified.
    return (GlideRequest<TranscodeType>) super.addListener(listener);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
    // Sets the model; a later load call replaces an earlier one on the same builder.
    return (GlideRequest<TranscodeType>) super.load(uri);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
    // Model given as a drawable or raw resource id.
    return (GlideRequest<TranscodeType>) super.load(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> load(@Nullable Object model) {
    // Generic model, e.g. a LoaderUrl, which the registry routes to the loader that
    // OkHttpAppGlideModule registers for that class.
    return (GlideRequest<TranscodeType>) super.load(model);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> load(@Nullable String string) {
    // String model such as a URL or file path.
    return (GlideRequest<TranscodeType>) super.load(string);
  }

  @Override
  @NonNull
  public GlideRequest<TranscodeType> optionalFitCenter() {
    // Optional fit: skipped for resource types with no matching transformation.
    return (GlideRequest<TranscodeType>) super.optionalFitCenter();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> fitCenter() {
    return (GlideRequest<TranscodeType>) super.fitCenter();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> optionalCenterInside() {
    return (GlideRequest<TranscodeType>) super.optionalCenterInside();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> centerInside() {
    return (GlideRequest<TranscodeType>) super.centerInside();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> override(int width, int height) {
    // Decodes for the given pixel size, e.g. override(300, 300), instead of waiting for the target
    // view to be measured.
    return (GlideRequest<TranscodeType>) super.override(width, height);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> fallback(@DrawableRes int resourceId) {
    // Resource id shown when the model is null.
    return (GlideRequest<TranscodeType>) super.fallback(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> fallback(@Nullable Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.fallback(drawable);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
    // Orders this load against other pending loads.
    return (GlideRequest<TranscodeType>) super.priority(priority);
  }

  @Override
  @CheckResult
  @NonNull
  public <Y> GlideRequest<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
    return (GlideRequest<TranscodeType>) super.set(option, value);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> signature(@NonNull Key key) {
    // Changing the key makes the same model miss results cached under the previous key.
    return (GlideRequest<TranscodeType>) super.signature(key);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> sizeMultiplier(@FloatRange(
      from = 0,
      to = 1
  ) float value) {
    // Shrinks the requested size by value, e.g. 0.25 on an 800x600 target asks for 200x150.
    return (GlideRequest<TranscodeType>) super.sizeMultiplier(value);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean enabled) {
    return (GlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(enabled);
  }

  @Override
  @Deprecated
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> thumbnail(float multiplier) {
    // Starts a preview load of the same model at multiplier times the target size, e.g. 0.1 on a
    // 500x500 target gives 50x50, shown until the full image arrives.
    return (GlideRequest<TranscodeType>) super.thumbnail(multiplier);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> builder) {
    // Request started only when this one fails; its result is shown instead of the error drawable.
    return (GlideRequest<TranscodeType>) super.error(builder);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
    return (GlideRequest<TranscodeType>) super.transform(transformation);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap>... transformations) {
    // Applies the transformations in the order given, combined into one.
    return (GlideRequest<TranscodeType>) super.transform(transformations);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> options) {
    // Animation used when the resource is shown; the options may target any supertype of
    // TranscodeType.
    return (GlideRequest<TranscodeType>) super.transition(options);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> useAnimationPool(boolean enabled) {
    // Whether animated resources use a separate executor pool.
    return (GlideRequest<TranscodeType>) super.useAnimationPool(enabled);
  }

  GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
      @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    // Fresh request bound to a request manager and context, created by GlideRequests.as for the
    // requested resource class.
    super(glide, requestManager, transcodeClass, context);
  }
}
