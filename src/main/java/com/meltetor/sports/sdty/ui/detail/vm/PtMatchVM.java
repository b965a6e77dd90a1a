/*
 * Loads pt data for a match through MatchHttpApi and publishes each result into the LiveDataWrap
 * chosen by the calling method. The first load goes to memberPtMatchData, queries and refreshes to
 * ptMatchData, format requests to formatMatch, file downloads to fileUrl, and fetchPtMatch to
 * ptMatch. Each request handle is passed to onScopeStart. Only format requests are throttled,
 * through the shared lastRequestTime.
 */
package com.meltetor.sports.sdty.ui.detail.vm;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.api.MatchHttpApi;
import com.meltetor.sports.baselib.api.data.PtMatchBean;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataWrap;

public class PtMatchVM extends BaseViewModel {

    private MatchHttpApi matchApi = new MatchHttpApi();

    public LiveDataWrap<PtMatchBean> formatMatch = new LiveDataWrap<>();

    public LiveDataWrap<String> fileUrl = new LiveDataWrap<>();

    public LiveDataWrap<PtMatchBean> ptMatch = new LiveDataWrap<>();

    /** The member's view of the pt data; failure code 133000 means the user is not a member. */
    public LiveDataWrap<PtMatchBean> memberPtMatchData = new LiveDataWrap<>();

    /** The pt data of a query or a pull-to-refresh. */
    public LiveDataWrap<PtMatchBean> ptMatchData = new LiveDataWrap<>();

    /** Posted once the member data has been shown, so the AI-viewed state can be reported. */
    public LiveDataWrap<String> aiStatusData = new LiveDataWrap<>();

    /**
     * Time in milliseconds when the last format request was accepted, cleared to 0 when it
     * completes; 0 always lets the next call through.
     */
    private long lastRequestTime = 0;

    public PtMatchVM(@NonNull Application application) {
        super(application);
    }

    public void fetchPtMatch(String matchId) {
        // An empty id returns with no request and no posted value, unlike requestInto, which posts
        // an error.
        if (TextUtils.isEmpty(matchId)) {
            return;
        }
        onScopeStart(matchApi.requestPtMatch(matchId, new ScopeCallback<PtMatchBean>(this) {
            @Override
            public void onSuccess(PtMatchBean bean) {
                ptMatch.success(bean);
            }

            @Override
            public void onFailed(int errcode, String errmsg) {
                ptMatch.failure(errcode, errmsg);
            }
        }));
    }

    public void fetchPtMatchByFormat(String urlFormat) {
        long current = System.currentTimeMillis();
        //两秒内不重复请求
        if (current - lastRequestTime < 2000) {
            return;
        }
        lastRequestTime = current;

        onScopeStart(matchApi.requestPtMatchByFormat(urlFormat, new ScopeCallback<PtMatchBean>(this) {
            @Override
            public void onSuccess(PtMatchBean bean) {
                Log.e("openai", "onSuccess: openai");
                // Clearing the time on completion means the throttle only blocks calls made within
                // 2 seconds of a start whose request has not yet completed.
                lastRequestTime = 0;
                formatMatch.success(bean);
            }

            @Override
            public void onFailed(int errcode, String errmsg) {
                lastRequestTime = 0;
                formatMatch.failure(errcode, errmsg);
            }
        }));

    }

    public void downloadFile(String fileUrl) {
        if (TextUtils.isEmpty(fileUrl)) {
            return;
        }
        onScopeStart(matchApi.requestFile(fileUrl, new ScopeCallback<String>(this) {
            @Override
            public void onFailed(int errcode, String errmsg) {
                // PtMatchVM.this is needed because the parameter fileUrl hides the field of the
                // same name.
                PtMatchVM.this.fileUrl.failure(errcode, errmsg);
            }

            @Override
            public void onSuccess(String s) {
                PtMatchVM.this.fileUrl.success(s);
            }
        }));
    }


    /** The first load of a match page: the result goes to memberPtMatchData. */
    public void loadPtMatch(String matchId) {
        // A missing id, including the text "null", posts error(-1, "") without making a request.
        if (TextUtils.isEmpty(matchId) || "null".equals(matchId)) {
            memberPtMatchData.error(-1, "");
            return;
        }
        onScopeStart(matchApi.requestPtMatch(matchId, new ScopeCallback<PtMatchBean>(this) {
            @Override
            public void onSuccess(PtMatchBean bean) {
                memberPtMatchData.success(bean);
                // aiStatusData is posted only after a successful member load, and it carries the
                // match id.
                aiStatusData.success(matchId);
            }

            @Override
            public void onFailed(int errcode, String errmsg) {
                memberPtMatchData.error(errcode, errmsg);
            }
        }));
    }

    /** Re-reads the pt data (each time the page shows): the result goes to ptMatchData. */
    public void queryPtMatch(String matchId) {
        requestInto(matchId, ptMatchData);
    }

    /** A pull-to-refresh: the result goes to ptMatchData. */
    public void refreshPtMatch(String matchId) {
        requestInto(matchId, ptMatchData);
    }

    /**
     * Shared by queryPtMatch and refreshPtMatch, which behave identically. An empty id posts
     * error(-1, "") to the target without making a request.
     */
    private void requestInto(String matchId, LiveDataWrap<PtMatchBean> target) {
        if (TextUtils.isEmpty(matchId)) {
            target.error(-1, "");
            return;
        }
        onScopeStart(matchApi.requestPtMatch(matchId, new ScopeCallback<PtMatchBean>(this) {
            @Override
            public void onSuccess(PtMatchBean bean) {
                target.success(bean);
            }

            @Override
            public void onFailed(int errcode, String errmsg) {
                target.error(errcode, errmsg);
            }
        }));
    }
}
