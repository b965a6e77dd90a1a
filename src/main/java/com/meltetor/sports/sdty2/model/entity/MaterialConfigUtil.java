/*
 * Static lookups that turn numeric codes into display values: result codes become drawable ids,
 * and play-type codes become localized labels for football or basketball. The String overloads
 * parse their input with StringParser.parseInt first, so the server's text codes and int codes
 * share one mapping.
 */
package com.meltetor.sports.sdty2.model.entity;

import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.sdty1.R;

public class MaterialConfigUtil {
    /** Result icon of a material: 1 hit (red), 2 miss (black), 3 void; anything else has none. */
    public static int getProphecyResultIcon(int prophecyResult) {
        switch (prophecyResult) {
            case 1:
                return R.drawable.sdty2_result_red;
            case 2:
                return R.drawable.sdty2_result_black;
            case 3:
                return R.drawable.sdty2_result_void;
            default:
                // Zero is the no-icon value, so a caller can test for 0 before setting an image.
                return 0;
        }
    }

    /**
     * Parses and then delegates to the int version; for example "2" parses to 2 and returns the
     * black result icon.
     */
    public static int getProphecyResultIcon(String prophecyResult) {
        return getProphecyResultIcon(StringParser.parseInt(prophecyResult));
    }

    /** Football play types: 1 win/draw/lose, 2 handicap, 3 over/under. */
    public static String getPlayTypeStr(String playType) {
        // Code 2 uses the same handicap string as the basketball mapping, so both sports show one
        // label for it.
        switch (StringParser.parseInt(playType)) {
            case 1:
                return AppUtils.getStringById(R.string.sdty2_play_wdl);
            case 2:
                return AppUtils.getStringById(R.string.sdty2_play_handicap);
            case 3:
                return AppUtils.getStringById(R.string.sdty2_play_over_under);
            default:
                // Unknown or unparsed codes give an empty string rather than null, so the result
                // can go straight into a text view.
                return "";
        }
    }

    /** Basketball play types: 1 winner, 2 handicap, 3 total points. */
    public static String getBasketballPlayTypeStr(String playType) {
        // Matches getPlayTypeStr except for codes 1 and 3, which use basketball-specific strings.
        switch (StringParser.parseInt(playType)) {
            case 1:
                return AppUtils.getStringById(R.string.sdty2_play_winner);
            case 2:
                return AppUtils.getStringById(R.string.sdty2_play_handicap);
            case 3:
                return AppUtils.getStringById(R.string.sdty2_play_total);
            default:
                return "";
        }
    }
}
