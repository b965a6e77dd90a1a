/*
 * Groups the header parts of the hot page response: a banner list, a list of bullet blocks and one
 * special block section. Gson fills the three fields from the matching JSON keys. InfoHotList
 * extends this type, so these keys sit in the same object as its own.
 */
package com.meltetor.sports.sdty1.ui.home.bean.hot;

import com.google.gson.annotations.SerializedName;
import com.meltetor.sports.baselib.data.live.CommonBannerInfo;

import java.util.List;

public class InfoHotHeaderData{

	@SerializedName("bannerList")
	private List<CommonBannerInfo> bannerList;

	@SerializedName("bulletBlocks")
	private List<BulletBlocks> bulletBlocks;

	@SerializedName("specialBlocks")
	private SpecialBlocks specialBlocks;

	/**
	 * Stores the given references as they are, with no null checks or copies.
	 */
	public InfoHotHeaderData(List<CommonBannerInfo> bannerList, List<BulletBlocks> bulletBlocks, SpecialBlocks specialBlocks) {
		this.bannerList = bannerList;
		this.bulletBlocks = bulletBlocks;
		this.specialBlocks = specialBlocks;
	}

	public List<CommonBannerInfo> getBannerList() {
		return bannerList;
	}

	public List<BulletBlocks> getBulletBlocks() {
		return bulletBlocks;
	}

	public SpecialBlocks getSpecialBlocks() {
		return specialBlocks;
	}

	public void setBannerList(List<CommonBannerInfo> bannerList)
	{
		this.bannerList = bannerList;
	}

	public void setBulletBlocks(List<BulletBlocks> bulletBlocks){
		this.bulletBlocks = bulletBlocks;
	}

	public void setSpecialBlocks(SpecialBlocks specialBlocks){
		this.specialBlocks = specialBlocks;
	}
}
