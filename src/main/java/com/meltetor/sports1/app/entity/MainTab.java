/*
 * Describes the main bottom-bar tabs: each has a normal icon, a selected icon, a selected-GIF
 * resource and a display name. Five shared instances are built when the class is first
 * initialized, each resolving its name from a string resource at that moment. A holder's getters
 * return the stored values, and setters can change a shared instance for every user of it.
 */
package com.meltetor.sports1.app.entity;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports1.R;

public class MainTab {
    /**
     * These instances are static finals, so AppUtils.getStringById runs once at class
     * initialization; the names keep that text unless setName replaces it.
     */
    public static final MainTab match = new MainTab(R.drawable.ic_tab_match_normal, R.drawable.ic_tab_match_selected, -1, AppUtils.getStringById(R.string.tab_match));
    public static final MainTab news = new MainTab(R.drawable.ic_tab_news_normal, R.drawable.ic_tab_news_selected, -1, AppUtils.getStringById(R.string.tab_news));
    public static final MainTab anchor = new MainTab(R.drawable.ic_tab_anchor_normal, R.drawable.ic_tab_anchor_selected, -1, AppUtils.getStringById(R.string.tab_anchor));

    /**
     * All five predefined tabs pass -1 as selectGifRes, so a caller checking that field gets -1
     * for each of them.
     */
    public static final MainTab material = new MainTab(R.drawable.ic_tab_material_normal, R.drawable.ic_tab_material_selected, -1, AppUtils.getStringById(R.string.tab_material));
    public static final MainTab user = new MainTab(R.drawable.ic_tab_user_normal, R.drawable.ic_tab_user_selected, -1, AppUtils.getStringById(R.string.tab_user));
    @SerializedName("normalImageRes")
    private int normalImageRes;
    @SerializedName("selectImageRes")
    private int selectImageRes;
    @SerializedName("selectGifRes")
    private int selectGifRes;

    @SerializedName("name")
    private String name;

    public MainTab(@DrawableRes int normalImageRes, @DrawableRes int selectImageRes, @DrawableRes int selectGifRes, @NonNull String name) {
        this.normalImageRes = normalImageRes;
        this.selectImageRes = selectImageRes;
        this.selectGifRes = selectGifRes;
        this.name = name;
    }

    /**
     * getName passes the field through DefaultV.orEmpty instead of returning it directly.
     */
    public String getName() {
        return DefaultV.orEmpty(name);
    }

    public int getNormalImageRes() {
        return normalImageRes;
    }

    public int getSelectGifRes() {
        return selectGifRes;
    }

    public int getSelectImageRes() {
        return selectImageRes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNormalImageRes(int normalImageRes) {
        this.normalImageRes = normalImageRes;
    }

    public void setSelectGifRes(int selectGifRes) {
        this.selectGifRes = selectGifRes;
    }

    public void setSelectImageRes(int selectImageRes) {
        this.selectImageRes = selectImageRes;
    }
}
