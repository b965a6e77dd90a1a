/*
 * Parses extended-info strings and saves every parsed entry through
 * MatchExtendsRepository.saveAll. Null or empty input, and a null parse result, yield a new
 * response flagged as empty, so the result is never null.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.vm;

import com.meltetor.sports.baselib.repository.MatchExtendsRepository;
import com.meltetor.sports.sdty.ui.match.parser.ExtendsStringStreamParser;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListExtendsResponse;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 功能：解析赛事扩展信息并保存到本地
 */
public class MatchListExtendsResponseFunction implements Function<List<String>, MatchListExtendsResponse> {

    @Override
    public MatchListExtendsResponse apply(List<String> strings) throws Exception {
        MatchListExtendsResponse response = null;
        if (strings != null && !strings.isEmpty()) {
            response = new ExtendsStringStreamParser(strings).parse();
            if (response != null && response.dataList != null) {
                // The map's values are copied into a new list because saveAll takes a List.
                MatchExtendsRepository.saveAll(new ArrayList<>(response.dataList.values()));
            }
        } else {
            response = new MatchListExtendsResponse();
            response.setEmpty(true);
        }
        // Covers the parser returning null for non-empty input.
        if (response == null) {
            response = new MatchListExtendsResponse();
            response.setEmpty(true);
        }
        return response;
    }
}
