/*
 * Models the special block section: a list of item beans plus a type number, both filled by Gson
 * from their JSON keys. Each SpecialBlockVoBean item carries its own title, image, sport and match
 * ids, jump fields and a list of MatchData, so every item can hold several matches.
 */
package com.meltetor.sports.sdty1.ui.home.bean.hot;

import com.google.gson.annotations.SerializedName;
import com.meltetor.sports.sdty1.ui.home.bean.MatchData;

import java.util.List;

public class SpecialBlocks{

	@SerializedName("specialBlockVo")
	private List<SpecialBlockVoBean> specialBlockVo;

	/**
	 * Read from the section's own specialType key. It is separate from the specialType that each
	 * item carries, and nothing here keeps the two equal.
	 */
	@SerializedName("specialType")
	private int specialType;

	public List<SpecialBlockVoBean> getSpecialBlockVo() {
		return specialBlockVo;
	}

	public int getSpecialType() {
		return specialType;
	}

	public void setSpecialBlockVo(List<SpecialBlockVoBean> specialBlockVo) {
		this.specialBlockVo = specialBlockVo;
	}

	public void setSpecialType(int specialType) {
		this.specialType = specialType;
	}

	/**
	 * Declared static, so an item exists on its own without an enclosing SpecialBlocks object.
	 */
	public static class SpecialBlockVoBean{

		/**
		 * Kept as the raw JSON string; no date parsing happens here.
		 */
		@SerializedName("createdDate")
		private String createdDate;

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
		 * This and specialType are ints, so they stay 0 when their keys are absent, while the
		 * String fields stay null.
		 */
		@SerializedName("jumpType")
		private int jumpType;

		@SerializedName("jumpUrl")
		private String jumpUrl;

		@SerializedName("jumpId")
		private String jumpId;

		@SerializedName("specialType")
		private int specialType;

		/**
		 * Null when the key is missing. getMatchData returns this stored list itself, so a caller
		 * that changes the list changes this item.
		 */
		@SerializedName("matchData")
		private List<MatchData> matchData;

		public String getCreatedDate() {
			return createdDate;
		}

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

		public List<MatchData> getMatchData() {
			return matchData;
		}

		public String getMatchId() {
			return matchId;
		}

		public int getSpecialType() {
			return specialType;
		}

		public String getSportId() {
			return sportId;
		}

		public String getTitle() {
			return title;
		}

		public void setCreatedDate(String createdDate) {
			this.createdDate = createdDate;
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

		public void setMatchData(List<MatchData> matchData) {
			this.matchData = matchData;
		}

		public void setMatchId(String matchId) {
			this.matchId = matchId;
		}

		public void setSpecialType(int specialType) {
			this.specialType = specialType;
		}

		public void setSportId(String sportId) {
			this.sportId = sportId;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
}
