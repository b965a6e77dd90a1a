/*
 * Serializable full view of one material. It holds text fields, counters, the viewer's flags, the
 * author, a wallet summary and the list of matches the material covers. Numeric values arrive as
 * strings, and playType and prophecyResult fit the String overloads in MaterialConfigUtil. The
 * nested author, wallet and match list stay null until set, so readers must handle them being
 * absent.
 */
package com.meltetor.sports.sdty2.model.entity;

import java.io.Serializable;
import java.util.List;

public class MaterialDetail implements Serializable {
    private String id;
    private String title;
    private String reason;
    private String createdDate;
    private String price;
    /**
     * Kept as text, and no pay rule is enforced here.
     */
    private String payType;
    /**
     * Can be passed to getPlayTypeStr or getBasketballPlayTypeStr; which one applies depends on
     * the sport, which this class does not record.
     */
    private String playType;
    /**
     * A result code as text; getProphecyResultIcon(String) maps it to a drawable, or to 0 for
     * unknown codes.
     */
    private String prophecyResult;
    /**
     * Like, sold and view counts are strings, so arithmetic on them needs parsing first.
     */
    private String likeCount;
    private String soldCount;
    private String views;
    /**
     * These three flags read false until set, so an object missing them looks unfollowed, unliked
     * and unpurchased.
     */
    private boolean attention;
    private boolean like;
    private boolean purchase;
    /**
     * Same author type as MaterialData.authorVo.
     */
    private MaterialDetailAuthor authorVo;
    /**
     * Wallet figures for this material, null until setResultProphecyWalletVO is called.
     */
    private MaterialDetailWallet resultProphecyWalletVO;
    /**
     * Matches in the material; null until set, and empty and null are not treated alike by this
     * class.
     */
    private List<MaterialDetailMatch> matchList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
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

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public String getProphecyResult() {
        return prophecyResult;
    }

    public void setProphecyResult(String prophecyResult) {
        this.prophecyResult = prophecyResult;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getSoldCount() {
        return soldCount;
    }

    public void setSoldCount(String soldCount) {
        this.soldCount = soldCount;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public boolean isPurchase() {
        return purchase;
    }

    public void setPurchase(boolean purchase) {
        this.purchase = purchase;
    }

    public MaterialDetailAuthor getAuthorVo() {
        return authorVo;
    }

    public void setAuthorVo(MaterialDetailAuthor authorVo) {
        this.authorVo = authorVo;
    }

    public MaterialDetailWallet getResultProphecyWalletVO() {
        return resultProphecyWalletVO;
    }

    public void setResultProphecyWalletVO(MaterialDetailWallet resultProphecyWalletVO) {
        this.resultProphecyWalletVO = resultProphecyWalletVO;
    }

    public List<MaterialDetailMatch> getMatchList() {
        return matchList;
    }

    public void setMatchList(List<MaterialDetailMatch> matchList) {
        this.matchList = matchList;
    }
}
