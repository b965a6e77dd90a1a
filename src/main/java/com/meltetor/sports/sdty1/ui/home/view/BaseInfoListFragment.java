/*
 * Adds one tab's filter values to the paged request of BasePagedListFragment: a subclass's
 * newInstance stores them with args, and params() copies them next to pageNum and pageSize on
 * every page load.
 */
package com.meltetor.sports.sdty1.ui.home.view;

import android.os.Bundle;

import com.meltetor.sports.sdty1.data.InfoNews;
import com.meltetor.sports.sdty1.ui.home.utils.NavigateToDetailUtil;

import java.util.Map;

/**
 * A paged news list of one tab (label id and type, category, media and sport from the
 * arguments).
 */
public abstract class BaseInfoListFragment extends BasePagedListFragment<InfoNews> {

    protected static Bundle args(String lableId, int lableType, String category, String mediaType, String sportType) {
        Bundle bundle = new Bundle();
        bundle.putString("lableId", lableId);
        bundle.putInt("lableType", lableType);
        bundle.putString("category", category);
        bundle.putString("mediaType", mediaType);
        bundle.putString("sportType", sportType);
        return bundle;
    }

    @Override
    protected Map<String, String> params() {
        Map<String, String> params = super.params();
        // A fragment without arguments sends empty strings and lableType 0 rather than failing.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        params.put("lableId", String.valueOf(args.getString("lableId", "")));
        params.put("lableType", String.valueOf(args.getInt("lableType")));
        params.put("category", String.valueOf(args.getString("category", "")));
        params.put("mediaType", String.valueOf(args.getString("mediaType", "")));
        params.put("sportType", String.valueOf(args.getString("sportType", "")));
        return params;
    }

    /** Opens the article, or its video page for media type 1. */
    public void onNewsItemClick(String id, int mediaType, int position) {
        // mediaType 1 routes to PATH_VIDEO_DETAIL, while 0, 2 or any other value routes to
        // PATH_NEWS_DETAIL.
        NavigateToDetailUtil.navigateToDetail(getContext(), id, mediaType == 1);
    }
}
