/*
 * Loads images into ImageViews through Glide, and most public methods are thin wrappers that end
 * in loadInternal. They differ only in placeholder, request options, cross-fade and how the URL is
 * sized. String keys can carry a resize query built from explicit sizes (loadResized), or from the
 * view's own size after a post (loadAfterLayout then loadSized, both via ImgSizeUtil).
 * loadInternal turns special strings into LoaderUrl models and gives GIF-looking strings only a
 * placeholder and error image; with no placeholder it draws the result through a custom view
 * target at original size. Saving and listener-based display go to ImageEngine instead, and
 * createFrameAnimation builds a FrameAnimation from an array resource.
 */
package com.meltetor.sports.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;
import com.meltetor.sports.baselib.R;
import com.meltetor.sports.baselib.utils.FrameAnimation;
import com.meltetor.sports.common.glide.ImageEngine;
import com.meltetor.sports.common.glide.LoaderUrl;
import com.meltetor.sports.common.glide.UrlHelper;
import com.meltetor.sports.common.glide.progress.OnImageListener;
import com.meltetor.sports.common.glide.progress.OnImageSaveListener;
import com.meltetor.sports.common.glide.utils.ImageUtils;
import com.meltetor.sports.skin.SkinUpdateManager;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;

/**
 * @description 图片加载工具类
 */
@SuppressWarnings({"ResultOfMethodCallIgnored", "unused"})
public class ImgLoadUtil {

//===================支持以下4种图片加载形式(普通加载/加载占位/指定宽高加载/指定宽高加载且加载占位)=========================

    //普通图片加载
    public static void load(Context context, String key, ImageView target) {
        // Goes through the post, so the URL gets the view's laid-out width and height appended;
        // defaultId 0 sends the request to the custom-target branch of loadInternal.
        loadAfterLayout(context, key, target, 0, null, true);
    }

    //自带加载占位
    public static void loadWithPlaceholder(Context context, String key, ImageView target, @DrawableRes int defaultId) {
        // Same path as load, but the placeholder also serves as the error image, and Glide's own
        // view target is used instead of the custom one.
        loadAfterLayout(context, key, target, defaultId, null, true);
    }

    //指定宽高加载
    public static void loadResized(Context context, String key, ImageView target, int width, int height) {
        // The query is built at call time from the given sizes with no post; "a.jpg" at 100 by 50
        // becomes "a.jpg?x-image-process=image/resize,m_fill,w_100,h_50".
        loadInternal(context, ImgSizeUtil.buildResizeUrl(key, width, height), target, 0, null, true);
    }

    //指定宽高自带加载占位
    public static void loadResizedWithPlaceholder(Context context, String key, ImageView target, @DrawableRes int defaultId, int width, int height) {
        loadInternal(context, ImgSizeUtil.buildResizeUrl(key, width, height), target, defaultId, null, true);
    }

    //自带加载占位,并且自带其他属性，诸如圆角、模糊或者是图像等
    public static void loadWithOptions(Context context, String key, ImageView target, @DrawableRes int defaultId,
                                       RequestOptions requestOptions) {
        loadAfterLayout(context, key, target, defaultId, requestOptions, true);
    }

    //在view绘制完成后加载，尺寸取view的宽高，外部不用调用post
    public static void loadAfterLayout(final Context context, final String key, final ImageView target, final int defaultId,
                                       final RequestOptions requestOptions, final boolean isCross) {
        // A null context or view returns before posting, so no runnable is queued.
        if (context == null || target == null) {
            return;
        }
        // The runnable is queued on the view, so a pending layout can finish before loadSized
        // reads getWidth and getHeight; a view still unmeasured at that point gets w_0,h_0 in its
        // URL.
        target.post(() -> ImgLoadUtil.loadSized(key, target, context, defaultId, requestOptions, isCross));
    }


//=========================== 单纯加载方法 ==================================================

    //默认占位
    public static void loadWithDefaultPlaceholder(Context context, String key, ImageView target) {
        // A fixed placeholder that shares the post-and-resize path of loadWithPlaceholder.
        loadWithPlaceholder(context, key, target, R.drawable.lgl);
    }

    //指定宽高、指定占位的方式
    public static void loadResizedWithDefaultPlaceholder(Context context, String key, ImageView target, int width, int height) {
        loadResizedWithPlaceholder(context, key, target, R.drawable.lgl, width, height);
    }

    //高斯模糊
    public static void loadBlurred(Context context, String key, ImageView target, int radius) {
        // The blur is added as a bitmap transform, and as with load there is no placeholder, so
        // the blurred result is drawn by the custom target.
        loadAfterLayout(context, key, target, 0, RequestOptions.bitmapTransform(new BlurTransformation(radius)), true);
    }

    //默认占位
    public static void loadWithAltPlaceholder(Context context, String key, ImageView target) {
        loadWithPlaceholder(context, key, target, R.drawable.lpz);
    }

    public static void loadWithSkinPlaceholder(Context context, String key, ImageView target) {
        // The placeholder follows the skin switch as read at call time; both branches otherwise
        // take the same loadWithPlaceholder path.
        if (SkinUpdateManager.getInstance().isSkinEnabled()) {
            loadWithPlaceholder(context, key, target, R.drawable.l9y);
        } else {
            loadWithPlaceholder(context, key, target, R.drawable.l9u);
        }
    }

    public static void loadWithSkinAltPlaceholder(Context context, String key, ImageView target) {
        // Same skin-based choice as loadWithSkinPlaceholder, with another pair of drawables.
        if (SkinUpdateManager.getInstance().isSkinEnabled()) {
            loadWithPlaceholder(context, key, target, R.drawable.lpr);
        } else {
            loadWithPlaceholder(context, key, target, R.drawable.lpa);
        }
    }

    public static void loadWithMipmapPlaceholder(Context context, String key, ImageView target) {
        loadWithPlaceholder(context, key, target, R.mipmap.o7y);
    }


    //指定宽高、指定占位的方式
    public static void loadResizedWithMipmapPlaceholder(Context context, String key, ImageView target, int width, int height) {
        loadResizedWithPlaceholder(context, key, target, R.mipmap.o7y, width, height);
    }

    /**
     * 保存图片到本地
     *
     * @param key 图片地址
     */
    public static void saveImage(Context context, String key, final OnImageSaveListener onImageSaveListener) {
        // A null context or empty key returns without calling the listener, so a caller waiting on
        // it gets no callback.
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        // The target folder comes from ImageUtils.getImageSaveDir and is passed along with the
        // listener to ImageEngine.save.
        ImageEngine.save(context, key, ImageUtils.getImageSaveDir(context), onImageSaveListener);
    }

    /**
     * 判断是否为gif图
     *
     * @param model url路径
     */
    private static boolean isGif(Object model) {
        // Only String models are checked, so Uri, File, resource ids and LoaderUrl models are
        // never treated as GIFs here.
        if (model instanceof String) {
            String key = (String) model;
            if (key.trim().length() != 0) {
                // With a query, ".gif" may appear anywhere before the '?', in any case; without
                // one, the key must end with it. "a.GIF" loaded by load becomes
                // "a.GIF?x-image-process=..." because ImgSizeUtil's check is case-sensitive, and
                // it is still found here; "a.gif.jpg" without a query is not.
                int indexS = key.indexOf("?");//先过滤掉url某些问题
                if (indexS != -1) {
                    String filterStart = key.substring(0, indexS).toLowerCase();
                    return filterStart.contains(".gif");
                } else {
                    //要使用toLowerCase转换，带大写的也可以得到
                    if (key.toLowerCase().endsWith(".gif")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // Each array entry is read as a resource reference, with -1 for an entry that is not one;
    // recycle hands the TypedArray back to the system, so it must not be touched after that.
    private static int[] obtainResourceIds(Context context, int arrayResId) {
        TypedArray typedArray = context.getResources().obtainTypedArray(arrayResId);
        int resLength = typedArray.length();
        int[] resIds = new int[resLength];
        for (int i = 0; i < resLength; i++) {
            resIds[i] = typedArray.getResourceId(i, -1);
        }
        typedArray.recycle();
        return resIds;
    }

    /**
     * 加载内部调用实现
     * 做成根据loadUrl的加载情况来支持不带loadUrl也能加载
     *
     * @param defaultId 图片加载失败展示的图
     */
    @SuppressLint("CheckResult")
    private static void loadInternal(final Context context, final Object key, final ImageView target, @DrawableRes int defaultId,
                                     final RequestOptions requestOptions, final boolean isCross) {
        //这里加载做一个try-catch，一般加载失败解并非程序crash,对app无大碍
        if (context == null || target == null) {
            return;
        }
        // A finishing Activity gets no request, so nothing is started for a screen that is
        // closing.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // Any exception while building or starting the request is printed and dropped, and the
        // caller gets no signal.
        try {
            // Glide.with scopes the request to the context's lifecycle: requests tied to an
            // Activity are cleared when it is destroyed, while those tied to the application
            // context last as long as the app.
            RequestManager requestManager = Glide.with(context);

            RequestBuilder<Drawable> requestBuilder;

            if (key instanceof String) {
                String imgUrl = (String) key;
                // Strings that UrlHelper marks as special load as LoaderUrl models, so Glide uses
                // the loader registered for that model type; other strings load as they are.
                if (UrlHelper.isSpecialUrl(imgUrl)) {
                    LoaderUrl loaderUrl = UrlHelper.toLoaderUrl(imgUrl);
                    requestBuilder = requestManager.load(loaderUrl);
                } else {
                    //兼容没有urlLoader的情况
                    requestBuilder = requestManager.load(key);
                }
            } else {//默认采用各种资源形式
                // Resource ids, Uri, File and LoaderUrl models go to load(Object), where Glide
                // picks the loader by the model's type.
                requestBuilder = requestManager.load(key);
            }
            if (requestBuilder == null) {
                return;
            }
            // In the GIF branch, caller options and cross-fade are not applied, and Glide's own
            // view target is used even when defaultId is 0.
            if (ImgLoadUtil.isGif(key)) {
                requestBuilder.placeholder(defaultId).error(defaultId).into(target);
            } else {
                if (requestOptions != null) {
                    // Caller options such as transforms or an override size are merged into the
                    // builder before the placeholder, error and transition below are set on it.
                    requestBuilder.apply(requestOptions);
                }
                requestBuilder.placeholder(defaultId).error(defaultId);
                if (isCross) {
                    // A 300 ms cross-fade; with cross-fade enabled, the placeholder fades out as
                    // the image fades in instead of staying underneath it.
                    int duration = 300;
                    requestBuilder.transition(DrawableTransitionOptions.with((new DrawableCrossFadeFactory.Builder(duration)).setCrossFadeEnabled(true).build()));
                }
                //没有占位图时用自定义target直接设置图片
                if (defaultId == 0) {
                    // A view target keeps its request on the view, so Glide clears a pending load when the
                    // view is given another image, and the view lets go of a cleared image (Glide may reuse
                    // it); it loads at the original size unless the options set one.
                    if (!requestBuilder.isValidOverride()) {
                        // isValidOverride is true when the options already set a size, as
                        // loadBlurredCard's override does, and that size is then kept.
                        requestBuilder.override(Target.SIZE_ORIGINAL);
                    }
                    requestBuilder.into(new CustomViewTarget<ImageView, Drawable>(target) {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // The transition argument is not used, so images on this branch appear
                            // without a fade even when isCross is true.
                            target.setImageDrawable(resource);
                        }

                        // On failure the view keeps whatever drawable it already had.
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        }

                        @Override
                        protected void onResourceCleared(@Nullable Drawable placeholder) {
                            target.setImageDrawable(placeholder);
                        }
                    });
                } else {
                    // Glide's ImageView target shows the placeholder and error image, runs the
                    // transition and sizes the decode to the view. When no transform was set, it
                    // also applies a default crop or fit from the view's scale type.
                    requestBuilder.into(target);
                }
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    private static void loadSized(final String key, final ImageView target, final Context context, @DrawableRes int defaultId,
                                  final RequestOptions requestOptions, final boolean isCross) {
        // For "a.jpg" on a 200 by 120 view the model becomes
        // "a.jpg?x-image-process=image/resize,m_fill,w_200,h_120"; an empty key becomes "" and is
        // still handed to loadInternal.
        String realUrl = ImgSizeUtil.buildViewResizeUrl(key, target);
        loadInternal(context, realUrl, target, defaultId, requestOptions, isCross);
    }

    //创建帧动画
    public static FrameAnimation createFrameAnimation(Context context, ImageView img) {
        // The frames are the ids of R.array.common_refresh in array order; 60 and 1 go to
        // FrameAnimation as its interval and loop arguments.
        int interval = 60;
        int loop = 1;
        return new FrameAnimation(img, obtainResourceIds(context, R.array.common_refresh), interval, loop);

    }

    //加载不淡入淡出的图片
    public static void loadWithoutFade(Context context, String key, ImageView target, @DrawableRes int defaultId) {
        // Unlike load, there is no post and no resize query; the key goes to loadLoaderUrl with
        // cross-fade off, so even with a placeholder the image appears without a fade.
        loadLoaderUrl(context, key, target, defaultId, null, false);
    }

    //加了过滤机制，最终内部调用的loadInternal,为了方便外部不用过滤url
    public static void loadLoaderUrl(Context context, String key, ImageView target, @DrawableRes int defaultId,
                                     final RequestOptions requestOptions, final boolean isCross) {
        if (context == null || target == null) {
            return;
        }

        LoaderUrl loaderUrl;
        // Either way the model is a LoaderUrl, so isGif in loadInternal returns false, and GIF
        // keys here also get the options, placeholder handling and fade setting.
        if (!UrlHelper.isSpecialUrl(key)) {
            loaderUrl = new LoaderUrl(key);
        } else {
            loaderUrl = UrlHelper.toLoaderUrl(key);
        }
        //urlLoader自行解析失败情况
        if (loaderUrl == null) {
            // A null conversion ends the call with nothing loaded and no error shown.
            return;
        }
        loadInternal(context, loaderUrl, target, defaultId, requestOptions, isCross);
    }

    public static void loadWithListener(String key, ImageView target, OnImageListener listener) {
        // Bypasses loadInternal, so there is no context or finishing check, no placeholder and no
        // resize; display and listener calls are left to ImageEngine.display.
        ImageEngine.display(key, target, listener);
    }

    public static void loadResource(Context context, @DrawableRes int id, ImageView target) {
        // Resource id with no placeholder and no fade, so it goes through the custom-target branch.
        loadInternal(context, id, target, 0, null, false);
    }

    public static void loadResourceWithPlaceholder(Context context, @DrawableRes int id, ImageView target, @DrawableRes int defaultId) {
        // An int model is never a GIF for isGif, so the placeholder, error image and cross-fade
        // all apply through Glide's view target.
        loadInternal(context, id, target, defaultId, null, true);
    }

    public static void loadUri(Context context, Uri uri, ImageView target, int defaultId) {
        // The Uri goes straight to loadInternal with no resize step; with defaultId 0 it takes the
        // custom-target branch.
        loadInternal(context, uri, target, defaultId, null, true);
    }

    public static void loadFile(Context context, File file, ImageView target, int defaultId) {
        // Same as loadUri, for a File model.
        loadInternal(context, file, target, defaultId, null, true);
    }

    public static void loadPlain(Context context, String key, ImageView target) {
        // Unlike load, there is no post, no resize query and no fade; with no placeholder, the
        // image loads at original size through the custom target.
        loadInternal(context, key, target, 0, null, false);
    }

    public static void loadWithFade(Context context, String key, ImageView target, int defaultId) {
        // The raw key loads without a resize query. A non-zero defaultId gives a 300 ms cross-fade
        // through Glide's view target, while 0 falls to the custom target, where no fade shows.
        loadInternal(context, key, target, defaultId, null, true);
    }

    public static void loadWithDefaultMipmap(Context context, String key, ImageView target) {
        // Same as loadWithFade, with a fixed mipmap placeholder.
        loadInternal(context, key, target, R.mipmap.oub, null, true);
    }

    public static void loadWithOdoPlaceholder(Context context, String key, ImageView target) {
        // This wrapper and the ones below differ only in the drawable handed to loadWithFade, and
        // none of them resizes the URL.
        loadWithFade(context, key, target, R.drawable.odo);
    }

    public static void loadWithLglPlaceholder(Context context, String key, ImageView target) {
        loadWithFade(context, key, target, R.drawable.lgl);
    }

    public static void loadWithOdpPlaceholder(Context context, String key, ImageView target) {
        loadWithFade(context, key, target, R.drawable.odp);
    }

    public static void loadWithOd9Placeholder(Context context, String key, ImageView target) {
        loadWithFade(context, key, target, R.drawable.od9);
    }

    public static void loadWithOd8Placeholder(Context context, String key, ImageView target) {
        loadWithFade(context, key, target, R.drawable.od8);
    }

    public static void loadWithOdxPlaceholder(Context context, String key, ImageView target) {
        loadWithFade(context, key, target, R.drawable.odx);
    }

    public static void loadWithOdjPlaceholder(Context context, String key, ImageView target) {
        loadWithFade(context, key, target, R.drawable.odj);
    }

    public static void loadWithOdnPlaceholder(Context context, String key, ImageView target) {
        loadWithFade(context, key, target, R.drawable.odn);
    }

    public static void loadBlurredCard(Context context, String uriStr, ImageView imageView) {
        // An empty or null address returns before any options are built.
        if (TextUtils.isEmpty(uriStr)) return;
        // Two cards fit in a row with three 12 dp gaps. If dp2px(12) gives 36 on a 1080-pixel-wide
        // screen, each card is (1080 - 108) / 2 = 486 pixels square.
        int cardWidth = (DisplayUtil.getScreenWidth(context) - DisplayUtil.dp2px(12) * 3) / 2;
        RequestOptions requestOptions;
        // The two branches differ only in the placeholder and error drawable. Both blur with
        // radius 25 on a bitmap downsampled by 2, then apply the color filter, and decode at the
        // card size.
        if(SkinUpdateManager.getInstance().isSkinEnabled()){
             requestOptions = RequestOptions
                    .bitmapTransform(new MultiTransformation<>(new BlurTransformation(25, 2),
                            new ColorFilterTransformation(0x29000000)))
                    .placeholder(R.drawable.lpc)
                    .error(R.drawable.lpc)
                    .override(cardWidth, cardWidth);
        } else {
             requestOptions = RequestOptions
                    .bitmapTransform(new MultiTransformation<>(new BlurTransformation(25, 2),
                            new ColorFilterTransformation(0x29000000)))
                    .placeholder(R.drawable.lpz)
                    .error(R.drawable.lpz)
                    .override(cardWidth, cardWidth);
        }
        // defaultId 0, so the request ends in the custom-target branch, at the options' card size.
        ImgLoadUtil.loadAfterLayout(context, uriStr, imageView, 0, requestOptions, true);
    }

    public static void loadRounded(Context context, String url, ImageView view, @DrawableRes int placeholder, int radius,
                                   boolean isCross) {
        RoundedCorners transform = new RoundedCorners(radius);
        RequestOptions options = RequestOptions.bitmapTransform(transform);
        // For CENTER_CROP views the transform becomes crop then round, so the corners are cut on
        // the cropped frame; other scale types round the uncropped bitmap.
        if (view.getScaleType() == ImageView.ScaleType.CENTER_CROP) {
            options.transform(new CenterCrop(), transform);
        }
        loadAfterLayout(context, url, view, placeholder, options, isCross);
    }

//=========================== 调用方使用的名称 ==================================================
    // The names the callers use for the loads above.

    public static void loadImageSized(Context context, String key, ImageView target, int width, int height) {
        // The same request as loadResized; loadImageWithSize and the sized loadImage below forward
        // to it in the same way.
        loadResized(context, key, target, width, height);
    }

    public static void loadImageWithSize(Context context, String key, ImageView target, int width, int height) {
        loadResized(context, key, target, width, height);
    }

    /** loadAfterLayout for a view that is an ImageView (isCross: cross-fade). */
    public static void loadImageWithOptions(Context context, String key, android.view.View target, @DrawableRes int defaultId,
                                            RequestOptions requestOptions, boolean isCross) {
        // A view that is not an ImageView is ignored, with no load and no error.
        if (target instanceof ImageView) {
            loadAfterLayout(context, key, (ImageView) target, defaultId, requestOptions, isCross);
        }
    }

    public static void loadImage(Context context, String key, android.view.View target) {
        // Non-ImageView views are ignored here as well.
        if (target instanceof ImageView) load(context, key, (ImageView) target);
    }

    public static void loadImage(Context context, String key, ImageView target, @DrawableRes int defaultId) {
        loadWithPlaceholder(context, key, target, defaultId);
    }

    public static void loadImage(Context context, String key, ImageView target, int width, int height) {
        loadResized(context, key, target, width, height);
    }

    public static void loadImageWithDefault(Context context, String key, ImageView target, @DrawableRes int defaultId) {
        loadWithPlaceholder(context, key, target, defaultId);
    }

    public static void displayWithPlaceholder(Context context, String key, ImageView target, @DrawableRes int defaultId) {
        loadWithPlaceholder(context, key, target, defaultId);
    }

    /** An avatar, with the default avatar placeholder. */
    public static void loadHeadImage(Context context, String key, android.view.View target) {
        // Non-ImageView views are ignored; ImageViews get the fixed placeholder through
        // loadWithDefaultPlaceholder.
        if (target instanceof ImageView) loadWithDefaultPlaceholder(context, key, (ImageView) target);
    }

    public static void loadHead(Context context, String key, ImageView target) {
        loadWithDefaultPlaceholder(context, key, target);
    }

    public static void loadAvatar(Context context, String key, ImageView target) {
        loadWithDefaultPlaceholder(context, key, target);
    }

    /** A team or league logo. */
    public static void loadLogo(Context context, String key, ImageView target) {
        // Logos, banners and pictures all take the plain load path: a post, a view-size query and
        // no placeholder.
        load(context, key, target);
    }

    public static void loadBannerImage(Context context, String key, ImageView target) {
        load(context, key, target);
    }

    public static void loadPicture(Context context, String key, ImageView target) {
        load(context, key, target);
    }

    public static void loadDrawable(Context context, @DrawableRes int id, ImageView target) {
        loadResource(context, id, target);
    }

    public static void loadFileImage(Context context, java.io.File file, ImageView target, @DrawableRes int defaultId) {
        loadFile(context, file, target, defaultId);
    }
}
