package com.meltetor.sports.sdty1.ui.personal.vm.info;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.common.presenter.LoadMoreVM;
import com.meltetor.sports.sdty1.data.InfoNews;
import com.meltetor.sports.sdty1.http.InfoHttpApi;

import java.util.List;
import java.util.Map;

/**
 * Paged list of the articles the user has read, grouped by the day read.
 */
public class InfoZoneFootprintPresenter extends LoadMoreVM<InfoNews> {
    protected final InfoHttpApi httpApi = new InfoHttpApi();

    public InfoZoneFootprintPresenter(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void load() {
        Map<String, String> params = getParams();

        onScopeStart(httpApi.getUserFootprint(params, getScopeCallback()));
    }

    /** Gives each article the day header it is grouped under. */
    public List<InfoNews> convertList(List<InfoNews> list) {
        if (list != null) {
            for (InfoNews news : list) {
                if (news != null) {
                    news.setShowDateForm(com.meltetor.sports.sdty1.ui.personal.vm.community.PostPersonalCollectionPresenter.formatGroupDate(news.getShowDate()));
                }
            }
        }
        return list;
    }

    /** Removes an article from the footprint list. */
    public void deleteInfoNews(String newsId, com.meltetor.sports.common.callback.OnUICallback<String> callback) {
        onScopeStart(httpApi.deleteFootprint(newsId, callback));
    }
}
