package com.meltetor.sports.common.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bfw.tydomain.provider.bean.DomainBean;
import com.meltetor.sports.common.thirdparty.umeng.OaidUtils;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports.config.api.CommonApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import com.meltetor.sports.common.support.CommonTestApplication;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The network layer every job rests on: requests go to the base URL of the cached domain (NEW_DOMAIN) with
 * the app's headers, and a domain without a key never replaces the cached one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class NetworkLayerTest {

    @Test
    public void bandwidthReportReachesTheCachedDomainWithTheAppHeaders() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"msg\":\"\",\"data\":\"ok\"}")) {
            TestDomain.pointAt(server.host());
            com.meltetor.sports.common.manager.LoginManager.saveUserInfo(null);
            // A device whose OAID is known: it is sent as the device id. (The app keeps the OAID it read in memory, so
            // one that an earlier test left there is dropped first.)
            ReflectionHelpers.setStaticField(OaidUtils.class, "oaid", "");
            com.dplib.updata.util.AndroidSpUtils.putString("UPDATA_TAG_OAID", "oaid-42");
            assertEquals("http://" + server.host() + "/", BaseHttpApi.getBaseUrl());

            new CommonApi().reportBandwidth(1, 7, 9, "33", 2048L);

            String request = server.awaitText("bandwidth/report");
            assertNotNull("the report never reached the cached domain", request);
            assertTrue(request.startsWith("POST "));
            // Logged out: the fixed Basic credential and uid 0.
            assertTrue(request.contains("Authorization: Basic YXBwOmFwcA=="));
            assertTrue(request.contains("client-type: android"));
            assertTrue(request.contains("client-tag: sportsclient"));
            assertTrue(request.contains("x-user-header: {\"uid\":0}"));
            assertTrue(request.contains("deviceId: oaid-42"));
            assertTrue(request.contains("\"bandwidthConsumption\":2048"));
            assertTrue(request.contains("\"anchorId\":7"));
        }
    }

    @Test
    public void aDomainWithoutKeyDoesNotReplaceTheCachedOne() throws Exception {
        try (LocalServer server = new LocalServer("{}")) {
            TestDomain.pointAt(server.host());
            DomainCacheManager.getInstance().saveDomain(new DomainBean("other.invalid", "", "", ""));
            assertEquals("http://" + server.host() + "/", DomainCacheManager.getInstance().getApiBaseUrl());
            // The stored copy is the one a new process reads.
            assertTrue(com.meltetor.sports.common.utils.AndroidSpUtils.getString("NEW_DOMAIN", "").contains(server.host()));
        }
    }
}
