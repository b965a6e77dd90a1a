/*
 * Parses a list of raw strings into a MatchListStaticInfoResponse with
 * StaticInfoStringStreamParser and saves each parsed MatchStaticInfoEntity through
 * StaticInfoRepository.save. Null or empty input, or a null parse result, gives a response flagged
 * empty. There is no try/catch here, so parser or save exceptions reach the Rx stream as errors.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.vm;

import com.meltetor.sports.baselib.entity.MatchStaticInfoEntity;
import com.meltetor.sports.baselib.repository.StaticInfoRepository;
import com.meltetor.sports.sdty.ui.match.parser.StaticInfoStringStreamParser;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListStaticInfoResponse;

import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

public class MatchListStaticInfoResponseFunction implements Function<List<String>, MatchListStaticInfoResponse> {

    @Override
    public MatchListStaticInfoResponse apply(List<String> list) throws Exception {

        // 如果列表为空，直接返回空响应
        if (list == null || list.isEmpty()) {
            MatchListStaticInfoResponse response = new MatchListStaticInfoResponse();
            response.setEmpty(true);
            return response;
        }

        // 解析列表
        StaticInfoStringStreamParser parser = new StaticInfoStringStreamParser(list);
        MatchListStaticInfoResponse response = parser.parse();

        // 如果响应数据包含 dataList，遍历地将其保存到数据库
        if (response != null && response.dataList != null) {
            // Entities are saved one call at a time in map iteration order; the map keys are not
            // used.
            for (Map.Entry<Integer, MatchStaticInfoEntity> entry : response.dataList.entrySet()) {
                MatchStaticInfoEntity value = entry.getValue();
                StaticInfoRepository.save(value);
            }
        }

        // 如果响应为空，返回空响应
        if (response == null) {
            response = new MatchListStaticInfoResponse();
            response.setEmpty(true);
        }
        return response;
    }

}
