/*
 * Remembers the last odds values seen per cid and reports which of three values moved, then
 * colours TextViews for a while. compareOdds reads the stored tag and returns three colour ints,
 * with 0 meaning no change. updateOddsTag then records the new values, so callers compare first
 * and update after. applyHighlightColor sets a colour and schedules a reset to the default after 5
 * s, keeping the pending Runnable in the view's tag so a later highlight or resetTextColor can
 * cancel it.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.basketball;

import android.widget.TextView;

import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.baselib.data.match.MatchOdsTag;
import com.meltetor.sports.baselib.utils.StringParser;

import java.util.HashMap;
import java.util.Map;

public class BasketBallOdsManager {

    /**
     * Keyed by the cid turned into a string; each entry holds the type and the three values from
     * the last update.
     */
    private Map<String, MatchOdsTag> oddsTagMap = new HashMap<>();

    /**
     * A colorId of 0 means no change. The default colour is then applied only when the tag is
     * null, so a pending highlight is not cut short.
     */
    public void applyHighlightColor(final TextView textView, int colorId) {
        if (textView == null) {
            return;
        }
        if (colorId != 0) {
            textView.setTextColor(colorId);
            Object pending = textView.getTag();
            // Cancelling the earlier reset makes the 5 s window restart from the newest highlight.
            if (pending instanceof Runnable) {
                textView.removeCallbacks((Runnable) pending);
            }
            // 5 秒后恢复默认颜色
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (textView != null) {
                        textView.setTextColor(-93952);
                    }
                }
            };
            textView.postDelayed(runnable, 5 * 1000L);
            textView.setTag(runnable);
        } else if (colorId == 0) {
            if (textView.getTag() == null) {
                textView.setTextColor(-93952);
            }
        }
    }

    public int[] compareOdds(int cid, int oddType, String fuOddsHandicap, String bigOrSmallHandicap, String fuOddsHandicap1) {
        // Slot 0 compares fuOddsHandicap, slot 1 bigOrSmallHandicap and slot 2 fuOddsHandicap1.
        // All slots stay 0 for a first sighting, a changed oddType or an unparsable value, since
        // Double.MIN_VALUE marks a failed parse.
        int[] ret = new int[]{0, 0, 0};
        MatchOdsTag lastOdds = oddsTagMap.get("" + cid);
        if (lastOdds != null && lastOdds.getOddType() == oddType) {
            if (oddType == 1) {
                double v0 = StringParser.parseDouble(lastOdds.getValue(), Double.MIN_VALUE);
                double v1 = StringParser.parseDouble(bigOrSmallHandicap, Double.MIN_VALUE);
                if (v0 != Double.MIN_VALUE && v1 != Double.MIN_VALUE && v0 != v1) {
                    // Type 1 uses the reverse sign of types 2 and 3. For example, stored 1.5 and
                    // new 2.0 gives 253143124 here but -892575 under type 3.
                    ret[1] = (v0 - v1) > 0 ? -892575 : 253143124;
                    Logan.log("0xmatchhPush2", "v0=" + v0 + "/v1=" + v1);
                }
            } else if (oddType == 2) {
                double v0 = StringParser.parseDouble(lastOdds.getValueForType2(), Double.MIN_VALUE);
                double v1 = StringParser.parseDouble(fuOddsHandicap, Double.MIN_VALUE);
                if (v0 != Double.MIN_VALUE && v1 != Double.MIN_VALUE && v0 != v1) {
                    ret[0] = (v1 - v0) > 0 ? -892575 : 253143124;
                }
                double vv0 = StringParser.parseDouble(lastOdds.getValueForType1(), Double.MIN_VALUE);
                double vv1 = StringParser.parseDouble(fuOddsHandicap1, Double.MIN_VALUE);
                if (vv0 != Double.MIN_VALUE && vv1 != Double.MIN_VALUE && vv0 != vv1) {
                    ret[2] = (vv1 - vv0) > 0 ? -892575 : 253143124;
                }
                Logan.log("0xmatchhPush2", "v0=" + v0 + "/v1=" + v1 + "/vv0=" + vv0 + "/vv1=" + vv1);
            } else if (oddType == 3) {
                double v0 = StringParser.parseDouble(lastOdds.getValue(), Double.MIN_VALUE);
                double v1 = StringParser.parseDouble(bigOrSmallHandicap, Double.MIN_VALUE);
                if (v0 != Double.MIN_VALUE && v1 != Double.MIN_VALUE && v0 != v1) {
                    ret[1] = (v1 - v0) > 0 ? -892575 : 253143124;
                    Logan.log("0xmatchhPush2", "v0=" + v0 + "/v1=" + v1);
                }
            }
        }
        return ret;
    }

    /**
     * The tag is created on first sight, and then every call overwrites the type and all three
     * values, including with null strings.
     */
    public void updateOddsTag(int cid, int oddType, String fuOddsHandicap, String bigOrSmallHandicap, String fuOddsHandicap1) {
        MatchOdsTag lastOdds = oddsTagMap.get("" + cid);
        if (lastOdds == null) {
            lastOdds = new MatchOdsTag();
            oddsTagMap.put("" + cid, lastOdds);
        }
        lastOdds.setMatchId("" + cid);
        lastOdds.setOddType(oddType);
        lastOdds.setValueForType2(fuOddsHandicap);
        lastOdds.setValueForType1(fuOddsHandicap1);
        lastOdds.setValue(bigOrSmallHandicap);
    }

    /**
     * Cancels any pending reset, clears the tag only when it holds a Runnable, and always sets the
     * default colour.
     */
    public void resetTextColor(TextView textView) {
        if (textView == null) {
            return;
        }
        Object obj = textView.getTag();
        if (obj != null) {
            if (obj instanceof Runnable) {
                try {
                    textView.removeCallbacks((Runnable) obj);
                    textView.setTag(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        textView.setTextColor(-93952);
    }
}
