package com.meltetor.sports.user.ui.account.activity.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.sdty1.data.PersonalInfo;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 46: a user's home page asks the server for that user's profile by id and shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonHomePageVMTest {

    @Test
    public void profileOfTheUserReachesTheHomePage() throws Exception {
        PersonHomePageVM vm = new PersonHomePageVM(RuntimeEnvironment.getApplication());
        List<LiveDataResult<PersonalInfo>> results = new ArrayList<>();
        vm.personalInfo.observeForever(results::add);
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"nickname\":\"Cat\"}}")) {
            UserTestNet.pointAt(server);
            vm.loadPersonalInfo(42L);
            UserTestNet.idleUntil(() -> !results.isEmpty());
            assertTrue(server.awaitRequest("GET /42"));
        }
        assertTrue(results.get(0).isSuccess());
        assertEquals("Cat", results.get(0).getData().getNickname());
    }
}
