/*
 * Serializable list-row model for a material, holding its id, author id, title, price, pay type,
 * result code, creation date, league and team names, match time and author details. Through
 * MultiItemEntity, it also carries an itemType that a multi-type adapter of the
 * BaseRecyclerViewAdapterHelper library reads to pick a row layout. Every value is raw server
 * text, and conversions happen elsewhere.
 */
package com.meltetor.sports.sdty2.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

public class MaterialData implements MultiItemEntity, Serializable {
    private String id;
    private String userId;
    private String title;
    private String price;
    /**
     * Held as text, and no payment rule is applied here.
     */
    private String payType;
    /**
     * A numeric code as text, which can be passed to
     * MaterialConfigUtil.getProphecyResultIcon(String) to get the result drawable, or 0 when
     * unknown.
     */
    private String prophecyResult;
    private String createdDate;
    private String leagueName;
    private String hostTeamName;
    private String guestTeamName;
    /**
     * A string here, while MatchItemWholeBean keeps match time as a long, so the two need
     * converting before they are compared.
     */
    private String matchTime;
    /**
     * Shares the author type with MaterialDetail, so the same author-display code can serve both.
     */
    private MaterialDetailAuthor authorVo;
    /**
     * Reads 0 until setItemType is called, so every row without an explicit type uses the
     * adapter's layout for type 0.
     */
    private int itemType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getProphecyResult() {
        return prophecyResult;
    }

    public void setProphecyResult(String prophecyResult) {
        this.prophecyResult = prophecyResult;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public void setHostTeamName(String hostTeamName) {
        this.hostTeamName = hostTeamName;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public void setGuestTeamName(String guestTeamName) {
        this.guestTeamName = guestTeamName;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public MaterialDetailAuthor getAuthorVo() {
        return authorVo;
    }

    public void setAuthorVo(MaterialDetailAuthor authorVo) {
        this.authorVo = authorVo;
    }

    /**
     * Implements MultiItemEntity; the adapter calls this to choose the view type for the row.
     */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
