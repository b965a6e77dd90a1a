package com.meltetor.sports.skin;

import android.content.Context;
import android.text.TextUtils;

import com.meltetor.sports.common.api.DomainCacheManager;
import com.meltetor.sports.common.utils.SpUtil;

/**
 * Service settings that can override the built-in ones: the API domain, the H5 base URL, the rank web
 * page and whether live barrage is on. They are kept in SP and loaded by init(); empty means "use the
 * built-in value".
 */
public class ServiceSettingManager {
    private static final String SP_API_DOMAIN = "SERVICE_SETTING_API_DOMAIN";
    private static final String SP_BASE_URL = "SERVICE_SETTING_BASE_URL";
    private static final String SP_RANK_WEB_URL = "SERVICE_SETTING_RANK_WEB_URL";
    private static final String SP_BARRAGE = "SERVICE_SETTING_BARRAGE";

    private static final ServiceSettingManager INSTANCE = new ServiceSettingManager();

    private String apiDomain = "";
    private String baseUrl = "";
    private String rankWebUrl = "";
    private boolean barrageEnabled = true;

    public static ServiceSettingManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        apiDomain = SpUtil.getString(SP_API_DOMAIN, "");
        baseUrl = SpUtil.getString(SP_BASE_URL, "");
        rankWebUrl = SpUtil.getString(SP_RANK_WEB_URL, "");
        barrageEnabled = SpUtil.getBoolean(SP_BARRAGE, true);
    }

    /** The API domain override, empty when none is set. */
    public String getApiDomain() {
        return apiDomain == null ? "" : apiDomain;
    }

    public void setApiDomain(String domain) {
        apiDomain = domain == null ? "" : domain;
        SpUtil.putString(SP_API_DOMAIN, apiDomain);
    }

    /** The base URL of the H5 pages, ending with "/": the override, else the H5 URL of the current domain. */
    public String getBaseUrl() {
        String url = TextUtils.isEmpty(baseUrl) ? DomainCacheManager.getInstance().getH5Url() : baseUrl;
        return url == null || url.endsWith("/") ? url : url + "/";
    }

    public void setBaseUrl(String url) {
        baseUrl = url == null ? "" : url;
        SpUtil.putString(SP_BASE_URL, baseUrl);
    }

    public String getRankWebUrl() {
        return rankWebUrl;
    }

    public void setRankWebUrl(String url) {
        rankWebUrl = url == null ? "" : url;
        SpUtil.putString(SP_RANK_WEB_URL, rankWebUrl);
    }

    public boolean isBarrageEnabled() {
        return barrageEnabled;
    }

    public void setBarrageEnabled(boolean enabled) {
        barrageEnabled = enabled;
        SpUtil.putBoolean(SP_BARRAGE, enabled);
    }
}
