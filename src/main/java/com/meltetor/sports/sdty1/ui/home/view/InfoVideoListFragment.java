/*
 * Runs the video tab on the paged list base. newInstance always stores label type 0, and
 * createAdapter sets item clicks to open the video through onNewsItemClick and child clicks to
 * like a row. request loads pages from the video list call of httpApi.
 */
package com.meltetor.sports.sdty1.ui.home.view;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.sdty1.data.InfoNews;
import com.meltetor.sports.sdty1.ui.home.adapter.InfoVideoListAdapter;
import com.meltetor.sports.sdty1.ui.personal.constant.PraiseCallbackListener;
import com.meltetor.sports.sdty1.ui.personal.vm.ItemPraisePresenter;

import io.reactivex.disposables.Disposable;
import rxhttp.wrapper.entity.Response;

import java.util.List;
import java.util.Map;

/**
 * The video tab of the news page.
 */
public class InfoVideoListFragment extends BaseInfoListFragment {

    public static InfoVideoListFragment newInstance(String lableId, String category, String mediaType, String sportType) {
        InfoVideoListFragment fragment = new InfoVideoListFragment();
        // Label type is fixed at 0 for this tab, so params() always sends lableType 0.
        fragment.setArguments(args(lableId, 0, category, mediaType, sportType));
        return fragment;
    }

    @Override
    protected BaseQuickAdapter createAdapter(List<InfoNews> data) {
        InfoVideoListAdapter adapter = new InfoVideoListAdapter(data);
        // The row's title block reports its taps as item clicks; they open the video.
        adapter.setOnItemClickListener((a, view, position) -> {
            InfoNews news = (InfoNews) a.getItem(position);
            // getMediaType decides the page: 1 opens the video detail, and any other value opens
            // the article page.
            onNewsItemClick(news.getId(), news.getMediaType(), position);
        });
        // The row's like ePx, as on the hot tab's rows: a video is liked once.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            InfoNews news = adapter.getItem(position);
            if (news != null && !news.isIsLike()) {
                news.setIsLike(true);
                news.setLikeCount(news.getLikeCount() + 1);
                // The tapped child view is mapped through the RecyclerView to the holder of its
                // row, since updateLikeState takes a holder rather than a view.
                adapter.updateLikeState((BaseViewHolder) recyclerView.findContainingViewHolder(view), news);
                new ItemPraisePresenter().praise(news.getId(), 0, new PraiseCallbackListener() {
                    @Override
                    public void onSuccess(Response response) {
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        // On failure the like and count go back, for example from 13 to 12, and
                        // notifyDataSetChanged redraws every row because no holder is kept here.
                        news.setIsLike(false);
                        news.setLikeCount(news.getLikeCount() - 1);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
        return adapter;
    }

    @Override
    protected Disposable request(Map<String, String> params, ScopeCallback<List<InfoNews>> callback) {
        return httpApi.getVideoList(params, callback);
    }
}
