/*
 * Holds the app-wide image loading strategy, an optional shared options builder and an enabled
 * flag in one eagerly created singleton. ImageEngine reads the strategy and builder from instance
 * on every call, so setStrategy must run before any image is loaded or saved.
 */
package com.meltetor.sports.common.glide;

import com.meltetor.sports.common.glide.strategy.ImageOptions;
import com.meltetor.sports.common.glide.strategy.ImageStrategy;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BFImage {

    /**
     * Created when the class loads; the private constructor keeps outside code from making
     * another.
     */
    public static final BFImage instance = new BFImage();

    private BFImage() {
    }

    private ImageStrategy strategy;
    private ImageOptions.Builder builder;


    @Nullable
    public final ImageOptions.Builder getBuilder() {
        // May be null, in which case ImageEngine falls back to the strategy's own options builder.
        return builder;
    }

    @NotNull
    public final ImageStrategy getStrategy() {
        // Fails fast with a message instead of letting a null strategy surface later inside a
        // load.
        if (strategy == null) {
            throw new NullPointerException("ImageStrategy can not be null,please call ImageGoEngine.setStrategy() first.");
        }
        return strategy;
    }

    private boolean enabled = true;

    public final boolean isEnabled() {
        return enabled;
    }

    @NotNull
    public final BFImage setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    @NotNull
    public final BFImage setStrategy(@NotNull ImageStrategy strategy) {
        this.strategy = strategy;
        return this;
    }
}
