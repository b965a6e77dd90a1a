package com.meltetor.sports1.app.support;

import com.bfw.tydomain.provider.bean.DomainBean;
import com.meltetor.sports.baselib.utils.DebugUtils;
import com.meltetor.sports.common.api.DomainCacheManager;
import com.meltetor.sports.common.baseapp.EnvModel;

/**
 * Points the app's base URL (the cached domain NEW_DOMAIN that DomainCacheManager reads) at a local server,
 * over plain http (the dev environment). The hidden path prefixes are empty, so the domain ends with "/".
 */
public final class TestDomain {

    private TestDomain() {
    }

    public static void pointAt(String host) {
        StartWork.finish();
        DebugUtils.setDebugOverride(true);
        DebugUtils.setEnvModel(EnvModel.DEV.getValue());
        DomainCacheManager.getInstance().saveDomain(new DomainBean(host + "/", "", "", "local"));
    }
}
