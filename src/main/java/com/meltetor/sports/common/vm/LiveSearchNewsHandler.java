/*
 * Turns the news list of a LiveSearch into a display list. searchNews drops items whose category
 * is switched off in IndexInfoConfig. It then gives each remaining item a shadow type from 0 to 3,
 * based on its position and whether its user's isEditor matches its neighbour's. Both steps work
 * in place on the list obtained from getNewsList and return that same object.
 */
package com.meltetor.sports.common.vm;

import com.meltetor.sports.baselib.data.live.data.entity.LiveSearch;
import com.meltetor.sports.config.index.IndexInfoConfig;
import com.meltetor.sports.sdty1.data.InfoNews;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LiveSearchNewsHandler {
    /**
     * Removal goes through the iterator so the list can shrink during the scan. Null entries are
     * kept.
     */
    private List<InfoNews> filterNews(List<InfoNews> data) {
        try {
            Iterator<InfoNews> itr = data.iterator();
            while (itr.hasNext()) {
                InfoNews infoNews = itr.next();
                if (null != infoNews && !isCategoryEnabled(infoNews)) {
                    itr.remove();
                }
            }

        } catch (Exception e) {
            // An exception from iterating or removing is printed, and the list is returned as
            // filtered so far.
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Example with three non-editor items that share an isEditor value: the first gets 1 and the
     * second 2. The third gets 2, then 3 because its predecessor holds 2, giving 1, 2, 3. A lone
     * item gets 1, then 0.
     */
    private List<InfoNews> assignShadowTypes(List<InfoNews> data) {
        InfoNews lastInfoNews = null;
        for (int i = 0; i < data.size(); i++) {
            final InfoNews currentInfoNews = data.get(i);
            // A null entry is skipped without resetting lastInfoNews, so the items on either side
            // of it are compared with each other.
            if (null == currentInfoNews) {
                continue;
            }

            //阴影处理逻辑
            if (null == lastInfoNews) {//表示当前新闻类型为第一条，阴影类型为：上方阴影
                currentInfoNews.setShadowType(1);
            } else if (currentInfoNews.getUser().getIsEditor() == lastInfoNews.getUser().getIsEditor()) {//当前新闻与上个新闻记录来自同一个类型，则当前阴影为：内部阴影
                currentInfoNews.setShadowType(2);
            } else {//当前新闻与上个新闻记录来自不同类型，则当前阴影为：上方阴影，更新上个阴影类型
                currentInfoNews.setShadowType(1);
                if (lastInfoNews.getShadowType() == 2) {//更新上一个阴影类型为：下方阴影
                    lastInfoNews.setShadowType(3);
                } else if (lastInfoNews.getShadowType() == 1) {
                    lastInfoNews.setShadowType(0);
                }
            }

            // This reads the predecessor after the branch above may have changed it. For example,
            // 1, 2 followed by an item with a different isEditor ends as 1, 3, 0.
            if (i == data.size() - 1) {//最后一条根据上一条的阴影类型决定是否带下方阴影
                if (null != lastInfoNews && (lastInfoNews.getShadowType() == 1 || lastInfoNews.getShadowType() == 2)) {
                    currentInfoNews.setShadowType(3);
                } else {
                    currentInfoNews.setShadowType(0);
                }
            }

            // Applied last, so an editor item ends at 0 wherever it stands, though its predecessor
            // was already adjusted above.
            if (currentInfoNews.getUser().getIsEditor() == 1) {//编辑帖子无阴影
                currentInfoNews.setShadowType(0);
            }

            lastInfoNews = currentInfoNews;
        }
        return data;
    }

    /**
     * Each of the ten listed category names maps to one IndexInfoConfig flag. Any other name,
     * including null, keeps the item.
     */
    private boolean isCategoryEnabled(InfoNews news) {
        String categoryName = news.getCategoryName();
        if ("英超".equals(categoryName)) {
            return IndexInfoConfig.isIndexInfoFlag11();
        }
        if ("意甲".equals(categoryName)) {
            return IndexInfoConfig.isIndexInfoFlag12();
        }
        if ("德甲".equals(categoryName)) {
            return IndexInfoConfig.isIndexInfoFlag3();
        }
        if ("法甲".equals(categoryName)) {
            return IndexInfoConfig.isIndexInfoFlag4();
        }
        if ("国内".equals(categoryName)) {
            return IndexInfoConfig.isIndexInfoFlag14();
        }
        if ("西甲".equals(categoryName)) {
            return IndexInfoConfig.isIndexInfoFlag10();
        }
        if ("国际".equals(categoryName)) {
            return IndexInfoConfig.isIndexInfoFlag5();
        }
        if ("篮球".equals(categoryName)) {
            return IndexInfoConfig.isIndexInfoFlag8();
        }
        if ("有料".equals(categoryName)) {
            return IndexInfoConfig.isIndexInfoFlag13();
        }
        if ("精选".equals(categoryName)) {
            return IndexInfoConfig.isIndexInfoFlag7();
        }

        return true;
    }

    /**
     * Returns a new empty list when search is null, when its news list is null or empty, or when
     * filtering removes every item.
     */
    public List<InfoNews> searchNews(LiveSearch search) {
        if (null != search) {
            List<InfoNews> infoList = search.getNewsList();
            if (null != infoList && infoList.size() > 0) {
                infoList = filterNews(infoList);
                if (infoList.size() > 0) {
                    return assignShadowTypes(infoList);
                }
            }
        }

        return new ArrayList<>();
    }
}
