// Stand-in for the SolarEngine analytics SDK's SolarEngineConfig.
package com.reyun.solar.engine;

public class SolarEngineConfig {

    final boolean debugModel;
    final boolean logEnabled;
    OnAttributionListener attributionListener;

    private SolarEngineConfig(Builder builder) {
        this.debugModel = builder.debugModel;
        this.logEnabled = builder.logEnabled;
    }

    public void setOnAttributionListener(OnAttributionListener listener) {
        this.attributionListener = listener;
    }

    public static class Builder {

        private boolean debugModel;
        private boolean logEnabled;

        public Builder isDebugModel(boolean debugModel) {
            this.debugModel = debugModel;
            return this;
        }

        public Builder logEnabled() {
            this.logEnabled = true;
            return this;
        }

        public SolarEngineConfig build() {
            return new SolarEngineConfig(this);
        }
    }
}
