/*
 * RequestBuilder subclass that keeps the GlideRequest type through fluent chains: every override
 * calls the superclass method and casts the result, which is this builder or a clone of it.
 * GlideRequests.as creates instances with a transcode class that fixes what the finished request
 * delivers, such as Bitmap or Drawable. Options set here apply only to this one load.
 */
package com.welrabex.freegame.stream.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
  /**
   * The constructor is package-private, so builders come from GlideRequests in this package, and
   * the transcodeClass given here stays fixed afterwards.
   */
  GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * Glide requires a value from 0 to 1 here and throws IllegalArgumentException otherwise; 0.25 on
   * a 400 by 400 target loads at 100 by 100.
   */
  @Override
  public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
    return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
    return (GlideRequest<TranscodeType>) super.useAnimationPool(flag);
  }

  @Override
  public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
    return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
  }

  /**
   * Orders this load against the other loads waiting in Glide's queue.
   */
  @Override
  public GlideRequest<TranscodeType> priority(Priority priority) {
    return (GlideRequest<TranscodeType>) super.priority(priority);
  }

  /**
   * Resource shown in the target while the load is still running.
   */
  @Override
  public GlideRequest<TranscodeType> placeholder(int resourceId) {
    return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
  }

  @Override
  public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
    return (GlideRequest<TranscodeType>) super.skipMemoryCache(skip);
  }

  /**
   * Loads at the given pixel size instead of waiting for the target view to be measured.
   */
  @Override
  public GlideRequest<TranscodeType> override(int width, int height) {
    return (GlideRequest<TranscodeType>) super.override(width, height);
  }

  @Override
  public GlideRequest<TranscodeType> signature(Key key) {
    return (GlideRequest<TranscodeType>) super.signature(key);
  }

  /**
   * Sets one typed option, stored under its key; setting the same option again replaces the
   * earlier value.
   */
  @Override
  public <Y> GlideRequest<TranscodeType> set(Option<Y> option, Y value) {
    return (GlideRequest<TranscodeType>) super.set(option, value);
  }

  @Override
  public GlideRequest<TranscodeType> decode(Class<?> resourceClass) {
    return (GlideRequest<TranscodeType>) super.decode(resourceClass);
  }

  @Override
  public GlideRequest<TranscodeType> downsample(DownsampleStrategy strategy) {
    return (GlideRequest<TranscodeType>) super.downsample(strategy);
  }

  @Override
  public GlideRequest<TranscodeType> optionalCenterCrop() {
    return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
  }

  /**
   * Unlike optionalCenterCrop, which skips resource types that have no registered transformation,
   * this call fails for those types.
   */
  @Override
  public GlideRequest<TranscodeType> centerCrop() {
    return (GlideRequest<TranscodeType>) super.centerCrop();
  }

  @Override
  public GlideRequest<TranscodeType> optionalFitCenter() {
    return (GlideRequest<TranscodeType>) super.optionalFitCenter();
  }

  @Override
  public GlideRequest<TranscodeType> optionalCenterInside() {
    return (GlideRequest<TranscodeType>) super.optionalCenterInside();
  }

  @Override
  public GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
    return (GlideRequest<TranscodeType>) super.transform(transformation);
  }

  @Override
  public GlideRequest<TranscodeType> apply(BaseRequestOptions<?> options) {
    return (GlideRequest<TranscodeType>) super.apply(options);
  }

  /**
   * Returns the builder the super call returns, which may be a clone, typed as GlideRequest.
   */
  @Override
  public GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
    return (GlideRequest<TranscodeType>) super.addListener(listener);
  }

  /**
   * The three load overloads return the super call's builder so loading keeps the GlideRequest type
   * and its options methods stay reachable.
   */
  @Override
  public GlideRequest<TranscodeType> load(Object model) {
    return (GlideRequest<TranscodeType>) super.load(model);
  }

  @Override
  public GlideRequest<TranscodeType> load(String string) {
    return (GlideRequest<TranscodeType>) super.load(string);
  }

  @Override
  public GlideRequest<TranscodeType> load(Uri uri) {
    return (GlideRequest<TranscodeType>) super.load(uri);
  }

  /**
   * Produces a separate copy with its own options, so one configured builder can start several
   * loads.
   */
  @Override
  public GlideRequest<TranscodeType> clone() {
    return (GlideRequest<TranscodeType>) super.clone();
  }
}
