/*
 * Carries one tournament through the match database screens, Java serialization and Android
 * Parcels. getMatchLib builds an entry from a MatchDataItem, the Parcel constructor and
 * writeToParcel move every field in one fixed order, and CREATOR lets Android rebuild instances
 * from a Parcel. The empty flag is transient, so Java serialization drops it while a Parcel keeps
 * it.
 */
package com.meltetor.sports.baselib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltetor.sports.baselib.data.MatchDataItem;

import java.io.Serializable;

/**
 * A tournament (league) in the match database and in the user's own list: its ids, names, logos,
 * season, sport, whether it is followed and whether the user added it (isEdit 1), and its place
 * in the saved order. An empty one only fills a grid slot.
 */
public class MatchLib implements Serializable, Parcelable {
    private long id;
    private long tournamentId;
    private int sportId;
    private int sportType;
    private long seasonId;
    private long currentSeasonId;
    private String cnAlias;
    private String cnName;
    private String logo;
    private String logoUrl;
    private int type;
    private int isEdit;
    private boolean follow;
    private String userId;
    private int sortNum;
    /**
     * Transient, so it comes back false after Java serialization, but the Parcel methods write and
     * read it.
     */
    private transient boolean empty;

    /**
     * Leaves every field at its Java default; callers fill it through the setters.
     */
    public MatchLib() {
    }

    /** The followed-tournament entry of an e-sports tournament. */
    public static MatchLib getMatchLib(MatchDataItem item) {
        MatchLib lib = new MatchLib();
        // A non-numeric or absent id leaves tournamentId at 0: for example "1024" gives 1024,
        // while "abc" gives 0.
        try {
            lib.tournamentId = Long.parseLong(item.id);
        } catch (NumberFormatException | NullPointerException e) {
            lib.tournamentId = 0;
        }
        // The entry's own id mirrors the tournament id, so both getters return the same value for
        // entries built here.
        lib.id = lib.tournamentId;
        lib.cnName = item.cnName;
        // Both name fields get the item's cnName, so screens that read either name show the same
        // text.
        lib.cnAlias = item.cnName;
        lib.logoUrl = item.logoUrl;
        // Only an isFollow of exactly 1 counts as followed; 0, 2 or any other value gives false.
        lib.follow = item.isFollow == 1;
        // Marked as user-added, so getIsEdit returns true for every entry built here.
        lib.isEdit = 1;
        return lib;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTournamentId() {
        return tournamentId;
    }

    public void setTournamentId(long tournamentId) {
        this.tournamentId = tournamentId;
    }

    public int getSportId() {
        return sportId;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public long getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(long seasonId) {
        this.seasonId = seasonId;
    }

    public long getCurrentSeasonId() {
        return currentSeasonId;
    }

    public void setCurrentSeasonId(long currentSeasonId) {
        this.currentSeasonId = currentSeasonId;
    }

    public String getCnAlias() {
        return cnAlias;
    }

    public void setCnAlias(String cnAlias) {
        this.cnAlias = cnAlias;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** Whether the user added this entry to the list (isEdit 1). */
    public boolean getIsEdit() {
        return isEdit == 1;
    }

    public void setIsEdit(int isEdit) {
        this.isEdit = isEdit;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding, removing or
     * reordering a field in one method but not the other misreads every later field.
     */
    protected MatchLib(Parcel in) {
        id = in.readLong();
        tournamentId = in.readLong();
        sportId = in.readInt();
        sportType = in.readInt();
        seasonId = in.readLong();
        currentSeasonId = in.readLong();
        cnAlias = in.readString();
        cnName = in.readString();
        logo = in.readString();
        logoUrl = in.readString();
        type = in.readInt();
        isEdit = in.readInt();
        // Booleans travel as a byte, and any nonzero byte reads back as true.
        follow = in.readByte() != 0;
        userId = in.readString();
        sortNum = in.readInt();
        empty = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(tournamentId);
        dest.writeInt(sportId);
        dest.writeInt(sportType);
        dest.writeLong(seasonId);
        dest.writeLong(currentSeasonId);
        dest.writeString(cnAlias);
        dest.writeString(cnName);
        dest.writeString(logo);
        dest.writeString(logoUrl);
        dest.writeInt(type);
        dest.writeInt(isEdit);
        // Written as 1 or 0, which the nonzero test on read turns back into the same boolean.
        dest.writeByte((byte) (follow ? 1 : 0));
        dest.writeString(userId);
        dest.writeInt(sortNum);
        dest.writeByte((byte) (empty ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable; Android calls it to rebuild MatchLib objects and arrays from a
     * Parcel through the protected constructor.
     */
    public static final Creator<MatchLib> CREATOR = new Creator<MatchLib>() {
        @Override
        public MatchLib createFromParcel(Parcel in) {
            return new MatchLib(in);
        }

        @Override
        public MatchLib[] newArray(int size) {
            return new MatchLib[size];
        }
    };
}
