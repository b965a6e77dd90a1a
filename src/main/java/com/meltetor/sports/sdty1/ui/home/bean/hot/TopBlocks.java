/*
 * Holds one top block item that Gson reads from JSON, with the same keys as BulletBlocks: id,
 * title, image URL, sport and match ids, and jump type, URL and id. The two classes share no code,
 * so a change to one leaves the other as it is.
 */
package com.meltetor.sports.sdty1.ui.home.bean.hot;

import com.google.gson.annotations.SerializedName;

public class TopBlocks{

	@SerializedName("id")
	private String id;

	@SerializedName("title")
	private String title;

	@SerializedName("imgUrl")
	private String imgUrl;

	@SerializedName("sportId")
	private String sportId;

	@SerializedName("matchId")
	private String matchId;

	/**
	 * An int, so an absent key reads as 0 rather than null.
	 */
	@SerializedName("jumpType")
	private int jumpType;

	@SerializedName("jumpUrl")
	private String jumpUrl;

	@SerializedName("jumpId")
	private String jumpId;


	public String getId() {
		return id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getJumpId() {
		return jumpId;
	}

	public int getJumpType() {
		return jumpType;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public String getMatchId() {
		return matchId;
	}

	public String getSportId() {
		return sportId;
	}

	public String getTitle() {
		return title;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setJumpId(String jumpId) {
		this.jumpId = jumpId;
	}

	public void setJumpType(int jumpType) {
		this.jumpType = jumpType;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}

	public void setSportId(String sportId) {
		this.sportId = sportId;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
