/*
 * Extends the header data with a news list, a list of top blocks and an update count. A single
 * Gson read of one JSON object fills both the inherited fields and the added ones.
 */
package com.meltetor.sports.sdty1.ui.home.bean.hot;

import com.google.gson.annotations.SerializedName;
import com.meltetor.sports.baselib.data.live.CommonBannerInfo;
import com.meltetor.sports.sdty1.ui.personal.bean.info.InfoNewsList;

import java.util.List;

public class InfoHotList extends InfoHotHeaderData {

	@SerializedName("news")
	private InfoNewsList news;

	@SerializedName("newsTopBlocks")
	private List<NewsTopBlocks> newsTopBlocks;

	@SerializedName("updateNum")
	private int updateNum;

    /**
     * Sets only the inherited header fields; news, newsTopBlocks and updateNum keep their defaults
     * of null, null and 0 until their setters run.
     */
    public InfoHotList(List<CommonBannerInfo> bannerList, List<BulletBlocks> bulletBlocks, SpecialBlocks specialBlocks) {
        super(bannerList, bulletBlocks, specialBlocks);
    }

    public InfoNewsList getNews() {
		return news;
	}

	public List<NewsTopBlocks> getNewsTopBlocks() {
		return newsTopBlocks;
	}

	public int getUpdateNum() {
		return updateNum;
	}

	public void setNews(InfoNewsList news){
		this.news = news;
	}

	public void setNewsTopBlocks(List<NewsTopBlocks> newsTopBlocks){
		this.newsTopBlocks = newsTopBlocks;
	}

	public void setUpdateNum(int updateNum){
		this.updateNum = updateNum;
	}
}
