package com.meltetor.sports.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Request manager that hands out {@link GlideRequest} builders and keeps request options as {@link GlideOptions}.
 */
public class GlideRequests extends RequestManager {
  public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  protected void A(@NonNull RequestOptions requestOptions) {
    if (requestOptions instanceof GlideOptions) {
      super.A(requestOptions);
    } else {
      // 包装成 GlideOptions，保证后续链式调用的返回类型
      super.A(new GlideOptions().a(requestOptions));
    }
  }

  @Override
  @CheckResult
  @NonNull
  public <ResourceType> GlideRequest<ResourceType> b(@NonNull Class<ResourceType> resourceClass) {
    return new GlideRequest<ResourceType>(this.glide, this, resourceClass, this.context);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<Bitmap> c() {
    return (GlideRequest<Bitmap>) super.c();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<Drawable> k() {
    return (GlideRequest<Drawable>) super.k();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<GifDrawable> l() {
    return (GlideRequest<GifDrawable>) super.l();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<File> n(@Nullable Object model) {
    return (GlideRequest<File>) super.n(model);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<File> o() {
    return (GlideRequest<File>) super.o();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<Drawable> s(@Nullable Uri uri) {
    return (GlideRequest<Drawable>) super.s(uri);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<Drawable> t(@DrawableRes @Nullable @RawRes Integer resourceId) {
    return (GlideRequest<Drawable>) super.t(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<Drawable> u(@Nullable Object model) {
    return (GlideRequest<Drawable>) super.u(model);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<Drawable> v(@Nullable String string) {
    return (GlideRequest<Drawable>) super.v(string);
  }
}
