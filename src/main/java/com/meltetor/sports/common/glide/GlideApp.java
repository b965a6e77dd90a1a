/*
 * Static entry point that fetches Glide's request manager for a context and casts it to
 * GlideRequests so callers get typed builders.
 */
package com.meltetor.sports.common.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Entry point returning the app's {@link GlideRequests}.
 */
public final class GlideApp {
  private GlideApp() {}

  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    // Throws ClassCastException if the manager Glide returns is not a GlideRequests.
    return (GlideRequests) Glide.with(context);
  }
}
