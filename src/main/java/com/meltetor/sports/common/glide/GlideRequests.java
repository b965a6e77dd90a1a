/*
 * Request manager that starts every load chain as a GlideRequest and keeps its default options as
 * GlideOptions. The as method creates a GlideRequest directly, and Glide's RequestManager builds
 * asBitmap, asDrawable, asGif, download and each load overload through as, which is why their
 * casts succeed. setRequestOptions wraps plain options so later typed calls on the stored options
 * stay valid.
 */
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
  /**
   * The lifecycle ties requests to the owning screen so they pause, resume and clear with it; the
   * tree node lets Glide reach child request managers.
   */
  public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
    // Options that already have the right type are stored as given.
    if (requestOptions instanceof GlideOptions) {
      super.setRequestOptions(requestOptions);
    } else {
      // 包装成 GlideOptions，保证后续链式调用的返回类型
      super.setRequestOptions(new GlideOptions().apply(requestOptions));
    }
  }

  @Override
  @CheckResult
  @NonNull
  public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
    // Every typed request starts here, sharing this manager's Glide instance and context.
    return new GlideRequest<ResourceType>(this.glide, this, resourceClass, this.context);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<Bitmap> asBitmap() {
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<Drawable> asDrawable() {
    return (GlideRequest<Drawable>) super.asDrawable();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<GifDrawable> asGif() {
    // Request for animated GIF resources.
    return (GlideRequest<GifDrawable>) super.asGif();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<File> download(@Nullable Object model) {
    // Fetches the model into a File in the cache instead of decoding it for display.
    return (GlideRequest<File>) super.download(model);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<File> downloadOnly() {
    // File request with no model yet; the model is set on the returned builder with load.
    return (GlideRequest<File>) super.downloadOnly();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<Drawable> load(@Nullable Uri uri) {
    return (GlideRequest<Drawable>) super.load(uri);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<Drawable> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
    return (GlideRequest<Drawable>) super.load(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<Drawable> load(@Nullable Object model) {
    // Shorthand for asDrawable().load(model); a LoaderUrl model goes through the custom OkHttp
    // loader.
    return (GlideRequest<Drawable>) super.load(model);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<Drawable> load(@Nullable String string) {
    // String models such as URLs end up as Drawable requests.
    return (GlideRequest<Drawable>) super.load(string);
  }
}
