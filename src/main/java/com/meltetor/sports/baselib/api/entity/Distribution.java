/*
 * Splits one team's values into six guest buckets and six host buckets, named by the numbers 15 to
 * 90 in steps of 15, plus win and lost totals and the team's id, name and logo. All values are
 * Strings. The twelve range fields each have a getter and a setter; teamId has only a getter;
 * winTotal, lostTotal, teamLogo and teamName have only setters and no getter in the class.
 */
package com.meltetor.sports.baselib.api.entity;

import java.io.Serializable;
import java.util.List;

public class Distribution implements Serializable {
    private String teamId;
    /**
     * Guest buckets run 15, 30, 45, 60, 75, 90; each is null until set or loaded.
     */
    private String guestRange15;
    private String guestRange30;
    private String guestRange45;
    private String guestRange60;
    private String guestRange75;
    private String guestRange90;
    /**
     * Host buckets use the same six bounds as the guest ones, so a bucket such as 45 pairs
     * hostRange45 with guestRange45.
     */
    private String hostRange15;
    private String hostRange30;
    private String hostRange45;
    private String hostRange60;
    private String hostRange75;
    private String hostRange90;
    private String winTotal;
    private String lostTotal;
    private String teamLogo;
    private String teamName;

    public String getTeamId() {
        return teamId;
    }

    public String getGuestRange15() {
        return guestRange15;
    }

    /**
     * Setters store the string as given, with no parsing or range check.
     */
    public void setGuestRange15(String guestRange15) {
        this.guestRange15 = guestRange15;
    }

    public String getGuestRange30() {
        return guestRange30;
    }

    public void setGuestRange30(String guestRange30) {
        this.guestRange30 = guestRange30;
    }

    public String getGuestRange45() {
        return guestRange45;
    }

    public void setGuestRange45(String guestRange45) {
        this.guestRange45 = guestRange45;
    }

    public String getGuestRange60() {
        return guestRange60;
    }

    public void setGuestRange60(String guestRange60) {
        this.guestRange60 = guestRange60;
    }

    public String getGuestRange75() {
        return guestRange75;
    }

    public void setGuestRange75(String guestRange75) {
        this.guestRange75 = guestRange75;
    }

    public String getGuestRange90() {
        return guestRange90;
    }

    public void setGuestRange90(String guestRange90) {
        this.guestRange90 = guestRange90;
    }

    public String getHostRange15() {
        return hostRange15;
    }

    public void setHostRange15(String hostRange15) {
        this.hostRange15 = hostRange15;
    }

    public String getHostRange30() {
        return hostRange30;
    }

    public void setHostRange30(String hostRange30) {
        this.hostRange30 = hostRange30;
    }

    public String getHostRange45() {
        return hostRange45;
    }

    public void setHostRange45(String hostRange45) {
        this.hostRange45 = hostRange45;
    }

    public String getHostRange60() {
        return hostRange60;
    }

    public void setHostRange60(String hostRange60) {
        this.hostRange60 = hostRange60;
    }

    public String getHostRange75() {
        return hostRange75;
    }

    public void setHostRange75(String hostRange75) {
        this.hostRange75 = hostRange75;
    }

    public String getHostRange90() {
        return hostRange90;
    }

    public void setHostRange90(String hostRange90) {
        this.hostRange90 = hostRange90;
    }

    /**
     * Nothing in the class reads these four fields back.
     */
    public void setWinTotal(String winTotal) {
        this.winTotal = winTotal;
    }

    public void setLostTotal(String lostTotal) {
        this.lostTotal = lostTotal;
    }

    public void setTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }
}
