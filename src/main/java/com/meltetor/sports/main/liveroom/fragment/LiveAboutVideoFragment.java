/*
 * Lists the videos of the room's anchor and opens one on a tap. newInstance puts the room params
 * into the arguments, and BaseLiveRoomFragment reads them back into roomParams. initData shows the
 * loading page and asks LiveAboutVideoVM for the anchor's videos. The observer set up in initView
 * then fills the adapter, or shows the empty or error page. A tap passes the anchor id and the
 * video id to ReportUserActivity.
 */
package com.meltetor.sports.main.liveroom.fragment;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.data.live.data.LiveAboutVideo;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.launcher.entity.LiveRoomParams;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.liveroom.vm.LiveAboutVideoVM;
import com.meltetor.sports.main.ui.activity.ReportUserActivity;
import com.meltetor.sports.sdty1.data.LiveVideoParams;

import java.util.ArrayList;
import java.util.List;

/** The "related videos" tab of a live room: the anchor's videos; a tap plays one. */
public class LiveAboutVideoFragment extends BaseLiveRoomFragment {
    private LiveAboutVideoVM viewModel;
    private BaseQuickAdapter<LiveAboutVideo, BaseViewHolder> adapter;
    private PlaceholderView placeholderView;

    public static LiveAboutVideoFragment newInstance(LiveRoomParams roomParams) {
        LiveAboutVideoFragment fragment = new LiveAboutVideoFragment();
        // Because the params travel in the arguments, they come back when the system recreates the
        // fragment.
        fragment.setArguments(roomArgs(roomParams));
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_list;
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(LiveAboutVideoVM.class);
    }

    @Override
    protected void initView() {
        placeholderView = findView(R.id.main_list_placeholder);
        RecyclerView recyclerView = findView(R.id.main_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new VideoAdapter();
        // A tap resolves the position to an item; openVideo ignores a null item.
        adapter.setOnItemClickListener((a, v, position) -> openVideo(adapter.getItem(position)));
        recyclerView.setAdapter(adapter);
        viewModel.getVideos().observe(getViewLifecycleOwner(), new LiveDataObserver<List<LiveAboutVideo>>() {
            @Override
            public void onSuccess(List<LiveAboutVideo> data) {
                hidePageLoading();
                // A null list becomes an empty one, so the adapter always holds a list.
                adapter.setNewData(data == null ? new ArrayList<>() : data);
                // Both null and empty results show the empty page, after the loading page has
                // already been hidden.
                if (data == null || data.isEmpty()) {
                    showPageEmpty();
                }
            }

            @Override
            public void onError(int code, @Nullable String message) {
                showPageError(message);
            }
        });
        // Retry runs initData, which shows the loading page and requests the same anchor's videos
        // again.
        placeholderView.setPageErrorRetryListener(v -> initData());
    }

    private void openVideo(LiveAboutVideo video) {
        // Returns without starting anything when there is no item, or when the fragment is
        // detached and has no context.
        if (video == null || getContext() == null) {
            return;
        }
        LiveVideoParams params = new LiveVideoParams();
        // The anchor id comes from the room params, not from the video. Only the video's id is
        // taken from the tapped item.
        params.setAnchorId(roomParams.getAnchorId());
        params.setVideoId(video.getId());
        ReportUserActivity.start(getContext(), params);
    }

    @Override
    protected void initData() {
        showPageLoading();
        viewModel.loadAboutVideos(roomParams.getAnchorId());
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    /** A row per video: its title and cover. Also the list of the anchor's replays tab. */
    public static class VideoAdapter extends BaseQuickAdapter<LiveAboutVideo, BaseViewHolder> {
        /**
         * Uses a general text-row layout, so convert blanks out the parts of it this list does not
         * use.
         */
        public VideoAdapter() {
            super(R.layout.main_item_text_row, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveAboutVideo item, int position) {
            helper.setText(R.id.main_row_title, item.getTitle());
            // The value and action texts are set to "" on every bind so that recycled rows never
            // show text left over from another list item.
            helper.setText(R.id.main_row_value, "");
            helper.setText(R.id.main_row_action, "");
            // The cover URL is loaded into the row's logo view with the adapter's context.
            ImgLoadUtil.load(mContext, item.getCoverUrl(), helper.getView(R.id.main_row_logo));
        }
    }
}
