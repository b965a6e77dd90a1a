/*
 * Lists an anchor's videos in the anchor zone as one unpaged list. The params from the arguments
 * give the anchor id. initData and pull-to-refresh both ask LiveAboutVideoVM for that anchor's
 * videos, and a single observer on getVideos fills the list or shows the empty or error page. A
 * tapped video starts ReportUserActivity with a LiveVideoParams built from the zone params and the
 * video id.
 */
package com.meltetor.sports.main.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltetor.sports.baselib.data.live.data.LiveAboutVideo;
import com.meltetor.sports.common.base.BaseRcvFragment;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.main.liveroom.fragment.LiveAboutVideoFragment;
import com.meltetor.sports.main.liveroom.vm.LiveAboutVideoVM;
import com.meltetor.sports.main.ui.activity.ReportUserActivity;
import com.meltetor.sports.sdty1.data.AnchorZoneParams;
import com.meltetor.sports.sdty1.data.LiveVideoParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The anchor's replays ("直播回放" tab): the anchor's videos, as in the live room's related videos; a tap plays one. */
@Route(path = "/LIVEzone/AnchorRecordFragment")
public class AnchorRecordFragment extends BaseRcvFragment {
    /**
     * Final and built with the fragment, so getAdapter always returns the same instance that the
     * observer fills.
     */
    private final LiveAboutVideoFragment.VideoAdapter adapter = new LiveAboutVideoFragment.VideoAdapter();
    private LiveAboutVideoVM viewModel;
    private AnchorZoneParams zoneParams = new AnchorZoneParams();

    @Override
    protected BaseQuickAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void getIntentData() {
        Bundle bundle = getArguments();
        Serializable params = bundle == null ? null : bundle.getSerializable("params");
        if (params instanceof AnchorZoneParams) {
            zoneParams = (AnchorZoneParams) params;
        }
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(LiveAboutVideoVM.class);
    }

    @Override
    protected void initView() {
        // loadAboutVideos takes no page, so the list is only ever replaced and never extended.
        setLoadMoreEnabled(false);
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        viewModel.getVideos().observe(this, new LiveDataObserver<List<LiveAboutVideo>>() {
            @Override
            public void onSuccess(List<LiveAboutVideo> data) {
                finishLoading();
                hidePageLoading();
                // Null data is replaced by an empty list and then covered by the empty page; a
                // non-empty list leaves the page content visible.
                adapter.setNewData(data == null ? new ArrayList<>() : data);
                if (data == null || data.isEmpty()) {
                    showPageEmpty();
                }
            }

            @Override
            public void onError(int code, @Nullable String message) {
                finishLoading();
                // On error the previous rows stay in the adapter under the error page.
                showPageError(message);
            }
        });
    }

    @Override
    protected void initData() {
        showPageLoading();
        viewModel.loadAboutVideos(zoneParams.getAnchorId());
    }

    @Override
    protected void refreshList() {
        viewModel.loadAboutVideos(zoneParams.getAnchorId());
    }

    @Override
    protected void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        LiveAboutVideo video = (LiveAboutVideo) adapter.getItem(position);
        // Guards against a stale position and against a detached fragment, which has no context to
        // start the activity from.
        if (video == null || getContext() == null) {
            return;
        }
        LiveVideoParams params = new LiveVideoParams();
        params.setAnchorId(zoneParams.getAnchorId());
        params.setUserId(zoneParams.getUserId());
        params.setVideoId(video.getId());
        ReportUserActivity.start(getContext(), params);
    }
}
