package com.meltetor.sports.baselib.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.bfw.lib.preloader.entity.PreloaderResult;

/**
 * 直播业务模块相关的接口
 */
public interface ILiveProvider extends IProvider {
    // 赛程页面
    public PreloaderResult preloadLiveStream();
    // 聊天页面
    public PreloaderResult preloadLiveChat();
    // 榜单页面
    public PreloaderResult preloadLiveRank();
    // 比赛详情页面
    public PreloaderResult preloadLiveDetail();
    // 回放页面
    public PreloaderResult preloadLiveReplay();
}
