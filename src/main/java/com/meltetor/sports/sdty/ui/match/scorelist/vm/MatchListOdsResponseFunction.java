/*
 * Parses odds strings into a MatchListOdsResponse keyed by match id. For each match it passes the
 * two slash values of the _1 and _121 entries through YPanTransformation.toggleSign. Null or empty
 * input, or a parse that throws or returns null, yields a response flagged as empty. An exception
 * during the sign loop is logged, and the response is returned with whatever entries were already
 * converted.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.vm;

import android.util.Log;

import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.baselib.data.match.MatchOdsItemBean;
import com.meltetor.sports.sdty.ui.match.parser.OdsStringStreamParser;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListOdsResponse;
import com.meltetor.sports.sdty.utils.YPanTransformation;

import io.reactivex.functions.Function;

import java.util.List;

public class MatchListOdsResponseFunction implements Function<List<String>, MatchListOdsResponse> {

    /**
     * Also used by HotMatchVM as the fallback item when the odds stream errors.
     */
    public static MatchListOdsResponse emptyOdsResponse() {
        MatchListOdsResponse response = new MatchListOdsResponse();
        response.setEmpty(true);
        return response;
    }

    @Override
    public MatchListOdsResponse apply(List<String> strings) throws Exception {
        MatchListOdsResponse response = null;
        try {
            if (strings == null || strings.isEmpty()) {
                return emptyOdsResponse();
            }
            response = new OdsStringStreamParser(strings).parse();
            // A null dataList throws here, and the catch below returns the parsed response
            // unchanged.
            for (Integer matchId : response.dataList.keySet()) {
                MatchOdsItemBean normalOds = response.dataList.get(matchId)._1;
                MatchOdsItemBean ouOds = response.dataList.get(matchId)._121;
                // Either entry may be missing for a match; each one is converted only when
                // present.
                if (normalOds != null) {
                    normalOds.ovalueSlash = YPanTransformation.toggleSign(normalOds.ovalueSlash);
                    normalOds.ovalue0Slash = YPanTransformation.toggleSign(normalOds.ovalue0Slash);
                }
                if (ouOds != null) {
                    ouOds.ovalueSlash = YPanTransformation.toggleSign(ouOds.ovalueSlash);
                    ouOds.ovalue0Slash = YPanTransformation.toggleSign(ouOds.ovalue0Slash);
                }
            }
        } catch (Exception e) {
            // The stack trace goes to the Logan log and is not rethrown, so parse failures never
            // reach the subscriber.
            Logan.log("scorelist--> MatchListOdsResponse, e=" + Log.getStackTraceString(e));
        }
        if (response == null)
            response = emptyOdsResponse();

        return response;
    }
}
