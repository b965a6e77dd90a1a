/*
 * Configures Glide for the app: memory caches sized from the device, a disk cache in internal
 * storage, a GIF decoder and an OkHttp-based loader for LoaderUrl. Glide calls applyOptions while
 * building its instance and registerComponents afterwards to fill the registry. The @GlideModule
 * annotation lets Glide's annotation processor find this module.
 */
package com.meltetor.sports.common.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.common.glide.gif.GifDrawable2;
import com.meltetor.sports.common.glide.gif.GifResourceDecoder;

import java.io.InputStream;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

@GlideModule
public class OkHttpAppGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
//        返回 false，不解析清单文件中的 Module。
        return false;
    }

    @Override
    public void applyOptions(@NotNull Context context, @NotNull GlideBuilder builder) {
        // Sized to hold about two screens of full-size pixels, as MemorySizeCalculator works out
        // from screen size and available memory.
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).setMemoryCacheScreens(2f).build();
        // This cache is replaced at the end of the method; the disk cache set next is kept, and
        // 100 * 1024 * 1024 * 5 is 524,288,000 bytes, still within int range.
        builder.setMemoryCache(new LruResourceCache(calculator.getMemoryCacheSize()));
        // 磁盘缓存 500MB
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 100 * 1024 * 1024 * 5));

        int targetMemoryCache = calculator.getMemoryCacheSize();
        int targetBitmapPoolSize = calculator.getBitmapPoolSize();
        // 内存缓存和 Bitmap 池各放大 1.2 倍，覆盖上面的内存缓存设置
        int sizeMultiplier = (int) (targetMemoryCache * 1.2);
        // Example: a calculated size of 20,000,000 bytes becomes 24,000,000; the cast drops any
        // fraction.
        builder.setMemoryCache(new LruResourceCache(sizeMultiplier));
        // Scaled the same way, e.g. 10,000,000 becomes 12,000,000; the pool reuses bitmaps to cut
        // allocations.
        builder.setBitmapPool(new LruBitmapPool((int) (targetBitmapPoolSize * 1.2)));
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        Logan.debug("Glide", "registerComponents --start");
        // Appended to the "Animation" bucket, so Glide tries it after decoders already in that
        // bucket, for requests whose resource class is GifDrawable2.
        registry.append(
                "Animation",
                InputStream.class,
                GifDrawable2.class,
                new GifResourceDecoder(registry.getImageHeaderParsers(), glide.getArrayPool())
        );

        try {
            Logan.debug("Glide", "client get");
            // Creating the client may throw; the catch below keeps Glide setup going, leaving only
            // the LoaderUrl loader unregistered.
            OkHttpClient client = UnsafeOkHttpClient.getClient();
            Logan.debug("Glide", "client = " + client);
            // Prepending puts this factory ahead of any loaders already registered for LoaderUrl
            // to InputStream, so it is tried first.
            MyOkHttpUrlLoader.Factory loaderFactory = new MyOkHttpUrlLoader.Factory(client);
            Logan.debug("Glide", "loaderFactory = " + loaderFactory);
            //LoaderUrl 使用自定义的 OkHttp 加载器
            glide.getRegistry().prepend(LoaderUrl.class, InputStream.class, loaderFactory);
        } catch (Exception e) {
            // Logged at debug level only; a failure is otherwise silent.
            Logan.debug("Glide", e.toString());
        }
        Logan.debug("Glide", "registerComponents --end");
    }
}
