/*
 * Covers start-up loading against a local server set as the domain. preInitData must fetch the
 * permission switch, and a "0" answer must leave SplashHttpApi's switch off. initData's pooled
 * preloads must be counted as finished even when every answer is refused. initDataReturn must add
 * its SDK params only after setInitThirdsdkKey(true). SplashHttpApi and DataReturnConfig hold
 * static state between calls, so tests set or clear it first.
 */
package com.meltetor.sports1.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dplib.updata.config.DataReturnConfig;
import com.meltetor.sports.main.provider.LiveLoadDataManager;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports1.app.httpapi.SplashHttpApi;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start-up loading and the SDK steps kept behind the user's consent. */
@RunWith(RobolectricTestRunner.class)
public class InitDataManagerTest {

    @Test
    public void preloadAsksTheDomainForTheChannelPermissionSwitch() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":\"1\"}")) {
            TestDomain.pointAt(server.host());
            new InitDataManager().preInitData();
            // Waits until the cached switch reads true, which the "1" answer should produce.
            assertTrue(Waits.until(SplashHttpApi::getPermissionSwitchCache));
        }
    }

    @Test
    public void anyOtherPermissionAnswerTurnsTheSwitchOff() throws Exception {
        // The dialog flag starts off, so a "0" answer is expected to leave both the cache and the
        // flag off.
        SplashHttpApi.setNeedPermissionDialog(false);
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":\"0\"}")) {
            TestDomain.pointAt(server.host());
            new SplashHttpApi().getPermissionSwitch();
            assertTrue(server.awaitRequest("GET"));
            // Nothing signals the end of handling, so a short sleep lets the answer be processed
            // before the cache is read.
            Thread.sleep(300);
            assertFalse(SplashHttpApi.getPermissionSwitchCache());
            assertFalse(SplashHttpApi.checkNeedPermissionDialog());
        }
    }

    @Test
    public void pooledPreloadsRunAndRefusedOnesStillFinishTheLiveList() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"no\"}")) {
            TestDomain.pointAt(server.host());
            // The server refuses every request with code 500, yet at least four preloads must be
            // counted as finished.
            new InitDataManager().initData();
            // The live preloads run on SingleThreadPool; each refused one reaches its listener as a failed result.
            assertTrue(Waits.until(() -> LiveLoadDataManager.getInstance().getFinishedCount() >= 4));
        }
    }

    @Test
    public void sdkStepsRunOnlyAfterConsent() {
        Application app = RuntimeEnvironment.getApplication();
        // The params map is cleared so keys left by an earlier test cannot make the first check
        // pass.
        DataReturnConfig.getParams().clear();
        InitDataManager.initDataReturn(app);
        // Without consent, the call must add no channel param.
        assertFalse(DataReturnConfig.getParams().containsKey("channel"));

        InitDataManager.setInitThirdsdkKey(true);
        InitDataManager.initDataReturn(app);
        // After consent, is_debug is stored as the string "false" and a channel param is present.
        assertEquals("false", DataReturnConfig.getParams().get("is_debug"));
        assertTrue(DataReturnConfig.getParams().containsKey("channel"));
    }
}
