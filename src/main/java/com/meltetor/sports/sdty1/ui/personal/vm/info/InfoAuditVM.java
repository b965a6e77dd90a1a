/*
 * Lists the user's articles that are still under review. load adds userId to the base paging
 * params and asks getAuditNews. The userId is "" until setUserId is called, so setUserId should
 * come before the first load. processNews marks rows that are not yet approved.
 */
package com.meltetor.sports.sdty1.ui.personal.vm.info;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.common.presenter.LoadMoreVM;
import com.meltetor.sports.sdty1.data.InfoNews;
import com.meltetor.sports.sdty1.http.InfoHttpApi;

import java.util.List;
import java.util.Map;

/**
 * Paged list of the user's articles still under review.
 */
public class InfoAuditVM extends LoadMoreVM<InfoNews> {
    protected final InfoHttpApi httpApi = new InfoHttpApi();
    private String userId = "";

    public InfoAuditVM(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void load() {
        Map<String, String> params = getParams();
        params.put("userId", userId);
        onScopeStart(httpApi.getAuditNews(params, getScopeCallback()));
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** Articles under review are shown greyed out until they pass. */
    public List<InfoNews> processNews(List<InfoNews> list) {
        if (list != null) {
            for (InfoNews news : list) {
                // Every reviewStatus other than "1", including null, is greyed. No entry is ever
                // un-greyed here. Null entries are skipped, and the same list is changed in place
                // and returned.
                if (news != null && !"1".equals(news.getReviewStatus())) {
                    news.setGray(true);
                }
            }
        }
        return list;
    }
}
