/*
 * Supplies the hot tab's rows to BaseInfoListFragment. newInstance stores the tab values,
 * createAdapter builds an InfoNewsListAdapter for the tab's label type and wires likes, and
 * request fetches pages from the hot list call of httpApi. InfoNewsListFragment reuses the same
 * adapter and like handling with another request.
 */
package com.meltetor.sports.sdty1.ui.home.view;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.sdty1.data.InfoNews;
import com.meltetor.sports.sdty1.ui.home.adapter.InfoNewsListAdapter;
import com.meltetor.sports.sdty1.ui.personal.constant.PraiseCallbackListener;
import com.meltetor.sports.sdty1.ui.personal.vm.ItemPraisePresenter;

import io.reactivex.disposables.Disposable;
import rxhttp.wrapper.entity.Response;

import java.util.List;
import java.util.Map;

/**
 * The hot tab of the news page: the hot news list.
 */
public class InfoHotListFragment extends BaseInfoListFragment {

    public static InfoHotListFragment newInstance(String lableId, int lableType, String category, String mediaType, String sportType) {
        InfoHotListFragment fragment = new InfoHotListFragment();
        fragment.setArguments(args(lableId, lableType, category, mediaType, sportType));
        return fragment;
    }

    @Override
    protected BaseQuickAdapter createAdapter(List<InfoNews> data) {
        // Arguments are read here because the adapter is built in initView, after newInstance has
        // set them; without arguments the type is 0.
        int lableType = getArguments() == null ? 0 : getArguments().getInt("lableType");
        InfoNewsListAdapter newsAdapter = new InfoNewsListAdapter(data, lableType);
        newsAdapter.setInfoListFragment(this);
        // A like, as on the personal space's and team news' rows: an article is liked once.
        newsAdapter.setOnInfoNewsListItemChildClickListener((a, view, position) -> {
            InfoNews news = newsAdapter.getItem(position);
            // The like is applied to the row at once, and an already liked row ignores the tap, so
            // a second tap never counts twice.
            if (news != null && !news.isIsLike()) {
                news.setIsLike(true);
                news.setLikeCount(news.getLikeCount() + 1);
                newsAdapter.updateLikeState(view, news);
                new ItemPraisePresenter().praise(news.getId(), 0, new PraiseCallbackListener() {
                    @Override
                    public void onSuccess(Response response) {
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        // Failure undoes the optimistic change: a count shown as 6 after the tap
                        // goes back to 5, and the full redraw refreshes the row's icon.
                        news.setIsLike(false);
                        news.setLikeCount(news.getLikeCount() - 1);
                        newsAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        return newsAdapter;
    }

    @Override
    protected Disposable request(Map<String, String> params, ScopeCallback<List<InfoNews>> callback) {
        return httpApi.getHotList(params, callback);
    }
}
