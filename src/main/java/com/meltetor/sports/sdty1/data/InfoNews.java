/*
 * Describes one news article as the server sends it and serves as a row of a multi-type list.
 * getItemType chooses the row style, either the stored itemType or one derived from media type and
 * thumbnail count, and toInformationItemData turns the article into the separate view data the
 * list draws from. Apart from those two methods, every member is a plain accessor over its own
 * field.
 */
package com.meltetor.sports.sdty1.data;

import android.text.TextUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InfoNews implements MultiItemEntity, Serializable {
    private String videoUrl;
    private String showDateForm;
    private String id;
    private String title;
    private String content;
    private String preview;
    private String imgUrl;
    private String webShareUrl;
    private String categoryName;
    private String createdDate;
    private String showDate;
    private String userId;
    private String reviewStatus;
    private int commentCount;
    private int likeCount;
    private int mediaType;
    private int isDelete;
    private int shadowType;
    /**
     * isLike is read by both isIsLike and isLike below; either name returns the same flag.
     */
    private boolean isLike;
    private boolean favorite;
    private boolean gray;
    private boolean top;
    /**
     * detailPictureHds and thumbnails hold separate image lists; only thumbnails feed the row type
     * and the view data.
     */
    private List<InfoNewsImags> detailPictureHds;
    private List<InfoNewsImags> thumbnails;
    /**
     * user may be null; toInformationItemData then builds an empty one.
     */
    private UserInfoData user;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getShowDateForm() {
        return showDateForm;
    }

    public void setShowDateForm(String showDateForm) {
        this.showDateForm = showDateForm;
    }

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getWebShareUrl() {
        return webShareUrl;
    }

    public void setWebShareUrl(String webShareUrl) {
        this.webShareUrl = webShareUrl;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(String reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getShadowType() {
        return shadowType;
    }

    public void setShadowType(int shadowType) {
        this.shadowType = shadowType;
    }

    public boolean isIsLike() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isGray() {
        return gray;
    }

    public void setGray(boolean gray) {
        this.gray = gray;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public List<InfoNewsImags> getDetailPictureHds() {
        return detailPictureHds;
    }

    public void setDetailPictureHds(List<InfoNewsImags> detailPictureHds) {
        this.detailPictureHds = detailPictureHds;
    }

    public List<InfoNewsImags> getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(List<InfoNewsImags> thumbnails) {
        this.thumbnails = thumbnails;
    }

    public UserInfoData getUser() {
        return user;
    }

    public void setUser(UserInfoData user) {
        this.user = user;
    }
    /**
     * itemType starts at 0, which makes getItemType derive the style; any positive value set here
     * wins over the derivation.
     */
    private int itemType;

    public boolean isLike() {
        return isLike;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * The row style from the server; without one, a video (media type 1) is 5, three or more
     * pictures 4, one or two pictures 2, and plain text 3.
     */
    @Override
    public int getItemType() {
        // Zero or a negative itemType falls through to the derived style.
        if (itemType > 0) {
            return itemType;
        }
        // Video wins over pictures: media type 1 gives 5 even with thumbnails present.
        if (mediaType == 1) {
            return 5;
        }
        // A null thumbnail list counts as 0 pictures; the count includes null or empty entries,
        // which toInformationItemData drops. For example itemType 0, mediaType 0 and two
        // thumbnails give 2; five give 4.
        int pictures = thumbnails == null ? 0 : thumbnails.size();
        return pictures >= 3 ? 4 : (pictures > 0 ? 2 : 3);
    }

    /**
     * The list rows are drawn from this view data; the author line is shown unless a caller turns it off.
     */
    public InformationItemData toInformationItemData() {
        InformationItemData data = new InformationItemData();
        data.id = id;
        data.title = title;
        data.imgUrl = imgUrl;
        // Flags and counts are copied by value, so later changes to this news do not reach the
        // view data.
        data.isTop = top;
        data.gray = gray;
        data.commentCount = commentCount;
        data.likeCount = likeCount;
        data.like = isLike;
        data.favorite = favorite;
        data.webShareUrl = webShareUrl;
        // The view data gets a new list, so editing it leaves thumbnails untouched; null entries
        // and entries with an empty url are skipped, so three thumbnails with one empty url give
        // two urls.
        List<String> imgs = new ArrayList<>();
        if (thumbnails != null) {
            for (InfoNewsImags img : thumbnails) {
                if (img != null && !TextUtils.isEmpty(img.getImgUrl())) imgs.add(img.getImgUrl());
            }
        }
        data.newsImgs = imgs;
        // When user is set, that same object goes to the view data and may have its id filled in
        // here, so the change also shows through getUser; when user is null a new empty one is
        // used.
        UserInfoData userData = user != null ? user : new UserInfoData();
        // An empty author id is filled from this news's userId; an id already present is kept.
        if (TextUtils.isEmpty(userData.getId())) userData.setId(userId);
        data.userInfoData = userData;
        return data;
    }
}
