package com.meltetor.sports.sdty1.ui.community.presenter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meltetor.sports.common.presenter.LoadMoreVM;

/**
 * Paged community list (posts of the hot feed or of one circle).
 */
public abstract class CommunityBaseVM extends LoadMoreVM<MultiItemEntity> {

    public CommunityBaseVM(@NonNull Application application) {
        super(application);
    }
}
