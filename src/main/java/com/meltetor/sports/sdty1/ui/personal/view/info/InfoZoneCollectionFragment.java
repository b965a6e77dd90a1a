/*
 * Lists a user's favourite articles page by page, with like and favourite handling on each row.
 * createAdapter first lets ItemPraiseAdapterHelper install its like listener, then wraps it:
 * favourite taps are handled here, and every other child tap goes to the like handler. request
 * adds the user id from the arguments to the page parameters.
 */
package com.meltetor.sports.sdty1.ui.personal.view.info;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.InfoNews;
import com.meltetor.sports.sdty1.http.InforMationHttpApi;
import com.meltetor.sports.sdty1.ui.home.view.BaseInfoListFragment;
import com.meltetor.sports.sdty1.ui.personal.adapter.ItemPraiseAdapterHelper;
import com.meltetor.sports.sdty1.ui.personal.adapter.info.InfoZoneCollectionAdapter;
import com.meltetor.sports.sdty1.ui.personal.vm.ItemPraisePresenter;

import io.reactivex.disposables.Disposable;
import rxhttp.wrapper.entity.Response;

import java.util.List;
import java.util.Map;

/**
 * The collection tab of a news zone: articles the user has collected, paged.
 */
public class InfoZoneCollectionFragment extends BaseInfoListFragment {
    /**
     * Used only to add and remove favourites; the list itself is loaded through httpApi.
     */
    private final InforMationHttpApi favorites = new InforMationHttpApi();

    public static InfoZoneCollectionFragment newInstance(String userId, boolean featured, int index, int parentHashCode) {
        return withArgs(new InfoZoneCollectionFragment(), userId, featured, index, parentHashCode);
    }

    /**
     * Generic so that subclasses can build their own fragment type with the same four arguments.
     */
    protected static <F extends Fragment> F withArgs(F fragment, String userId, boolean featured, int index, int parentHashCode) {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putBoolean("featured", featured);
        args.putInt("index", index);
        args.putInt("parentHashCode", parentHashCode);
        fragment.setArguments(args);
        return fragment;
    }

    protected String userId() {
        // Empty when there are no arguments or no stored user id.
        return getArguments() == null ? "" : getArguments().getString("userId", "");
    }

    @Override
    protected BaseQuickAdapter createAdapter(List<InfoNews> data) {
        InfoZoneCollectionAdapter adapter = new InfoZoneCollectionAdapter(getContext(), data, userId());
        // A row's like (ePx) is sent once and counted, as on the footprint tab.
        ItemPraiseAdapterHelper.bind(adapter, new ItemPraisePresenter(), null);
        // Taken right after bind, so it is the like listener. Calling bind after the override
        // below would replace the favourite handling.
        BaseQuickAdapter.OnItemChildClickListener praise = adapter.getOnItemChildClickListener();
        // Its favourite (lFi) removes the article from the kept ones, or keeps it again.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (view.getId() != R.id.lFi) {
                praise.onItemChildClick(a, view, position);
                return;
            }
            InfoNews news = (InfoNews) a.getItem(position);
            // Read at tap time and captured by the callback, so the answer flips from this value.
            // For example, when kept is true, removeFavorite is called, and on success the article
            // becomes not kept.
            boolean kept = news.isFavorite();
            ApiCallback<Response> done = new ApiCallback<Response>() {
                @Override
                public void onSuccess(Response response) {
                    // The whole answer arrives here: a code other than 200 is the server's refusal.
                    if (response.getCode() != 200) {
                        showToastMsgShort(response.getMsg());
                        return;
                    }
                    // State changes only after the server accepts; until then the row keeps its
                    // old state.
                    news.setFavorite(!kept);
                    adapter.setFavoriteState(view, !kept);
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    // When the request itself fails, only the message is shown and the row is
                    // unchanged.
                    showToastMsgShort(errorMsg);
                }
            };
            if (kept) {
                favorites.removeFavorite(news.getId(), done);
            } else {
                favorites.addFavorite(news.getId(), done);
            }
        });
        return adapter;
    }

    @Override
    protected Disposable request(Map<String, String> params, ScopeCallback<List<InfoNews>> callback) {
        // Overwrites any userId already in the map.
        params.put("userId", userId());
        return httpApi.getUserFavoriteNews(params, callback);
    }
}
