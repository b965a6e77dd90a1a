/*
 * Loads two paged lists, recharge records and wallet flow records, from UserHttpApi into
 * LiveDataWrap fields that views observe. Both share one queryParams map and one set of paging
 * fields. applyPaging sets these before each request, and the success callbacks advance them. Each
 * response becomes a LiveDataResult: code 100 marks a first page, error 101 an empty first page
 * and 102 no further pages. Failures carry the server message or a network-error fallback.
 */
package com.meltetor.sports.user.ui.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.utils.TimeUtils;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.user.data.WallRechargeData;
import com.meltetor.sports.user.data.WdListBean;
import com.meltetor.sports.user.service.UserHttpApi;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//充值记录
public class RechargeVM extends BaseViewModel {
    /**充值交易记录*/
    public LiveDataWrap<List<WallRechargeData.RecordsBean>> recordsResult = new LiveDataWrap<>();
    /**钱包流水记录*/
    public LiveDataWrap<List<WdListBean.QzRecordsBean>> flowResult = new LiveDataWrap<>();
    /**
     * Reused across requests. loadWallFlow clears it first and loadRecharge does not, so a time
     * range left by an earlier wall-flow load is still sent with recharge requests.
     */
    private Map<String,String> queryParams = new HashMap<>();

    private UserHttpApi api;

    public RechargeVM(@NonNull Application application) {
        super(application);
        api = new UserHttpApi();
    }

    /**填充时间区间*/
    private void fillTimeRange(Map<String,String> queryParams,int year,int month){
        TimeUtils timeUtils = TimeUtils.INSTANCE;
        int monthNow = timeUtils.getMonth(new Date());

        // The month is not zero-padded, so month 3 gives a startTime ending in -3-1. endTime is
        // today's day when the range is the current month, and otherwise the month's end from
        // TimeUtils.
        queryParams.put("startTime", year + "-" + month + "-1");
        if (monthNow == month && Calendar.getInstance().get(Calendar.YEAR) == year)
            queryParams.put("endTime", year + "-" + month + "-" + timeUtils.getDayOfMonth(new Date()));
        else
            queryParams.put("endTime", timeUtils.getMonthEnd(year, month));
    }

    /**加载充值记录*/
    public void loadRecharge(boolean isNewPage){
        // Must run before the request is built so that pageNum and pageSize are in queryParams.
        applyPaging(isNewPage);

        onScopeStart(api.getRechargeRecords(queryParams, new ApiCallback<WallRechargeData>() {
            @Override
            public void onSuccess(WallRechargeData wallRechargeData) {
                LiveDataResult<List<WallRechargeData.RecordsBean>> result = new LiveDataResult<>();

                if (wallRechargeData == null) {
                    result.setEnd(true);

                    if (isRefreshing)
                        result.setError(101, "暂无数据");
                    else
                        result.setError(102, "暂无更多数据");
                } else {
                    WallRechargeData.WalletFlowVOIPageBean pageData = wallRechargeData.getWalletFlowVOIPage();

                    // A missing or empty page ends paging. The code tells a blank first load (101)
                    // from running out while appending (102).
                    if (pageData == null || pageData.getRecords() == null || pageData.getRecords().isEmpty()) {
                        result.setEnd(true);

                        if (isRefreshing)
                            result.setError(101, "暂无数据");
                        else
                            result.setError(102, "暂无更多数据");
                    } else {
                        // Compares the page just loaded with getTotal before advancing. With
                        // pageNum 1 and a total of 3, hasMore becomes true and the next append
                        // asks for page 2.
                        hasMore = pageNum < pageData.getTotal();
                        pageNum ++;

                        result.setData(pageData.getRecords());
                        if (isRefreshing) result.setCode(100);
                    }
                }

                recordsResult.setValue(result);
                // Cleared after every response, success or failure, so only the first response
                // after a refresh is treated as a refresh.
                isRefreshing = false;
            }

            @Override
            public void onFailed(int i, String s) {
                LiveDataResult<List<WallRechargeData.RecordsBean>> result = new LiveDataResult<>();
                result.setError(i, TextUtils.isEmpty(s) ? "网络异常" : s);
                recordsResult.setValue(result);
                isRefreshing = false;
            }
        }));
    }

    /**加载钱包以及提现记录*/
    public void loadWallFlow(boolean isNewPage,int year,int month){
        // Clearing drops any range from a previous month, so a call with year or month 0 queries
        // without startTime and endTime.
        queryParams.clear();
        applyPaging(isNewPage);

        if (year > 0 && month > 0) fillTimeRange(queryParams,year,month);

        onScopeStart(api.getWithdrawRecords(queryParams, new ApiCallback<WdListBean>() {
            @Override
            public void onSuccess(WdListBean wdListBean) {
                LiveDataResult<List<WdListBean.QzRecordsBean>> result = new LiveDataResult<>();

                if (wdListBean == null) {
                    result.setEnd(true);

                    if (isRefreshing)
                        result.setError(101, "暂无数据");
                    else
                        result.setError(102, "暂无更多数据");
                } else {
                    List<WdListBean.QzRecordsBean> datas = wdListBean.getRecords();

                    if (datas == null || datas.isEmpty()) {
                        result.setEnd(true);

                        if (isRefreshing)
                            result.setError(101, "暂无数据");
                        else
                            result.setError(102, "暂无更多数据");
                    } else {
                        // Here the page number comes from the server, not the local counter. A
                        // response for page 2 of 2 gives hasMore false and pageNum 3.
                        pageNum = wdListBean.getPageNum();
                        hasMore = pageNum < wdListBean.getTotalPage();
                        pageNum ++;

                        result.setData(datas);
                        if (isRefreshing) result.setCode(100);
                    }
                }

                flowResult.setValue(result);
                isRefreshing = false;
            }

            @Override
            public void onFailed(int i, String s) {
                LiveDataResult<List<WdListBean.QzRecordsBean>> result = new LiveDataResult<>();
                result.setError(i, TextUtils.isEmpty(s) ? "网络异常" : s);
                flowResult.setValue(result);
                isRefreshing = false;
            }
        }));
    }
    ///////////////////////////////分页加载///////////////////////////////////////
    private int pageNum = 1;
    private int pageSize = 15;
    private boolean hasMore = false;
    /**
     * Set only by applyPaging for a new page, and read by the callbacks to choose codes 100 and
     * 101.
     */
    private boolean isRefreshing = false;

    /**
     * When it is not a new page, pageNum keeps the value advanced by the last successful response,
     * so a retry after a failure asks for the same page again.
     */
    public void applyPaging(boolean isNewPage){
        if (isNewPage) {
            pageNum = 1;
            isRefreshing = true;
        }

        queryParams.put("pageNum", "" + pageNum);
        queryParams.put("pageSize", "" + pageSize);
    }
    ///////////////////////////////////////////////////////////////////////////
}
