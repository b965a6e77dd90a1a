/*
 * Hands out configuration ids as text. Numbered getters each return the decimal form of the number
 * in their name, a few named getters route to one of them, and the last ones return lower-case
 * word keys. Every method is static and returns a string literal, so no state is shared, calls can
 * come in any order, and repeated calls yield the same interned String instance. The primary,
 * secondary and football getters delegate to a numbered getter so each of those ids has a single
 * source, whereas the basketball getter carries its own literal.
 */
package com.meltetor.sports.config;

/**
 * 配置
 */

public class ConfigId {

    /**
     * Goes through getConfigId350 instead of repeating the literal, so it returns "350" and
     * follows any edit made to that getter.
     */
    public static String getPrimaryConfigId() {
        return ConfigId.getConfigId350();
    }

    /**
     * Follows the same pattern as the primary id and resolves through getConfigId349 to "349";
     * swapping the two delegated getters swaps which id callers receive as primary.
     */
    public static String getSecondaryConfigId() {
        return ConfigId.getConfigId349();
    }

    /**
     * Football flag 21 and basketball flag 4 call these named getters. Football resolves to 16, the
     * one id of the football range (11-19) no other getter reads; the basketball range (20-28) has no
     * such id, so basketball takes 23, the first id of that range with no getter.
     */
    public static String getFootballConfigId() {
        // Calls the numbered getter rather than returning its own literal, so the football id
        // changes only by editing getConfigId16.
        return ConfigId.getConfigId16();
    }

    public static String getBasketballConfigId() {
        // Returns the literal directly, so although getConfigId23 gives the same "23", an edit to
        // either method leaves the other unchanged.
        return "23";
    }
    /**
     * From here on the numbered getters sit in no numeric order (24, 281, 323, 64, ...), so find
     * one by searching for its name. Each returns exactly the digits in its name with no padding;
     * for example getConfigId7 gives "7", not "07".
     */
    public static String getConfigId24() {
        return "24";
    }

    public static String getConfigId281() {
        return "281";
    }

    public static String getConfigId323() {
        return "323";
    }

    public static String getConfigId64() {
        return "64";
    }

    public static String getConfigId20() {
        return "20";
    }

    public static String getConfigId284() {
        return "284";
    }

    public static String getConfigId324() {
        return "324";
    }

    /**
     * The one negative id in the class: "Minus" in the method name stands for the leading sign, so
     * the text is "-11800003", which still fits in an int if parsed.
     */
    public static String getConfigIdMinus11800003() {
        return "-11800003";
    }

    public static String getConfigId361() {
        return "361";
    }

    public static String getConfigId7() {
        return "7";
    }

    public static String getConfigId321() {
        return "321";
    }

    /**
     * Highest numbered id in the class.
     */
    public static String getConfigId383() {
        return "383";
    }

    public static String getConfigId27() {
        return "27";
    }

    public static String getConfigId265() {
        return "265";
    }

    public static String getConfigId322() {
        return "322";
    }

    public static String getConfigId352() {
        return "352";
    }

    public static String getConfigId269() {
        return "269";
    }

    public static String getConfigId319() {
        return "319";
    }

    public static String getConfigId376() {
        return "376";
    }

    public static String getConfigId252() {
        return "252";
    }

    public static String getConfigId325() {
        return "325";
    }

    public static String getConfigId378() {
        return "378";
    }

    public static String getConfigId296() {
        return "296";
    }

    public static String getConfigId285() {
        return "285";
    }

    public static String getConfigId268() {
        return "268";
    }

    public static String getConfigId317() {
        return "317";
    }

    public static String getConfigId15() {
        return "15";
    }

    public static String getConfigId266() {
        return "266";
    }

    public static String getConfigId309() {
        return "309";
    }

    public static String getConfigId71() {
        return "71";
    }

    public static String getConfigId267() {
        return "267";
    }

    public static String getConfigId314() {
        return "314";
    }

    public static String getConfigId19() {
        return "19";
    }

    public static String getConfigId270() {
        return "270";
    }

    public static String getConfigId315() {
        return "315";
    }

    public static String getConfigId13() {
        return "13";
    }

    public static String getConfigId327() {
        return "327";
    }

    public static String getConfigId310() {
        return "310";
    }

    public static String getConfigId12() {
        return "12";
    }

    public static String getConfigId339() {
        return "339";
    }

    public static String getConfigId313() {
        return "313";
    }

    public static String getConfigId14() {
        return "14";
    }

    public static String getConfigId329() {
        return "329";
    }

    public static String getConfigId308() {
        return "308";
    }

    public static String getConfigId17() {
        return "17";
    }

    public static String getConfigId336() {
        return "336";
    }

    public static String getConfigId312() {
        return "312";
    }

    public static String getConfigId11() {
        return "11";
    }

    public static String getConfigId337() {
        return "337";
    }

    public static String getConfigId316() {
        return "316";
    }

    public static String getConfigId360() {
        return "360";
    }

    public static String getConfigId330() {
        return "330";
    }

    public static String getConfigId311() {
        return "311";
    }

    /**
     * Backs getFootballConfigId, so changing this literal changes the football id as well.
     */
    public static String getConfigId16() {
        return "16";
    }

    public static String getConfigId332() {
        return "332";
    }

    public static String getConfigId287() {
        return "287";
    }

    public static String getConfigId18() {
        return "18";
    }

    public static String getConfigId333() {
        return "333";
    }

    public static String getConfigId254() {
        return "254";
    }

    public static String getConfigId363() {
        return "363";
    }

    public static String getConfigId335() {
        return "335";
    }

    public static String getConfigId8() {
        return "8";
    }

    public static String getConfigId3() {
        return "3";
    }

    public static String getConfigId328() {
        return "328";
    }

    public static String getConfigId273() {
        return "273";
    }

    public static String getConfigId49() {
        return "49";
    }

    public static String getConfigId334() {
        return "334";
    }

    public static String getConfigId277() {
        return "277";
    }

    public static String getConfigId60() {
        return "60";
    }

    public static String getConfigId338() {
        return "338";
    }

    public static String getConfigId276() {
        return "276";
    }

    public static String getConfigId59() {
        return "59";
    }

    public static String getConfigId295() {
        return "295";
    }

    public static String getConfigId274() {
        return "274";
    }

    public static String getConfigId48() {
        return "48";
    }

    public static String getConfigId307() {
        return "307";
    }

    public static String getConfigId275() {
        return "275";
    }

    public static String getConfigId58() {
        return "58";
    }

    public static String getConfigId298() {
        return "298";
    }

    public static String getConfigId278() {
        return "278";
    }

    public static String getConfigId375() {
        return "375";
    }

    public static String getConfigId55() {
        return "55";
    }

    public static String getConfigId303() {
        return "303";
    }

    public static String getConfigId4() {
        return "4";
    }

    public static String getConfigId2() {
        return "2";
    }

    public static String getConfigId56() {
        return "56";
    }

    public static String getConfigId305() {
        return "305";
    }

    public static String getConfigId366() {
        return "366";
    }

    public static String getConfigId290() {
        return "290";
    }

    public static String getConfigId51() {
        return "51";
    }

    public static String getConfigId299() {
        return "299";
    }

    public static String getConfigId229() {
        return "229";
    }

    public static String getConfigId41() {
        return "41";
    }

    public static String getConfigId78() {
        return "78";
    }

    public static String getConfigId302() {
        return "302";
    }

    public static String getConfigId369() {
        return "369";
    }

    public static String getConfigId38() {
        return "38";
    }

    public static String getConfigId52() {
        return "52";
    }

    public static String getConfigId297() {
        return "297";
    }

    public static String getConfigId373() {
        return "373";
    }

    public static String getConfigId238() {
        return "238";
    }

    public static String getConfigId76() {
        return "76";
    }

    public static String getConfigId301() {
        return "301";
    }

    public static String getConfigId370() {
        return "370";
    }

    public static String getConfigId39() {
        return "39";
    }

    public static String getConfigId53() {
        return "53";
    }

    public static String getConfigId306() {
        return "306";
    }

    public static String getConfigId368() {
        return "368";
    }

    public static String getConfigId37() {
        return "37";
    }

    public static String getConfigId54() {
        return "54";
    }

    public static String getConfigId300() {
        return "300";
    }

    public static String getConfigId371() {
        return "371";
    }

    public static String getConfigId36() {
        return "36";
    }

    public static String getConfigId79() {
        return "79";
    }

    /**
     * Ids here run from 1 up to 383. As strings they compare character by character, so
     * "10".compareTo("2") is negative and a text sort places "10" before "2".
     */
    public static String getConfigId10() {
        return "10";
    }

    public static String getConfigId367() {
        return "367";
    }

    public static String getConfigId46() {
        return "46";
    }

    public static String getConfigId57() {
        return "57";
    }

    public static String getConfigId6() {
        return "6";
    }

    public static String getConfigId379() {
        return "379";
    }

    public static String getConfigId44() {
        return "44";
    }

    public static String getConfigId77() {
        return "77";
    }

    public static String getConfigId256() {
        return "256";
    }

    public static String getConfigId380() {
        return "380";
    }

    public static String getConfigId43() {
        return "43";
    }

    public static String getConfigId236() {
        return "236";
    }

    public static String getConfigId260() {
        return "260";
    }

    public static String getConfigId73() {
        return "73";
    }

    public static String getConfigId45() {
        return "45";
    }

    public static String getConfigId365() {
        return "365";
    }

    public static String getConfigId259() {
        return "259";
    }

    public static String getConfigId68() {
        return "68";
    }

    public static String getConfigId40() {
        return "40";
    }

    public static String getConfigId50() {
        return "50";
    }

    public static String getConfigId257() {
        return "257";
    }

    public static String getConfigId30() {
        return "30";
    }

    public static String getConfigId372() {
        return "372";
    }

    /**
     * Backs getPrimaryConfigId, so its value reaches callers through both methods.
     */
    public static String getConfigId350() {
        return "350";
    }

    public static String getConfigId258() {
        return "258";
    }

    public static String getConfigId31() {
        return "31";
    }

    public static String getConfigId75() {
        return "75";
    }

    /**
     * Backs getSecondaryConfigId in the same way.
     */
    public static String getConfigId349() {
        return "349";
    }

    public static String getConfigId261() {
        return "261";
    }

    public static String getConfigId29() {
        return "29";
    }

    public static String getConfigId70() {
        return "70";
    }

    public static String getConfigId381() {
        return "381";
    }

    public static String getConfigId262() {
        return "262";
    }

    public static String getConfigId67() {
        return "67";
    }

    public static String getConfigId33() {
        return "33";
    }

    public static String getConfigId293() {
        return "293";
    }

    public static String getConfigId263() {
        return "263";
    }

    public static String getConfigId374() {
        return "374";
    }

    public static String getConfigId34() {
        return "34";
    }

    public static String getConfigId382() {
        return "382";
    }

    public static String getConfigId245() {
        return "245";
    }

    public static String getConfigId351() {
        return "351";
    }

    public static String getConfigId32() {
        return "32";
    }

    public static String getConfigId294() {
        return "294";
    }

    public static String getConfigId246() {
        return "246";
    }

    public static String getConfigId348() {
        return "348";
    }

    public static String getConfigId69() {
        return "69";
    }

    public static String getConfigId377() {
        return "377";
    }

    public static String getConfigId249() {
        return "249";
    }

    public static String getConfigId353() {
        return "353";
    }

    public static String getConfigId26() {
        return "26";
    }

    /**
     * Smallest positive id in the class.
     */
    public static String getConfigId1() {
        return "1";
    }

    public static String getConfigId5() {
        return "5";
    }

    public static String getConfigId22() {
        return "22";
    }

    public static String getConfigId279() {
        return "279";
    }

    public static String getConfigId247() {
        return "247";
    }

    public static String getConfigId66() {
        return "66";
    }

    public static String getConfigId28() {
        return "28";
    }

    public static String getConfigId283() {
        return "283";
    }

    public static String getConfigId318() {
        return "318";
    }

    public static String getConfigId63() {
        return "63";
    }

    /**
     * Returns the same text as getBasketballConfigId, but that method does not call this one, so
     * an edit here does not carry over.
     */
    public static String getConfigId23() {
        return "23";
    }

    public static String getConfigId282() {
        return "282";
    }

    public static String getConfigId326() {
        return "326";
    }

    public static String getConfigId62() {
        return "62";
    }

    public static String getConfigId21() {
        return "21";
    }

    public static String getConfigId280() {
        return "280";
    }

    public static String getConfigId320() {
        return "320";
    }

    public static String getConfigId65() {
        return "65";
    }


    /**
     * The remaining getters return lower-case word keys with underscores instead of digits. Unlike
     * the numbered ids, passing them to Integer.parseInt throws NumberFormatException.
     */
    public static String anchorInfo() {
        return "anchor_info";
    }

    /**
     * Like anchorInfo, the key is the method name split at its capital letter and joined with an
     * underscore: anchorRank gives "anchor_rank".
     */
    public static String anchorRank() {
        return "anchor_rank";
    }

    /**
     * Returns "like_list"; the ConfigId part of the method name does not appear in the key text.
     */
    public static String getLikeListConfigId() {
        return "like_list";
    }

    public static String getReactionConfigId() {
        return "reaction";
    }

    public static String getSpPwConfigId() {
        return "sp_pw";
    }
}
