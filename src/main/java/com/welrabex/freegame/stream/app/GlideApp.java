/*
 * Returns Glide's request manager for a context, cast to this app's GlideRequests type.
 */
package com.welrabex.freegame.stream.app;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideApp {
  public static GlideRequests with(Context context) {
    return (GlideRequests) Glide.with(context);
  }
}
