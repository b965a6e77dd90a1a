/*
 * Parses a list of event strings into a MatchEventListResponse and stores each parsed event in the
 * MatchEventDataManager singleton. Null or empty input, and a parser that returns null, all yield
 * a new response flagged as empty, so the result is never null.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.vm;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.data.match.MatchEventBean;
import com.meltetor.sports.sdty.ui.match.manager.MatchEventDataManager;
import com.meltetor.sports.sdty.ui.match.parser.MatchEventsStringStreamParser;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchEventListResponse;

import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

/**
 *
 * 解析赛事事件列表并缓存其中的事件
 */
public class MatchEventListResponseFunction implements Function<List<String>, MatchEventListResponse> {
    @Override
    public MatchEventListResponse apply(@NonNull List<String> strings) throws Exception {
        MatchEventListResponse matchEventListResponse = null;
        if (strings != null && !strings.isEmpty()) {
            matchEventListResponse = new MatchEventsStringStreamParser(strings).parse();
            // One saveEvent call is made per map entry, in the map's iteration order.
            if (matchEventListResponse != null && matchEventListResponse.dataList != null) {
                for (Map.Entry<Integer, MatchEventBean> entry : matchEventListResponse.dataList.entrySet()) {
                    MatchEventDataManager.getInstance().saveEvent(entry.getValue());
                }
            }
        } else {
            matchEventListResponse = new MatchEventListResponse();
            matchEventListResponse.setEmpty(true);
        }

        // Covers the parser returning null for non-empty input.
        if (matchEventListResponse == null) {
            matchEventListResponse = new MatchEventListResponse();
            matchEventListResponse.setEmpty(true);
        }
        return matchEventListResponse;
    }
}
