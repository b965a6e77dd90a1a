/*
 * A mutable holder for one share. Apart from the two WeChat flags, every field starts null, zero
 * or false until a constructor or setter fills it. The content fields feed getShareUrl, which
 * picks the link actually sent from three of them. The show flags only record which menu entries a
 * caller wants. contentId and shareType are stored and returned as given, with no check on their
 * values.
 */
package com.meltetor.sports.common.sharesdk;

/**
 * What to share: title, link, text, image, site link, the content id and its kind ("0" invite,
 * "1" news, "2" post, "4" micro video), plus which entries the share menu offers.
 */
public class ShareSdkParamBean {
    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String url;
    private String id;
    private String type;
    private String contentId;
    private String h5Url;
    private String shareText;
    private int shareType;
    private boolean showCollect;
    private boolean showCopyLink;
    private boolean showDownload;
    private boolean showMenu;
    /**
     * Only the two WeChat entries default to shown; every other show flag starts false.
     */
    private boolean showWechat = true;
    private boolean showWechatMoments = true;

    public ShareSdkParamBean() {
    }

    /**
     * Leaves id and type null. Use the seven-argument form when the content kind is needed.
     */
    public ShareSdkParamBean(String title, String titleUrl, String text, String imageUrl, String url) {
        this.title = title;
        this.titleUrl = titleUrl;
        this.text = text;
        this.imageUrl = imageUrl;
        this.url = url;
    }

    /**
     * id and type have no setters, so this constructor is the only way to give them values.
     */
    public ShareSdkParamBean(String title, String titleUrl, String text, String imageUrl, String url, String id, String type) {
        this(title, titleUrl, text, imageUrl, url);
        this.id = id;
        this.type = type;
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getTitleUrl() { return titleUrl; }
    public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getId() { return id; }
    public String getType() { return type; }
    public String getContentId() { return contentId; }
    public void setContentId(String contentId) { this.contentId = contentId; }
    public String getH5Url() { return h5Url; }
    public void setH5Url(String h5Url) { this.h5Url = h5Url; }
    public String getShareText() { return shareText; }
    public void setShareText(String shareText) { this.shareText = shareText; }
    public int getShareType() { return shareType; }
    public void setShareType(int shareType) { this.shareType = shareType; }
    public boolean isShowCollect() { return showCollect; }
    public void setShowCollect(boolean showCollect) { this.showCollect = showCollect; }
    public boolean isShowCopyLink() { return showCopyLink; }
    public void setShowCopyLink(boolean showCopyLink) { this.showCopyLink = showCopyLink; }
    public boolean isShowDownload() { return showDownload; }
    public void setShowDownload(boolean showDownload) { this.showDownload = showDownload; }
    public boolean isShowMenu() { return showMenu; }
    public void setShowMenu(boolean showMenu) { this.showMenu = showMenu; }
    public boolean isShowWechat() { return showWechat; }
    public void setShowWechat(boolean showWechat) { this.showWechat = showWechat; }
    public boolean isShowWechatMoments() { return showWechatMoments; }
    public void setShowWechatMoments(boolean showWechatMoments) { this.showWechatMoments = showWechatMoments; }

    /** The link a share carries: the H5 link when set, else the title link, else the site link. */
    public String getShareUrl() {
        // Null and empty both fall through to the next choice. An h5Url of "" with a titleUrl of
        // "a" gives "a". If both are null or empty, url is returned as it is, which can itself be
        // null or empty.
        if (h5Url != null && !h5Url.isEmpty()) return h5Url;
        if (titleUrl != null && !titleUrl.isEmpty()) return titleUrl;
        return url;
    }
}
