/*
 * Loads paged lists of favourite news, footprints, favourite posts, space posts and personal
 * videos, and removes favourites. Each loader builds a parameter map with pageNum and the shared
 * pageSize. It then hands that map, an endpoint under StringChartEncrypt.API_PREFIX, the target
 * LiveDataWrap and the entity class to the inherited getEntity, which fills that holder. Each list
 * has its own holder, so a screen observes only the one it loads. removeFavorite posts through the
 * inherited post and reports into none of them.
 */
package com.meltetor.sports.user.ui.account.activity.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.user.entity.CollectionNews;
import com.meltetor.sports.user.entity.CommunityPost;
import com.meltetor.sports.user.entity.MicroVideo;
import com.meltetor.sports.user.service.UserHttpApi;

import java.util.HashMap;
import java.util.Map;

public class CollectionVM extends BaseViewModel {
    UserHttpApi userApi = new UserHttpApi();
    public LiveDataWrap<CollectionNews> favoriteNews = new LiveDataWrap<>();
    public LiveDataWrap<CommunityPost> favoritePosts = new LiveDataWrap<>();
    public LiveDataWrap<MicroVideo> personalVideos = new LiveDataWrap<>();
    public LiveDataWrap<CollectionNews> footprintNews = new LiveDataWrap<>();
    public LiveDataWrap<CommunityPost> spacePosts = new LiveDataWrap<>();
    /**
     * Page size sent with every loader's request, so all five lists use the same value.
     */
    public int pageSize = 10;

    public CollectionVM(@NonNull Application application, LifecycleOwner owner, FragmentManager fragmentManager) {
        super(application);
    }

    /**
     * authorId is put even when null, unlike userId in the news loaders. type is fixed at 3 for
     * this endpoint.
     */
    public void loadPersonalVideos(int pageNum, Long authorId) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("authorId", authorId);
        params.put("type", 3);
        getEntity(params, StringChartEncrypt.API_PREFIX + "-news/app/query/video/personal", personalVideos, MicroVideo.class);
    }

    /**
     * Sorts by createdDate in descending order. userId is added only when non-null, so a null
     * argument leaves the key out of the request entirely.
     */
    public void loadFavoriteNews(int pageNum, Long userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("order", "desc");
        params.put("orderField", "createdDate");
        if (userId != null) params.put("userId", userId);
        getEntity(params, StringChartEncrypt.API_PREFIX + "-news/app/personal/favorites", favoriteNews, CollectionNews.class);
    }

    /**
     * Same parameters as loadFavoriteNews, including the optional userId, but sent to the
     * footprint endpoint; results go to footprintNews.
     */
    public void loadFootprints(int pageNum, Long userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("order", "desc");
        params.put("orderField", "createdDate");
        if (userId != null) params.put("userId", userId);
        getEntity(params, StringChartEncrypt.API_PREFIX + "-news/app/personal/footprint", footprintNews, CollectionNews.class);
    }

    /**
     * authorId is always put, even when null. Each page arrives as a CommunityPost in spacePosts.
     */
    public void loadSpacePosts(int pageNum, Long authorId) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("authorId", authorId);
        getEntity(params, StringChartEncrypt.API_PREFIX + "-news/app/post/space/record", spacePosts, CommunityPost.class);
    }

    /**
     * Shares its parameter shape with loadSpacePosts. It differs only in the favourites endpoint
     * and the target holder.
     */
    public void loadFavoritePosts(int pageNum, Long authorId) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("authorId", authorId);
        getEntity(params, StringChartEncrypt.API_PREFIX + "-news/app/post/space/favorites", favoritePosts, CommunityPost.class);
    }

    /**
     * Builds the URL as base path + removal segment + id. For example, id "42" with type 2 gives
     * API_PREFIX + "-news/app/post/favorites/removeConcerns/42"; any other type uses
     * "-news/app/news" as the base. The request body is an empty map.
     */
    public void removeFavorite(String id, int type) {
        HashMap<String, Object> map = new HashMap<>();
        String basePath = StringChartEncrypt.API_PREFIX + "-news/app/news";
        String revokePath = "/favorites/removeConcerns/";
        // types 2 and 4 are community posts, the rest are news
        if (type == 2 || type == 4) {
            basePath = StringChartEncrypt.API_PREFIX + "-news/app/post";
            revokePath = "/favorites/removeConcerns/";
        }
        String url = basePath + revokePath + id;
        // Nothing in this class receives the outcome, so refreshing a list after a removal needs a
        // separate loader call.
        post(map, url);
    }
}
