/*
 * Serializable, publicly mutable list entry for a news item. It holds the title, a cover URL,
 * extra image URLs, the author and counters, plus the viewer's like and favorite flags.
 */
package com.meltetor.sports.sdty1.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InformationItemData implements Serializable {
    public String id;
    public String title;
    public String imgUrl;
    public boolean isTop;
    public boolean gray;
    /**
     * Starts as true, unlike the other boolean fields, so a caller must set it false explicitly.
     */
    public boolean showUser = true;
    public List<String> newsImgs = new ArrayList<>();
    public UserInfoData userInfoData;
    public int commentCount;
    public int likeCount;
    public boolean like;
    public boolean favorite;
    public String webShareUrl;

    /**
     * Copies only the interaction fields (id, both counts, like and favorite flags, share URL)
     * into a new InfoFunctionItemData. Title, images, author, isTop and gray are not carried over.
     */
    public InfoFunctionItemData toInfoFunctionItemData() {
        InfoFunctionItemData data = new InfoFunctionItemData();
        data.setId(id);
        data.setCommentCount(commentCount);
        data.setLikeCount(likeCount);
        data.setLike(like);
        data.setFavorite(favorite);
        data.setWebShareUrl(webShareUrl);
        return data;
    }
}
