package com.meltetor.sports.sdty1.ui.home.bean.hot;

/**
 * A top news block of the hot list; same keys as TopBlocks.
 */
public class NewsTopBlocks extends TopBlocks {
}
