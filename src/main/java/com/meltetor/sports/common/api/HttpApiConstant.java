/*
 * Builds the hosts, base URLs and OOS domain sets the networking layer uses, choosing each value
 * from the build environment that DebugUtils reports. The host builders use https in release and
 * beta and plain http in dev and test. getApiBaseUrl differs: it uses https only in release or an
 * unmatched environment. getApiDomain prefers a non-empty domain from ServiceSettingManager over
 * the per-environment constants. The H5 static domain and the video referer come from SpUtil
 * preferences with defaults, and ResourceConfigApi writes the referer key when it caches a config.
 * The host list is static, filled once and shared by every caller.
 */
package com.meltetor.sports.common.api;

import android.text.TextUtils;

import com.bfw.tydomain.provider.bean.OOSDomainUrl;
import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.baselib.utils.DebugUtils;
import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.api.encrypt.StringConstant;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.skin.ServiceSettingManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class HttpApiConstant {
    public static final String httpsBaseUrl = "https://"+ StringConstant.imageHost;

    public static final String httpBaseUrl = "http://"+ StringConstant.uploadHost;


    /**
     * A copy-on-write list, so callers can iterate the returned list while another thread adds to
     * it.
     */
    private static final List<String> hostList = new CopyOnWriteArrayList<>();

    public static final String apiDomainPrimary = StringConstant.telemetryHost;

    public static final String apiDomainSecondary = StringConstant.backupHost;


    public static final String apiDomainTertiary = StringConstant.primaryCdnHost;

    public static final String apiDomainQuaternary = StringConstant.videoHost;

    public static final String apiDomainQuinary = StringConstant.liveHost;

    /**
     * Holding the class lock across the size check and the adds means concurrent first calls fill
     * the list once. The method returns the shared list itself, so a caller that changes it
     * changes it for every caller. If an add throws part way, the entries already added stay and
     * the list is never refilled.
     */
    public static synchronized List<String> getHostList() {
        try {
            if (hostList.size() == 0) {
                hostList.add(StringConstant.uploadHost);
                // getApiDomain and getDefaultHost are read only on the first fill, so a later
                // change to the ServiceSettingManager domain does not reach this list.
                hostList.add(getApiDomain());
                hostList.add(getDefaultHost());
                hostList.add("downloads."+StringChartEncrypt.chartString099 + "1.example");
                hostList.add("assets-one.example");
                hostList.add("stream-host.example");
                hostList.add("pictures-a.example");
                hostList.add("pictures-b.example");
                hostList.add("pictures-c.example");
                hostList.add("assets-two.example");

            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return hostList;
    }


    public static String buildHttpUrl(String host) {
        if (DebugUtils.isReleaseEnv() || DebugUtils.isBetaEnv()) {
            return "https://" + host;
        }
        return "http://" + host;
    }

    /**
     * Dev maps to "test", the same as test, and an unmatched environment falls back to "prod". The
     * result is used as a suffix in getOosDomainUrls.
     */
    private static String getEnvironmentName() {
        if (DebugUtils.isReleaseEnv()) {
            return "prod";
        } else if (DebugUtils.isBetaEnv()) {
            return "beta";
        } else if (DebugUtils.isTestEnv()) {
            return "test";
        } else if (DebugUtils.isDevEnv()) {
            return "test";
        }
        return "prod";
    }

    /**
     * A non-empty ServiceSettingManager domain wins in every environment. Release and any
     * unmatched environment share the last constant.
     */
    private static String getApiDomain() {
        if (!TextUtils.isEmpty(ServiceSettingManager.getInstance().getApiDomain())){
            return ServiceSettingManager.getInstance().getApiDomain();
        }
        if (DebugUtils.isDevEnv()) {
            return BaseCommonConstant.r1;
        } else if (DebugUtils.isTestEnv()) {
            return BaseCommonConstant.s1;
        } else if (DebugUtils.isBetaEnv()) {
            return BaseCommonConstant.t1;
        }
        return BaseCommonConstant.u1;
    }

    public static String getH5StaticDomain(){
        String reqH5Domain = SpUtil.getStringOrDefault("KEY_H5_STATIC_DOMAIN",BaseCommonConstant.v1);
        Logan.info("0xH5Domain", "get/domain=" + DefaultV.orEmpty(reqH5Domain));
        return DefaultV.orEmpty(reqH5Domain);
    }

    public static String getApiBaseUrl() {
        if (DebugUtils.isDevEnv()) {
            return "http://" + getApiDomain();
        } else if (DebugUtils.isTestEnv()) {
            return "http://" + getApiDomain();
        } else if (DebugUtils.isBetaEnv()) {
            return "http://" + getApiDomain();
        }
        return "https://" + getApiDomain();
    }

    public static String buildLiveProductUrl(String host){
        if (DebugUtils.isReleaseEnv() || DebugUtils.isBetaEnv()) {
            return "https://" + host+"/live-product";
        }
        return "http://" + host+"/live-product";
    }

    public static String buildMobileUrl(String host){
        if (DebugUtils.isReleaseEnv() || DebugUtils.isBetaEnv()) {
            return "https://" + host+"/m/";
        }
        return "http://" + host+"/m/";
    }

    /**
     * Dev returns an empty string, whereas getOosDomainUrls gives dev its own pushHost entry.
     */
    public static String getStorageDomain() {
        if (DebugUtils.isReleaseEnv()) {
            return StringConstant.userHost;
        } else if (DebugUtils.isBetaEnv()) {
            return StringConstant.paymentHost;
        } else if (DebugUtils.isTestEnv()) {
            return StringConstant.adHost;
        } else if (DebugUtils.isDevEnv()) {
            return "";
        } else {
            return StringConstant.userHost;
        }
    }

    /**
     * The set holds one environment-specific host tagged 1, then five hosts tagged 2, each with
     * the environment name appended. Example: in beta it holds paymentHost and orderHost + "beta".
     * In an unmatched environment only the five tagged entries are added.
     */
    public static Set<OOSDomainUrl> getOosDomainUrls() {
        Set<OOSDomainUrl> urlSet = new HashSet<>();
        if (DebugUtils.isReleaseEnv()) {
            urlSet.add(new OOSDomainUrl(StringConstant.userHost, 1));
        } else if (DebugUtils.isBetaEnv()) {
            urlSet.add(new OOSDomainUrl(StringConstant.paymentHost, 1));
        } else if (DebugUtils.isTestEnv()) {
            urlSet.add(new OOSDomainUrl(StringConstant.adHost, 1));
        } else if (DebugUtils.isDevEnv()) {
            urlSet.add(new OOSDomainUrl(StringConstant.pushHost, 1));
        }
        String envi = getEnvironmentName();
        urlSet.add(new OOSDomainUrl(StringConstant.orderHost + envi, 2));
        urlSet.add(new OOSDomainUrl(StringConstant.rankHost + envi, 2));
        urlSet.add(new OOSDomainUrl(StringConstant.feedHost + envi, 2));
        urlSet.add(new OOSDomainUrl(StringConstant.searchHost + envi, 2));
        urlSet.add(new OOSDomainUrl(StringConstant.messageHost + envi, 2));
        return urlSet;
    }

    /**
     * Release and any unmatched environment share q1.
     */
    public static String getDefaultHost() {
        if (DebugUtils.isDevEnv()) {
            return BaseCommonConstant.n1;
        } else if (DebugUtils.isTestEnv()) {
            return BaseCommonConstant.o1;
        } else if (DebugUtils.isBetaEnv()) {
            return BaseCommonConstant.p1;
        }
        return BaseCommonConstant.q1;
    }

    /**
     * BaseCommonConstant.l2 is appended directly after the host with no separator added here.
     */
    public static String buildUrlWithSuffix(String host) {
        if (DebugUtils.isReleaseEnv() || DebugUtils.isBetaEnv()) {
            return "https://" + host + BaseCommonConstant.l2;
        }
        return "http://" + host + BaseCommonConstant.l2;
    }

    /**
     * This uses http in every environment.
     */
    public static String buildHttpDefaultUrl(){
        return "http://" + getDefaultHost();
    }

    /**
     * A stored value that is empty or the literal text "null" is replaced with the environment
     * default.
     */
    public static String getVideoLiveReferer() {
        String reqH5Domain = SpUtil.getStringOrDefault("KEY_VIDEO_LIVE_REFERER_", getDefaultReferer());
        if(TextUtils.isEmpty(reqH5Domain) || "null".equals(reqH5Domain)){
            reqH5Domain = getDefaultReferer();
        }
        Logan.info("0xVideoReferer", "referer=" + DefaultV.orEmpty(reqH5Domain));
        return DefaultV.orEmpty(reqH5Domain);
    }

    /**
     * Dev and test use the http base URL. Beta and release use the https base URL.
     */
    private static String getDefaultReferer() {
        if (DebugUtils.isDevEnv()) {
            return HttpApiConstant.httpBaseUrl;
        } else if (DebugUtils.isTestEnv()) {
            return HttpApiConstant.httpBaseUrl;
        } else if (DebugUtils.isBetaEnv()) {
            return HttpApiConstant.httpsBaseUrl;
        }

        return HttpApiConstant.httpsBaseUrl;
    }
}
