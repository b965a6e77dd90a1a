/*
 * Resolves the base URLs for API, live, share and upload requests from one cached DomainBean, held
 * in a lazily created singleton. saveDomain keeps a bean with a non-empty key in memory and as
 * JSON under NEW_DOMAIN through AndroidSpUtils. getCachedDomain returns the in-memory bean or
 * parses that JSON back. Most URL getters reload the cached bean into the shared field before
 * building their URL. When no keyed domain exists, they fall back to one of four fixed domains
 * chosen by the dev, test, beta or other environment.
 */
package com.meltetor.sports.common.api;

import android.text.TextUtils;

import com.bfw.tydomain.provider.bean.DomainBean;
import com.meltetor.sports.baselib.utils.DebugUtils;
import com.meltetor.sports.common.api.encrypt.StringConstant;
import com.meltetor.sports.common.utils.AndroidSpUtils;
import com.meltetor.sports.common.utils.JsonUtil;

public class DomainCacheManager {
    private static DomainCacheManager instance;
    /**
     * Shared by all getters, which overwrite it on each call; a parsed bean with an empty key can
     * sit here until saveDomain replaces it.
     */
    private DomainBean domainBean = null;

    public static DomainCacheManager getInstance() {
        if (instance == null) {
            synchronized (DomainCacheManager.class) {
                if (instance == null) {
                    instance = new DomainCacheManager();
                }
            }
        }
        return instance;
    }


    public String getApiBaseUrl() {

        // Storing the loaded bean in the field lets later calls skip JSON parsing once its key is
        // non-empty.
        domainBean = getCachedDomain();
        if (domainBean == null || TextUtils.isEmpty(domainBean.getKey())) {
            if (DebugUtils.isDevEnv()) {
                return HttpApiConstant.buildHttpUrl(HttpApiConstant.apiDomainPrimary);
            } else if (DebugUtils.isTestEnv()) {
                return HttpApiConstant.buildHttpUrl(HttpApiConstant.apiDomainSecondary);
            } else if (DebugUtils.isBetaEnv()) {
                return HttpApiConstant.buildHttpUrl(HttpApiConstant.apiDomainTertiary);
            } else {
                return HttpApiConstant.buildHttpUrl(HttpApiConstant.apiDomainQuaternary);
            }
        }
        return HttpApiConstant.buildHttpUrl(domainBean.getDomain());

    }


    /**
     * Does not consult the cached domain; the value comes from HttpApiConstant alone.
     */
    public String getH5Url() {
        return HttpApiConstant.getApiBaseUrl();
    }

    public DomainBean getDefaultDomain() {
        if (DebugUtils.isDevEnv()) {
            return StringConstant.telemetryDomain();
        } else if (DebugUtils.isTestEnv()) {
            return StringConstant.backupDomain();
        } else if (DebugUtils.isBetaEnv()) {
            return StringConstant.primaryCdnDomain();
        } else {

            // 随机选择其中一个域名
            int rand = (int) (Math.random() * 100);
            // rand lies in 0..99, so the two domains are equally likely. For example, 42 is even
            // and gives videoDomain, and 43 gives liveDomain.
            if (rand % 2 == 0) {
                return StringConstant.videoDomain();
            }else {
                return StringConstant.liveDomain();
            }

        }
    }

    public String getLiveBaseUrl() {

        domainBean = getCachedDomain();
        if (domainBean == null || TextUtils.isEmpty(domainBean.getKey())) {
            if (DebugUtils.isDevEnv()) {
                return HttpApiConstant.buildLiveProductUrl(HttpApiConstant.apiDomainPrimary);
            } else if (DebugUtils.isTestEnv()) {
                return HttpApiConstant.buildLiveProductUrl(HttpApiConstant.apiDomainSecondary);
            } else if (DebugUtils.isBetaEnv()) {
                return HttpApiConstant.buildLiveProductUrl(HttpApiConstant.apiDomainTertiary);
            } else {
                return HttpApiConstant.buildLiveProductUrl(HttpApiConstant.apiDomainQuaternary);
            }
        }
        return HttpApiConstant.buildLiveProductUrl(domainBean.getDomain());
    }

    public String getLogUpUrl() {

        return HttpApiConstant.buildHttpDefaultUrl();
    }

    /**
     * The in-memory bean wins only when its key is set; otherwise the stored JSON is parsed again
     * on every call. The parsed bean's key is not checked here, so callers test it. A null result
     * means nothing was ever saved.
     */
    public DomainBean getCachedDomain() {
        if (domainBean != null) {
            if (!TextUtils.isEmpty(domainBean.getKey())) {
                return domainBean;
            }
        }

        // NEW_DOMAIN is the same key saveDomain writes, so the two must stay in step.
        String cacheJson = AndroidSpUtils.getString("NEW_DOMAIN", "");
        if (!TextUtils.isEmpty(cacheJson)) {
            return JsonUtil.fromJson(cacheJson, DomainBean.class);
        }
        return null;
    }

    public String getShareAnchorRoomUrl() {
        domainBean = getCachedDomain();
        if (domainBean == null || TextUtils.isEmpty(domainBean.getKey())) {
            if (DebugUtils.isDevEnv()) {
                return HttpApiConstant.buildMobileUrl(HttpApiConstant.apiDomainPrimary);
            } else if (DebugUtils.isTestEnv()) {
                return HttpApiConstant.buildMobileUrl(HttpApiConstant.apiDomainSecondary);
            } else if (DebugUtils.isBetaEnv()) {
                return HttpApiConstant.buildMobileUrl(HttpApiConstant.apiDomainTertiary);
            } else {
                return HttpApiConstant.buildMobileUrl(HttpApiConstant.apiDomainQuaternary);
            }
        }
        return HttpApiConstant.buildMobileUrl(domainBean.getDomain());
    }
    public String getUpBaseUrl() {

        domainBean = getCachedDomain();
        if (domainBean == null || TextUtils.isEmpty(domainBean.getKey())) {
            if (DebugUtils.isDevEnv()) {
                return HttpApiConstant.buildUrlWithSuffix(HttpApiConstant.apiDomainPrimary);
            } else if (DebugUtils.isTestEnv()) {
                return HttpApiConstant.buildUrlWithSuffix(HttpApiConstant.apiDomainSecondary);
            } else if (DebugUtils.isBetaEnv()) {
                return HttpApiConstant.buildUrlWithSuffix(HttpApiConstant.apiDomainTertiary);
            } else {
                return HttpApiConstant.buildUrlWithSuffix(HttpApiConstant.apiDomainQuaternary);
            }
        }
        return HttpApiConstant.buildUrlWithSuffix(domainBean.getDomain());

    }

    /**
     * This getter does not call getCachedDomain. It uses the field as an earlier getter or
     * saveDomain left it, and returns the environment fallback while the field is still null.
     */
    public String getUpdateUrl() {

        if (domainBean == null || TextUtils.isEmpty(domainBean.getKey())) {
            if (DebugUtils.isDevEnv()) {
                return HttpApiConstant.buildHttpUrl(HttpApiConstant.apiDomainPrimary);
            } else if (DebugUtils.isTestEnv()) {
                return HttpApiConstant.buildHttpUrl(HttpApiConstant.apiDomainSecondary);
            } else if (DebugUtils.isBetaEnv()) {
                return HttpApiConstant.buildHttpUrl(HttpApiConstant.apiDomainTertiary);
            } else {
                return HttpApiConstant.buildHttpUrl(HttpApiConstant.apiDomainQuaternary);
            }
        }
        return HttpApiConstant.buildHttpUrl(domainBean.getDomain());
    }

    public String getMiscUrl() {
        return HttpApiConstant.getVideoLiveReferer();
    }

    /** The Referer base robot anchors' streams are played with (as getMiscUrl). */
    public String getVideoPlayUrl() {
        return getMiscUrl();
    }

    /**
     * A null bean or one with an empty key is ignored, leaving the previous domain in memory and
     * in storage.
     */
    public void saveDomain(DomainBean downloadInfo) {

        if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.getKey())) {
            domainBean = downloadInfo;
            //保存到sp里
            AndroidSpUtils.putString("NEW_DOMAIN", JsonUtil.toJson(downloadInfo));
        }
    }

}
