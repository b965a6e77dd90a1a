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
  public GlideOptions k(@Nullable Drawable drawable) {
    return (GlideOptions) super.k(drawable);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions l() {
    return (GlideOptions) super.l();
  }

  @Override
  @NonNull
  public GlideOptions P() {
    return (GlideOptions) super.P();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions Q() {
    return (GlideOptions) super.Q();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions R() {
    return (GlideOptions) super.R();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions S() {
    return (GlideOptions) super.S();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions V(int width, int height) {
    return (GlideOptions) super.V(width, height);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions W(@DrawableRes int resourceId) {
    return (GlideOptions) super.W(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions X(@Nullable Drawable drawable) {
    return (GlideOptions) super.X(drawable);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions Y(@NonNull Priority priority) {
    return (GlideOptions) super.Y(priority);
  }

  @Override
  @CheckResult
  @NonNull
  public <Y> GlideOptions d0(@NonNull Option<Y> option, @NonNull Y value) {
    return (GlideOptions) super.d0(option, value);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions e0(@NonNull Key key) {
    return (GlideOptions) super.e0(key);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions f0(@FloatRange(
      from = 0,
      to = 1
  ) float value) {
    return (GlideOptions) super.f0(value);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions g0(boolean enabled) {
    return (GlideOptions) super.g0(enabled);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions h0(@NonNull Transformation<Bitmap> transformation) {
    return (GlideOptions) super.h0(transformation);
  }

  @Override
  @SafeVarargs
  @CheckResult
  @NonNull
  public final GlideOptions l0(@NonNull Transformation<Bitmap>... transformations) {
    return (GlideOptions) super.l0(transformations);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions m0(boolean enabled) {
    return (GlideOptions) super.m0(enabled);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions a(@NonNull BaseRequestOptions<?> options) {
    return (GlideOptions) super.a(options);
  }

  @Override
  @NonNull
  public GlideOptions b() {
    return (GlideOptions) super.b();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions c() {
    return (GlideOptions) super.c();
  }

  @Override
  @CheckResult
  public GlideOptions clone() {
    return (GlideOptions) super.clone();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions f(@NonNull Class<?> resourceClass) {
    return (GlideOptions) super.f(resourceClass);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions g(@NonNull DiskCacheStrategy strategy) {
    return (GlideOptions) super.g(strategy);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions h() {
    return (GlideOptions) super.h();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions i(@NonNull DownsampleStrategy strategy) {
    return (GlideOptions) super.i(strategy);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions j(@DrawableRes int resourceId) {
    return (GlideOptions) super.j(resourceId);
  }
}
