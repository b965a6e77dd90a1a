package com.meltetor.sports.user.ui.account.activity.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.user.entity.CollectionNews;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 47: the favourites tab asks the server for one page of favourite news and shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionVMTest {

    @Test
    public void favouriteNewsPageReachesTheTab() throws Exception {
        CollectionVM vm = new CollectionVM(RuntimeEnvironment.getApplication(), null, null);
        List<LiveDataResult<CollectionNews>> pages = new ArrayList<>();
        vm.favoriteNews.observeForever(pages::add);
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"list\":[{\"id\":\"n1\",\"title\":\"Cup final\"}]}}")) {
            UserTestNet.pointAt(server);
            vm.loadFavoriteNews(1, 8L);
            UserTestNet.idleUntil(() -> !pages.isEmpty());
            assertTrue(server.awaitRequest("-news/app/personal/favorites"));
        }
        assertEquals("Cup final", pages.get(0).getData().getList().get(0).getTitle());
    }
}
