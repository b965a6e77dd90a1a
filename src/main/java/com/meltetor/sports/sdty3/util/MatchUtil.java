package com.meltetor.sports.sdty3.util;

import com.meltetor.sports.baselib.data.AchieveEnum;
import com.meltetor.sports.baselib.data.MatchEnum;
import com.meltetor.sports.sdty3.R;

/** Icons of the e-sports games and of the achievements shown in match rows. */
public class MatchUtil {

    /** The icon of a game by its name (MatchEnum desc); an unknown name gets the Dota icon. */
    public static int getMatchIcon(String matchName) {
        if (MatchEnum.LOL.desc.equals(matchName)) {
            return R.drawable.esport_icon_lol;
        } else if (MatchEnum.CS.desc.equals(matchName)) {
            return R.drawable.esport_icon_cs;
        } else if (MatchEnum.KOG.desc.equals(matchName)) {
            return R.drawable.esport_icon_kog;
        }
        return R.drawable.esport_icon_dota;
    }

    /**
     * The icon of an achievement, lit when the team got it and grey otherwise. The CS round
     * achievements have their own icons; any other achievement gets the common one.
     */
    public static int getAchieveResId(int matchType, int achieveCode, boolean achieved) {
        if (matchType == MatchEnum.CS.code) {
            if (achieveCode == AchieveEnum.FIRST_ROUND_WIN.code) {
                return achieved ? R.drawable.esport_achieve_r1_on : R.drawable.esport_achieve_r1_off;
            } else if (achieveCode == AchieveEnum.SIXTEEN_ROUND_WIN.code) {
                return achieved ? R.drawable.esport_achieve_r16_on : R.drawable.esport_achieve_r16_off;
            } else if (achieveCode == AchieveEnum.FIRST_FIVE_ROUND.code) {
                return achieved ? R.drawable.esport_achieve_five_on : R.drawable.esport_achieve_five_off;
            } else if (achieveCode == AchieveEnum.FIRST_TEN_ROUND.code) {
                return achieved ? R.drawable.esport_achieve_ten_on : R.drawable.esport_achieve_ten_off;
            }
        }
        return achieved ? R.drawable.esport_achieve_on : R.drawable.esport_achieve_off;
    }
}
