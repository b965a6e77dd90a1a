/*
 * Shows the live-room header for an anchor. The name, hot count and avatar come from the
 * LiveRoomParams passed in the arguments, while a notice line and a refreshed hot count come from
 * MobileLiveInfoVM. initData reads params and infoVM set in initVM and the views found in
 * initView, so it has to run after both. bindEvent observes noticeResult and hotNumResult, and
 * their updates overwrite what initData first drew. The hot timer started in initData is stopped
 * in onDestroyView.
 */
package com.meltetor.sports.main.liveroom.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.meltetor.sports.baselib.data.live.NoticeBean;
import com.meltetor.sports.baselib.data.live.data.entity.AnchorHotNum;
import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.baselib.utils.SubStringUtil;
import com.meltetor.sports.baselib.web.WebActivity;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.launcher.ParamsUtil;
import com.meltetor.sports.launcher.entity.LiveRoomParams;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.liveroom.vm.MobileLiveInfoVM;

public class MobileLiveInfoFragment extends BaseRefreshFragment {


    /**
     * Wraps the params in the fragment's arguments so the framework keeps them across recreation;
     * initVM reads them back through ParamsUtil.
     */
    public static MobileLiveInfoFragment newInstance(LiveRoomParams params) {
        MobileLiveInfoFragment fragment = new MobileLiveInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    private MobileLiveInfoVM infoVM;
    private LiveRoomParams params;

    private TextView nameView;
    private TextView hotView;
    private TextView noticeView;
    private ImageView avatarView;
    private ViewGroup headerContainer;

    @Override
    protected void bindEvent() {
        // A notice is applied only when the result succeeds and its text is non-empty; a failure
        // or blank notice leaves the previous text and click handler in place.
        infoVM.noticeResult.observe(this, new Observer<LiveDataResult<NoticeBean>>() {
            @Override
            public void onChanged(LiveDataResult<NoticeBean> result) {
                if (result.isSuccess()) {
                    NoticeBean bean = result.getData();
                    String notice = DefaultV.orEmpty(bean.getValue());
                    if (!TextUtils.isEmpty(notice)) {
                        final String redirectUrl = bean.getRedirectUrl();
                        noticeView.setText(notice);
                        noticeView.setOnClickListener(new View.OnClickListener() {
                            // Each applied notice installs a fresh listener, so the one-second gap
                            // restarts from 0 with every new notice.
                            private long lastClickTime = 0;

                            @Override
                            public void onClick(View v) {
                                // ignore repeated clicks within one second
                                long now = System.currentTimeMillis();
                                // Example: clicks at 5000 ms and 5600 ms open one page, since 600
                                // is under 1000; a third click at 6100 opens it again. The first
                                // click passes because lastClickTime starts at 0.
                                if (now - lastClickTime >= 1000) {
                                    lastClickTime = now;
                                    // An accepted click with no URL still resets lastClickTime but
                                    // opens nothing.
                                    if (!TextUtils.isEmpty(redirectUrl)) {
                                        WebActivity.start(getContext(), redirectUrl, "", true, 1);
                                    }
                                }
                            }
                        });
                        // If the layout uses marquee ellipsizing, the TextView scrolls only while
                        // selected, so a long notice would otherwise stay still.
                        noticeView.setSelected(true);
                    }
                }
            }
        });
        // Each successful result replaces the hot count that initData copied from params; a failed
        // one keeps the value already shown.
        infoVM.hotNumResult.observe(this, new Observer<LiveDataResult<AnchorHotNum>>() {
            @Override
            public void onChanged(LiveDataResult<AnchorHotNum> result) {
                if (result.isSuccess()) {
                    AnchorHotNum hotNum = result.getData();
                    hotView.setText(hotNum.getAnchorHot());
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ots;
    }

    @Override
    protected void initData() {
        // The anchor name is shortened with a limit of 7 before display.
        nameView.setText(SubStringUtil.truncate(params.getAnchorName(), 7));
        hotView.setText(params.getAnchorHot());
        ImgLoadUtil.loadImage(mContext, params.getAnchorHeadUrl(), avatarView);
        infoVM.loadNotice();
        // Starts hot-count polling for this room record; it is stopped in onDestroyView, so a
        // rebuilt view starts a new timer here.
        infoVM.startHotTimer(params.getRoomRecordId());
    }

    @Override
    public void initVM() {
        infoVM = getViewModel(MobileLiveInfoVM.class);
        // An empty LiveRoomParams replaces missing arguments so that initData's getters are never
        // called on null.
        params = ParamsUtil.getParams(getArguments(), LiveRoomParams.class);
        if (params == null) {
            params = new LiveRoomParams();
        }
    }

    @Override
    protected void initView() {
        nameView = findViewById(R.id.q4);
        hotView = findViewById(R.id.l94);
        noticeView = findViewById(R.id.l9p);
        avatarView = findViewById(R.id.l75);
        headerContainer = findViewById(R.id.h1);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // push the header below the status bar
        headerContainer.setPadding(headerContainer.getPaddingLeft(), getStatusHeight(), headerContainer.getPaddingRight(), headerContainer.getPaddingBottom());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with startHotTimer in initData, so no timer outlives the view it updates.
        infoVM.stopTimer();
    }

    @Override
    protected boolean disableDispatchEvent() {
        return false;
    }
}
