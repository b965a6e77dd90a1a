package com.meltetor.sports.baselib.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.bfw.lib.preloader.entity.PreloaderResult;

/**
 * 赛事业务模块相关接口
 */
public interface IMatchProvider extends IProvider {
    /**
     * 刷新全局赛事数据缓存信息
     */
    void refreshMatchData();

    /**
     * 获取赛事预加载数据
     */
    public PreloaderResult getMatchPreloadById(long id);

    /**
     * 获取对应状态的比赛数据信息
     */
    public PreloaderResult getMatchPreloadByType(int type);

    /**
     * 获取所有预加载比赛数据
     */
    public PreloaderResult getMatchPreloadAll();


    /**
     * 清理赛事缓存数据信息
     */
    public void clearMatchCache();


    /**
     * 预加载网络数据到内存信息中
     */
    void prefetchMatches();
}
