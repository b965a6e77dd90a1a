/*
 * Gathers the parameters of an odds index page into one mutable, serializable object: the match,
 * its sport and time, team names, index and odds type, half flag and chosen company.
 * PlainMatchActivity fills only matchId, matchType and, once the match is loaded, matchTime before
 * passing it to IndexFragment. getKey joins matchId, indexType and odsType with underscores into
 * one lookup string.
 */
package com.meltetor.sports.sdty.data;

import java.io.Serializable;

/** What an odds index screen shows: the match, the odds type and company. */
public class IndexParams implements Serializable {
    public String matchId;
    public String sportType;
    /**
     * PlainMatchActivity puts the activity's getSportType() value here (3 on the baseball page, 2
     * on the basketball page) and leaves the String sportType null.
     */
    public int matchType;
    public long matchTime;
    public String hostName;
    public String guestName;
    /**
     * indexType and odsType feed getKey together with matchId: matchId "123", indexType 2 and
     * odsType "a" give "123_2_a". A null odsType becomes the text "null" in the key instead of
     * failing.
     */
    public int indexType;
    public String odsType;
    public boolean half;
    public String typeId_ori;
    public String bookId;
    public String bookName;
    public boolean sameHistory;

    public String getMatchId() { return matchId; }
    public void setMatchId(String matchId) { this.matchId = matchId; }
    public String getSportType() { return sportType; }
    public void setSportType(String sportType) { this.sportType = sportType; }
    public int getMatchType() { return matchType; }
    public void setMatchType(int matchType) { this.matchType = matchType; }
    public long getMatchTime() { return matchTime; }
    public void setMatchTime(long matchTime) { this.matchTime = matchTime; }
    public String getHostName() { return hostName; }
    public void setHostName(String hostName) { this.hostName = hostName; }
    public String getGuestName() { return guestName; }
    public void setGuestName(String guestName) { this.guestName = guestName; }
    public int getIndexType() { return indexType; }
    public void setIndexType(int indexType) { this.indexType = indexType; }
    public String getOdsType() { return odsType; }
    public void setOdsType(String odsType) { this.odsType = odsType; }
    public boolean isHalf() { return half; }
    public void setHalf(boolean half) { this.half = half; }
    public String getTypeId_ori() { return typeId_ori; }
    public void setTypeId_ori(String typeId_ori) { this.typeId_ori = typeId_ori; }
    public String getBookId() { return bookId; }
    public void setBookId(String bookId) { this.bookId = bookId; }
    public String getBookName() { return bookName; }
    public void setBookName(String bookName) { this.bookName = bookName; }
    public boolean isSameHistory() { return sameHistory; }
    public void setSameHistory(boolean sameHistory) { this.sameHistory = sameHistory; }
    /** Identifies the match and odds type, to key cached company lists. */
    public String getKey() { return matchId + "_" + indexType + "_" + odsType; }
}

