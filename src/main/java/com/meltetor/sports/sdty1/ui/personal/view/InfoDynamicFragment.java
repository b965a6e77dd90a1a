/*
 * Fragment that shows a paged list of InfoNews items for the user id passed in its arguments, fed
 * by InfoDynamicPresenter through the InfoPublishView callbacks. initView reads the id and builds
 * the views, the adapter and the praise animation, so it must run before bindEvent, which wires
 * the refresh, retry, praise, click and event-bus handlers onto that adapter. initData creates the
 * presenter and requests page 1, or shows the empty page and creates nothing when the id is empty.
 * Loaded pages and event-bus updates change newsList in place, each followed by an adapter notify.
 * AutoPlayPresenter is bound to the list in initData, paused when the page is hidden or paused,
 * and released on destroy.
 */
package com.meltetor.sports.sdty1.ui.personal.view;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bfw.util.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.smartrefresh.CustomClassicsFooter;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.InfoNews;
import com.meltetor.sports.sdty1.ui.community.bean.InfoPlayInfo;
import com.meltetor.sports.sdty1.ui.community.presenter.AutoPlayPresenter;
import com.meltetor.sports.sdty1.ui.home.utils.NavigateToDetailUtil;
import com.meltetor.sports.sdty1.ui.personal.adapter.ItemPraiseAdapterHelper;
import com.meltetor.sports.sdty1.ui.personal.adapter.info.InfoZonePublishAdapter;
import com.meltetor.sports.sdty1.ui.personal.vm.InfoDynamicPresenter;
import com.meltetor.sports.sdty1.ui.personal.vm.ItemPraisePresenter;
import com.meltetor.sports.sdty1.ui.personal.vm.info.InfoPersonalPublishContract;
import com.meltetor.sports.sdty1.utils.ShareTextUitl;
import com.meltetor.sports.sdty1.widget.GoodView;
import com.meltetor.sports.sdty1.widget.listener.OnElementClickListener2;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯动态的动态列表
 *
 */
public class InfoDynamicFragment extends BaseRefreshFragment implements InfoPersonalPublishContract.InfoPublishView {

    private LinearLayoutManager layoutManager;
    private InfoZonePublishAdapter adapter;
    private GoodView goodView;
    /**
     * Items shown in the list; handed to the adapter in initView and afterwards changed only in
     * place, with every change followed by an adapter notify.
     */
    private List<InfoNews> newsList = new ArrayList<>();
    private PlaceholderView placeholderView;
    private LinearLayout emptyLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private InfoDynamicPresenter presenter;
    /**
     * Read from the "personal_user_id" argument; when it is null or empty, initData shows the
     * empty page and creates no presenter.
     */
    private String userId;


    private int sourceType;

    /**
     * Created in initData only when a user id exists, so it stays null otherwise; that is why
     * pause, play and release all check it first.
     */
    private AutoPlayPresenter autoPlayPresenter;

    private void showContentView() {
        emptyLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    private void initRetryListener() {
        // Retrying always reloads from page 1 rather than the page that failed.
        placeholderView.setPageErrorRetryListener(v -> onRetryClick(v));
    }

    private void initRefreshListener() {
        // Both gestures only delegate to the presenter; the layout's spinners are stopped later in
        // callbacks such as onDataError, onLoadFailed and onRefreshFailed.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.refresh();
            }
        });
    }

    /**
     * 资讯点赞
     */
    private void markNewsLiked(String newsId) {
        if (newsList.size() == 0) {
            return;
        }
        // Linear search by id: only the first matching item is marked and redrawn, so a later
        // duplicate with the same id stays unliked.
        for (int i = 0; i < newsList.size(); i++) {
            InfoNews news = newsList.get(i);
            String id = news.getId();
            // A null item id never matches, because equals on a null argument returns false.
            if (newsId.equals(id)) {
                news.setIsLike(true);
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    private void onRetryClick(View view) {
        presenter.loadData(1);
    }

    /**
     * 资讯评论 + 1
     */
    private void increaseCommentCount(String newsId) {
        if (newsList.size() == 0) {
            return;
        }
        for (int i = 0; i < newsList.size(); i++) {
            InfoNews news = newsList.get(i);
            String id = news.getId();
            // The count is read before the id check, but it is only written back for the matching
            // item.
            int count = news.getCommentCount();
            if (newsId.equals(id)) {
                // The pre-increment stores the raised value, so a count of 4 becomes 5 on that
                // item and only its row is redrawn.
                news.setCommentCount(++count);
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }


    /**
     * Stores the user id under "personal_user_id", the key that initView reads back.
     */
    public static com.meltetor.sports.sdty1.ui.personal.view.InfoDynamicFragment newInstance(String userId) {
        com.meltetor.sports.sdty1.ui.personal.view.InfoDynamicFragment fragment = new com.meltetor.sports.sdty1.ui.personal.view.InfoDynamicFragment();
        Bundle bundle = new Bundle();
        try {
            bundle.putString("personal_user_id", userId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected RefreshFooter createRefreshFooter() {
        return new CustomClassicsFooter(mContext);
    }


    /**
     * 不可见时暂停视频播放
     *
     * @param visibile
     */
    private void updateAutoPlay(boolean visibile) {
        // Only hiding pauses playback; becoming visible again does not resume it here.
        if (autoPlayPresenter != null) {
            if (!visibile) {
                autoPlayPresenter.pause();
            }
        }
    }


    @Override
    public void onDataError(String message) {
        placeholderView.hideLoading();
        // Ends the load-more footer so the user can pull up again after an error.
        refreshLayout.finishLoadMore();
    }


    @Override
    protected void bindEvent() {
        initRefreshListener();
        initRetryListener();
        // Load-more stays off until the first page arrives; onDataLoaded turns it back on.
        refreshLayout.setEnableLoadMore(false);
        ItemPraiseAdapterHelper.bindPraise(adapter, new ItemPraisePresenter(), goodView);
        // Observation is bound to this fragment's lifecycle; each id posted under "KEY_INFO_LIKE"
        // marks the matching item as liked.
        LiveEventBus.get("KEY_INFO_LIKE", String.class).observe(this, new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String id) {
                markNewsLiked(id);
            }
        });
        adapter.setOnElementClickListener(new OnElementClickListener2<InfoNews>() {
            @Override
            public void onElementClick(InfoNews infoNews, String elementName, int position, int actionType, List<String> list) {
                // Any exception while opening the image preview is printed and swallowed, so a bad
                // item cannot crash the list.
                try {
                    NavigateToDetailUtil.openImagePreview(getContext(), list, actionType,
                            ShareTextUitl.shortenTitle(infoNews.getContent()),
                            infoNews.getWebShareUrl(), infoNews.getContent(),
                            infoNews.getWebShareUrl(), infoNews.getId(), "1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        adapter.setOnPlayItemChildClickListener(new InfoZonePublishAdapter.OnPlayItemChildClickListener() {
            @Override
            public void onItemChildClick(int position) {
                // Taps are ignored until initData has created the auto-play presenter.
                if (autoPlayPresenter != null) {
                    autoPlayPresenter.playAt(position);
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.oh0;
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public void onDataLoaded(List<InfoNews> data, int page) {
        showContentView();
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // A page of 1 or less replaces the list. For example, page 1 with 10 items leaves 10 rows,
        // and then page 2 with 10 items gives 20.
        if (page <= 1) {
            newsList.clear();
            // Notifies right after clearing, so the adapter sees the empty list even when the new
            // page brings no items.
            adapter.notifyDataSetChanged();
        }
        if (data != null && data.size() > 0) {
            int size = data.size();
            for (int i = 0; i < size; i++) {
                // Every incoming item is forced to gray = false before it is added.
                data.get(i).setGray(false);
            }
            newsList.addAll(data);
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    protected void initData() {
        // With no user id, nothing is loaded and the list stays empty.
        if (TextUtils.isEmpty(userId)) {
            showPageEmpty(AppUtils.getStringById(R.string.gy));
            return;
        }
        presenter = new InfoDynamicPresenter(userId);
        // The view is attached before loadData so the presenter has a target for its callbacks.
        presenter.attachView(this);
        presenter.setSourceType(sourceType);
        presenter.loadData(1);

        // Replaces the layout manager and adapter that initView already set on the recycler.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        autoPlayPresenter = new AutoPlayPresenter(new InfoPlayInfo());
        autoPlayPresenter.bindRecyclerView(getActivity(), recyclerView);
    }

    @Override
    protected void initView() {
        BaseBundle bundle = getArguments();
        // Arguments are missing when the fragment is not built through newInstance; userId then
        // stays null and initData shows the empty page.
        if (bundle != null) {
            userId = bundle.getString("personal_user_id");
        }
        refreshLayout = (SmartRefreshLayout) findView(R.id.hS);
        recyclerView = (RecyclerView) findView(R.id.x0);
        placeholderView = (PlaceholderView) findView(R.id.hM);
        emptyLayout = (LinearLayout) findView(R.id.fW5);

        refreshLayout.setRefreshHeader(createRefreshHeader());
        refreshLayout.setRefreshFooter(createRefreshFooter());

        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // userId must already be read here, because the adapter receives it at construction.
        adapter = new InfoZonePublishAdapter(getContext(), newsList, true, userId);
        recyclerView.setAdapter(adapter);

        // A "+1" animation view that bindEvent passes to the praise helper.
        goodView = new GoodView(mContext);
        goodView.setText("+1");
        goodView.setImage(getResources().getDrawable(R.drawable.lnq));
    }

    @Override
    public void onDataLoadedEmpty() {
        placeholderView.hideLoading();
        refreshLayout.finishRefresh();
        // The empty result clears items from earlier pages as well, so the list goes blank.
        newsList.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshFailed(String errorMsg) {
        refreshLayout.finishRefresh();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (autoPlayPresenter != null) {
            autoPlayPresenter.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        updateAutoPlay(false);
    }

    @Override
    public void registerCollectionObserver() {
        // Bound to the fragment lifecycle; each id posted under "KEY_NEWS_COLLECTION" raises that
        // item's comment count by one.
        LiveEventBus.get("KEY_NEWS_COLLECTION", String.class).observe(this, new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String newsId) {
                increaseCommentCount(newsId);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateAutoPlay(isVisibleToUser);
    }


    @Override
    public void onLoadFailed(int page) {
        placeholderView.hideLoading();
        refreshLayout.finishLoadMore();
        // Only a first-page failure shows a toast; later pages just close the footer.
        if (page == 1) {
            ToastUtils.show(AppUtils.getStringById(R.string.m9));
        }
    }

    @Override
    public void onPageError(int pageState, String message) {
        showContentView();
        // State 0 shows an error text and state 1 shows the empty page; any other state only
        // switches to the content view.
        switch (pageState) {
            case 0:
                // The literal text "null" is treated like a missing message and replaced by the
                // default error string.
                if (!TextUtils.isEmpty(message) && !"null".equals(message)) {
                    placeholderView.showErrorMessage(message);
                } else {
                    placeholderView.showErrorMessage(AppUtils.getStringById(R.string.qf));
                }
                break;
            case 1:
                showPageEmpty(AppUtils.getStringById(R.string.gy));
                break;
        }
    }
}
