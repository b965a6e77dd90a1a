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
  GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
    super(transcodeClass, other);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> n0(@Nullable RequestListener<TranscodeType> listener) {
    return (GlideRequest<TranscodeType>) super.n0(listener);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> a(@NonNull BaseRequestOptions<?> options) {
    return (GlideRequest<TranscodeType>) super.a(options);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> c() {
    return (GlideRequest<TranscodeType>) super.c();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> d() {
    return (GlideRequest<TranscodeType>) super.d();
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> clone() {
    return (GlideRequest<TranscodeType>) super.clone();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> f(@NonNull Class<?> resourceClass) {
    return (GlideRequest<TranscodeType>) super.f(resourceClass);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> g(@NonNull DiskCacheStrategy strategy) {
    return (GlideRequest<TranscodeType>) super.g(strategy);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> i(@NonNull DownsampleStrategy strategy) {
    return (GlideRequest<TranscodeType>) super.i(strategy);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> j(@DrawableRes int resourceId) {
    return (GlideRequest<TranscodeType>) super.j(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> k(@Nullable Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.k(drawable);
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> dontTransition() {
    return (GlideRequest<TranscodeType>) super.l();
  }

  @Override
  @CheckResult
  @NonNull
  protected GlideRequest<File> u0() {
    return new GlideRequest<File>(File.class, this).a(RequestBuilder.DOWNLOAD_ONLY_OPTIONS);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> D0(@Nullable RequestListener<TranscodeType> listener) {
    return (GlideRequest<TranscodeType>) super.D0(listener);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> E0(@Nullable Uri uri) {
    return (GlideRequest<TranscodeType>) super.E0(uri);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> F0(@DrawableRes @Nullable @RawRes Integer resourceId) {
    return (GlideRequest<TranscodeType>) super.F0(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> G0(@Nullable Object model) {
    return (GlideRequest<TranscodeType>) super.G0(model);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> H0(@Nullable String string) {
    return (GlideRequest<TranscodeType>) super.H0(string);
  }

  @Override
  @NonNull
  public GlideRequest<TranscodeType> P() {
    return (GlideRequest<TranscodeType>) super.P();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> Q() {
    return (GlideRequest<TranscodeType>) super.Q();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> R() {
    return (GlideRequest<TranscodeType>) super.R();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> S() {
    return (GlideRequest<TranscodeType>) super.S();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> V(int width, int height) {
    return (GlideRequest<TranscodeType>) super.V(width, height);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> W(@DrawableRes int resourceId) {
    return (GlideRequest<TranscodeType>) super.W(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> X(@Nullable Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.X(drawable);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> Y(@NonNull Priority priority) {
    return (GlideRequest<TranscodeType>) super.Y(priority);
  }

  @Override
  @CheckResult
  @NonNull
  public <Y> GlideRequest<TranscodeType> d0(@NonNull Option<Y> option, @NonNull Y value) {
    return (GlideRequest<TranscodeType>) super.d0(option, value);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> e0(@NonNull Key key) {
    return (GlideRequest<TranscodeType>) super.e0(key);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> f0(@FloatRange(
      from = 0,
      to = 1
  ) float value) {
    return (GlideRequest<TranscodeType>) super.f0(value);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> g0(boolean enabled) {
    return (GlideRequest<TranscodeType>) super.g0(enabled);
  }

  @Override
  @Deprecated
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> O0(float multiplier) {
    return (GlideRequest<TranscodeType>) super.O0(multiplier);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> P0(@Nullable RequestBuilder<TranscodeType> builder) {
    return (GlideRequest<TranscodeType>) super.P0(builder);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> h0(@NonNull Transformation<Bitmap> transformation) {
    return (GlideRequest<TranscodeType>) super.h0(transformation);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> l0(@NonNull Transformation<Bitmap>... transformations) {
    return (GlideRequest<TranscodeType>) super.l0(transformations);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> Q0(@NonNull TransitionOptions<?, ? super TranscodeType> options) {
    return (GlideRequest<TranscodeType>) super.Q0(options);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> m0(boolean enabled) {
    return (GlideRequest<TranscodeType>) super.m0(enabled);
  }

  GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
      @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }
}
