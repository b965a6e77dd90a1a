/*
 * Wraps a list of CommonBannerInfo with an int level that the overridden getLevel reports to the
 * LevelComparable parent. level reads 0 until setLevel is called.
 */
package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;
import com.meltetor.sports.baselib.data.live.CommonBannerInfo;

public class AnchorBannerBeanGroup extends com.meltetor.sports.common.data.bean.LevelComparable implements Serializable {
    private int level;
    /**
     * Stored and returned as given, without copying, and null until setBannerBeans.
     */
    private List<CommonBannerInfo> bannerBeans;

    /** The group's place in the live home list (AnchorConstant.TYPE_*), lower first. */
    @Override
    public int getLevel() {
        return level;
    }


    public void setLevel(int level) {
        this.level = level;
    }

    public List<CommonBannerInfo> getBannerBeans() {
        return bannerBeans;
    }

    public void setBannerBeans(List<CommonBannerInfo> bannerBeans) {
        this.bannerBeans = bannerBeans;
    }
}
