package com.meltetor.sports.sdty1.ui.community.presenter;

import com.meltetor.sports.sdty1.ui.community.bean.PlayInfo;

/**
 * The auto-play of the community home feed.
 */
public class HomeAutoPlayPresenter extends AutoPlayPresenter {
    public HomeAutoPlayPresenter(PlayInfo playInfo) {
        super(playInfo);
    }
}
