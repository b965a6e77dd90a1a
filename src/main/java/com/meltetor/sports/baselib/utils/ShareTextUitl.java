package com.meltetor.sports.baselib.utils;

/** Texts of share cards and of the unfollow confirmation. */
public class ShareTextUitl {

    /** Longest share title; longer content is cut and ends in "...". */
    public static final int MAX_TITLE = 30;

    private ShareTextUitl() {
    }

    /** A share title from a post's content: one line, at most MAX_TITLE characters. */
    public static String getShareTitle(String content) {
        if (content == null) {
            return "";
        }
        String line = content.replaceAll("\\s+", " ").trim();
        return line.length() > MAX_TITLE ? line.substring(0, MAX_TITLE) + "..." : line;
    }

    /** A share title from a live room's title. */
    public static String format(String title) {
        return getShareTitle(title);
    }

    public static String getUnfollowTip(String nickname) {
        return "确定不再关注" + (nickname == null ? "" : nickname) + "吗？";
    }

    public static String getConfirmText(String nickname) {
        return getUnfollowTip(nickname);
    }
}
