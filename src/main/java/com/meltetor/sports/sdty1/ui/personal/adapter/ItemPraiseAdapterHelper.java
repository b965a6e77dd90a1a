/*
 * Handles a like tap on article rows for two adapter types. The shared praise step checks the tap,
 * marks the article liked and counts it before the server answers; the adapter then redraws that
 * row's like state. If the request fails, the failure callback undoes the mark and the count and
 * redraws the whole list. Both bind methods replace any item-child listener the adapter already
 * had.
 */
package com.meltetor.sports.sdty1.ui.personal.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.InfoNews;
import com.meltetor.sports.sdty1.ui.home.utils.NavigateToDetailUtil;
import com.meltetor.sports.sdty1.ui.personal.adapter.info.InfoZoneCollectionAdapter;
import com.meltetor.sports.sdty1.ui.personal.adapter.info.InfoZonePublishAdapter;
import com.meltetor.sports.sdty1.ui.personal.constant.PraiseCallbackListener;
import com.meltetor.sports.sdty1.ui.personal.vm.ItemPraisePresenter;
import com.meltetor.sports.sdty1.widget.GoodView;

import rxhttp.wrapper.entity.Response;

/**
 * Likes an article from its row (like button R.id.o85 or R.id.ePx). The row shows the like at once
 * with the floating "+1"; an article is liked only once.
 */
public class ItemPraiseAdapterHelper {

    public static void bindPraise(InfoZonePublishAdapter adapter, ItemPraisePresenter presenter, GoodView goodView) {
        // Every child tap passes through praise; only a non-null result leads to a row update.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            InfoNews news = praise(a, view, position, presenter, goodView);
            if (news != null) {
                adapter.updateLikeState(view, news);
            }
        });
    }

    public static void bind(InfoZoneCollectionAdapter adapter, ItemPraisePresenter presenter, GoodView goodView) {
        // Same wiring as bindPraise, for the collection adapter.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            InfoNews news = praise(a, view, position, presenter, goodView);
            if (news != null) {
                adapter.updateLikeState(view, news);
            }
        });
    }

    /** Returns the liked article, or null when the tap was not a new like. */
    private static InfoNews praise(BaseQuickAdapter adapter, View view, int position, ItemPraisePresenter presenter, GoodView goodView) {
        if (view.getId() != R.id.o85 && view.getId() != R.id.ePx) {
            return null;
        }
        Object item = adapter.getItem(position);
        if (!(item instanceof InfoNews)) {
            return null;
        }
        // Logged-out users are sent to login when the view's context is an Activity. In every
        // logged-out case nothing is counted.
        if (!LoginManager.isLogin()) {
            if (view.getContext() instanceof Activity) {
                NavigateToDetailUtil.toLogin((Activity) view.getContext());
            }
            return null;
        }
        InfoNews news = (InfoNews) item;
        // An article already liked is left alone, so repeated taps never count twice.
        if (news.isIsLike()) {
            return null;
        }
        // Marked before the request so the row shows the like at once; for example, a likeCount of
        // 4 becomes 5.
        news.setIsLike(true);
        news.setLikeCount(news.getLikeCount() + 1);
        if (goodView != null) {
            goodView.show(view);
        }
        // Success needs no work, because the row already shows the like.
        presenter.praise(news.getId(), 0, new PraiseCallbackListener() {
            @Override
            public void onSuccess(Response response) {
            }

            @Override
            public void onFailure(String errorMsg) {
                // Undone only while the article is still marked, so the count is not taken back
                // twice. For example, 5 returns to 4, and the whole list is redrawn rather than
                // only the tapped row.
                if (news.isIsLike()) {
                    news.setIsLike(false);
                    news.setLikeCount(news.getLikeCount() - 1);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Returned at once, before the server answers.
        return news;
    }
}
