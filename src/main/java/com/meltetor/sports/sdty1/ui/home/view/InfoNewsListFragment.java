package com.meltetor.sports.sdty1.ui.home.view;

import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.sdty1.data.InfoNews;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

/**
 * A news tab of the news page: the rows of the hot tab, with the tab's news list.
 */
public class InfoNewsListFragment extends InfoHotListFragment {

    public static InfoNewsListFragment newInstance(String lableId, int lableType, String category, String mediaType, String sportType) {
        InfoNewsListFragment fragment = new InfoNewsListFragment();
        fragment.setArguments(args(lableId, lableType, category, mediaType, sportType));
        return fragment;
    }

    @Override
    protected Disposable request(Map<String, String> params, ScopeCallback<List<InfoNews>> callback) {
        return httpApi.getNewsList(params, callback);
    }
}
