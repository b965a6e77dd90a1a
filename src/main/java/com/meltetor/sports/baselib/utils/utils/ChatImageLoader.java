/*
 * Preloads chat-message images into a static cache of weak references keyed by URL, so list rows
 * can later fetch ready drawables by URL. loadImages walks a list of Image specs off the main
 * thread, skips blank and still-cached entries, loads the rest through Glide at the given size,
 * and hands the row's ItemInfo to the listener. getCachedDrawable reads the same map, and dispose
 * cancels a pending load.
 */
package com.meltetor.sports.baselib.utils.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meltetor.sports.baselib.data.live.ChatMsgBody;
import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.common.baserx.OnRxMainListener;
import com.meltetor.sports.common.baserx.OnRxSubListener;
import com.meltetor.sports.common.baserx.RxScheduler;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatImageLoader {
    private Context context;

    /**
     * Shared by every loader instance and wrapped as a synchronized map; weak values let drawables
     * be reclaimed when nothing else holds them, so a hit must still check get() for null.
     */
    static private Map<String,WeakReference<Drawable>> imageCache = Collections.synchronizedMap(new HashMap<String,WeakReference<Drawable>>());

    public static class Image{
        private String url;
        private int height;
        private int width;

        public Image(String url,int width,int height){
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public int getHeight() {
            return height;
        }

        public String getUrl() {
            return DefaultV.orEmpty(url);
        }

        public int getWidth() {
            return width;
        }
    }

    public static class ItemInfo{
        public TextView textView;
        public ChatMsgBody chatMsg;
        public int position;

        public ItemInfo(int position){
            this.position = position;
        }

        public ItemInfo(TextView textView,ChatMsgBody chatMsg,int position){
            this.textView = textView;
            this.chatMsg = chatMsg;
            this.position = position;
        }
    }

    public ChatImageLoader(Context context){
        this.context = context;
    }

    /**
     * Null or already-disposed handles are ignored, and any error from dispose is printed rather
     * than thrown.
     */
    public void dispose(Disposable disposable){

        try {
            if(disposable != null && !disposable.isDisposed())
                disposable.dispose();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Returns null for an empty URL, an uncached URL, or a drawable already reclaimed.
     */
    public Drawable getCachedDrawable(String url){

        if(!TextUtils.isEmpty(url)){

            WeakReference<Drawable> item = imageCache.get(url);

            if(item != null){
                return item.get();
            }

        }

        return null;
    }

    public Disposable loadImages(final List<Image> images, final ItemInfo itemInfo, OnRxMainListener<ItemInfo> listener){

        // images must not be null; an empty list starts no work and returns null, so callers must
        // accept a null Disposable.
        if(images.isEmpty()){
            return null;
        }

        return RxScheduler.runAsync(new OnRxSubListener<ItemInfo>() {
            @Override
            public ItemInfo onSubThread() throws Exception {

                for (Image image : images) {

                    if(image != null){
                        if(!TextUtils.isEmpty(image.getUrl())){

                            // An image still held in cache is skipped, and the loop goes on
                            // to the next one.
                            if(imageCache.get(image.getUrl()) != null && imageCache.get(image.getUrl()).get() != null){
                                continue;
                            }

                            try {
                                // submit(...).get() blocks until Glide delivers the drawable at
                                // width by height; a failure is printed and the loop moves on to
                                // the next image.
                                Drawable d = Glide.with(context).asDrawable().load(image.getUrl()).submit(image.getWidth(),image.getHeight()).get();
                                if(d != null){
                                    imageCache.put(image.getUrl(),new WeakReference<>(d));
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    }

                }
                // The ItemInfo passed in is returned unchanged, so the listener learns which row
                // and position the images belong to.
                return itemInfo;
            }
        },listener);

    }
}
