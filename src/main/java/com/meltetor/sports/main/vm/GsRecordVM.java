/*
 * Loads paged BtingInfo records for a range of days and lets one record be cancelled.
 * refreshRecords resets to page 1, stores the total page count and posts to refreshResult.
 * loadMoreRecords requests the next page into moreResult, and refuses once the stored page count
 * is reached. Before posting, each record that has a match is marked "1" or "2" by comparing its
 * match time with the current time. cancelRecord reports to actionResult.
 */
package com.meltetor.sports.main.vm;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.data.live.data.entity.BtingInfo;
import com.meltetor.sports.baselib.data.live.data.entity.Match;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.livedata.LiveDataWrap;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rxhttp.wrapper.entity.PageList;

public class GsRecordVM extends BaseViewModel {

    private final LiveHttpApi liveApi = new LiveHttpApi();
    public LiveDataWrap<PageList<BtingInfo>> refreshResult = new LiveDataWrap<>();
    public LiveDataWrap<PageList<BtingInfo>> moreResult = new LiveDataWrap<>();
    public LiveDataWrap<String> actionResult = new LiveDataWrap<>();
    /**
     * dateFormat builds the day-range request parameters and dateTimeFormat parses match times.
     * These formats and calendar are shared by every call on this instance.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private final Calendar calendar = Calendar.getInstance();
    private final String pageSize = "5";
    /**
     * pageNum is the last page requested. totalPages is set only by a successful refresh, so it
     * stays 0 until then and loadMoreRecords returns false.
     */
    private int pageNum = 1;
    private int totalPages = 0;

    public GsRecordVM(@NonNull Application application) {
        super(application);
    }

    public void cancelRecord(String id) {
        liveApi.cancelRecord(id, new LifecycleCallback<Object>(getOwner()) {
            @Override
            public void onFailed(int errCode, String errMsg) {
                actionResult.setFailed(errCode, errMsg);
            }

            @Override
            public void onSuccess(Object o) {
                // Success is posted with an empty string as its value.
                actionResult.setSuccess("");
            }
        });
    }

    /**
     * Returns false without sending a request when no further page exists; otherwise it advances
     * pageNum before sending. For example, after a refresh that reports 3 pages, two calls fetch
     * pages 2 and 3 and a third call returns false.
     */
    public boolean loadMoreRecords(int days, String status) {
        if (totalPages > pageNum) {
            pageNum += 1;
        } else {
            return false;
        }
        String esn = dateFormat.format(new Date());
        calendar.setTime(new Date());
        // The range ends today and starts days days earlier. For example, days 7 gives a startTime
        // seven days before endTime, both written as yyyy-MM-dd.
        calendar.add(Calendar.DATE, -days);
        String ssn = dateFormat.format(calendar.getTime());
        Map<String, String> params = new HashMap<>();
        params.put("endTime", esn);
        params.put("startTime", ssn);
        // The status key is StringChartEncrypt.chartString107 followed by "Status".
        params.put(StringChartEncrypt.chartString107 + "Status", status);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", pageSize);
        liveApi.getRecords(params, new LifecycleCallback<PageList<BtingInfo>>(getOwner()) {
            @Override
            public void onSuccess(PageList<BtingInfo> btingInfoPageList) {
                Date date = new Date();
                List<BtingInfo> list = btingInfoPageList.getList();
                // "1" when the match is still upcoming, "2" otherwise
                for (BtingInfo btingInfo : list) {
                    // A null or unparsable match time makes parse throw. The error is logged, that
                    // record keeps its existing status, and the loop moves on to the next record.
                    try {
                        if (btingInfo.getMatch() != null) {
                            Match match = btingInfo.getMatch();
                            if (date.before(dateTimeFormat.parse(match.getMatchTime()))) {
                                btingInfo.setMatchStatus("1");
                            } else {
                                btingInfo.setMatchStatus("2");
                            }
                        }
                    } catch (Exception e) {
                        Log.e("GsRecordVM", "onSuccess: ", e);
                    }
                }

                // Only this page's list is posted to moreResult; nothing here merges it with
                // earlier pages.
                moreResult.setSuccess(btingInfoPageList);
            }

            @Override
            public void onFailed(int errCode, String errorMsg) {
                moreResult.setFailed(errCode, errorMsg);
            }
        });
        return true;
    }

    public void refreshRecords(int days, String status) {
        // Resets to page 1, so the next loadMoreRecords asks for page 2.
        this.pageNum = 1;
        String esn = dateFormat.format(new Date());
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, -days);
        String ssn = dateFormat.format(calendar.getTime());
        Map<String, String> params = new HashMap<>();
        params.put("endTime", esn);
        params.put("startTime", ssn);
        params.put(StringChartEncrypt.chartString107 + "Status", status);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", pageSize);
        liveApi.getRecords(params, new LifecycleCallback<PageList<BtingInfo>>(getOwner()) {
            @Override
            public void onSuccess(PageList<BtingInfo> btingInfoPageList) {
                // Stores the server's page count, which is the bound that loadMoreRecords checks.
                totalPages = btingInfoPageList.getPages();
                Date date = new Date();
                List<BtingInfo> list = btingInfoPageList.getList();
                // "1" when the match is still upcoming, "2" otherwise
                for (BtingInfo btingInfo : list) {
                    // Follows the same marking and error rule as in loadMoreRecords.
                    try {
                        if (btingInfo.getMatch() != null) {
                            Match match = btingInfo.getMatch();
                            if (date.before(dateTimeFormat.parse(match.getMatchTime()))) {
                                btingInfo.setMatchStatus("1");
                            } else {
                                btingInfo.setMatchStatus("2");
                            }
                        }
                    } catch (Exception e) {
                        Log.e("GsRecordVM", "onSuccess: ", e);
                    }
                }

                refreshResult.setSuccess(btingInfoPageList);

            }

            @Override
            public void onFailed(int errCode, String errorMsg) {
                refreshResult.setFailed(errCode, errorMsg);
            }
        });
    }
}
