/*
 * A Glide ResourceDecoder that accepts a stream only when Glide's header parsers report a GIF. It
 * then reads the whole stream into memory and builds a GifDrawable2 from those bytes. The drawable
 * is wrapped in a DrawableResource whose size and recycle hooks let Glide account for it and
 * release it. Glide calls handles and then decode on the same source.
 */
package com.meltetor.sports.common.glide.gif;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.drawable.DrawableResource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Decodes GIF streams into GifDrawable2; other images are left to Glide's own decoders.
 */
public class GifResourceDecoder implements ResourceDecoder<InputStream, GifDrawable2> {
    private final List<ImageHeaderParser> parsers;
    private final ArrayPool arrayPool;

    public GifResourceDecoder(List<ImageHeaderParser> parsers, ArrayPool arrayPool) {
        this.parsers = parsers;
        this.arrayPool = arrayPool;
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options options) throws IOException {
        // Any other type, including an unknown one, returns false; the array pool supplies the
        // buffers for reading the header.
        return ImageHeaderParserUtils.getType(parsers, source, arrayPool) == ImageHeaderParser.ImageType.GIF;
    }

    @Nullable
    @Override
    public Resource<GifDrawable2> decode(@NonNull InputStream source, int width, int height, @NonNull Options options) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Width and height are not used: the GIF is built from its full byte content, read 16 KB
        // at a time until read returns -1.
        byte[] buffer = new byte[16 * 1024];
        int n;
        while ((n = source.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        final GifDrawable2 drawable = new GifDrawable2(out.toByteArray());
        return new DrawableResource<GifDrawable2>(drawable) {
            @NonNull
            @Override
            public Class<GifDrawable2> getResourceClass() {
                return GifDrawable2.class;
            }

            @Override
            public int getSize() {
                // Reports the source byte count, narrowed to int, as this resource's size.
                return (int) drawable.getInputSourceByteCount();
            }

            @Override
            public void recycle() {
                // Stops the animation before freeing the drawable's native resources.
                drawable.stop();
                drawable.recycle();
            }
        };
    }
}
