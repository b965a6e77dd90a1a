/*
 * Room row of the match_extends table holding per-match extra flags, an anchor id and image, a
 * round string and a hot value, keyed by match id. MatchExtendsEntityDao writes and reads these
 * rows and MatchExtendsRepository wraps that DAO, so the table holds one row per match id at a
 * time.
 */
package com.meltetor.sports.baselib.entity;

import java.io.Serializable;
import java.util.List;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "match_extends")
public class MatchExtendsEntity implements Serializable {
    /**
     * Supplied by the caller rather than generated, so a second insert with the same match id
     * replaces the earlier row under the DAO's REPLACE strategy.
     */
    @PrimaryKey
    public int matchId;
    /**
     * The has* fields are kept as ints, not booleans, and nothing here limits them to 0 or 1.
     */
    public int hasAnchor;
    public String anchorId;
    public String anchorImg;
    public int hasNews;
    public int hasTips;
    public int hasHot;
    public int hasLive;
    public int hasVid;
    public String jcRound;
    public int hotValue;

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public int getHasAnchor() {
        return hasAnchor;
    }

    public void setHasAnchor(int hasAnchor) {
        this.hasAnchor = hasAnchor;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getAnchorImg() {
        return anchorImg;
    }

    public void setAnchorImg(String anchorImg) {
        this.anchorImg = anchorImg;
    }

    public int getHasNews() {
        return hasNews;
    }

    public void setHasNews(int hasNews) {
        this.hasNews = hasNews;
    }

    public int getHasTips() {
        return hasTips;
    }

    public void setHasTips(int hasTips) {
        this.hasTips = hasTips;
    }

    public int getHasHot() {
        return hasHot;
    }

    public void setHasHot(int hasHot) {
        this.hasHot = hasHot;
    }

    public int getHasLive() {
        return hasLive;
    }

    public void setHasLive(int hasLive) {
        this.hasLive = hasLive;
    }

    public int getHasVid() {
        return hasVid;
    }

    public void setHasVid(int hasVid) {
        this.hasVid = hasVid;
    }

    public String getJcRound() {
        return jcRound;
    }

    public void setJcRound(String jcRound) {
        this.jcRound = jcRound;
    }

    public int getHotValue() {
        return hotValue;
    }

    public void setHotValue(int hotValue) {
        this.hotValue = hotValue;
    }
}
