/*
 * Glide model loader that fetches LoaderUrl models as byte streams over an OkHttp call factory.
 * OkHttpAppGlideModule registers the nested Factory; Glide calls build to get a loader that shares
 * the factory's client, then buildLoadData for each request, which pairs the model with an
 * OkHttpStreamFetcher that performs the HTTP call and supplies the stream.
 */
package com.meltetor.sports.common.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.scorenet.sncomponent.loglib.Logan;

import java.io.InputStream;

import okhttp3.Call;

public class MyOkHttpUrlLoader implements ModelLoader<LoaderUrl, InputStream> {
    private final Call.Factory callFactory;

    public MyOkHttpUrlLoader(@NonNull Call.Factory client) {
        this.callFactory = client;
        Logan.debug("Glide", "MyOkHttpUrlLoader");
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull LoaderUrl model, int width, int height, @NonNull Options options) {
        Logan.debug("Glide", "buildLoadData");
        // The model doubles as the source key, so its getCacheKey decides cache hits; width,
        // height and options don't change the fetch.
        return new LoadData<>(model, new OkHttpStreamFetcher(this.callFactory, model));
    }

    @Override
    public boolean handles(@NonNull LoaderUrl model) {
        // Accepts every LoaderUrl, including one built from the placeholder used for an empty URL.
        return true;
    }

    public static class Factory implements ModelLoaderFactory<LoaderUrl, InputStream> {
        private final Call.Factory callFactory;

        public Factory(@NonNull Call.Factory client) {
            this.callFactory = client;
        }

        @Override
        @NonNull
        public ModelLoader<LoaderUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            Logan.debug("Glide", "build");
            return new MyOkHttpUrlLoader(this.callFactory);
        }

        /**
         * No cleanup: the call factory is kept as given and never closed here.
         */
        @Override
        public void teardown() {
        }
    }
}
