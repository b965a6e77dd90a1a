package com.meltetor.sports.sdty1.ui.community.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meltetor.sports.sdty1.data.CommunityPost;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Job 88: the hot community feed asks the cached domain for posts, hot circles and best posts and lists
 * the circles and best posts ahead of the posts.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityHotFragmentNewTest {

    @Test
    public void feedListsHeadersThenPosts() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"id\":1,\"content\":\"first\"},{\"id\":2,\"content\":\"second\"}]}")) {
            TestDomain.pointAt(server.host());
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            CommunityHotFragmentNew fragment = CommunityHotFragmentNew.newInstance();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

            assertTrue(Waits.until(() -> fragment.adapter.getData().size() == 4));
            List<?> items = fragment.adapter.getData();
            assertEquals(0, ((MultiItemEntity) items.get(0)).getItemType());
            assertEquals(1, ((MultiItemEntity) items.get(1)).getItemType());
            assertEquals("first", ((CommunityPost) items.get(2)).getContent());
            assertEquals(2, ((MultiItemEntity) items.get(3)).getItemType());
        }
    }
}
