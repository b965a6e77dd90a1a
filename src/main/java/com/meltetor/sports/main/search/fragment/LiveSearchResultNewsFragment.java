/*
 * News tab of the search results. A tap routes through ARouter to the information detail screen
 * with the article id under NEWS_ID, the same path and key the complex tab uses.
 */
package com.meltetor.sports.main.search.fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltetor.sports.sdty1.data.InfoNews;
import com.meltetor.sports.main.search.vm.LiveSearchResultNewsVM;

import java.util.ArrayList;

/** Search-result tab for news; a tap opens the article. */
public class LiveSearchResultNewsFragment extends LiveSearchResultListFragment<InfoNews, LiveSearchResultNewsVM> {

    public LiveSearchResultNewsFragment() {
        // LiveSearchNewsAdapter is not imported, so it resolves within this package.
        super(new LiveSearchNewsAdapter(new ArrayList<>()), LiveSearchResultNewsVM.class, LiveSearchResultNewsVM::setKeyword, "暂无相关资讯");
    }

    public static LiveSearchResultNewsFragment newInstance(String keyword) {
        return withKeyword(new LiveSearchResultNewsFragment(), keyword);
    }

    @Override
    protected void openItem(InfoNews item) {
        ARouter.getInstance()
                .build("/INFORMATION/InformationDetailActivity")
                .withString("NEWS_ID", item.getId())
                .navigation(mContext);
    }
}
