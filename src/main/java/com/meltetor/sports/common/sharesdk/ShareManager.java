package com.meltetor.sports.common.sharesdk;

/**
 * Holds the share configuration of the build environment (the WeChat app id used by sharing and
 * WeChat sign-in). The keys of the app are not part of the source, so each config carries none.
 */
public class ShareManager {
    private static Config config = new Config("");

    public static class Config {
        private final String wechatAppId;

        public Config(String wechatAppId) {
            this.wechatAppId = wechatAppId;
        }

        public String getWechatAppId() {
            return wechatAppId;
        }
    }

    public static class Companion {
        public static String getWechatAppId() {
            return config.getWechatAppId();
        }
    }

    public static Config getDefaultConfig() {
        return new Config("");
    }

    public static Config getBetaConfig() {
        return new Config("");
    }

    public static Config getReleaseConfig() {
        return new Config("");
    }

    public static void init(Config newConfig) {
        if (newConfig != null) {
            config = newConfig;
        }
    }

    public static Config getConfig() {
        return config;
    }
}
