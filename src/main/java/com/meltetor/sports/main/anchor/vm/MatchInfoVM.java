/*
 * Loads grouped match information for a sport over a three-day window and publishes it to
 * matchInfoLiveData. The statuses and error codes it sets let observers tell an initial load, a
 * load-more and an upward refresh apart. When a window comes back empty, the server's suggested
 * start date drives a follow-up request, and lastStartTime stops the same suggestion from being
 * retried in a loop. sportType is 0 until setSportType is called, and each request reads it at
 * call time. The class also sorts anchors by hotness and forwards follow and unfollow calls.
 */
package com.meltetor.sports.main.anchor.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.meltetor.sports.baselib.data.live.data.anchor.entity.AnchorInfo2;
import com.meltetor.sports.baselib.data.live.data.anchor.entity.MatchInfo;
import com.meltetor.sports.baselib.data.live.data.anchor.entity.MatchInfoGroup;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.sdty.data.FollowedHttpApi;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchInfoVM extends BaseViewModel {

    LiveHttpApi liveHttpApi = new LiveHttpApi();
    public MutableLiveData<LiveDataResult<List<MatchInfo>>>
            matchInfoLiveData = new MutableLiveData<>();
    FollowedHttpApi followedHttpApi = new FollowedHttpApi();
    private String lastStartTime = "";
    private int sportType;

    public MatchInfoVM(@NonNull Application application) {
        super(application);
    }

    // 获取用户ID的方法
    private String getUserId() {
        // Logged-in users are identified by their user ID and others by AppUtils.getDeviceId32().
        // An exception or a null value leaves an empty string.
        String userId = "";
        try {
            if (LoginManager.isLogin()) {
                userId = LoginManager.getUserId() + "";
            } else {
                userId = AppUtils.getDeviceId32();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userId != null ? userId : "";
    }

    // 比较方法，用于降序排序
    private static int compareByHot(AnchorInfo2 anchor1, AnchorInfo2 anchor2) {
        // Returns -1 when the first anchor is hotter, so a sort puts hotter anchors first. Hot
        // values 500 and 200 give a difference of 300 and a result of -1, so 500 sorts ahead.
        long hot1 = StringParser.parseLong(anchor1.getAnchorHot());
        long hot2 = StringParser.parseLong(anchor2.getAnchorHot());
        long result = hot1 - hot2;
        if (result > 0) {
            return -1;
        } else if (result < 0) {
            return 1;
        } else {
            return 0;
        }
    }

    // 将毫秒级时间戳转换为指定格式的日期字符串（yyyy-MM-dd）
    private String formatDate(String timestampStr) {
        // SimpleDateFormat uses the default time zone, so the calendar day depends on device
        // settings. A non-numeric string returns "".
        try {
            // 创建日期对象
            Date date = new Date(Long.valueOf(timestampStr));

            // 指定日期格式
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            // 格式化日期
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    //将时间字符串转为毫秒
    public long parseDateToMillis(String date) {
        // Works as the inverse of formatDate at day precision, giving midnight of that day in the
        // default time zone. Unparseable input returns 0.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date parsedDate = sdf.parse(date);
            return parsedDate.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    // 定义一个 Comparator 用于排序
    private Comparator<AnchorInfo2> anchorHotComparator = (anchor1, anchor2) -> compareByHot(anchor1, anchor2);

    /**
     * Sorts the caller's list in place, hottest first, and returns the first anchor ID. The list
     * must not be empty, or get(0) throws IndexOutOfBoundsException.
     */
    public String getTopAnchorId(List<AnchorInfo2> anchorInfoList) {
        // 对List进行降序排序
        Collections.sort(anchorInfoList, anchorHotComparator);
        return anchorInfoList.get(0).getAnchorId();
    }

    //查询startTime及之前两天的数据
    public void loadMatches(long startTime,boolean isLoadMore, boolean isUpRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("sportType", sportType + "");
        params.put("userId", getUserId());
        //开始日期为startTime前两天
        long oneDayMs = 24 * 60 * 60 * 1000L;

        // The window covers three calendar days. If startTime falls on day D, startDate is D minus
        // two and endDate is D, with oneDayMs equal to 86,400,000.
        long startMs = startTime - 2 * oneDayMs;
        String startDate = formatDate(startMs +"");
        params.put("startDate", startDate);
        //结束日期取startTime当天
        String endDate = formatDate(startTime +"");
        params.put("endDate", endDate);

        liveHttpApi.requestMatchInfoGroup(BaseHttpApi.getLiveBaseUrl() +
                LiveHttpApi.MATCH_INFO_PATH, params, new ScopeCallback<MatchInfoGroup>(this) {
            @Override
            public void onSuccess(MatchInfoGroup data) {
                LiveDataResult<List<MatchInfo>> result = new LiveDataResult<>();
                // A null body is sent through onFailed with an empty message, which publishes
                // error type -1 with the generic network-failure text.
                if (data == null) {
                    onFailed(-1, "");
                    return;
                }
                List<MatchInfo> list = data.getMatchInfos();
                if (list != null && !list.isEmpty()) {
                    // A non-empty list clears lastStartTime. A status is set only for a refresh or
                    // a load-more, and refresh is checked first when both flags are true.
                    lastStartTime = "";
                    result.setData(list);
                    if (isUpRefresh) {
                        result.setStatus(
                                2147483645
                        );
                    } else if (isLoadMore) {
                        result.setStatus(
                                Integer.MAX_VALUE
                        );
                    }
                } else {

                    // When the list is empty and the server suggests a new start time, the request
                    // repeats from that date with the same flags and nothing is published yet.
                    // lastStartTime is set right after the call, before the asynchronous reply
                    // arrives, so the same suggestion on the next empty reply falls through to the
                    // errors below. An up-refresh never follows suggestions.
                    if (!TextUtils.isEmpty(data.getStartTime()) && !data.getStartTime().equals(lastStartTime) && !isUpRefresh) {
                        loadMatches(parseDateToMillis(data.getStartTime()), isLoadMore, isUpRefresh);
                        lastStartTime = data.getStartTime();
                        return;
                    }
                    lastStartTime = "";
                    // Each load mode has its own error code and message, so observers can tell an
                    // exhausted load-more, an empty refresh and an empty first load apart.
                    if (isLoadMore) {
                        result.setError(
                                2147483646,
                                "已加载全部"
                        );
                    } else if (isUpRefresh) {
                        result.setError(
                                2147483644,
                                "暂无更新数据"
                        );
                    } else {
                        result.setError(
                                Integer.MIN_VALUE,
                                "暂无数据"
                        );
                    }
                }

                matchInfoLiveData.setValue(result);
            }

            @Override
            public void onFailed(int errorType, String errorMessage) {
                // Clearing lastStartTime lets a later load follow server suggestions again.
                lastStartTime = "";
                LiveDataResult<List<MatchInfo>> result = new LiveDataResult<>();
                result.setError(
                        errorType,
                        TextUtils.isEmpty(errorMessage) ? "网络出了小差，连接失败~" : errorMessage
                );
                matchInfoLiveData.setValue(result);
            }
        });
    }

    public void updateFollowStatus(boolean follow, String anchorId, LifecycleCallback<String> callback) {
        // The callback is passed straight through to the follow or unfollow request.
        if (follow) {
            liveHttpApi.followAnchor(anchorId, callback);
        } else {
            liveHttpApi.unfollowAnchor(anchorId, callback);
        }
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }
}
