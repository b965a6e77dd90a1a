/*
 * Shows one paged list for the tab kind in "type", loaded through CollectionVM for the user in
 * "userId". The base class calls getIntentData, initVM, initView, initData and bindEvent; initView
 * reads viewModel, so initVM must run before it. load() stores the requested page in
 * adapter.pageNum and asks the view model for it. Each of the five observed streams hands its
 * result to onPage, which uses that stored page number to choose between replacing and appending.
 * toRows turns the page into adapter rows, and lastDate carries the last header's day from one
 * page to the next.
 */
package com.meltetor.sports.user.ui.account.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meltetor.sports.common.base.BaseRefreshListFragment;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.entity.CollectionNews;
import com.meltetor.sports.user.entity.CollectionNewsList;
import com.meltetor.sports.user.entity.CommunityPost;
import com.meltetor.sports.user.entity.CommunityPostList;
import com.meltetor.sports.user.entity.MicroVideo;
import com.meltetor.sports.user.entity.MicroVideoList;
import com.meltetor.sports.user.ui.account.activity.vm.CollectionVM;
import com.meltetor.sports.user.ui.account.adapter.CollectionAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the favourites or browsing-history screen. Kinds: 1 favourite news, 2 favourite posts,
 * 3 personal short videos, 4 visited news, 5 visited posts. News and post rows get a date header
 * row (item type 0) whenever the day changes.
 */
public class UserCollectionFrament extends BaseRefreshListFragment {
    /**
     * Defaults to 1 when the argument is missing. load() maps 1 to 4 to their own requests and
     * sends every other value to loadSpacePosts. The same value becomes the item type of each data
     * row and is passed to removeFavorite.
     */
    private int type;
    /**
     * A value of 0 means no user: load() then sends null instead of a number.
     */
    private long userId;
    private CollectionVM viewModel;
    private CollectionAdapter adapter;
    /**
     * Day text of the last header added. It survives between pages, so a page starting on the same
     * day as the previous page's last row adds no second header. It is reset only when page 1
     * arrives.
     */
    private String lastDate;

    public UserCollectionFrament() {
        super(R.layout.user_fragment_collection, R.id.user_collection_refresh, R.id.user_collection_placeholder, R.id.user_collection_list);
    }

    public static UserCollectionFrament newInstance(int type, long userId) {
        UserCollectionFrament fragment = new UserCollectionFrament();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putLong("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        if (getArguments() != null) {
            type = getArguments().getInt("type", 1);
            userId = getArguments().getLong("userId");
        }
    }

    @Override
    public void initVM() {
        // A custom factory is needed because CollectionVM is built from the application, this
        // fragment and the child fragment manager. The provider is scoped to this fragment, so
        // create runs only when no CollectionVM is stored for it yet.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return modelClass.cast(new CollectionVM(requireActivity().getApplication(), UserCollectionFrament.this, getChildFragmentManager()));
            }
        }).get(CollectionVM.class);
    }

    @Override
    protected void initView() {
        adapter = new CollectionAdapter(new ArrayList<>(), requireActivity());
        // Copied from the view model, which is why initVM has to run before this method.
        adapter.pageSize = viewModel.pageSize;
        // Sends the removal request and drops the row at once, without waiting for the server's
        // answer.
        adapter.clickListener = (id, itemType) -> {
            viewModel.removeFavorite(id, type);
            removeRow(id);
            return 0;
        };
        setupList(adapter);
    }

    @Override
    protected void initData() {
        showPageLoading();
        load(1);
    }

    @Override
    protected void bindEvent() {
        observe(viewModel.favoriteNews);
        observe(viewModel.footprintNews);
        observe(viewModel.favoritePosts);
        observe(viewModel.spacePosts);
        observe(viewModel.personalVideos);
    }

    /**
     * Every stream feeds the same handler; onPage does not check which stream the result came
     * from.
     */
    private <T> void observe(LiveDataWrap<T> data) {
        data.observe(this, result -> onPage(result));
    }

    private void load(int pageNum) {
        // Set before the request so that onPage knows which page arrived, and so that onLoadMore
        // can step from it.
        adapter.pageNum = pageNum;
        Long user = userId == 0 ? null : userId;
        switch (type) {
            case 1:
                viewModel.loadFavoriteNews(pageNum, user);
                break;
            case 2:
                viewModel.loadFavoritePosts(pageNum, user);
                break;
            case 3:
                viewModel.loadPersonalVideos(pageNum, user);
                break;
            case 4:
                viewModel.loadFootprints(pageNum, user);
                break;
            default:
                viewModel.loadSpacePosts(pageNum, user);
                break;
        }
    }

    private void onPage(LiveDataResult<?> result) {
        hidePageLoading();
        getRefreshLayout().finishLoadMore();
        getRefreshLayout().finishRefresh();
        boolean firstPage = adapter.pageNum == 1;
        // A failure on page 1 shows the error page, with an empty message when result is null. On
        // a later page, pageNum is rolled back so the next load-more asks for the same page again.
        // For example, a failed page 3 sets pageNum back to 2, and the next onLoadMore requests 3
        // again.
        if (result == null || !result.isSuccess()) {
            if (firstPage) {
                showPageError(result == null ? "" : result.getMessage());
            } else {
                adapter.pageNum--;
            }
            return;
        }
        if (firstPage) {
            lastDate = null;
        }
        List<MultiItemEntity> rows = toRows(result.getData());
        if (firstPage) {
            adapter.setNewData(rows);
        } else {
            adapter.addData(rows);
        }
        // Checked after the merge, so the empty page appears only when the whole list is empty,
        // not when a later page brings nothing.
        if (adapter.getData().isEmpty()) {
            showPageEmpty();
        }
    }

    /**
     * Picks the conversion by the runtime class of the page. Any other class, or a null list,
     * gives no rows.
     */
    private List<MultiItemEntity> toRows(Object page) {
        List<MultiItemEntity> rows = new ArrayList<>();
        if (page instanceof CollectionNews && ((CollectionNews) page).getList() != null) {
            for (CollectionNewsList item : ((CollectionNews) page).getList()) {
                // Visited news is grouped by the visit date when present, and otherwise by the
                // creation date.
                String date = day(item.getFootprintDate() != null ? item.getFootprintDate() : item.getCreatedDate());
                // A header goes in only when the day differs from lastDate. Two items on the same
                // day share one header; a third item on the next day gets a new one. A null day
                // adds no header and leaves lastDate as it was.
                if (date != null && !date.equals(lastDate)) {
                    CollectionNewsList header = new CollectionNewsList();
                    header.setItemType(0);
                    header.setFootprintDate(date);
                    rows.add(header);
                    lastDate = date;
                }
                // Data rows take the tab kind as their item type; headers keep 0, which is how
                // removeRow skips them.
                item.setItemType(type);
                rows.add(item);
            }
        } else if (page instanceof CommunityPost && ((CommunityPost) page).getList() != null) {
            for (CommunityPostList item : ((CommunityPost) page).getList()) {
                String date = day(item.getCreatedDate());
                if (date != null && !date.equals(lastDate)) {
                    CommunityPostList header = new CommunityPostList();
                    header.setItemType(0);
                    header.setCreatedDate(date);
                    rows.add(header);
                    lastDate = date;
                }
                item.setItemType(type);
                rows.add(item);
            }
        } else if (page instanceof MicroVideo && ((MicroVideo) page).getList() != null) {
            for (MicroVideoList item : ((MicroVideo) page).getList()) {
                // Videos always get item type 3 and never get date headers.
                item.setItemType(3);
                rows.add(item);
            }
        }
        return rows;
    }

    /**
     * Keeps the first 10 characters. A 19-character value is cut to 10; a value of 10 characters
     * or fewer is returned as is; null stays null.
     */
    private static String day(String date) {
        if (date == null) {
            return null;
        }
        return date.length() > 10 ? date.substring(0, 10) : date;
    }

    /**
     * Scans from the top, skipping headers, and removes only the first row whose news or post id
     * matches. Video rows yield a null id and never match. A header whose day loses its last row
     * stays in the list.
     */
    private void removeRow(String id) {
        List<MultiItemEntity> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            MultiItemEntity item = data.get(i);
            if (item.getItemType() == 0) {
                continue;
            }
            String rowId = item instanceof CollectionNewsList ? ((CollectionNewsList) item).getId()
                    : item instanceof CommunityPostList ? ((CommunityPostList) item).getId() : null;
            if (id != null && id.equals(rowId)) {
                adapter.remove(i);
                return;
            }
        }
    }

    @Override
    protected void onRefresh() {
        load(1);
    }

    @Override
    protected void onLoadMore() {
        load(adapter.pageNum + 1);
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }
}
