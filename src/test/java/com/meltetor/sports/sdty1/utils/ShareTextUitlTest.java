package com.meltetor.sports.sdty1.utils;

import static org.junit.Assert.assertEquals;

import com.meltetor.sports.common.support.CommonTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A shared post or article is titled with at most its first 6 characters; without text
 * the default title is used.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class ShareTextUitlTest {

    @Test
    public void shareTitleIsCutToSixCharactersOrFallsBack() {
        assertEquals("今晚的比赛太", ShareTextUitl.shortenTitle("今晚的比赛太精彩了"));
        assertEquals("短标题", ShareTextUitl.shortenTitle("短标题"));
        assertEquals("示例应用", ShareTextUitl.shortenTitle(""));
        assertEquals("示例应用", ShareTextUitl.shortenTitle(null));
    }
}
