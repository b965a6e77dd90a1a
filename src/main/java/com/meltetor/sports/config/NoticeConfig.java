/*
 * Stores on/off choices for match-event notifications, plus a sound type and two int settings, and
 * lets Android move them between components through a Parcel. Getters and setters read and write
 * the private fields one to one. writeToParcel and the Parcel constructor handle the same fields
 * in the same order, because a Parcel is read back by position. The two count methods derive their
 * totals from the boolean fields on every call instead of storing them.
 */
package com.meltetor.sports.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通知配置
 *
 */
public class NoticeConfig implements Parcelable {

    public boolean getSmallWin() {
        return smallWin;
    }

    public boolean getTenKill() {
        return tenKill;
    }

    public void setFirstBigDragon(boolean firstBigDragon) {
        this.firstBigDragon = firstBigDragon;
    }

    public void setFirstBlood(boolean firstBlood) {
        this.firstBlood = firstBlood;
    }

    public void setFirstFiveRound(boolean firstFiveRound) {
        this.firstFiveRound = firstFiveRound;
    }

    public void setFirstGun(boolean firstGun) {
        this.firstGun = firstGun;
    }

    public void setFirstSmallDragon(boolean firstSmallDragon) {
        this.firstSmallDragon = firstSmallDragon;
    }

    public void setFirstTenRound(boolean firstTenRound) {
        this.firstTenRound = firstTenRound;
    }

    public void setFirstTower(boolean firstTower) {
        this.firstTower = firstTower;
    }

    public void setFiveKills(boolean fiveKills) {
        this.fiveKills = fiveKills;
    }

    public void setSecondIntSetting(int secondIntSetting) {
        this.secondIntSetting = secondIntSetting;
    }

    public void setFirstIntSetting(int firstIntSetting) {
        this.firstIntSetting = firstIntSetting;
    }

    public void setSecondGun(boolean secondGun) {
        this.secondGun = secondGun;
    }

    public void setSmallWin(boolean smallWin) {
        this.smallWin = smallWin;
    }

    public void setTenKill(boolean tenKill) {
        this.tenKill = tenKill;
    }

    private boolean firstTenRound;

    private boolean smallWin;
    private boolean tenKill;

    public int getSecondIntSetting() {
        return secondIntSetting;
    }

    public int getFirstIntSetting() {
        return firstIntSetting;
    }

    /**
     * Both int settings default to 0 and are the last two values in the parcel layout.
     */
    private int firstIntSetting;
    private int secondIntSetting;

    private boolean firstTower;
    private boolean fiveKills;
    private boolean wholeWin;
    private int soundType;
    private boolean firstGun;
    private boolean secondGun;
    private boolean firstFiveRound;

    public boolean getFirstBigDragon() {
        return firstBigDragon;
    }

    public boolean getFirstBlood() {
        return firstBlood;
    }

    public boolean getFirstFiveRound() {
        return firstFiveRound;
    }

    public boolean getFirstGun() {
        return firstGun;
    }

    public boolean getFirstSmallDragon() {
        return firstSmallDragon;
    }

    public boolean getFirstTenRound() {
        return firstTenRound;
    }

    public boolean getFirstTower() {
        return firstTower;
    }

    public boolean getFiveKills() {
        return fiveKills;
    }

    public boolean getSecondGun() {
        return secondGun;
    }

    private boolean firstBigDragon;
    private boolean firstSmallDragon;
    private boolean firstBlood;

    /**
     * Leaves every boolean false and every int 0, Java's field defaults, so a new instance reports
     * 0 from both count methods.
     */
    public NoticeConfig(){
    }

    @Override
    public String toString() {
        // Lists the twelve booleans and soundType but not the two int settings, and ",
        // firstBlood=" follows the opening brace directly.
        return "NoticeConfig{"
                + ", firstBlood=" + firstBlood
                + ", tenKill=" + tenKill
                + ", firstTower=" + firstTower
                + ", fiveKills=" + fiveKills
                + ", smallWin=" + smallWin
                + ", wholeWin=" + wholeWin
                + ", soundType=" + soundType
                + ", firstGun=" + firstGun
                + ", secondGun=" + secondGun
                + ", firstFiveRound=" + firstFiveRound
                + ", firstTenRound=" + firstTenRound
                + ", firstBigDragon=" + firstBigDragon
                + ", firstSmallDragon=" + firstSmallDragon
                + '}';
    }


    @Override
    public int describeContents() {
        // A value of 0 tells Android that the parcel holds no file descriptors needing special
        // handling.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean takes one byte, 1 for true and 0 for false; the constructor turns any
        // nonzero byte back into true.
        dest.writeByte(this.firstBlood ? (byte) 1 : (byte) 0);
        dest.writeByte(this.tenKill ? (byte) 1 : (byte) 0);
        dest.writeByte(this.firstTower ? (byte) 1 : (byte) 0);
        dest.writeByte(this.fiveKills ? (byte) 1 : (byte) 0);
        dest.writeByte(this.smallWin ? (byte) 1 : (byte) 0);
        dest.writeByte(this.wholeWin ? (byte) 1 : (byte) 0);
        // soundType is an int placed between wholeWin and firstGun; moving it on only one side
        // would shift every field read after it.
        dest.writeInt(this.soundType);
        dest.writeByte(this.firstGun ? (byte) 1 : (byte) 0);
        dest.writeByte(this.secondGun ? (byte) 1 : (byte) 0);
        dest.writeByte(this.firstFiveRound ? (byte) 1 : (byte) 0);
        dest.writeByte(this.firstTenRound ? (byte) 1 : (byte) 0);
        dest.writeByte(this.firstBigDragon ? (byte) 1 : (byte) 0);
        dest.writeByte(this.firstSmallDragon ? (byte) 1 : (byte) 0);
        // The int settings go last, after all twelve booleans, matching the final two reads in the
        // constructor.
        dest.writeInt(this.firstIntSetting);
        dest.writeInt(this.secondIntSetting);
    }

    /**
     * Mirrors writeToParcel read for read. Because it is protected, outside code builds instances
     * from a parcel through CREATOR.
     */
    protected NoticeConfig(Parcel in) {
        this.firstBlood = in.readByte() != 0;
        this.tenKill = in.readByte() != 0;
        this.firstTower = in.readByte() != 0;
        this.fiveKills = in.readByte() != 0;
        this.smallWin = in.readByte() != 0;
        this.wholeWin = in.readByte() != 0;
        this.soundType = in.readInt();
        this.firstGun = in.readByte() != 0;
        this.secondGun = in.readByte() != 0;
        this.firstFiveRound = in.readByte() != 0;
        this.firstTenRound = in.readByte() != 0;
        this.firstBigDragon = in.readByte() != 0;
        this.firstSmallDragon = in.readByte() != 0;
        this.firstIntSetting = in.readInt();
        this.secondIntSetting = in.readInt();
    }

    /**
     * Android looks up a static field named CREATOR to rebuild Parcelable instances, so renaming
     * it would stop unmarshalling.
     */
    public static final Creator<NoticeConfig> CREATOR = new Creator<NoticeConfig>() {
        @Override
        public NoticeConfig createFromParcel(Parcel source) {
            return new NoticeConfig(source);
        }

        @Override
        public NoticeConfig[] newArray(int size) {
            // Returns an array of the requested size holding only nulls, for the framework to
            // fill.
            return new NoticeConfig[size];
        }
    };

    /** Number of event items switched on (first blood, towers, dragons, kills, guns, rounds). */
    public int getSelectedCount() {
        // Gathers ten event booleans; smallWin and wholeWin are not among them. For example,
        // firstBlood, firstTower and secondGun on with the rest off gives 3, and all ten on gives
        // 10.
        boolean[] items = {firstBlood, tenKill, firstTower, fiveKills, firstSmallDragon, firstBigDragon,
                firstGun, secondGun, firstFiveRound, firstTenRound};
        int count = 0;
        for (boolean item : items) {
            if (item) count++;
        }
        return count;
    }

    /** The detail setting counts the event items plus the small-win item. */
    public int getDetailSelectedCount() {
        // The result runs from 0 to 11. For example, 3 event items plus smallWin gives 4, and
        // wholeWin never adds to it.
        return getSelectedCount() + (smallWin ? 1 : 0);
    }
}
