/*
 * Loads ranking lists together with the selector options shown alongside them. loadRanks first
 * makes sure selectItems holds data, fetching it when it is null or empty, and only then calls
 * requestRank; if that fetch fails, no ranking request is made. requestRank builds its parameter
 * map according to the rank type and publishes the returned list to fifaRanks. confederationNames
 * maps confederation codes to display labels, with ALL as the unfiltered entry.
 */
package com.meltetor.sports.sdty.ui.match.score.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.api.MatchHttpApi;
import com.meltetor.sports.baselib.api.data.FifaRankData;
import com.meltetor.sports.baselib.api.data.SelectItem;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.sdty.ui.match.score.activity.PrivateChatActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchLibDetailRankVM extends BaseViewModel {
    private MatchHttpApi api = new MatchHttpApi();

    public LiveDataWrap<List<FifaRankData>> fifaRanks = new LiveDataWrap<>();
    public LiveDataWrap<List<SelectItem>> selectItems = new LiveDataWrap<>();
    /**
     * Keys are confederation codes; requestRank turns ALL into an empty confederation parameter.
     */
    public Map<String, String> confederationNames;

    public MatchLibDetailRankVM(@NonNull Application application) {
        super(application);

        confederationNames = new HashMap<>();
        confederationNames.put("ALL", "国家/地区");
        confederationNames.put("UEFA", "欧洲");
        confederationNames.put("AFC", "亚洲");
        confederationNames.put("CAF", "非洲");
        confederationNames.put("CONMEBOL", "南美洲");
        confederationNames.put("CONCACAF", "北美洲");
        confederationNames.put("OFC", "大洋洲");
    }

    public void loadRanks(String confederation, int pageNum, int pageSize, int gender, int rankType) {
        // Select items already loaded are reused, so the extra request is made only on the first
        // load or after an empty or failed response.
        if (selectItems.getData() == null || selectItems.getData().size() == 0) {
            api.getSelectItems(new ScopeCallback<List<SelectItem>>(this) {
                @Override
                public void onSuccess(List<SelectItem> data) {
                    selectItems.setData(data);
                    // The ranking request is chained here so that it runs only after selectItems
                    // has been filled.
                    requestRank(confederation, pageNum, pageSize, gender, rankType);
                }

                @Override
                public void onFailed(int errCode, String msg) {
                    selectItems.setError(errCode, TextUtils.isEmpty(msg) ? "网络异常,请稍后再试" : msg);
                }
            });
        } else {
            requestRank(confederation, pageNum, pageSize, gender, rankType);
        }
    }

    private void requestRank(String confederation, int pageNum, int pageSize, int gender, int rankType) {
        // confederation must not be null, since equals is called on it; ALL is sent as an empty
        // string.
        if (confederation.equals("ALL")) {
            confederation = "";
        }
        Map<String, Object> params = new HashMap<>();

        // regionType sends confederation with paging; fifaType and fibaType send confederation
        // with gender and no paging; any other rankType leaves the map empty. For example,
        // regionType with ALL, page 1 and size 20 gives {confederation="", pageNum=1,
        // pageSize=20}.
        if (rankType == PrivateChatActivity.RankType.regionType) {
            params.put("confederation", confederation);
            params.put("pageNum", pageNum);
            params.put("pageSize", pageSize);
        } else if (rankType == PrivateChatActivity.RankType.fifaType) {
            params.put("confederation", confederation);
            params.put("gender", gender);
        }else if (rankType ==PrivateChatActivity.RankType.fibaType){
            params.put("confederation", confederation);
            params.put("gender", gender);
        }

        api.getFifaRank(params, rankType, new ScopeCallback<List<FifaRankData>>(this) {
            @Override
            public void onSuccess(List<FifaRankData> data) {
                LiveDataResult<List<FifaRankData>> dataResult = new LiveDataResult<>();
                dataResult.setData(data);
                // Every success is flagged with setRefresh(true), including pages requested with a
                // higher pageNum.
                dataResult.setRefresh(true);
                fifaRanks.setValue(dataResult);
            }

            @Override
            public void onFailed(int errCode, String msg) {
                // Errors go through LiveDataWrap.setError here, instead of a LiveDataResult built
                // by hand as on the success path.
                fifaRanks.setError(errCode, TextUtils.isEmpty(msg) ? "网络异常,请稍后再试" : msg);
            }
        });
    }
}
