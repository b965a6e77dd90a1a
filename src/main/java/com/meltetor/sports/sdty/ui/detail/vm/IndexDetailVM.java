/*
 * Loads one company's odds history for one odds type and posts it as a LiveDataResult in
 * indexData. Success carries the bookId as data and the rows as extra. Failure carries the error
 * code, the message and the bookId too. The observer can therefore compare the id with the company
 * now shown and ignore answers for one it has left.
 */
package com.meltetor.sports.sdty.ui.detail.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.sdty.data.MatchIndex;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The odds history of one company for one odds type. Each result carries the company's id as
 * its data (so a late answer for another company is dropped) and the rows as its extra.
 */
public class IndexDetailVM extends BaseViewModel {

    public static final String PATH_INDEX_DETAIL = StringChartEncrypt.chartString091 + "-score/app/match/index/detail";

    public final MutableLiveData<LiveDataResult<List<MatchIndex>>> indexData = new MutableLiveData<>();

    public IndexDetailVM(@NonNull Application application) {
        super(application);
    }

    /**
     * The raw LiveDataResult is needed because the data slot holds the bookId string and the extra
     * slot holds the list, neither matching the declared type.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void loadIndex(String matchId, final String bookId, String typeId) {
        Map<String, Object> params = new HashMap<>();
        params.put("matchId", matchId);
        params.put("bookId", bookId);
        params.put("typeId", typeId);
        onScopeStart(baseHttpApi.queryEntityList(true, params, PATH_INDEX_DETAIL, MatchIndex.class)
                .subscribe(list -> {
                    LiveDataResult result = new LiveDataResult();
                    // Casting to Object lets the raw result take the bookId as its success data.
                    result.setSuccess((Object) bookId);
                    result.setExtra(list);
                    indexData.setValue(result);
                }, (OnError) error -> {
                    LiveDataResult result = new LiveDataResult();
                    result.setError(error.getErrorCode(), error.getErrorMsg());
                    // Setting the data after the error keeps the bookId on failures as well.
                    result.setData(bookId);
                    indexData.setValue(result);
                }));
    }
}
