/*
 * Options are immutable and built through the nested Builder, which copies its single flag into a
 * final field on build. One Builder can produce several instances.
 */
package com.meltetor.sports.common.glide.strategy;

/**
 * Options of one image load.
 */
public class ImageOptions {

    /**
     * False unless the builder set it.
     */
    private final boolean progressEnabled;

    private ImageOptions(Builder builder) {
        this.progressEnabled = builder.progressEnabled;
    }

    public boolean isProgressEnabled() {
        return progressEnabled;
    }

    public static class Builder {
        private boolean progressEnabled;

        public Builder setProgressEnabled(boolean progressEnabled) {
            this.progressEnabled = progressEnabled;
            // Returns the builder itself so calls can be chained.
            return this;
        }

        public ImageOptions build() {
            return new ImageOptions(this);
        }
    }
}
