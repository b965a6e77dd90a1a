package com.meltetor.sports.common.im.entity;

/**
 * A score of the match list's dispatch data in the shape of a live tennis score; the set counts come as
 * text there and are read as numbers (not numeric: 0).
 */
public class BaseballScore extends TennisballScore {

    public BaseballScore() {
    }

    public BaseballScore(int hostTeamScore, int guestTeamScore, String hostCurrentDisk, String guestCurrentDisk,
                         String hostGameScore, String guestGameScore, int matchId, int side, int statusCode) {
        super(hostTeamScore, guestTeamScore, toInt(hostCurrentDisk), toInt(guestCurrentDisk),
                hostGameScore, guestGameScore, matchId, side, statusCode);
    }

    private static int toInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
